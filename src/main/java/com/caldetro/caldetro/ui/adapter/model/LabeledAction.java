/*
 * Pairs a display text with the click listener to run for it, both fixed at construction and
 * exposed only through getters.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.view.View;

public class LabeledAction {

    private String text;
    private View.OnClickListener listener;

    public View.OnClickListener getListener () {
        return listener;
    }

    public String getText () {
        return text;
    }

    public LabeledAction (String text, View.OnClickListener listener) {
        this.text = text;

        this.listener = listener;
    }
}
