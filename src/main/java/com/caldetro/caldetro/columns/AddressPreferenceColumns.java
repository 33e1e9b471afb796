/*
 * Column names for ADDRESS_PREFERENCE queries: an id and a stored-value column.
 */
package com.caldetro.caldetro.columns;

public class AddressPreferenceColumns {

    public static final String[] COLUMNS = new String[] {
            "ADDRESS_PREFERENCE_ID",
            "ADDRESS_PREFERENCE_OBJ",
    };
}
