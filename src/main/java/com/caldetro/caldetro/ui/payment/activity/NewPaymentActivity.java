/*
 * Collects card details in native fields and validates each one on every edit. The result is a set
 * of invalid flags that colour the next button and gate the payment. On next, the card's BIN is
 * sent to a signing endpoint, and the signed parameters are loaded into the WebView as an HTML
 * form. onPageFinished then works through pageStep: it clicks submit, fills and commits the hosted
 * payment form from the shared card object, and finally looks for a receipt URL. Scripts on the
 * page report field errors, missing fields and error pages through the "listener" bridge, whose
 * counts and lists startPayment resets for each attempt.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.model.CreditCard;
import com.caldetro.caldetro.api.model.CybersourceRequest;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.CreditCardUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.DialogListHelper;
import com.caldetro.caldetro.ui.util.JavascriptHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.TextOnlyInputFilter;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.ErrorLogger;
import com.caldetro.caldetro.theme.LanguageHelper;

import com.mukesh.countrypicker.CountryPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPaymentActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.expirationET)
    EditText expirationET;
    @BindView(R.id.cvvET)
    EditText cvvET;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.cardNumberET)
    EditText cardNumberEt;
    @BindView(R.id.cardLL)
    LinearLayout cardLL;
    @BindView(R.id.nameOnCardET)
    EditText nameOnCardET;
    @BindView(R.id.country)
    EditText countryET;
    @BindView(R.id.state)
    EditText stateET;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarLayout)
    AppBarLayout toolbarLayout;

    /**
     * Two-digit year compared against the YY part of MM/YY; initFields stores the calendar year
     * minus 2000, so 2025 becomes 25.
     */
    private int currentYearShort;
    /**
     * Expiry text as it stood after the last watcher pass. It is used to tell whether a
     * two-character value was reached by typing forward or by deleting the slash.
     */
    private String previousExpiry;
    /**
     * One-based month, from 1 to 12.
     */
    private int currentMonth;
    /**
     * Each invalid flag is true while its field blocks payment. initFields sets them all to true,
     * so the button starts grey until every field has been edited into a valid state.
     */
    private boolean nameInvalid;
    private boolean cvvInvalid;
    private boolean cardNumberInvalid;
    private boolean expiryInvalid;
    private boolean countryUnselected;
    /**
     * True only while the chosen country is US or CA. When it is false, updateNextButton and
     * addCreditCard ignore stateMissing.
     */
    private boolean stateFieldVisible;
    private boolean stateMissing;
    /**
     * Error texts gathered from onError during one attempt; startPayment replaces this list with
     * an empty one before each attempt.
     */
    private List<String> errorMessages;
    /**
     * Names of hosted-form fields reported missing by onFieldNotFound during one attempt.
     */
    private List<String> missingFields;
    /**
     * Number of onError callbacks so far in this attempt; the dialog appears only when it reaches
     * exactly 11, the number of checks queued by loadFormErrors.
     */
    private int errorCount = 0;
    /**
     * Number of onFieldNotFound callbacks so far; it is compared with 13, the number of checks
     * queued by loadFieldVisibility.
     */
    private int fieldNotFoundCount = 0;
    /**
     * Set by startPayment and cleared by onFieldNotFound once it reports missing fields. While it
     * is false, onError never shows its dialog.
     */
    private boolean submitting;
    /**
     * Signed endpoint and parameters returned by the sign call; submitCybersourceForm reads it
     * after a successful response.
     */
    private CybersourceRequest cybersourceRequest;
    /**
     * Single card record that every field watcher, prefillCardDetails and the pickers write into,
     * and that fillForm reads when the hosted form is populated.
     */
    private CreditCard card = new CreditCard();
    /**
     * Created on the first startPayment and reused by later attempts; every failure and success
     * path dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * 0 until startPayment sets it to 1. onPageFinished moves it to 2 and then 3, and it stays at
     * 3, so every later page finish goes to onReceipt.
     */
    private int pageStep = 0;
    /**
     * Length of the card text, spaces included, after the last watcher pass; a larger current
     * length means a character was typed, a smaller one means one was deleted.
     */
    private int previousCardNumberLength = 0;

    /**
     * Only changes the button's look; addCreditCard checks the same flags again, so a grey button
     * is just a hint. State is counted only while the state field is shown.
     */
    private void updateNextButton() {
        if (stateFieldVisible) {
            if (nameInvalid || expiryInvalid || cardNumberInvalid || cvvInvalid || countryUnselected || stateMissing) {
                nextBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_grey_ribbon_rounded));
            } else {
                nextBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_blue_ribbon_rounded));
            }
        } else {
            if (nameInvalid || expiryInvalid || cardNumberInvalid || cvvInvalid || countryUnselected) {
                nextBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_grey_ribbon_rounded));
            } else {
                nextBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_blue_ribbon_rounded));
            }
        }
    }

    // Shows the WebView once the loaded page carries a PaReq value.
    private void checkAuthPage() {
        // The callback receives the script result as JSON text. When no element named PaReq exists
        // the expression throws and the result is the text null, so the view is left as it is. It
        // runs after every page finish.
        webView.evaluateJavascript("document.getElementsByName('PaReq')[0].value", value -> {
            if (!value.equals("null") && value.length() > 0) {
                showWebView();
            }
        });
    }

    private void setupCvvField() {
        InputFilter[] fArray = new InputFilter[1];
        // At most four characters, on a numeric keyboard.
        fArray[0] = new InputFilter.LengthFilter(4);
        cvvET.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvvET.setFilters(fArray);
        cvvET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The card is updated on every edit, even while the value is invalid. This keeps
                // card.getCardCvv equal to the field text at all times.
                card.setCardCvv(s.toString());

                if (CreditCardUtil.validCvv(s.toString())) {
                    cvvInvalid = false;
                    cvvET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_darkgrey));
                } else {
                    cvvInvalid = true;
                    cvvET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_red));
                }
                updateNextButton();
            }
        });
    }

    /**
     * Formats the expiry as MM/YY while the user types; the length filter allows five characters,
     * two digits, a slash and two digits.
     */
    private void setupExpirationField() {
        InputFilter[] rArray = new InputFilter[1];
        rArray[0] = new InputFilter.LengthFilter(5);
        expirationET.setInputType(InputType.TYPE_CLASS_NUMBER);
        expirationET.setFilters(rArray);

        expirationET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String year;
                String month;
                int yearInt;
                int monthInt;
                // Several branches below call setText, which fires this watcher again on the new
                // text before this pass continues. The nested pass therefore also sets
                // previousExpiry, card expiry and the flag, and this pass then repeats that with
                // the same final text.
                String currentExpiry = s.toString();

                // A full MM/YY. The month is characters 0 to 1 and the year is characters 3 to 4.
                if (s.length() == 5) {
                    year = currentExpiry.substring(3);
                    month = currentExpiry.substring(0, 2);
                    yearInt = Integer.parseInt(year);
                    monthInt = Integer.parseInt(month);

                    Log.d("years", yearInt + " " + currentYearShort);

                    // A past year is raised to the current year while the month is kept; in 2025,
                    // "05/19" becomes "05/25".
                    if (yearInt < currentYearShort) {
                        expirationET.setText(currentExpiry.substring(0, 3) + currentYearShort);
                        expirationET.setSelection(expirationET.getText().toString().length());
                    } else if (yearInt == currentYearShort && monthInt < currentMonth) {
                        String currentMonthStr = currentMonth < 10 ? "0" + currentMonth : String.valueOf(currentMonth);
                        expirationET.setText(currentMonthStr + "/" + currentYearShort);
                        expirationET.setSelection(expirationET.getText().toString().length());
                    }
                } else if (s.length() == 2 && !previousExpiry.endsWith("/")) {
                    Integer enteredMonth = Integer.parseInt(currentExpiry);
                    if (enteredMonth <= 12) {
                        expirationET.setText(expirationET.getText().toString() + "/");
                    } else {
                        expirationET.setText("12/");
                    }
                    expirationET.setSelection(expirationET.getText().toString().length());
                } else if (s.length() == 2 && previousExpiry.endsWith("/")) {
                    Integer enteredMonth = Integer.parseInt(currentExpiry);
                    if (enteredMonth <= 12) {
                        expirationET.setText(expirationET.getText().toString().substring(0, 1));
                    } else {
                        expirationET.setText("");
                    }
                    expirationET.setSelection(expirationET.getText().toString().length());
                } else if (s.length() == 1) {
                    Integer enteredMonth = Integer.parseInt(currentExpiry);
                    if (enteredMonth > 1) {
                        expirationET.setText("0" + expirationET.getText().toString() + "/");
                        expirationET.setSelection(expirationET.getText().toString().length());
                    }
                }
                // Read after any setText above, so it holds the formatted text rather than what
                // the user typed.
                previousExpiry = expirationET.getText().toString();
                card.setCardExpiry(expirationET.getText().toString());
                // Validity is judged on the formatted text, so a value clamped above can turn a
                // red field grey in the same pass.
                if (CreditCardUtil.validMonthYear(previousExpiry)) {
                    expiryInvalid = false;
                    expirationET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_darkgrey));
                } else {
                    expiryInvalid = true;
                    expirationET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_red));
                }
                updateNextButton();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because the setup methods attach watchers to the bound
     * views. It must also run before any typing, because the expiry watcher compares against
     * currentYearShort and currentMonth.
     */
    private void initFields() {
        stateMissing = true;
        countryUnselected = true;
        cvvInvalid = true;
        expiryInvalid = true;
        cardNumberInvalid = true;
        nameInvalid = true;
        currentYearShort = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so 1 is added to match the MM the user
        // types.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // 2025 minus 2000 gives 25, the form the expiry field uses.
        currentYearShort = currentYearShort - 2000;
        // Starts empty so the first two-digit month is treated as typed forward and gets its
        // slash.
        previousExpiry = "";
        setupNameField();
        setupCardNumberField();
        setupExpirationField();
        setupCvvField();
    }

    /**
     * The keyboard action chain runs name, then country picker; card number, then expiry, then
     * CVV; and CVV wraps back to name.
     */
    private void setupEditorActions() {
        nameOnCardET.clearFocus();
        nameOnCardET.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNumberEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        expirationET.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cvvET.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Returning true consumes the action, so the keyboard does not also move focus while the
        // country dialog opens.
        nameOnCardET.setOnEditorActionListener((v, actionId, event) -> {
            openCountryPicker();
            return true;
        });

        // Returning false lets the default handling run after the explicit requestFocus.
        cardNumberEt.setOnEditorActionListener((v, actionId, event) -> {
            expirationET.requestFocus();
            return false;
        });

        expirationET.setOnEditorActionListener((v, actionId, event) -> {
            cvvET.requestFocus();
            return false;
        });

        // The Done action on CVV sends focus back to the name field rather than closing the form.
        cvvET.setOnEditorActionListener((v, actionId, event) -> {
            nameOnCardET.requestFocus();
            return false;
        });
    }

    private void setupNameField() {
        // Up to 40 characters, passed through TextOnlyInputFilter, on a keyboard that capitalises
        // each word and offers no suggestions.
        InputFilter[] uArray = new InputFilter[2];
        uArray[0] = new InputFilter.LengthFilter(40);
        uArray[1] = new TextOnlyInputFilter();
        nameOnCardET.setFilters(uArray);
        nameOnCardET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameOnCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The first word becomes the first name and everything after the first space
                    // becomes the last name, so "Ana Maria Cruz" gives "Ana" and "Maria Cruz". A
                    // single word has no index 1, so the next line throws and the catch marks the
                    // field invalid.
                    card.setCardFirstName(s.toString().split(" ")[0]);
                    card.setCardLastName(s.toString().split(" ", 2)[1]);

                    if (CreditCardUtil.validName(card.getCardFirstName() + " " + card.getCardLastName())) {
                        nameInvalid = false;
                        nameOnCardET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_darkgrey));
                    } else {
                        nameInvalid = true;
                        nameOnCardET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_red));
                    }
                } catch (Exception e) {
                    nameInvalid = true;
                    nameOnCardET.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_red));
                }
                updateNextButton();
            }
        });
    }

    private void setupCardNumberField() {
        InputFilter[] rArray = new InputFilter[1];
        // 19 characters fit 16 digits plus the three group spaces this watcher inserts.
        rArray[0] = new InputFilter.LengthFilter(19);
        cardNumberEt.setFilters(rArray);
        cardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before storing, so the card number holds digits only while
                // the field shows groups.
                card.setCardNumber(s.toString().replace(" ", ""));
                card.setCardType(CreditCardUtil.getCreditCardTypeFromText(card.getCardNumber()));

                // Only exactly 16 digits of a supported type pass; a 15-digit number stays red
                // whatever type is detected. The check runs on the text before regrouping below,
                // and the nested pass triggered by setText checks it again on the regrouped text.
                if (card.getCardType().equals("UNSUPPORTED") || card.getCardNumber().length() != 16        ) {
                    cardNumberInvalid = true;
                    cardNumberEt.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_red));
                } else {
                    cardNumberInvalid = false;
                    cardNumberEt.setBackground(ContextCompat.getDrawable(NewPaymentActivity.this, R.drawable.background_rounded_white_4_stroke_darkgrey));
                }
                // Insert or remove the group separator after every four digits
                if (previousCardNumberLength <= cardNumberEt.getText().toString().length() && (cardNumberEt.getText().toString().length() == 4  || cardNumberEt.getText().toString().length() == 9  || cardNumberEt.getText().toString().length() == 14)) {
                    // Lengths 4, 9 and 14 fall right after a four-digit group (4, 4+1+4, 9+1+4).
                    // Growing to one of them appends a space, so typing the fourth digit turns
                    // "1234" into "1234 ".
                    cardNumberEt.setText(cardNumberEt.getText().toString() + " ");
                    int pos = cardNumberEt.getText().length();
                    cardNumberEt.setSelection(pos);
                }
                else if (previousCardNumberLength >= cardNumberEt.getText().toString().length() && (cardNumberEt.getText().toString().length() == 4  || cardNumberEt.getText().toString().length() == 9  || cardNumberEt.getText().toString().length() == 14)) {
                    // Shrinking to one of those lengths means the space was just deleted, so the
                    // digit before it is removed as well: "1234 " becomes "1234" after the delete
                    // and then "123". The setText re-runs this watcher on the shorter text.
                    cardNumberEt.setText(cardNumberEt.getText().toString().substring(0, cardNumberEt.getText().toString().length() - 1));
                    int pos = cardNumberEt.getText().length();
                    cardNumberEt.setSelection(pos);
                }

                // Recorded after any setText, so the next pass compares against the displayed
                // length, spaces included.
                previousCardNumberLength = cardNumberEt.getText().toString().length();

                updateNextButton();
            }
        });
    }

    /**
     * Sets the toolbar as the action bar with a black back arrow. The up button reaches
     * onBackPressed through onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.payment));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            if (upArrow != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PaymentJsInterface(), "listener");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void submitCybersourceForm() {
        // The endpoint, keys and values are HTML-escaped because they sit inside single-quoted
        // attributes. A null key or value is written as the text null.
        StringBuilder html = new StringBuilder("<html><form method='POST' action='" + TextUtils.htmlEncode(cybersourceRequest.getEndpoint()) + "'>");
        for (Map.Entry<String, String> entry : cybersourceRequest.getParams().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            html.append("<input type='text' name='")
                    .append(key == null ? null : TextUtils.htmlEncode(key))
                    .append("' value='")
                    .append(value == null ? null : TextUtils.htmlEncode(value))
                    .append("'/>");
        }
        html.append("<input type='submit' name='submit' value='submit'/>")
                .append("</form></html>");
        // Loaded as inline HTML with no base URL, so the form's action must be an absolute
        // endpoint for the POST to reach the server.
        webView.loadData(html.toString(), "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Used when the sign call fails or returns a non-2xx response; it only dismisses the progress
     * dialog and shows a toast.
     */
    private void showSignFailure() {
        DialogHelper.dismissDialog(this, progressDialog);

        Toast.makeText(this, getString(R.string.failed_validate_payment), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the card fields the user does not type: email, phone, city and country come from the
     * stored profile and the device. The first and last names set here are overwritten by the name
     * watcher as soon as the user types.
     */
    private void prefillCardDetails() {
        Person person = new StudentRepository(this).getStudentProfile().getPerson();
        AccountPreference accountPreference = new StudentRepository(this).getAccountPreference();

        // Reads the profile, its person and the stored preference; no null check is made on the
        // profile or the person.
        card.setCardEmail(person.getEmail());

        if (!TextUtils.isEmpty(person.getPhoneNumber())) {
            card.setCardPhone(person.getPhoneNumber());
        } else {
            card.setCardPhone("+15555550100");
        }

        card.setCardFirstName(person.getFirstName());
        card.setCardLastName(person.getLastName());

        if (accountPreference != null && !TextUtils.isEmpty(accountPreference.getLocation())) {
            // Only the part before the first comma is kept, so a location of "Austin, TX" gives
            // the city "Austin".
            card.setCardAddressCity(accountPreference.getLocation().split(",")[0]);
        } else {
            card.setCardAddressCity("City");
        }

        // The country name is also set to the code, so the field shows a code such as "US" until a
        // country is picked. This setText does not clear countryUnselected, so the user must still
        // pick a country before paying.
        card.setCardAddressCountry(LocationUtil.getCountryCode(this));
        card.setCardAddressCountryCode(LocationUtil.getCountryCode(this));
        countryET.setText(card.getCardAddressCountry());

        // State is asked for only for US and CA, the same rule openCountryPicker applies.
        if (card.getCardAddressCountryCode().equals("US") || (card.getCardAddressCountryCode().equals("CA"))) {
            stateET.setVisibility(View.VISIBLE);
            stateFieldVisible = true;
            stateMissing = true;
        } else {
            stateET.setVisibility(View.GONE);
            stateFieldVisible = false;
            // stateMissing stays true even when the field is hidden; that does no harm because it
            // is ignored while stateFieldVisible is false.
            stateMissing = true;
            stateET.setText("");
            card.setCardAddressStateCode("");
            card.setCardAddressState("");
        }

    }

    /**
     * Called from checkAuthPage when a PaReq page loads, so the user can see and answer that page.
     */
    private void showWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-checks the flags behind the button colour; a tap while any check fails does nothing and
     * shows no message.
     */
    @OnClick(R.id.nextBtn)
    public void addCreditCard() {
        // Every field except state; state is added below only when its field is shown.
        boolean enableButton = !nameInvalid && !expiryInvalid && !cardNumberInvalid && !cvvInvalid && !countryUnselected;
        if (stateFieldVisible) {
            if (enableButton && !stateMissing) {
                startPayment();
            }
        } else {
            if (enableButton) {
                startPayment();
            }
        }

    }

    /**
     * Logs that the user left the card screen and closes with the sliding animation, without
     * setting a result.
     */
    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).trackLeftCreditCardScreen();
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before any setup
     * method, because they all use the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);
        LanguageHelper.applyLocale(this, "en");
        ButterKnife.bind(this);
        setupToolbar();
        setupEditorActions();
        setupWebView();
        initFields();
        prefillCardDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the country dialog. A pick stores the code and name on the card and shows the state
     * field only for US or CA.
     */
    @OnClick(R.id.country)
    public void openCountryPicker() {
        final CountryPicker.Builder picker = new CountryPicker.Builder();
        picker.with(this);

        picker.listener(country -> {
                    card.setCardAddressCountryCode(country.getCode());
                    card.setCardAddressCountry(country.getName());
                    countryET.setText(country.getName());

                    // stateMissing is set to true on every pick, so switching from US to CA
                    // requires choosing a state again even though the old text may remain.
                    if (country.getCode().equals("US") || country.getCode().equals("CA")) {
                        stateET.setVisibility(View.VISIBLE);
                        stateFieldVisible = true;
                        stateMissing = true;
                    } else {
                        stateET.setVisibility(View.GONE);
                        stateFieldVisible = false;
                        stateMissing = true;
                        // For countries without a state field, any earlier state is cleared from
                        // the view and the card, so fillForm sends no state.
                        stateET.setText("");
                        card.setCardAddressStateCode("");
                        card.setCardAddressState("");
                    }

                    // The only place countryUnselected is cleared, so the prefilled country alone
                    // never enables payment.
                    countryUnselected = false;
                    KeyboardUtil.hideKeyboard(NewPaymentActivity.this);
                    nameOnCardET.clearFocus();
                    updateNextButton();
                }
        );
        picker.build().showDialog(this);
    }

    @OnClick(R.id.state)
    public void openStatePicker() {
        // Offers the state names from LocationUtil. An empty selection is ignored and leaves
        // stateMissing as it was.
        new DialogListHelper(this).openDialog(getString(R.string.search_state), LocationUtil.getStateNames(), location -> {
            if (!TextUtils.isEmpty(location)) {
                card.setCardAddressState(location);
                // The card keeps both the name and the code; fillForm sends the code to the hosted
                // form.
                card.setCardAddressStateCode(LocationUtil.getStateCodeFromName(location));
                stateET.setText(location);
                stateMissing = false;
                updateNextButton();
            }
        });
    }

    /**
     * Starts one payment attempt: it resets the state that the bridge callbacks add to, shows
     * progress and asks the server to sign a request for the card's BIN.
     */
    public void startPayment() {
        submitting = true;
        errorMessages = new ArrayList<>();
        missingFields = new ArrayList<>();
        errorCount = 0;
        fieldNotFoundCount = 0;
        // Setting step 1 before the form is loaded lets the first onPageFinished after
        // submitCybersourceForm click its submit button.
        pageStep = 1;
        card.setCardAddressLine1("Address");

        // Built only once; later attempts reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.payment_dialog_title));
            progressDialog.setMessage(getString(R.string.payment_dialog_message));
        }
        DialogHelper.showDialog(this, progressDialog);

        new ApiService(this).paymentApi()
                .sign(card.getBinNumber())
                .enqueue(new Callback<CybersourceRequest>() {
                    @Override
                    public void onResponse(Call<CybersourceRequest> call, Response<CybersourceRequest> response) {
                        // isSuccessful means a 2xx status; the body is then stored and turned into
                        // the auto-posted form.
                        if (response.isSuccessful()) {
                            cybersourceRequest = response.body();
                            submitCybersourceForm();
                        } else {
                            showSignFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<CybersourceRequest> call, Throwable t) {
                        showSignFailure();
                    }
                });
    }

    /**
     * Runs after every page finish, at any step. A URL containing "declined" or "error" gets the
     * script from JavascriptHelper.checkErrorPage run in it.
     */
    private void checkForDeclinedPage(String url) {
        if (url.contains("declined") || url.contains("error")) {
            webView.loadUrl(JavascriptHelper.checkErrorPage());
        }
    }

    /**
     * Dismisses progress and sends the detail only to ErrorLogger; the user always sees the same
     * generic toast.
     */
    private void showPaymentError(String errorMessage) {
        DialogHelper.dismissDialog(this, progressDialog);
        ErrorLogger.logMessage("Failed to add payment: " + errorMessage);

        Toast.makeText(this, getString(R.string.failed_validate_payment), Toast.LENGTH_SHORT).show();
    }

    /**
     * Drives the hosted payment pages by pageStep and reports load and certificate errors.
     */
    private class PaymentWebViewClient extends WebViewClient {

        /**
         * Queues one error check for each of 11 fields. That number matches the count of 11 that
         * onError waits for before it shows its dialog.
         */
        private void loadFormErrors() {
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_forename)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_surname)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_address_line1)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_address_city)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_address_country)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_phone)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_email)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_card_number)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_cvn)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_expiry_month)));
            webView.loadUrl(JavascriptHelper.checkError(getString(R.string.form_expiry_year)));
        }

        /**
         * Queues 13 visibility checks, the two card-type options included. That number matches the
         * count of 13 that onFieldNotFound waits for.
         */
        private void loadFieldVisibility() {
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_forename)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_surname)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_address_line1)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_address_city)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_address_country)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_phone)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_email)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_card_number)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_cvn)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_card_type_visa)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_card_type_mastercard)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_expiry_month)));
            webView.loadUrl(JavascriptHelper.checkFieldVisible(getString(R.string.form_expiry_year)));
        }

        /**
         * Writes every card value into the hosted form in a single script and then clicks the
         * commit button.
         */
        private void fillForm() {
            String cardType;
            // Any card type other than the one matching R.string.visa selects the Mastercard
            // option.
            if (card.getCardType().equals(getString(R.string.visa))) {
                cardType = getString(R.string.form_card_type_visa);
            } else {
                cardType = getString(R.string.form_card_type_mastercard);
            }

            // The expiry is split on the slash: "04/27" gives month "04" and year "2027". The
            // split needs a slash in the stored expiry; the card number is sent without spaces.
            webView.loadUrl("javascript:" +
                    JavascriptHelper.populateFieldById(getString(R.string.form_forename), card.getCardFirstName()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_surname), card.getCardLastName()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_address_line1), card.getCardAddressLine1()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_address_city), card.getCardAddressCity()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_address_country), card.getCardAddressCountryCode()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_phone), card.getCardPhone()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_email), card.getCardEmail()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_card_number), card.getCardNumber().replace(" ", "")) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_cvn), card.getCardCvv()) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_expiry_month), card.getCardExpiry().split("/")[0]) +
                    JavascriptHelper.populateFieldById(getString(R.string.form_expiry_year), "20" + card.getCardExpiry().split("/")[1]) +
                    JavascriptHelper.checkFieldById(cardType)
            );
            // The state is sent only when a state code is set, which happens only after a US or CA
            // state was picked. The hidden container is shown and the field enabled before its
            // value is written.
            if (!TextUtils.isEmpty(card.getCardAddressStateCode())) {
                webView.loadUrl("javascript:" + JavascriptHelper.displayBlockById(getString(R.string.form_address_state_container)));
                webView.loadUrl("javascript:" + JavascriptHelper.enableFieldById(getString(R.string.form_address_state)));
                webView.loadUrl("javascript:" + JavascriptHelper.populateFieldByIdAttribute(getString(R.string.form_address_state), card.getCardAddressStateCode()));
            }
            // Queued after every value and the state, so the form is committed with them filled
            // in.
            webView.loadUrl("javascript:" + JavascriptHelper.performClickByName(getString(R.string.form_commit)));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // checkAuthPage and checkForDeclinedPage run after the switch on every page finish,
            // including step 0 and pages after step 3.
            super.onPageFinished(view, url);
            // Step 1 submits the signed form, step 2 fills the payment form, step 3 checks for the receipt
            switch (pageStep) {
                case 1:
                    webView.loadUrl(JavascriptHelper.performClickByName("submit"));
                    // The page loaded after this click is handled as step 2.
                    pageStep++;
                    break;
                case 2:
                    // Field visibility checks are queued before the form is filled, and the error
                    // checks after the commit click.
                    webView.loadUrl(JavascriptHelper.printHtml());
                    loadFieldVisibility();
                    fillForm();
                    loadFormErrors();
                    pageStep++;
                    break;
                case 3:
                    // pageStep is not advanced here, so every later page finish runs onReceipt
                    // again until a receipt URL is seen.
                    onReceipt(url);
                    break;
                default:
                    break;
            }
            checkAuthPage();
            checkForDeclinedPage(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Called for every resource of the page; only the page itself failing stops the payment.
            if (request.isForMainFrame()) {
                // The message joins the received-error text, the error code and the description;
                // showPaymentError logs it and shows only the generic toast.
                showPaymentError(getString(R.string.received_error) + error.getErrorCode() + " : " + error.getDescription());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload, used by the platform before API 23, only calls super, so on
            // those versions no error is reported here.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only passed to super, so such a page still reaches
            // onPageFinished and is handled by its current step.
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load; the primary error and the
            // certificate are then logged through showPaymentError.
            super.onReceivedSslError(view, handler, error);
            showPaymentError("SslError: " + error.getPrimaryError() + " - " + error.getCertificate());
        }

        /**
         * Dismisses progress on every call, but finishes only when the URL contains "receipt".
         * Other URLs leave the activity open with no message.
         */
        private void onReceipt(String url) {
            DialogHelper.dismissDialog(NewPaymentActivity.this, progressDialog);

            if (url.contains("receipt")) {
                // The intent extra picks which analytics events are sent; the same extra name is
                // reused as the event argument.
                if (getIntent().getBooleanExtra("TUTOR_ADD_CREDIT_CARD_PAYMENT", false)) {
                    AnalyticsTracker.getInstance(NewPaymentActivity.this).trackTutorAddPaymentMethod("TUTOR_ADD_CREDIT_CARD_PAYMENT");
                } else {
                    AnalyticsTracker.getInstance(NewPaymentActivity.this).trackAddedPaymentInfo();
                    AnalyticsTracker.getInstance(NewPaymentActivity.this).trackAddedCreditCard();
                }
                Toast.makeText(NewPaymentActivity.this, getString(R.string.success_payment_method), Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller that a payment method was added; finish is followed
                // by the slide-out animation.
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
    }

    public class PaymentJsInterface {

        @JavascriptInterface
        public void onTestField(String value) {
        }

        @JavascriptInterface
        public void onErrorPage(String errorTitle, String errorMessage) {
            // Called on the web view's bridge thread, so the dialog and the toast are made on the
            // main thread.
            runOnUiThread(() -> {
                // The sentinels "no_header" and "no_message" mean the page had no title or text.
                // Only when both are real is the page's own message shown; otherwise the generic
                // US/Canada message goes through showPaymentError.
                if (!errorTitle.equals("no_header") && !errorMessage.equals("no_message")) {
                    // Progress is dismissed before the alert so the two dialogs do not overlap.
                    DialogHelper.dismissDialog(NewPaymentActivity.this, progressDialog);

                    AlertDialog.Builder builder = new AlertDialog.Builder(NewPaymentActivity.this);
                    builder.setTitle(errorTitle);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> {

                    });
                    builder.create().show();
                } else {
                    showPaymentError(getString(R.string.failed_validate_payment_usa_canada));
                }
            });
        }

        @JavascriptInterface
        public void onError(String fieldName, String errorText) {
            // Called on the web view's bridge thread, so the counts that startPayment resets are
            // kept, and the dialog is made, on the main thread.
            runOnUiThread(() -> {
                // Counted for every report, "no_error" ones included, so the count reaches 11 once
                // each checked field has answered.
                errorCount++;

                // Both "no_error" and an empty text mean the field had no error.
                if (!errorText.equals("no_error") && !errorText.isEmpty()) {
                    // Each message is trimmed and given a leading dash; the dialog below puts one
                    // on each line.
                    errorMessages.add("- " + errorText.trim());
                }

                // All 11 checked fields have reported
                if (errorMessages.size() > 0 && errorCount == 11 && submitting) {
                    DialogHelper.dismissDialog(NewPaymentActivity.this, progressDialog);

                    AlertDialog.Builder builder = new AlertDialog.Builder(NewPaymentActivity.this);
                    builder.setTitle(getString(R.string.errors_occurred));

                    StringBuilder message = new StringBuilder();
                    for (String msg : errorMessages) {
                        message.append(msg).append("\n");
                    }

                    builder.setMessage(message.toString());
                    builder.setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> {

                    });
                    builder.create().show();
                }
            });
        }

        @JavascriptInterface
        public void onFieldNotFound(String formName, String fieldName) {
            // Called on the web view's bridge thread, so the counts that startPayment resets are
            // kept, and the toast is made, on the main thread.
            runOnUiThread(() -> {
                // Counted for every report; the value "not_empty" means the field was found.
                fieldNotFoundCount++;

                if (!fieldName.equals("not_empty")) {
                    // Only fields actually missing are kept for the message.
                    missingFields.add(fieldName);
                }

                // All 13 checked fields have reported
                if (!missingFields.isEmpty() && fieldNotFoundCount == 13) {
                    // Clearing this stops onError from also showing its dialog for the same
                    // attempt.
                    submitting = false;

                    // Each missing field name is appended on its own line after the resource text.
                    // showPaymentError logs the whole text and shows the generic toast.
                    StringBuilder errorMessage = new StringBuilder(getString(R.string.failed_to_load_fields));

                    for (String field : missingFields) {
                        errorMessage.append(field).append("\n");
                    }
                    showPaymentError(errorMessage.toString());
                }
            });
        }

        @JavascriptInterface
        public void onHtmlRequested(String html) {
        }

    }

}
