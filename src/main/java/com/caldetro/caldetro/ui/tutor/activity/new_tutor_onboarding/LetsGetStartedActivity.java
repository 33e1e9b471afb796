/*
 * Shows the tutor onboarding start screen. When its start button is tapped, it records an
 * analytics event and opens the sign-up screen for a result with request code 300, forwarding any
 * non-empty PROMO_CODE extra it received.
 */
package com.caldetro.caldetro.ui.tutor.activity.new_tutor_onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;

public class LetsGetStartedActivity extends AppCompatActivity {
  private String promoCode;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lets_get_started);
    ButterKnife.bind(this);
    // promoCode stays null when the launching intent carries no PROMO_CODE extra.
    if(getIntent().hasExtra("PROMO_CODE")) {
      promoCode = getIntent().getStringExtra("PROMO_CODE");
    }
  }

  @OnClick(R.id.startBtn)
  void OnClickStartBtn() {
    Intent newIntent = new Intent(this, SignUpActivityNew.class);
    AnalyticsTracker.getInstance(this).trackTutorLetsGetStarted();

    // An empty code is treated like a missing one, so the sign-up screen never receives a blank
    // extra.
    if (promoCode != null && !promoCode.isEmpty()) {
      newIntent.putExtra("PROMO_CODE", promoCode);
    }

    startActivityForResult(newIntent, 300);
  }

}
