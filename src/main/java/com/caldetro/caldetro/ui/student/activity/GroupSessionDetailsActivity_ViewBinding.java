/*
 * Connects GroupSessionDetailsActivity's annotated fields and click methods to the views of a
 * layout. The constructor looks up each view by id, assigns it to the activity, and wires the two
 * info-panel image views to their handler methods through debouncing click listeners. unbind
 * clears those fields and listeners again and may run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;

public class GroupSessionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind finds null and throws.
   */
  private GroupSessionDetailsActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View closeInfoView;

  private View goToOstazView;

  @UiThread
  public GroupSessionDetailsActivity_ViewBinding(GroupSessionDetailsActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSessionDetailsActivity_ViewBinding(final GroupSessionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.sessionsRV = Utils.findRequiredViewAsType(source, R.id.sessionsRV, "field 'sessionsRV'", RecyclerView.class);
    target.joinGroupSession = Utils.findRequiredViewAsType(source, R.id.joinGroupSessionBtn, "field 'joinGroupSession'", Button.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filterIv, "field 'filterIv'", ImageView.class);
    // empty is bound as a plain View, so no type check applies.
    target.empty = Utils.findRequiredView(source, R.id.emptyTv, "field 'empty'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.infoRL = Utils.findRequiredViewAsType(source, R.id.infoRL, "field 'infoRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.closeInfoIV, "method 'OnClickCloseInfo'");
    closeInfoView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap runs OnClickCloseInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCloseInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.goToOstazIV, "method 'OnClickGoToOstaz'");
    goToOstazView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGoToOstaz();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSessionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches a repeat call.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.searchEt = null;
    target.sessionsRV = null;
    target.joinGroupSession = null;
    target.stub = null;
    target.filterIv = null;
    target.empty = null;
    target.swipeRefreshLayout = null;
    target.infoRL = null;

    // The listeners are removed so these views no longer reference the activity.
    closeInfoView.setOnClickListener(null);
    closeInfoView = null;
    goToOstazView.setOnClickListener(null);
    goToOstazView = null;
  }
}
