/*
 * Empty interface with no members; ProfileCourseItemModel_ implements it as a tag.
 */
package com.caldetro.caldetro;

public interface ProfileCourseMarker {}
