/*
 * Callback that takes one EmailPassPhoneInfo through onSubmit.
 */
package com.caldetro.caldetro.ui.signupnew.emailpassphone;

public interface EmailPassPhoneListener {
    void onSubmit(EmailPassPhoneInfo emailPassPhoneInfo);
}
