/*
 * Two column names held as one array: an id, then an object column.
 */
package com.caldetro.caldetro.columns;

public class PaymentMethodColumns {

    public static final String[] COLUMNS = new String[] {
            "PAYMENT_METHOD_ID",
            "PAYMENT_METHOD_OBJ",
    };
}
