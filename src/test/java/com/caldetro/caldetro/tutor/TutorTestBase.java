package com.caldetro.caldetro.tutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.caldetro.ui.tutor.application.fragment.TutorProgressFragment;
import com.caldetro.caldetro.ui.tutor.fragment.TutorProfileFragment;
import com.caldetro.stub.server.TutorEndpoints;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tutor-side tests: the back-end stand-in back at its seed (with the tutor part's
 * records), a tutor signed in through the app's LoginService with the tutor side switched on, and
 * the app started from its launcher up to the tutor home. A tall screen lays out the checklists and
 * lists whole.
 */
@Config(qualifiers = "+h1600dp")
public abstract class TutorTestBase extends AppTest {

    protected static final String TUTOR = "tutor@caldetro.test";
    protected static final String PASSWORD = "tutor123";

    @Before
    public void tutorRecords() {
        TutorEndpoints.seed(backend.store());
    }

    /** Signs the tutor in (the app then switches to the tutor side) and starts it: the tutor home. */
    protected TutorActivity openTutorHome(String email) {
        signIn(email, PASSWORD);
        return startTutorHome();
    }

    /** Starts the app from its launcher again (signed in, tutor side on): the tutor home. */
    protected TutorActivity startTutorHome() {
        Activity screen = startApp();
        assertTrue("reached " + screen.getClass().getSimpleName(), screen instanceof MainActivity);
        // the first MainActivity of a run saves the language and restarts itself once
        Activity main = screen;
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity tutorHome = next(main);
        if (tutorHome instanceof MainActivity) {
            tutorHome = opened(tutorHome);
        }
        assertTrue("reached " + tutorHome.getClass().getSimpleName(), tutorHome instanceof TutorActivity);
        return (TutorActivity) tutorHome;
    }

    protected Intent peekNext(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Clicks the nearest clickable view around the visible text (a row, a button, a label). */
    protected void clickText(Activity activity, String text) {
        View found = findText(activity.getWindow().getDecorView(), text);
        assertTrue("no visible \"" + text + "\" on " + activity.getClass().getSimpleName() + ":\n" + screenText(activity), found != null);
        View target = found;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        tap(target != null ? target : found);
    }

    /** The first visible text view whose text contains the text, or null. */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = findText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The fragment shown in the tutor home's content frame. */
    protected static Fragment currentTab(TutorActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Signs the tutor in and taps an item of the application checklist: the screen it opens. */
    protected <T extends Activity> T openFromChecklist(String email, int item) {
        TutorActivity home = openTutorHome(email);
        waitUntil(() -> currentTab(home) instanceof TutorProgressFragment);
        waitForText(home, home.getString(item));
        clickText(home, home.getString(item));
        return opened(home);
    }

    /** Signs the tutor in and opens the notifications list from the profile tab. */
    protected Activity openNotifications(String email) {
        TutorActivity home = openTutorHome(email);
        selectTab(home, R.id.tab_profile);
        waitUntil(() -> currentTab(home) instanceof TutorProfileFragment);
        clickText(home, home.getString(R.string.notifications));
        return opened(home);
    }

    /** Taps a bottom-bar tab of the tutor home. */
    protected void selectTab(TutorActivity home, int tabId) {
        tap(((BottomNavigationView) home.findViewById(R.id.bottomBar)).findViewById(tabId));
    }

    /** The dialog shown last (an AlertDialog or a ProgressDialog). */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the AlertDialog shown last. */
    protected void pressDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
        } else {
            tap(((android.app.AlertDialog) dialog).getButton(which));
        }
    }

    /** Clicks the row or button showing the text in the dialog shown last. */
    protected void clickInDialog(String text) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", found != null);
        for (View row = found; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.ListView) {
                android.widget.ListView list = (android.widget.ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                idle();
                return;
            }
        }
        View target = found;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        tap(target != null ? target : found);
    }

    /** Picks the item at the position of the list shown in the dialog shown last. */
    protected void pickInDialogList(int position) {
        android.widget.ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("no list in the dialog", list != null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** A small file on the device, as a picker would return it. */
    protected static android.net.Uri deviceFile(String name, String content) {
        try {
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return android.net.Uri.fromFile(file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the activity the screen started for a result (e.g. a file chooser). */
    protected void answerStartedForResult(Activity screen, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(screen.getClass().getSimpleName() + " started nothing for a result", started != null);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** The files the stand-in holds for the account, by tag. */
    protected java.util.List<String> fileTags(String email) {
        long accountId = backend.store().accountByEmail(email).get("id").getAsLong();
        java.util.List<String> tags = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : backend.store().all("tutorFiles")) {
            if (e.getAsJsonObject().get("accountId").getAsLong() == accountId) {
                tags.add(e.getAsJsonObject().get("fileTag").getAsString());
            }
        }
        return tags;
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stand-in's tutor record of the account. */
    protected JsonObject tutorRecord(String email) {
        JsonObject account = backend.store().accountByEmail(email);
        return backend.store().byId("tutors", account.get("tutorId").getAsLong());
    }
}
