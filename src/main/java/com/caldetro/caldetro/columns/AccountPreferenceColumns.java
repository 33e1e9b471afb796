/*
 * Column names for ACCOUNT_PREFERENCE queries: an id and a JSON object column.
 */
package com.caldetro.caldetro.columns;

public class AccountPreferenceColumns {

    public static final String[] COLUMNS = new String[] {
            "ACCOUNT_PREFERENCE_ID",
            "ACCOUNT_PREFERENCE_OBJ",
    };
}
