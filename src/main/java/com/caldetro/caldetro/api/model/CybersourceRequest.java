/*
 * Bundles an HTTP method, an endpoint and a map of string parameters into one request description.
 * The constructor and setParams store the given map itself, so any later change the caller makes
 * to that map shows up in getParams.
 */
package com.caldetro.caldetro.api.model;

import java.util.HashMap;

public class CybersourceRequest {
    private  String method;
    private  String endpoint;
    private HashMap<String, String> params;

    public CybersourceRequest(String method, String endpoint, HashMap<String, String> params) {
        this.params = params;
        this.method = method;
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
