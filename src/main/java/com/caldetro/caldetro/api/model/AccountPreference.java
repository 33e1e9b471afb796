/*
 * Holds the account-wide currency, time zone and home location with its coordinates as a mutable
 * bean. The no-argument constructor leaves the strings null and the coordinates at 0.0 until the
 * matching setter is called.
 */
package com.caldetro.caldetro.api.model;

/**
 * The account-wide settings: currency, time zone and the home location.
 */
public class AccountPreference {

    private String currency;

    private String timezone;

    private String location;

    /**
     * A double field starts at 0.0 and stays there until set, which cannot be told apart from a
     * real zero coordinate.
     */
    private double locationLatitude;

    private double locationLongitude;

    public AccountPreference() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLocation() {
        return location;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }
}
