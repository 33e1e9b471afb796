/*
 * Base for a booking step screen: each step builds its title and description from a Context, and
 * next() moves the step on.
 */
package com.caldetro.caldetro.ui.booking.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BookingStepFragment extends Fragment {
    public abstract String getTitle(Context context);
    public abstract String getDescription(Context context);
    public abstract void next();
}
