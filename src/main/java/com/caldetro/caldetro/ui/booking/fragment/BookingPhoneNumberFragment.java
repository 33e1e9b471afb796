/*
 * Runs a two-stage phone verification step in a booking flow: the user picks a country and types a
 * number, an SMS code is sent, and the typed PIN is then checked with the server before the number
 * is saved to the profile. The codeSent flag decides which stage next() runs, and it turns true
 * only after a send succeeds, which also animates the PIN layout in. Text watchers tell the host
 * whether the step is ready through onStepStarted and onStepEnded. Validation, formatting and
 * hints use the region held in countryCode, while sending and verifying use the dial code text
 * shown in the label.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PersonInfoModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.api.service.ProfileService;
import com.caldetro.caldetro.instant_messaging.messaging.callback.Callback;
import com.caldetro.caldetro.util.AdminNotifier;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.TextUtil;

import com.mukesh.countrypicker.CountryPicker;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BookingPhoneNumberFragment extends com.caldetro.caldetro.ui.booking.util.BookingStepFragment {
    @BindView(R.id.phone_number)
    EditText phoneNumberEt;
    @BindView(R.id.country_code)
    TextView countryDialogCodeTv;
    @BindView(R.id.pin_code)
    EditText pinCodeEt;
    @BindView(R.id.pin_code_layout)
    LinearLayout pinCodeLayout;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.resend)
    TextView resendTv;
    /**
     * Region code from LocationUtil or the picker, used for validation, formatting and the hint;
     * the dial prefix itself lives only in countryDialogCodeTv's text.
     */
    private String countryCode;

    private Context context;
    /**
     * False until a send succeeds, after which next() verifies the PIN instead of sending; nothing
     * in this class sets it back to false.
     */
    private boolean codeSent;
    private com.caldetro.caldetro.ui.booking.util.BookingStepListener listener;

    private ApiService apiService;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // The hosting context must implement the step listener, or this cast throws
        // ClassCastException.
        this.listener = (com.caldetro.caldetro.ui.booking.util.BookingStepListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number, null);
        ButterKnife.bind(this, view);
        // Watchers go on before the dial code is filled in, so setting that text below already
        // runs updateNextButton once.
        addPhoneNumberWatchers();
        countryDialogCodeTv.setText(LocationUtil.getDialCode(context));
        countryCode = LocationUtil.getCountryCode(context);
        updatePhoneHint(countryCode);
        // Built only when absent, so the same service is kept when the view is recreated.
        if (apiService == null)
            apiService = new ApiService(context);

        // fromHtml renders the markup inside the string resource rather than showing the tags.
        resendTv.setText(Html.fromHtml(getString(R.string.u_resend_code_u)));
        return view;
    }

    @Override
    public void next() {
        // First stage: validate, then send. A number in international form that formats to a
        // non-empty string only replaces the field text on this press, so the SMS goes out on a
        // later press.
        if (!codeSent) {
            String phoneNumber = phoneNumberEt.getText().toString();
            if (countryDialogCodeTv.getText().toString().isEmpty() || phoneNumber.isEmpty() || !TextUtil.validPhoneNumber(countryCode, phoneNumber)) {
                Toast.makeText(context, getString(R.string.please_enter_a_valid_phone_number_with_a_valid_country_code), Toast.LENGTH_SHORT).show();
            } else {
                if (!formatInternationalNumber(phoneNumber)) {
                    sendVerificationCode();
                }
            }
        } else {
            verifyPinCode();
        }
    }


    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.verify_phone_number);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.next);
    }

    @OnClick(R.id.resend)
    public void reSendSms() {
        sendVerificationCode();
        // The link is hidden before the send result is known; a failed send shows it again.
        resendTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.country_code)
    public void viewCountryCodes() {
        CountryPicker.Builder builder =
                new CountryPicker.Builder();
        builder.with(getContext());
        // Setting the dial code text fires the watcher before countryCode is updated, so
        // updateNextButton runs again after the new region is stored.
        builder.listener(country -> {
            countryDialogCodeTv.setText(country.getDialCode());
            countryCode = country.getCode();
            updateNextButton();
            updatePhoneHint(countryCode);
        });

        CountryPicker picker = builder.build();
        // The dialog is shown only while the fragment is attached to an activity.
        if (getActivity() != null){
            picker.showDialog(getActivity());
        }


    }

    /**
     * Reformats a number typed in international form (leading "+" or "00") into the phone field.
     * Returns true when the field text was replaced.
     */
    private boolean formatInternationalNumber(String input) {
        if (input.startsWith("+") || input.startsWith("00")) {
            String formatted = TextUtil.formatPhoneNumber(countryCode, input);
            if (!formatted.isEmpty()) {
                phoneNumberEt.setText(formatted);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after the server accepts the PIN. Only a successful save ends the step through
     * onStepExited; a failure shows a toast and leaves the user on the PIN stage.
     */
    private void savePhoneNumber(String phoneNumber){
        ProfileService profileService = new ProfileService(context);
        PersonInfoModel model = new PersonInfoModel();
        model.setPhoneNumber(phoneNumber);
        profileService.saveProfileAndReload(model, new ProfileService.UploadListener() {
            @Override
            public void onFailure() {
                Toast.makeText(context, R.string.verification_failed_try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                listener.onStepExited();
            }
        });
    }

    private void updatePhoneHint(String countryCode) {
        if (phoneNumberEt != null && countryCode != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // libphonenumber returns null for a region it has no example for, in which case the
            // previous hint stays.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.getExampleNumberForType(countryCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
            if (phoneNumber != null) {
                String hint = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                phoneNumberEt.setHint(hint);
            }
        }
    }

    /**
     * Uses the same readiness test as next(), so the host's button state matches what next() would
     * accept.
     */
    private void updateNextButton() {
        String phoneNumber = phoneNumberEt.getText().toString();
        if (countryDialogCodeTv.getText().toString().isEmpty() || phoneNumber.isEmpty() || !TextUtil.validPhoneNumber(countryCode, phoneNumber)) {
            listener.onStepEnded();
        } else {
            listener.onStepStarted();
        }
    }

    private void sendVerificationCode() {
        // Clears any earlier PIN so a resent code starts from an empty field.
        pinCodeEt.setText("");
        KeyboardUtil.hideKeyboard(context, phoneNumberEt);
        String phoneNumber = phoneNumberEt.getText().toString();
        // This local shadows the countryCode field and holds the dial code text, not the region.
        String countryCode = countryDialogCodeTv.getText().toString();
        AdminNotifier.getInstance().sendPrefixedSms(getContext(), countryCode, phoneNumber, new Callback() {
            @Override
            public void onFailure(String error) {
                // codeSent is true here only when a code went out earlier, which is the resend
                // path, so the resend link reappears only there.
                if (codeSent) {
                    resendTv.setVisibility(View.VISIBLE);
                }
                if (error == null || error.equals("")) {
                    Toast.makeText(context, R.string.failed_send_sms, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Callback.ResponseCode code, Object response) {
                codeSent = true;
                showPinCodeStep();
            }
        });
    }

    private void showPinCodeStep() {
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.enter_fade_out_zoom_right);
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.exit_fade_out_zoom_left);
        // Keeping the animations' end state leaves the phone layout in its exit pose without
        // changing its visibility.
        enterAnim.setFillAfter(true);
        exitAnim.setFillAfter(true);
        phoneNumberLayout.startAnimation(exitAnim);
        pinCodeLayout.setVisibility(View.VISIBLE);
        pinCodeLayout.startAnimation(enterAnim);
        pinCodeEt.requestFocus();
        // Marks the step ready although the PIN field was just cleared; the watcher added next
        // sets readiness again on the first edit.
        listener.onStepStarted();
        addPinCodeWatcher();
    }

    private void addPinCodeWatcher() {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String smsCode = pinCodeEt.getText().toString();
                // Any non-empty PIN counts as ready; length is not checked here.
                if (smsCode.isEmpty()) {
                    listener.onStepEnded();
                } else {
                    listener.onStepStarted();
                }
            }
        };
        pinCodeEt.addTextChangedListener(tw);
    }

    private void addPhoneNumberWatchers() {
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both the dial code label and the phone field, so editing
                // either re-runs the readiness check.
                updateNextButton();

            }
        };

        countryDialogCodeTv.addTextChangedListener(phoneWatcher);
        phoneNumberEt.addTextChangedListener(phoneWatcher);
        // Any editor action hides the keyboard and tries the international reformat; returning
        // false leaves the default action handling in place.
        phoneNumberEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            KeyboardUtil.hideKeyboard(context, phoneNumberEt);
            formatInternationalNumber(phoneNumberEt.getText().toString());
            return false;
        });
    }

    private void verifyPinCode() {
        String pinCode = pinCodeEt.getText().toString();
        String countryCode = countryDialogCodeTv.getText().toString();
        String phoneNumber = phoneNumberEt.getText().toString();
        // The number is the dial code text joined to the field text with no separator, e.g. "+44"
        // and "7700900123" give "+447700900123". onFailure covers transport errors; server
        // rejections arrive in onResponse.
        apiService.signUpApi().verifyPhoneNumber(countryCode + phoneNumber, pinCode).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, R.string.verification_failed_try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // isSuccessful means an HTTP status from 200 to 299; only then is the number
                // saved.
                if (response.isSuccessful()) {
                    savePhoneNumber(countryCode+phoneNumber);
                } else {
                    try {
                        if (response.errorBody() != null){
                            // Expects a JSON error body with a "message" key. Non-JSON or a
                            // missing key throws JSONException, which falls back to the generic
                            // message.
                            JSONObject jObjError = new JSONObject(kotlin.io.TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(getActivity(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.failed_verify), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // The trace is printed and the generic message shown, so the user gets
                        // feedback even when the body is unreadable.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.failed_verify), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
