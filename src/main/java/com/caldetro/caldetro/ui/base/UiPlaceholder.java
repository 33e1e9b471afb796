/*
 * An empty class with no fields, methods or behaviour.
 */
package com.caldetro.caldetro.ui.base;

public class UiPlaceholder {
}
