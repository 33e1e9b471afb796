/*
 * Drives the booking calendar's options through the app's own screens and checks what the backend
 * stub stored: splitting the cost with invited friends, weekly and daily repeats, in-person
 * sessions and group prices. Each test signs in, reaches the calendar, taps a free hour and opens
 * an option screen. Option screens hand their results back to the calendar by hand, through
 * Robolectric's receiveResult. bookFromSheet then books with the card and returns the appointments
 * that booking created, found by comparing stored ids before and after the final tap.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.activity.GroupPricesActivity;
import com.caldetro.caldetro.ui.booking.activity.RepeatActivity;
import com.caldetro.caldetro.ui.booking.activity.SplitCostActivity;
import com.caldetro.caldetro.ui.booking.fragment.CalendarHoursFragment;
import com.caldetro.caldetro.ui.booking.fragment.PaymentBottomSheetFragment;
import com.caldetro.stub.server.BackendStub;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/** The calendar's options: split the cost with friends, repeat weekly, group prices. */
public class BookingOptionsTest extends BookingTestBase {

    /**
     * Continues from the hours sheet and books with the card (payments accepted); returns the
     * sessions the booking stored (the stand-in also holds seeded sessions of other parts).
     */
    private List<JsonObject> bookFromSheet(CalendarActivity calendar, CalendarHoursFragment hours) {
        // Static flag on the stub that lets the card payment succeed. It is set to true here and
        // not reset by this method.
        BackendStub.paymentsAccepted = true;
        tap(rootOf(hours).findViewById(R.id.continueTv));
        BookingStepsActivity steps = opened(calendar);
        waitForPaymentMethods(steps);
        tap(steps.findViewById(R.id.nextTv));
        DialogFragment confirm = shown(steps, PaymentBottomSheetFragment.class);
        // Ids are collected after the confirm sheet appears but before Book is tapped. The filter
        // below then keeps only appointments created by this tap, not earlier or seeded ones.
        Set<Long> before = StreamSupport.stream(backend.store().all("appointments").spliterator(), false)
                .map(a -> a.getAsJsonObject().get("id").getAsLong()).collect(Collectors.toSet());
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        // Waits for the screen that follows the booking before the store is read again.
        opened(steps);
        return StreamSupport.stream(backend.store().all("appointments").spliterator(), false).map(a -> a.getAsJsonObject())
                .filter(a -> !before.contains(a.get("id").getAsLong())).collect(Collectors.toList());
    }

    @Test
    public void costIsSplitWithInvitedFriends() {
        signIn(STUDENT, STUDENT_PASSWORD);
        CalendarActivity calendar = calendarFromProfile();
        tapFirstFreeHour(calendar, 1);
        CalendarHoursFragment hours = shown(calendar, CalendarHoursFragment.class);
        tap(rootOf(hours).findViewById(R.id.splitTv));
        // The intent is peeked, not taken, before next(), so the same intent can later be passed
        // to receiveResult. Robolectric does not route the split screen's result back to the
        // calendar by itself.
        Intent splitIntent = shadowOf(calendar).peekNextStartedActivity();
        SplitCostActivity split = next(calendar);

        ((EditText) split.findViewById(R.id.phoneEt)).setText("+96170999888");
        // With a phone but no name, adding must fail on the name first.
        tap(split.findViewById(R.id.addTv));
        assertEquals("Enter your friend's name", ((TextView) split.findViewById(R.id.errorTv)).getText().toString());
        ((EditText) split.findViewById(R.id.nameEt)).setText("Omar");
        ((EditText) split.findViewById(R.id.phoneEt)).setText("12");
        // With a name but the phone "12", adding fails on the phone.
        tap(split.findViewById(R.id.addTv));
        assertEquals("Enter a valid phone number", ((TextView) split.findViewById(R.id.errorTv)).getText().toString());
        ((EditText) split.findViewById(R.id.phoneEt)).setText("+96170999888");
        tap(split.findViewById(R.id.addTv));
        // One added friend makes two payers. The share shown here is the amount later checked as
        // the card's last charge.
        waitForText(split, "Each of the 2 of you pays $ 25.5");
        tap(split.findViewById(R.id.doneTv));
        // Hands the split screen's result code and intent to the calendar. idle() then lets the
        // calendar process them before booking starts.
        shadowOf(calendar).receiveResult(splitIntent, shadowOf(split).getResultCode(), shadowOf(split).getResultIntent());
        idle();

        // Without this, the student's free hours would lower the charge and the 25.5 check would
        // fail.
        spendFreeHours();
        JsonObject session = bookFromSheet(calendar, hours).get(0);
        assertEquals("Omar", session.getAsJsonArray("invitees").get(0).getAsJsonObject().get("name").getAsString());
        // The card of account 1 is charged only the student's share, not the full price.
        assertEquals(25.5, records("paymentMethods", "accountId", 1).get(0).get("lastCharge").getAsDouble(), 0.001);
    }

    @Test
    public void sessionIsRepeatedWeekly() {
        signIn(STUDENT, STUDENT_PASSWORD);
        CalendarActivity calendar = calendarFromProfile();
        String slot = tapFirstFreeHour(calendar, 1);
        CalendarHoursFragment hours = shown(calendar, CalendarHoursFragment.class);
        tap(rootOf(hours).findViewById(R.id.repeatTv));
        Intent repeatIntent = shadowOf(calendar).peekNextStartedActivity();
        RepeatActivity repeat = next(calendar);

        LocalDate first = LocalDate.parse(slot.split(" ")[0], DAY);
        // Weekly until 14 days after the first session gives three dates: first, first+7 and
        // first+14, which the asserts below check.
        LocalDate until = first.plusDays(14);
        tap(repeat.findViewById(R.id.repeatWeekContainer));
        pickUntil(repeat.findViewById(R.id.repeatWeekCalendar), first, until);
        tap(repeat.findViewById(R.id.doneTv));
        // Same hand-off as in the split test, here for the repeat type and end date.
        shadowOf(calendar).receiveResult(repeatIntent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        idle();

        List<String> dates = bookFromSheet(calendar, hours).stream().map(a -> a.get("date").getAsString()).sorted().collect(Collectors.toList());
        assertEquals(3, dates.size());
        assertTrue(dates.contains(first.plusDays(7).format(DAY)));
        assertTrue(dates.contains(until.format(DAY)));
    }

    /** A daily end date stays picked when the open daily row is tapped again, and Done returns it. */
    @Test
    public void dailyEndDateSurvivesATapOnTheOpenDailyRow() {
        signIn(STUDENT, STUDENT_PASSWORD);
        CalendarActivity calendar = calendarFromProfile();
        String slot = tapFirstFreeHour(calendar, 1);
        tap(rootOf(shown(calendar, CalendarHoursFragment.class)).findViewById(R.id.repeatTv));
        RepeatActivity repeat = next(calendar);

        LocalDate first = LocalDate.parse(slot.split(" ")[0], DAY);
        LocalDate until = first.plusDays(3);
        tap(repeat.findViewById(R.id.repeatDayContainer));
        pickUntil(repeat.findViewById(R.id.repeatDayCalendar), first, until);
        // A second tap on the already open daily row. The picked end date must survive it.
        tap(repeat.findViewById(R.id.repeatDayContainer));
        tap(repeat.findViewById(R.id.doneTv));

        // The result is read straight from the repeat screen, without handing it to the calendar.
        assertEquals(Activity.RESULT_OK, shadowOf(repeat).getResultCode());
        assertEquals(until.format(DAY), shadowOf(repeat).getResultIntent().getStringExtra("ENDING_DATE"));
        assertEquals("DAILY", shadowOf(repeat).getResultIntent().getStringExtra("REPEAT_TYPE"));
    }

    /** Taps the until day in a repeat calendar that opens on the first session's month. */
    private void pickUntil(View repeatCalendar, LocalDate first, LocalDate until) {
        // header2 is tapped when the until day lies in another month than the first session. One
        // tap covers the 3- and 14-day spans used here, which cross at most one month boundary.
        if (until.getMonthValue() != first.getMonthValue()) {
            tap(repeatCalendar.findViewById(R.id.header2));
        }
        RecyclerView days = repeatCalendar.findViewById(R.id.calendarRv);
        // Measuring and laying out at a 1080-pixel width makes the RecyclerView bind its day
        // cells, so that dayCell can find them among its children.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        days.layout(0, 0, 1080, days.getMeasuredHeight());
        tap(dayCell(days, String.valueOf(until.getDayOfMonth())));
    }

    /**
     * Depth-first search for the first TextView whose text is exactly the given text and that has
     * a click listener. Cells showing the same number but taking no taps are skipped. Returns null
     * when nothing matches.
     */
    private static View dayCell(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString()) && child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = dayCell((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void inPersonSessionTakesPlaceWhereTheStudentIs() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity sessionType = sessionTypeFor(1);
        // Position 0 is the in-person row, whereas calendarFromProfile takes the online one.
        tapSessionType(sessionType, 0);
        Activity listing = opened(sessionType);
        tapRow(listing.findViewById(R.id.tutorsRv), "Karim");
        Activity profile = opened(listing);
        // Waits for the tutor's courses to load before Book is tapped.
        waitForText(profile, "3 courses");
        tap(profile.findViewById(R.id.bookButton));
        CalendarActivity calendar = perHour(opened(profile));
        tapFirstFreeHour(calendar, 1);
        JsonObject session = bookFromSheet(calendar, shown(calendar, CalendarHoursFragment.class)).get(0);
        // The stored session is in person and carries the location name the booking sent.
        assertEquals("PERSON", session.get("sessionType").getAsString());
        assertEquals("Hamra, Beirut", session.get("locationName").getAsString());
    }

    @Test
    public void groupPricesLeadToTheCalendar() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Activity profile = profileFromListing(1, "Karim");
        // Tapping the tutor's rate opens the group prices list.
        tap(profile.findViewById(R.id.tutor_rate_layout));
        GroupPricesActivity prices = opened(profile);
        RecyclerView list = prices.findViewById(R.id.group_prices_rv);
        waitForRow(list, "$ 26");
        // The list's texts serve as the failure message if "4" is missing.
        assertTrue(texts(list), texts(list).contains("4"));
        tap(prices.findViewById(R.id.book_layout));
        CalendarActivity calendar = opened(prices);
        // The calendar receives the course as the app's Course model in the COURSE_KEY extra.
        assertEquals("Calculus III", ((com.caldetro.caldetro.api.model.Course) calendar.getIntent().getParcelableExtra("COURSE_KEY")).getCourseName());
    }
}
