package com.caldetro.caldetro.api.model;

/**
 * The current and the new password of a password change.
 */
public class ChangePasswordModel {

    private String oldPassword;

    private String newPassword;

    public ChangePasswordModel(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
