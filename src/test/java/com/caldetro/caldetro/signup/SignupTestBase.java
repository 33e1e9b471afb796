package com.caldetro.caldetro.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;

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
        backend.reset();
        System.setProperty("caldetro.geonames.url", backend.baseUrl());
        // ApiService reads its base URL once, possibly before the stand-in ran.
        com.caldetro.caldetro.api.service.ApiService.retrofitBuilder.baseUrl(backend.baseUrl());
    }

    /** Signs a seeded account in as the app does (session credentials) and caches its profile. */
    protected void signIn(String email, String password) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.caldetro.caldetro.session.SessionManager session = new com.caldetro.caldetro.session.SessionManager(app);
        session.setUsername(email);
        session.setPassword(password);
        session.setLoggedIn(true);
        boolean[] done = {false};
        new com.caldetro.caldetro.api.service.StudentRepository(app).getStudentProfile2(
                new com.caldetro.caldetro.api.service.callback.ApiCallback<com.caldetro.caldetro.api.model.Student, String>() {
                    @Override
                    public void onSuccess(com.caldetro.caldetro.api.model.Student result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String error) {
                        throw new AssertionError(error);
                    }
                });
        waitUntil(() -> done[0]);
    }

    /** Picks an entry of the shown dialog's list (single choice or plain items). */
    protected void pickInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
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

    protected void tap(View view) {
        view.performClick();
        idle();
    }

    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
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

    /**
     * Taps the row of a list that shows the text (after laying the list out): the text view itself
     * when it takes clicks, else the nearest parent that does.
     */
    protected void tapRow(RecyclerView list, String text) {
        waitUntil(() -> listShows(list, text));
        View view = textView(list, text);
        while (view != list && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Whether a row of the list (laid out now) shows the text. */
    protected static boolean listShows(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return textView(list, text) != null;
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

    /** The texts of the visible text views under the view, one a line (e.g. a dialog's). */
    protected static String viewText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
