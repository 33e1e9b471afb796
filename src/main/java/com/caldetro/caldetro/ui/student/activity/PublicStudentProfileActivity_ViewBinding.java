/*
 * Connects PublicStudentProfileActivity's view fields to views in its layout and later clears
 * them. Each lookup goes through Utils.findRequiredViewAsType, which fails if the id is missing;
 * the quoted field name labels that error. unbind nulls every field and may run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class PublicStudentProfileActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private PublicStudentProfileActivity target;

    public PublicStudentProfileActivity_ViewBinding(PublicStudentProfileActivity target) {
        // The decor view is the root of the whole window, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PublicStudentProfileActivity_ViewBinding(PublicStudentProfileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationTv'", TextView.class);
        target.aboutMeTv = Utils.findRequiredViewAsType(source, R.id.aboutMe, "field 'aboutMeTv'", TextView.class);
        target.attendedUniversityTv = Utils.findRequiredViewAsType(source, R.id.uni_school, "field 'attendedUniversityTv'", TextView.class);
        target.majorTv = Utils.findRequiredViewAsType(source, R.id.major_curriculum, "field 'majorTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PublicStudentProfileActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call hits the check
        // above.
        this.target = null;

        target.toolbar = null;
        target.image = null;
        target.nameTv = null;
        target.locationTv = null;
        target.aboutMeTv = null;
        target.attendedUniversityTv = null;
        target.majorTv = null;
    }
}
