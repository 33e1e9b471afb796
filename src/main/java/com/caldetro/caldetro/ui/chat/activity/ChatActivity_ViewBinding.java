/*
 * Wires ChatActivity's views and click handlers from a root view, which is the window's decor view
 * by default. The constructor assigns each required view to its field. It attaches debouncing
 * click listeners to the chat list and the rebook, edit and share views, and keeps those four
 * views so unbind can detach the listeners. unbind nulls every field it set and then removes the
 * listeners; it works once per binding.
 */
package com.caldetro.caldetro.ui.chat.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewRebookSession;
    private View viewChatList;
    private View viewEditSession;
    private View viewShareFile;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Searches the whole window, so setContentView must already have run when this binding is
        // built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, with a message naming the field and the
        // method that need it. castView then throws the same way if the view isn't a RecyclerView.
        view = Utils.findRequiredView(source, R.id.chat_list, "field 'chatRv' and method 'chatRvClicked'");
        target.chatRv = Utils.castView(view, R.id.chat_list, "field 'chatRv'", RecyclerView.class);
        viewChatList = view;
        // ButterKnife's debouncing listener drops a click that arrives before the re-enable task,
        // posted after the previous debounced click, has run. That flag is shared by every
        // debounced view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatRvClicked();
            }
        });
        target.chatMessageEt = Utils.findRequiredViewAsType(source, R.id.messageEt, "field 'chatMessageEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rebookSessionTv, "field 'rebookSessionTv' and method 'rebookSession'");
        target.rebookSessionTv = Utils.castView(view, R.id.rebookSessionTv, "field 'rebookSessionTv'", TextView.class);
        viewRebookSession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rebookSession();
            }
        });
        view = Utils.findRequiredView(source, R.id.editSessionTv, "field 'editSessionTv' and method 'editSession'");
        target.editSessionTv = Utils.castView(view, R.id.editSessionTv, "field 'editSessionTv'", TextView.class);
        viewEditSession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSession();
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
        // These fields are plain View, so no type check is made for them.
        target.imageViewAudio = Utils.findRequiredView(source, R.id.imageViewAudio, "field 'imageViewAudio'");
        target.imageViewMic = Utils.findRequiredView(source, R.id.imageViewMic, "field 'imageViewMic'");
        target.dustin = Utils.findRequiredView(source, R.id.dustin, "field 'dustin'");
        target.dustin_cover = Utils.findRequiredView(source, R.id.dustin_cover, "field 'dustin_cover'");
        target.layoutDustin = Utils.findRequiredView(source, R.id.layoutDustin, "field 'layoutDustin'");
        target.layoutMessage = Utils.findRequiredView(source, R.id.layoutMessage, "field 'layoutMessage'");
        target.timeText = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'timeText'", TextView.class);
        target.layoutSlideCancel = Utils.findRequiredView(source, R.id.layoutSlideCancel, "field 'layoutSlideCancel'");
        target.imageViewSend = Utils.findRequiredViewAsType(source, R.id.imageViewSend, "field 'imageViewSend'", ImageView.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.recordLayout, "field 'recordLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.shareFileIv, "field 'shareFileIv' and method 'openChooser'");
        target.shareFileIv = Utils.castView(view, R.id.shareFileIv, "field 'shareFileIv'", ImageView.class);
        viewShareFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChooser();
            }
        });
        // Optional lookup: a layout without this stub leaves the field null instead of throwing.
        target.stub = Utils.findOptionalViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind reaches the check and
        // throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatRv = null;
        target.chatMessageEt = null;
        target.rebookSessionTv = null;
        target.editSessionTv = null;
        target.rootLayout = null;
        target.imageViewAudio = null;
        target.imageViewMic = null;
        target.dustin = null;
        target.dustin_cover = null;
        target.layoutDustin = null;
        target.layoutMessage = null;
        target.timeText = null;
        target.layoutSlideCancel = null;
        target.imageViewSend = null;
        target.recordLayout = null;
        target.shareFileIv = null;
        target.stub = null;

        // Listeners are removed through the views saved at bind time, since the activity's fields
        // were just nulled.
        viewChatList.setOnClickListener(null);
        viewChatList = null;
        viewRebookSession.setOnClickListener(null);
        viewRebookSession = null;
        viewEditSession.setOnClickListener(null);
        viewEditSession = null;
        viewShareFile.setOnClickListener(null);
        viewShareFile = null;
    }
}
