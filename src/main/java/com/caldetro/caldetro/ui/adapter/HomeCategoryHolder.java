package com.caldetro.caldetro.ui.adapter;

/**
 * Marker for the home categories screen's row holders.
 */
public interface HomeCategoryHolder {
}
