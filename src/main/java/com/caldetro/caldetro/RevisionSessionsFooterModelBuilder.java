package com.caldetro.caldetro;

/**
 * Marker interface implemented by RevisionSessionsFooterModel.
 */
public interface RevisionSessionsFooterModelBuilder {
}
