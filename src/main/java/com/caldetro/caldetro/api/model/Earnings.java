/*
 * Carries earnings figures: a total amount as a double, plus whole-number counts of hours tutored,
 * matches and recurrent students. The no-arg constructor leaves all four at zero until the setters
 * fill them. hoursTutored is an int, so it cannot hold fractional hours.
 */
package com.caldetro.caldetro.api.model;

public class Earnings {
    private double total;
    private int hoursTutored;
    private int matches;
    private int recurrentStudents;

    public Earnings(double total, int hoursTutored, int matches, int recurrentStudents) {
        this.total = total;
        this.hoursTutored = hoursTutored;
        this.matches = matches;
        this.recurrentStudents = recurrentStudents;
    }

    public int getHoursTutored() {
        return hoursTutored;
    }

    public int getMatches() {
        return matches;
    }

    public int getRecurrentStudents() {
        return recurrentStudents;
    }

    public double getTotal() {
        return total;
    }

    public void setHoursTutored(int hoursTutored) {
        this.hoursTutored = hoursTutored;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public void setRecurrentStudents(int recurrentStudents) {
        this.recurrentStudents = recurrentStudents;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Earnings() {
    }
}
