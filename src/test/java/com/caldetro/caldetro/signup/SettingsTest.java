/*
 * Exercises the settings list, which openSettings reaches before each test by signing in and
 * opening the Settings row of the profile tab. The tests pick a currency from a dialog and compare
 * it with what the back end and CurrencyUtil hold. They also switch the language and switch it
 * back, open the About links, and step through the change-password form's checks. The last test
 * points the app's API base URL at a local HttpServer that answers 204 No Content and checks that
 * the kept currency survives. Afterwards it restores the property and builds a new ApiService, so
 * later requests reach the usual back end.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.settings.activity.AboutUsActivity;
import com.caldetro.caldetro.ui.settings.activity.ChangePasswordActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;
import com.caldetro.caldetro.util.CurrencyUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Job 30-31: the settings list (currency, language, about links, change password). */
public class SettingsTest extends SignupTestBase {

    /**
     * Set again before every test by openSettings. The tests tap rows on it and read the
     * activities it starts.
     */
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        signIn("student@caldetro.test", "student123");
        MainActivity main = profileTab();
        settings = profileRow(main, main.getString(R.string.settings));
    }

    @Test
    public void currencyIsSavedOnTheAccount() {
        tapRow(settings.findViewById(R.id.settingsRv), "Currency");
        // each currency offered shows its own name
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView currencies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A set drops repeats, so its size equals the store's currency count only when no two
        // dialog rows carry the same item.
        Set<Object> names = new HashSet<>();
        for (int i = 0; i < currencies.getAdapter().getCount(); i++) {
            names.add(currencies.getAdapter().getItem(i));
        }
        assertEquals(backend.store().all("currencies").size(), names.size());
        pickInDialog(settings.getString(R.string.lbp));
        waitUntil(() -> "Successfully updated currency".equals(lastToast()));
        // The pick is checked in two places: the preference object of the account on the back end,
        // and the value CurrencyUtil reads on the device.
        assertEquals("LBP", backend.store().accountByEmail("student@caldetro.test")
                .getAsJsonObject("preference").get("currency").getAsString());
        assertEquals("LBP", CurrencyUtil.getCurrency(settings));
    }

    @Test
    public void languageSwitchRestartsHomeInArabic() {
        tapRow(settings.findViewById(R.id.settingsRv), "Switch language");
        pickInDialog("Arabic");
        Intent home = started(settings);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the new home screen replace the whole task instead of
        // stacking on top of settings.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(settings).getString("language_key", null));
        // Switches back to English so the Arabic choice stored in preferences does not carry into
        // other tests.
        pickLanguageBack();
    }

    @Test
    public void aboutOpensTheTermsAndThePrivacyPolicy() {
        tapRow(settings.findViewById(R.id.settingsRv), "About");
        AboutUsActivity about = next(settings);
        // Finds the links list by the androidx.preference library's recycler_view id.
        RecyclerView links = about.findViewById(androidx.preference.R.id.recycler_view);
        tapRow(links, "Terms and conditions");
        // Each tap starts a view intent whose data URI is compared. getNextStartedActivity removes
        // that intent, so the second check reads the privacy link's intent.
        assertEquals("https://www.company.example/english/term-of-use",
                shadowOf(about).getNextStartedActivity().getData().toString());
        tapRow(links, "Privacy policy");
        assertEquals("https://www.company.example/english/privacy-policy",
                shadowOf(about).getNextStartedActivity().getData().toString());
    }

    @Test
    public void changePasswordRefusesMistakesThenSignsInWithTheNewOne() {
        tapRow(settings.findViewById(R.id.settingsRv), "Change password");
        ChangePasswordActivity change = next(settings);

        type(change, R.id.currentPasswordET, "student123");
        type(change, R.id.newPasswordET, "abc");
        type(change, R.id.confirmPasswordET, "abd");
        // A 3-character new password and a differing confirmation are both flagged by one tap,
        // each on its own TextInputLayout.
        tap(change, R.id.savePasswordBtn);
        assertEquals("The password needs at least 6 characters", error(change, R.id.newPasswordTIL));
        assertEquals("The passwords do not match", error(change, R.id.confirmPasswordTIL));

        type(change, R.id.currentPasswordET, "not-mine");
        type(change, R.id.newPasswordET, "newSecret9");
        type(change, R.id.confirmPasswordET, "newSecret9");
        tap(change, R.id.savePasswordBtn);
        // This error arrives asynchronously, so it is awaited, unlike the two checks above, which
        // hold right after the tap.
        waitUntil(() -> "The current password is not right".equals(error(change, R.id.currentPasswordTIL)));

        type(change, R.id.currentPasswordET, "student123");
        // The new and confirm fields still hold newSecret9 from the previous step, so only the
        // current password is retyped.
        tap(change, R.id.savePasswordBtn);
        waitUntil(change::isFinishing);
        assertEquals("newSecret9", backend.store().accountByEmail("student@caldetro.test").get("password").getAsString());
        // The saved session also holds the new password, not only the back-end account.
        assertEquals("newSecret9", new SessionManager(change).getPassword());
    }

    /** A server that answers the preference with no content: the screen stays and the currency kept stays. */
    @Test
    public void aPreferenceAnswerWithNoContentKeepsTheCurrency() throws Exception {
        // Lets the sign-in traffic settle first, so no earlier answer lands during this test and
        // changes the currency read as kept.
        waitUntil(() -> backend.quietFor(300) && answersDelivered());
        idle();
        String kept = CurrencyUtil.getCurrency(settings);
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback address, and the chosen port is
        // read back through getAddress().
        HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noContent.createContext("/v1/account/preference", exchange -> {
            // A length of -1 sends no body, matching the 204 status. The counter rises only after
            // the exchange closes, so asked == 1 means the answer has gone out.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            asked.incrementAndGet();
        });
        noContent.start();
        String api = System.getProperty("caldetro.api.url");
        // The settings screen launched next is expected to send its preference request to this
        // local server.
        System.setProperty("caldetro.api.url", "http://127.0.0.1:" + noContent.getAddress().getPort() + "/");
        try {
            SettingsActivity again = launch(SettingsActivity.class, new Intent());
            // Waits for exactly one request and for OkHttp to have no call running or queued
            // before the checks.
            waitUntil(() -> asked.get() == 1 && answersDelivered());
            idle();
            assertTrue(!again.isFinishing());
            assertEquals(kept, CurrencyUtil.getCurrency(again));
        } finally {
            System.setProperty("caldetro.api.url", api);
            // the app's requests go to the back-end stand-in again
            new ApiService(settings);
            noContent.stop(0);
        }
    }

    /** True when the app's requests have all been answered and their answers handed to the main thread. */
    private static boolean answersDelivered() {
        // Builds a client from the shared static Retrofit builder and reads its OkHttp dispatcher.
        // The cast holds only while that builder's call factory is an OkHttpClient.
        Dispatcher dispatcher = ((OkHttpClient) ApiService.retrofitBuilder.build().callFactory()).dispatcher();
        // Both counts must be zero; a single call in flight or waiting keeps this false.
        return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
    }

    private void pickLanguageBack() {
        // the rows were drawn in English before the switch; the dialog is built after it
        tapRow(settings.findViewById(R.id.settingsRv), "Switch language");
        pickInDialog(settings.getString(R.string.english));
    }

    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Returns null when the layout shows no error, so assertions can compare against null
        // directly.
        return error == null ? null : error.toString();
    }
}
