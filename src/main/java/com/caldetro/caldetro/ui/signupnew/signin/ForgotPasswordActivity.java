/*
 * Lets a user request a password-reset email. Every edit checks the email field against a regex,
 * which sets emailValid, shows or clears an error on the input layout, and enables or dims the
 * send button. Sending posts the typed text through ApiService's forgot-password call
 * asynchronously, and the progress bar stays visible until a callback runs. A successful response
 * shows a dialog whose OK button leaves the screen. An unsuccessful response shows a not-found
 * toast, and a network failure shows a shorter failure toast.
 */
package com.caldetro.caldetro.ui.signupnew.signin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.util.DialogHelper;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {


    @BindView(R.id.emailTIL)
    TextInputLayout emailTIL;
    @BindView(R.id.emailET)
    TextInputEditText emailET;
    @BindView(R.id.sendEmailBtn)
    Button sendEmailBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9#_~!$&'\\-()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

    /**
     * Written only by the text watcher and read only by updateSendButtonState.
     */
    boolean emailValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_forgot_password);

        // Binding has to come after setContentView, because it looks the views up in the window's
        // content.
        ButterKnife.bind(this);

        setupEmailValidation();
    }

    @OnClick(R.id.back)
    void OnClickBack(){
        onBackPressed();
    }

    @OnClick(R.id.sendEmailBtn)
    void OnClickSendEmail(){
        progressBar.setVisibility(View.VISIBLE);

        ApiService apiService = new ApiService(this);
        // The field's raw text is sent as typed, with no trimming.
        Call<CaldetroMessage> call = apiService.forgotPasswordApi().forgotPassword(emailET.getText()
                .toString());
        // Both outcomes hide the progress bar before anything else, so it does not stay visible
        // once the call ends.
        call.enqueue(new Callback<CaldetroMessage>() {
            @Override
            public void onResponse(Call<CaldetroMessage> call,
                                   Response<CaldetroMessage> response) {
                progressBar.setVisibility(View.GONE);

                // Any unsuccessful status, not only an unknown address, lands in the else branch
                // and shows the doesn't-exist message.
                if (response.isSuccessful()) {

                    AlertDialog alertDialog = new AlertDialog.Builder(ForgotPasswordActivity.this)
                            .setTitle(R.string.email_sent)
                            .setMessage(R.string.we_sent_email_with_reset_link)
                            .setPositiveButton(getString(R.string.ok).toUpperCase(),
                                    (dialog, which) -> {
                                        onBackPressed();
                                    })
                            .create();
                    DialogHelper.showDialog(ForgotPasswordActivity.this, alertDialog);
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.forgot_email_doesnt_exist,
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CaldetroMessage> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ForgotPasswordActivity.this, R.string.failed_send_reset_link,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupEmailValidation() {
        emailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text gets its own message; in both failing cases emailValid drops to
                // false, so the button is disabled.
                if (!editable.toString().equals("")) {
                    if (!isValidEmail(editable.toString())) {
                        emailTIL.setError(getString(R.string.invalid_email));
                        emailValid = false;
                    } else {
                        emailTIL.setError(null);
                        emailValid = true;
                    }
                } else {
                    emailTIL.setError(getString(R.string.empty_email));
                    emailValid = false;
                }
                updateSendButtonState();
            }
        });
    }

    /**
     * matches() needs the whole string to fit the pattern, so a trailing space makes it fail.
     */
    public boolean isValidEmail(String email) {
        return emailPattern.matcher(email).matches();
    }

    /**
     * Alpha 0.5 marks the disabled state visually, and 1.0 restores it.
     */
    private void updateSendButtonState() {
        if (emailValid) {
            sendEmailBtn.setEnabled(true);
            sendEmailBtn.setAlpha(1.0f);
        } else {
            sendEmailBtn.setEnabled(false);
            sendEmailBtn.setAlpha(0.5f);
        }
    }
}
