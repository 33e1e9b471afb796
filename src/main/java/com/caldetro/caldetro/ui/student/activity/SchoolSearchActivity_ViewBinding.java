/*
 * Binds the views of SchoolSearchActivity from a root view: it fills twelve fields, twelve being
 * the count nulled again in unbind, and attaches debounced click handlers to three of them.
 * actionIv calls onBackPressed, changeTv calls openEditEducation and changeUniBtn calls
 * openEditEducationUniversity. A missing id or a wrong view type makes the constructor throw at
 * once. unbind clears every field, removes the three listeners and throws if called twice.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  private SchoolSearchActivity target;

  /**
   * These three view references survive the clearing of the activity fields so that unbind can
   * still remove their click listeners.
   */
  private View actionIvView;

  private View changeTvView;

  private View changeUniBtnView;

  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target) {
    // Looks views up in the activity's window decor view, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolSearchActivity_ViewBinding(final SchoolSearchActivity target, View source) {
    this.target = target;

    View view;
    // The ViewStub is bound as it stands; inflating it is left to the activity.
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", CoordinatorLayout.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
    // emptyState is found without a type check, so any View with this id fits the field.
    target.emptyState = Utils.findRequiredView(source, R.id.emptyState, "field 'emptyState'");
    // A view listed with a method is looked up once, cast into its field, stored and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.actionIv, "field 'actionIv' and method 'onBackPressed'");
    target.actionIv = Utils.castView(view, R.id.actionIv, "field 'actionIv'", ImageView.class);
    actionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.requestTv = Utils.findRequiredViewAsType(source, R.id.requestTv, "field 'requestTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeTv, "field 'changeTv' and method 'openEditEducation'");
    target.changeTv = Utils.castView(view, R.id.changeTv, "field 'changeTv'", TextView.class);
    changeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEditEducation();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeUniBtn, "field 'changeUniBtn' and method 'openEditEducationUniversity'");
    // changeUniBtn is cast to TextView, so the layout view with this id must be a TextView or a
    // subclass of one.
    target.changeUniBtn = Utils.castView(view, R.id.changeUniBtn, "field 'changeUniBtn'", TextView.class);
    changeUniBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEditEducationUniversity();
      }
    });
  }

  /**
   * Clears target first so that any later unbind call throws instead of touching released views.
   */
  @Override
  public void unbind() {
    SchoolSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stub = null;
    target.searchEt = null;
    target.rootLayout = null;
    target.searchRv = null;
    target.emptyState = null;
    target.actionIv = null;
    target.nestedScrollView = null;
    target.searchTitle = null;
    target.requestTv = null;
    target.gradeTv = null;
    target.changeTv = null;
    target.changeUniBtn = null;

    // Each listener removal uses the saved view, because the matching activity field is already
    // null here.
    actionIvView.setOnClickListener(null);
    actionIvView = null;
    changeTvView.setOnClickListener(null);
    changeTvView = null;
    changeUniBtnView.setOnClickListener(null);
    changeUniBtnView = null;
  }
}
