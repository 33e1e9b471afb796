/*
 * Subclasses Glide's AppGlideModule and overrides nothing, so the base class's default behavior
 * applies.
 */
package com.caldetro.caldetro.ui.util.glide;

import com.bumptech.glide.module.AppGlideModule;

public class CaldetroGlideModule extends AppGlideModule {
}
