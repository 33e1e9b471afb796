package com.caldetro.caldetro.api.model;

/**
 * A country universities are in, by name and ISO code.
 */
public class Country {

    private String countryName;

    private String countryCode;

    public Country(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
