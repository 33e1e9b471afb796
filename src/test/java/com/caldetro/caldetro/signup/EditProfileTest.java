package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.ui.settings.activity.ChangePhoneNumberActivity;
import com.caldetro.caldetro.ui.settings.activity.EditTextActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 32-34: editing the profile (a text field, gender, the phone by SMS, the location). */
public class EditProfileTest extends SignupTestBase {

    private ProfileSettingsActivity profile;

    @Before
    public void openProfile() {
        signIn("student@caldetro.test", "student123");
        profile = launch(ProfileSettingsActivity.class, new Intent());
        waitUntil(() -> "Sara".equals(textOf(profile, R.id.nameTv)));
    }

    @Test
    public void firstNameAndGenderAreSavedOnTheAccount() {
        tap(profile, R.id.editName);
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditTextActivity editor = launch(EditTextActivity.class, new Intent(edit));
        assertEquals("Sara", textOf(editor, R.id.editText));
        type(editor, R.id.editText, "Sarah");
        tap(editor, R.id.ok);
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitUntil(() -> "Sarah".equals(person().get("firstName").getAsString()));
        waitUntil(() -> "Sarah".equals(textOf(profile, R.id.nameTv)));

        tap(profile, R.id.editGender);
        pickInDialog(profile.getString(R.string.gender_male));
        waitUntil(() -> "Male".equals(person().get("gender").getAsString()));
        assertEquals("Male", textOf(profile, R.id.genderTv));
    }

    @Test
    public void phoneNumberIsChangedAfterTheSmsCode() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("lb");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);

        tap(profile, R.id.editPhoneNumber);
        Intent change = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangePhoneNumberActivity phone = launch(ChangePhoneNumberActivity.class, new Intent(change));
        assertEquals("+961", textOf(phone, R.id.country_code));
        type(phone, R.id.phone_number, "70999888");
        tap(phone, R.id.button_phone_number_next);
        waitUntil(() -> phone.findViewById(R.id.code_layout).getVisibility() == View.VISIBLE);

        ((EditText) phone.findViewById(R.id.pin_code)).setText(smsCodeFor("+96170999888"));
        idle();
        tap(phone, R.id.button_phone_number_next);
        waitUntil(phone::isFinishing);
        assertEquals("+96170999888", person().get("phoneNumber").getAsString());

        shadowOf(profile).receiveResult(change, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        waitUntil(() -> "+96170999888".equals(textOf(profile, R.id.phoneNumberTv)));
    }

    @Test
    public void pickedLocationIsSavedAsTheAccountsPlace() {
        tap(profile, R.id.editLocation);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        Location place = new Location();
        place.setLocation("Gemmayzeh, Beirut");
        place.setLat(33.8945);
        place.setLng(35.5160);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("LOCATION", place));
        JsonObject preference = backend.store().accountByEmail("student@caldetro.test").getAsJsonObject("preference");
        waitUntil(() -> "Gemmayzeh, Beirut".equals(backend.store().accountByEmail("student@caldetro.test")
                .getAsJsonObject("preference").get("location").getAsString()));
        assertTrue(preference != null);
    }

    private JsonObject person() {
        return backend.store().personOf(backend.store().accountByEmail("student@caldetro.test"));
    }
}
