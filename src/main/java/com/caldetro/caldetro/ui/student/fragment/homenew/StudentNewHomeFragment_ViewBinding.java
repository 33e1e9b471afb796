/*
 * Connects a home fragment's view fields to the views in its inflated layout and routes clicks on
 * twelve of those views to the fragment's handler methods. The constructor looks up every view by
 * id, fails with an exception if one is missing or has the wrong type, and keeps each clickable
 * view so that unbind can later detach its listener. unbind clears all fields and listeners once;
 * a second call throws.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class StudentNewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly between construction and unbind; unbind uses it to detect a repeated call.
   */
  private StudentNewHomeFragment target;

  /**
   * The click-target views are held here only so unbind can remove their listeners; they are not
   * exposed to the fragment.
   */
  private View promoBalanceView;

  private View onlineSessionView;

  private View inPersonSessionView;

  private View courseTypeView;

  private View subjectView;

  private View dateTimeView;

  private View locationView;

  private View budgetView;

  private View findTutorView;

  private View chatView;

  private View searchBarView;

  private View beATutorView;

  /**
   * view is the root of the fragment's layout, and every id below is looked up beneath it.
   */
  public StudentNewHomeFragment_ViewBinding(final StudentNewHomeFragment target, View view) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is absent or the
    // view is not a TextView.
    target.helloUserTV = Utils.findRequiredViewAsType(view, R.id.helloUserTV, "field 'helloUserTV'", TextView.class);
    target.welcomeTV = Utils.findRequiredViewAsType(view, R.id.welcomeTV, "field 'welcomeTV'", TextView.class);
    // The two-step lookup is used where a view is both a field and a click target: it is found
    // once, cast for the field, and reused for the listener.
    View view1 = Utils.findRequiredView(view, R.id.promoBalanceTV, "field 'promoBalanceTV' and method 'openPromoCreditPage'");
    target.promoBalanceTV = Utils.castView(view1, R.id.promoBalanceTV, "field 'promoBalanceTV'", TextView.class);
    promoBalanceView = view1;
    // Each handler is wrapped in DebouncingOnClickListener, which ignores further clicks until a
    // re-enable it posts on the view has run, so a rapid double tap calls the fragment method
    // once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPromoCreditPage();
      }
    });
    // The online and in-person session views each call their own handler; nothing here links the
    // two.
    View view2 = Utils.findRequiredView(view, R.id.onlineSessionTV, "field 'onlineSessionTV' and method 'OnClickOnlineSession'");
    target.onlineSessionTV = Utils.castView(view2, R.id.onlineSessionTV, "field 'onlineSessionTV'", TextView.class);
    onlineSessionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOnlineSession();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.inPersonSessionTV, "field 'inPersonSessionTV' and method 'OnClickInPersonSession'");
    target.inPersonSessionTV = Utils.castView(view3, R.id.inPersonSessionTV, "field 'inPersonSessionTV'", TextView.class);
    inPersonSessionView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickInPersonSession();
      }
    });
    // From courseTypeTV to budgetTV, each search criterion view follows the same pattern: field,
    // kept view, click handler.
    View view4 = Utils.findRequiredView(view, R.id.courseTypeTV, "field 'courseTypeTV' and method 'OnClickCourseType'");
    target.courseTypeTV = Utils.castView(view4, R.id.courseTypeTV, "field 'courseTypeTV'", TextView.class);
    courseTypeView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCourseType();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.subjectTV, "field 'subjectTV' and method 'OnClickSubject'");
    target.subjectTV = Utils.castView(view5, R.id.subjectTV, "field 'subjectTV'", TextView.class);
    subjectView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSubject();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.dateTimeTV, "field 'dateTimeTV' and method 'OnClickDateTime'");
    target.dateTimeTV = Utils.castView(view6, R.id.dateTimeTV, "field 'dateTimeTV'", TextView.class);
    dateTimeView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDateTime();
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.locationTV, "field 'locationTV' and method 'OnClickLocation'");
    target.locationTV = Utils.castView(view7, R.id.locationTV, "field 'locationTV'", TextView.class);
    locationView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLocation();
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.budgetTV, "field 'budgetTV' and method 'OnClickBudget'");
    target.budgetTV = Utils.castView(view8, R.id.budgetTV, "field 'budgetTV'", TextView.class);
    budgetView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBudget();
      }
    });
    // Unlike the text views above, this one must be a Button, or castView throws.
    View view9 = Utils.findRequiredView(view, R.id.findTutorBtn, "field 'findTutorBtn' and method 'OnClickFindTutor'");
    target.findTutorBtn = Utils.castView(view9, R.id.findTutorBtn, "field 'findTutorBtn'", Button.class);
    findTutorView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFindTutor();
      }
    });
    // From here to loaderFL, except chatLL, views are bound as fields only, with no click handling
    // here.
    target.appointmentsRV = Utils.findRequiredViewAsType(view, R.id.appointmentsRV, "field 'appointmentsRV'", RecyclerView.class);
    target.packagesRV = Utils.findRequiredViewAsType(view, R.id.packagesRV, "field 'packagesRV'", RecyclerView.class);
    target.topInstructorsLL = Utils.findRequiredViewAsType(view, R.id.topInstructorsLL, "field 'topInstructorsLL'", LinearLayout.class);
    target.topInstructorsRV = Utils.findRequiredViewAsType(view, R.id.topInstructorsRV, "field 'topInstructorsRV'", RecyclerView.class);
    target.groupSessionsLL = Utils.findRequiredViewAsType(view, R.id.groupSessionsLL, "field 'groupSessionsLL'", LinearLayout.class);
    target.groupSessionsRV = Utils.findRequiredViewAsType(view, R.id.groupSessionsRV, "field 'groupSessionsRV'", RecyclerView.class);
    target.categoriesLL = Utils.findRequiredViewAsType(view, R.id.categoriesLL, "field 'categoriesLL'", LinearLayout.class);
    target.categoriesRV = Utils.findRequiredViewAsType(view, R.id.categoriesRV, "field 'categoriesRV'", RecyclerView.class);
    // A LinearLayout serves as the click target for opening the support chat.
    View view10 = Utils.findRequiredView(view, R.id.chatLL, "field 'chatLL' and method 'OnClickGoToSupportChat'");
    target.chatLL = Utils.castView(view10, R.id.chatLL, "field 'chatLL'", LinearLayout.class);
    chatView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGoToSupportChat();
      }
    });
    // beATutorLL is a field only; clicks for becoming a tutor come from beATutorBtn further down.
    target.beATutorLL = Utils.findRequiredViewAsType(view, R.id.beATutorLL, "field 'beATutorLL'", LinearLayout.class);
    // The in-app popup views are bound without handlers, so any clicks on them must be wired by
    // the fragment itself.
    target.inappRL = Utils.findRequiredViewAsType(view, R.id.inappRL, "field 'inappRL'", RelativeLayout.class);
    target.closePopupIV = Utils.findRequiredViewAsType(view, R.id.closePopupIV, "field 'closePopupIV'", ImageView.class);
    target.popupIV = Utils.findRequiredViewAsType(view, R.id.popupIV, "field 'popupIV'", ImageView.class);
    target.callToActionBtn = Utils.findRequiredViewAsType(view, R.id.callToActionBtn, "field 'callToActionBtn'", Button.class);
    target.frameLayout = Utils.findRequiredViewAsType(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.loaderFL = Utils.findRequiredViewAsType(view, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    // card_search has no matching field: it is looked up only to attach searchBarClick, so the
    // description names just the method.
    View view11 = Utils.findRequiredView(view, R.id.card_search, "method 'searchBarClick'");
    searchBarView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBarClick();
      }
    });
    View view12 = Utils.findRequiredView(view, R.id.beATutorBtn, "method 'OnClickBeATutor'");
    beATutorView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBeATutor();
      }
    });
  }

  /**
   * Must be called at most once, after which the fragment holds no references to these views.
   */
  @Override
  public void unbind() {
    StudentNewHomeFragment target = this.target;
    // The target is read and cleared first, so a second call fails here before touching any
    // already-null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be released while the fragment
    // instance lives on.
    target.helloUserTV = null;
    target.welcomeTV = null;
    target.promoBalanceTV = null;
    target.onlineSessionTV = null;
    target.inPersonSessionTV = null;
    target.courseTypeTV = null;
    target.subjectTV = null;
    target.dateTimeTV = null;
    target.locationTV = null;
    target.budgetTV = null;
    target.findTutorBtn = null;
    target.appointmentsRV = null;
    target.packagesRV = null;
    target.topInstructorsLL = null;
    target.topInstructorsRV = null;
    target.groupSessionsLL = null;
    target.groupSessionsRV = null;
    target.categoriesLL = null;
    target.categoriesRV = null;
    target.chatLL = null;
    target.beATutorLL = null;
    target.inappRL = null;
    target.closePopupIV = null;
    target.popupIV = null;
    target.callToActionBtn = null;
    target.frameLayout = null;
    target.loaderFL = null;

    // Removing each listener drops the anonymous listener objects, which hold the target, from
    // views that might outlive the binding.
    promoBalanceView.setOnClickListener(null);
    promoBalanceView = null;
    onlineSessionView.setOnClickListener(null);
    onlineSessionView = null;
    inPersonSessionView.setOnClickListener(null);
    inPersonSessionView = null;
    courseTypeView.setOnClickListener(null);
    courseTypeView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    budgetView.setOnClickListener(null);
    budgetView = null;
    findTutorView.setOnClickListener(null);
    findTutorView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    beATutorView.setOnClickListener(null);
    beATutorView = null;
  }
}
