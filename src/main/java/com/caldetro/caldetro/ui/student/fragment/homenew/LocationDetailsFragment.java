/*
 * Shows a searchable list of places that sets the location filter on the student home screen. Once
 * the view exists, a Volley GET to the GeoNames search endpoint returns up to 100 places for the
 * country code stored in shared preferences. parseLocations keeps all of them for searching and
 * the first ten as the default list, then builds the RecyclerView. Typing filters by a
 * case-insensitive substring of the name, and an empty field restores the first ten. Picking a row
 * enables continue, which copies the choice into StudentNewHomeFragment.filterLocation, tracks the
 * event, notifies the callback and removes the fragment.
 */
package com.caldetro.caldetro.ui.student.fragment.homenew;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.FilterLocation;
import com.caldetro.caldetro.ui.adapter.FilterLocationAdapter;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationDetailsFragment extends Fragment implements FilterLocationAdapter.OnLocationSelectedListener{

    @BindView(R.id.locationET) TextView locationET;
    @BindView(R.id.currentLocationTV) TextView currentLocationTV;
    @BindView(R.id.locationsRV) RecyclerView locationsRV;
    @BindView(R.id.continueBtn) Button continueBtn;

    /**
     * This is the list object handed to the adapter; it is only cleared and refilled in place,
     * never reassigned, so notifyDataSetChanged shows the new contents.
     */
    private ArrayList<FilterLocation> filteredLocations = new ArrayList<>();
    /**
     * Every place from the response, searched on each text change.
     */
    private ArrayList<FilterLocation> allLocations = new ArrayList<>();
    /**
     * At most the first ten places of the response, shown when the search text is empty.
     */
    private ArrayList<FilterLocation> topLocations = new ArrayList<>();
    private FilterLocationAdapter adapter;
    /**
     * Static, so the last selection outlives this fragment instance; it stays null until a row is
     * picked, and continue publishes whatever it holds.
     */
    private static FilterLocation selectedLocation;
    /**
     * Set in onCreateView; loadIpLocation and the current-location click both read it, so neither
     * may run before the view is created.
     */
    private SharedPreferences preferences;
    private LocationDetailsCallback listener;
    private RequestQueue requestQueue;

    /**
     * Confirming is always followed by a dismiss, because the continue handler calls the close
     * handler after onLocationConfirmed.
     */
    public interface LocationDetailsCallback {
        void onLocationConfirmed();
        void onDialogDismissed();
    }

    /**
     * Only the listener is kept. It may be null when the system recreates the fragment, so close
     * and continue check it.
     */
    public LocationDetailsFragment(Context context, LocationDetailsCallback listener) {
        this.listener = listener;
    }

    /**
     * Leaves listener null, so the fragment then runs without host callbacks.
     */
    public LocationDetailsFragment() {
    }

    /**
     * The base URL can be overridden through the caldetro.geonames.url system property, the
     * country code falls back to "lb" when none is stored, and maxRows caps the reply at 100
     * places. Volley delivers success to parseLocations on the main thread; a failure only shows a
     * toast and leaves the list empty.
     */
    private void loadIpLocation() {
        // Load places of the stored IP country from GeoNames
        requestQueue = Volley.newRequestQueue(getContext());
        String url = System.getProperty("caldetro.geonames.url", "http://api.geonames.org/") + "searchJSON?username=YOUR_GEONAMES_USERNAME&country=" + preferences.getString("IP_COUNTRYCODE", "lb") + "&maxRows=100&style=SHORT";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            parseLocations(response);
        }, error -> Toast.makeText(getContext(), "IP could not be retrieved.", Toast.LENGTH_SHORT).show());
        requestQueue.add(request);

    }

    /**
     * Builds the adapter and the search watcher only when at least one place was parsed; with an
     * empty response nothing can be selected and typing filters nothing.
     */
    private void setupLocationList() {

        if (filteredLocations != null && !filteredLocations.isEmpty()) {
            locationsRV.setVisibility(View.VISIBLE);
            locationsRV.setLayoutManager(new StableLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            locationsRV.setHasFixedSize(true);
            adapter = new FilterLocationAdapter(getActivity(), filteredLocations, this);
            locationsRV.setAdapter(adapter);

            locationET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Example: with places named "Riverside" and "Lakeside", typing "SIDE" keeps
                    // both and typing "lake" keeps only Lakeside; clearing the field refills the
                    // list with the top places.
                    if (!editable.toString().equals("")) {
                        filteredLocations.clear();
                        for (FilterLocation l : allLocations) {
                            if (l.getName().toLowerCase().contains(editable.toString().toLowerCase()))
                                filteredLocations.add(l);
                        }
                    } else {
                        filteredLocations.clear();
                        filteredLocations.addAll(topLocations);
                    }

                    // The adapter holds filteredLocations itself, so changing that list in place
                    // and notifying is enough.
                    adapter.notifyDataSetChanged();

                }
            });

        }

        // Posted so the scroll runs after layout and leaves the first place at the top; it is
        // posted even when the list was not set up.
        locationsRV.post(() -> locationsRV.scrollToPosition(0));

    }

    /**
     * commitAllowingStateLoss lets the close go ahead after the activity has saved its state
     * without throwing, though the removal can then be lost on restore. The host is told after the
     * removal is scheduled.
     */
    @OnClick(R.id.closeDialog)
    void OnClickCloseDialog() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        if (listener != null) listener.onDialogDismissed();
    }

    /**
     * The static selection is published to StudentNewHomeFragment before the host is notified, so
     * the host can read filterLocation inside onLocationConfirmed.
     */
    @OnClick(R.id.continueBtn)
    void OnClickContinueBtn() {
        StudentNewHomeFragment.filterLocation = selectedLocation;
        AnalyticsTracker.getInstance(getActivity()).trackCompleteLocationHomepage();
        if (listener != null) listener.onLocationConfirmed();
        OnClickCloseDialog();
    }

    /**
     * Once the list is set up, filling the field runs the search watcher, so the list narrows to
     * names containing the stored city; an empty stored city restores the top places. No place is
     * selected here.
     */
    @OnClick(R.id.currentLocationTV)
    void OnClickCurrentLocationTV() {
        locationET.setText(preferences.getString("IP_CITY", ""));
        AnalyticsTracker.getInstance(getActivity()).trackUsedCurrentLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_details, container, false);
        ButterKnife.bind(this, view);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return view;
    }

    /**
     * Cancels every pending request (the filter accepts all) and stops the queue before the view
     * goes, so no late response reaches parseLocations and the views bound to this fragment.
     */
    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.cancelAll(r -> true);
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIpLocation();
    }

    /**
     * Each entry needs name, lng and lat, and FilterLocation receives lng before lat. A missing
     * key throws JSONException, which is only logged: places read before it stay in the lists, but
     * the RecyclerView is never set up.
     */
    private void parseLocations(JSONObject response) {
        if (response != null) {
            JSONArray arrayLocations;
            try {
                arrayLocations = response.getJSONArray("geonames");
                for (int i = 0; i < arrayLocations.length(); i++) {
                    FilterLocation dl = new FilterLocation(arrayLocations.getJSONObject(i).get("name").toString(), Double.parseDouble(arrayLocations.getJSONObject(i).get("lng").toString()), Double.parseDouble(arrayLocations.getJSONObject(i).get("lat").toString()));
                    allLocations.add(dl);
                    // The first ten places each get a FilterLocation of their own, so the two
                    // lists share no objects; with 100 results allLocations gets 100 and
                    // topLocations 10, and with 4 results both get 4.
                    if (i < 10) {
                        dl = new FilterLocation(arrayLocations.getJSONObject(i).get("name").toString(), Double.parseDouble(arrayLocations.getJSONObject(i).get("lng").toString()), Double.parseDouble(arrayLocations.getJSONObject(i).get("lat").toString()));
                        topLocations.add(dl);
                    }
                }
                // Seeds the visible list with the top places before the adapter is built around
                // it.
                filteredLocations.addAll(topLocations);
                setupLocationList();

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * The adapter calls this when a row is tapped. Setting the text also runs the search watcher,
     * so the list narrows to names containing the chosen one; full alpha and the enabled state
     * make continue usable.
     */
    @Override
    public void onLocationSelected(FilterLocation location) {
        locationET.setText(location.getName());
        selectedLocation = location;
        continueBtn.setAlpha(1f);
        continueBtn.setEnabled(true);
    }
}
