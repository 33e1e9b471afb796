/*
 * Binds a StudentHomeFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the fragment. It then
 * attaches debounced click listeners that forward taps on the reload view to loadHomeBundle and
 * taps on the search card to searchBarClick. unbind reverses this: it nulls the fragment's view
 * fields and detaches both listeners. Only one unbind per binding works, because a second call
 * finds target already null and throws.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.caldetro.caldetro.R;

public class StudentHomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; the first unbind sets it to null, which is how
   * a repeated unbind is detected.
   */
  private StudentHomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the search card.
   */
  private View searchCardView;

  /**
   * Kept only so unbind can remove the click listener from the reload view.
   */
  private View reloadView;

  public StudentHomeFragment_ViewBinding(final StudentHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the field if the id is absent or the view has
    // another type, so every id below must exist in the layout passed as source.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", MaterialCardView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.nextSessionRv = Utils.findRequiredViewAsType(source, R.id.packageNextSessionRv, "field 'nextSessionRv'", RecyclerView.class);
    target.rebookCard = Utils.findRequiredViewAsType(source, R.id.rebookCard, "field 'rebookCard'", CardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTv'", TextView.class);
    target.schoolSubjectsLayout = Utils.findRequiredViewAsType(source, R.id.schoolSubjectsLayout, "field 'schoolSubjectsLayout'", RelativeLayout.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.schoolTv, "field 'schoolTv'", TextView.class);
    target.schoolSubtitleTv = Utils.findRequiredViewAsType(source, R.id.schoolSubtitleTv, "field 'schoolSubtitleTv'", TextView.class);
    target.allCategoriesLayout = Utils.findRequiredViewAsType(source, R.id.allCategoriesLayout, "field 'allCategoriesLayout'", RelativeLayout.class);
    target.categoriesTv = Utils.findRequiredViewAsType(source, R.id.categoriesTv, "field 'categoriesTv'", TextView.class);
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.failedLayout, "field 'failedLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The description string is used only in the error raised when the reload view is missing.
    view = Utils.findRequiredView(source, R.id.reload, "method 'loadHomeBundle'");
    reloadView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap calls loadHomeBundle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadHomeBundle();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_search, "method 'searchBarClick'");
    searchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchBarClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudentHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of touching the
    // fragment again.
    this.target = null;

    target.frameLayout = null;
    target.mainLayout = null;
    target.nextSessionRv = null;
    target.rebookCard = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.schoolSubjectsLayout = null;
    target.schoolTv = null;
    target.schoolSubtitleTv = null;
    target.allCategoriesLayout = null;
    target.categoriesTv = null;
    target.failedLayout = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    reloadView.setOnClickListener(null);
    reloadView = null;
    searchCardView.setOnClickListener(null);
    searchCardView = null;
  }
}
