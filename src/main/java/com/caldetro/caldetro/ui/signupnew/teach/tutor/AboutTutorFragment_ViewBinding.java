/*
 * Links AboutTutorFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each id, assigns the typed views to the fragment's fields, and
 * attaches ButterKnife debouncing click listeners that call the fragment's handlers. The views
 * that received listeners are kept so that unbind can detach them. unbind then clears the
 * fragment's fields, and it can run only once.
 */
package com.caldetro.caldetro.ui.signupnew.teach.tutor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class AboutTutorFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings are already cleared.
     */
    private AboutTutorFragment target;

    /**
     * These view references are kept only so unbind can remove their click listeners.
     */
    private View tvDobView;

    private View btnContinueView;

    private View cardFirstNameView;

    private View cardLastNameView;

    private View cardDobView;

    private View imageArrowDropdownView;

    /**
     * Each required lookup fails with an exception if the id is missing from the layout or the
     * view has the wrong type.
     */
    public AboutTutorFragment_ViewBinding(final AboutTutorFragment target, View source) {
        this.target = target;

        View view;
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
        // tv_dob is both a field and a click target, so it is found once, cast for the field, and
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_dob, "field 'tvDob' and method 'onClickCard'");
        target.tvDob = Utils.castView(view, R.id.tv_dob, "field 'tvDob'", TextView.class);
        tvDobView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap does not open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClickContinue'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", MaterialButton.class);
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinue();
            }
        });
        // The cards have no field in the fragment; they are looked up only to attach their click
        // handlers.
        view = Utils.findRequiredView(source, R.id.card_first_name, "method 'OnClickCardFirstName'");
        cardFirstNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickCardFirstName();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_last_name, "method 'OnClickCardLastName'");
        cardLastNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickCardLastName();
            }
        });
        // card_dob, image_arrow_dropdown and tv_dob all call onClickCard, matching the fragment's
        // @OnClick list.
        view = Utils.findRequiredView(source, R.id.card_dob, "method 'onClickCard'");
        cardDobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_arrow_dropdown, "method 'onClickCard'");
        imageArrowDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCard();
            }
        });
    }

    @Override
    public void unbind() {
        AboutTutorFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared so it holds no views after its layout is torn
        // down.
        target.etFirstName = null;
        target.etLastName = null;
        target.tvDob = null;
        target.btnContinue = null;

        // Removing each listener drops the view's reference back to the fragment.
        tvDobView.setOnClickListener(null);
        tvDobView = null;
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        cardFirstNameView.setOnClickListener(null);
        cardFirstNameView = null;
        cardLastNameView.setOnClickListener(null);
        cardLastNameView = null;
        cardDobView.setOnClickListener(null);
        cardDobView = null;
        imageArrowDropdownView.setOnClickListener(null);
        imageArrowDropdownView = null;
    }
}
