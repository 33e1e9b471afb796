/*
 * Holds the text Gson reads from the JSON key "message".
 */
package com.caldetro.caldetro.api.model;

import com.google.gson.annotations.SerializedName;

public class RequestResponse {
    @SerializedName("message")
    public String message;
}
