/*
 * Receives the lower and upper bounds of an integer range each time they change.
 */
package com.caldetro.caldetro.ui.booking.util;

public interface OnIntRangeListener {
    void onRangeChanged(int min, int max);
}
