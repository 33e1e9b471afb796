/*
 * Edits the signed-in student's profile screen and checks each change in the backend store's
 * person or account record, and for the name, gender and phone on screen too. Sub-screens the
 * profile starts for a result are launched by hand from the intent it started, and their result
 * intent is handed back with receiveResult, since Robolectric does not deliver results on its own.
 * The photo test writes a real PNG to the public pictures folder and picks it through the image
 * picker's own list.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.ui.settings.activity.ChangePhoneNumberActivity;
import com.caldetro.caldetro.ui.settings.activity.EditTextActivity;
import com.caldetro.caldetro.ui.settings.activity.ProfileSettingsActivity;
import com.esafirm.imagepicker.features.ImagePickerActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Job 32-34: editing the profile (a text field, gender, the photo, the phone by SMS, the location). */
public class EditProfileTest extends SignupTestBase {

    private ProfileSettingsActivity profile;

    @Before
    public void openProfile() {
        signIn("student@caldetro.test", "student123");
        MainActivity main = profileTab();
        profile = profileRow(main, "Sara Haddad");
        // Waiting for the first name means the profile has loaded before any edit.
        waitUntil(() -> "Sara".equals(textOf(profile, R.id.nameTv)));
    }

    @Test
    public void firstNameAndGenderAreSavedOnTheAccount() {
        tap(profile, R.id.editName);
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A copy of the started intent gives the editor the same extras the profile passed.
        EditTextActivity editor = launch(EditTextActivity.class, new Intent(edit));
        assertEquals("Sara", textOf(editor, R.id.editText));
        type(editor, R.id.editText, "Sarah");
        tap(editor, R.id.ok);
        // The profile saves the name on receiving this result, so the store check below can only
        // pass after this call.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitUntil(() -> "Sarah".equals(person().get("firstName").getAsString()));
        waitUntil(() -> "Sarah".equals(textOf(profile, R.id.nameTv)));

        tap(profile, R.id.editGender);
        // The dialog shows the localized label, while the store is expected to hold the value
        // Male.
        pickInDialog(profile.getString(R.string.gender_male));
        waitUntil(() -> "Male".equals(person().get("gender").getAsString()));
        assertEquals("Male", textOf(profile, R.id.genderTv));
    }

    @Test
    public void phoneNumberIsChangedAfterTheSmsCode() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's country iso lb is what the screen is expected to turn into the +961 country
        // code below.
        shadowOf(telephony).setSimCountryIso("lb");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);

        tap(profile, R.id.editPhoneNumber);
        Intent change = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangePhoneNumberActivity phone = launch(ChangePhoneNumberActivity.class, new Intent(change));
        assertEquals("+961", textOf(phone, R.id.country_code));
        type(phone, R.id.phone_number, "70999888");
        tap(phone, R.id.button_phone_number_next);
        // The code field shows only once the number has been sent and an SMS code issued.
        waitUntil(() -> phone.findViewById(R.id.code_layout).getVisibility() == View.VISIBLE);

        ((EditText) phone.findViewById(R.id.pin_code)).setText(smsCodeFor("+96170999888"));
        idle();
        // The second press on the same button submits the code; the number is stored only after
        // that.
        tap(phone, R.id.button_phone_number_next);
        waitUntil(phone::isFinishing);
        // The stored number joins country code and local number: +961 and 70999888 give
        // +96170999888.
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
        // The location picker is never run; its result is faked with a Location under the LOCATION
        // extra.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("LOCATION", place));
        // Read before the save and only checked for presence; the location itself is read again
        // from the account on each poll.
        JsonObject preference = backend.store().accountByEmail("student@caldetro.test").getAsJsonObject("preference");
        waitUntil(() -> "Gemmayzeh, Beirut".equals(backend.store().accountByEmail("student@caldetro.test")
                .getAsJsonObject("preference").get("location").getAsString()));
        assertTrue(preference != null);
    }

    @Test
    public void aPickedPhotoBecomesTheProfilePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker lists the public pictures storage, so a 40x40 blue PNG is written there as
        // me.png.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        tap(profile, R.id.fab);
        ShadowActivity.IntentForResult picking = shadowOf(profile).getNextStartedActivityForResult();
        ImagePickerActivity picker = launch(ImagePickerActivity.class, new Intent(picking.intent));
        ListView rows = pickerList(picker.getWindow().getDecorView());
        // The first click opens the pictures folder, the second picks me.png, which ends the
        // picker with RESULT_OK.
        rows.performItemClick(null, rowShowing(rows, pictures.getName()), 0);
        rows.performItemClick(null, rowShowing(rows, "me.png"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(profile).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The new URL must point at an uploaded file; its last path segment is the key under which
        // the backend's file store holds the bytes.
        waitUntil(() -> person().has("personImageUrl") && !person().get("personImageUrl").isJsonNull()
                && person().get("personImageUrl").getAsString().contains("/files/person-"));
        String url = person().get("personImageUrl").getAsString();
        assertTrue(backend.files().get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null if there is
     * none.
     */
    private static ListView pickerList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = pickerList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Compares each adapter item's string form and returns the first that contains the text.
     */
    private static int rowShowing(ListView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (String.valueOf(rows.getAdapter().getItem(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("the picker shows no " + text);
    }

    /**
     * Rereads the person on each call, so polling sees the latest saved values.
     */
    private JsonObject person() {
        return backend.store().personOf(backend.store().accountByEmail("student@caldetro.test"));
    }
}
