/*
 * Runs a two-step phone verification dialog. The user picks a dial code, which starts from the
 * device location, and enters a number. next() validates the number and may reformat an
 * international entry; otherwise it sends an SMS code through AdminNotifier. Once codeSent is
 * true, next() instead checks the entered PIN with the sign-up API. A success saves the full
 * number to the profile, notifies the VerifiedListener and dismisses the dialog. The shown dial
 * code and the countryCode region field are set together by onCreateView and by the country
 * picker.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.caldetro.caldetro.util.AdminNotifier;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.TextUtil;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneFragment extends androidx.fragment.app.DialogFragment {

    @BindView(R.id.country_code)
    TextView countryDialogCodeTv;
    @BindView(R.id.phone_number)
    EditText phoneNumberEt;
    @BindView(R.id.pin_code)
    EditText pinCodeEt;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.pin_code_layout)
    LinearLayout pinCodeLayout;
    @BindView(R.id.stub)

    ViewStub stub;
    @BindView(R.id.resend)
    TextView resendTv;
    @BindView(R.id.cancel)
    TextView cancelTv;

    /**
     * Kept from onAttach for toasts, keyboard calls, animations and services; it is set before
     * onCreateView runs.
     */
    private Context context;
    /**
     * Created on the first showProgress call around the layout's ViewStub, so hideProgress relies
     * on showProgress having run first.
     */
    private ProgressBarHelper progressBarHelper;
    private ApiService apiService;
    /**
     * Switches next() from the phone step to the PIN step. It is set only after an SMS is reported
     * sent and is never cleared here, so a resend stays on the PIN step.
     */
    private boolean codeSent;
    /**
     * Region code used for validation and the hint, distinct from the dial code text shown in
     * countryDialogCodeTv.
     */
    private String countryCode;
    /**
     * May be null; it is called only after a verified number has been saved.
     */
    private VerifiedListener listener;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before the calls below touch any bound view.
        View view = inflater.inflate(R.layout.fragment_phone, null);
        ButterKnife.bind(this, view);
        bindPhoneInputActions();
        // Both values come from the device location, so the dial code sent with the number starts
        // out matching the region used for validation.
        countryDialogCodeTv.setText(LocationUtil.getDialCode(context));
        countryCode = LocationUtil.getCountryCode(context);
        showPhoneHint(countryCode);

        // The service outlives view recreation, so it is built only on the first onCreateView.
        if (apiService == null) {
            apiService = new ApiService(context);
        }

        // Both labels are rendered from HTML string resources so that their markup shows as
        // styling.
        resendTv.setText(Html.fromHtml(getString(R.string.u_resend_code_u)));
        cancelTv.setText(Html.fromHtml(getString(R.string.u_cancel_u)));

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return view;
    }

    /**
     * Swaps the phone input for the PIN input with opposing animations. fillAfter holds each
     * layout at its end state, so the phone layout keeps its exit pose without being set GONE.
     * Nothing happens if the fragment has no valid activity, since SMS callbacks can arrive late.
     */
    private void showPinCodeInput() {
        if(ActivityUtil.isValidActivity(getActivity()) && isAdded()) {
            Animation enterRightAnim = AnimationUtils.loadAnimation(context, R.anim.enter_fade_out_zoom_right);
            Animation exitRightAnim = AnimationUtils.loadAnimation(context, R.anim.exit_fade_out_zoom_left);
            enterRightAnim.setFillAfter(true);
            exitRightAnim.setFillAfter(true);

            phoneNumberLayout.startAnimation(exitRightAnim);

            pinCodeLayout.setVisibility(View.VISIBLE);
            pinCodeLayout.startAnimation(enterRightAnim);

            KeyboardUtil.showKeyboard(context, pinCodeEt);
            pinCodeEt.requestFocus();
            // The new label matches the PIN branch that next() now takes.
            next.setText(getString(R.string.verify));
            next.setEnabled(true);
        }
    }

    private void showProgress() {
        if(isAdded()) {
            // Only add it once
            if (progressBarHelper == null) {
                progressBarHelper = new ProgressBarHelper(stub);
            }
            progressBarHelper.show();
            // Hiding next while a request runs keeps it from being tapped again.
            next.setVisibility(View.INVISIBLE);
        }
    }

    private void bindPhoneInputActions() {
        // The keyboard action only hides the keyboard and reformats an international number;
        // returning false lets the default action handling continue.
        phoneNumberEt.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtil.hideKeyboard(context, phoneNumberEt);
            formatInternationalNumber(phoneNumberEt.getText().toString());
            return false;
        });
    }

    private void hideProgress() {
        if(isAdded()) {
            progressBarHelper.hide();
            next.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(VerifiedListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the dial code and typed digits as one string with the PIN; for example, dial code "+1"
     * and "5550100" give "+15550100". On success the progress stays up through savePhoneNumber. On
     * an error the server's "message" field or a generic string is shown.
     */
    private void verifyPinCode() {
        showProgress();
        final String phoneNumber = phoneNumberEt.getText().toString();
        // This local shadows the countryCode field: it holds the shown dial code, not the region
        // code.
        final String countryCode = countryDialogCodeTv.getText().toString();
        final String pinCode = pinCodeEt.getText().toString();

        apiService.signUpApi()
                .verifyPhoneNumber(countryCode + phoneNumber, pinCode)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // hide the progress dialog
                        hideProgress();
                        Toast.makeText(context, R.string.verification_failed_try_again, Toast.LENGTH_SHORT).show();;
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if(response.isSuccessful()){
                            savePhoneNumber(countryCode + phoneNumber);
                        }else{
                            // the dialog may have been closed while the code was being checked
                            if (!ActivityUtil.validFragment(PhoneFragment.this)) return;
                            hideProgress();
                            try {
                                if (response.errorBody() != null) {
                                    // Reads the whole error body as text and parses it as JSON; a
                                    // body without a "message" key throws JSONException, which is
                                    // only logged, so no toast appears.
                                    JSONObject errorObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(getActivity(), errorObj.getString("message"), Toast.LENGTH_LONG).show();;
                                }else{
                                    Toast.makeText(getActivity(), getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /*
   Checks if number is international. If it is, formats it and sets the format into the field
    */
    private boolean formatInternationalNumber(String number) {
        // Only entries starting with "+" or "00" count as international; "5550100", for example,
        // returns false at once. A non-empty result replaces the field and returns true, and then
        // next() stops before sending the SMS. An empty result leaves the field as typed.
        if((number.startsWith("+") || number.startsWith("00"))){
            String formattedFrom = TextUtil.formatPhoneNumber(countryCode, number);
            if(!formattedFrom.isEmpty()){
                phoneNumberEt.setText(formattedFrom);
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }

    private void savePhoneNumber(String phoneNumber) {
        // Saves the same dial-code-plus-digits string that was verified.
        ProfileService profileService = new ProfileService(context);
        PersonInfoModel personInfoModel = new PersonInfoModel();
        personInfoModel.setPhoneNumber(phoneNumber);

        profileService.saveProfileAndReload(personInfoModel, new ProfileService.UploadListener() {
            @Override
            public void onSuccess() {
                // hideProgress checks isAdded itself, so it can run even after the dialog has left
                // its activity.
                hideProgress();
                if (listener != null) {
                    listener.onVerified();
                }
                // the dialog may have left its activity (e.g. the device turned) while the number was saved
                if (isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onFailure() {
                // Uses the stored context, since this callback can arrive after the fragment is
                // detached.
                Toast.makeText(context, R.string.verification_failed_try_again, Toast.LENGTH_SHORT).show();;
                hideProgress();
            }
        });
    }

    /**
     * Uses libphonenumber's example mobile number for the region, in national format, as the input
     * hint; if no example exists, the old hint stays.
     */
    private void showPhoneHint(String countryCode) {
        if (phoneNumberEt != null && countryCode != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.getExampleNumberForType(countryCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
            if (phoneNumber != null) {
                phoneNumberEt.setHint( phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
            }
        }
    }

    private void sendVerificationSms() {
        // Clears any earlier PIN so that a resent code starts from an empty field.
        pinCodeEt.setText("");
        showProgress();
        final String phoneNumber = phoneNumberEt.getText().toString();
        final String countryCode = countryDialogCodeTv.getText().toString();

        // The dial code and number are passed as separate parts. On success codeSent flips and the
        // PIN step appears; on failure the given message or a generic string is shown.
        AdminNotifier.getInstance().sendPrefixedSms(getContext(), countryCode, phoneNumber, new com.caldetro.caldetro.instant_messaging.messaging.callback.Callback() {
            @Override
            public void onSuccess(com.caldetro.caldetro.instant_messaging.messaging.callback.Callback.ResponseCode responeCode, Object object) {
                // Sms sent successfully
                hideProgress();
                codeSent = true;
                showPinCodeInput();
            }
            @Override
            public void onFailure(String errorMessage) {
                // Sms failed to send
                hideProgress();
                if(errorMessage != null && !(errorMessage.equals(""))) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, R.string.failed_send_sms, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.cancel)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.next)
    public void next() {
        if (!codeSent) {
            String phoneNumber = phoneNumberEt.getText().toString();
            // Phone step: the dial code must be present, and the number must pass TextUtil's check
            // for the selected region.
            if (countryDialogCodeTv.getText().toString().isEmpty() || phoneNumber.isEmpty() || !TextUtil.validPhoneNumber(countryCode, phoneNumber)) {
                Toast.makeText(context, getString(R.string.please_enter_a_valid_phone_number_with_a_valid_country_code), Toast.LENGTH_SHORT).show();;
                return;
            }
            // Verifies if phone number is international and formats accordingly, otherwise sends verification code
            if(!formatInternationalNumber(phoneNumber)){
                sendVerificationSms();
            }
        } else {
            // PIN step: an empty PIN is rejected locally before any request.
            if(TextUtils.isEmpty(pinCodeEt.getText().toString())) {
                Toast.makeText(context, R.string.please_enter_pin, Toast.LENGTH_SHORT).show();;
                return;
            }
            verifyPinCode();
        }
    }

    @OnClick(R.id.resend)
    public void reSendSms() {
        sendVerificationSms();
        // The resend link hides after one use, and nothing in this class shows it again.
        resendTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.country_code)
    public void viewCountryCodes() {
        com.mukesh.countrypicker.CountryPicker.Builder countryPickerDialog = new com.mukesh.countrypicker.CountryPicker.Builder();
        countryPickerDialog.with(getContext());
        // Updates both the shown dial code and the region code, then refreshes the hint to match.
        countryPickerDialog.listener(country -> {
            countryDialogCodeTv.setText(country.getDialCode());
            countryCode = country.getCode();
            showPhoneHint(countryCode);
        });
        com.mukesh.countrypicker.CountryPicker dialog = countryPickerDialog.build();
        // The picker is shown only while the fragment is attached to an activity.
        if(getActivity() != null){
            dialog.showDialog(getActivity());
        }
    }

    /**
     * Implemented by the host to learn that the number was verified and saved.
     */
    public interface VerifiedListener {
        void onVerified();
    }
}
