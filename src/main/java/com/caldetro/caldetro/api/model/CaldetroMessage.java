package com.caldetro.caldetro.api.model;

/**
 * The plain {"message": ...} answer of the back-end.
 */
public class CaldetroMessage {

    private String message;

    public CaldetroMessage() {
    }

    public CaldetroMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
