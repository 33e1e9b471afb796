/*
 * Column names for TUTOR_PROFILE queries: an id and the JSON object column.
 */
package com.caldetro.caldetro.columns;

public class TutorProfileColumns {

    public static final String[] COLUMNS = new String[] {
            "TUTOR_PROFILE_ID",
            "TUTOR_PROFILE_OBJ",
    };
}
