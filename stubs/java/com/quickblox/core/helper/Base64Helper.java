// Stand-in for the Quickblox SDK (not served): Base64 of a string's UTF-8 bytes, on one line.
package com.quickblox.core.helper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Helper {
    private Base64Helper() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
