/*
 * Shows the booking type screen: applies the chosen language, inflates the layout, binds the
 * toolbar through ButterKnife and makes it the action bar, titled with the select-date string and
 * given a white back arrow.
 */
package com.caldetro.caldetro.ui.booking.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BookingTypeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout and the getString call below see the
        // language set here.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.acitivty_booking_type);
        // Must follow setContentView, because binding the toolbar requires its view to exist.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.select_date_));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.white);
    }

}
