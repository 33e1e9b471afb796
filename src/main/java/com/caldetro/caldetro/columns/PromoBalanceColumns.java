/*
 * Two column names held as one array: an id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class PromoBalanceColumns {

    public static final String[] COLUMNS = new String[] {
            "PROMO_BALANCE_ID",
            "PROMO_BALANCE_OBJ",
    };
}
