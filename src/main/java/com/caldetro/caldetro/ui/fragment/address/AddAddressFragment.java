package com.caldetro.caldetro.ui.fragment.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.endpoint.AddressApi;
import com.caldetro.caldetro.api.model.Address;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.ui.activity.address.AddressActivity;
import com.caldetro.caldetro.ui.util.LocationUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * <p>
 * This fragment is used to allow the user to add/edit a new address or existing address
 * it shows a map that allows the user to select the location on the map and then it reverse geocodes
 * it and fills in required fields.
 * </p>
 * <p>
 * Also after the add button is clicked it validates input then uploads to the server through
 * {@link AddressApi#addAddress(Address)} or {@link AddressApi#updateAddress(Address)} then after
 * a successful result it finishes {@link AddressActivity}
 * </p>
 */
public class AddAddressFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.nicknameEt)
    TextView nicknameEt;

    @BindView(R.id.countryEt)
    TextView countryEt;

    @BindView(R.id.areaEt)
    TextView areaEt;

    @BindView(R.id.streetEt)
    TextView streetEt;

    @BindView(R.id.buildingEt)
    TextView buildingEt;

    @BindView(R.id.floorEt)
    TextView floorEt;

    @BindView(R.id.apartment_blockEt)
    TextView apartmentBlockEt;

    @BindView(R.id.interphoneEt)
    TextView interPhoneEt;

    @BindView(R.id.additional_details)
    TextView additionalDetailsEt;

    @BindView(R.id.add_address_btn)
    MaterialButton addBtn;

    private GoogleMap googleMap = null;

    private Address address;

    /**
     * Set only after a reverse geocode returns a result; while null, validation refuses to submit.
     */
    private LatLng selectedLatLng;

    /**
     * Camera fallback for add mode; moving there places no marker and selects nothing, so it is
     * only submitted if the user taps it.
     */
    private LatLng defaultLatLng = new LatLng(33.88894, 35.49442);

    public AddAddressFragment() {
    }

    /**
     * submit the location to the server, first it validates the input
     * then it checks whether
     * {@link Address} object is passed or it has been refactored a new Address
     * in this case {@link #address} will be {@code null}. in case it is not {@code null}
     * it updates the current {@link #address}
     */
    private void submitAddress(View view) {
        //validate required fields.
        if(!validateInput())
            return;
        // A null address creates a new record; otherwise the existing id is sent so the server
        // updates that record.
        if (address ==null)
            saveNewAddress(buildAddress());
        else
            updateAddress(buildAddressWithId(address.getId()));
    }


    private void saveNewAddress(Address address) {
        setLoading(true);
        ApiService.getInstance(getContext())
                .createApi(AddressApi.class)
                .addAddress(address)
                .enqueue((ApiService.ApiResultListener<List<Address>>) result -> handleAddResult(result));
    }


    public static AddAddressFragment newInstance(Address address) {
        Bundle args = new Bundle();
        args.putParcelable("ADDRESS", address);
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Country and street set here can be overwritten once the map is ready, because edit mode also
     * reverse-geocodes the saved point. Area is filled only by geocoding.
     */
    private void populateFields(Address address){

        nicknameEt.setText(address.getNicknameAddress());
        streetEt.setText(address.getStreetName());
        buildingEt.setText(address.getBuildingName());
        floorEt.setText(address.getFloor());
        apartmentBlockEt.setText(address.getApartmentBlock());
        interPhoneEt.setText(address.getInterphoneName());
        additionalDetailsEt.setText(address.getAdditionalDetails());
        countryEt.setText(address.getCountry());

    }

   private void updateAddress(Address address){
       setLoading(true);
       ApiService.getInstance(getContext())
               .createApi(AddressApi.class)
               .updateAddress(address)
               .enqueue((ApiService.ApiResultListener<Address>) result -> handleUpdateResult(result));

   }

    /**
     * Needs selectedLatLng non-null, which validateInput checks on the only path here. Keep the
     * argument order identical to buildAddressWithId.
     */
    private Address buildAddress(){
        return new Address(
                nicknameEt.getText().toString(),
                streetEt.getText().toString(),
                buildingEt.getText().toString(),
                floorEt.getText().toString(),
                apartmentBlockEt.getText().toString(),
                interPhoneEt.getText().toString(),
                additionalDetailsEt.getText().toString(),
                selectedLatLng.longitude,
                selectedLatLng.latitude,
                true,
                countryEt.getText().toString()
        );
    }

    private void updateTitle() {
        AddressActivity activity=(AddressActivity)getActivity();
        if(activity==null)
            return;
        activity.setTitle(getString(R.string.add_address));
    }


    private void setUpMap() {
        com.google.android.gms.maps.SupportMapFragment supportMapFragment =
                (com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady on this fragment runs once the map is available; nothing may use the map
        // before that.
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Checks stop at the first failure, so only one toast appears per press.
     */
    private boolean validateInput(){

        if(selectedLatLng ==null){
            Toast.makeText(getContext(),R.string.please_select_a_location_on_the_map,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if(nicknameEt.getText().toString().isEmpty()){
            Toast.makeText(getContext(),R.string.please_add_address_nickname,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!org.apache.commons.lang3.StringUtils.isNumeric(floorEt.getText())){
            Toast.makeText(getContext(),R.string.floor_number_must_be_a_number,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * marks {@link AddressActivity} as having a pending refresh
     * after the address has been updated.
     */
    private void updateNavigation(){

        AddressActivity activity=(AddressActivity) getActivity();
        if(activity==null)
            return;
        activity.setRefreshPending(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_add_address, container, false);
        ButterKnife.bind(this, root);

        Bundle bundle = getArguments();
        // Without arguments, or without an "ADDRESS" entry, address stays null and the screen
        // works in add mode.
        if(bundle!=null){
            address = bundle.getParcelable("ADDRESS");
        }
        if(address!=null) {
            populateFields(address);
            AnalyticsTracker.getInstance(getActivity()).trackEditAddressScreen();

        }
        else
        {
            AnalyticsTracker.getInstance(getActivity()).trackAddAddressScreen();
        }

        // Map setup comes after address is read, since onMapReady chooses between the saved
        // location and the device location from it.
        setUpMap();

        /* listens to {@link #addBtn} click
         * event and submits address when pressed
         */
        addBtn.setOnClickListener(this::submitAddress);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    private void handleAddResult(ApiService.ApiResult<List<Address>> result) {
        // No-op once detached: the form was left before the answer came.
        if (getActivity() == null)
            return;
        setLoading(false);
        if(result.isSuccessful()){

            // Tutor tracking fires only when the arguments carry "TUTOR_ADD_ADDRESS" with that
            // exact value.
            if(getArguments()!=null && getArguments().getString("TUTOR_ADD_ADDRESS")!=null &&
            getArguments().getString("TUTOR_ADD_ADDRESS").equals("TUTOR_ADD_ADDRESS")){
                AnalyticsTracker.getInstance(getActivity()).trackTutorAddAddress();
            }


            new StudentRepository(getContext()).saveAddressPreference();
            Toast.makeText(getContext(), R.string.address_updated_successfully,
                    Toast.LENGTH_SHORT).show();

            AddressActivity activity = (AddressActivity) getActivity();
            if (activity != null) {
                // The returned list is handed over before finishing; if the fragment is already
                // detached, neither happens.
                activity.setAddresses(result.getBody());
                activity.finish();
            }
        } else
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }

    private void handleUpdateResult(ApiService.ApiResult<Address> result) {
        // No-op once detached: the form was left before the answer came.
        if (getActivity() == null)
            return;
        setLoading(false);
        if(result.isSuccessful()){
            // The refresh flag is set before finishing so the activity knows its list is stale;
            // the add path passes the new list instead.
            updateNavigation();
            Toast.makeText(getContext(), R.string.address_updated_successfully,
                    Toast.LENGTH_SHORT).show();
            Activity activity=(AddressActivity) getActivity();
            if(activity!=null)
                activity.finish();

        } else
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
    }



    private void setLoading(boolean loading){
        AddressActivity activity=(AddressActivity)getActivity();
        if(activity==null)
            return;
        activity.showProgress(loading);
    }


    /**
     * Shows the given location on the Map
     * @param map The Google Map object that is used to display the location on.
     * @param latLng Tha latitude and longitude coordinates of the location.
     */
    private void showLocationOnMap(GoogleMap map, LatLng latLng) {
        //clear markers and display the new one.
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        map.addMarker(markerOptions);
        //move the camera to the point
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        //reverse geocode to get more address details & autofill fields
        reverseGeocode(latLng);
    }

    /**
     * The lookup may go over the network, so it runs off the main thread, on one thread so that
     * the answers come in the order of the taps; the fields are filled on the main thread. Only
     * the first geocoder result is used. An empty list throws IndexOutOfBoundsException, printed
     * by the error handler, leaving the fields and selectedLatLng as they were.
     */
    private void reverseGeocode(LatLng latLng) {
        Geocoder geocoder=new Geocoder(getContext());
        Observable.fromCallable(() -> geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    android.location.Address a = addresses.get(0);
                    selectedLatLng = latLng;
                    countryEt.setText(a.getCountryName());
                    areaEt.setText(a.getAdminArea());

                    // No feature name, or one named "unnamed road" in any case, keeps the street
                    // field unchanged; country and area are already set.
                    if(a.getFeatureName()==null || a.getFeatureName().toLowerCase().equals("unnamed road"))
                        return;
                    streetEt.setText(a.getFeatureName());
                }, Throwable::printStackTrace);
    }

    /**
     * Tapping always re-marks and re-geocodes. In add mode the device location is shown only with
     * fine-location permission granted and GPS on; every other case, including any exception, only
     * moves the camera to defaultLatLng.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //keep a reference
        this.googleMap = googleMap;

        //when the user clicks on the map, show the position on it.
        this.googleMap.setOnMapClickListener(latLng->{
            showLocationOnMap(this.googleMap,latLng);
        });

        //if the passed address is null, show the device location when possible,
        //otherwise move the camera to the default location
        if(address ==null) {

            Context context = getContext();
            // The fragment may have detached before the map callback, so without a context only
            // the fallback camera move is made.
            if (context == null) {
                moveCamera(this.googleMap, defaultLatLng);
                return;
            }

            //check for location permission
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                try {
                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(gps_enabled) {
                        // The device location is handled like a tap, so it becomes the selection
                        // if geocoding succeeds.
                        showLocationOnMap(this.googleMap, LocationUtil.getDeviceLatLng(context));
                    } else {
                        moveCamera(this.googleMap, defaultLatLng);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    moveCamera(this.googleMap, defaultLatLng);
                }
            }
            else {
                moveCamera(this.googleMap, defaultLatLng);
            }
        }

        // if the address isn't null, show the address on the map
        else{
            // Edit mode re-geocodes the saved point; if that fails, selectedLatLng stays null and
            // submitting asks for a map tap first.
            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            showLocationOnMap(this.googleMap, latLng);
        }

    }

    private void moveCamera(GoogleMap map, LatLng position) {
        // Zoom 15 matches showLocationOnMap so both paths frame a point alike; this only moves the
        // view, with no marker or selection.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    /**
     * Same fields as buildAddress plus the existing id; it also needs selectedLatLng non-null.
     */
    private Address buildAddressWithId(long id){
        return new Address(id,
                nicknameEt.getText().toString(),
                streetEt.getText().toString(),
                buildingEt.getText().toString(),
                floorEt.getText().toString(),
                apartmentBlockEt.getText().toString(),
                interPhoneEt.getText().toString(),
                additionalDetailsEt.getText().toString(),
                selectedLatLng.longitude,
                selectedLatLng.latitude,
                true,
                countryEt.getText().toString());

    }
}
