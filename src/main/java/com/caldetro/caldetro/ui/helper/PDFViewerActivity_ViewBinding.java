/*
 * Assigns PDFViewerActivity's web view and progress bar from the given root, or from the window's
 * decor view when no root is given, and sets both to null on unbind. A missing or wrongly typed
 * view throws during binding, and a second unbind throws IllegalStateException.
 */
package com.caldetro.caldetro.ui.helper;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PDFViewerActivity_ViewBinding implements Unbinder {
    private PDFViewerActivity target;

    public PDFViewerActivity_ViewBinding(PDFViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PDFViewerActivity_ViewBinding(PDFViewerActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PDFViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}
