/*
 * Declares an empty interface with no methods in the adapter package.
 */
package com.caldetro.caldetro.ui.adapter;

public interface PlaceholderInterface {}
