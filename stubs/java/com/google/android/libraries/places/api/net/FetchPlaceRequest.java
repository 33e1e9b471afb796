// Stand-in for Places SDK 2.x's FetchPlaceRequest: a place id and the fields wanted.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public final class FetchPlaceRequest {

    final String placeId;
    final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = new ArrayList<>(placeFields);
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> placeFields;

        private Builder(String placeId, List<Place.Field> placeFields) {
            this.placeId = placeId;
            this.placeFields = placeFields;
        }

        /** Ties the details request to the autocomplete session it ends. */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            // This stub drops the token and hands back the builder unchanged, so the built request
            // carries no session; in the Places SDK the builder keeps the token and the request
            // returns it from getSessionToken.
            return this;
        }

        public FetchPlaceRequest build() {
            if (placeId == null || placeId.isEmpty()) {
                throw new IllegalArgumentException("Place ID must not be empty.");
            }
            return new FetchPlaceRequest(placeId, placeFields);
        }
    }
}
