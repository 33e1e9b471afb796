/*
 * Connects LocationTutorFragment's annotated fields to views in its inflated layout and routes
 * clicks to its handler methods. The constructor looks up each view by id, failing with the field
 * or method name in the message if one is absent. It gives each clickable view a debouncing
 * listener, and both the search text and the search card lead to onClickSearch. unbind clears
 * every field and listener and may run only once.
 */
package com.caldetro.caldetro.ui.signupnew.teach.location;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class LocationTutorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private LocationTutorFragment target;

  /**
   * These clicked views are kept so unbind can remove their listeners.
   */
  private View viewSearch;

  private View viewNext;

  private View viewRoot;

  private View viewCardSearch;

  private View viewCardPickerSearch;

  public LocationTutorFragment_ViewBinding(LocationTutorFragment target, View source) {
    this.target = target;

    View view;
    // One view both fills tvSearch and receives clicks, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_loc_search, "field 'tvSearch' and method 'onClickSearch'");
    target.tvSearch = Utils.castView(view, R.id.tv_loc_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loc_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_loc_next, "field 'btnNext'", MaterialButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_loc, "field 'clMain'", ConstraintLayout.class);
    target.clPicker = Utils.findRequiredViewAsType(source, R.id.cl_loc_picker, "field 'clPicker'", ConstraintLayout.class);
    target.etSearchPicker = Utils.findRequiredViewAsType(source, R.id.et_loc_picker_search, "field 'etSearchPicker'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loc_picker, "field 'progressBar'", ProgressBar.class);
    target.locationsRv = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'locationsRv'", RecyclerView.class);
    target.frameLayoutLocList = Utils.findRequiredViewAsType(source, R.id.card_loc_list, "field 'frameLayoutLocList'", FrameLayout.class);
    // A tap on the root layout closes the picker through onClickRoot.
    view = Utils.findRequiredView(source, R.id.cl_root, "field 'rootView' and method 'onClickRoot'");
    target.rootView = Utils.castView(view, R.id.cl_root, "field 'rootView'", ConstraintLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    // The search card has no field; it only shares onClickSearch with the text view.
    view = Utils.findRequiredView(source, R.id.card_loc_search, "method 'onClickSearch'");
    viewCardSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // Leads to focusing the picker's field and showing the keyboard.
    view = Utils.findRequiredView(source, R.id.card_loc_picker_search, "method 'onClickSearchPicker'");
    viewCardPickerSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchPicker();
      }
    });
  }

  @Override
  public void unbind() {
    LocationTutorFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.tvTitle = null;
    target.btnNext = null;
    target.clMain = null;
    target.clPicker = null;
    target.etSearchPicker = null;
    target.progressBar = null;
    target.locationsRv = null;
    target.frameLayoutLocList = null;
    target.rootView = null;

    // Each listener refers to the fragment, so removing it stops the views from holding the
    // fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewCardSearch.setOnClickListener(null);
    viewCardSearch = null;
    viewCardPickerSearch.setOnClickListener(null);
    viewCardPickerSearch = null;
  }
}
