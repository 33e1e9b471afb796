/*
 * Shows a screen offering to join a community, with a toolbar that has a close icon and a single
 * action row. Tapping the row shows a confirmation dialog and records an analytics event. The
 * dialog's button then leaves the screen through onBackPressed.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.ui.activity.BaseActivity3;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

public class CommunitiesActivity extends BaseActivity3 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.actionTv)
    TextView actionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communities);
        // Must follow setContentView, so the toolbar and action text can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.caldetro_communities));
        // The close icon is tinted white to sit on this toolbar.
        ToolbarUtil.tintToolbarClose(this, getSupportActionBar(), R.color.white);
        actionTv.setText(getString(R.string.join_a_community));
    }

    @OnClick(R.id.actionLayout)
    public void request() {
        // The OK button leaves the screen through onBackPressed.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onBackPressed();
        DialogHelper.showDialog(this, new AlertDialog.Builder(this)
                .setTitle(getString(R.string.caldetro_communities))
                .setMessage(getString(R.string.succesfully_requested_community))
                .setPositiveButton(getString(R.string.ok).toUpperCase(), onClickListener)
                .create());

        // The event is logged as soon as the dialog is shown, not when it is confirmed.
        AnalyticsTracker.getInstance(this).trackUserRequestedCommunities();

    }
}
