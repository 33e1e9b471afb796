/*
 * Declares an empty interface that classes implement only to be tagged by type.
 */
package com.caldetro.caldetro;

public interface ProfileModelMarker {
}
