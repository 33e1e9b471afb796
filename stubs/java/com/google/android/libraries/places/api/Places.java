// Stand-in for Places SDK 2.x's Places entry point (com.google.android.libraries.places:places; the
// served 6.x has another API). Clients answer from the stand-in's own place list (see
// api/net/CatalogPlacesClient); initialize needs a non-empty API key, createClient needs initialize.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.CatalogPlacesClient;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new CatalogPlacesClient(context);
    }
}
