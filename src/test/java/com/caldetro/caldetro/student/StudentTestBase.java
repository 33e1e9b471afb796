package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The student tests' steps: the back-end stand-in at its seed, the seeded student Sara signed in
 * through the app's LoginService, MainActivity as the app opens it, then taps as a person does.
 */
public abstract class StudentTestBase extends AppTest {

    static final String STUDENT = "student@caldetro.test";
    static final String PASSWORD = "student123";

    protected void signIn() {
        AtomicReference<String> outcome = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login2(STUDENT, PASSWORD, new LoginService.LoginListener() {
            @Override
            public void onSuccess(String result) {
                outcome.set("ok");
            }

            @Override
            public void onFailure2(String error) {
                outcome.set("failed: " + error);
            }
        });
        waitUntil(() -> outcome.get() != null);
        assertEquals("base " + com.caldetro.caldetro.api.service.ApiService.retrofitBuilder.build().baseUrl(), "ok", outcome.get());
    }

    /** MainActivity as the app shows it to the signed-in student (after its language restart). */
    protected MainActivity openMain() {
        Activity main = launch(MainActivity.class, new Intent());
        if (shadowOf(main).peekNextStartedActivity() != null) {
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

    protected void tap(View view) {
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** Waits for a list row showing the text and taps the first clickable view in it. */
    protected void tapRow(RecyclerView list, String text) {
        waitUntil(() -> row(list, text) != null);
        View row = row(list, text);
        View clickable = clickableIn(row);
        tap(clickable != null ? clickable : row);
    }

    /** The list's row showing the text, scrolling the list (across or down) until it is laid out. */
    protected static View row(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < Math.max(count, 1); position++) {
            if (position > 0) {
                list.scrollToPosition(position);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static View clickableIn(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
