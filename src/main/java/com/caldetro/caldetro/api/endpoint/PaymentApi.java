/*
 * Declares the payment endpoints for payment methods, card signing, bank accounts and currencies.
 * Several methods share v1/payment and differ only in whether they send isOnlineSession and
 * whether they return a Call or an Observable.
 */
package com.caldetro.caldetro.api.endpoint;

import com.caldetro.caldetro.api.model.BankInfo;
import com.caldetro.caldetro.api.model.CurrencyRate;
import com.caldetro.caldetro.api.model.CybersourceRequest;
import com.caldetro.caldetro.api.model.PaymentMethod;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentApi {
    /**
     * This is the only v1/payment variant without a query, so the isOnlineSession parameter is
     * left off completely.
     */
    @GET ("v1/payment")
    Call<List<PaymentMethod>> getPaymentMethods();

    /**
     * This is the same request as getPaymentMethodsSolo but wrapped as an Observable, which needs
     * the RxJava 2 adapter.
     */
    @GET ("v1/payment")
    Observable<List<PaymentMethod>> getPaymentMethodsSoloObservable(@Query(value = "isOnlineSession") boolean isOnlineSession);

    @GET ("v1/payment")
    Call<List<PaymentMethod>> getPaymentMethodsSolo(@Query(value = "isOnlineSession") boolean isOnlineSession);

    /**
     * Package purchases use their own payment method path, and isOnlineSession is always sent as
     * true or false.
     */
    @GET ("v1/payment/packagepaymentmethod")
    Observable<List<PaymentMethod>> getObservablePaymentMethods(@Query(value = "isOnlineSession") boolean isOnlineSession);

    @POST ("v1/payment/{paymentMethodId}/default")
    Call<Void> updateDefaultPaymentMethod(@Path("paymentMethodId") Long paymentMethodId);

    /**
     * The BIN string is placed in the path, and the returned CybersourceRequest carries the signed
     * request data.
     */
    @POST ("v1/payment/sign/{binNumber}")
    Call<CybersourceRequest> sign(@Path("binNumber") String bin);

    @POST("v1/payment/{paymentMethodId}/remove")
    Call<Void> deletePaymentMethod(@Path("paymentMethodId") Long paymentMethodId);

    @POST ("v2/payment/add/bankInfo")
    Call<Void> addBankInfo(@Body BankInfo bankInfo);

    @GET ("v2/payment/bankInfo/get/all")
    Call<ArrayList<BankInfo>> getAllBankInfo();

    /**
     * Both setting the default and disabling return the updated bank info list, so callers can
     * replace their local copy with the response.
     */
    @POST ("v2/payment/default/bankInfo/{bankInfoId}")
    Call<ArrayList<BankInfo>> setDefaultBankInfo(@Path ("bankInfoId") Long id);

    @POST ("v2/payment/disable/bankInfo/{bankInfoId}")
    Call<ArrayList<BankInfo>> disableBankInfo(@Path ("bankInfoId") Long id);

    @GET ("v2/payment/currencies/all")
    Call<List<CurrencyRate>> getAllCurrencies();

    /**
     * Takes no parameters, so the country is not sent by this call.
     */
    @GET ("v1/payment/getCurrencyRateByCountry")
    Call<CurrencyRate> getCurrencyRateByCountry();

    /**
     * This is the v2 variant filtered by cardType, and a null cardType is left out of the query.
     */
    @GET ("v2/payment")
    Call<List<PaymentMethod>> getCredits(@Query(value = "cardType") String cardType);
}
