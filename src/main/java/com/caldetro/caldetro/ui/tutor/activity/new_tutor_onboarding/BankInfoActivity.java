/*
 * Collects seven bank fields and checks that none is blank. It then builds a BankInfo from the
 * trimmed text and posts it with Retrofit's asynchronous enqueue. While the request is pending,
 * the loader overlay is shown and the submit button is disabled; each callback undoes both before
 * reacting. Success finishes with RESULT_OK for the caller. A server error shows the "message"
 * field of the JSON error body, and a network failure asks the user to try again. The country
 * field gets its value from a picker dialog.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.mukesh.countrypicker.CountryPicker;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.BankInfo;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Onboarding step where a tutor who teaches by video enters the bank account that receives the
 * payouts. Every field must be filled; the account is sent to the payment API and the screen
 * closes with RESULT_OK once the server accepts it.
 */
public class BankInfoActivity extends AppCompatActivity {

    @BindView(R.id.toolbarLayout)
    AppBarLayout toolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ibanET)
    EditText ibanET;
    @BindView(R.id.accountNbET)
    EditText accountNbET;
    @BindView(R.id.swiftNbET)
    EditText swiftNbET;
    @BindView(R.id.bankNameET)
    EditText bankNameET;
    @BindView(R.id.bankAddressET)
    EditText bankAddressET;
    @BindView(R.id.accountHolderNameET)
    EditText accountHolderNameET;
    @BindView(R.id.countryET)
    EditText countryET;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.loaderFL)
    FrameLayout loaderFL;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.add_your_bank_info);
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @OnClick(R.id.countryET)
    void openCountryPicker() {
        // Picking a country writes its name into countryET and clears any empty-field error that
        // checkFilled put on it.
        CountryPicker picker = new CountryPicker.Builder()
                .with(this)
                .listener(country -> {
                    countryET.setText(country.getName());
                    countryET.setError(null);
                })
                .build();
        picker.showDialog(this);
    }

    /**
     * Marks the first empty field and returns false, or returns true when all are filled.
     */
    private boolean checkFilled(EditText... fields) {
        // Fields are checked in argument order and the loop stops at the first blank one. For
        // example, if bank name and IBAN are both empty, only bank name gets the error and the
        // focus.
        for (EditText field : fields) {
            // Trimming first means a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.field_cannot_be_empty));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    private String textOf(EditText field) {
        return field.getText().toString().trim();
    }

    @OnClick(R.id.submitBtn)
    void OnClickSubmit() {
        // This argument order decides which empty field is flagged and focused first.
        if (!checkFilled(accountHolderNameET, bankNameET, bankAddressET, countryET, ibanET, accountNbET, swiftNbET)) {
            return;
        }

        // Values are trimmed the same way checkFilled tested them, so no sent value has leading or
        // trailing spaces.
        BankInfo bankInfo = new BankInfo(null, textOf(ibanET), textOf(accountNbET), textOf(swiftNbET),
                textOf(bankAddressET), textOf(bankNameET), textOf(accountHolderNameET), false,
                textOf(countryET), true, null);

        // Disabling submit while the call is pending stops a repeat tap from sending a second
        // request.
        loaderFL.setVisibility(View.VISIBLE);
        submitBtn.setEnabled(false);
        new ApiService(this).paymentApi().addBankInfo(bankInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Loader and button are restored before branching, so the form is usable again
                // whatever the outcome.
                loaderFL.setVisibility(View.GONE);
                submitBtn.setEnabled(true);
                if (response.isSuccessful()) {
                    Toast.makeText(BankInfoActivity.this, R.string.updated_successfully, Toast.LENGTH_SHORT).show();
                    // This is the only path that sets a result, so the caller sees RESULT_OK only
                    // after the server accepted the account.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as text and parsed as JSON. A body that is
                            // not JSON, or has no "message" key, throws JSONException and falls
                            // back to the generic message.
                            JSONObject jsonObject = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                            Toast.makeText(BankInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BankInfoActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(BankInfoActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // onFailure runs when no HTTP response arrived at all. The controls are re-enabled
                // so the user can tap submit again.
                loaderFL.setVisibility(View.GONE);
                submitBtn.setEnabled(true);
                Toast.makeText(BankInfoActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
