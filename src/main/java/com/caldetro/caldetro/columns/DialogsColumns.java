/*
 * Two column names held as one array: an id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class DialogsColumns {

    public static final String[] COLUMNS = new String[] {
        "DIALOGS_ID",
        "DIALOGS_OBJ",
    };

}
