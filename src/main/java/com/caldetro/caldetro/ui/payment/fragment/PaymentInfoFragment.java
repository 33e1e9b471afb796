/*
 * Collects one step of payment details in up to three labelled text fields, choosing the step from
 * the serializable "TYPE" argument: name, location or credit card. onCreateView fills the titles
 * and values from the "VALUE1" to "VALUE4" arguments and only then attaches that step's text
 * watchers, so the prefilled text is neither reported nor reformatted. Each watcher copies its
 * field into shared string state and passes all current values of its step to the hosting
 * PaymentListener through onValueChanged, then recomputes the invalid flags. The card number and
 * expiry watchers rewrite their own text, and each setText re-enters the same watcher before the
 * outer pass finishes.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.CreditCardUtil;
import com.caldetro.caldetro.ui.util.PaymentListener;
import com.caldetro.caldetro.ui.util.TextOnlyInputFilter;

import com.mukesh.countrypicker.CountryPicker;

import java.util.Calendar;
import java.util.regex.Pattern;

public class PaymentInfoFragment extends Fragment {


    /**
     * Host activity, cast in onAttach; it receives every value report as well as card-side and
     * keyboard requests.
     */
    private PaymentListener listener;

    @BindView(R.id.payment_info_title)
    TextView paymentInfoTitle;

    @BindView(R.id.info_title1)
    TextView infoTitle1;
    @BindView(R.id.info_value1)
    EditText infoValue1;

    @BindView(R.id.info_title2)
    TextView infoTitle2;
    @BindView(R.id.info_value2)
    EditText infoValue2;

    @BindView(R.id.info_title3)
    TextView infoTitle3;
    @BindView(R.id.info_value3)
    EditText infoValue3;

    /**
     * Step read from the "TYPE" argument; while it is null, no fields are set up.
     */
    private PaymentInfoFragment.InputType inputType;
    /**
     * Card number length after the last watcher pass, compared with the new length to tell typing
     * from deleting. It starts at 0 even when a number was prefilled.
     */
    private int previousLength = 0;
    /**
     * Set by the watchers from the validators: invalid for the first field, value2Invalid for the
     * second and expiryInvalid for the expiry.
     */
    private boolean invalid, value2Invalid, expiryInvalid;


    /**
     * Current values of every step, kept across watcher calls so that each report carries all
     * values of its step; expiryText is the expiry text after the previous pass, used to detect a
     * deleted slash.
     */
    private String firstName = "", lastName = "", city = "", country = "", cardNumber = "", cvv = "", expiry = "", cardType = "",
            countryCode = "", expiryText = "";
    // Two-digit current year, used as the minimum accepted expiry year
    private int yearOffset;

    /**
     * The constructor ignores the int given to each constant, and CREDIT_ERROR has no case in
     * onCreateView's switch.
     */
    public enum InputType {
        CREDIT_ERROR(-1), NAME(0), LOCATION (1), CREDIT(2);

        InputType(int i) {
        }
    }

    /**
     * Called from onCreateView after the prefilled card values are set, so those values never pass
     * through these watchers.
     */
    private void setupCreditFields( ) {
        setupCardNumberField();
        setupCvvField();
        setupExpiryField();

    }

    private void setupCvvField() {
        // Show the back of the card while the CVV is being edited
        infoValue2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.showBack();
            } else {
                listener.showFront();
            }
        });

        // Caps the CVV at four characters; isValidCvv then accepts only three or four.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(4);
        infoValue2.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        infoValue2.setFilters(fArray);

        infoValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cvv = s.toString();
                value2Invalid = ! isValidCvv(s.toString());
                listener.onValueChanged(InputType.CREDIT, cardNumber, cvv, expiry, cardType);
            }
        });
    }

    private void setupExpiryField() {

        // Five characters is exactly MM/YY; the slash is added by the watcher below.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(5);
        infoValue3.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        infoValue3.setFilters(fArray);

        infoValue3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // Formats the input as MM/YY: clamps the month, inserts or removes the slash
                // and raises a past year to the current one
                if (str.length() == 5) {
                    // Example: "05/19" with yearOffset above 19 becomes "05/" followed by
                    // yearOffset. The setText re-enters this watcher with the corrected text,
                    // which passes unchanged.
                    int yearValue = Integer.parseInt(str.substring(3));
                    Log.d("years", yearValue + " " + yearOffset);

                    if (yearValue < yearOffset) {
                        infoValue3.setText(str.substring(0, 3) + yearOffset);
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    }
                } else if (s.length() == 2 && !expiryText.endsWith("/")) {

                    if (Integer.parseInt(str) <= 12) {
                        infoValue3.setText(infoValue3.getText().toString().concat("/"));
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    } else {
                        infoValue3.setText("12" + "/");
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    }
                } else if (s.length() == 2 && expiryText.endsWith("/")) {

                    if (Integer.parseInt(str.replace("/", "")) <= 12) {
                        infoValue3.setText(infoValue3.getText().toString().substring(0,1));
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    } else {
                        infoValue3.setText("");
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    }
                } else if (s.length() == 1) {
                    int firstNb = Integer.parseInt(str);
                    if (firstNb > 1) {
                        infoValue3.setText("0" + infoValue3.getText().toString() + "/");
                        infoValue3.setSelection(infoValue3.getText().toString().length());
                    }
                }

                // Stored after any rewrite so the next pass compares against the final text; the
                // re-entered pass from setText has already stored the same value.
                expiryText = infoValue3.getText().toString();
                expiry = infoValue3.getText().toString();
                listener.onValueChanged(InputType.CREDIT, cardNumber, cvv, expiry, cardType);
                expiryInvalid = ! isValidExpiry(expiryText);
            }
        });
    }

    private void setupLocationFields() {
        // The city accepts at most 40 characters, filtered by TextOnlyInputFilter. The country
        // comes only from the picker and is kept as returned.
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(40);
        fArray[1] = new TextOnlyInputFilter();

        infoValue1.setFilters(fArray);
        infoValue2.setFilters(new InputFilter[0]);
        infoValue3.setFilters(fArray);

        infoValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both flags are recomputed on every edit, because each report carries city and
                // country together.
                city = s.toString();
                listener.onValueChanged(InputType.LOCATION, city, country, countryCode, "");
                invalid = ! isValidText(city);
                value2Invalid = ! isValidText(country);
            }
        });
        infoValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when the picker sets the text, which is how a picked country reaches
                // the listener.
                country = s.toString();
                listener.onValueChanged(InputType.LOCATION, city, country, countryCode, "");
                invalid = ! isValidText(city);
                value2Invalid = ! isValidText(country);
            }
        });
    }

    private void setupNameFields() {

        // Both names are limited to 40 characters and passed through TextOnlyInputFilter.
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(40);
        fArray[1] = new TextOnlyInputFilter();

        infoValue1.setFilters(fArray);
        infoValue2.setFilters(fArray);

        infoValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each report carries both names, so the untouched one comes from its stored
                // field.
                firstName = s.toString();
                listener.onValueChanged(InputType.NAME, firstName, lastName, "", "");
                invalid = ! isValidText(firstName);
                value2Invalid = ! isValidText(lastName);
            }
        });
        infoValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lastName = s.toString();
                listener.onValueChanged(InputType.NAME, firstName, lastName, "", "");
                invalid = ! isValidText(firstName);
                value2Invalid = ! isValidText(lastName);
            }
        });
    }

    private void setupCardNumberField() {

        // Requests the number keyboard; grouping spaces are inserted only by the watcher below.
        infoValue1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        infoValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cardNumber = s.toString();
                // Spaces are stripped before the type lookup, and an "UNSUPPORTED" result marks
                // the field invalid. This report comes before grouping, and the setText below
                // reports again with the grouped text.
                cardType = CreditCardUtil.getCreditCardTypeFromText(cardNumber.replace(" ", ""));
                listener.onValueChanged(InputType.CREDIT, cardNumber, cvv, expiry, cardType);
                invalid = cardType.equals("UNSUPPORTED");

                // Groups the digits by four: adds a space while typing, removes it again while deleting
                if (previousLength <= infoValue1.getText().toString().length()) {
                    // Lengths 4, 9 and 14 are the points after 4, 8 and 12 digits once earlier
                    // spaces are counted: typing the fourth digit gives "1234 ". The re-entered
                    // pass then sees length 5 and leaves the text alone.
                    if (infoValue1.getText().toString().length() == 4 || infoValue1.getText().toString().length() == 9 || infoValue1.getText().toString().length() == 14) {
                        infoValue1.setText(infoValue1.getText().toString() + " ");
                        int pos = infoValue1.getText().length();
                        infoValue1.setSelection(pos);
                    }
                } else if (previousLength >= infoValue1.getText().toString().length()) {
                    if (infoValue1.getText().toString().length() == 4 || infoValue1.getText().toString().length() == 9 || infoValue1.getText().toString().length() == 14) {
                        infoValue1.setText(infoValue1.getText().toString().substring(0, infoValue1.getText().toString().length() - 1));
                        int pos = infoValue1.getText().length();
                        infoValue1.setSelection(pos);
                    }
                }

                // Read after any rewrite so the next pass compares against the final length.
                previousLength = infoValue1.getText().toString().length();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException when the host does not implement PaymentListener. The listener
        // must be set before any watcher runs, since every watcher calls it.
        listener = (PaymentListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_info, null);
        ButterKnife.bind(this, v);

        // Calendar year minus 2000 gives two digits for years 2000 to 2099. It is set before any
        // expiry watcher can run.
        yearOffset = Calendar.getInstance().get(Calendar.YEAR);
        yearOffset = yearOffset - 2000;

        if (getArguments() != null) {
            // If the arguments or the "TYPE" entry are missing, the layout keeps its defaults and
            // no watchers are attached.
            inputType = (InputType) getArguments().getSerializable("TYPE");

            if (inputType != null) {
                switch (inputType) {
                    case NAME:
                        paymentInfoTitle.setText(getString(R.string.personal_information));
                        // getString returns null for a missing key, and that null is reported for
                        // this name until its field is edited.
                        firstName = getArguments().getString("VALUE1");
                        lastName = getArguments().getString("VALUE2");

                        infoTitle1.setText(getString(R.string.first_name).toUpperCase());
                        infoTitle2.setText(getString(R.string.last_name).toUpperCase());
                        infoValue1.setText(firstName);
                        infoValue2.setText(lastName);
                        infoTitle2.setVisibility(View.VISIBLE);
                        infoValue2.setVisibility(View.VISIBLE);
                        isValidText(firstName);
                        isValidText(lastName);

                        setupNameFields();
                    break;

                    case LOCATION:
                        paymentInfoTitle.setText(getString(R.string.location));
                        city = getArguments().getString("VALUE1");
                        country = getArguments().getString("VALUE2");
                        countryCode = getArguments().getString("VALUE3");


                        infoTitle1.setText(getString(R.string.city).toUpperCase());
                        infoTitle2.setText(getString(R.string.country).toUpperCase());
                        infoValue1.setText(city);
                        infoValue2.setText(country);
                        // Not focusable, so no keyboard opens and typing is impossible; a click
                        // opens the country picker, the only way to set the country.
                        infoValue2.setFocusable(false);
                        infoValue2.setClickable(true);
                        infoValue2.setOnClickListener((view) -> viewCountryCodes());
                        infoTitle2.setVisibility(View.VISIBLE);
                        infoValue2.setVisibility(View.VISIBLE);
                        isValidText(city);
                        isValidText(country);
                        infoValue1.requestFocus();

                        setupLocationFields();
                    break;

                    case CREDIT:
                        paymentInfoTitle.setText(getString(R.string.credit_card_information));
                        cardNumber = getArguments().getString("VALUE1");
                        cvv = getArguments().getString("VALUE2");
                        expiry = getArguments().getString("VALUE3");
                        // The passed type is replaced below by one recomputed from the number.
                        cardType = getArguments().getString("VALUE4");

                        infoTitle1.setText(getString(R.string.card_nb).toUpperCase());
                        infoTitle2.setText(getString(R.string.cvv_cvn).toUpperCase());
                        infoTitle3.setText(getString(R.string.expiry).toUpperCase());
                        infoValue1.setText(cardNumber);
                        infoValue2.setText(cvv);
                        infoValue3.setText(expiry);
                        infoTitle2.setVisibility(View.VISIBLE);
                        infoValue2.setVisibility(View.VISIBLE);
                        infoTitle3.setVisibility(View.VISIBLE);
                        infoValue3.setVisibility(View.VISIBLE);

                        setupCreditFields();

                        // Recomputed so the type matches the digits shown rather than the passed
                        // value.
                        cardType = CreditCardUtil.getCreditCardTypeFromText(cardNumber.replace(" ", ""));
                        cardType.equals("UNSUPPORTED");

                        isValidCvv(cvv);
                        isValidExpiry(expiry);

                        infoValue1.requestFocus();
                        break;
                }
            }
        }
        return v;
    }

    /**
     * Opens the country picker on the host activity; the chosen country fills the second field and
     * hides the keyboard.
     */
    public void viewCountryCodes() {

        CountryPicker.Builder countryPickerDialog = new CountryPicker.Builder();
        countryPickerDialog.with(getContext());
        countryPickerDialog.listener(country -> {
            // countryCode is set before setText, because setText triggers the country watcher,
            // which reports city, country and countryCode together.
            countryCode = country.getCode();
            this.country = country.getName();
            infoValue2.setText(this.country);
            infoValue1.clearFocus();
            listener.hideKeyboard();
        });

        CountryPicker dialog = countryPickerDialog.build();

        // Without an attached activity, no dialog is shown.
        if (getActivity() != null)
            dialog.showDialog(getActivity());
    }

    private boolean isValidCvv(String cvv) {
        // Checks length only: three or four characters; null fails.
        return cvv != null && (cvv.length() == 4 || cvv.length() == 3);
    }

    private boolean isValidText(String text) {

        if (text != null) {
            // The nested class [-] adds the hyphen, so the pattern accepts one or more letters,
            // hyphens or spaces; an empty string or null fails.
            Pattern namePattern = Pattern.compile("^([a-zA-Z[-] ])+$");
            return namePattern.matcher(text).matches();
        } else
            return false;
    }

    private boolean isValidExpiry(String expiry) {
        if (expiry != null) {
            // Month 01 to 12, a slash and any two digits: "09/27" passes, while "13/27" and "9/27"
            // fail. The year is not compared with yearOffset here.
            Pattern expiryPattern = Pattern.compile("^(1[0-2]|0[1-9])\\/(\\d{2})$");
            return expiryPattern.matcher(expiry).matches();
        } else
            return false;
    }
}
