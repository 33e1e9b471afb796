package com.caldetro.caldetro;

/**
 * Attribute sets of the app's custom views (ui/view), in the index order their readers use. Each
 * set is in ascending attribute id order, as obtainStyledAttributes requires.
 */
public final class AppStyleables {

    /** ChatMessageLayout: 0 id of the message text view, 1 id of the status view. */
    public static final int[] ImFlexboxLayout = {R.attr.viewPartMain, R.attr.viewPartSlave};

    /** CheckBox: 0 label text size, 1 label text, 2 toggle on click. */
    public static final int[] SynCheckBox = {android.R.attr.textSize, android.R.attr.text, R.attr.toggleOnClick};

    /** EarningsField: 0 title, 1 subtitle, 2 value. */
    public static final int[] EarningsField = {R.attr.title, R.attr.subTitle, R.attr.value};

    /** FancyList: 0 left, 1 top, 2 right, 3 bottom padding of its list, 4 clip to padding. */
    public static final int[] FancyList = {android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.clipToPadding};

    private AppStyleables() {
    }
}
