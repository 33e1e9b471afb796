/*
 * Two column names held as one array: an id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class PromoHistoryColumns {

    public static final String[] COLUMNS = new String[] {
            "PROMO_HISTORY_ID",
            "PROMO_HISTORY_OBJ",
    };
}
