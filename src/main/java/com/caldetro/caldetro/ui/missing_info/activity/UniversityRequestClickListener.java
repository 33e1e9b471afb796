package com.caldetro.caldetro.ui.missing_info.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.caldetro.caldetro.ui.util.KeyboardUtil;

/**
 * Confirm action of the university request dialog. It sends the typed text as the request, hides
 * the keyboard, fills universityEt and closes the dialog.
 */
class UniversityRequestClickListener implements View.OnClickListener {

  final MissingUniversityActivity activity;
  final EditText universityText;
  final String universityName;
  final Dialog dialog;

  UniversityRequestClickListener(MissingUniversityActivity activity, EditText universityText,
      String universityName, Dialog dialog) {
    this.activity = activity;
    this.universityText = universityText;
    this.universityName = universityName;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.requestUniversity(universityText.getText().toString());
    KeyboardUtil.hideKeyboard(activity.getApplicationContext(), universityText);
    activity.universityEt.setText(universityName);
    dialog.dismiss();
  }
}
