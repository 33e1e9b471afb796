/*
 * A dialog the user cannot cancel, showing a title, a message and an action label from a
 * CancellationMessage passed to newInstance. The message travels in the arguments bundle under
 * "CANCELLATION_MESSAGE", so it is restored along with the fragment. onCreateView reads it back
 * and fills the three text views. Tapping the action view calls the overridden dismiss, which
 * notifies an optional listener before the dialog closes.
 */
package com.caldetro.caldetro.ui.tutor.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CancellationMessage;

public class CancellationFragment extends DialogFragment {

    public interface CancellationDismissListener {
        void onDismissed();
    }

    /**
     * Use this factory rather than the constructor so the message is stored in the arguments.
     */
    public static CancellationFragment newInstance(CancellationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CANCELLATION_MESSAGE", message);

        CancellationFragment fragment = new CancellationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.title) TextView titleTv;
    @BindView(R.id.message) TextView messageTv;
    @BindView(R.id.action) TextView actionTv;

    private CancellationDismissListener dismissListener;

    public CancellationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancellation, null);
        ButterKnife.bind(this, view);

        // Back presses and taps outside no longer close the dialog, which leaves the action view's
        // dismiss as the user's way out.
        setCancelable(false);

        if (getArguments() != null) {
            CancellationMessage message = getArguments().getParcelable("CANCELLATION_MESSAGE");

            // A missing message leaves the texts the layout already has.
            if (message != null) {

                titleTv.setText(message.getTitle());
                messageTv.setText(message.getMessage());
                actionTv.setText(message.getAction());

            }
        }

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    /**
     * Also bound as the click handler for the action view. Any call to dismiss, not only the
     * click, notifies the listener before super closes the dialog.
     */
    @OnClick(R.id.action) @Override public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.dismiss();
    }

    public void setDismissListener(CancellationDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
