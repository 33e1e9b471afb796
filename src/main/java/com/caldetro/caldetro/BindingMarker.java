/*
 * Declares an empty interface, with no methods, constants or supertypes for implementers to
 * supply.
 */
package com.caldetro.caldetro;

public interface BindingMarker {
}
