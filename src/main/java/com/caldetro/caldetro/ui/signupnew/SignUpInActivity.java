/*
 * Start screen for sign-up, offering create account, sign in, or exploring the app as a guest.
 * Each choice opens its screen for a result and passes along any non-empty promo code received in
 * the launch intent. When a launched screen returns, this one finishes only if guest mode is off
 * and a pending action is set. A "fromExplore" extra turns the screen into a verify prompt with no
 * explore option.
 */
package com.caldetro.caldetro.ui.signupnew;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.signupnew.signin.SignInActivity;

public class SignUpInActivity extends AppCompatActivity {
    @BindView(R.id.letsGetStartedTV)
    TextView letsGetStartedTV;
    @BindView(R.id.orTV)
    TextView orTV;
    @BindView(R.id.exploreOstazTV)
    TextView exploreOstazTV;
    private String promoCode;

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.createAccountBtn)
    public void goToCreateAccount() {
        Intent intent = new Intent(SignUpInActivity.this, SignUpActivityNew.class);
        // Same forwarding rule in all three launchers: a null or empty promo code is not passed
        // on.
        if (promoCode != null && !promoCode.isEmpty())
            intent.putExtra("PROMO_CODE", promoCode);
        // onActivityResult does not check request code 300, so any result from any of the three
        // screens is handled the same way.
        startActivityForResult(intent, 300);
    }

    @OnClick(R.id.exploreOstazTV)
    public void goToExplore() {
        AnalyticsTracker.getInstance(this)
                .trackExploreApp();
        Intent intent = new Intent(SignUpInActivity.this, MainActivity.class);
        if (promoCode != null && !promoCode.isEmpty())
            intent.putExtra("PROMO_CODE", promoCode);
        // Static flag that onActivityResult reads on return. While it is true, this screen stays
        // open whatever pendingAction holds.
        MainActivity.guestMode = true;
        startActivityForResult(intent, 300);
    }

    @OnClick(R.id.signInBtn)
    public void goToSignIn() {
        AnalyticsTracker.getInstance(this)
                .trackSignIn();
        Intent intent = new Intent(SignUpInActivity.this, SignInActivity.class);
        if (promoCode != null && !promoCode.isEmpty())
            intent.putExtra("PROMO_CODE", promoCode);
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: signing in sets guest mode off, and a non-empty pendingAction then closes this
        // screen. An empty pendingAction keeps it open so the user can choose again.
        if (!MainActivity.guestMode && !MainActivity.pendingAction.equals(""))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language change happens before this layout is
        // inflated.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_sign_up_in);
        ButterKnife.bind(this);
        AnalyticsTracker.getInstance(this)
                .trackLetsGetStarted();
        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("fromExplore")) {
            letsGetStartedTV.setText(R.string.lets_verify_you);
            orTV.setVisibility(View.GONE);
            exploreOstazTV.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("PROMO_CODE"))
            promoCode = getIntent().getStringExtra("PROMO_CODE");
        // ORs underline and fake-bold into the existing flags, so flags already set are kept.
        exploreOstazTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | exploreOstazTV.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }
}
