/*
 * Lets a tutor choose a teaching location during sign-up and writes it into the SignUpModel passed
 * in through newInstance. Tapping the search field subscribes to changes in the picker's text
 * field and starts the permission flow in LocationPermissionHelper. A grant fetches places near
 * the device, while a refusal opens an empty picker for typed search. Typed text is debounced and
 * sent for Places autocomplete predictions, and every result set passes through showResults into
 * LocsTutorAdapter. Tapping a row stores its text and coordinates in signUpModel, closes the
 * picker and enables Next, which hands the model to the account step.
 */
package com.caldetro.caldetro.ui.signupnew.teach.location;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationItem;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.NearbyService;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.response.GeoName;
import com.caldetro.caldetro.ui.signupnew.learn.location.service.response.NearbyResponse;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.util.location.LocationPredictionCallback;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up step in which a tutor picks their teaching location.
 */
public class LocationTutorFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Also the argument key under which newInstance stores the SignUpModel and onViewCreated reads
     * it back.
     */
    public static final String TAG = LocationTutorFragment.class.getSimpleName();

    /**
     * Recreated by each initPlacesClient call, so a new client exists after every resume.
     */
    private PlacesClient placesClient;

    /**
     * Replaced together with placesClient; each prediction request uses whichever token is current
     * when the debounced text arrives.
     */
    private AutocompleteSessionToken sessionToken;

    /**
     * Read from the arguments in onViewCreated; onResume and the selection methods assume it is
     * set, and the picked location is written into it before Next hands it on.
     */
    private SignUpModel signUpModel;

    private LocsTutorAdapter locationAdapter;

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

    @BindView(R.id.cl_root)
    ConstraintLayout rootView;

    /**
     * True while the list shows nearby places; then clearing the search field fetches them again
     * instead of showing the no-results row. Set to false when permission is refused.
     */
    private boolean nearbySearchActive = false;

    /**
     * Subscription to search-field changes; replaced on each search tap and disposed in onDestroy.
     */
    private Disposable searchDisposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_location_signup;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            signUpModel = getArguments().getParcelable(TAG);
        }
        AnalyticsTracker.getInstance(getActivity()).trackTeachPreferredTeachingLocation();
        PushDownAnim.setPushDownAnimTo(btnNext);
        // Starts with the blue_ribbon_401 colour; it switches to blue_ribbon wherever a location
        // is chosen or restored.
        btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon_401));
        addSearchTextFilter();
        resetSignUpStep(2);
        tvTitle.setText(R.string.location_teach_title);
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0, 0, 0);
        etSearchPicker.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0,
                0, 0);
        setupRecyclerView();
        // Sets up the Places client before any search can run; onResume does it again.
        initPlacesClient();
        setupToolbarNavigation();
    }

    private void setupToolbarNavigation() {
        // Only SignUpActivityNew exposes the toolbar, so with another host no navigation listener
        // is set.
        if (getActivity() instanceof SignUpActivityNew) {
            final Toolbar toolbar = ((SignUpActivityNew) getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    // The toolbar arrow first closes an open picker, the same way onBackPressed
                    // does, and only otherwise leaves the screen.
                    if (clPicker.getVisibility() == View.VISIBLE) {
                        clPicker.setVisibility(View.GONE);
                        clMain.setVisibility(View.VISIBLE);
                        hideKeyboard(etSearchPicker);
                        return;
                    }
                    // With no activity attached, the click is ignored.
                    if (getActivity() == null) return;
                    getActivity().onBackPressed();
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initPlacesClient();
        // Restores a location already stored in the model, showing it and enabling Next so it need
        // not be picked again.
        if (signUpModel.getLocation() != null && !signUpModel.getLocation().isEmpty()) {
            tvSearch.setText(signUpModel.getLocation());
            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        }
    }

    @OnClick({R.id.tv_loc_search, R.id.card_loc_search})
    void onClickSearch() {
        // Subscribing first means text typed once the picker opens is already handled; each tap
        // replaces the earlier subscription.
        setupSearchInput();
        LocationPermissionHelper.requestLocationPermission(this);
    }

    @OnClick(R.id.btn_loc_next)
    void onClickNext() {
        // Clicks after detachment do nothing, because the navigator needs the activity's fragment
        // manager.
        if (getActivity() == null) {
            return;
        }
        // Passes signUpModel, now holding the chosen text and any coordinates, to the
        // account-creation step.
        SignUpNavigator.getInstance().showCreateYourAccount(getActivity().getSupportFragmentManager(), signUpModel, false);
    }

    @OnClick(R.id.cl_root)
    void onClickRoot() {
        // Closes the picker and returns to the main panel; selectLocation and fetchPlaceDetails
        // reuse this after a pick.
        clPicker.setVisibility(View.GONE);
        clMain.setVisibility(View.VISIBLE);
        hideKeyboard(getView());
    }

    @OnClick(R.id.card_loc_picker_search)
    void onClickSearchPicker() {
        // Focuses the picker's field and brings up the keyboard.
        etSearchPicker.requestFocus();
        showKeyboard(getView());
    }

    @Override
    public void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        hideKeyboard(getView());
        super.onDestroy();
    }

    private void setupSearchInput() {
        // The keyboard action only hides the keyboard; the search itself runs from text changes.
        etSearchPicker.setOnEditorActionListener((view, actionId, event) -> {
            hideKeyboard(view);
            return true;
        });
        // Typed text asks for predictions; an empty field shows nearby places again
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // skipInitialValue ignores the text present at subscription, and debounce waits until 200
        // ms pass without a change. For example, typing "Par" quickly yields one request for
        // "Par".
        searchDisposable = RxTextView.textChanges(etSearchPicker)
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(charSequence -> {
                    // After debounce, the chain runs on a background scheduler, so the spinner is
                    // shown through runOnUiThread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                    }
                    // An empty field either reloads nearby places or, when nearby search is off,
                    // shows the no-results row.
                    if (etSearchPicker.length() == 0) {
                        if (nearbySearchActive) {
                            fetchNearbyLocations();
                        } else {
                            showResults(new ArrayList<>());
                        }
                    } else {
                        // The text is sent with the current session token; results come back
                        // through requestPredictions' callback.
                        requestPredictions(sessionToken, charSequence.toString());
                    }
                    // The mapped value is unused; the subscriber only keeps the chain alive and
                    // logs errors.
                    return new Object();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                }, throwable -> Log.e(TAG, "Search input failed", throwable));
    }

    private void addSearchTextFilter() {
        // Registered once in onViewCreated, so it applies to every later edit, including the
        // removals it makes itself. With only letters and spaces left, the query that
        // LocsTutorAdapter compiles as a regex carries no metacharacters.
        etSearchPicker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only letters and spaces are allowed in the search field
                for (int i = 0; i < editable.toString().length(); i++) {
                    if (!Character.isLetter(editable.charAt(i)) && editable.charAt(i) != ' ') {
                        editable.replace(i, i + 1, "");
                    }
                }
            }
        });
    }

    private void initSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    /**
     * Nearby names get no place id, which onItemClick uses to choose selectLocation rather than a
     * Places lookup.
     */
    private List<LocationItem> toGeoLocationItems(List<GeoName> geoNames) {
        List<LocationItem> locationItems = new ArrayList<>();
        for (int i = 0; i < geoNames.size(); i++) {
            locationItems.add(new LocationItem(geoNames.get(i).getName()));
        }
        return locationItems;
    }

    /**
     * Passing null as the style gives plain text without highlight spans. The place id marks these
     * rows for fetchPlaceDetails.
     */
    private List<LocationItem> toPredictionItems(List<AutocompletePrediction> predictionList) {
        List<LocationItem> locationList = new ArrayList<>();
        for (AutocompletePrediction p : predictionList) {
            LocationItem locationItem = new LocationItem();
            locationItem.setPlaceId(p.getPlaceId());
            locationItem.setPrimaryText(p.getPrimaryText(null).toString());
            locationItem.setSecondaryText(p.getSecondaryText(null).toString());
            locationList.add(locationItem);
        }
        return locationList;
    }

    /**
     * Callers may be on a background thread, so the update is posted to the UI thread, and it is
     * dropped when the fragment has no activity. An empty list gets one row with the no-results
     * text, which onItemClick ignores. Because the list is changed here, callers pass a fresh
     * list.
     */
    private void showResults(List<LocationItem> locList) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (locList.isEmpty()) {
                    locList.add(new LocationItem(getString(R.string.no_results_found)));
                }
                // The query is set before the items, so rows bind with the current highlight.
                locationAdapter.setSearchQuery(etSearchPicker.getText().toString());
                locationAdapter.setItems(locList);
                progressBar.setVisibility(View.GONE);
            });
        }
    }

    private void initPlacesClient() {
        // Initialisation happens once per process, but a new client and session token are created
        // on every call.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), getString(R.string.google_api_key));
        }
        placesClient = Places.createClient(getContext());
        initSessionToken();
    }

    private void fetchNearbyLocations() {
        // Set before the location check, so even without a position, a later cleared field tries
        // again.
        nearbySearchActive = true;
        LatLng latLang = LocationUtil.getDeviceLatLng(getContext());
        if (latLang == null) {
            // No known position: the picker opens for a typed search, as after a failure.
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::showLocationPicker);
            }
            showResults(new ArrayList<>());
            return;
        }
        // The app language preference, defaulting to "en", is sent with the coordinates and the
        // fixed value 100.
        SharedPreferences appLanguage = PreferenceManager.getDefaultSharedPreferences(getActivity());
        NearbyService.getApi()
                .getNearby(latLang.latitude, latLang.longitude, 100,
                        appLanguage.getString("language_key", "en"))
                .enqueue(new Callback<NearbyResponse>() {
                    @Override
                    public void onResponse(Call<NearbyResponse> call, Response<NearbyResponse> response) {
                        // A failed response or a missing list shows the no-results row, but the
                        // picker still opens.
                        if (response.isSuccessful() && response.body() != null && response.body().getGeonames() != null) {
                            showResults(toGeoLocationItems(response.body().getGeonames()));
                        } else {
                            showResults(new ArrayList<>());
                        }
                        // Retrofit delivers callbacks on the main thread, so the picker is shown
                        // directly here and in onFailure.
                        showLocationPicker();
                    }

                    @Override
                    public void onFailure(Call<NearbyResponse> call, Throwable t) {
                        showLocationPicker();
                        showResults(new ArrayList<>());
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // A click without a valid adapter position selects nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final LocationItem locationItem = locationAdapter.getItem(position);
        // The placeholder row from showResults is recognised by its text, so tapping it does
        // nothing.
        if (locationItem.getPrimaryText().equals(getString(R.string.no_results_found))) {
            return;
        }
        // Prediction rows carry a place id and need a Places lookup for coordinates; nearby rows
        // carry only a name.
        if (locationItem.getPlaceId() != null) {
            fetchPlaceDetails(locationItem);
        } else {
            selectLocation(locationItem.getPrimaryText());
        }
    }

    /**
     * Returns true in every case. An open picker is closed; otherwise the about-tutor step is
     * shown with the current model, provided an activity is attached.
     */
    public boolean onBackPressed() {
        if (clPicker.getVisibility() == View.VISIBLE) {
            clPicker.setVisibility(View.GONE);
            clMain.setVisibility(View.VISIBLE);
            hideKeyboard(etSearchPicker);
            return true;
        } else if (getActivity() != null) {
            // The model goes back to the about-tutor step with whatever location it holds so far.
            SignUpNavigator.getInstance().showAboutTutor(getActivity().getSupportFragmentManager(), signUpModel, true);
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

    /**
     * Called by LocationPermissionHelper when permission is already held or has just been granted.
     */
    public void onPermissionGranted() {
        fetchNearbyLocations();
    }

    /**
     * Allow continues to the system request through the helper's callback; Deny leads to
     * onPermissionRationaleDeclined.
     */
    void showPermissionRationale(@NonNull final PermissionRequest request) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setMessage(R.string.error_permission_rationale_location)
                .setPositiveButton(R.string.dialog_button_allow, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.dialog_button_deny, (dialog, which) -> request.cancel())
                .show();
    }

    /**
     * Reached when the request is refused and no rationale is wanted any more. It opens an empty
     * picker for typed search and turns nearby reloading off.
     */
    void onLocationPermissionDenied() {
        Log.d(TAG, "showRationaleForLocation: ");
        showLocationPicker();
        nearbySearchActive = false;
        showResults(new ArrayList<>());
    }

    void onPermissionRationaleDeclined() {
        // Same outcome as onLocationPermissionDenied, without the log line.
        showLocationPicker();
        nearbySearchActive = false;
        showResults(new ArrayList<>());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the request code and grant results are needed; the helper ignores any other request
        // code.
        LocationPermissionHelper.handlePermissionResult(this, requestCode,
                grantResults);
    }

    private void setupRecyclerView() {
        // Starts empty; showResults replaces the items.
        locationAdapter = new LocsTutorAdapter(new ArrayList<>(), this);
        locationsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationsRv.setHasFixedSize(true);
        locationsRv.setAdapter(locationAdapter);
    }

    public static LocationTutorFragment newInstance(SignUpModel signUpModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(TAG, signUpModel);
        LocationTutorFragment fragment = new LocationTutorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void selectLocation(String primaryText) {
        // Coordinates are looked up from the name. When the lookup gives null, only the text is
        // stored, and any earlier coordinates stay in the model.
        final LatLng cityLatLang = LocationUtil.getCityLatLang(getContext(), primaryText);
        signUpModel.setLocation(primaryText);
        if (cityLatLang != null) {
            signUpModel.setLocationLatitude(cityLatLang.latitude);
            signUpModel.setLocationLongitude(cityLatLang.longitude);
        }
        tvSearch.setText(primaryText);
        btnNext.setEnabled(true);
        btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
        // Closes the picker and hides the keyboard.
        onClickRoot();
    }

    private void requestPredictions(AutocompleteSessionToken sessionToken, String query) {
        // On failure only the spinner is hidden, leaving the previous rows in the list.
        LocationUtil.requestAutoCompletePredictions(getContext(), sessionToken, query, placesClient, new LocationPredictionCallback() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, message);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List predictionList) {
                // The list arrives untyped and is treated as AutocompletePrediction items.
                showResults(toPredictionItems(predictionList));
            }
        });
    }

    private void fetchPlaceDetails(LocationItem locationItem) {
        if (locationItem.getPlaceId() != null) {
            // Only the name and coordinates are requested.
            FetchPlaceRequest placeRequest = FetchPlaceRequest.builder(locationItem.getPlaceId(), Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG))
                    .build();
            placesClient.fetchPlace(placeRequest).addOnSuccessListener(fetchPlaceResponse -> {
                Place place = fetchPlaceResponse.getPlace();
                Log.i(TAG, "Place found: " + place.getName());
                final Location location = new Location();
                final String city = locationItem.getPrimaryText();
                final String area = locationItem.getSecondaryText();
                // The text shown and stored is the primary text plus the secondary text when that
                // is not empty. For example, "Paris" and "France" give "Paris, France", while an
                // empty area leaves just "Paris".
                String locationText = city;
                if (!area.isEmpty()) {
                    locationText += ", " + area;
                }
                tvSearch.setText(locationText);
                location.setCity(StringUtils.trim(area));
                location.setArea(StringUtils.trim(city));
                location.setLocation(locationText);
                // Without coordinates in the response, the model keeps any earlier latitude and
                // longitude but still takes the new text.
                if (place.getLatLng() != null) {
                    location.setLat(place.getLatLng().latitude);
                    location.setLng(place.getLatLng().longitude);
                    signUpModel.setLocationLatitude(location.getLat());
                    signUpModel.setLocationLongitude(location.getLng());
                }
                // Only this Location's text and coordinates reach signUpModel.
                signUpModel.setLocation(location.getLocation());
                onClickRoot();
                btnNext.setEnabled(true);
                btnNext.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_ribbon));
            }).addOnFailureListener(exception -> {
                // A failure is only logged, with a status code only for ApiException; the picker
                // stays open with its list.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    int statusCode = apiException.getStatusCode();
                    Log.e(TAG, "Place not found: " + statusCode + exception.getMessage());
                }
            });
        }
    }

    private void showLocationPicker() {
        // The spinner is hidden as well, since each caller has finished loading or failed.
        clPicker.setVisibility(View.VISIBLE);
        clMain.setVisibility(View.GONE);
        etSearchPicker.requestFocus();
        progressBar.setVisibility(View.GONE);
        showKeyboard(getView());
    }
}
