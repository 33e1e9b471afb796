/*
 * Checked exception that carries only a message; AudioChatItem treats it as a download failure.
 */
package com.caldetro.caldetro.instant_messaging.exception;

public class NotLoggedInException extends Exception {
    public NotLoggedInException(String message) {
        super(message);
    }
}
