/*
 * ButterKnife view binding for FileComplaintActivity. It assigns five view fields. Three of them,
 * the floating button, the send card and the feedback card, are each found once, cast to the field
 * type, given a debouncing click listener and kept in a private field. Those three fields let
 * unbind detach each listener and drop the views, after clearing all five activity fields.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldetro.caldetro.R;

public class FileComplaintActivity_ViewBinding
        implements Unbinder
{
    private FileComplaintActivity target;

    private View fabView;
    private View actionLayoutView;
    private View feedbackCardView;

    /**
     * Uses the decor view as the root, so the layout must already be set.
     */
    public FileComplaintActivity_ViewBinding(FileComplaintActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public FileComplaintActivity_ViewBinding(final FileComplaintActivity target,
                                             View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedbackTv,
                "field 'feedbackEt'", EditText.class);
        // One lookup serves both the field and the click handler; castView then checks the type
        // against the field.
        View view = Utils.findRequiredView(source, R.id.fab,
                "field 'callFab' and method 'callCaldetro'");
        target.callFab = Utils.castView(view, R.id.fab, "field 'callFab'",
                FloatingActionButton.class);
        // Kept so unbind can remove this listener later; the shared local view is reused for the
        // next two lookups.
        fabView = view;
        // Debouncing drops rapid repeat taps, so one tap opens the dialer only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.callCaldetro();
            }
        });
        view = Utils.findRequiredView(source, R.id.actionLayout,
                "field 'sendLayout' and method 'sendComplaint'");
        target.sendLayout = Utils.castView(view, R.id.actionLayout, "field 'sendLayout'",
                CardView.class);
        actionLayoutView = view;
        // A quick double tap cannot call sendComplaint twice, which would set the result and
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.sendComplaint();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackCard,
                "field 'feedbackCard' and method 'focusOnFeedback'");
        target.feedbackCard = Utils.castView(view, R.id.feedbackCard, "field 'feedbackCard'",
                CardView.class);
        feedbackCardView = view;
        // Routes taps anywhere on the card to focusOnFeedback, not just taps on the text field.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.focusOnFeedback();
            }
        });
    }

    @Override
    public void unbind()
    {
        FileComplaintActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.feedbackEt = null;
        target.callFab = null;
        target.sendLayout = null;
        target.feedbackCard = null;

        // Each stored view's listener is cleared before the view reference is dropped, so no
        // listener keeps the activity reachable.
        fabView.setOnClickListener(null);
        fabView = null;
        actionLayoutView.setOnClickListener(null);
        actionLayoutView = null;
        feedbackCardView.setOnClickListener(null);
        feedbackCardView = null;
    }
}
