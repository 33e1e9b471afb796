package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.helper.UpdateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * An installed version older than the latest published one (Remote Config's
 * "android_latest_version", 656) is sent from the splash screen to the update screen, whose
 * button opens the app's page in the store.
 */
public class ForceUpdateTest extends AppTest {

    @Test
    public void anOlderVersionIsAskedToUpdateAndTheButtonOpensTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 600;

        Activity screen = startApp();
        assertTrue("reached " + screen.getClass().getSimpleName(), screen instanceof UpdateActivity);

        tap(screen.findViewById(R.id.update_button));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
