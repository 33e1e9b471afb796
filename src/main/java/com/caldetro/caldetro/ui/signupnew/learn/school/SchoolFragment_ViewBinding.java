/*
 * Binds the views of the school sign-up layout into the fields of a SchoolFragment and wires its
 * listeners. The next button's clicks go through a debouncing listener to onClickNext. Text
 * changes in both search fields go to the fragment's single onTextChanged method. The constructor
 * keeps the views that carry listeners, and the watcher objects, so that unbind can detach exactly
 * those listeners. unbind may run only once per instance, because a second call throws.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.text.Editable;
import android.text.TextWatcher;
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

public class SchoolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SchoolFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewBtnSchoolNext;

  private View viewEditTextSearch;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewEditTextSearchTextWatcher;

  private View viewEditTextSearchCurriculumAndGrade;

  private TextWatcher viewEditTextSearchCurriculumAndGradeTextWatcher;

  public SchoolFragment_ViewBinding(final SchoolFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is absent from source
    // or the view has a different type, so a layout change that drops an id fails at bind time.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.frameLayoutSelectSchool = Utils.findRequiredViewAsType(source, R.id.frameLayoutSelectSchool, "field 'frameLayoutSelectSchool'", FrameLayout.class);
    target.textViewSelectSchool = Utils.findRequiredViewAsType(source, R.id.textViewSelectSchool, "field 'textViewSelectSchool'", TextView.class);
    target.frameLayoutSelectCurriculum = Utils.findRequiredViewAsType(source, R.id.frameLayoutSelectCurriculum, "field 'frameLayoutSelectCurriculum'", FrameLayout.class);
    target.textViewSelectCurriculum = Utils.findRequiredViewAsType(source, R.id.textViewSelectCurriculum, "field 'textViewSelectCurriculum'", TextView.class);
    target.frameLayoutSelectGrade = Utils.findRequiredViewAsType(source, R.id.frameLayoutSelectGrade, "field 'frameLayoutSelectGrade'", FrameLayout.class);
    target.textViewSelectGrade = Utils.findRequiredViewAsType(source, R.id.textViewSelectGrade, "field 'textViewSelectGrade'", TextView.class);
    target.constraintLayoutButtons = Utils.findRequiredViewAsType(source, R.id.constraintLayoutButtons, "field 'constraintLayoutButtons'", ConstraintLayout.class);
    target.constraintLayoutPicker = Utils.findRequiredViewAsType(source, R.id.constraintLayoutPicker, "field 'constraintLayoutPicker'", ConstraintLayout.class);
    target.recyclerViewSchoolResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewSchoolResult, "field 'recyclerViewSchoolResult'", RecyclerView.class);
    // The field name and the layout id differ here (progressBarPicker is bound from
    // progressPicker), so renaming either one must keep this mapping.
    target.progressBarPicker = Utils.findRequiredViewAsType(source, R.id.progressPicker, "field 'progressBarPicker'", ProgressBar.class);
    target.progressBarPicker2 = Utils.findRequiredViewAsType(source, R.id.progressPicker2, "field 'progressBarPicker2'", ProgressBar.class);
    target.textViewNoResult = Utils.findRequiredViewAsType(source, R.id.textViewNoResult, "field 'textViewNoResult'", TextView.class);
    target.cardViewSchoolResult = Utils.findRequiredViewAsType(source, R.id.cardViewSchoolResult, "field 'cardViewSchoolResult'", FrameLayout.class);
    // The lookup and the cast are separate steps, so the same View reference can be stored for
    // unbind and given a listener; the message names both the field and the method that depend on
    // this id.
    view = Utils.findRequiredView(source, R.id.btn_school_next, "field 'btnSchoolNext' and method 'onClickNext'");
    target.btnSchoolNext = Utils.castView(view, R.id.btn_school_next, "field 'btnSchoolNext'", MaterialButton.class);
    viewBtnSchoolNext = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call onClickNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch' and method 'onTextChanged'");
    target.editTextSearch = Utils.castView(view, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    viewEditTextSearch = view;
    // Only onTextChanged is forwarded; the other two callbacks are required by TextWatcher and do
    // nothing.
    viewEditTextSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The arguments follow the TextWatcher contract: the new text, the start index of the
        // change, the length replaced and the length inserted.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditTextSearchTextWatcher);
    target.curriculumAndGradePicker = Utils.findRequiredViewAsType(source, R.id.curriculumAndGradePicker, "field 'curriculumAndGradePicker'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.editTextSearchCurriculumAndGrade, "field 'editTextSearchCurriculumAndGrade' and method 'onTextChanged'");
    target.editTextSearchCurriculumAndGrade = Utils.castView(view, R.id.editTextSearchCurriculumAndGrade, "field 'editTextSearchCurriculumAndGrade'", EditText.class);
    viewEditTextSearchCurriculumAndGrade = view;
    // This watcher calls the same fragment method as the first search field, so edits in either
    // field reach the fragment through one entry point.
    viewEditTextSearchCurriculumAndGradeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditTextSearchCurriculumAndGradeTextWatcher);
    target.recyclerViewCurriculumAndGrade = Utils.findRequiredViewAsType(source, R.id.recyclerViewCurriculumAndGrade, "field 'recyclerViewCurriculumAndGrade'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and clearing the field first means a second unbind finds null and throws
    // instead of clearing again.
    SchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping references to views after
    // unbinding.
    target.rootView = null;
    target.textViewTitle = null;
    target.frameLayoutSelectSchool = null;
    target.textViewSelectSchool = null;
    target.frameLayoutSelectCurriculum = null;
    target.textViewSelectCurriculum = null;
    target.frameLayoutSelectGrade = null;
    target.textViewSelectGrade = null;
    target.constraintLayoutButtons = null;
    target.constraintLayoutPicker = null;
    target.recyclerViewSchoolResult = null;
    target.progressBarPicker = null;
    target.progressBarPicker2 = null;
    target.textViewNoResult = null;
    target.cardViewSchoolResult = null;
    target.btnSchoolNext = null;
    target.editTextSearch = null;
    target.curriculumAndGradePicker = null;
    target.editTextSearchCurriculumAndGrade = null;
    target.recyclerViewCurriculumAndGrade = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer forward events to it.
    viewBtnSchoolNext.setOnClickListener(null);
    viewBtnSchoolNext = null;
    ((TextView) viewEditTextSearch).removeTextChangedListener(viewEditTextSearchTextWatcher);
    viewEditTextSearchTextWatcher = null;
    viewEditTextSearch = null;
    ((TextView) viewEditTextSearchCurriculumAndGrade).removeTextChangedListener(viewEditTextSearchCurriculumAndGradeTextWatcher);
    viewEditTextSearchCurriculumAndGradeTextWatcher = null;
    viewEditTextSearchCurriculumAndGrade = null;
  }
}
