/*
 * Shows a dialog that cannot be dismissed from outside; it gets the device location and uploads it
 * as an account preference. A tap on the add button checks the fine location permission and asks
 * for it if needed. It then shows a progress indicator, hides the button and connects a Google
 * Play services client. Once connected, the client returns the last known location, or requests
 * updates when there is none. The first location obtained is sent by saveLocation, which closes
 * the dialog on success. The locationFound flag, the progress helper and the button's visibility
 * together track whether a lookup is running, which onPause and onResume rely on.
 */
package com.caldetro.caldetro.ui.booking.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.AccountPreference;
import com.caldetro.caldetro.api.service.StudentRepository;
import com.caldetro.caldetro.api.service.callback.ApiCallback;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

public class LocationDialogFragment extends DialogFragment implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

  /**
   * Built in onCreateView; connected by startLocationLookup or onResume, and disconnected by
   * onPause or by a second location update.
   */
  private GoogleApiClient googleApiClient;
  /**
   * Only used when the client has no last known location; it asks for an update every 10000 ms and
   * accepts them as often as every 1000 ms.
   */
  private LocationRequest locationRequest;
  @BindView(R.id.stub) ViewStub stub;
  @BindView(R.id.text) TextView buttonTv;

  /**
   * May stay null, so every call to it is guarded by a null check.
   */
  private LocationResultListener listener;
  /**
   * Captured in onAttach before onCreateView runs, because the client builder, the permission
   * check, the toasts and the repository all need it.
   */
  private Context context;
  /**
   * Together with latitude, this holds the most recent location so that saveLocation can read it.
   */
  private double longitude;
  private double latitude;
  /**
   * Set once a lookup obtains a location so that later updates never upload again; cleared when a
   * lookup starts.
   */
  private boolean locationFound;
  /**
   * Created on the first lookup from the layout's stub, so a non-null value tells onResume that a
   * lookup has been started.
   */
  private ProgressBarHelper progressHelper;


  @Override public void onAttach(Context context) {
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_location, container, false);
    ButterKnife.bind(this, view);
    // The fragment registers itself for both connection callbacks, so a successful connect leads
    // to onConnected and a failed one leads to onConnectionFailed.
    GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(context);
    apiClientBuilder.addConnectionCallbacks(this);
    apiClientBuilder.addOnConnectionFailedListener(this);
    apiClientBuilder.addApi(LocationServices.API);
    googleApiClient = apiClientBuilder.build();

    LocationRequest request = LocationRequest.create();
    // 100 is the high accuracy priority
    request.setPriority(100);
    request.setInterval(10000L);
    request.setFastestInterval(1000L);
    locationRequest = request;
    // Back presses and outside touches do not close the dialog, so it closes only through cancel()
    // or a successful upload.
    setCancelable(false);
    return view;
  }

  /**
   * Without the fine permission, the fragment's own requestPermissions is used with request code
   * 400, so the answer arrives in onRequestPermissionsResult below. If the activity is not valid,
   * the tap does nothing.
   */
  @OnClick(R.id.add) public void getLocation() {
    if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      if (ActivityUtil.isValidActivity(getActivity())) {
        requestPermissions(
            new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 400);
      }
    } else {
      startLocationLookup();
    }
  }

  /**
   * The request code is not checked. Any denied entry returns and leaves the dialog unchanged. An
   * empty grantResults array skips the loop and starts the lookup.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_DENIED) {
        return;
      }
    }
    startLocationLookup();
  }

  /**
   * Resetting locationFound before connecting lets the next location be uploaded. INVISIBLE hides
   * the button but keeps its layout space.
   */
  private void startLocationLookup() {
    if (null == progressHelper) {
      progressHelper = new ProgressBarHelper(stub);
    }
    progressHelper.show();
    buttonTv.setVisibility(View.INVISIBLE);
    locationFound = false;
    googleApiClient.connect();
  }

  @Override public void onConnected(Bundle bundle) {

    // Either fine or coarse permission is enough here; with neither, or with the fragment detached
    // or the activity invalid, the method returns without requesting a location.
    if (!isAdded()
        || !ActivityUtil.isValidActivity(getActivity())
        || (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
        android.Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
        android.Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED)) return;

    // getLastLocation can return null when no location is cached, and in that case updates are
    // delivered to onLocationChanged.
    Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    if (location == null) {
      LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    } else {
      locationFound = true;
      latitude = location.getLatitude();
      longitude = location.getLongitude();
      saveLocation();
    }
  }

  /**
   * A lookup counts as unfinished when the helper exists, the button is hidden and no location has
   * been found; the client is only disconnected here after onPause.
   */
  @Override public void onResume() {
    super.onResume();
    // A lookup that onPause interrupted before a location was obtained connects again.
    if (progressHelper != null && buttonTv.getVisibility() != View.VISIBLE && !locationFound
        && !googleApiClient.isConnected()) {
      googleApiClient.connect();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Updates are removed while the client is still connected, and the client is disconnected
    // after that.
    if (googleApiClient.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
      googleApiClient.disconnect();
    }
  }

  @Override public void onConnectionSuspended(int i) {

  }

  /**
   * progressHelper is never null here, because connect() is only called after startLocationLookup
   * creates it. The button is shown again so the user can retry.
   */
  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    progressHelper.hide();
    buttonTv.setVisibility(View.VISIBLE);
    Toast.makeText(context, getString(R.string.check_internet_connection),
        Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.cancel) public void cancel() {
    if (listener != null) {
      listener.onCancel();
    }
    dismiss();
  }

  /**
   * Only the first location after a lookup starts is uploaded. Any later update that arrives
   * before the dialog closes just disconnects the client, which stops further updates.
   */
  @Override public void onLocationChanged(Location location) {
    if (!locationFound) {
      locationFound = true;
      latitude = location.getLatitude();
      longitude = location.getLongitude();
      saveLocation();
    } else {
      googleApiClient.disconnect();
    }
  }

  /**
   * The uploaded preference carries only the two coordinates. On success the listener is told and
   * the dialog closes; on error the button comes back and the dialog stays open for another try.
   */
  private void saveLocation() {
    AccountPreference accountPreference = new AccountPreference();
    accountPreference.setLocationLatitude(latitude);
    accountPreference.setLocationLongitude(longitude);
    new StudentRepository(context).uploadAccountPreference(accountPreference,
        new ApiCallback<AccountPreference, String>() {
          @Override public void onSuccess(AccountPreference response) {
            progressHelper.hide();
            buttonTv.setVisibility(View.VISIBLE);
            if (listener != null) {
              listener.onLocationSaved();
            }
            dismiss();
          }

          @Override public void onError(String message) {
            progressHelper.hide();
            buttonTv.setVisibility(View.VISIBLE);
            Toast.makeText(context, context.getString(R.string.check_internet_connection),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  public void setListener(LocationResultListener listener) {
    this.listener = listener;
  }

  /**
   * onCancel follows a tap on the cancel button, and onLocationSaved follows a successful upload.
   */
  public interface LocationResultListener {
    void onCancel();
    void onLocationSaved();
  }
}
