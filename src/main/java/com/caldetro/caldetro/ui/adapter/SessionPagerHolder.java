package com.caldetro.caldetro.ui.adapter;

/**
 * Marker for the home screen's session pager row holder.
 */
public interface SessionPagerHolder {
}
