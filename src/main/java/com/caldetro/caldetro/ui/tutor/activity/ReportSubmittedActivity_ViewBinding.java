/*
 * Butterknife view binding for ReportSubmittedActivity: it looks up doneTv, thankYouTv and
 * synkedTv in the given view tree, stores them on the activity, and wires a click on doneTv to the
 * activity's home method. unbind releases all of them.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ReportSubmittedActivity_ViewBinding implements Unbinder {
  private ReportSubmittedActivity target;

  private View doneTvView;

  public ReportSubmittedActivity_ViewBinding(ReportSubmittedActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReportSubmittedActivity_ViewBinding(final ReportSubmittedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.doneTv, "field 'doneTv' and method 'home'");
    target.doneTv = Utils.castView(view, R.id.doneTv, "field 'doneTv'", TextView.class);
    doneTvView = view;
    // The debouncing listener keeps rapid repeated taps from calling home several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    target.thankYouTv = Utils.findRequiredViewAsType(source, R.id.thankYouTv, "field 'thankYouTv'", TextView.class);
    target.synkedTv = Utils.findRequiredViewAsType(source, R.id.synkedTv, "field 'synkedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportSubmittedActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneTv = null;
    target.thankYouTv = null;
    target.synkedTv = null;

    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
