/*
 * Shows a zero balance in the given currency and offers a card that opens the search screen so the
 * student can buy a package. The currency arrives as the CURRENCY extra, which MyCreditsActivity
 * sets when it finds no balance and no sessions. The language is applied before the layout is
 * inflated.
 */
package com.caldetro.caldetro.ui.student.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.theme.LanguageHelper;

public class NoCreditsActivity extends AppCompatActivity {

    @BindView(R.id.doneView)
    CardView doneView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.creditsTv)
    TextView creditsTv;
    /**
     * Currency text from the intent; it is used only to build the balance label.
     */
    String currency;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.my_credits));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (drawable != null)
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    /**
     * Starts StudentSearchingActivity without finishing, so back returns to this screen.
     */
    @OnClick({R.id.doneView})
    public void buyPackage() {
        ActivityUtil.startActivity(this, new Intent(this, StudentSearchingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any locale it sets applies to the inflated layout.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_no_credits);
        ButterKnife.bind(this);

        // The label is set only when the intent has extras; for example, a CURRENCY of "€"
        // displays "€ 0".
        if (getIntent() != null && getIntent().getExtras() != null) {
            currency = getIntent().getStringExtra("CURRENCY");
            creditsTv.setText(currency + " 0");
        }

        setupToolbar();
    }

    /**
     * Maps the up arrow to back, then lets the superclass handle any other items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
