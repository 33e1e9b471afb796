package com.caldetro.caldetro.instant_messaging.util;

import com.caldetro.caldetro.instant_messaging.model.Location;

import java.util.Locale;

/**
 * Static map pictures of shared locations. The map service's address is the setting
 * "caldetro.maps.url" (default: Google's static maps).
 */
public final class LocationHelper {
    private static final String STATIC_MAPS_URL = "https://maps.googleapis.com/maps/api/staticmap";

    private LocationHelper() {
    }

    /** The address of a map picture centred on the location, with a marker on it. */
    public static String generateStaticSnapshot(Location location, String apiKey) {
        String point = String.format(Locale.ENGLISH, "%f,%f", location.getLat(), location.getLng());
        return System.getProperty("caldetro.maps.url", STATIC_MAPS_URL)
                + "?center=" + point + "&zoom=16&size=600x300&maptype=roadmap"
                + "&markers=color:red%7C" + point + "&key=" + apiKey;
    }
}
