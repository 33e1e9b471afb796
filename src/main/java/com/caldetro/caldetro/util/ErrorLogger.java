/*
 * Static entry points for reporting an exception, a message or a student; their bodies are empty,
 * so calls return at once.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import com.caldetro.caldetro.api.model.Student;

public class ErrorLogger {

    public static void logException(Exception e) {
    }

    public static void logMessage(String message) {
    }

    public static void logStudent(Context context, Student student) {
    }
}
