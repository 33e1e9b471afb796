/*
 * Shows a screen where the student requests notes and previouses. onCreate sets the toolbar,
 * title, close icon tint and action label. Tapping the action layout logs an analytics event and
 * shows a confirmation dialog whose OK button leaves the screen.
 */
package com.caldetro.caldetro.ui.student.activity;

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

public class NotesPreviousesActivity extends BaseActivity3 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actionTv)
    TextView actionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notes_previouses);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.notes_and_previouses));
        // Tints the toolbar's close icon white.
        ToolbarUtil.tintToolbarClose(this, getSupportActionBar(), R.color.white);
        actionTv.setText(getString(R.string.request_notes_previouses));

    }

    /**
     * The dialog is shown and the analytics event logged in the same tap; only the OK button's
     * listener calls onBackPressed.
     */
    @OnClick(R.id.actionLayout)
    public void request() {
        DialogHelper.showDialog(this, new AlertDialog.Builder(this)
                .setTitle(getString(R.string.notes_and_previouses))
                .setMessage(getString(R.string.succesfully_requested_notes))
                .setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> {
                    onBackPressed();
                })
                .create());

        AnalyticsTracker.getInstance(this).trackUserRequestedNotesPreviouses();
    }
}
