package com.caldetro.caldetro.api.model;

/**
 * The device push token sent to the back-end ("" removes it).
 */
public class NotificationDetailModel {

    private String token;

    public NotificationDetailModel(String token) {
        this.token = token;
    }
}
