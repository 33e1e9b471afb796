/*
 * Two column names held as one array: an id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class PromoReferralColumns {

    public static final String[] COLUMNS = new String[] {
            "PROMO_REFERRAL_ID",
            "PROMO_REFERRAL_OBJ",
    };
}
