package com.caldetro.caldetro.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/**
 * The student tests' steps: the back-end stand-in at its seed, the seeded student Sara signed in
 * through the app's LoginService, MainActivity as the app opens it, then taps as a person does.
 */
public abstract class StudentTestBase extends AppTest {

    static final String STUDENT = "student@caldetro.test";
    static final String PASSWORD = "student123";

    /** The app started from its launcher: MainActivity as it shows it to the signed-in student (after its language restart). */
    protected MainActivity openMain() {
        Activity main = startApp();
        while (!(main instanceof MainActivity) || shadowOf(main).peekNextStartedActivity() != null) {
            main = next(main);
        }
        MainActivity activity = (MainActivity) main;
        waitUntil(() -> activity.findViewById(R.id.bottomBar) != null);
        return activity;
    }

    protected void selectTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(tab);
        idle();
    }

    /** The screen the activity started last, launched. */
    protected <T extends Activity> T opened(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    protected void waitForToast(String text) {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    /** The texts of the dialog shown last (empty when none is showing). */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected JsonObject record(String collection, long id) {
        return backend.store().byId(collection, id);
    }

    protected static boolean containsId(Iterable<JsonElement> array, long id) {
        for (JsonElement element : array) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }
}
