package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.testing.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MPConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The booking tests' steps, as a person takes them: the back-end stand-in at its seed, sign in
 * through the app's LoginService, then tap through the screens the app opens.
 */
public abstract class BookingTestBase extends AppTest {

    static final String STUDENT = "student@caldetro.test";
    static final String STUDENT_PASSWORD = "student123";

    @Before
    public void bookingSetUp() {
        backend.reset();
        // The app reads the back-end address when ApiService loads, which can be before the
        // stand-in runs (see coord/requests.md); point it at the stand-in again.
        com.caldetro.caldetro.api.service.ApiService.retrofitBuilder.baseUrl(backend.baseUrl());
        MPConfig.getInstance(RuntimeEnvironment.getApplication()).setOfflineMode(() -> true);
    }

    /** Signs the seeded student Sara in through the app's LoginService. */
    protected void signInStudent() {
        AtomicReference<String> outcome = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login2(STUDENT, STUDENT_PASSWORD, new LoginService.LoginListener() {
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
        assertEquals("ok", outcome.get());
    }

    /** Types the text into the field and presses the keyboard's search key. */
    protected void typeAndSearch(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Taps the view (a real click, as ButterKnife's listeners get it). */
    protected void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** Waits for a list row showing the text and taps it: the row's item view is clicked. */
    protected void tapRow(RecyclerView list, String text) {
        waitUntil(() -> row(list, text) != null);
        View row = row(list, text);
        View clickable = clickableIn(row);
        tap(clickable != null ? clickable : row);
    }

    protected static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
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

    /** The visible texts under the view, one a line. */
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

    /** The stand-in's records of a collection whose field has the value. */
    protected List<JsonObject> records(String collection, String field, long value) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = backend.store().all(collection);
        for (JsonElement element : all) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsLong() == value) {
                found.add(record);
            }
        }
        return found;
    }

    /** The screen the activity started last, launched. */
    protected <T extends Activity> T opened(Activity from) {
        waitUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }
}
