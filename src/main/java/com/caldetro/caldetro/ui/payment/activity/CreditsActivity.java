/*
 * Shows the user's promo credit balance, amount spent and credit history, drawing first from a
 * local cache and then refreshing from the server. onCreate renders cached data when a balance is
 * cached, then starts a chain. loadHistory fetches the history list into a field and, only on
 * success, calls loadBalance, which fetches the balance, writes both values to the cache and
 * redraws. If either request fails, the progress indicator is hidden and a retry snackbar restarts
 * the chain from the history step.
 */
package com.caldetro.caldetro.ui.payment.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.PromoHistory;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.ui.adapter.PromoHistoryAdapter;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditsActivity extends AppCompatActivity {

  /**
   * Starts empty so the adapter built before the cache is read has a non-null list. The field is
   * later reassigned, and showPromoData hands the current list to the adapter.
   */
  private List<PromoHistory> promoHistory = new ArrayList<>();
  private PromoCache promoStore;
  private PromoHistoryAdapter historyAdapter;
  /**
   * Created the first time a spinner is needed and kept for later retries, which is why every
   * callback null-checks it.
   */
  private ProgressBarHelper progressBarHelper;
  /**
   * Null until a balance comes from the cache or the server. Whether it is set decides if
   * loadHistory shows the spinner and if onCreate can draw early.
   */
  private PromoBalance promoBalance;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.promo_history_rv) RecyclerView promoHistoryRv;
  @BindView(R.id.promo_content) LinearLayout promoContent;
  @BindView(R.id.balance) TextView balanceTv;
  @BindView(R.id.used_balance) TextView usedBalanceTv;
  @BindView(R.id.stub) ViewStub stub;

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.my_credits));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // The back arrow is tinted black with SRC_IN, which keeps the icon's shape and replaces its
      // colour.
      Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
      if (drawable != null) {
        drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black),
            PorterDuff.Mode.SRC_IN);
      }
      getSupportActionBar().setHomeAsUpIndicator(drawable);
    }
    ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
  }

  private void loadBalance() {
    ApiService apiService = new ApiService(this);
    Call<PromoBalance> call = apiService.promoApi().getPromoBalance();
    call.enqueue(new Callback<PromoBalance>() {
      @Override
      public void onFailure(Call<PromoBalance> call, Throwable t) {
        if (progressBarHelper != null) {
          progressBarHelper.hide();
        }
        showLoadError();
      }

      @Override
      public void onResponse(Call<PromoBalance> call,
          Response<PromoBalance> response) {
        if (progressBarHelper != null) {
          progressBarHelper.hide();
        }

        if (response.isSuccessful()) {
          promoBalance = response.body();
          // Balance and history are written to the cache only here and together, so the cache
          // changes only after both requests succeed in one pass.
          promoStore.replaceBalance(promoBalance);
          promoStore.replaceHistory(promoHistory);
          showPromoData();
        } else {
          showLoadError();
        }
      }
    });
  }

  private void loadHistory() {
    // A spinner is shown only when no cached balance is on screen. With a cached balance, the
    // refresh runs silently behind the old data.
    if (promoBalance == null) {
      if (progressBarHelper == null) {
        progressBarHelper = new ProgressBarHelper(stub);
      }
      progressBarHelper.show();
    }

    ApiService apiService = new ApiService(this);
    Call<List<PromoHistory>> call = apiService.promoApi().getPromoHistory();
    call.enqueue(new Callback<List<PromoHistory>>() {
      @Override
      public void onFailure(Call<List<PromoHistory>> call, Throwable t) {
        if (progressBarHelper != null) {
          progressBarHelper.hide();
        }
        showLoadError();
      }

      @Override
      public void onResponse(Call<List<PromoHistory>> call,
          Response<List<PromoHistory>> response) {

        // On success the spinner stays up, and the balance callback hides it once the second
        // request finishes.
        if (response.isSuccessful()) {
          promoHistory = response.body();
          loadBalance();
        } else {
          if (progressBarHelper != null) {
            progressBarHelper.hide();
          }
          showLoadError();
        }
      }
    });
  }

  private void showPromoData() {
    promoContent.setVisibility(View.VISIBLE);
    // Reads promoBalance without a null check, so callers must have set it first.
    balanceTv.setText(getString(R.string.available_credit,
        CurrencyUtil.formatCurrency(
            CurrencyUtil.getCurrencySymbol(this, promoBalance.getCurrencySymbol()),
            promoBalance.getTotal(), true)));
    usedBalanceTv.setText(getString(R.string.used_credit,
        CurrencyUtil.formatCurrency(
            CurrencyUtil.getCurrencySymbol(this, promoBalance.getCurrencySymbol()),
            promoBalance.getTotalSpent(), true)));

    // Passes the adapter whichever list the field now points to, since the field is reassigned
    // after the adapter was built.
    historyAdapter.setPromos(promoHistory);
  }

  private void showLoadError() {
    Snackbar snackbar =
        Snackbar.make(promoContent, getString(R.string.failed_to_load_history),
            Snackbar.LENGTH_INDEFINITE);
    // The snackbar stays until it is acted on. Retry restarts the refresh chain from the history.
    snackbar.setAction(getString(R.string.retry).toUpperCase(), view -> loadHistory());
    snackbar.show();
  }

  private void setupHistoryList() {
    promoHistoryRv.setLayoutManager(new LinearLayoutManager(this));
    historyAdapter = new PromoHistoryAdapter(promoHistory, this);
    promoHistoryRv.setAdapter(historyAdapter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credits);
    ButterKnife.bind(this);

    // A white status bar with the light-status flag makes the system icons draw dark so they stay
    // readable.
    getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    setupToolbar();
    // The adapter must exist before showPromoData can run further down in this method.
    setupHistoryList();

    promoStore = new PromoCache(this);
    promoHistory = promoStore.getPromoHistory();
    promoBalance = promoStore.getPromoBalance();
    if (promoBalance != null) {
      showPromoData();
    }
    loadHistory();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      // The toolbar's up arrow behaves like the system back button.
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
