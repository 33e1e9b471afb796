package com.caldetro.caldetro.api.model;

/**
 * The current and the new password of a password change.
 */
public class ChangePasswordModel {

    private String currentPassword;

    private String newPassword;

    public ChangePasswordModel(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
