package com.caldetro.caldetro.ui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.caldetro.caldetro.util.location.LocationPredictionCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's country and position, US states and Canadian provinces for the card address, and
 * place search through the Places client.
 */
public class LocationUtil {

    /** State and province names with their postal codes, for the card address of US/CA cards. */
    private static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        String[] pairs = {
                "Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
                "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC",
                "Florida", "FL", "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL",
                "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA",
                "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI",
                "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO", "Montana", "MT",
                "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
                "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND",
                "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA",
                "Rhode Island", "RI", "South Carolina", "SC", "South Dakota", "SD", "Tennessee", "TN",
                "Texas", "TX", "Utah", "UT", "Vermont", "VT", "Virginia", "VA", "Washington", "WA",
                "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY",
                "Alberta", "AB", "British Columbia", "BC", "Manitoba", "MB", "New Brunswick", "NB",
                "Newfoundland and Labrador", "NL", "Northwest Territories", "NT", "Nova Scotia", "NS",
                "Nunavut", "NU", "Ontario", "ON", "Prince Edward Island", "PE", "Quebec", "QC",
                "Saskatchewan", "SK", "Yukon", "YT"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            STATES.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * ISO country code (upper case) of the SIM, else of the network, else of the device locale.
     */
    public static String getCountryCode(Context context) {
        String code = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        return code == null ? "" : code.toUpperCase(Locale.US);
    }

    /**
     * Like {@link #getCountryCode(Context)}, but before falling back to the device locale it uses
     * the country found from the IP address at start-up ("IP_COUNTRYCODE").
     */
    public static String getCountryCodeFromAll(Context context) {
        String code = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) code = tm.getNetworkCountryIso();
            }
            if (TextUtils.isEmpty(code)) {
                code = PreferenceManager.getDefaultSharedPreferences(context).getString("IP_COUNTRYCODE", null);
            }
        }
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        return code == null ? "" : code.toUpperCase(Locale.US);
    }

    /** International dial code of the device's country, e.g. "+44"; "+" alone when unknown. */
    public static String getDialCode(Context context) {
        int dial = PhoneNumberUtil.getInstance().getCountryCodeForRegion(getCountryCode(context));
        return dial == 0 ? "+" : "+" + dial;
    }

    /**
     * Last known position of the device from the GPS or network provider; null without the
     * location permission or a fix.
     */
    public static LatLng getDeviceLatLng(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /** Position of the first place the geocoder finds for the name; null if none. */
    public static LatLng getCityLatLang(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) return null;
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(name, 1);
            if (addresses == null || addresses.isEmpty()) return null;
            Address address = addresses.get(0);
            return new LatLng(address.getLatitude(), address.getLongitude());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Builder for the Places search screen returning a place's name and position. */
    public static Autocomplete.IntentBuilder getPlacePickerBuilder(Context context) {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        return new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields);
    }

    public static List<String> getStateNames() {
        return new ArrayList<>(STATES.keySet());
    }

    /** Postal code of a state or province name from {@link #getStateNames()}; "" if unknown. */
    public static String getStateCodeFromName(String name) {
        String code = STATES.get(name);
        return code == null ? "" : code;
    }

    /**
     * Asks the Places client for predictions matching the query within the given session and
     * hands them (or the error text) to the callback.
     */
    public static void requestAutoCompletePredictions(Context context, AutocompleteSessionToken token, String query,
                                                      PlacesClient placesClient, LocationPredictionCallback callback) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> callback.onSuccess(response.getAutocompletePredictions()))
                .addOnFailureListener(e -> callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage()));
    }
}
