/*
 * Drives the student's payment methods screen and its new-card screen, doing itself what the card
 * processor's page would do. processorPage reads the signed form the app loads into its web view
 * and posts it, with test card fields, to the stub processor's receipt address. It then replays
 * the web view's page-finished calls and returns the answer. fromPage calls the page's script
 * listener from a thread of its own, and sendCard fills the card form, checking that a short
 * security code sends nothing. Tests that expect the card accepted set
 * BackendStub.paymentsAccepted first; the decline test leaves it as it is.
 */
package com.caldetro.caldetro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.payment.activity.NewPaymentActivity;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.util.JavascriptHelper;
import com.caldetro.stub.server.BackendStub;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/** Payment methods: add a card through the card processor's page, make it the default. */
public class PaymentTest extends BookingTestBase {

    private void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // The main looper runs after each field is set, so any work the change posts has run
        // before the next step.
        idle();
    }

    /** Picks the country in the picker dialog the field opens. */
    private void pickCountry(Activity screen, String name) {
        tap(screen.findViewById(R.id.country));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        EditText search = findEdit(dialog.getWindow().getDecorView());
        search.setText(name);
        // The list filters on the typed name first; the click on position 0 then takes the first
        // row left.
        idle();
        list.performItemClick(null, 0, 0);
        idle();
    }

    /**
     * Searches depth-first, a parent before its children, and returns the first ListView found, or
     * null when there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the same way as findList, for the first EditText.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What the web page does with the card: posts the signed fields the app loaded and the card
     * fields to the processor, whose answer (the receipt, or the page a decline leads to) then
     * finishes loading in the app's web view. Returns that page.
     */
    private String processorPage(NewPaymentActivity screen, String cardNumber) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        // The HTML the app loads into the web view is its signed form; nothing is read until it is
        // there.
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        String html = shadowOf(web).getLastLoadData().data;
        // The form's target is its single-quoted action attribute; a page without one fails at the
        // assertion below.
        Matcher action = Pattern.compile("action='([^']+)'").matcher(html);
        assertTrue(action.find());
        Map<String, String> form = new LinkedHashMap<>();
        // Each name='…' value='…' pair becomes a field, in page order, which the LinkedHashMap
        // keeps; Html.fromHtml turns entities in the values back into the characters that were
        // signed.
        Matcher input = Pattern.compile("name='([^']+)' value='([^']*)'").matcher(html);
        while (input.find()) {
            form.put(input.group(1), android.text.Html.fromHtml(input.group(2)).toString());
        }
        // The card fields come after the signed ones; a signed field of the same name would be
        // replaced where it stands.
        form.put("card_number", cardNumber);
        form.put("card_cvn", "123");
        form.put("card_expiry_month", "12");
        form.put("card_expiry_year", "2030");
        // The post goes to the action with "/pay" swapped for "/receipt", so an address ending in
        // /pay ends in /receipt.
        String receipt = action.group(1).replace("/pay", "/receipt");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Each pair is URL-encoded in UTF-8, with & between pairs and none before the first:
            // fields a=1 and b=2 give "a=1&b=2".
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(receipt).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any answer but 200 fails here, before the web view is told anything.
        assertEquals(200, connection.getResponseCode());
        // the three pages the web view loads: the app's signed form, the processor's page, its answer
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(web).getWebViewClient().onPageFinished(web, action.group(1));
        // getURL() is the address the connection ended at after any redirect it followed, so the
        // answer page is reported under its own address.
        shadowOf(web).getWebViewClient().onPageFinished(web, connection.getURL().toString());
        // The screen acts on the last page before its body is read and returned.
        idle();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls the page's script listener as the web view does: on a thread of its own, not the main one. */
    private static void fromPage(Runnable call) throws InterruptedException {
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The call runs on a thread named JavaBridge and is joined, so it has finished when
        // fromPage returns. A throw on that thread would not fail the test by itself, so it is
        // kept and rethrown below as an AssertionError.
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failed.set(t);
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        if (failed.get() != null) {
            throw new AssertionError("the script listener failed", failed.get());
        }
    }

    /** From the payment methods of the profile tab: the new card's screen, filled in and sent. */
    private NewPaymentActivity sendCard(PaymentActivity payment) {
        tap(payment.findViewById(R.id.add_payment));
        NewPaymentActivity card = opened(payment);
        fill(card, R.id.nameOnCardET, "Sara Haddad");
        fill(card, R.id.cardNumberET, "4111 1111 1111 1111");
        fill(card, R.id.expirationET, "12/30");
        // "12" is one digit short of the "123" typed below.
        fill(card, R.id.cvvET, "12");
        pickCountry(card, "Lebanon");
        tap(card.findViewById(R.id.nextBtn));
        // a security code one digit short is refused before anything is sent
        assertEquals(0, backend.store().all("cardTransactions").size());

        fill(card, R.id.cvvET, "123");
        tap(card.findViewById(R.id.nextBtn));
        // Exactly one transaction: the refused try sent none.
        waitUntil(() -> backend.store().all("cardTransactions").size() == 1);
        return card;
    }

    @Test
    public void cardIsAddedAndMadeTheDefault() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        RecyclerView methods = payment.findViewById(R.id.payment_method_rv);
        // "4242" is the last four digits of the card the account has before the test adds one; its
        // row shows the list has loaded.
        waitForRow(methods, "4242");

        BackendStub.paymentsAccepted = true;
        NewPaymentActivity card = sendCard(payment);
        processorPage(card, "4111111111111111");
        // An accepted card finishes the new-card screen with RESULT_OK.
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());

        // The card screen's result is handed to the payment screen by hand, as on a return from
        // it.
        shadowOf(payment).receiveResult(card.getIntent(), Activity.RESULT_OK, null);
        // The new card's row is found by its last four digits: 1111 from 4111 1111 1111 1111.
        waitForRow(methods, "1111");
        List<JsonObject> cards = records("paymentMethods", "accountId", 1);
        assertEquals(2, cards.size());
        // The new card, second of two, is not the default yet.
        assertFalse(cards.get(1).get("defaultMethod").getAsBoolean());

        tapRow(methods, "1111");
        // Tapping a card's row asks for confirmation in a dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming makes the second card the default and takes the default from the first.
        waitUntil(() -> records("paymentMethods", "accountId", 1).get(1).get("defaultMethod").getAsBoolean());
        assertFalse(records("paymentMethods", "accountId", 1).get(0).get("defaultMethod").getAsBoolean());
    }

    @Test
    public void cardIsDeclinedWithTheProcessorsDeclinePage() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        waitForRow(payment.findViewById(R.id.payment_method_rv), "4242");
        NewPaymentActivity card = sendCard(payment);
        String page = processorPage(card, "4111111111111111");

        // the app asks the decline page for its title and message; the page's document answers
        WebView web = card.findViewById(R.id.webView);
        // After the last page finished, the web view's last load is the
        // JavascriptHelper.checkErrorPage() script.
        assertEquals(JavascriptHelper.checkErrorPage(), shadowOf(web).getLastLoadedUrl());
        // The returned page is parsed as XML so its title and message can be read as that script
        // would read them.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(page)));
        NewPaymentActivity.PaymentJsInterface listener = (NewPaymentActivity.PaymentJsInterface) shadowOf(web).getJavascriptInterface("listener");
        // The title is the first h2's text and the message the third div's (index 2); both go to
        // onErrorPage from a bridge thread.
        fromPage(() -> listener.onErrorPage(
                document.getElementsByTagName("h2").item(0).getTextContent(),
                document.getElementsByTagName("div").item(2).getTextContent()));
        idle();
        AlertDialog declined = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = texts(declined.getWindow().getDecorView());
        // The dialog must carry both texts; the screen stays open and the account keeps its one
        // card.
        assertTrue(shown, shown.contains("Payment declined") && shown.contains("Your card was declined"));
        assertFalse(card.isFinishing());
        assertEquals(1, records("paymentMethods", "accountId", 1).size());
    }

    /** What the processor's form reports to the app: its field errors, then a form missing a field. */
    @Test
    public void theFormsReportsReachTheScreen() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        waitForRow(payment.findViewById(R.id.payment_method_rv), "4242");
        NewPaymentActivity card = sendCard(payment);
        WebView web = card.findViewById(R.id.webView);
        NewPaymentActivity.PaymentJsInterface listener = (NewPaymentActivity.PaymentJsInterface) shadowOf(web).getJavascriptInterface("listener");

        // every field found, then one of the eleven checked fields in error
        fromPage(() -> {
            // Thirteen found reports come first; then ten fields report no_error and card_number
            // its message, eleven checked fields in all.
            for (int i = 0; i < 13; i++) {
                listener.onFieldNotFound("payment_form", "not_empty");
            }
            for (int i = 0; i < 10; i++) {
                listener.onError("field" + i, "no_error");
            }
            listener.onError("card_number", "Enter a valid card number");
        });
        idle();
        AlertDialog errors = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(errors.isShowing());
        String shown = texts(errors.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Enter a valid card number"));
        // The error dialog is closed before the card is sent again.
        tap(errors.getButton(AlertDialog.BUTTON_POSITIVE));

        // sent again, to a form that lacks the security code field
        tap(card.findViewById(R.id.nextBtn));
        // The second send makes two transactions in all.
        waitUntil(() -> backend.store().all("cardTransactions").size() == 2);
        clearToasts();
        fromPage(() -> {
            // Twelve found reports and card_cvn not found make thirteen again, one missing, and
            // the screen answers with the failed_validate_payment toast.
            for (int i = 0; i < 12; i++) {
                listener.onFieldNotFound("payment_form", "not_empty");
            }
            listener.onFieldNotFound("payment_form", "card_cvn");
        });
        assertEquals(card.getString(R.string.failed_validate_payment), toast());
    }

    /** An image of the processor's page that fails to load: the payment goes on to its receipt. */
    @Test
    public void aPageImageThatFailsToLoadLeavesThePaymentGoing() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        waitForRow(payment.findViewById(R.id.payment_method_rv), "4242");
        BackendStub.paymentsAccepted = true;
        NewPaymentActivity card = sendCard(payment);
        clearToasts();

        WebView web = card.findViewById(R.id.webView);
        // The request is a GET for an image in a sub-frame, not the main frame, with no redirect
        // and no gesture.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://processor.test/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new LinkedHashMap<>(); }
        };
        // A host lookup failure for that image is passed to the web view client as the web view
        // would report it.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        idle();
        // The progress dialog is still up and no toast appeared: the failed image did not stop the
        // payment.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The page then goes on to its receipt, and the screen finishes as with an accepted card.
        processorPage(card, "4111111111111111");
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    /** The keyboard the name-on-card field brings up is told it takes text, each word capitalised. */
    @Test
    public void theNameOnCardAsksTheKeyboardForText() {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentActivity payment = (PaymentActivity) fromProfileTab(R.string.payment_method_);
        tap(payment.findViewById(R.id.add_payment));
        NewPaymentActivity card = opened(payment);
        EditText name = card.findViewById(R.id.nameOnCardET);
        // The tap gives the name field focus.
        tap(name);

        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the field's input type, which is what
        // a keyboard reads.
        name.onCreateInputConnection(keyboard);
        // The class bits must be text, with the cap-words flag set beside them.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
        assertTrue((keyboard.inputType & InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0);
    }
}
