/*
 * Holds a total and a collected total as doubles, the currency symbol to display them with, and a
 * long timestamp. Only the default constructor exists, so the numbers start at 0 and the symbol at
 * null until set.
 */
package com.caldetro.caldetro.api.model;

public class EarningsSummary {
    private String currencySymbol;
    private double total;
    private double collectedTotal;
    private long timestamp;

    public double getCollectedTotal() {
        return collectedTotal;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getTotal() {
        return total;
    }

    public void setCollectedTotal(double collectedTotal) {
        this.collectedTotal = collectedTotal;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
