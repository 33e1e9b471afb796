package com.caldetro.caldetro.student;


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
        MainActivity activity = (MainActivity) openHome();
        waitUntil(() -> activity.findViewById(R.id.bottomBar) != null);
        return activity;
    }

    /** The signed-in student's profile tab, its rows laid out. */
    protected MainActivity openProfileTab() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        selectTab(main, R.id.tab_profile);
        waitUntil(() -> main.findViewById(R.id.studentProfileRv) != null
                && row(main.findViewById(R.id.studentProfileRv), main.getString(R.string.settings)) != null);
        return main;
    }

    /** The notifications list, as the profile tab's row opens it. */
    protected Activity openNotifications() {
        MainActivity main = openProfileTab();
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.notifications));
        return opened(main);
    }

    /** Taps the notification with the title in the list: the screen it opens. */
    protected <T extends Activity> T openNotification(Activity list, String title) {
        tapRow(list.findViewById(R.id.notificationsRv), title);
        return opened(list);
    }

    /** Adds a notification for Sara (account 1) with the action code and content. */
    protected void notifySara(String title, int code, String content) {
        com.google.gson.JsonObject action = new com.google.gson.JsonObject();
        action.addProperty("code", code);
        action.addProperty("content", content);
        JsonObject notification = new JsonObject();
        notification.addProperty("accountId", 1);
        notification.addProperty("notificationTitle", title);
        notification.addProperty("notificationText", title);
        notification.addProperty("timestamp", 1700172800);
        notification.addProperty("read", false);
        notification.add("notificationAction", action);
        backend.store().insert("notifications", notification);
    }

    protected void selectTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(tab);
        idle();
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
