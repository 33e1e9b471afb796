/*
 * Checks that a wrong SMS code on the phone-change screen neither ends that screen nor lets an
 * exception escape any thread. The test installs a default uncaught-exception handler that
 * collects errors into a list, signs in and opens the profile screen. It sets a SIM country and
 * grants SMS permission, then launches the phone-change activity from the intent the profile
 * screen sent for a result. After asking for a code, it types one that differs from the code sent
 * and asserts that the list is still empty. The previous handler is put back in finally, so later
 * tests run with the usual one.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.settings.activity.ChangePhoneNumberActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A wrong SMS code on the phone change leaves its screen open; nothing reaches the crash handler. */
public class PhoneChangeWrongCodeTest extends SignupTestBase {

    @Test
    public void aWrongCodeKeepsTheScreenOpen() {
        // Filled by the handler installed below, whichever thread throws.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // on a device the default handler ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            signIn("student@caldetro.test", "student123");
            ProfileSettingsActivity profile = profileRow(profileTab(), "Sara Haddad");
            // Waits until the profile has loaded the account, so the edit tap below acts on a
            // filled screen.
            waitUntil(() -> "Sara".equals(textOf(profile, R.id.nameTv)));
            TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM country and the RECEIVE_SMS grant are in place before the change screen is
            // launched below.
            shadowOf(telephony).setSimCountryIso("lb");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);

            tap(profile, R.id.editPhoneNumber);
            Intent change = shadowOf(profile).getNextStartedActivityForResult().intent;
            // The launched activity gets its own copy of the intent the profile screen started for
            // a result.
            ChangePhoneNumberActivity phone = launch(ChangePhoneNumberActivity.class, new Intent(change));
            type(phone, R.id.phone_number, "70999777");
            tap(phone, R.id.button_phone_number_next);
            waitUntil(() -> phone.findViewById(R.id.code_layout).getVisibility() == View.VISIBLE);
            // Picks a code that is certain to differ from the one sent: 111111 when the real code
            // is 000000, otherwise 000000.
            String right = smsCodeFor("+96170999777");
            ((EditText) phone.findViewById(R.id.pin_code)).setText(right.equals("000000") ? "111111" : "000000");
            idle();
            // the phone sign-in stand-in answers on the main looper, which the tap runs until idle
            tap(phone, R.id.button_phone_number_next);

            // Comparing with an empty list makes a failure print every collected error.
            assertEquals(new ArrayList<Throwable>(), uncaught);
            assertFalse(phone.isFinishing());
            assertTrue(phone.findViewById(R.id.code_layout).isShown());
        } finally {
            // Restored even when an assertion fails, because the default handler is process-wide.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
