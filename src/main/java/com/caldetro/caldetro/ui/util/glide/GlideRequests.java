/*
 * Extends Glide's RequestManager so that the request builders it returns are typed as GlideRequest
 * and options stored through setRequestOptions are GlideOptions. The as method is the one place
 * here that constructs a GlideRequest. The other builders (asBitmap, asGif, load, download and the
 * rest) call the superclass and cast its result. Those casts hold because RequestManager creates
 * its builders by calling the overridden as.
 */
package com.caldetro.caldetro.ui.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager that hands out typed {@link GlideRequest} builders.
 */
public class GlideRequests extends RequestManager {

    /**
     * Passes all four collaborators unchanged to RequestManager. The lifecycle ties the start,
     * stop and cleanup of this manager's requests to the owner it was created for.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Keeps the stored default options of type GlideOptions. An instance that is already
     * GlideOptions is stored as is. Any other RequestOptions is applied onto a fresh GlideOptions,
     * so its settings carry over in the wrapper.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // In case we have our own options.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);

        } else {
            // Wrap the given options in our own.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Changes only the return type, so chained calls keep the GlideRequests type.
     */
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    /**
     * Stays synchronized to match the superclass method it overrides; the result is cast back to
     * this type for chaining.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Every typed builder ends here: each call makes a new GlideRequest bound to this manager, so
     * the request follows this manager's lifecycle and default options.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, /*requestManager=*/ this, resourceClass, context);
    }

    /**
     * The cast holds because the superclass builds this request through as(Bitmap.class), which
     * returns a GlideRequest.
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Each load overload delegates to the superclass, which starts from a Drawable request, so the
     * result is a GlideRequest<Drawable>.
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * Marked deprecated to match the RequestManager method it overrides.
     */
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Catch-all for models with no dedicated overload; the model's runtime type decides which
     * registered loader handles it when the request runs.
     */
    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}
