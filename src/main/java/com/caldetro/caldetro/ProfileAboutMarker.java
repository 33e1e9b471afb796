/*
 * Empty interface with no members; ProfileAboutItemModel_ implements it as a tag.
 */
package com.caldetro.caldetro;

public interface ProfileAboutMarker {}
