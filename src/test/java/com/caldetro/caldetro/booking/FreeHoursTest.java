/*
 * Gives the student a ten-hour past session with tutor 1 and then books one hour from the tutor's
 * calendar, through the booking steps and the payment sheet. The checks read the stub backend
 * afterwards. The newest appointment for tutor 1 carries one free hour, the account's first
 * payment method was never charged, and the loyalty endpoint counts one hour redeemed.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.BookingStepsActivity;
import com.caldetro.caldetro.ui.booking.activity.CalendarActivity;
import com.caldetro.caldetro.ui.booking.fragment.CalendarHoursFragment;
import com.caldetro.caldetro.ui.booking.fragment.PaymentBottomSheetFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

/** Free hours (v1/loyalty): the student's earned free hour pays for the hour booked, and is spent. */
public class FreeHoursTest extends BookingTestBase {

    /**
     * The seeded appointment runs from 8:00 to 18:00, ten hours, the same as its
     * appointmentDuration of 10.0, and is not canceled and already reviewed.
     */
    @Test
    public void aFreeHourPaysForTheSessionAndIsSpent() {
        // ten hours the student had with Karim earn a free hour
        backend.store().insert("appointments", JsonParser.parseString("{\"studentId\": 1, \"tutorId\": 1, \"courseId\": 1,"
                + " \"date\": \"10-01-2024\", \"fromHour\": 8, \"fromMinute\": 0, \"toHour\": 18, \"toMinute\": 0,"
                + " \"hourlyRate\": 30.0, \"currencySymbol\": \"$\", \"sessionType\": \"VIDEO\", \"canceled\": false,"
                + " \"reviewed\": true, \"reviewPopped\": true, \"appointmentDuration\": 10.0}").getAsJsonObject());
        signIn(STUDENT, STUDENT_PASSWORD);
        CalendarActivity calendar = calendarFromProfile();
        tapFirstFreeHour(calendar, 1);
        tap(rootOf(shown(calendar, CalendarHoursFragment.class)).findViewById(R.id.continueTv));
        BookingStepsActivity steps = opened(calendar);
        // Next is tapped only once the steps screen has its payment methods, so the sheet that
        // follows has a card to show.
        waitForPaymentMethods(steps);
        tap(steps.findViewById(R.id.nextTv));
        DialogFragment confirm = shown(steps, PaymentBottomSheetFragment.class);

        // the hour costs nothing, so the card (declined by billing) is not charged
        tap(rootOf(confirm).findViewById(R.id.bookTv));
        opened(steps);
        List<JsonObject> booked = records("appointments", "tutorId", 1);
        // The last appointment listed for tutor 1 is taken as the one just booked, after the
        // seeded one; its freeHours must be 1.
        assertEquals(1, booked.get(booked.size() - 1).get("freeHours").getAsInt());
        assertFalse(records("paymentMethods", "accountId", 1).get(0).has("lastCharge"));
        // The redemption is read back from the loyalty endpoint, so it must be counted on the
        // server and not only on screen.
        assertEquals(1, get("v1/loyalty").getAsJsonObject().get("hoursRedeemed").getAsInt());
    }
}
