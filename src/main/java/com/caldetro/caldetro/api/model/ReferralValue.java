/*
 * Holds the referral amounts to give and to earn, with a currency symbol that is set apart from
 * the constructor.
 */
package com.caldetro.caldetro.api.model;

public class ReferralValue {
    private double give;
    private double earn;
    private String currencySymbol;

    /**
     * currencySymbol stays null until setCurrencySymbol is called.
     */
    public ReferralValue(double give, double earn) {
        this.give = give;
        this.earn = earn;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getEarn() {
        return earn;
    }

    public double getGive() {
        return give;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setEarn(double earn) {
        this.earn = earn;
    }

    public void setGive(double give) {
        this.give = give;
    }
}
