/*
 * Click handler for a dialog's save button. It records the given value as the activity's
 * editingField, then passes the typed text to the activity's requestSchool and then to its
 * showSchoolName, and closes the dialog last, after the text has been read from the EditText
 * twice.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ProfileSaveClickListener implements View.OnClickListener {
    final ProgressProfileActivity activity;
    final String value;
    final EditText editText;
    final Dialog dialog;

    ProfileSaveClickListener(ProgressProfileActivity activity, String value, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.value = value;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.editingField = this.value;
        this.activity.requestSchool(this.editText.getText().toString());
        this.activity.showSchoolName(this.editText.getText().toString());
        this.dialog.dismiss();
    }
}
