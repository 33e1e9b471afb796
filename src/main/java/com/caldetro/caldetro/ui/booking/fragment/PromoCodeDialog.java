/*
 * Shows a dialog where the user enters, or confirms a preset, promo code and redeems it with the
 * promo API. Submit sends the request only when the field is not empty. The outcome depends on
 * amount. If it is null, the returned balance total and message go to BookingPaymentFragment's
 * static helpers and the dialog stays open. Otherwise the server message is shown and the dialog
 * closes. Server errors show the JSON "message" field, and request failures show the exception
 * message.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.PromoBalanceWithMessage;
import com.caldetro.caldetro.api.service.ApiService;

import kotlin.io.TextStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoCodeDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    /**
     * Null selects the payment-screen path in onResponse; any value selects the
     * show-message-and-close path.
     */
    private Integer amount;
    private EditText promoCodeET;
    /**
     * Optional code put into the field when the dialog is created.
     */
    private String presetCode;

    /**
     * The dialog is owned by parent. The activity field ends up holding the last argument, which
     * then serves toasts, the ApiService and string lookups.
     */
    public PromoCodeDialog(Activity parent, Integer amount, String presetCode, Activity activity) {
        super(parent);
        this.activity = parent;
        this.amount = amount;
        this.presetCode = presetCode;
        this.activity = activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; it removes the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_promo_code);
        promoCodeET = findViewById(R.id.promoCodeET);
        TextView confirm_btn = findViewById(R.id.promoCodeSubmitTV);
        if(presetCode != null){
            promoCodeET.setText(presetCode);
        }
        confirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view registers this listener.
        if(v.getId() == R.id.promoCodeSubmitTV){
            if (!promoCodeET.getText().toString().equals("")) {
                // A new ApiService is built for each submit.
                ApiService apiService = new ApiService(activity);
                apiService.promoApi().redeemPromoCodeWithMessage(promoCodeET.getText().toString()).enqueue(new Callback<PromoBalanceWithMessage>() {

                    @Override
                    public void onFailure(Call<PromoBalanceWithMessage> call, Throwable t) {
                        // Network or conversion failures show the exception message and leave the
                        // dialog open.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(Call<PromoBalanceWithMessage> call, Response<PromoBalanceWithMessage> response) {
                        if(response.isSuccessful()){
                            // The payment screen is updated only when amount is null. With an
                            // amount set (a drip offer), the server's message confirms the
                            // redemption and the dialog closes.
                            if(amount == null){
                                PromoBalanceWithMessage promoBalanceWithMessage = response.body();
                                PromoBalance promoBalance = promoBalanceWithMessage.getPromoBalance();
                                if(promoBalance != null){
                                    // The total and message go to static BookingPaymentFragment
                                    // methods, which are given this dialog's context.
                                    BookingPaymentFragment.updateDiscountViews(getContext(), promoBalance.getTotal());
                                    BookingPaymentFragment.showToast(getContext(), promoBalanceWithMessage.getMessage());
                                }
                            } else {
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                dismiss();
                            }
                        }else{
                            try {
                                JSONObject errorObj;
                                if (response.errorBody() != null) {
                                    // The error body is expected to be JSON with a "message" key.
                                    // A parse failure shows a generic error.
                                    errorObj = new JSONObject(TextStreamsKt.readText(response.errorBody().charStream()));
                                    Toast.makeText(activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
                                }else{
                                    // With no error body, the generic string is shown instead.
                                    Toast.makeText(activity, activity.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, activity.getString(R.string.errors_occurred), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(activity, R.string.promocode_field_cannot_be_empty, Toast.LENGTH_LONG).show();
            }
        }

    }
}
