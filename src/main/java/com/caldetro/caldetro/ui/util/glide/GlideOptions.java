package com.caldetro.caldetro.ui.util.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type (Glide generates it for an app module), kept by
 * {@link GlideRequests} as its stored options; it adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
