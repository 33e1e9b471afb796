/*
 * Click listener that dismisses the dialog passed to its constructor each time the view it is set
 * on is clicked.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

  final Dialog dialog;

  DialogDismissClickListener(Activity activity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
