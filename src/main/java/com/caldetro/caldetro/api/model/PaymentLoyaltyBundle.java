/*
 * Declares one constructor taking payment methods, available credit and loyalty.
 */
package com.caldetro.caldetro.api.model;

import java.util.List;

public class PaymentLoyaltyBundle {

    public PaymentLoyaltyBundle(List<PaymentMethod> paymentMethods, PromoBalance availableCredit, Loyalty loyalty) {}

}
