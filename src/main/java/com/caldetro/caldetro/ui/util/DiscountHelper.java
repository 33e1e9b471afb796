/*
 * Adds loyalty free hours priced at a given rate to a promo balance total; for example, 2 free
 * hours at rate 15.0 plus a promo total of 5 gives 35.0.
 */
package com.caldetro.caldetro.ui.util;

import com.caldetro.caldetro.api.model.Loyalty;
import com.caldetro.caldetro.api.model.PromoBalance;

public class DiscountHelper {


    /**
     * Each null argument adds nothing, so two nulls give 0.
     */
    public static double calculateDiscount(Loyalty loyalty, PromoBalance promoBalance, double rate) {
        double discount = 0;
        if (loyalty != null) {
            discount += (loyalty.getFreeHours() * rate);
        }
        if (promoBalance != null) {
            discount += (promoBalance.getTotal());
        }

        return discount;
    }
}
