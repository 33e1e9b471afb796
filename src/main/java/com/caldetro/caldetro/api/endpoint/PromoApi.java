/*
 * Declares the promo endpoints for balance, history, referral value and redeeming a code. The
 * balance is available as both a Call and an Observable.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.PromoBalanceWithMessage;
import com.caldetro.caldetro.api.model.PromoHistory;
import com.caldetro.caldetro.api.model.ReferralValue;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PromoApi {
    @GET ("v2/promo/balance")
    Call<PromoBalance> getPromoBalance ();

    /**
     * This is the same balance request as getPromoBalance, delivered through RxJava on
     * subscription.
     */
    @GET ("v2/promo/balance")
    Observable<PromoBalance> getObservablePromoBalance ();

    @GET ("v2/promo/history")
    Call<List<PromoHistory>> getPromoHistory();

    @GET ("v2/promo/referral/value")
    Call<ReferralValue> getReferralValue();

    /**
     * The promo code fills a path segment, so Retrofit URL-encodes any reserved characters in it.
     */
    @POST ("v2/promo/{promoCode}/redeemWithMessage")
    Call<PromoBalanceWithMessage> redeemPromoCodeWithMessage(@Path("promoCode") String promoCode);
}
