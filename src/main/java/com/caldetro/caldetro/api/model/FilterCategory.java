package com.caldetro.caldetro.api.model;

/**
 * A course category filter: the value sent to the back-end and its label.
 */
public class FilterCategory {

    private String value;

    private String name;

    public FilterCategory(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
