package com.caldetro.caldetro;

/**
 * Marker interface implemented by CourseOfferBindingModel.
 */
public interface CourseOfferMarker {
}
