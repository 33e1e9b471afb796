// Stand-in for the Quickblox SDK (not served).
package com.quickblox.chat.model;

public enum QBDialogType {
    PUBLIC_GROUP(1), GROUP(2), PRIVATE(3);

    private final int code;

    QBDialogType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
