/*
 * Connects LocationFragment's view fields and click handlers to an inflated layout, and undoes all
 * of it in unbind. Each lookup fails at once if a required view id is missing or has the wrong
 * type. Clicks go through DebouncingOnClickListener, which ignores repeat clicks that arrive
 * before the first one is handled, so fast double taps call a handler once. Both the search text
 * and its card call onClickSearch. unbind may run only once: it nulls the fragment's fields,
 * removes every listener set here, and throws on a second call.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private LocationFragment target;

  /**
   * Views given click listeners are kept so unbind can remove those listeners again.
   */
  private View tvSearchView;

  private View btnNextView;

  private View rootViewView;

  private View cardSearchView;

  private View cardPickerSearchView;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.tv_loc_search, "field 'tvSearch' and method 'onClickSearch'");
    target.tvSearch = Utils.castView(view, R.id.tv_loc_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loc_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_loc_next, "field 'btnNext'", MaterialButton.class);
    btnNextView = view;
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
    view = Utils.findRequiredView(source, R.id.cl_root, "field 'rootView' and method 'onClickRoot'");
    target.rootView = Utils.castView(view, R.id.cl_root, "field 'rootView'", ConstraintLayout.class);
    rootViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    // This card has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.card_loc_search, "method 'onClickSearch'");
    cardSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_loc_picker_search, "method 'onClickSearchPicker'");
    cardPickerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchPicker();
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // Guards against a second unbind.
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

    // Removing the listeners drops their references to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    rootViewView.setOnClickListener(null);
    rootViewView = null;
    cardSearchView.setOnClickListener(null);
    cardSearchView = null;
    cardPickerSearchView.setOnClickListener(null);
    cardPickerSearchView = null;
  }
}
