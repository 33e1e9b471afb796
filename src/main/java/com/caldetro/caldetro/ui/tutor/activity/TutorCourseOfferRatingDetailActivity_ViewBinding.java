/*
 * Connects the activity's layout views to its fields and sends clicks, plus the package switch's
 * checked changes, to its handler methods; ButterKnife.bind(activity) finds and builds this class
 * by name. The constructor fills the fields and attaches the listeners. unbind undoes both, and it
 * may be called only once. A field holds each view that has a listener, so unbind can detach the
 * listener even from views the activity keeps no field for.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class TutorCourseOfferRatingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private TutorCourseOfferRatingDetailActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. The two hint views and the
   * learn-more view have no activity field, so these are their only references.
   */
  private View viewCourse;

  private View viewDelete;

  private View viewCoursePackage;

  private View viewHintQuestion;

  private View viewHintQuestion2;

  private View viewLearnMore;

  private View viewSave;

  public TutorCourseOfferRatingDetailActivity_ViewBinding(
      TutorCourseOfferRatingDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window; the
    // activity must already have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TutorCourseOfferRatingDetailActivity_ViewBinding(
      final TutorCourseOfferRatingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error names the field given in the text.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.course, "field 'courseTv' and method 'openAddCourseActivity'");
    target.courseTv = Utils.castView(view, R.id.course, "field 'courseTv'", TextView.class);
    viewCourse = view;
    // The debouncing listener drops a quick second tap, on this view or on any other debounced
    // view, until the main thread turns clicks back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAddCourseActivity();
      }
    });
    target.courseSourceTv = Utils.findRequiredViewAsType(source, R.id.course_source, "field 'courseSourceTv'", TextView.class);
    target.courseRateEt = Utils.findRequiredViewAsType(source, R.id.course_rate, "field 'courseRateEt'", EditText.class);
    target.courseGroup = Utils.findRequiredViewAsType(source, R.id.course_group, "field 'courseGroup'", Switch.class);
    view = Utils.findRequiredView(source, R.id.course_package, "field 'coursePackage' and method 'optInToPackage'");
    target.coursePackage = Utils.castView(view, R.id.course_package, "field 'coursePackage'", Switch.class);
    viewCoursePackage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            target.optInToPackage();
          }
        });
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(view, R.id.delete_button, "field 'delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.caldetroFeeTv = Utils.findRequiredViewAsType(source, R.id.caldetro_fee, "field 'caldetroFeeTv'", TextView.class);
    target.listingPriceTv = Utils.findRequiredViewAsType(source, R.id.listing_price, "field 'listingPriceTv'", TextView.class);
    target.symbol1 = Utils.findRequiredViewAsType(source, R.id.symbol1, "field 'symbol1'", TextView.class);
    target.symbol2 = Utils.findRequiredViewAsType(source, R.id.symbol2, "field 'symbol2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'save'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.reasonLayout = Utils.findRequiredView(source, R.id.reason_layout, "field 'reasonLayout'");
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    // The hint and learn-more views are bound only for their clicks; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.hint_question, "method 'showMore'");
    viewHintQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_question_2, "method 'showPackageDetails'");
    viewHintQuestion2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPackageDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_more_caldetro_fee, "method 'learnMoreCaldetroFee'");
    viewLearnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.learnMoreCaldetroFee();
      }
    });
  }

  @Override
  public void unbind() {
    TutorCourseOfferRatingDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the activity drop its references to the views.
    target.toolbar = null;
    target.courseTv = null;
    target.courseSourceTv = null;
    target.courseRateEt = null;
    target.courseGroup = null;
    target.coursePackage = null;
    target.delete = null;
    target.caldetroFeeTv = null;
    target.listingPriceTv = null;
    target.symbol1 = null;
    target.symbol2 = null;
    target.saveButton = null;
    target.reasonLayout = null;
    target.reasonTv = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    ((CompoundButton) viewCoursePackage).setOnCheckedChangeListener(null);
    viewCoursePackage = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHintQuestion.setOnClickListener(null);
    viewHintQuestion = null;
    viewHintQuestion2.setOnClickListener(null);
    viewHintQuestion2 = null;
    viewLearnMore.setOnClickListener(null);
    viewLearnMore = null;
  }
}
