/*
 * Shows a dialog that redeems a promo code through the promo API and stores the resulting promo
 * balance in PromoCache. Three factories set its mode: without arguments the code field is
 * editable and the keyboard is kept up, with a code the field is prefilled and locked, and with a
 * notification id that notification is also deleted after a successful redeem. redeemCode swaps
 * the redeem button for a progress bar from the ViewStub and enqueues the request. The callback
 * restores the button and then either tells the RedeemListener and closes, or shows the success
 * layout with the server's message. Errors show a toast and bring the keyboard back for a retry.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Notification;
import com.caldetro.caldetro.api.model.PromoBalanceWithMessage;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoCodeFragment extends DialogFragment {
    /**
     * These are set by ButterKnife.bind in onCreateView and are all null before that.
     */
    @BindView(R.id.promo_code)
    EditText promoCodeEt;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.redeem)
    TextView redeemTv;
    @BindView(R.id.cancel)
    TextView cancelTv;
    @BindView(R.id.redeemed_layout)
    LinearLayout successLayout;
    @BindView(R.id.redeem_layout)
    LinearLayout redeemLayout;
    @BindView(R.id.new_balance)
    TextView newBalanceTv;
    @BindView(R.id.success_text)
    TextView successTv;
    /**
     * When set, a successful redeem calls it and closes the dialog instead of showing the success
     * layout. It is not kept in the arguments, so a fragment recreated by the system has none
     * until setListener runs again.
     */
    private RedeemListener listener;
    /**
     * Saved in onAttach for the keyboard helpers, toasts and API calls, which can run from
     * callbacks after the view is gone.
     */
    private Context context;
    private ProgressBarHelper progressHelper;

    /**
     * Undoes showProgress and must run only after it, because progressHelper is created there.
     * Making redeemTv visible again is what lets redeemCode accept the next attempt.
     */
    private void hideProgress() {
        redeemTv.setVisibility(View.VISIBLE);
        cancelTv.setEnabled(true);
        progressHelper.hide();
    }

    /**
     * Puts the code in the arguments, so onCreateView shows it in a locked field.
     */
    public static PromoCodeFragment newInstance(String promoCode) {
        Bundle args = new Bundle();
        args.putString("PROMO_CODE", promoCode);
        PromoCodeFragment fragment = new PromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showProgress() {
        if (progressHelper == null) {
            // Built on the first redeem and reused for later attempts.
            progressHelper = new ProgressBarHelper(stub, ProgressBarHelper.ProgressColor.WHITE);
        }
        // A hidden redeemTv marks a request in flight. redeemCode checks its visibility and
        // ignores further taps or editor actions until hideProgress runs.
        redeemTv.setVisibility(View.GONE);
        cancelTv.setEnabled(false);
        progressHelper.show();
    }

    /**
     * Bound to both the cancel button and the got_it button of the success layout.
     */
    @OnClick({R.id.cancel, R.id.got_it})
    public void cancel() {
        KeyboardUtil.hideKeyboard(context, getView());
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_code, container, false);
        ButterKnife.bind(this, view);
        // requestFeature has to run before the dialog window gets its content, so the title is
        // removed here while the view is still being created.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Any editor action, such as the keyboard's done key, starts a redeem. Returning false
        // leaves the default handling in place.
        promoCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            redeemCode();
            return false;
        });

        // Only the two prefilled factories create arguments; newInstance() leaves them null and
        // gets the editable branch.
        if (getArguments() != null) {
            String promoCode = getArguments().getString("PROMO_CODE");
            promoCodeEt.setClickable(false);
            promoCodeEt.setFocusable(false);
            promoCodeEt.setText(promoCode);
            // Moves the cursor after the prefilled text.
            promoCodeEt.setSelection(promoCodeEt.getText().length());

            KeyboardUtil.hideKeyboard(context, getView());
        } else if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.promo_background);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            promoCodeEt.setClickable(true);
            promoCodeEt.setFocusable(true);
        }


        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtil.hideKeyboard(context, getView());
        super.onDismiss(dialog);
    }

    /**
     * Runs from the redeem button and from editor actions. It does nothing when the text is empty,
     * a redeem is already in progress, the fragment is detached or the activity is finishing.
     */
    @OnClick(R.id.redeem)
    public void redeemCode() {
        String code = promoCodeEt.getText().toString();
        if (!code.isEmpty() && redeemTv.getVisibility() == View.VISIBLE
                && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            KeyboardUtil.hideKeyboard(context, getView());
            showProgress();

            // A new ApiService is built for each attempt. The callback arrives later, when the
            // fragment may already be detached, so each branch checks isAdded before touching
            // views or resources.
            new ApiService(context).promoApi().redeemPromoCodeWithMessage(code).enqueue(new Callback<PromoBalanceWithMessage>() {
                @Override
                public void onFailure(Call<PromoBalanceWithMessage> call, Throwable t) {
                    // Reached when the request fails without a response. The field gets the
                    // keyboard back so the user can retry.
                    if (isAdded()) {
                        Toast.makeText(context, getString(R.string.failed_redeem_promo_code), Toast.LENGTH_SHORT).show();
                        KeyboardUtil.showKeyboard(context, promoCodeEt);
                        hideProgress();
                    }
                }

                @Override
                public void onResponse(Call<PromoBalanceWithMessage> call, Response<PromoBalanceWithMessage> response) {
                    if (isAdded()) {
                        // The button comes back for every response, so a rejected code can be
                        // retried at once.
                        hideProgress();
                        if (response.isSuccessful()) {
                            PromoBalanceWithMessage message = response.body();
                            PromoCache promoCache = new PromoCache(context);
                            // A successful response without a body leaves the cached balance
                            // unchanged.
                            if (message != null) {
                                promoCache.replaceBalance(message.getPromoBalance());
                            }
                            if (listener != null) {
                                listener.onRedeemed();
                                dismiss();
                            } else if (response.body() != null) {
                                showRedeemed(message);
                            }

                            // Only an instance opened from a notification deletes it; the
                            // others carry no NOTIFICATION_ID.
                            if (getArguments() != null && getArguments().containsKey("NOTIFICATION_ID")) {
                                long notificationId = getArguments().getLong("NOTIFICATION_ID");
                                Notification.deleteNotification(context, notificationId);
                            }

                        } else {
                            // The error body is read as JSON and its message field is shown; for
                            // example, a body of {"message":"Code expired"} gives the toast Code
                            // expired. A body that is not JSON or lacks message falls back to the
                            // generic invalid-code toast, and a null error body shows nothing.
                            try {
                                if (response.errorBody() != null) {
                                    // string() consumes the body, so it is read only once here.
                                    String json = response.errorBody().string();
                                    JSONObject jsonObject = new JSONObject(json.trim());
                                    String errorMessage = jsonObject.getString("message");
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                    KeyboardUtil.showKeyboard(context, promoCodeEt);
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, getString(R.string.invalid_promo_code), Toast.LENGTH_SHORT).show();
                                KeyboardUtil.showKeyboard(context, promoCodeEt);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Like newInstance(String), but also stores the notification id that onResponse deletes after
     * a successful redeem.
     */
    public static PromoCodeFragment newInstanceWithNotification(String promoCode, long notificationId) {
        Bundle args = new Bundle();
        args.putString("PROMO_CODE", promoCode);
        args.putLong("NOTIFICATION_ID", notificationId);
        PromoCodeFragment fragment = new PromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, the code field is editable and the promo background is used.
     */
    public static PromoCodeFragment newInstance() {
        return new PromoCodeFragment();
    }

    /**
     * Takes effect for any response that arrives after this call.
     */
    public void setListener(RedeemListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the input row and shows the server's message. The got_it button there closes the
     * dialog through cancel.
     */
    private void showRedeemed(PromoBalanceWithMessage promoBalanceWithMessage) {
        redeemLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        successTv.setText(promoBalanceWithMessage.getMessage());
    }

    /**
     * Lets the host react to a successful redeem; when it is set, the fragment closes itself right
     * after calling it.
     */
    public interface RedeemListener {
        void onRedeemed();
    }
}
