/*
 * Click handler for the new-school request dialog: it sends the typed name to
 * MissingSchoolActivity.requestNewSchool, hides the keyboard, copies the text into the school
 * field and closes the dialog.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.caldetro.caldetro.ui.util.KeyboardUtil;

class SchoolRequestClickListener implements View.OnClickListener {

  final MissingSchoolActivity activity;
  final EditText universityText;
  final String schoolName;
  final Dialog dialog;

  SchoolRequestClickListener(MissingSchoolActivity activity, EditText universityText,
      String schoolName, Dialog dialog) {
    this.activity = activity;
    this.universityText = universityText;
    this.schoolName = schoolName;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.requestNewSchool(universityText.getText().toString());
    KeyboardUtil.hideKeyboard(activity.getApplicationContext(), universityText);
    // Shows the text the user typed, matching the request.
    activity.schoolEt.setText(universityText.getText().toString());
    // Dismissed last, after every read of the dialog's input field.
    dialog.dismiss();
  }
}
