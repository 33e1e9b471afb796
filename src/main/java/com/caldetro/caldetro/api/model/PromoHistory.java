/*
 * Records one promo redemption (code, credited amount, reason and timestamp) and formats the
 * timestamp as a month-and-year label. The currency symbol is set apart from the constructor.
 */
package com.caldetro.caldetro.api.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PromoHistory {
    private String promoCode;
    private double creditRedeemed;
    private String reason;
    /**
     * Treated as seconds by getHumanReadableDate, which multiplies it by 1000; 0 means no date.
     */
    private long timestamp;

    private String currencySymbol;

    public PromoHistory(String promoCode, double creditRedeemed, String reason, long timestamp) {
        this.promoCode = promoCode;
        this.creditRedeemed = creditRedeemed;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    public double getCreditRedeemed() {
        return creditRedeemed;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Returns "" for a zero timestamp. Otherwise it turns seconds into the milliseconds Date
     * expects, so 60 becomes 60000. It then formats with "MMM yyyy": an abbreviated month name and
     * a four-digit year in the default locale and time zone. A new SimpleDateFormat is built on
     * each call.
     */
    public String getHumanReadableDate() {
        if (getTimestamp() == 0)
            return "";
        Date date = new Date(getTimestamp() * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        return sdf.format(date);
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getReason() {
        return reason;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCreditRedeemed(double creditRedeemed) {
        this.creditRedeemed = creditRedeemed;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
