/*
 * Callback that receives a verification code taken from an SMS.
 */
package com.caldetro.caldetro.ui.sign_up.util;

public interface OtpListener {
    void onCodeReceived(String code);
}
