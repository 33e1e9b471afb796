/*
 * Wires ConfirmSuggestionsFragment's header views, suggestions RecyclerView and add-another text
 * view to the inflated layout. Clicks on addAnotherTv go to addAnother, and clicks on the share
 * view go to done. The share view has no field in the fragment and is held here only so unbind can
 * remove its listener. unbind nulls all six fields and both listeners, and throws if the bindings
 * were already cleared.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ConfirmSuggestionsFragment_ViewBinding implements Unbinder {
  private ConfirmSuggestionsFragment target;

  private View addAnotherView;

  private View shareSuggestionsView;

  public ConfirmSuggestionsFragment_ViewBinding(final ConfirmSuggestionsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // the wrong type.
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
    target.studentIv = Utils.findRequiredViewAsType(source, R.id.studentIv, "field 'studentIv'", ImageView.class);
    target.sessionDateTimeTv = Utils.findRequiredViewAsType(source, R.id.sessionDateTimeTv, "field 'sessionDateTimeTv'", TextView.class);
    target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestionsRv, "field 'suggestionsRv'", RecyclerView.class);
    // This view is both a field and a click target, so it is looked up once and castView checks
    // its type before assigning it.
    view = Utils.findRequiredView(source, R.id.addAnotherTv, "field 'addAnotherTv' and method 'addAnother'");
    target.addAnotherTv = Utils.castView(view, R.id.addAnotherTv, "field 'addAnotherTv'", TextView.class);
    addAnotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAnother();
      }
    });
    // The share view is only a click target, so it gets a debounced listener and no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.shareSuggestionsTv, "method 'done'");
    shareSuggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmSuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.courseNameTv = null;
    target.studentNameTv = null;
    target.studentIv = null;
    target.sessionDateTimeTv = null;
    target.suggestionsRv = null;
    target.addAnotherTv = null;

    addAnotherView.setOnClickListener(null);
    addAnotherView = null;
    shareSuggestionsView.setOnClickListener(null);
    shareSuggestionsView = null;
  }
}
