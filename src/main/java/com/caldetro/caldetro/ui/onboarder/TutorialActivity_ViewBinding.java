/*
 * Connects TutorialActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view by id, checks its type and assigns it to the activity. It also
 * attaches debounced click listeners that call skip() and next(). unbind() reverses this once: it
 * nulls the fields and detaches the listeners through the views it kept.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;
import com.caldetro.caldetro.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View skipView;

  private View nextView;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // The one-argument form searches the whole window, which holds the content once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong class, throws here with the quoted field name in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopingViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicators, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.radioLanguages = Utils.findRequiredViewAsType(source, R.id.radioLanguages, "field 'radioLanguages'", RadioGroup.class);
    target.radioTabEnglish = Utils.findRequiredViewAsType(source, R.id.radioTabEnglish, "field 'radioTabEnglish'", RadioButton.class);
    target.radioTabArabic = Utils.findRequiredViewAsType(source, R.id.radioTabArabic, "field 'radioTabArabic'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.skipTV, "field 'skipTV' and method 'skip'");
    target.skipTV = Utils.castView(view, R.id.skipTV, "field 'skipTV'", TextView.class);
    // The view is kept so unbind can remove its listener after the activity's field has been
    // nulled.
    skipView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a quick
    // double tap does not call skip() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'next'");
    target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorView = null;
    target.radioLanguages = null;
    target.radioTabEnglish = null;
    target.radioTabArabic = null;
    target.skipTV = null;
    target.nextTV = null;

    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
