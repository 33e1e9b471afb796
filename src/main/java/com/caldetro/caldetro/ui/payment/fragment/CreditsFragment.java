/*
 * Shows the user's promotional credit: the available and spent totals and a list of past promo
 * entries. On view creation it first fills the screen from PromoCache if a balance is cached. It
 * then refreshes from the API in a fixed chain: history first, then balance. Only when both
 * requests succeed are the two values written to the cache and redrawn. Any failure in the chain
 * hides the progress indicator and shows a retry snackbar that restarts the chain from the history
 * request. The promoHistory and promoBalance fields are shared between the network callbacks and
 * showBalance.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.ui.adapter.PromoHistoryAdapter;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditsFragment extends Fragment {

    @BindView(R.id.balance)
    TextView balanceTv;
    @BindView(R.id.promo_history_rv)
    RecyclerView promoHistoryRv;
    @BindView(R.id.promo_content)
    LinearLayout promoContent;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.used_balance)
    TextView usedBalanceTv;

    /**
     * Saved in onAttach, which runs before onCreateView, and used for the API service, the cache,
     * the layout manager and currency symbols.
     */
    private Context context;
    /**
     * Created once in initRecyclerView; later data reaches it only through setPromos in
     * showBalance.
     */
    private PromoHistoryAdapter historyAdapter;
    private PromoBalance promoBalance;
    /**
     * Starts empty so the adapter has a list before any data arrives; it is replaced first by the
     * cached history, then by the history response body.
     */
    private List<PromoHistory> promoHistory = new ArrayList<>();
    private PromoCache creditCache;

    /**
     * Created lazily on the stub the first time a spinner is needed, so null means no spinner was
     * ever shown; this is why every hide call is null-checked.
     */
    private ProgressBarHelper progressBarHelper;

    /**
     * Must run after view binding, so promoHistoryRv is set, and before showBalance, which calls
     * setPromos on the adapter.
     */
    private void initRecyclerView() {
        promoHistoryRv.setLayoutManager(new LinearLayoutManager
                (CreditsFragment.this.context));
        historyAdapter = new PromoHistoryAdapter(promoHistory, CreditsFragment.this
                .context);
        promoHistoryRv.setAdapter(historyAdapter);
    }

    /**
     * Second step of the refresh chain, called only after the history request succeeds. On success
     * the new balance and the already-fetched history are cached together, so the cache changes
     * only when both requests succeeded.
     */
    private void loadBalance() {
        new ApiService(context).promoApi().getPromoBalance()
                .enqueue(new Callback<PromoBalance>() {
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
                            creditCache.replaceBalance(promoBalance);
                            creditCache.replaceHistory(promoHistory);
                            showBalance();
                        } else {
                            showLoadError();
                        }
                    }
                });
    }

    private void loadHistory() {
        // The spinner appears only when nothing is on screen yet; with a cached balance the old
        // values stay visible during the refresh.
        if (promoBalance == null) {
            if (progressBarHelper == null) {
                progressBarHelper = new ProgressBarHelper(stub);
            }
            progressBarHelper.show();
        }
        new ApiService(context).promoApi().getPromoHistory()
                .enqueue(new Callback<List<PromoHistory>>() {
                    @Override
                    public void onFailure(Call<List<PromoHistory>> call, Throwable t) {
                        // A history failure ends the chain here: loadBalance is never called, so
                        // the balance is not refreshed either.
                        showLoadError();
                    }

                    @Override
                    public void onResponse(Call<List<PromoHistory>> call,
                                           Response<List<PromoHistory>> response) {
                        if (response.isSuccessful()) {
                            // Kept only in the field until loadBalance succeeds; it is neither
                            // cached nor shown before then.
                            promoHistory = response.body();
                            loadBalance();
                        } else {
                            showLoadError();
                        }
                    }
                });
    }

    /**
     * Reads promoBalance without a null check; both callers reach it only after assigning that
     * field. isAdded skips callbacks that arrive after detach, when getString would throw.
     */
    private void showBalance() {
        if (isAdded()) {
            promoContent.setVisibility(View.VISIBLE);

            // Both amounts take the same path: the balance's currency value is turned into a
            // symbol by CurrencyUtil, then formatted together with the amount.
            balanceTv.setText(getString(R.string.available_credit,
                    CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context,
                            promoBalance
                                    .getCurrencySymbol()),
                            promoBalance.getTotal(), true)));

            usedBalanceTv.setText(getString(R.string.used_credit,
                    CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context,
                            promoBalance.getCurrencySymbol()),
                            promoBalance.getTotalSpent(), true)));

            // Passes the current promoHistory field, which at this point is either the cached list
            // or the latest response.
            historyAdapter.setPromos(promoHistory);
        }
    }

    /**
     * The snackbar stays until dismissed. Its retry action restarts the refresh chain from the
     * history.
     */
    private void showLoadError() {
        if (progressBarHelper != null) {
            progressBarHelper.hide();
        }
        if (isAdded()) {
            Snackbar snackbar = Snackbar.make(promoContent,
                    getString(R.string.failed_to_load_history),
                    Snackbar.LENGTH_INDEFINITE);
            // The retry re-enters at loadHistory, so a balance failure also fetches the history
            // again before the balance is retried.
            snackbar.setAction(getString(R.string.retry).toUpperCase(),
                    view -> loadHistory())
                    .show();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_credits, null);
        ButterKnife.bind(this, view);

        initRecyclerView();

        // The cache is read only after binding and adapter setup, so showBalance can write into
        // the views and the adapter at once.
        creditCache = new PromoCache(context);
        promoHistory = creditCache.getPromoHistory();
        promoBalance = creditCache.getPromoBalance();
        if (promoBalance != null) {
            showBalance();
        }

        // The refresh always runs, even when cached data was already shown.
        loadHistory();
        return view;
    }
}
