package com.caldetro.caldetro.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

/** The language switch: Arabic chosen in Settings, the home the app restarts on reads in Arabic. */
public class LanguageSwitchTest extends SignupTestBase {

    private final Locale before = Locale.getDefault();

    /** The app sets the JVM's default locale along with its own. */
    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void arabicChosenInSettingsGreetsOnTheHomeInArabic() {
        signIn("student@caldetro.test", "student123");
        MainActivity main = profileTab();
        SettingsActivity settings = profileRow(main, main.getString(R.string.settings));
        tapRow(settings.findViewById(R.id.settingsRv), settings.getString(R.string.switch_language));
        pickInDialog(settings.getString(R.string.arabic));

        Activity home = next(settings);
        while (shadowOf(home).peekNextStartedActivity() != null) {
            home = next(home);
        }
        waitForText(home, "مرحباً Sara Haddad");
    }
}
