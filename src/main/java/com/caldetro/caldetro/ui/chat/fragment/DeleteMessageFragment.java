/*
 * Bottom sheet that shows one chat message and offers to copy or delete it. The message travels as
 * a parcelable argument and is read back in onCreateView. Each click hands it to the host, which
 * onAttach takes as the DeleteMessageListener, and then dismisses the sheet.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.instant_messaging.model.Message;

public class DeleteMessageFragment extends BottomSheetDialogFragment {
    private DeleteMessageListener listener;
    private Message message;

    @BindView(R.id.bottom_sheet_text)
    TextView bottomSheetText;

    @BindView(R.id.copy)
    LinearLayout copyLayout;

    /**
     * The "MESSAGE" key used here must match the one read in onCreateView.
     */
    public static DeleteMessageFragment newInstance(Message message) {
        Bundle args = new Bundle();
        args.putParcelable("MESSAGE", message);

        DeleteMessageFragment fragment = new DeleteMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.copy)
    public void copyMessage() {
        // Passes the message read in onCreateView, and dismissing after the callback closes the
        // sheet whatever the host does.
        listener.onCopyMessage(message);
        dismiss();
    }

    @OnClick(R.id.delete)
    public void deleteMessage() {
        listener.onDeleteMessage(message);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException at attach time if the host does not implement
        // DeleteMessageListener.
        listener = (DeleteMessageListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_delete_message_sheet, container, false);
        // Binds the annotated fields and click handlers to this view, so bottomSheetText and
        // copyLayout are null until this runs.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            message = getArguments().getParcelable("MESSAGE");

            if (message != null) {
                bottomSheetText.setText(message.getMessage());

                // Only text messages offer Copy. Visibility is set in both branches, so the
                // row's state never depends on the layout default.
                if (message.getType() != Message.Type.TEXT.getValue())
                    copyLayout.setVisibility(View.GONE);
                else
                    copyLayout.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Implemented by the host context, and copy is offered only for text messages.
     */
    public interface DeleteMessageListener {
        void onCopyMessage(Message message);
        void onDeleteMessage(Message message);
    }
}
