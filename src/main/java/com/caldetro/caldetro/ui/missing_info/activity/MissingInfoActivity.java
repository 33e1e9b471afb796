/*
 * Shows a screen asking the user to update missing details, with its texts set in bundled Roboto
 * fonts. Tapping the next area opens MissingProfileActivity and passes on any FROM_SCREEN extra
 * this screen received. The cancel icon just closes the screen. The view fields stay null until
 * ButterKnife.bind fills them in onCreate.
 */
package com.caldetro.caldetro.ui.missing_info.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;

public class MissingInfoActivity extends AppCompatActivity {

    @BindView(R.id.updateTv)
    TextView updateTv;

    @BindView(R.id.descriptionTv)
    TextView descriptionTv;

    @BindView(R.id.nextTv)
    TextView nextTv;

    @BindView(R.id.cancelView)
    ImageView cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the layout is inflated after it is
        // set.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_missing_info);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorRebook));

        applyTypefaces();

    }

    private void applyTypefaces() {
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto-bold.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        updateTv.setTypeface(boldTypeface);
        nextTv.setTypeface(mediumTypeface);
        descriptionTv.setTypeface(boldTypeface);
    }

    @OnClick(R.id.nextLayout)
    public void goNext() {
        Intent intent = new Intent(this, MissingProfileActivity.class);
        // The extra is copied only when present, so a launch without FROM_SCREEN leads to a
        // profile screen that has none either.
        if (getIntent() != null && getIntent().getStringExtra("FROM_SCREEN") != null) {
            intent.putExtra("FROM_SCREEN", getIntent().getStringExtra("FROM_SCREEN"));
        }
        startActivity(intent);
    }

    @OnClick(R.id.cancelView)
    public void cancelUpdate() {
        finish();
    }

}
