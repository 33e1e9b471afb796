/*
 * A dialog that collects a free-text appeal and hands it to a listener the caller supplies. The
 * host creates it, calls setListener and shows it. onAttach stores the context used for toasts and
 * keyboard hiding. onCreateView binds the layout, makes the window transparent and raises the
 * keyboard. The submit click checks the text before notifying the listener, and cancel only
 * dismisses.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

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

public class AppealFragment extends DialogFragment {

    /**
     * Optional; save skips the notification when no listener was set.
     */
    private AppealSubmitListener listener;

    public interface AppealSubmitListener {
        void onAppealSubmitted(String appeal);
    }

    @BindView(R.id.appealEt) EditText appealEt;

    private Context context;

    public AppealFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appeal, null);
        ButterKnife.bind(this, view);
        // getWindow can return null before the dialog has a window, so each window change is
        // guarded.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getDialog().getWindow() != null) {
            //Shows the keyboard at the same time the DialogFragment pops up
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    @OnClick(R.id.cancelTv) public void cancel() {
        dismiss();
    }

    /**
     * Non-empty text hides the keyboard and is passed to the listener, but this method does not
     * dismiss the dialog itself.
     */
    @OnClick(R.id.submitTv) public void save() {
        String appeal = appealEt.getText().toString();
        // TextUtils.isEmpty only rejects null or "", so text of a single space counts as an
        // appeal.
        if (!TextUtils.isEmpty(appeal)) {
            KeyboardUtil.hideKeyboard(context, getView());
            if (listener != null) {
                listener.onAppealSubmitted(appeal);
            }
        } else {
            Toast.makeText(context, R.string.please_write_an_appeal, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kept for the toast and the keyboard call in save.
     */
    @Override public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public void setListener(AppealSubmitListener listener) {
        this.listener = listener;
    }
}
