/*
 * Shows a dialog where the user writes a note, filled in beforehand with any note passed to
 * newInstance. Save checks that the text is not empty, hides the keyboard and passes the text to
 * the listener before closing; cancel just closes the dialog.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

public class NoteFragment extends DialogFragment {

  /**
   * The note is stored under "NOTE" so that onCreateView can read it back; a null or empty note
   * leaves the field blank.
   */
  public static NoteFragment newInstance(String note) {
    Bundle args = new Bundle();
    args.putString("NOTE", note);
    NoteFragment fragment = new NoteFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.appealEt) EditText appealEt;

  /**
   * When this is null, save() keeps the dialog open and the note is not delivered.
   */
  private NoteSaveListener listener;
  private Context context;

  public void setListener(NoteSaveListener listener) {
    this.listener = listener;
  }

  @Override public void onAttach(Context context) {
    this.context = context;
    super.onAttach(context);
  }

  /**
   * An empty field shows a toast and keeps the dialog open.
   */
  @OnClick(R.id.submitTv) public void save() {
    String note = appealEt.getText().toString();
    if (TextUtils.isEmpty(note)) {
      Toast.makeText(context, R.string.please_write_note, Toast.LENGTH_SHORT).show();
    } else {
      KeyboardUtil.hideKeyboard(context, getView());
      if (listener != null) {
        listener.onNoteSaved(note);
        dismiss();
      }
    }
  }

  @OnClick(R.id.cancelTv) public void cancel() {
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_note, null);
    ButterKnife.bind(this, view);

    // A transparent window background lets the layout's own shape show. The soft input mode opens
    // the keyboard and resizes the dialog to fit above it.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    if (getDialog().getWindow() != null) {
      getDialog().getWindow()
          .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager
              .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    if (getArguments() != null) {
      String note = getArguments().getString("NOTE");
      if (!TextUtils.isEmpty(note)) {
        appealEt.setText(note);
        // Placing the selection at the note's length puts the cursor after the last character, for
        // example at index 3 for "abc".
        appealEt.setSelection(note.length());
      }
    }

    return view;
  }

  public interface NoteSaveListener {
    void onNoteSaved(String note);
  }
}
