/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.caldetro.caldetro;

public interface UnusedItemMarker {}
