/*
 * Lets the user search for a place and returns the chosen one to the calling activity. Text typed
 * in the search field is debounced and sent to LocationUtil as an autocomplete request, using the
 * shared Places client and session token. The results fill the LocationAdapter and toggle the
 * progress bar and the no-result text. Tapping a prediction fetches that place's name and
 * coordinates, builds a Location from them, and finishes with RESULT_OK and the Location in the
 * "LOCATION" extra. onCreate must bind views before setting them up, and initPlaces must run
 * before any search or fetch uses placesClient and sessionToken.
 */
package com.caldetro.caldetro.ui.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Location;
import com.caldetro.caldetro.theme.LanguageHelper;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.adapter.LocationAdapter;
import com.caldetro.caldetro.ui.util.DialogHelper;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.LocationUtil;
import com.caldetro.caldetro.util.location.LocationPredictionCallback;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The GoogleApiClient connection callbacks are implemented with empty bodies, so connection events
 * have no effect here.
 */
public class LocationPickerActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = LocationPickerActivity.class.getSimpleName();
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.locations_rv)
    RecyclerView locationsRv;
    @BindView(R.id.location_search)
    EditText searchEt;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.closeIv)
    ImageView closeIv;
    @BindView(R.id.noResultTv)
    TextView noResultTv;

    private LocationAdapter adapter;
    /**
     * Shown while a place's details are fetched; a failure dismisses it, and a success finishes
     * the activity instead.
     */
    private ProgressDialog progressDialog;
    private com.google.android.libraries.places.api.net.PlacesClient placesClient;
    /**
     * Created once in initPlaces and reused for every prediction request while the activity lives.
     */
    private AutocompleteSessionToken sessionToken;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Also bound to the close icon, so tapping it behaves the same as the back button.
     */
    @OnClick(R.id.closeIv)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated after the language setting
        // takes effect.
        LanguageHelper.setLanguage(this, MainActivity.languageOverride);
        setContentView(R.layout.activity_location_picker);
        // Binding must come before the setup calls that touch the bound views: closeIv,
        // locationsRv and searchEt.
        ButterKnife.bind(this);
        // The status-bar colour calls need API level 21; on older versions the window keeps its
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bright_turquoise_2));
        }
        closeIv.setColorFilter(ContextCompat.getColor(this, R.color.dark_font), android.graphics.PorterDuff.Mode.SRC_IN);
        setupRecyclerView();
        initPlaces();
        setupProgressDialog();
        setupSearchListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is routed to onBackPressed, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tint is applied again on every resume, not only in onCreate.
        closeIv.setColorFilter(ContextCompat.getColor(this, R.color.dark_font), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    private void initSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    private void setupRecyclerView() {
        // The adapter starts with null predictions, and a tap on a row calls fetchPlaceDetails
        // with that row's prediction.
        adapter = new LocationAdapter(null, prediction -> LocationPickerActivity.this.fetchPlaceDetails(prediction));
        locationsRv.setLayoutManager(new LinearLayoutManager(this));
        locationsRv.setHasFixedSize(true);
        locationsRv.setAdapter(adapter);
    }

    /**
     * The API key comes from string resources, and both the client and the token must exist before
     * the first debounced search fires.
     */
    private void initPlaces() {
        // Initialize the SDK
        Places.initialize(getApplicationContext(), getString(R.string.google_api_key));

        // Create a new Places client instance
        placesClient = Places.createClient(this);
        initSessionToken();
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    private void setupSearchListeners() {
        // The editor action only hides the keyboard. Returning true consumes the action, so
        // searching is left to the text-change stream.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            KeyboardUtil.hideKeyboard(LocationPickerActivity.this);
            return true;
        });
        // The initial empty text is skipped, and each later edit waits for 200 ms without typing.
        // For example, typing "par" quickly sends one request for "par" rather than three. The map
        // step runs the request as a side effect and its Object result is discarded.
        RxTextView
                .textChanges(searchEt)
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(searchText -> {
                    // debounce emits on a background scheduler and observeOn comes after this map,
                    // so the progress bar is shown through runOnUiThread.
                    runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                    requestPredictions(sessionToken, searchText.toString());
                    return new Object();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void showPredictions(List<AutocompletePrediction> predictions) {
        // Posted to the UI thread so the adapter is only changed there, whichever thread the
        // callback arrives on.
        runOnUiThread(() -> adapter.setPredictions(predictions));
    }

    private void fetchPlaceDetails(AutocompletePrediction prediction) {
        // Stays up until the fetch ends: a success finishes the activity and a failure dismisses
        // the dialog.
        DialogHelper.showDialog(this, progressDialog);
        // Only the name and coordinates are requested; area and city are taken from the
        // prediction's texts instead.
        List<com.google.android.libraries.places.api.model.Place.Field> placeFields = Arrays.asList(com.google.android.libraries.places.api.model.Place.Field.NAME, com.google.android.libraries.places.api.model.Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(prediction.getPlaceId(), placeFields).build();
        placesClient.fetchPlace(request)
                .addOnSuccessListener(response -> {
                    // Get the Place object from the response
                    com.google.android.libraries.places.api.model.Place place = response.getPlace();
                    Log.i(TAG, "Place found: " + place.getName());
                    Location location = new Location();
                    // A null style argument returns the text without any character styling.
                    String area = prediction.getPrimaryText(null).toString();
                    String city = prediction.getSecondaryText(null).toString();
                    // Built from the raw texts before stripAccents is applied, so the combined string
                    // keeps the unprocessed values, e.g. "Marina" and "Dubai" give "Marina,
                    // Dubai".
                    String locationStr = area + ", " + city;
                    // Accents are stripped only from the separate area and city values; for
                    // example, "Zürich" becomes "Zurich".
                    city = org.apache.commons.lang3.StringUtils.stripAccents(city);
                    area = org.apache.commons.lang3.StringUtils.stripAccents(area);

                    location.setArea(area);
                    location.setCity(city);
                    location.setLocation(locationStr);
                    // Coordinates are set only when the place has them; otherwise lat and lng keep
                    // whatever Location holds by default.
                    if (place.getLatLng() != null) {
                        location.setLat(place.getLatLng().latitude);
                        location.setLng(place.getLatLng().longitude);
                    }
                    Intent intent = new Intent();
                    // The caller reads the result from the "LOCATION" extra, which needs Location
                    // to be Parcelable or Serializable.
                    intent.putExtra("LOCATION", location);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }).addOnFailureListener(exception -> {
            // On failure the picker stays open with the no-result text visible, so the user can
            // tap another prediction.
            progressDialog.dismiss();
            noResultTv.setVisibility(View.VISIBLE);
            // ApiException failures are logged together with their status code.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                int mStatusCode = apiException.getStatusCode();
                Log.e(TAG, "Place not found: " + mStatusCode + exception.getMessage());
            } else {
                Log.e(TAG, "Place not found", exception);
            }
        });
    }

    /**
     * Sends the query with the given token and the shared placesClient. Both callbacks hide the
     * progress bar that the text-change stream showed.
     */
    private void requestPredictions(AutocompleteSessionToken token, String query) {
        LocationUtil.requestAutoCompletePredictions(LocationPickerActivity.this, token, query, placesClient, new LocationPredictionCallback() {
            @Override
            public void onSuccess(List<AutocompletePrediction> predictions) {
                showPredictions(predictions);
                progressBar.setVisibility(View.GONE);
                // An empty list counts as no result only when the field has text; for example,
                // clearing the field to "" hides the message instead of showing it.
                if (predictions.size() == 0 && !searchEt.getText().toString().equals(""))
                    noResultTv.setVisibility(View.VISIBLE);
                else
                    noResultTv.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Any failure shows the no-result text, the same as an empty result with a
                // non-empty query.
                Log.e(TAG, errorMsg);
                progressBar.setVisibility(View.GONE);
                noResultTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
