/*
 * Shows the signed-in user's saved payment methods and referral reward, and lets them add a
 * method, delete one, choose a default or redeem a promo code. Every launch and every new intent
 * goes through handleIntent. It takes an optional promo code from an extra or a deep link, then
 * either sends a signed-out user to the tutorial screen with that code or calls initialize.
 * initialize first fills the list and the free-sessions text from local caches, then refreshes
 * both over the network and writes each successful response back to its cache and to the screen.
 * Default changes and deletions go through a confirmation dialog, a blocking progress dialog and a
 * server call before the local list is rewritten.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.api.model.ReferralValue;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.PaymentMethodCache;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.PaymentMethodAdapter;
import com.caldetro.caldetro.ui.onboarder.TutorialActivity;
import com.caldetro.caldetro.ui.payment.fragment.PromoCodeFragment;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.container) CoordinatorLayout container;
    @BindView(R.id.payment_method_rv) RecyclerView paymentMethodRv;
    @BindView(R.id.stub) ViewStub progressStub;
    @BindView(R.id.progress) DotProgressBar progressBar;
    @BindView(R.id.free_sessions) TextView freeSessionsTv;

    private PaymentMethodAdapter adapter;
    /**
     * List the adapter shows. It starts from the cache, which may return null, and each successful
     * fetch replaces it. Default changes and deletions then edit it in place.
     */
    private List<PaymentMethod> paymentMethods;
    /**
     * Promo code taken from the launching intent or deep link. A non-empty value opens the redeem
     * fragment automatically at the end of initialize.
     */
    private String promoCode;

    private ProgressDialog progressDialog;
    /**
     * Local copy of the last referral value fetched, so the free-sessions text can appear before
     * the network answers.
     */
    private PromoCache referralCache;
    private PaymentMethodCache paymentMethodStore;
    private ReferralValue referralValue;
    /**
     * Set in initAdapter from the cached list. When true, fetches show and hide the stub loader;
     * otherwise the cached list stays visible with no loader.
     */
    private boolean noPaymentMethods;
    /**
     * Created lazily by the first showLoading that runs while noPaymentMethods is true.
     * hideLoading uses it under the same condition.
     */
    private ProgressBarHelper progressBarHelper;
    /**
     * True only when the intent carried neither a promo code extra nor data. Only then does back
     * add the sliding close animation.
     */
    private boolean closeWithAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language override is applied before the layout is inflated, so its strings use the
        // chosen language.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.payment_and_promo_code));

        // Tints the toolbar's back indicator black.
        ToolbarUtil.tintToolbarBack(
                this,
                getSupportActionBar(),
                R.color.black
        );

        Intent intent = getIntent();
        // This call may start the tutorial screen and finish this activity instead of loading any
        // data.
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored first, because handleIntent reads the promo extra through
        // getIntent and would otherwise see the old one.
        setIntent(intent);
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the override also holds after returning from other screens.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
    }

    @Override protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is already finishing at this point; the sliding exit animation is added
        // only for plain launches that carried no promo code.
        if (closeWithAnimation) ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    private void initProgressDialog() {
        // Built on each initialize and shared by the set-default and delete requests, which show
        // and dismiss it through DialogHelper.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle(getString(R.string.processing));
        this.progressDialog.setMessage(getString(R.string.please_wait));
    }

    @OnClick(R.id.add_payment)
    public void openAddPaymentScreen() {
        Intent intent = new Intent(this, NewPaymentActivity.class);
        // Request code 1000 is the value checked in onActivityResult, which refetches the list
        // when this screen returns RESULT_OK.
        ActivityUtil.startActivity(
                this,
                intent,
                1000
        );
    }

    @OnClick(R.id.free_sessions)
    public void openFreeSessionsScreen() {
        Intent intent = new Intent(this, PromoCreditActivity.class);
        startActivity(intent);
        // Slides the new screen in from the left instead of using the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @OnClick(R.id.add_promo_code)
    public void redeemPromoCode() {
        // Does nothing while the activity is finishing, so no fragment transaction is committed on
        // a closing screen.
        if (!isFinishing()) {
            // A pending promo code is handed to the fragment; otherwise the fragment is created
            // without one.
            PromoCodeFragment promoCodeFragment =
                    promoCode != null && !promoCode.isEmpty()
                            ? PromoCodeFragment.newInstance(promoCode)
                            : PromoCodeFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            // Added with the tag "loading" and no container view id, so the fragment is not placed
            // into this layout's views.
            fragmentTransaction.add(promoCodeFragment, "loading");
            fragmentTransaction.commit();
        }
    }

    private void initAdapter() {
        // This empty list is replaced by the cached list two lines below.
        this.paymentMethods = new ArrayList<>();
        paymentMethodRv.setLayoutManager(new LinearLayoutManager(this));
        // Cached methods appear at once; fetchPaymentMethods later swaps in the server's list.
        this.paymentMethods = paymentMethodStore.getPaymentMethods();
        this.noPaymentMethods = this.paymentMethods == null || this.paymentMethods.isEmpty();

        adapter = new PaymentMethodAdapter(
                this,
                this.paymentMethods,
                new PaymentMethodAdapter.OnPaymentMethodActionListener() {
                    @Override public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
                        // The listener reads the current paymentMethods field, not the list passed
                        // to the constructor. With zero or one method, or when the tapped method
                        // is already the default, nothing happens; otherwise the user is asked to
                        // make it the default.
                        if (paymentMethods == null
                                || paymentMethods.size() <= 1) return;
                        if (paymentMethod.isDefaultMethod()) return;
                        showSetDefaultDialog(paymentMethod);
                    }
                    @Override public void onPaymentMethodLongPressed(PaymentMethod paymentMethod) {
                        // A long press normally asks to confirm deletion. A method whose type
                        // string is "CASH", and the current default, get an explanatory dialog
                        // instead, and nothing is deleted.
                        if (paymentMethod.getPaymentMethod().equals("CASH"))
                            showCashDeleteDialog();
                        else if (paymentMethod.isDefaultMethod()) {
                            showDefaultDeleteDialog();
                        }
                        else
                            showDeleteDialog(paymentMethod);
                    }
                });
        paymentMethodRv.setAdapter(adapter);
    }

    private void fetchPaymentMethods() {
        // The loader shows only when the screen started with no cached methods; otherwise the
        // stale list stays up during the request.
        showLoading();
        new ApiService(this).paymentApi()
                .getPaymentMethods()
                .enqueue(new Callback<List<PaymentMethod>>() {
                    @Override
                    public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                        hideLoading();
                        if (response.isSuccessful()) {
                            // A successful body replaces the in-memory list and the cache, then
                            // the adapter. Any failure leaves all three unchanged and shows the
                            // retry snackbar.
                            paymentMethods = response.body();
                            paymentMethodStore.replacePaymentMethods(paymentMethods);
                            adapter.setPaymentMethods(paymentMethods);
                        }
                        else showLoadError();
                    }
                    @Override
                    public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                        hideLoading();
                        showLoadError();
                    }
                });
    }

    private void initialize() {
        // The caches must exist before initAdapter and fetchReferralValue read from them.
        this.paymentMethodStore = new PaymentMethodCache(this);
        this.referralCache = new PromoCache(this);
        initAdapter();
        initProgressDialog();
        // Both fetches run at the same time. The promo code is redeemed only after the list and
        // referral text have been set up from the cache.
        fetchPaymentMethods();
        fetchReferralValue();
        if (this.promoCode != null && !this.promoCode.isEmpty()) redeemPromoCode();
    }

    private void fetchReferralValue() {
        // The cached value is shown at once. The dot progress bar appears only when nothing is
        // cached, and the callbacks use the same null test to decide whether to hide it.
        referralValue = referralCache.getReferralValue();
        if (referralValue != null) updateFreeSessionsText();
        if (referralValue == null) progressBar.setVisibility(View.VISIBLE);
        new ApiService(this).promoApi()
                .getReferralValue()
                .enqueue(new Callback<ReferralValue>() {
                    @Override
                    public void onResponse(Call<ReferralValue> call, Response<ReferralValue> response) {
                        // referralValue still holds the cached value here, since it is reassigned
                        // below. The bar is therefore hidden only in the case where it was shown.
                        if (referralValue == null) progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            referralValue = response.body();
                            // The fresh value is cached so the next visit can show it at once,
                            // even if that visit's request fails.
                            referralCache.replaceReferral(referralValue);
                            updateFreeSessionsText();
                        }
                    }
                    @Override
                    public void onFailure(Call<ReferralValue> call, Throwable t) {
                        if (referralValue == null) progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void updateFreeSessionsText() {
        freeSessionsTv.setVisibility(View.VISIBLE);
        // The text is the give title plus the formatted give amount, followed by the get title
        // plus the formatted earn amount. Both amounts use the symbol resolved from the value's
        // currency symbol, so it must not be null when this runs.
        String givePrefix = getResources().getString(R.string.share_promo_code_title_give) +
                CurrencyUtil.formatCurrency(
                        CurrencyUtil.getCurrencySymbol(
                                this,
                                referralValue.getCurrencySymbol()
                        ),
                        referralValue.getGive(),
                        false
                );

        String getPrefix = getResources().getString(R.string.share_promo_code_title_get) +
                CurrencyUtil.formatCurrency(
                        CurrencyUtil.getCurrencySymbol(
                                this,
                                referralValue.getCurrencySymbol()
                        ),
                        referralValue.getEarn(),
                        false
                );

        freeSessionsTv.setText(givePrefix + getPrefix);
    }

    private void showLoadError() {
        // An indefinite snackbar stays until dismissed. Its retry action reruns
        // fetchPaymentMethods, with the same loading and error handling.
        Snackbar snackbar = Snackbar.make(
                container,
                R.string.failed_to_load_payment_methods,
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(getString(R.string.retry).toUpperCase(),
                view -> fetchPaymentMethods()
        );
        snackbar.show();
    }

    private void showLoading() {
        // The helper wraps the ViewStub and is created only once, then reused by later fetches and
        // retries.
        if (noPaymentMethods) {
            if (progressBarHelper == null)
                progressBarHelper = new ProgressBarHelper(progressStub);
            progressBarHelper.show();
        }
    }

    private void showCashDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.delete_payment);
        alertDialog.setMessage(R.string.delete_cash_dialog_description);
        // The OK button only closes the dialog, so cash methods cannot be deleted from this
        // screen.
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {});
        alertDialog.create().show();
    }

    private void showDefaultDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.delete_payment);
        alertDialog.setMessage(R.string.delete_default_dialog_description);
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {});
        alertDialog.create().show();
    }

    private void hideLoading() {
        // Uses the same condition as showLoading. Every fetch calls showLoading before its request
        // is queued, so the helper exists by the time a callback reaches this.
        if (noPaymentMethods) progressBarHelper.hide();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add-payment screen started with code 1000 triggers a refetch.
        // The language override is reapplied first.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            LanguageHelper.setLanguage(this, MainActivity.languageOverride);
            fetchPaymentMethods();
        }
    }

    private void showSetDefaultDialog(PaymentMethod paymentMethod) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.set_as_default);
        alertDialog.setMessage(R.string.set_default_dialog_description);
        alertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
            // Confirming starts the server update; cancel does nothing.
            setDefaultPaymentMethod(paymentMethod);
        });
        alertDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {});
        alertDialog.create().show();
    }

    private void setDefaultPaymentMethod(PaymentMethod paymentMethod) {
        // The progress dialog blocks the screen until the callback dismisses it, whether the
        // request succeeds or fails.
        DialogHelper.showDialog(this, progressDialog);
        new ApiService(this).paymentApi()
                .updateDefaultPaymentMethod(paymentMethod.getId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        DialogHelper.dismissDialog(PaymentActivity.this, progressDialog);
                        if (response.isSuccessful()) {
                            // On success, the method whose payment token matches the chosen one is
                            // marked default and every other method is cleared. Matching is by
                            // token, not object identity. The cache and adapter are rewritten from
                            // the updated list.
                            for (int i = 0; i < paymentMethods.size(); i++) {
                                boolean same = paymentMethods.get(i)
                                        .getPaymentToken()
                                        .equals(paymentMethod.getPaymentToken());
                                if (same) paymentMethods.get(i).setDefaultMethod(true);
                                else paymentMethods.get(i).setDefaultMethod(false);
                                paymentMethodStore.replacePaymentMethods(paymentMethods);
                                adapter.setPaymentMethods(paymentMethods);
                            }
                        }
                        else Toast.makeText(PaymentActivity.this,
                                R.string.failed_to_update_default_payment_method,
                                Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        DialogHelper.dismissDialog(PaymentActivity.this, progressDialog);
                        Toast.makeText(PaymentActivity.this,
                                R.string.failed_to_update_default_payment_method,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // The promo code comes either from an intent extra or from a deep link's "code" parameter.
    private void handleIntent(Intent intent) {
        // Any promo source, whether an extra or intent data, turns the closing slide animation
        // off.
        if (intent.hasExtra("PROMO_CODE") ||
                intent.getData() != null) {
            closeWithAnimation = false;
            if (intent.hasExtra("PROMO_CODE"))
                promoCode = getIntent().getStringExtra("PROMO_CODE");
            else if (intent.getData() != null) {
                String code = intent.getData().getQueryParameter("code");
                // A missing or empty "code" parameter leaves promoCode as it was.
                if (code != null && !code.isEmpty())
                    promoCode = intent.getData().getQueryParameter("code");
            }
        } else closeWithAnimation = true;
        // Signed-out users go to the tutorial with the promo code in the same "PROMO_CODE" extra,
        // and this activity finishes without loading anything. Otherwise initialize runs, again on
        // each new intent, rebuilding the caches and the adapter and refetching.
        if (!new SessionManager(this).isLoggedIn()) {
            Intent loginIntent = new Intent(this, TutorialActivity.class);
            loginIntent.putExtra("PROMO_CODE", promoCode);
            startActivity(loginIntent);
            finish();
        }
        else initialize();
    }

    private void deletePaymentMethod(PaymentMethod paymentMethod) {
        DialogHelper.showDialog(this, progressDialog);
        new ApiService(this).paymentApi()
                .deletePaymentMethod(paymentMethod.getId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        DialogHelper.dismissDialog(PaymentActivity.this, progressDialog);
                        if (response.isSuccessful()) {
                            for (int i = 0; i < paymentMethods.size(); i++) {
                                // On success, the entry whose payment token matches the deleted
                                // method is removed, then the cache and adapter are rewritten from
                                // the list.
                                if (paymentMethods.get(i)
                                        .getPaymentToken()
                                        .equals(paymentMethod.getPaymentToken()))
                                    paymentMethods.remove(i);
                                paymentMethodStore.replacePaymentMethods(paymentMethods);
                                adapter.setPaymentMethods(paymentMethods);
                            }
                        }
                        else Toast.makeText(PaymentActivity.this,
                                R.string.failed_to_delete_payment_method,
                                Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        DialogHelper.dismissDialog(PaymentActivity.this, progressDialog);
                        Toast.makeText(PaymentActivity.this,
                                R.string.failed_to_delete_payment_method,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showDeleteDialog(PaymentMethod paymentMethod) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.delete_payment);
        alertDialog.setMessage(R.string.delete_payment_confirm_dialog_description);
        // Deletion starts only after the user confirms with yes.
        alertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
            deletePaymentMethod(paymentMethod);
        });
        alertDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {});
        alertDialog.create().show();
    }
}
