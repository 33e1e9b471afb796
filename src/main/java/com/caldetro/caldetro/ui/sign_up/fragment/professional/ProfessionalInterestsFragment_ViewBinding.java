/*
 * Wires ProfessionalInterestsFragment's views and its two click handlers from the inflated layout,
 * and releases them on unbind. The continue layout is looked up once and serves both as the
 * continueLayout field and as the view that calls continueSignUp through a debouncing listener;
 * the back view calls back. Unbinding nulls target first, so a second call throws, and then clears
 * the three fields and both listeners.
 */
package com.caldetro.caldetro.ui.sign_up.fragment.professional;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ProfessionalInterestsFragment_ViewBinding implements Unbinder {
    private ProfessionalInterestsFragment target;

    private View continueView;
    private View backView;

    public ProfessionalInterestsFragment_ViewBinding(ProfessionalInterestsFragment target, View source) {
        this.target = target;

        target.continueTv = Utils.findRequiredViewAsType(source, R.id.continueTv, "field 'continueTv'", TextView.class);
        target.interestsLayout = Utils.findRequiredViewAsType(source, R.id.interestsLayout, "field 'interestsLayout'", LinearLayout.class);

        continueView = Utils.findRequiredView(source, R.id.continueLayout, "field 'continueLayout' and method 'continueSignUp'");
        // castView checks that the view already found is a RelativeLayout and fails with the given
        // description otherwise.
        target.continueLayout = Utils.castView(continueView, R.id.continueLayout, "field 'continueLayout'", RelativeLayout.class);
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.continueSignUp();
            }
        });

        backView = Utils.findRequiredView(source, R.id.backIv, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the fragment's fields can still be cleared after the target field is
        // nulled.
        ProfessionalInterestsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.continueTv = null;
        target.interestsLayout = null;
        target.continueLayout = null;

        continueView.setOnClickListener(null);
        continueView = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
