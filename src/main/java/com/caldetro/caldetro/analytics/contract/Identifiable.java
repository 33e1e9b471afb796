package com.caldetro.caldetro.analytics.contract;

/**
 * Marks an analytics facade that attaches the signed-in person to its events.
 */
public interface Identifiable {
}
