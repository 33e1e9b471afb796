/*
 * Runs the sign-up step that asks where the user lives, working on the SignUpModel passed in
 * through newInstance. Tapping the search field starts a debounced text stream and asks for
 * location permission. A grant leads to a nearby-places request from the device position, while
 * typed text goes to Places autocomplete. Both paths turn results into LocationItem rows and show
 * them through showResults in the LocsAdapter list inside the picker panel. Choosing a row
 * resolves its coordinates, writes the location into the model and enables the next button, which
 * routes to the school step or the knowledge step depending on isChild.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.jakewharton.rxbinding2.widget.RxTextView;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.ui.base.BaseFragment;
import com.caldetro.caldetro.ui.base.BaseRecyclerAdapter;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpNavigator;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.NearbyService;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.response.GeoName;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.response.NearbyResponse;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.util.location.LocationPredictionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationFragment extends BaseFragment implements
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Used as the log tag and also as the argument key under which newInstance stores the model
     * and onViewCreated reads it back.
     */
    public static final String TAG = LocationFragment.class.getSimpleName();

    /**
     * Shared sign-up state: this step writes the chosen location and coordinates into it and hands
     * the same instance to the next or previous step.
     */
    private SignUpModel signUpModel;

    /**
     * Passed to every autocomplete request. initPlaces replaces it, and initPlaces runs on every
     * onResume.
     */
    private AutocompleteSessionToken sessionToken;
    private PlacesClient placesClient;
    private LocsAdapter locsAdapter;

    /**
     * Set once a nearby search starts. While it is set, clearing the search box reloads nearby
     * places instead of showing an empty list. showRationale and resetPicker clear it.
     */
    private boolean usingNearbySearch = false;

    /**
     * Disposed before resubscribing and in onDestroy, so at most one search stream feeds this
     * fragment.
     */
    private Disposable searchDisposable;

    @BindView(R.id.cl_root)
    ConstraintLayout rootView;

    @BindView(R.id.tv_loc_search)
    TextView tvSearch;

    @BindView(R.id.tv_loc_title)
    TextView tvTitle;

    @BindView(R.id.btn_loc_next)
    MaterialButton btnNext;

    @BindView(R.id.cl_loc)
    ConstraintLayout clMain;

    @BindView(R.id.cl_loc_picker)
    ConstraintLayout clPicker;

    @BindView(R.id.et_loc_picker_search)
    EditText etSearchPicker;

    @BindView(R.id.progress_loc_picker)
    ProgressBar progressBar;

    @BindView(R.id.rv_location)
    RecyclerView locationsRv;

    @BindView(R.id.card_loc_list)
    FrameLayout frameLayoutLocList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_location_signup;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // LocationPermissions turns the grant result into a call to refreshNearby or to one
        // of the rationale/reset callbacks. It needs only the grant results, not the permission
        // names.
        LocationPermissions.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        initPlaces();
        // Restores a location already held by the model, for example after coming back from a
        // later step, so the user can go on without choosing again.
        if (signUpModel.getLocation() != null && !signUpModel.getLocation().isEmpty()) {
            tvSearch.setText(signUpModel.getLocation());
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }
    }

    private void initSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    private void setupRecyclerView() {
        locsAdapter = new LocsAdapter(new ArrayList<>(), this);
        locationsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationsRv.setHasFixedSize(true);
        locationsRv.setAdapter(locsAdapter);
    }

    private void initPlaces() {
        // Places is initialized once per process, but the client and session token are recreated
        // on every call.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), getString(R.string.google_api_key));
        }
        // Create a new Places client instance.
        placesClient = Places.createClient(getContext());
        initSessionToken();
    }

    private void setupSearchListener() {
        // The keyboard's action key only hides the keyboard; searches are driven by the text
        // stream below.
        etSearchPicker.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            hideKeyboard(textView);
            return true;
        });

        // Debounced search: predictions for typed text, nearby places or an empty list otherwise
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // skipInitialValue ignores the text present at subscription, so a search fires only after
        // an edit. With the 200 ms debounce, typing p, a, r quickly gives one search for par.
        searchDisposable = RxTextView.textChanges(etSearchPicker)
                .skipInitialValue()
                .debounce(200L, TimeUnit.MILLISECONDS)
                .map(text -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                    }
                    // Non-empty text asks Places for predictions. Empty text falls back to the
                    // nearby list if that mode is on, or else to an empty list, which showResults
                    // turns into the no-results row.
                    if (etSearchPicker.length() != 0) {
                        requestPredictions(sessionToken, text.toString());
                    } else {
                        if (usingNearbySearch) {
                            fetchNearbyLocations();
                        } else {
                            showResults(new ArrayList<>());
                        }
                    }

                    // The map runs only for its side effects, and the subscriber ignores the
                    // emitted value.
                    return new Object();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { }, throwable -> Log.e(TAG, "Search stream error", throwable));
    }

    /**
     * Does something only when the host is SignUpActivityNew with a toolbar. The navigation icon
     * first closes an open picker, and passes back to the activity only when the picker is hidden.
     */
    private void setupToolbar() {
        if (getActivity() instanceof SignUpActivityNew) {
            Toolbar toolbar = ((SignUpActivityNew)getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(view -> {
                    if (clPicker.getVisibility() == View.VISIBLE) {
                        clPicker.setVisibility(View.GONE);
                        clMain.setVisibility(View.VISIBLE);
                        hideKeyboard(etSearchPicker);
                    } else {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets nearby mode before anything else, so that clearing the search box later reloads this
     * list even if the request fails.
     */
    private void fetchNearbyLocations() {
        usingNearbySearch = true;
        LatLng latLng = LocationUtil.getDeviceLatLng(getContext());
        if (latLng == null) {
            // No known position: the picker opens for a typed search, as after a failure.
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::showPicker);
            }
            showResults(new ArrayList<>());
            return;
        }
        // The result language comes from the language_key preference and defaults to en.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        NearbyService.getApi()
                .getNearby(latLng.latitude, latLng.longitude, 100, sharedPreferences.getString("language_key", "en"))
                .enqueue(new Callback<NearbyResponse>() {
                    // Retrofit on Android delivers these callbacks on the main thread, so views
                    // are touched directly here.
                    @Override
                    public void onFailure(Call<NearbyResponse> call, Throwable t) {
                        showPicker();
                        showResults(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<NearbyResponse> call, Response<NearbyResponse> response) {
                        // A failed status, a missing body or a missing list each show the
                        // no-results row. The picker opens in every case.
                        if (!response.isSuccessful() ||
                                response.body() == null ||
                                response.body().getGeonames() == null) {
                            showResults(new ArrayList<>());
                        } else {
                            showResults(toLocationItems(response.body().getGeonames()));
                        }
                        showPicker();
                    }
                });
    }

    /**
     * Swaps the main panel for the picker, focuses the search box and raises the keyboard. It also
     * hides the spinner that the search stream shows.
     */
    private void showPicker() {
        clPicker.setVisibility(View.VISIBLE);
        clMain.setVisibility(View.GONE);
        etSearchPicker.requestFocus();
        progressBar.setVisibility(View.GONE);
        showKeyboard(getView());
    }

    /**
     * After each change, removes characters other than letters and spaces from the picker search
     * box by editing the Editable in place.
     */
    private void addSearchFilter() {
        TextWatcher filter = new TextWatcher() {
            public void beforeTextChanged(CharSequence source, int start, int count, int after) {
                // NA
            }

            public void onTextChanged(CharSequence source, int start, int before, int count) {
                // NA
            }

            public void afterTextChanged(Editable source) {

                for (int i = 0; i < source.toString().length(); i++) {
                    if (!Character.isLetter(source.charAt(i)) && source.charAt(i) != ' ') {
                        source.replace(i, i + 1, "");
                    }
                }
            }
        };

        etSearchPicker.addTextChangedListener(filter);

    }

    /**
     * Nearby results become name-only rows without a place ID, which makes onItemClick choose
     * setSelectedLocation for them.
     */
    private List<LocationItem> toLocationItems(List<GeoName> geoNames) {
        List<LocationItem> locationItems = new ArrayList<>();
        for (int i = 0; i < geoNames.size(); i++) {
            locationItems.add(new LocationItem(geoNames.get(i).getName()));
        }
        return locationItems;
    }

    /**
     * Prediction rows keep the place ID for a later detail fetch. Passing null as the style
     * returns the text unstyled.
     */
    private List<LocationItem> toPredictionItems(List<AutocompletePrediction> predictions) {
        List<LocationItem> locationItems = new ArrayList<>();
        for (AutocompletePrediction prediction : predictions) {
            LocationItem item = new LocationItem();
            item.setPlaceId(prediction.getPlaceId());
            item.setPrimaryText(prediction.getPrimaryText(null).toString());
            item.setSecondaryText(prediction.getSecondaryText(null).toString());
            locationItems.add(item);
        }

        return locationItems;
    }

    /**
     * Updates the list on the UI thread and stops the spinner; with no activity nothing happens.
     * An empty list gets one no-results row added, so the caller's list is changed. The current
     * search text is handed to the adapter so matches are highlighted.
     */
    private void showResults(List<LocationItem> items) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (items.isEmpty()) {
                    items.add(new LocationItem(getString(R.string.no_results_found)));
                }
                locsAdapter.setSearchQuery(etSearchPicker.getText().toString());
                locsAdapter.setItems(items);
                progressBar.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Both the search text and its card start this flow, and each tap rebuilds the search stream.
     */
    @OnClick({R.id.tv_loc_search, R.id.card_loc_search})
    void onClickSearch() {
        setupSearchListener();

        // On grant, LocationPermissions calls refreshNearby. On denial, it calls showRationale or
        // resetPicker.
        LocationPermissions.requestLocationPermission(this);
    }

    @OnClick(R.id.card_loc_picker_search)
    void onClickSearchPicker() {
        etSearchPicker.requestFocus();
        showKeyboard(getView());
    }

    /**
     * A child goes to the school step after the university and other answers are cleared; everyone
     * else goes to the knowledge-type step.
     */
    @OnClick(R.id.btn_loc_next)
    void onClickNext() {
        if (getActivity() != null) {

            if (signUpModel.isChild()) {
                signUpModel.clearUniversity();
                signUpModel.clearOther();
                SignUpNavigator.getInstance().showSchool(getActivity().getSupportFragmentManager(), signUpModel, false);
            } else {
                SignUpNavigator.getInstance().showTypeKnowledge(getActivity().getSupportFragmentManager(), signUpModel, false);
            }
        }
    }

    /**
     * Tapping outside the picker closes it and hides the keyboard. Both selection paths also call
     * this to return to the main panel.
     */
    @OnClick(R.id.cl_root)
    void onClickRoot() {
        clPicker.setVisibility(View.GONE);
        clMain.setVisibility(View.VISIBLE);
        hideKeyboard(getView());
    }

    /**
     * Used for name-only rows. Coordinates are looked up by the name; if the lookup gives null,
     * the model keeps any coordinates it already had.
     */
    private void setSelectedLocation(String locationName) {
        LatLng latLng = LocationUtil.getCityLatLang(getContext(), locationName);
        signUpModel.setLocation(locationName);
        if (latLng != null) {
            signUpModel.setLocationLatitude(latLng.latitude);
            signUpModel.setLocationLongitude(latLng.longitude);
        }
        tvSearch.setText(locationName);
        btnNext.setEnabled(true);
        btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        onClickRoot();
    }

    /**
     * On failure the error is logged and the spinner stops, while the list keeps its previous
     * rows.
     */
    private void requestPredictions(AutocompleteSessionToken sessionToken, String queryString) {
        LocationUtil.requestAutoCompletePredictions(getContext(), sessionToken, queryString, placesClient,
                new LocationPredictionCallback() {
                    @Override
                    public void onFailure(String msg) {
                        Log.e(TAG, msg);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List predictions) {
                        // The callback gives a raw list; toPredictionItems reads it as
                        // AutocompletePrediction items.
                        showResults(toPredictionItems(predictions));
                    }
                });
    }

    /**
     * Returns at once for rows without a place ID; onItemClick sends only prediction rows here.
     */
    private void fetchPlaceDetails(LocationItem item) {

        // Define a Place ID.
        final String placeId;
        if (item.getPlaceId() != null) {
            placeId = item.getPlaceId();
        } else {
            return;
        }

        // Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .build();

        placesClient.fetchPlace(request).addOnSuccessListener(response -> {
            Place place = response.getPlace();
            Log.i(TAG, "Place found: " + place.getName());

            Location location = new Location();
            String locationTxt;
            String area;
            String city;
            // Example: primary Paris and secondary France give the text Paris, France, area Paris
            // and city France. An empty secondary gives just Paris.
            String primaryText = item.getPrimaryText();
            String secondaryText = item.getSecondaryText();

            if (!secondaryText.isEmpty()) {
                locationTxt = primaryText + ", " + secondaryText;
            } else {
                locationTxt = primaryText;
            }
            tvSearch.setText(locationTxt);

            area = primaryText;
            city = StringUtils.trim(secondaryText);
            area = StringUtils.trim(area);

            location.setArea(area);
            location.setCity(city);
            location.setLocation(locationTxt);
            // Coordinates reach the model only when the place has them; otherwise earlier values
            // stay.
            if (place.getLatLng() != null) {
                location.setLat(place.getLatLng().latitude);
                location.setLng(place.getLatLng().longitude);
                signUpModel.setLocationLatitude(location.getLat());
                signUpModel.setLocationLongitude(location.getLng());
            }

            signUpModel.setLocation(location.getLocation());
            onClickRoot();
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }).addOnFailureListener(exception -> {
            // Failures that are not an ApiException are not logged. In either case the picker
            // stays open and the model is unchanged.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                int statusCode = apiException.getStatusCode();
                // Log the error with its status code.
                Log.e(TAG, "Place not found: " + statusCode + exception.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // NO_POSITION is reported for a row that is no longer bound.
        if (position == RecyclerView.NO_POSITION) {
            //not valid position
            return;
        }

        // The placeholder row that showResults adds is recognised by its text, and tapping it does
        // nothing.
        LocationItem locationItem = locsAdapter.getItem(position);
        if (locationItem.getPrimaryText().equals(
                getString(R.string.no_results_found))) {
            //no results
            return;
        }

        // Prediction rows need a detail fetch for coordinates; nearby rows have only a name.
        if (locationItem.getPlaceId() != null) {
            fetchPlaceDetails(locationItem);
        } else {
            setSelectedLocation(locationItem.getPrimaryText());
        }
    }

    /**
     * Returns true in both branches, so the back press is reported as handled. With the picker
     * open it only closes the picker; otherwise it shows the name step again.
     */
    public boolean onBackPressed() {
        if (clPicker.getVisibility() == View.VISIBLE) {
            clPicker.setVisibility(View.GONE);
            clMain.setVisibility(View.VISIBLE);
            hideKeyboard(etSearchPicker);
        } else {
            if (getActivity() != null) {
                SignUpNavigator.getInstance().showWhatsName(getActivity().getSupportFragmentManager(), signUpModel, true);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the search stream so it no longer posts into this fragment's views.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        hideKeyboard(getView());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The model is required. It is read just below and in the click handlers, so the
            // fragment must be created through newInstance.
            signUpModel = getArguments().getParcelable(TAG);
        }

        AnalyticsTracker.getInstance(getActivity()).trackLearnWhereDoYouLive();

        PushDownAnim.setPushDownAnimTo(btnNext);
        // Starts with the blue_ribbon_401 colour. blue_ribbon is applied once a location is set.
        btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));

        resetSignUpStep(1);

        if (signUpModel.isChild()) {
            String name = signUpModel.getFirstName();
            // For a child, the title is formatted with the model's first name.
            tvTitle.setText(String.format(getString(R.string.location_title_child), name));
        } else {
            tvTitle.setText(R.string.location_title);
        }
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0, 0, 0);
        etSearchPicker.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0, 0, 0);

        // The character filter and the adapter are set once per view, while the search stream is
        // set on each search tap.
        addSearchFilter();
        setupRecyclerView();

        setupToolbar();
    }

    public void refreshNearby() {

        fetchNearbyLocations();
    }

    /**
     * Allow lets the pending permission request go on, and Deny cancels it.
     */
    void showPermissionRationale(PermissionRequest request) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setMessage(R.string.error_permission_rationale_location)
                .setPositiveButton(R.string.dialog_button_allow, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.dialog_button_deny, (dialogInterface, i) -> request.cancel())
                .show();
    }

    /**
     * After a refusal the picker still opens for typed search. Nearby mode is turned off, so an
     * empty box shows the no-results row.
     */
    void showRationale() {
        Log.d(TAG, "showRationaleForLocation: ");
        showPicker();
        usingNearbySearch = false;
        showResults(new ArrayList<>());
    }

    /**
     * Has the same effect as showRationale, without the log line.
     */
    void resetPicker() {
        showPicker();
        usingNearbySearch = false;
        showResults(new ArrayList<>());
    }

    public static LocationFragment newInstance(SignUpModel model) {
        Bundle args = new Bundle();
        args.putParcelable(TAG, model);

        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
