package com.caldetro.caldetro;

/**
 * Attribute sets of the app's custom views (ui/view), in the index order their readers use.
 */
public final class AppStyleables {

    /** ChatMessageLayout: 0 id of the message text view, 1 id of the status view. */
    public static final int[] ImFlexboxLayout = {R.attr.viewPartMain, R.attr.viewPartSlave};

    /** CheckBox: 0 toggle on click, 1 label text, 2 label text size. */
    public static final int[] SynCheckBox = {R.attr.toggleOnClick, android.R.attr.text, android.R.attr.textSize};

    /** EarningsField: 0 subtitle, 1 title, 2 value. */
    public static final int[] EarningsField = {R.attr.subTitle, R.attr.title, R.attr.value};

    /** FancyList: 0 clip to padding, 1 bottom, 2 right, 3 left, 4 top padding of its list. */
    public static final int[] FancyList = {android.R.attr.clipToPadding, android.R.attr.paddingBottom,
            android.R.attr.paddingRight, android.R.attr.paddingLeft, android.R.attr.paddingTop};

    private AppStyleables() {
    }
}
