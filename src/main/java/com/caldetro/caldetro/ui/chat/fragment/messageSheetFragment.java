/*
 * Bottom sheet that shows one chat message's text and offers delete and retry actions. newInstance
 * puts the message in the arguments as a Parcelable, and onCreateView reads it back and shows its
 * text. Each button forwards the message to the host's MessageActionListener and then closes the
 * sheet. The listener is the context passed to onAttach, so the host must implement
 * MessageActionListener.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Message;

public class messageSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set only in onCreateView; if the MESSAGE argument is missing it stays null, and the listener
     * is then called with null.
     */
    private Message message;
    private MessageActionListener listener;

    @BindView(R.id.bottom_sheet_text)
    TextView bottomSheetText;

    public static messageSheetFragment newInstance(Message message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MESSAGE", message);
        messageSheetFragment fragment = new messageSheetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.delete)
    public void deleteMessage() {
        listener.removeMessage(message);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        // The host context is cast directly, so a host that does not implement
        // MessageActionListener causes a ClassCastException here.
        listener = (MessageActionListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_message_bottom_sheet, container, false);
        // Binding must happen before bottomSheetText is used just below, because the binder is
        // what assigns that field.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            message = getArguments().getParcelable("MESSAGE");
            if (message != null) {
                bottomSheetText.setText(message.getMessage());
            }
        }
        return view;
    }

    @OnClick(R.id.retry)
    public void retrySendingMessage() {
        listener.retrySending(message);
        dismiss();
    }

    public interface MessageActionListener {

        /**
         * Called when the user chooses to delete the message
         * @param message - message to remove
         */
        void removeMessage(Message message);

        /**
         * Retry sending message
         * @param message - message to retry
         */
        void retrySending(Message message);

    }
}
