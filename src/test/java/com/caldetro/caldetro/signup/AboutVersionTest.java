/*
 * Signs in as the student, opens Settings from the profile tab and then About, and expects a row
 * reading the package's version code and version name joined by " / ". The expected text is read
 * from the package manager while the test runs, so no version value is written into the test.
 */
package com.caldetro.caldetro.signup;

import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.settings.activity.AboutUsActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;

import org.junit.Test;

/** Settings -> About shows the app's version code and name (VersionCodeNamePreference). */
public class AboutVersionTest extends SignupTestBase {

    @Test
    public void aboutShowsTheVersionCodeAndName() throws Exception {
        signIn("student@caldetro.test", "student123");
        MainActivity main = profileTab();
        SettingsActivity settings = profileRow(main, main.getString(R.string.settings));
        tapRow(settings.findViewById(R.id.settingsRv), settings.getString(R.string.about));
        AboutUsActivity about = next(settings);
        PackageInfo app = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        // The About rows sit in the preference library's own recycler view, so they are looked up
        // by that library's id rather than an app layout id.
        RecyclerView rows = about.findViewById(androidx.preference.R.id.recycler_view);
        waitUntil(() -> row(rows, app.versionCode + " / " + app.versionName) != null);
    }
}
