package com.caldetro.caldetro.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers the entry-part tests share: following the screens the app starts, typing, tapping,
 * list rows and the SMS code the phone sign-in "sent".
 */
public abstract class SignupTestBase extends AppTest {

    /** The app keeps guest mode and the language in static fields: each test starts afresh. */
    @Before
    public void freshAppState() {
        MainActivity.guestMode = false;
        MainActivity.pendingAction = "";
        MainActivity.languageOverride = "";
    }

    /** The onboarding slides, as the app opens them from its launcher for a person not signed in. */
    protected TutorialActivity onboarding() {
        return followTo(startApp(), TutorialActivity.class);
    }

    /** The sign-up / sign-in choice, reached from the app's start by skipping the slides. */
    protected SignUpInActivity signUpChoice() {
        TutorialActivity tutorial = onboarding();
        tap(tutorial, R.id.skipTV);
        return next(tutorial);
    }

    /** The sign-in screen, from the app's start through the choice's "Sign in". */
    protected SignInActivity signInScreen() {
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.signInBtn);
        return next(choice);
    }

    /** The app started from its launcher: the home screen it settles on (after its language restart). */
    protected Activity home() {
        Activity screen = startApp();
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = next(screen);
        }
        return screen;
    }

    /** The signed-in student's profile tab on the home screen, its rows laid out. */
    protected MainActivity profileTab() {
        MainActivity main = (MainActivity) home();
        waitUntil(() -> main.findViewById(R.id.bottomBar) != null);
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        idle();
        waitUntil(() -> main.findViewById(R.id.studentProfileRv) != null
                && row(main.findViewById(R.id.studentProfileRv), main.getString(R.string.settings)) != null);
        return main;
    }

    /** The signed-in tutor's profile tab on the tutor home the app opens, its rows laid out. */
    protected Activity tutorProfileTab() {
        Activity home = followTo(startApp(), TutorActivity.class);
        // the tutor home stores the tutor's profile from its answer, blocking the screen until then
        waitForKeptTutor();
        waitUntil(() -> home.findViewById(R.id.bottomBar) != null);
        ((BottomNavigationView) home.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        idle();
        waitUntil(() -> home.findViewById(R.id.studentProfileRv) != null
                && row(home.findViewById(R.id.studentProfileRv), home.getString(R.string.settings)) != null);
        return home;
    }

    /** Taps the profile tab's row with the text: the screen it opens. */
    protected <T extends Activity> T profileRow(Activity main, String text) {
        tapRow(main.findViewById(R.id.studentProfileRv), text);
        return opened(main);
    }

    /** Picks an entry of the shown dialog's list (single choice or plain items). */
    protected void pickInDialog(String text) {
        // the list may come with an answer of the back-end: wait until a dialog shows it
        waitUntil(() -> dialogList() != null);
        android.widget.ListView list = dialogList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    private static android.widget.ListView dialogList() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
    }

    /** Follows the activities started from {@code from} until one of the given type opens. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followTo(Activity from, Class<T> type) {
        Activity screen = from;
        for (int i = 0; i < 6; i++) {
            if (type.isInstance(screen)) {
                return (T) screen;
            }
            Activity current = screen;
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            screen = next(current);
        }
        throw new AssertionError(type.getSimpleName() + " was not reached; last " + screen.getClass().getSimpleName());
    }

    /** The intent of the next activity {@code from} started, without opening it. */
    protected Intent started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }

    /**
     * Taps the text itself in a list row (a button of the row rather than the row): the text view
     * when it takes clicks, else its nearest parent that does.
     */
    protected void tapTextIn(RecyclerView list, String text) {
        waitUntil(() -> row(list, text) != null);
        View view = textView(row(list, text), text);
        while (view != list && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    protected String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code in the last SMS the phone sign-in stand-in sent to the number (from its log). */
    protected String smsCodeFor(String phone) {
        waitUntil(() -> lastSmsCode(phone) != null);
        return lastSmsCode(phone);
    }

    private static String lastSmsCode(String phone) {
        Pattern pattern = Pattern.compile("SMS to " + Pattern.quote(phone) + ": (\\d{6})");
        String code = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs) {
            Matcher m = pattern.matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }
}
