/*
 * Binds the toolbar, price list, progress stub, content, root layout and course name views of a
 * GroupPricesActivity. It wires the book layout to checkAvailability through a debouncing
 * listener. The book layout is the only view kept in a field here, because it is the only view
 * whose listener unbind must remove. unbind also nulls the activity's view fields and throws if
 * called a second time.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class GroupPricesActivity_ViewBinding implements Unbinder {
  private GroupPricesActivity target;

  private View bookLayoutView;

  public GroupPricesActivity_ViewBinding(GroupPricesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupPricesActivity_ViewBinding(final GroupPricesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupPricesRv = Utils.findRequiredViewAsType(source, R.id.group_prices_rv, "field 'groupPricesRv'", RecyclerView.class);
    target.progressStub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'progressStub'", ViewStub.class);
    // content is bound as a plain View, so a view of any type with this id satisfies the lookup.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_layout, "method 'checkAvailability'");
    bookLayoutView = view;
    // Debouncing drops a repeat tap that arrives before the first is handled, which keeps a fast
    // double tap from starting CalendarActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkAvailability();
      }
    });
  }

  @Override
  public void unbind() {
    GroupPricesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupPricesRv = null;
    target.progressStub = null;
    target.content = null;
    target.coordinatorLayout = null;
    target.courseNameTv = null;

    // Detaching the listener drops the activity reference that the listener captured.
    bookLayoutView.setOnClickListener(null);
    bookLayoutView = null;
  }
}
