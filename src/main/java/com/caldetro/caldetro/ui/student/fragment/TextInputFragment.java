/*
 * Dialog that asks for one line of text, with its title, hint and submit label taken from the
 * arguments set in newInstance. Submitting non-empty text hides the keyboard, passes the text to
 * the SaveListener and closes the dialog. The listener must be set through setListener before
 * submit; otherwise a valid submit leaves the dialog open and nothing is reported. Cancel closes
 * the dialog without calling the listener.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.KeyboardUtil;

public class TextInputFragment extends DialogFragment {

    /**
     * Receives the entered text, which is always non-empty when called.
     */
    public interface SaveListener {
        void onSave(String note);
    }



    @BindView(R.id.appealEt)
    EditText appealEt;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.titleTv)
    TextView titleTv;

    private Context context;
    private SaveListener listener;

    /**
     * The strings are stored under TITLE, HINT and ACTION and read back in onCreateView. A null
     * argument simply leaves that view's text or hint empty.
     */
    public static TextInputFragment newInstance(String title, String hint, String action){
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("HINT", hint);
        bundle.putString("ACTION", action);

        TextInputFragment fragment = new TextInputFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note, container, false);
        ButterKnife.bind(this, root);

        // Swaps the window's default background for a transparent one, so only the inflated layout
        // draws the dialog's shape.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }

        // ADJUST_RESIZE shrinks the window above the keyboard, and STATE_VISIBLE opens the
        // keyboard when the dialog appears.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (getArguments() != null) {
            String title = getArguments().getString("TITLE");
            String hint = getArguments().getString("HINT");
            String action = getArguments().getString("ACTION");

            titleTv.setText(title);
            appealEt.setHint(hint);
            submitTv.setText(action);
        }
        return root;
    }

    @Override
    public void onAttach(Context context) {
        // The attached context is kept for the keyboard helper and the toast.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Empty input shows a toast and keeps the dialog open. With text but no listener, the keyboard
     * is hidden yet the dialog stays.
     */
    @OnClick(R.id.submitTv)
    public void save() {
        String note = appealEt.getText().toString();

        if (!TextUtils.isEmpty(note)) {
            KeyboardUtil.hideKeyboard(context, getView());

            if (listener != null) {
                listener.onSave(note);

                dismiss();
            }
        } else {
            Toast.makeText(context, R.string.please_fill_all_fields, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cancelTv)
    public void cancel() {
        dismiss();
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}
