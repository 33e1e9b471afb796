/*
 * Two column names held as one array: a dialog id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class MessagesColumns {

    public static final String[] COLUMNS = new String[] {
        "MESSAGES_DIALOG_ID",
        "MESSAGES_OBJ",
    };
}
