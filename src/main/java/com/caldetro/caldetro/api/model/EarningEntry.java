/*
 * Holds one earning amount with a label and a position index. It also has a currency symbol that
 * is set separately and stays null until setCurrencySymbol is called. Sorting a list of entries
 * orders them by index.
 */
package com.caldetro.caldetro.api.model;

public class EarningEntry implements Comparable<EarningEntry> {
    private int index;
    private double earning;
    private String label;
    private String currencySymbol;

    public EarningEntry(int index, double earning, String label) {
        this.index = index;
        this.earning = earning;
        this.label = label;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getEarning() {
        return earning;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sorts in ascending index order through Integer.compareTo, which avoids the overflow that
     * subtracting two large ints could cause. earning, label and currencySymbol play no part.
     */
    @Override
    public int compareTo(EarningEntry other) {
        return Integer.valueOf(this.index).compareTo(other.getIndex());
    }
}
