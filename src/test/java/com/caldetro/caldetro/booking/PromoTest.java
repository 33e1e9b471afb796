/*
 * Robolectric UI tests for promo codes, driven through BookingTestBase against its stub back end.
 * Each test signs in as the student first, then taps views and checks both the screen and the
 * records the back end kept. The first test is refused an invalid code on the payment screen,
 * redeems a valid one there, and follows the credit into the promotional-credit history. The
 * second builds a drip notification from JSON, opens it, and submits the code prefilled in its
 * dialog. The third reads the referral offer and checks that sharing starts a chooser.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.ui.drip.DripNotificationRedirectionActivity;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.payment.activity.PromoCreditActivity;
import com.caldetro.caldetro.ui.payment.fragment.CreditsFragment;
import com.caldetro.caldetro.ui.payment.fragment.PromoCodeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Promo codes (redeemed on the payment screen and from a drip offer), credit and referral. */
public class PromoTest extends BookingTestBase {

    @Test
    public void promoCodeBecomesCreditShownWithItsHistory() {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        tap(payment.findViewById(R.id.add_promo_code));
        PromoCodeFragment promo = shown(payment, PromoCodeFragment.class);
        EditText code = promo.requireView().findViewById(R.id.promo_code);
        code.setText("NOPE");
        // Clearing first makes toast() return the message the redeem tap caused, not one left over
        // from sign-in or opening the screen.
        clearToasts();
        tap(promo.requireView().findViewById(R.id.redeem));
        assertEquals("This promo code is not valid", toast());
        // A refused code must leave no promoHistory record for account 1, so nothing was credited.
        assertEquals(0, records("promoHistory", "accountId", 1).size());

        code.setText("WELCOME10");
        tap(promo.requireView().findViewById(R.id.redeem));
        // The redeemed panel appears only once the back end has answered, so the test polls rather
        // than checking right after the tap.
        waitUntil(() -> promo.requireView().findViewById(R.id.redeemed_layout).isShown());
        assertTrue(texts(promo.requireView()).contains("You received $10 of credit"));
        tap(promo.requireView().findViewById(R.id.got_it));

        // The entry is waited for before the tap, because tapping a view that is not yet shown
        // would not reach the credit screen.
        waitUntil(() -> payment.findViewById(R.id.free_sessions).isShown());
        tap(payment.findViewById(R.id.free_sessions));
        PromoCreditActivity credit = opened(payment);
        tap(credit.findViewById(R.id.promotional_credit));
        CreditsFragment credits = shown(credit, CreditsFragment.class);
        // The history loads after the fragment is shown, so the null view check keeps
        // requireView() from throwing before it is inflated.
        waitUntil(() -> credits.getView() != null && texts(credits.requireView()).contains("WELCOME10"));
        assertTrue(texts(credits.requireView()), texts(credits.requireView()).contains("10"));
    }

    @Test
    public void dripOfferRedeemsItsCode() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // The action content is a JSON string nested inside the JSON, so its inner quotes are
        // escaped twice.
        Notification notification = new com.google.gson.Gson().fromJson(
                "{\"id\": 77, \"notificationTitle\": \"A gift for you\", \"notificationText\": \"Redeem DRIP20\","
                        + " \"notificationAction\": {\"code\": 2, \"content\": \"{\\\"promoCode\\\": \\\"DRIP20\\\"}\"}}",
                Notification.class);
        // The app's own helper builds the intent, so the activity is opened with the extras the
        // app itself puts there.
        Intent intent = Notification.Helper.getIntent(RuntimeEnvironment.getApplication(), notification, false);
        DripNotificationRedirectionActivity drip = launch(DripNotificationRedirectionActivity.class, intent);
        tap(drip.findViewById(R.id.dripRedirectBtn));
        // The promo dialog is the latest one Robolectric recorded, and its field must already hold
        // DRIP20 from the action content.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DRIP20", ((EditText) dialog.findViewById(R.id.promoCodeET)).getText().toString());
        clearToasts();
        tap(dialog.findViewById(R.id.promoCodeSubmitTV));
        assertEquals("You received $20 of credit", toast());
        assertTrue(!dialog.isShowing());
        // The code is accepted only if the dialog has closed and the newest history record holds
        // 20.0 credit, compared with a 0.001 tolerance because it is a double.
        assertEquals(20.0, records("promoHistory", "accountId", 1).get(0).get("creditRedeemed").getAsDouble(), 0.001);
    }

    @Test
    public void referralOfferIsShownAndTheCodeShared() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        restartDeepLinkSdk();

        PromoCreditActivity credit = (PromoCreditActivity) fromProfileTab(R.string.promo_code);
        // The referral code arrives asynchronously, so the screen text is read only after SARA10
        // shows.
        waitForText(credit, "SARA10");
        String shown = screenText(credit);
        // the friend is given $10, the student earns $5
        assertTrue(shown, shown.contains("Give $ 10 and get $ 5"));
        tap(credit.findViewById(R.id.share_code));
        // Peeking leaves the started activity in the queue, so getNextStartedActivity on the next
        // line can still take it.
        waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must begin with an
        // https link.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }
}
