/*
 * ButterKnife binder for CalendarActivity: the constructor finds the week, hour and header lists,
 * the date arrows and labels, the close button, the progress bar and the package and renew
 * layouts, and assigns them to the activity's fields. Five views also get debounced click
 * listeners: the back arrow and the from-date label call goBack(), the to-date label and the
 * forward arrow call goForward(), and close calls close(). unbind() nulls every field and detaches
 * those five listeners; a second call throws.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class CalendarActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind so later calls can tell that the bindings were already cleared.
     */
    private CalendarActivity target;

    /**
     * These five View fields hold the clickable views so unbind can remove their listeners.
     */
    private View dateBackView;

    private View dateFromView;

    private View dateToView;

    private View closeView;

    private View dateForwardView;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // Binds against the decor view, so ids anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException if the id is missing or the
        // view has another type, so a layout that drops one of these ids fails at bind time.
        target.weekRv = Utils.findRequiredViewAsType(source, R.id.weekRv, "field 'weekRv'", RecyclerView.class);
        // The field names differ from the layout ids: hoursRv reads hoursRecyclerView and
        // headersRv reads headers_rv, so renaming an id must be matched here.
        target.hoursRv = Utils.findRequiredViewAsType(source, R.id.hoursRecyclerView, "field 'hoursRv'", RecyclerView.class);
        target.headersRv = Utils.findRequiredViewAsType(source, R.id.headers_rv, "field 'headersRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.date_back, "field 'dateBackIv' and method 'goBack'");
        target.dateBackIv = Utils.castView(view, R.id.date_back, "field 'dateBackIv'", ImageView.class);
        dateBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        // Tapping the from-date label moves back, just like the back arrow, since both call
        // goBack().
        view = Utils.findRequiredView(source, R.id.date_from, "field 'dateFromTv' and method 'goBack'");
        target.dateFromTv = Utils.castView(view, R.id.date_from, "field 'dateFromTv'", TextView.class);
        dateFromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        // The to-date label calls goForward(), matching the forward arrow bound below.
        view = Utils.findRequiredView(source, R.id.date_to, "field 'dateToTv' and method 'goForward'");
        target.dateToTv = Utils.castView(view, R.id.date_to, "field 'dateToTv'", TextView.class);
        dateToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goForward();
            }
        });
        // The scrollView field takes the view with id root, which must be a NestedScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'closeIv' and method 'close'");
        target.closeIv = Utils.castView(view, R.id.close, "field 'closeIv'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.packageSessionLayout = Utils.findRequiredViewAsType(source, R.id.packageSessionLayout, "field 'packageSessionLayout'", ConstraintLayout.class);
        target.renewLayout = Utils.findRequiredViewAsType(source, R.id.renewLayout, "field 'renewLayout'", LinearLayout.class);
        target.remainingHoursTv = Utils.findRequiredViewAsType(source, R.id.remainingTv, "field 'remainingHoursTv'", TextView.class);
        target.tapToSelectLL = Utils.findRequiredViewAsType(source, R.id.tapToSelectLL, "field 'tapToSelectLL'", RelativeLayout.class);
        // The forward arrow has no field on the activity; only its click handler is bound, so it
        // is tracked only through dateForwardView.
        view = Utils.findRequiredView(source, R.id.date_forward, "method 'goForward'");
        dateForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goForward();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarActivity target = this.target;
        // target is cleared first, so a second call stops here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weekRv = null;
        target.hoursRv = null;
        target.headersRv = null;
        target.dateBackIv = null;
        target.dateFromTv = null;
        target.dateToTv = null;
        target.scrollView = null;
        target.closeIv = null;
        target.progressBar = null;
        target.packageSessionLayout = null;
        target.renewLayout = null;
        target.remainingHoursTv = null;
        target.tapToSelectLL = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so
        // these views stop reaching it through them.
        dateBackView.setOnClickListener(null);
        dateBackView = null;
        dateFromView.setOnClickListener(null);
        dateFromView = null;
        dateToView.setOnClickListener(null);
        dateToView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        dateForwardView.setOnClickListener(null);
        dateForwardView = null;
    }
}
