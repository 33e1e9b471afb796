/*
 * Connects TutorProfileFragment's single RecyclerView field to the view with the studentProfileRv
 * id, and clears it on unbind.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorProfileFragment_ViewBinding implements Unbinder {
    private TutorProfileFragment target;

    public TutorProfileFragment_ViewBinding(TutorProfileFragment target, View source) {
        this.target = target;

        target.studentProfileRv = Utils.findRequiredViewAsType(source, R.id.studentProfileRv, "field 'studentProfileRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TutorProfileFragment target = this.target;
        // Throws on a second unbind, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studentProfileRv = null;
    }
}
