package com.caldetro.caldetro.api.model;

/**
 * The discount a package of a given number of hours gets.
 */
public class PackagePercentage {

    private int numberOfHours;

    private double percentage;

    public PackagePercentage() {
    }

    public int getNumberOfHours() {
        return numberOfHours;
    }

    public double getPercentage() {
        return percentage;
    }
}
