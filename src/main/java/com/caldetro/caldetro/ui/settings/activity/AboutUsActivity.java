/*
 * Hosts the about preference screen under a toolbar with a black-tinted back arrow.
 * attachBaseContext wraps the context with ViewPump before anything else. onCreate places the
 * preference fragment into R.id.container, and the toolbar's home button acts as the back key.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.settings.fragment.AboutPreferenceFragment;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The "About" entry of the settings: hosts the about links (Facebook page, rating, terms, privacy).
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.about));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AboutPreferenceFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home arrow as handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
