// Stand-in for the Quickblox SDK (not served): an error answered by the (in-process) Quickblox server.
package com.quickblox.core.exception;

import java.util.Collections;
import java.util.List;

public class QBResponseException extends Exception {
    private final int httpStatusCode;

    public QBResponseException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public QBResponseException(String message) {
        this(0, message);
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public List<String> getErrors() {
        return Collections.singletonList(getMessage());
    }
}
