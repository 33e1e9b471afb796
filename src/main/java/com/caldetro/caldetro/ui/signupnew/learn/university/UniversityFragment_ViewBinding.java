/*
 * Connects UniversityFragment to its layout. The constructor finds each required view by id, casts
 * it into the fragment's fields, and attaches debounced click listeners that call the fragment's
 * click methods; the major label and card share one handler, as do the university label and card.
 * unbind reverses this, nulling every field and removing every listener, and throws if it has
 * already run.
 */
package com.caldetro.caldetro.ui.signupnew.learn.university;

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

public class UniversityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state marks the bindings as already cleared.
   */
  private UniversityFragment target;

  /**
   * Views that got listeners are kept in these fields so unbind can detach the listeners.
   */
  private View clMainView;

  private View tvUniversityView;

  private View tvMajorView;

  private View cardMajorView;

  private View btnNextView;

  private View cardUniversityView;

  public UniversityFragment_ViewBinding(final UniversityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // naming the field and method that needed it.
    clMainView = Utils.findRequiredView(source, R.id.cl_univer, "field 'clMain' and method 'onClickRoot'");
    target.clMain = Utils.castView(clMainView, R.id.cl_univer, "field 'clMain'", ConstraintLayout.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    clMainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_univer_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_univer_university, "field 'tvUniversity' and method 'onClickUnversity'");
    target.tvUniversity = Utils.castView(view, R.id.tv_univer_university, "field 'tvUniversity'", TextView.class);
    tvUniversityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnversity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_univer_major, "field 'tvMajor' and method 'onClickMajor'");
    target.tvMajor = Utils.castView(view, R.id.tv_univer_major, "field 'tvMajor'", TextView.class);
    tvMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMajor();
      }
    });
    // The major card shares onClickMajor with the label, so a tap on either opens the major
    // picker.
    view = Utils.findRequiredView(source, R.id.card_univer_major, "field 'cardMajor' and method 'onClickMajor'");
    target.cardMajor = Utils.castView(view, R.id.card_univer_major, "field 'cardMajor'", FrameLayout.class);
    cardMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMajor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_univer_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_univer_next, "field 'btnNext'", MaterialButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    // These four views get fields only, with no listeners.
    target.clPicker = Utils.findRequiredViewAsType(source, R.id.cl_univer_picker, "field 'clPicker'", ConstraintLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_univer_picker_search, "field 'etSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_univer_picker, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_univer, "field 'recyclerView'", RecyclerView.class);
    // card_univer has no field in the fragment, only a listener to onClickUnversity, so it is kept
    // just in cardUniversityView for unbinding.
    view = Utils.findRequiredView(source, R.id.card_univer, "method 'onClickUnversity'");
    cardUniversityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnversity();
      }
    });
  }

  @Override
  public void unbind() {
    UniversityFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.tvTitle = null;
    target.tvUniversity = null;
    target.tvMajor = null;
    target.cardMajor = null;
    target.btnNext = null;
    target.clPicker = null;
    target.etSearch = null;
    target.progressBar = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold
    // target.
    clMainView.setOnClickListener(null);
    clMainView = null;
    tvUniversityView.setOnClickListener(null);
    tvUniversityView = null;
    tvMajorView.setOnClickListener(null);
    tvMajorView = null;
    cardMajorView.setOnClickListener(null);
    cardMajorView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    cardUniversityView.setOnClickListener(null);
    cardUniversityView = null;
  }
}
