/*
 * A dialog for entering or editing a MOF number, or declaring there is none with a checkbox, and
 * passing the result to a listener. newInstance puts the existing number, an empty flag and an
 * info flag into the arguments, while newInstanceShowInfo sets only the info flag. onCreateView
 * reads these to choose the title, prefilled text, checkbox state and info icon. The checkbox
 * handler and save share the mofNumber field: the checkbox sets it to "NO_MOF" or "", and save
 * replaces it with any typed text. save calls the listener without a null check, so setListener is
 * expected before the dialog is shown.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.caldetro.caldetro.R;

import org.apache.commons.lang3.StringUtils;

public class MOFDialogFragment extends DialogFragment {

    public interface MofEntryListener {
        void onMofEntered(String mofNumber);
    }

    /**
     * Arguments are stored only when at least one number is given, and the flags go with them. For
     * example, newInstance(false, true) with no numbers leaves the bundle empty, so the info icon
     * stays hidden.
     */
    public static MOFDialogFragment newInstance(boolean isEmpty, boolean showInfo, String... mofNumber) {
        Bundle args = new Bundle();
        if (mofNumber != null && mofNumber.length > 0) {
            args.putStringArray("PARAMS", mofNumber);
            args.putBoolean("EMPTY", isEmpty);
            args.putBoolean("SHOW_INFO", showInfo);
        }
        MOFDialogFragment fragment = new MOFDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fresh entry: there is no PARAMS key, so the title and save label keep their layout
     * defaults.
     */
    public static MOFDialogFragment newInstanceShowInfo(boolean showInfo) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_INFO", showInfo);


        MOFDialogFragment fragment = new MOFDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.save) TextView save;
    @BindView(R.id.cancel) TextView cancelTv;
    @BindView(R.id.title) TextView titleTv;
    @BindView(R.id.mof_et) EditText mofEt;
    @BindView(R.id.mofInfoIv) ImageView mofInfoIv;
    @BindView(R.id.noMOFBox) CheckBox noMOFBox;

    /**
     * Carries the chosen value from the checkbox to save: "NO_MOF", "" or typed text. It is null
     * until one of those sets it.
     */
    private String mofNumber;

    private Context context;

    private MofEntryListener listener;

    public MOFDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_mof, null);
        ButterKnife.bind(this, view);
        if (getDialog().getWindow() != null) {
            // The keyboard is shown when the dialog opens, and ADJUST_PAN shifts the window rather
            // than resizing it while the keyboard is up.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (getArguments() != null) {
            if (getArguments().getBoolean("SHOW_INFO")) {
                mofInfoIv.setVisibility(View.VISIBLE);
            }

            // A PARAMS key marks edit mode, which switches the title to the edit text and changes
            // the save label.
            if (getArguments().containsKey("PARAMS")) {
                String[] mof = getArguments().getStringArray("PARAMS");
                if (getArguments().getBoolean("EMPTY")) {
                    titleTv.setText(R.string.edit_mof_number);
                    mofEt.setText(""); // leave it empty
                } else if (mof != null) {
                    titleTv.setText(R.string.edit_mof_number);
                    // Only the first array element is used. Either the localized no_mof string or
                    // the literal "NO_MOF" means there is no number, so the box is checked instead
                    // of prefilling the field. String.valueOf turns a null element into "null"
                    // rather than throwing.
                    if (!String.valueOf(mof[0]).equals(getString(R.string.no_mof)) && !String.valueOf(mof[0]).equals("NO_MOF")) {
                        mofEt.setText(String.valueOf(mof[0]));
                    } else {
                        // check the no MOF box
                        mofEt.setText("");
                        // setChecked fires checkedNoMOF through the bound listener, which disables
                        // the field and sets mofNumber to "NO_MOF".
                        noMOFBox.setChecked(true);
                    }
                }
                save.setText(R.string.save_none_capital);
            }
        }

        // Parsed as HTML so any markup in the string resource is rendered in the cancel label.
        cancelTv.setText(Html.fromHtml(getString(R.string.u_cancel_u)));
        return view;
    }

    /**
     * Unchecking resets mofNumber to "", so save then needs typed text again.
     */
    @OnCheckedChanged(R.id.noMOFBox) public void checkedNoMOF() {
        if (noMOFBox.isChecked()) {
            mofEt.setEnabled(false);
            mofEt.setText("");
            mofNumber = "NO_MOF";
        } else {
            mofEt.setEnabled(true);
            mofNumber = "";
        }
    }

    @OnClick(R.id.cancel) public void cancel() {
        dismiss();
    }

    @OnClick(R.id.mofInfoIv) public void openMofInfoDialog() {
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.mof_info_title))
                .setMessage(getString(R.string.mof_info_text))
                .create().show();
    }

    @OnClick(R.id.save) public void save() {
        // an entered MOF number needs at least 7 characters
        if (StringUtils.isEmpty(mofEt.getText()) || mofEt.getText().length() >= 7) {
            // Typed text replaces whatever value the checkbox set.
            if (!TextUtils.isEmpty(mofEt.getText().toString())) {
                mofNumber = mofEt.getText().toString();
            }

            // An empty field with the box unchecked leaves mofNumber null or "", which shows
            // mof_number_empty and keeps the dialog open.
            if (TextUtils.isEmpty(mofNumber)) {
                Toast.makeText(context, getString(R.string.mof_number_empty), Toast.LENGTH_LONG).show();
            } else {
                listener.onMofEntered(mofNumber);
                dismiss();
            }
        } else {
            Toast.makeText(context, getString(R.string.invalid_mof_number), Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public void setListener(MofEntryListener listener) {
        this.listener = listener;
    }
}
