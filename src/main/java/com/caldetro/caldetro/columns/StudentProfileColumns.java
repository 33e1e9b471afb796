/*
 * Column names for STUDENT_PROFILE queries: an id and the JSON object column.
 */
package com.caldetro.caldetro.columns;

public class StudentProfileColumns {

    public static final String[] COLUMNS = new String[] {
        "STUDENT_PROFILE_ID",
        "STUDENT_PROFILE_OBJ",
    };
}
