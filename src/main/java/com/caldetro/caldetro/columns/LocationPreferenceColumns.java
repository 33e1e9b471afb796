/*
 * Column names for LOCATION_PREFERENCE queries: an id and a stored-value column.
 */
package com.caldetro.caldetro.columns;

public class LocationPreferenceColumns {

    public static final String[] COLUMNS = new String[] {
            "LOCATION_PREFERENCE_ID",
            "LOCATION_PREFERENCE_OBJ",
    };
}
