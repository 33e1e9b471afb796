package com.caldetro.caldetro.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that keeps letters and spaces and drops every other character typed or pasted.
 */
public class TextOnlyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the source unchanged
        return changed ? kept.toString() : null;
    }
}
