/*
 * One-method callback that passes a single showPaymentNotice flag.
 */
package com.caldetro.caldetro.ui.util;

public interface DisplayNoticeListener {
    void paymentNoticeHandler(boolean showPaymentNotice);
}
