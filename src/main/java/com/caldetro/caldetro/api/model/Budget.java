package com.caldetro.caldetro.api.model;

/**
 * An hourly price range to filter tutors by; an upper range of -1 means no upper limit.
 */
public class Budget {

    private double lowerRange;

    private double upperRange;

    private int rank;

    private String currency;

    public Budget(double lowerRange, double upperRange, int rank, String currency) {
        this.lowerRange = lowerRange;
        this.upperRange = upperRange;
        this.rank = rank;
        this.currency = currency;
    }

    public double getLowerRange() {
        return lowerRange;
    }

    public double getUpperRange() {
        return upperRange;
    }

    public int getRank() {
        return rank;
    }

    public String getCurrency() {
        return currency;
    }
}
