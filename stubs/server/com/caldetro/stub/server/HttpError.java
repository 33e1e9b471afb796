// Stand-in for the app's back-end server (com.caldetro API): an error answer thrown by a handler.
package com.caldetro.stub.server;

/**
 * Thrown by a handler to answer with a status and {"message": ...}, e.g.
 * {@code throw new HttpError(404, "Tutor not found")}.
 */
public class HttpError extends RuntimeException {

    private final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }

    public int status() {
        return status;
    }
}
