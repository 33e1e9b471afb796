/*
 * Empty interface with no members; it serves only as a type.
 */
package com.caldetro.caldetro;

public interface CourseOfferingMarker {
}
