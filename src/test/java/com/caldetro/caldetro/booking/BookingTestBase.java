package com.caldetro.caldetro.booking;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The booking tests' steps, as a person takes them (AppTest starts the back-end stand-in at its
 * seed and signs in): tap through the screens the app opens.
 */
public abstract class BookingTestBase extends AppTest {

    static final String STUDENT = "student@caldetro.test";
    static final String STUDENT_PASSWORD = "student123";

    /** The app's date format, as the back end writes slot and session dates. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");

    /** Types the text into the field and presses the keyboard's search key. */
    protected void typeAndSearch(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Waits for a list row showing the text (the list's texts go in the failure message). */
    protected void waitForRow(RecyclerView list, String text) {
        try {
            waitUntil(() -> row(list, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row shows \"" + text + "\" in:\n" + texts(list), e);
        }
    }

    /** A GET to the back-end stand-in as the signed-in student (another client of the API). */
    protected JsonElement get(String path) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
            connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                    .encodeToString((STUDENT + ":" + STUDENT_PASSWORD).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            try (java.io.InputStream in = connection.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A POST with a JSON body to the back-end stand-in as the signed-in student. */
    protected JsonObject post(String path, String json) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                    .encodeToString((STUDENT + ":" + STUDENT_PASSWORD).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the week calendar's cell of the tutor's first free hour: a free half hour with the next
     * half hour of its day free too, which the calendar pairs with it (a lone half hour left at the
     * end of a day is not bookable: a session lasts more than half an hour). The calendar opens on
     * the week of the tutor's first slot, a day a column. Returns the slot's date and hour
     * ("d-M-yyyy HH:mm", the app's date format).
     */
    protected String tapFirstFreeHour(Activity calendar, long tutorId) {
        RecyclerView week = calendar.findViewById(com.caldetro.caldetro.R.id.weekRv);
        JsonArray slots = get("v2/tutor/" + tutorId + "/availability").getAsJsonArray();
        JsonObject first = null;
        for (int i = 0; first == null; i++) {
            JsonObject slot = slots.get(i).getAsJsonObject();
            JsonObject next = slots.get(i + 1).getAsJsonObject();
            if (!slot.get("booked").getAsBoolean() && !next.get("booked").getAsBoolean()
                    && next.get("date").equals(slot.get("date"))
                    && next.get("fromHour").equals(slot.get("toHour")) && next.get("fromMinute").equals(slot.get("toMinute"))) {
                first = slot;
            }
        }
        long day = ChronoUnit.DAYS.between(LocalDate.parse(slots.get(0).getAsJsonObject().get("date").getAsString(), DAY),
                LocalDate.parse(first.get("date").getAsString(), DAY));
        int hour = first.get("fromHour").getAsInt();
        int minute = first.get("fromMinute").getAsInt();
        tapCell(week, (hour - 6) * 14 + (minute == 30 ? 7 : 0) + (int) day);
        return first.get("date").getAsString() + String.format(" %02d:%02d", hour, minute);
    }

    /**
     * Taps the cell once it shows as free: the calendar shows the slots after it has indexed them
     * in the background and moved to the week of the first one.
     */
    protected void tapCell(RecyclerView week, int position) {
        int free = androidx.core.content.ContextCompat.getColor(week.getContext(), R.color.available_calendar);
        AtomicReference<View> cell = new AtomicReference<>();
        waitUntil(() -> {
            week.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            week.layout(0, 0, 1080, week.getMeasuredHeight());
            RecyclerView.ViewHolder holder = week.findViewHolderForAdapterPosition(position);
            cell.set(holder == null ? null : holder.itemView);
            return holder != null && holder.itemView.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) holder.itemView.getBackground()).getColor() == free;
        });
        tap(cell.get());
    }

    /** A course as the back-end serves it, in the app's model. */
    protected com.caldetro.caldetro.api.model.Course course(long courseId) {
        return new com.google.gson.Gson().fromJson(get("v1/course/" + courseId), com.caldetro.caldetro.api.model.Course.class);
    }

    /** The student's home page, its search bar shown. */
    protected MainActivity openMain() {
        MainActivity main = (MainActivity) openHome();
        waitUntil(() -> main.findViewById(R.id.card_search) != null && main.findViewById(R.id.card_search).isShown());
        return main;
    }

    /** The search screen, as the home page's search bar opens it. */
    protected StudentSearchingActivity openSearch() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.card_search));
        return opened(main);
    }

    /** The session-type screen, as the search opens it for the course found by its name. */
    protected Activity sessionTypeFor(long courseId) {
        String name = course(courseId).getCourseName();
        StudentSearchingActivity search = openSearch();
        typeAndSearch(search.findViewById(R.id.searchEt), name);
        tapRow(search.findViewById(R.id.searchRv), name);
        return opened(search);
    }

    /** The screen a row of the student's profile tab (its title's string) opens. */
    protected Activity fromProfileTab(int title) {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.tab_profile);
        idle();
        waitUntil(() -> main.findViewById(R.id.studentProfileRv) != null);
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(title));
        return opened(main);
    }

    /** Taps the row of the session-type list (0 in person, 1 online). */
    protected void tapSessionType(Activity sessionType, int position) {
        android.widget.ListView list = sessionType.findViewById(com.caldetro.caldetro.R.id.typeListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(position);
        View clickable = clickableIn(row);
        tap(clickable != null ? clickable : row);
    }

    /** Online search for the course, then the tutor's row of the listing: the tutor's profile. */
    /** Karim's profile from the listing, Book, per hour: the calendar. */
    protected CalendarActivity calendarFromProfile() {
        Activity profile = profileFromListing(1, "Karim");
        tap(profile.findViewById(R.id.bookButton));
        return perHour(opened(profile));
    }

    /** Per hour, once the options show (after the tutor's packages were asked for): the calendar. */
    protected CalendarActivity perHour(Activity hourOrPackage) {
        waitUntil(() -> hourOrPackage.findViewById(R.id.perHourLayout).isShown());
        tap(hourOrPackage.findViewById(R.id.perHourLayout));
        return opened(hourOrPackage);
    }

    protected Activity profileFromListing(long courseId, String tutorName) {
        Activity sessionType = sessionTypeFor(courseId);
        tapSessionType(sessionType, 1);
        Activity listing = opened(sessionType);
        tapRow(listing.findViewById(com.caldetro.caldetro.R.id.tutorsRv), tutorName);
        Activity profile = opened(listing);
        // the tutor's courses and reviews have arrived
        waitUntil(() -> ((android.widget.TextView) profile.findViewById(com.caldetro.caldetro.R.id.coursesTitle)).getText().toString().endsWith(" courses")
                && !((android.widget.TextView) profile.findViewById(com.caldetro.caldetro.R.id.reviewsTitle)).getText().toString().isEmpty());
        return profile;
    }

    /** The fragment of the type the activity shows now (a dialog or bottom sheet included). */
    @SuppressWarnings("unchecked")
    protected <F extends androidx.fragment.app.Fragment> F shown(Activity activity, Class<F> type) {
        waitUntil(() -> find(activity, type) != null);
        return (F) find(activity, type);
    }

    private static androidx.fragment.app.Fragment find(Activity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fragments(activity)) {
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    /** The root view of a fragment, or of its dialog when it draws none itself. */
    protected static View rootOf(androidx.fragment.app.Fragment fragment) {
        if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
            return ((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView();
        }
        return fragment.getView();
    }

    /** On the booking's payment step: waits until the student's payment methods are shown. */
    protected void waitForPaymentMethods(Activity steps) {
        RecyclerView methods = steps.findViewById(com.caldetro.caldetro.R.id.paymentMethodsRv);
        waitUntil(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() > 0);
        // the student's profile (address and phone) has arrived too
        waitForText(steps, "Edit address");
    }

    /** The student's free hours (v1/loyalty) went to an earlier session: a booking is charged in full. */
    protected void spendFreeHours() {
        int free = get("v1/loyalty").getAsJsonObject().get("freeHours").getAsInt();
        records("appointments", "studentId", 1).stream().filter(a -> a.has("appointmentDuration")).findFirst()
                .ifPresent(a -> a.addProperty("freeHours", free));
    }

    /**
     * Lets the answers to requests still under way arrive while their screens are alive (the
     * home page sends many; an answer that came after the test would land in the next one).
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Forgets the toasts shown so far, so that toast() waits for the next one. */
    protected void clearToasts() {
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** The latest toast's text, waiting for one to appear. */
    protected String toast() {
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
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
}
