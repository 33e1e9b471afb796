/*
 * Connects StudentSearchingActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's field and attaches three debounced click handlers; unbind() nulls
 * every field and detaches the handlers. The constructor must run after the content view is set,
 * because it searches from the decor view. Field names and ids differ in places, such as root for
 * rootLayout and scrollView for nestedScrollView.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

/**
 * Binds StudentSearchingActivity's 16 views and wires backBtn to onBackPressed(), the rebook card
 * (container) to rebook() and requestCourseBtn to requestCourse().
 */
public class StudentSearchingActivity_ViewBinding implements Unbinder {
  private StudentSearchingActivity target;

  /**
   * The clicked views are held here only so unbind() can remove their listeners.
   */
  private View backBtnView;

  /**
   * This view is also the rebookContainer field. A separate copy is needed because unbind() nulls
   * that field before it detaches the listener.
   */
  private View containerView;

  private View requestCourseBtnView;

  public StudentSearchingActivity_ViewBinding(StudentSearchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentSearchingActivity_ViewBinding(final StudentSearchingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup fail here with the quoted field
    // name in the error.
    target.tutorIv = Utils.findRequiredViewAsType(source, R.id.tutorIv, "field 'tutorIv'", ImageView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
    target.loaderFL = Utils.findRequiredViewAsType(source, R.id.loaderFL, "field 'loaderFL'", FrameLayout.class);
    target.popupIV = Utils.findRequiredViewAsType(source, R.id.popupIV, "field 'popupIV'", ImageView.class);
    target.closePopupIV = Utils.findRequiredViewAsType(source, R.id.closePopupIV, "field 'closePopupIV'", ImageView.class);
    target.callToActionBtn = Utils.findRequiredViewAsType(source, R.id.callToActionBtn, "field 'callToActionBtn'", Button.class);
    target.inappRL = Utils.findRequiredViewAsType(source, R.id.inappRL, "field 'inappRL'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", CoordinatorLayout.class);
    // The field holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, and
    // this reference no longer points at a shown view.
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // emptyState and rebookContainer are typed as plain View, so no class check is made for them.
    target.emptyState = Utils.findRequiredView(source, R.id.emptyState, "field 'emptyState'");
    // One lookup serves both the rebookContainer field and the rebook() handler.
    view = Utils.findRequiredView(source, R.id.container, "field 'rebookContainer' and method 'rebook'");
    target.rebookContainer = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebook();
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.tutorNameTv = Utils.findRequiredViewAsType(source, R.id.tutorNameTv, "field 'tutorNameTv'", TextView.class);
    target.actionIv = Utils.findRequiredViewAsType(source, R.id.actionIv, "field 'actionIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    // The back button calls the activity's own onBackPressed(), so an override there also decides
    // what this button does.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackPressed'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.requestCourseBtn, "method 'requestCourse'");
    requestCourseBtnView = view;
    // Like the other handlers, this one ignores a repeat click that arrives before the main thread
    // has run again, so requestCourse() runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCourse();
      }
    });
  }

  @Override
  public void unbind() {
    StudentSearchingActivity target = this.target;
    // A second call throws, so unbind() must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorIv = null;
    target.searchRv = null;
    target.loaderFL = null;
    target.popupIV = null;
    target.closePopupIV = null;
    target.callToActionBtn = null;
    target.inappRL = null;
    target.rootLayout = null;
    target.stub = null;
    target.nestedScrollView = null;
    target.emptyState = null;
    target.rebookContainer = null;
    target.searchEt = null;
    target.tutorNameTv = null;
    target.actionIv = null;
    target.courseNameTv = null;

    // Listeners are removed after the fields are cleared, and the handlers' references to the
    // activity go with them.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    requestCourseBtnView.setOnClickListener(null);
    requestCourseBtnView = null;
  }
}
