/*
 * Reports the outcome of a forgot-password request as a long toast. A transport failure asks the
 * user to try again, a successful response confirms the email was sent, and any other response is
 * shown as an unknown email.
 */
package com.caldetro.caldetro.ui.onboarder;

import android.content.Context;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.CaldetroMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPasswordCallback implements Callback<CaldetroMessage> {
  final Context context;

  ForgotPasswordCallback(SigninActivityNew SigninActivityNew, Context context) {
    this.context = context;
  }

  @Override
  public void onFailure(Call<CaldetroMessage> call, Throwable t) {
    Toast.makeText(context, R.string.please_try_again, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onResponse(Call<CaldetroMessage> call, Response<CaldetroMessage> response) {
    // Any non-2xx status falls to the unknown-email message, whatever its actual cause.
    if (response.isSuccessful()) {
      Toast.makeText(context, R.string.forgot_sent, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(context, R.string.forgot_email_doesnt_exist, Toast.LENGTH_LONG).show();
    }
  }
}
