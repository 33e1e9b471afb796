/*
 * Click handler that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.caldetro.caldetro.ui.tutor.application.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(ProgressProfileActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
