/*
 * Checks a password change form on the device, then sends it to the server and reports the
 * outcome. onClickSave checks all three fields and shows or clears each field's error. Only when
 * every check passes does it hide the keyboard, lock the form with setSaving and enqueue the
 * person API's changePassword. Both callbacks unlock the form. A successful answer updates the
 * session and closes the screen, any other HTTP answer marks the current password wrong, and a
 * transport failure shows a connection message.
 */
package com.caldetro.caldetro.ui.settings.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CaldetroMessage;
import com.caldetro.caldetro.api.model.ChangePasswordModel;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "Change password" entry of the settings: the current password, the new one typed twice.
 * The session keeps the new password once the server has taken it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * A new password needs at least this many characters, so six characters pass and five fail.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private TextInputLayout currentPasswordTIL;
    private TextInputLayout newPasswordTIL;
    private TextInputLayout confirmPasswordTIL;
    private EditText currentPasswordET;
    private EditText newPasswordET;
    private EditText confirmPasswordET;
    private Button savePasswordBtn;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        currentPasswordTIL = findViewById(R.id.currentPasswordTIL);
        newPasswordTIL = findViewById(R.id.newPasswordTIL);
        confirmPasswordTIL = findViewById(R.id.confirmPasswordTIL);
        currentPasswordET = findViewById(R.id.currentPasswordET);
        newPasswordET = findViewById(R.id.newPasswordET);
        confirmPasswordET = findViewById(R.id.confirmPasswordET);
        savePasswordBtn = findViewById(R.id.savePasswordBtn);
        progressBar = findViewById(R.id.progressBar);
        savePasswordBtn.setOnClickListener(v -> onClickSave());
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.change_password));
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    void onClickSave() {
        String current = currentPasswordET.getText().toString();
        String newPassword = newPasswordET.getText().toString();
        String again = confirmPasswordET.getText().toString();
        // Every check runs even after one fails, so all wrong fields show their errors at once;
        // valid only records whether any check failed.
        boolean valid = true;
        if (current.isEmpty()) {
            currentPasswordTIL.setError(getString(R.string.empty_password));
            valid = false;
        } else {
            // Clearing matters on a retry, because a field fixed since the last tap loses its old
            // message.
            currentPasswordTIL.setError(null);
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            newPasswordTIL.setError(getString(R.string.password_too_short));
            valid = false;
        } else {
            newPasswordTIL.setError(null);
        }
        // The confirmation must equal the new password exactly, so "abc" typed in both fields
        // shows only the length error.
        if (!again.equals(newPassword)) {
            confirmPasswordTIL.setError(getString(R.string.passwords_do_not_match));
            valid = false;
        } else {
            confirmPasswordTIL.setError(null);
        }
        if (!valid) {
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        // The button is disabled while the request runs, so a second tap cannot send another
        // change request.
        setSaving(true);
        new ApiService(this).personApi()
                .changePassword(new ChangePasswordModel(current, newPassword))
                .enqueue(new Callback<CaldetroMessage>() {
                    @Override
                    public void onResponse(Call<CaldetroMessage> call, Response<CaldetroMessage> response) {
                        // The form is unlocked first, whatever the outcome.
                        setSaving(false);
                        if (response.isSuccessful()) {
                            // The session copy changes only after the server accepts the change,
                            // so a rejected request leaves the stored password as it was.
                            new SessionManager(ChangePasswordActivity.this).setPassword(newPassword);
                            Toast.makeText(ChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Every unsuccessful status lands here and is shown against the
                            // current password field.
                            currentPasswordTIL.setError(getString(R.string.wrong_current_password));
                        }
                    }

                    @Override
                    public void onFailure(Call<CaldetroMessage> call, Throwable t) {
                        setSaving(false);
                        Toast.makeText(ChangePasswordActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the spinner and disables the button together, or does the reverse; both callbacks pass
     * false.
     */
    private void setSaving(boolean saving) {
        progressBar.setVisibility(saving ? View.VISIBLE : View.GONE);
        savePasswordBtn.setEnabled(!saving);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
