/*
 * Shows the referral offer: the give and earn amounts and the user's own promo code, with buttons
 * to share the code and to open the promotional credit screen. On view creation it reads the
 * person from StudentRepository and any cached ReferralValue, and draws the cached value at once.
 * It then always requests a fresh value. A successful response is cached and redrawn; any failure
 * shows a retry snackbar that calls loadReferral again. The host activity must implement
 * ActivityListener, since onAttach casts the context to it.
 */
package com.caldetro.caldetro.ui.payment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Person;
import com.caldetro.caldetro.api.model.ReferralValue;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.PromoCache;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.util.CurrencyUtil;
import com.caldetro.caldetro.ui.util.ActivityListener;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeSessionsFragment extends Fragment {

    @BindView(R.id.share_text_title)
    TextView shareTitleTv;
    @BindView(R.id.share_text_one)
    TextView shareTextOneTv;
    @BindView(R.id.share_text_two)
    TextView shareTextTwoTv;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.promo_code)
    TextView promoCodeTv;

    /**
     * The host activity, cast in onAttach; the promotional credit button hands control to it
     * through shouldPerformAction.
     */
    private ActivityListener activityListener;
    private Context context;
    private ReferralValue referralValue;
    private PromoCache creditCache;
    /**
     * Read once in onCreateView; showReferral draws nothing while it is null, and share needs its
     * promo code.
     */
    private Person person;

    private ProgressBarHelper progressBarHelper;

    @OnClick(R.id.promotional_credit)
    public void openUserPromotionalCredit() {
        activityListener.shouldPerformAction();
    }

    @OnClick(R.id.share_code)
    public void share() {
        // Sharing happens only when a non-empty promo code exists and the fragment still has an
        // activity; otherwise the tap does nothing.
        if (person != null && person.getPromoCode() != null
                && !person.getPromoCode().isEmpty() && getActivity() != null) {
            DeepLinkHelper.sharePromoCode(context, person.getPromoCode());
        }
    }

    private void loadReferral() {
        // The spinner is shown only when no referral value is displayed yet. Both callbacks test
        // the same field before hiding it.
        if (referralValue == null) {
            if (progressBarHelper == null) {
                progressBarHelper = new ProgressBarHelper(stub);
            }
            progressBarHelper.show();
        }
        new ApiService(context).promoApi().getReferralValue()
                .enqueue(new Callback<ReferralValue>() {
                    @Override
                    public void onFailure(Call<ReferralValue> call, Throwable t) {
                        if (referralValue == null) {
                            progressBarHelper.hide();
                        }
                        showLoadError();
                    }

                    @Override
                    public void onResponse(Call<ReferralValue> call,
                                           Response<ReferralValue> response) {
                        if (referralValue == null) {
                            progressBarHelper.hide();
                        }
                        if (response.isSuccessful()) {
                            // The response body replaces both the field and the cached copy before
                            // the screen is redrawn.
                            referralValue = response.body();
                            creditCache.replaceReferral(referralValue);
                            showReferral();
                        } else {
                            showLoadError();
                        }
                    }
                });
    }

    private void showReferral() {
        // Reads referralValue without a null check, so callers invoke it only after that field is
        // set. isAdded keeps getString from running after detach, and a missing person skips
        // drawing entirely.
        if (isAdded() && person != null) {
            container.setVisibility(View.VISIBLE);
            // Holds the formatted getGive amount, despite its name; earn holds getEarn. Both calls
            // pass the same currency symbol and the same false flag.
            String currency = CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context,
                    referralValue
                            .getCurrencySymbol()),
                    referralValue.getGive(), false);

            String earn = CurrencyUtil.formatCurrency(CurrencyUtil.getCurrencySymbol(context,
                    referralValue
                            .getCurrencySymbol()),
                    referralValue.getEarn(), false);

            // The pieces are joined with single spaces: "<title_give> <give> <title_get> <earn>".
            String shareTitle = getString(R.string.share_promo_code_title_give) + " "
                    + currency + " " +
                    getString(R.string.share_promo_code_title_get) + " " + earn;

            // Uses the same give amount as the title, set between two text resources with single
            // spaces.
            String shareTextOne = getString(R.string.share_your_promo_code) + " "
                    + currency + " "
                    + getString(R.string.discount_on_their_first_session);

            String shareTextTwo =
                    getString(R.string.when_they_complete_their_first_tutoring_session) +
                            " " + earn + " " +
                            getString(R.string.in_credit);

            shareTitleTv.setText(shareTitle);
            shareTextOneTv.setText(shareTextOne);
            shareTextTwoTv.setText(shareTextTwo);
            // The resource is a format string that takes the promo code, and its result is parsed
            // as HTML, so any markup in the resource is rendered as styling.
            promoCodeTv.setText(Html.fromHtml(context
                    .getString(R.string.your_promo_code_is,
                            person.getPromoCode())));
        }
    }

    /**
     * Progress hiding happens in the callbacks, not here. The retry calls loadReferral, which
     * shows the spinner again only if no value is displayed.
     */
    private void showLoadError() {
        if (isAdded()) {
            Snackbar snackbar = Snackbar.make(container,
                    getString(R.string.failed_to_load_referral),
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.retry).toUpperCase(),
                    view -> loadReferral())
                    .show();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // Throws ClassCastException if the host does not implement ActivityListener, so this
        // fragment can only be attached to such activities.
        activityListener = (ActivityListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_sessions, null);
        ButterKnife.bind(this, view);
        creditCache = new PromoCache(context);
        // Assumes the repository returns a profile; the person inside it may still be null, which
        // showReferral and share both check.
        person = new StudentRepository(context).getStudentProfile()
                .getPerson();

        referralValue = creditCache.getReferralValue();
        if (referralValue != null) {
            showReferral();
        }

        // Runs even when a cached value was drawn, so each view creation triggers one refresh.
        loadReferral();
        return view;
    }
}
