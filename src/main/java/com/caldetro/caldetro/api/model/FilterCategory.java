package com.caldetro.caldetro.api.model;

/**
 * A course category filter: the key sent to the back-end and its label.
 */
public class FilterCategory {

    private String key;

    private String value;

    public FilterCategory(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
