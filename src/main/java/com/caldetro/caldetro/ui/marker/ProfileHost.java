package com.caldetro.caldetro.ui.marker;

/**
 * Empty marker interface.
 */
public interface ProfileHost {
}
