/*
 * Connects a course-type fragment to its inflated layout: the constructor finds each required view
 * in the source tree, stores it on the target fragment's fields, and attaches click handlers that
 * call the fragment's matching methods. unbind is the counterpart; it clears those fields and
 * detaches every listener. The two calls must happen in that order and only once each, since the
 * binding keeps the target and the clickable views between them.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class CourseTypeFragment_ViewBinding implements Unbinder {
    private CourseTypeFragment target;

    /**
     * These six views are kept only so that unbind can remove the click listeners attached in the
     * constructor.
     */
    private View schoolCurriculumView;

    private View schoolGradeView;

    private View universityNameView;

    private View professionalCategoryView;

    private View continueView;

    private View closeDialogView;

    /**
     * Each lookup fails with an exception if the id is absent from source or the view has the
     * wrong type, so the layout must contain every listed id. The quoted descriptions appear only
     * in those error messages.
     */
    public CourseTypeFragment_ViewBinding(final CourseTypeFragment target, View source) {
        this.target = target;

        View view;
        target.descTV = Utils.findRequiredViewAsType(source, R.id.descTV, "field 'descTV'", TextView.class);
        target.courseTypesLL = Utils.findRequiredViewAsType(source, R.id.courseTypesLL, "field 'courseTypesLL'", LinearLayout.class);
        target.courseTypesRV = Utils.findRequiredViewAsType(source, R.id.courseTypesRV, "field 'courseTypesRV'", RecyclerView.class);
        target.schoolInfoLL = Utils.findRequiredViewAsType(source, R.id.schoolInfoLL, "field 'schoolInfoLL'", LinearLayout.class);
        // Views that are both a field and a click target are looked up once as a plain View, then
        // cast, so one object serves for the field and the listener.
        view = Utils.findRequiredView(source, R.id.schoolCurriculumTV, "field 'schoolCurriculumTV' and method 'OnClickSchoolCurriculum'");
        target.schoolCurriculumTV = Utils.castView(view, R.id.schoolCurriculumTV, "field 'schoolCurriculumTV'", TextView.class);
        schoolCurriculumView = view;
        // The debouncing listener drops a repeated click that arrives before it re-arms, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSchoolCurriculum();
            }
        });
        view = Utils.findRequiredView(source, R.id.schoolGradeTV, "field 'schoolGradeTV' and method 'OnClickSchoolGrade'");
        target.schoolGradeTV = Utils.castView(view, R.id.schoolGradeTV, "field 'schoolGradeTV'", TextView.class);
        schoolGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSchoolGrade();
            }
        });
        target.universityInfoLL = Utils.findRequiredViewAsType(source, R.id.universityInfoLL, "field 'universityInfoLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.universityNameTV, "field 'universityNameTV' and method 'OnClickUniversityName'");
        target.universityNameTV = Utils.castView(view, R.id.universityNameTV, "field 'universityNameTV'", TextView.class);
        universityNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickUniversityName();
            }
        });
        target.professionalInfoLL = Utils.findRequiredViewAsType(source, R.id.professionalInfoLL, "field 'professionalInfoLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.professionalCategoryTV, "field 'professionalCategoryTV' and method 'OnClickProfessionalCategory'");
        target.professionalCategoryTV = Utils.castView(view, R.id.professionalCategoryTV, "field 'professionalCategoryTV'", TextView.class);
        professionalCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickProfessionalCategory();
            }
        });
        view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'OnClickContinueBtn'");
        target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickContinueBtn();
            }
        });
        target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
        // closeDialog gets only a click handler here, with no field set on the target.
        view = Utils.findRequiredView(source, R.id.closeDialog, "method 'OnClickCloseDialog'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickCloseDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before nulling the field, so the fragment fields can still
        // be cleared after this.target is reset; a second call finds null and throws.
        CourseTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.descTV = null;
        target.courseTypesLL = null;
        target.courseTypesRV = null;
        target.schoolInfoLL = null;
        target.schoolCurriculumTV = null;
        target.schoolGradeTV = null;
        target.universityInfoLL = null;
        target.universityNameTV = null;
        target.professionalInfoLL = null;
        target.professionalCategoryTV = null;
        target.continueBtn = null;
        target.loaderFL = null;
        // Removing the listeners drops the anonymous handlers, which hold the fragment.
        schoolCurriculumView.setOnClickListener(null);
        schoolCurriculumView = null;
        schoolGradeView.setOnClickListener(null);
        schoolGradeView = null;
        universityNameView.setOnClickListener(null);
        universityNameView = null;
        professionalCategoryView.setOnClickListener(null);
        professionalCategoryView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
    }
}
