/*
 * Connects PickSuggestionsFragment's view fields to views found by id in the inflated root. It
 * also routes three click targets to addAnotherSuggestion, pickTime and addSuggestions through
 * debouncing listeners. The clickable views are kept in fields so unbind can detach their
 * listeners after clearing the fragment's references. Any missing id or wrong view type makes the
 * lookup throw.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.CalendarView;

public class PickSuggestionsFragment_ViewBinding implements Unbinder {
  private PickSuggestionsFragment target;

  private View addAnotherView;

  private View pickTimeView;

  private View doneView;

  public PickSuggestionsFragment_ViewBinding(final PickSuggestionsFragment target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener.
    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.timeRv, "field 'timeRv'", RecyclerView.class);
    target.doneLayout = Utils.findRequiredView(source, R.id.doneLayout, "field 'doneLayout'");
    target.currentSessionLayout = Utils.findRequiredView(source, R.id.currentSessionLayout, "field 'currentSessionLayout'");
    target.sessionDateTimeTv = Utils.findRequiredViewAsType(source, R.id.sessionDateTimeTv, "field 'sessionDateTimeTv'", TextView.class);
    target.suggestionsLayout = Utils.findRequiredView(source, R.id.suggestionsLayout, "field 'suggestionsLayout'");
    target.suggestionsRv = Utils.findRequiredViewAsType(source, R.id.suggestionsRv, "field 'suggestionsRv'", RecyclerView.class);
    // This view is both a field and a click target, so it is found first and then cast; the error
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.addAnotherTv, "field 'addAnotherTv' and method 'addAnotherSuggestion'");
    target.addAnotherTv = Utils.castView(view, R.id.addAnotherTv, "field 'addAnotherTv'", TextView.class);
    addAnotherView = view;
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAnotherSuggestion();
      }
    });
    target.timeLayout = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
    view = Utils.findRequiredView(source, R.id.pickTimeLayout, "field 'pickTimeLayout' and method 'pickTime'");
    target.pickTimeLayout = view;
    pickTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickTime();
      }
    });
    // doneTv has no field in the fragment; only this binding holds it, to attach and later remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.doneTv, "method 'addSuggestions'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSuggestions();
      }
    });
  }

  @Override
  public void unbind() {
    PickSuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching a released fragment.
    this.target = null;

    target.calendarView = null;
    target.timeTv = null;
    target.timeRv = null;
    target.doneLayout = null;
    target.currentSessionLayout = null;
    target.sessionDateTimeTv = null;
    target.suggestionsLayout = null;
    target.suggestionsRv = null;
    target.addAnotherTv = null;
    target.timeLayout = null;
    target.pickTimeLayout = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    addAnotherView.setOnClickListener(null);
    addAnotherView = null;
    pickTimeView.setOnClickListener(null);
    pickTimeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
