/*
 * Confirmation dialog with a message, a positive button and a negative button, all three texts
 * taken from the arguments that newInstance sets. onCreate reads the texts, and onCreateView binds
 * the views and applies the texts and the window background. Save calls the listener's onSaved
 * with a progress indicator shown around the call, and cancel calls onCancelled. The listener must
 * be set with setListener before either button is tapped.
 */
package com.caldetro.caldetro.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.Objects;

public class PopupDialogFragment extends DialogFragment {

    private String contentText;
    private String positiveText;
    private String negativeText;
    /**
     * Set only through setListener; a click before it is set throws a NullPointerException.
     */
    private PopupDialogListener listener;
    private Context context;
    /**
     * Created on the first showLoading from the ViewStub and reused afterward.
     */
    private ProgressBarHelper progressHelper;

    @BindView(R.id.stub) ViewStub stub;
    @BindView(R.id.cancel) TextView cancelTv;
    @BindView(R.id.save) TextView saveTv;
    @BindView(R.id.content) TextView contentTv;

    /**
     * Re-enables cancel, which showLoading disabled, then hides the progress indicator.
     */
    private void hideLoading() {
        cancelTv.setEnabled(true);
        progressHelper.hide();
    }

    public static PopupDialogFragment newInstance(String contentText, String positiveText, String negativeText) {
        PopupDialogFragment popupDialogFragment = new PopupDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT_TEXT", contentText);
        bundle.putString("POSITIVE_BTN", positiveText);
        bundle.putString("NEGATIVE_BTN", negativeText);
        popupDialogFragment.setArguments(bundle);
        return popupDialogFragment;
    }

    private void showLoading() {
        if (progressHelper == null) {
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        }
        cancelTv.setEnabled(false);
        progressHelper.show();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        KeyboardUtil.hideKeyboard(context, getView());
        listener.onCancelled();
    }

    @Override
    public void onAttach(Context context) {
        // Kept so cancel and onDismiss can pass it to hideKeyboard.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentText = getArguments().getString("CONTENT_TEXT");
            positiveText = getArguments().getString("POSITIVE_BTN");
            negativeText = getArguments().getString("NEGATIVE_BTN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_dialog, container, false);
        ButterKnife.bind(this, view);
        KeyboardUtil.hideKeyboard(getActivity());
        contentTv.setText(contentText);
        cancelTv.setText(negativeText);
        saveTv.setText(positiveText);
        // requireNonNull throws when the fragment is not being shown as a dialog, for example when
        // it is embedded as a plain fragment.
        if (Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawableResource(R.drawable.promo_background);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtil.hideKeyboard(context, getView());
        super.onDismiss(dialog);
    }

    @OnClick(R.id.save)
    public void saveChanges() {
        // onSaved runs synchronously between these calls, so cancel is disabled and progress is
        // shown only while onSaved runs; the dialog itself stays open.
        showLoading();
        listener.onSaved();
        hideLoading();
    }

    public void setListener(PopupDialogListener listener) {
        this.listener = listener;
    }

    public interface PopupDialogListener {
        /**
         * Cancel Dialog callback
         */
        void onCancelled();

        /**
         * Save Dialog callback
         */
        void onSaved();
    }
}
