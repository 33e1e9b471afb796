// Part of the Places SDK stand-in: the PlacesClient that Places.createClient gives, answering from
// PlaceCatalog. Autocomplete: every word typed must begin a word of the place's name or of its
// area (accents and case ignored), places whose name matches come first, at most 5, optionally in
// one country. Current place: the catalog places within 50 km of the device's last known location,
// nearest (most likely) first. Results arrive on the main looper; an unknown place id fails with an
// ApiException NOT_FOUND (9013).
package com.google.android.libraries.places.api.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class CatalogPlacesClient implements PlacesClient {

    private static final int NOT_FOUND = 9013;
    private static final int MAX_PREDICTIONS = 5;
    private static final float NEARBY_METRES = 50_000f;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CatalogPlacesClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each lookup runs on the main thread here, inside the posted runnable, so a slow callable
     * blocks the UI. The SDK does its work off the main thread and only delivers results to
     * main-thread listeners.
     */
    private <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static Place toPlace(PlaceCatalog.Entry entry, List<Place.Field> fields) {
        Place.Builder builder = Place.builder();
        if (fields.contains(Place.Field.ID)) {
            builder.setId(entry.id);
        }
        if (fields.contains(Place.Field.NAME)) {
            builder.setName(entry.name);
        }
        if (fields.contains(Place.Field.ADDRESS)) {
            builder.setAddress(entry.address());
        }
        if (fields.contains(Place.Field.LAT_LNG)) {
            builder.setLatLng(new LatLng(entry.lat, entry.lng));
        }
        return builder.build();
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return later(() -> {
            PlaceCatalog.Entry entry = PlaceCatalog.byId(request.placeId);
            if (entry == null) {
                throw new ApiException(new Status(NOT_FOUND, "NOT_FOUND"));
            }
            return new FetchPlaceResponse(toPlace(entry, request.placeFields));
        });
    }

    @Override
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        return later(() -> {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION is required");
            }
            Location here = lastKnownLocation();
            if (here == null) {
                throw new ApiException(new Status(NOT_FOUND, "The device location is not known."));
            }
            List<PlaceCatalog.Entry> near = new ArrayList<>();
            List<Float> distances = new ArrayList<>();
            for (PlaceCatalog.Entry entry : PlaceCatalog.PLACES) {
                float[] result = new float[1];
                Location.distanceBetween(here.getLatitude(), here.getLongitude(), entry.lat, entry.lng, result);
                if (result[0] <= NEARBY_METRES) {
                    int i = 0;
                    while (i < distances.size() && distances.get(i) <= result[0]) {
                        i++;
                    }
                    near.add(i, entry);
                    distances.add(i, result[0]);
                }
            }
            // The SDK's likelihoods come from Google's service, but this stub computes them
            // itself. It weights each place by 1/(1+metres) and divides by the sum, so two places
            // 0 m and 999 m away get weights 1 and 0.001, which give about 0.999 and 0.001.
            double total = 0;
            for (float d : distances) {
                total += 1.0 / (1.0 + d);
            }
            List<PlaceLikelihood> likelihoods = new ArrayList<>();
            for (int i = 0; i < near.size(); i++) {
                double weight = 1.0 / (1.0 + distances.get(i));
                likelihoods.add(PlaceLikelihood.newInstance(toPlace(near.get(i), request.placeFields), weight / total));
            }
            return new FindCurrentPlaceResponse(likelihoods);
        });
    }

    @SuppressWarnings("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The request's session token is never read in this stub; the SDK uses it to group the
     * session's requests.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return later(() -> {
            List<AutocompletePrediction> byName = new ArrayList<>();
            List<AutocompletePrediction> byArea = new ArrayList<>();
            String[] words = request.query == null ? new String[0] : fold(request.query).trim().split("[\\s,]+");
            if (words.length == 0 || words[0].isEmpty()) {
                return new FindAutocompletePredictionsResponse(byName);
            }
            for (PlaceCatalog.Entry entry : PlaceCatalog.PLACES) {
                if (request.country != null && !request.country.equalsIgnoreCase(entry.country)) {
                    continue;
                }
                String name = fold(entry.name);
                String all = name + " " + fold(entry.area);
                boolean matches = true;
                boolean nameMatched = false;
                AutocompletePrediction.Builder prediction = AutocompletePrediction.builder(entry.id)
                        .setPrimaryText(entry.name)
                        .setSecondaryText(entry.area);
                for (String word : words) {
                    int at = wordStart(all, word);
                    if (at < 0) {
                        matches = false;
                        break;
                    }
                    if (at < name.length()) {
                        nameMatched = true;
                        prediction.addPrimaryMatch(at, Math.min(at + word.length(), name.length()));
                    }
                }
                if (matches) {
                    (nameMatched ? byName : byArea).add(prediction.build());
                }
            }
            byName.addAll(byArea);
            return new FindAutocompletePredictionsResponse(
                    new ArrayList<>(byName.subList(0, Math.min(MAX_PREDICTIONS, byName.size()))));
        });
    }

    /** Index where a word of text begins with the prefix, or -1. */
    private static int wordStart(String text, String prefix) {
        for (int i = text.indexOf(prefix); i >= 0; i = text.indexOf(prefix, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1))) {
                return i;
            }
        }
        return -1;
    }

    /** Lower case without accents (same length as the input for the catalog's names). */
    private static String fold(String s) {
        String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
