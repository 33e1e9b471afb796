/*
 * Wires a DateTimeFragment to its inflated layout. The constructor looks up eleven views by id,
 * stores each one in the matching field of the fragment, and sends its clicks to the fragment's
 * OnClick handler for that view. The binder keeps its own reference to each clickable view so that
 * unbind can later detach the listeners. The constructor must run before the fragment touches any
 * of these fields. unbind may run only once, and after it the fragment's fields are null.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class DateTimeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null also serves as the already-unbound flag.
   */
  private DateTimeFragment target;

  /**
   * Each View field here holds the same view that was assigned to the fragment; it is kept only so
   * unbind can remove the click listener attached to it.
   */
  private View closeDialog;

  private View sundayTV;

  private View mondayTV;

  private View tuesdayTV;

  private View wednesdayTV;

  private View thursdayTV;

  private View fridayTV;

  private View saturdayTV;

  private View amTV;

  private View pmTV;

  private View continueBtn;

  /**
   * If any id below is missing from source, findRequiredView throws an IllegalStateException whose
   * message names the field and method, and a view of the wrong class makes castView throw, so a
   * layout change must keep every id and widget type listed here.
   */
  public DateTimeFragment_ViewBinding(final DateTimeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeDialog, "field 'closeDialog' and method 'OnClickCloseDialog'");
    target.closeDialog = Utils.castView(view, R.id.closeDialog, "field 'closeDialog'", ImageView.class);
    closeDialog = view;
    // The listener captures target, which is why unbind must detach it; the debouncing base class
    // drops a second click that arrives before the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCloseDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.sundayTV, "field 'sundayTV' and method 'OnClickSundayTV'");
    target.sundayTV = Utils.castView(view, R.id.sundayTV, "field 'sundayTV'", TextView.class);
    sundayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSundayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.mondayTV, "field 'mondayTV' and method 'OnClickMondayTV'");
    target.mondayTV = Utils.castView(view, R.id.mondayTV, "field 'mondayTV'", TextView.class);
    mondayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMondayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesdayTV, "field 'tuesdayTV' and method 'OnClickTuesdayTV'");
    target.tuesdayTV = Utils.castView(view, R.id.tuesdayTV, "field 'tuesdayTV'", TextView.class);
    tuesdayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTuesdayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesdayTV, "field 'wednesdayTV' and method 'OnClickWednesdayTV'");
    target.wednesdayTV = Utils.castView(view, R.id.wednesdayTV, "field 'wednesdayTV'", TextView.class);
    wednesdayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWednesdayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.thursdayTV, "field 'thursdayTV' and method 'OnClickThursdayTV'");
    target.thursdayTV = Utils.castView(view, R.id.thursdayTV, "field 'thursdayTV'", TextView.class);
    thursdayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickThursdayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.fridayTV, "field 'fridayTV' and method 'OnClickFridayTV'");
    target.fridayTV = Utils.castView(view, R.id.fridayTV, "field 'fridayTV'", TextView.class);
    fridayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFridayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.saturdayTV, "field 'saturdayTV' and method 'OnClickSaturdayTV'");
    target.saturdayTV = Utils.castView(view, R.id.saturdayTV, "field 'saturdayTV'", TextView.class);
    saturdayTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSaturdayTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.amTV, "field 'amTV' and method 'OnClickAMTV'");
    target.amTV = Utils.castView(view, R.id.amTV, "field 'amTV'", TextView.class);
    amTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAMTV();
      }
    });
    view = Utils.findRequiredView(source, R.id.pmTV, "field 'pmTV' and method 'OnClickPMTV'");
    target.pmTV = Utils.castView(view, R.id.pmTV, "field 'pmTV'", TextView.class);
    pmTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPMTV();
      }
    });
    // The continue button is the only view cast to Button; the close icon is an ImageView and the
    // day and AM/PM labels are TextViews.
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'OnClickContinueBtn'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
    continueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickContinueBtn();
      }
    });
  }

  /**
   * Reading target into a local and nulling the field first makes a second call fail fast with
   * IllegalStateException instead of clearing an already released fragment again.
   */
  @Override
  public void unbind() {
    DateTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it holds no views once its view is gone; any handler
    // that reads them after this gets null.
    target.closeDialog = null;
    target.sundayTV = null;
    target.mondayTV = null;
    target.tuesdayTV = null;
    target.wednesdayTV = null;
    target.thursdayTV = null;
    target.fridayTV = null;
    target.saturdayTV = null;
    target.amTV = null;
    target.pmTV = null;
    target.continueBtn = null;

    // Removing each listener drops the anonymous class, and the fragment it captured, from the
    // view; the binder's own fields are then nulled so it keeps no views either.
    closeDialog.setOnClickListener(null);
    closeDialog = null;
    sundayTV.setOnClickListener(null);
    sundayTV = null;
    mondayTV.setOnClickListener(null);
    mondayTV = null;
    tuesdayTV.setOnClickListener(null);
    tuesdayTV = null;
    wednesdayTV.setOnClickListener(null);
    wednesdayTV = null;
    thursdayTV.setOnClickListener(null);
    thursdayTV = null;
    fridayTV.setOnClickListener(null);
    fridayTV = null;
    saturdayTV.setOnClickListener(null);
    saturdayTV = null;
    amTV.setOnClickListener(null);
    amTV = null;
    pmTV.setOnClickListener(null);
    pmTV = null;
    continueBtn.setOnClickListener(null);
    continueBtn = null;
  }
}
