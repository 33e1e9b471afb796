package com.caldetro.caldetro.api.model;

/**
 * A URL the back-end hands out or stores (uploaded documents, interview).
 */
public class Link {

    private String url;

    public Link() {
    }

    public String getUrl() {
        return url;
    }
}
