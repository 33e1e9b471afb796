/*
 * Callbacks for payment input: a value change tagged with a PaymentInfoFragment input type and
 * four strings, hiding the keyboard, and showing front or back.
 */
package com.caldetro.caldetro.ui.util;

import com.caldetro.caldetro.ui.payment.fragment.PaymentInfoFragment;

public interface PaymentListener {

    public abstract void onValueChanged(PaymentInfoFragment.InputType type, String s, String c, String d, String z);

    public abstract void hideKeyboard();

    public abstract void showFront();

    public abstract void showBack();

}
