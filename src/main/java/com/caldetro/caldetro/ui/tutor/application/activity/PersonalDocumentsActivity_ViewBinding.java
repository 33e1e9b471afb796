/*
 * Binds the activity's list view. The one-argument constructor uses the window's decor view as the
 * root for lookups. Binding fails if R.id.documents_list is missing or is not a FancyList, and
 * unbind clears the field.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.FancyList;

public class PersonalDocumentsActivity_ViewBinding implements Unbinder {
    private PersonalDocumentsActivity target;

    public PersonalDocumentsActivity_ViewBinding(PersonalDocumentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDocumentsActivity_ViewBinding(PersonalDocumentsActivity target, View source) {
        this.target = target;

        target.documentsRv = Utils.findRequiredViewAsType(source, R.id.documents_list, "field 'documentsRv'", FancyList.class);
    }

    @Override
    public void unbind() {
        PersonalDocumentsActivity target = this.target;
        // The target is set to null on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.documentsRv = null;
    }
}
