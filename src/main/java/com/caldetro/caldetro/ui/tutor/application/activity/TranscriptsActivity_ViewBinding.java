/*
 * Binds TranscriptsActivity's documents list from a root view, by default the window's decor view,
 * and clears it on unbind. findRequiredViewAsType throws when the view is missing or has the wrong
 * type, so the layout must contain documents_list as a FancyList.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.FancyList;

public class TranscriptsActivity_ViewBinding implements Unbinder {
    private TranscriptsActivity activity;

    public TranscriptsActivity_ViewBinding(TranscriptsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TranscriptsActivity_ViewBinding(TranscriptsActivity activity, View view) {
        this.activity = activity;
        activity.documentsRv = Utils.findRequiredViewAsType(view, R.id.documents_list, "field 'documentsRv'", FancyList.class);
    }

    @Override
    public void unbind() {
        TranscriptsActivity activity = this.activity;
        if (activity == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.documentsRv = null;
    }
}
