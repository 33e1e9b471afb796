/*
 * Connects DialogsFragment's view fields to the views in its inflated layout, wires two click
 * handlers, and releases all of them on unbind. Views are looked up by id under the root view
 * passed in; a missing view, or one of the wrong type, fails with a message naming the field. The
 * refresh and retry layouts get debouncing click listeners that call onRefresh and onRetry, and
 * both views are kept here so unbind can detach those listeners.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldetro.caldetro.R;

public class DialogsFragment_ViewBinding implements Unbinder {
    private DialogsFragment target;
    private View refreshLayoutView;
    private View retryLayoutView;

    public DialogsFragment_ViewBinding(DialogsFragment target, View view) {
        this.target = target;
        target.dialogsRv = Utils
                .findRequiredViewAsType(view, R.id.dialogs_list,"field 'dialogsRv'",
                        RecyclerView.class);
        target.emptyDialogs = Utils
                .findRequiredViewAsType(view, R.id.empty_dialogs,"field 'emptyDialogs'",
                        LinearLayout.class);
        target.noConnectionDialogs = Utils
                .findRequiredViewAsType(view, R.id.no_connection_dialogs,"field 'noConnectionDialogs'",
                        LinearLayout.class);
        target.container = Utils
                .findRequiredViewAsType(view, R.id.chat_container,"field 'container'",
                        CoordinatorLayout.class);
        target.toolbar = Utils
                .findRequiredViewAsType(view, R.id.toolbar,"field 'toolbar'",
                        Toolbar.class);
        // Looked up once and used both as the field value and as the click target, so the error
        // message names both the field and the method.
        View refreshView = Utils
                .findRequiredView(view, R.id.refreshLayout,"field 'refreshLayout' and method 'onRefresh'");
        target.refreshLayout = Utils
                .castView(refreshView, R.id.refreshLayout,"field 'refreshLayout'",
                        RelativeLayout.class);
        refreshLayoutView = refreshView;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefresh();
            }
        });
        View retryView = Utils
                .findRequiredView(view, R.id.retryLayout,"field 'retryLayout' and method 'onRetry'");
        target.retryLayout = Utils
                .castView(retryView, R.id.retryLayout,"field 'retryLayout'",
                        RelativeLayout.class);
        retryLayoutView = retryView;
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetry();
            }
        });
        target.progressBar = Utils
                .findRequiredViewAsType(view, R.id.progressbar,"field 'progressBar'",
                        ProgressBar.class);
    }

    @Override
    public void unbind() {
        DialogsFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulls every bound field so the fragment holds no views after unbind.
        target.dialogsRv = null;
        target.emptyDialogs = null;
        target.noConnectionDialogs = null;
        target.container = null;
        target.toolbar = null;
        target.refreshLayout = null;
        target.retryLayout = null;
        target.progressBar = null;
        refreshLayoutView.setOnClickListener(null);
        refreshLayoutView = null;
        retryLayoutView.setOnClickListener(null);
        retryLayoutView = null;
    }
}
