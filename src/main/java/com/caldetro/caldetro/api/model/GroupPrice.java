/*
 * Holds the hourly price that applies to a group of a given size, and orders these prices by the
 * number of students.
 */
package com.caldetro.caldetro.api.model;

public class GroupPrice implements Comparable<GroupPrice> {

    private String currencySymbol;
    private int numberStudents;
    private double hourlyRate;

    /**
     * Leaves currencySymbol null until setCurrencySymbol is called.
     */
    public GroupPrice(int numberOfStudents, double pricePerHour) {
        this.numberStudents = numberOfStudents;
        this.hourlyRate = pricePerHour;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getHourlyRate() {
        return hourlyRate;
    }

    public int getNumberStudents() {
        return numberStudents;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setHourlyRate(double hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public void setNumberStudents(int numberStudents) {
        this.numberStudents = numberStudents;
    }

    @Override
    public int compareTo(GroupPrice groupPrice2) {
        Integer num1 = getNumberStudents();
        Integer num2 = groupPrice2.getNumberStudents();
        return num1.compareTo(num2);
    }
}
