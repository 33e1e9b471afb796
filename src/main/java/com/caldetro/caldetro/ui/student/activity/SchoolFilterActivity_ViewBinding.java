/*
 * Connects SchoolFilterActivity to its layout: the constructor fills each @BindView field from a
 * root view, makes the Next button call onClickNext and sends each search text change to
 * onTextChanged. The single-argument constructor uses the activity's window decor view as that
 * root, so the layout must already be set. Utils.findRequiredView and findRequiredViewAsType throw
 * when an id is missing or the view has the wrong type, and their description string names the
 * field in that error. unbind reverses everything and may run only once.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;

public class SchoolFilterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private SchoolFilterActivity target;

  /**
   * Kept apart from target.btnSchoolNext because unbind clears the activity fields before it
   * removes this listener.
   */
  private View btnSchoolNextView;

  private View editTextSearchView;

  /**
   * The same watcher instance is stored so that unbind can remove exactly the listener added here.
   */
  private TextWatcher editTextSearchTextWatcher;

  public SchoolFilterActivity_ViewBinding(SchoolFilterActivity target) {
    // The decor view holds the whole content view, so every id set by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolFilterActivity_ViewBinding(final SchoolFilterActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayoutSelectSchool = Utils.findRequiredViewAsType(source, R.id.frameLayoutSelectSchool, "field 'frameLayoutSelectSchool'", FrameLayout.class);
    target.textViewSelectSchool = Utils.findRequiredViewAsType(source, R.id.textViewSelectSchool, "field 'textViewSelectSchool'", TextView.class);
    // The view is looked up once and reused, both to fill the field and to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_school_next, "field 'btnSchoolNext' and method 'onClickNext'");
    target.btnSchoolNext = Utils.castView(view, R.id.btn_school_next, "field 'btnSchoolNext'", MaterialButton.class);
    btnSchoolNextView = view;
    // The debouncing listener collapses rapid repeated taps into one onClickNext call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.constraintLayoutButtons = Utils.findRequiredViewAsType(source, R.id.constraintLayoutButtons, "field 'constraintLayoutButtons'", ConstraintLayout.class);
    target.constraintLayoutPicker = Utils.findRequiredViewAsType(source, R.id.constraintLayoutPicker, "field 'constraintLayoutPicker'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch' and method 'onTextChanged'");
    target.editTextSearch = Utils.castView(view, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    editTextSearchView = view;
    // Only onTextChanged forwards to the activity; the other two TextWatcher methods are required
    // but empty.
    editTextSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextSearchTextWatcher);
    // The ProgressBar field is bound to the view with id progressPicker.
    target.progressBarPicker = Utils.findRequiredViewAsType(source, R.id.progressPicker, "field 'progressBarPicker'", ProgressBar.class);
    target.textViewNoResult = Utils.findRequiredViewAsType(source, R.id.textViewNoResult, "field 'textViewNoResult'", TextView.class);
    target.cardViewSchoolResult = Utils.findRequiredViewAsType(source, R.id.cardViewSchoolResult, "field 'cardViewSchoolResult'", FrameLayout.class);
    target.recyclerViewSchoolResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewSchoolResult, "field 'recyclerViewSchoolResult'", RecyclerView.class);
  }

  /**
   * Copies target into a local before nulling the field, so a second unbind sees null and throws.
   */
  @Override
  public void unbind() {
    SchoolFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.toolbar = null;
    target.frameLayoutSelectSchool = null;
    target.textViewSelectSchool = null;
    target.btnSchoolNext = null;
    target.constraintLayoutButtons = null;
    target.constraintLayoutPicker = null;
    target.editTextSearch = null;
    target.progressBarPicker = null;
    target.textViewNoResult = null;
    target.cardViewSchoolResult = null;
    target.recyclerViewSchoolResult = null;

    // The saved view references are used here because the activity's own fields were set to null
    // just above.
    btnSchoolNextView.setOnClickListener(null);
    btnSchoolNextView = null;
    ((TextView) editTextSearchView).removeTextChangedListener(editTextSearchTextWatcher);
    // Dropping the watcher and view references lets the activity and its views be released.
    editTextSearchTextWatcher = null;
    editTextSearchView = null;
  }
}
