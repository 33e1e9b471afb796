/*
 * Empty interface with no members; ProfileActionItemModel_ implements it as a tag.
 */
package com.caldetro.caldetro;

public interface ProfileActionMarker {}
