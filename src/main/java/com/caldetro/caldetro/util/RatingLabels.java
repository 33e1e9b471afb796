/*
 * Turns a rating value into a label string resource, one band per whole number.
 */
package com.caldetro.caldetro.util;

import android.content.Context;

import com.caldetro.caldetro.R;

public class RatingLabels {

    public static String getRatingText(Context context, float ratingValue) {
        // Bands are half-open, so 3.5 gives good and 4.99 gives very good; anything outside 1 to
        // under 5, including 5, 0 and negatives, falls through to excellent.
        if (ratingValue >= 1 && ratingValue < 2) {
            return context.getString(R.string.very_bad);
        } else if (ratingValue >= 2 && ratingValue < 3) {
            return context.getString(R.string.bad);
        } else if (ratingValue >= 3 && ratingValue < 4) {
            return context.getString(R.string.good);
        } else if (ratingValue >= 4 && ratingValue < 5) {
            return context.getString(R.string.very_good);
        } else {
            return context.getString(R.string.excellent);
        }
    }
}
