/*
 * Shows the tutor terms screen. Submitting is gated by a checkbox and sends the final-screening
 * call. The checkbox listener set in onCreate enables the submit button. The submit button's
 * handler then calls completeFinalScreening. Success records an analytics event and closes the
 * screen. An error reports the server's message or a generic error. The full terms open in an
 * external viewer, and the toolbar's up arrow acts as back.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorTermsAndConditionsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.indemnificationText)
    TextView indemnificationText;

    @BindView(R.id.limitationOfLiabilityText)
    TextView limitationOfLiabilityText;

    @BindView(R.id.fullTermsAndConditionsTV)
    TextView fullTermsAndConditionsTV;

    @BindView(R.id.termsAndConditionCheckBox)
    CheckBox termsAndConditionCheckBox;

    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * This needs the toolbar already bound, which is why onCreate calls it after ButterKnife.bind.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.terms_and_conditions));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // A null drawable is passed to setHomeAsUpIndicator as it is, without tint.
            if (backIcon != null)
                backIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backIcon);
        }
        // This tints the back indicator black a second time, through the shared helper. It runs
        // even when there is no action bar.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @OnClick(R.id.submitBtn)
    void OnClickSubmit() {
        // A new ApiService is built on every tap. The call has no request body, and any reply is
        // handled back on this activity.
        new ApiService(TutorTermsAndConditionsActivity.this).tutorApi().completeFinalScreening().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The event is recorded before finish(), and only on a successful reply.
                    AnalyticsTracker.getInstance(TutorTermsAndConditionsActivity.this).trackTutorCompleteFinalScreening();
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body stream is read whole into a string before parsing.
                            String errorJSON = TextStreamsKt.readText(response.errorBody().charStream());
                            JSONObject jsonObject = new JSONObject(errorJSON);
                            // Expects a JSON body with a "message" key. Invalid JSON or a missing
                            // key throws JSONException, which falls back to the generic error
                            // toast.
                            Toast.makeText(TutorTermsAndConditionsActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TutorTermsAndConditionsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(TutorTermsAndConditionsActivity.this, getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On a network failure, the exception message is shown as it stands.
                Toast.makeText(TutorTermsAndConditionsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.fullTermsAndConditionsTV)
    void OnClickTermsAndCond() {
        AnalyticsTracker.getInstance(this).trackClickTermsAndConditions();
        // The address comes from a string resource and is opened with ACTION_VIEW by whichever app
        // handles it.
        Uri uri = Uri.parse(getString(R.string.terms_cond_url_tutor));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_terms_and_conditions);
        // Binding must come before setUpToolbar and the checkbox listener, because both use bound
        // fields.
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // A light status bar makes the system icons dark, so they stay visible on the white bar
        // set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setUpToolbar();

        // Until the checkbox first changes, the button keeps whatever enabled state and alpha the
        // layout gives it. After that, checked means fully opaque and enabled, and unchecked means
        // 50% alpha and disabled.
        termsAndConditionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                submitBtn.setEnabled(true);
                submitBtn.setAlpha(1.0f);
            } else {
                submitBtn.setEnabled(false);
                submitBtn.setAlpha(0.5f);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow acts the same as the system back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
