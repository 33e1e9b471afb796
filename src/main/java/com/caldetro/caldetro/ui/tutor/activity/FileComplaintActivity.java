/*
 * Collects complaint text and returns it to the calling activity. Send puts the text in the
 * SELECT_COMPLAINT extra with RESULT_OK and finishes, and an empty field only shows a toast. The
 * floating button opens the dialer with a number from resources. Tapping the card focuses the
 * field and forces the keyboard open, and losing focus hides it. The toolbar's up arrow goes
 * through onBackPressed, which finishes without a result, so the caller receives RESULT_CANCELED.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldetro.caldetro.R;

public class FileComplaintActivity
        extends AppCompatActivity
{
    @BindView(R.id.toolbar)
    Toolbar            toolbar;
    @BindView(R.id.feedbackTv)
    EditText           feedbackEt;
    @BindView(R.id.fab)
    FloatingActionButton callFab;
    @BindView(R.id.actionLayout)
    CardView           sendLayout;
    @BindView(R.id.feedbackCard) CardView feedbackCard;

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.file_complaint));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrow = ContextCompat
                    .getDrawable(this, R.drawable.ic_arrow_back);
            // The arrow is tinted black only when the drawable loads, and it is set as the up
            // indicator either way.
            if(backArrow != null)
                backArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }

        feedbackEt.requestFocus();
        // The second requestFocus call's return value decides whether the keyboard is forced
        // visible when the window shows.
        if(feedbackEt.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        feedbackEt.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                    hideKeyboard(v);
            }
        });
    }

    @OnClick(R.id.fab)
    public void callCaldetro()
    {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the number in the dialer and does not place the call, so no
        // call permission is needed.
        callIntent.setData(Uri.parse(getString(R.string.call_caldetro)));
        startActivity(callIntent);
    }

    @OnClick(R.id.actionLayout)
    public void sendComplaint()
    {
        // TextUtils.isEmpty is true for null or zero-length text; whitespace-only text still
        // passes.
        if (!TextUtils.isEmpty(feedbackEt.getText()))
        {
            Intent input = new Intent();
            // getText returns an Editable, so the extra is stored as a CharSequence, and the
            // caller must read it that way.
            input.putExtra("SELECT_COMPLAINT", feedbackEt.getText());
            setResult(Activity.RESULT_OK, input);
            finish();
        }
        else
            Toast.makeText(this, getString(R.string.please_fill_all_fields),
                    Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.feedbackCard)
    public void focusOnFeedback()
    {
        feedbackEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the focus
        // listener does when focus leaves the field.
        imm.showSoftInput(feedbackEt, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The token comes from the view that lost focus, so that view must still be attached to
        // the window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_complaint);

        ButterKnife.bind(this);

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();

        // The up arrow maps to back; super is still called, and its result is returned.
        if (id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(menuItem);
    }
}
