/*
 * Runs the runtime fine-location check and request for LocationTutorFragment, then sends each
 * outcome to one of its callbacks. A request reports a grant at once, shows the fragment's
 * rationale dialog, or starts the system request directly. The fragment forwards the system result
 * to handlePermissionResult. Both sides use request code 1, so results with any other code are
 * ignored.
 */
package com.caldetro.caldetro.ui.signupnew.teach.location;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Requests the location permission for a LocationTutorFragment and passes the outcome back to it.
 */
final class LocationPermissionHelper {

    /**
     * Only fine location is asked for, and the same array is used for checking, requesting and the
     * rationale test.
     */
    private static final String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(@NonNull LocationTutorFragment fragment) {
        Context context = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(context, locationPermissions)) {
            fragment.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
            fragment.showPermissionRationale(new PermissionRequestCallback(fragment));
        } else {
            fragment.requestPermissions(locationPermissions, 1);
        }
    }

    static void handlePermissionResult(LocationTutorFragment fragment, int requestCode, @NonNull int[] grantResults) {
        // Must match the code passed to requestPermissions in both request paths.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
                fragment.onLocationPermissionDenied();
            } else {
                fragment.onPermissionRationaleDeclined();
            }
        }
    }

    private static final class PermissionRequestCallback implements PermissionRequest {

        /**
         * Held weakly so an open dialog does not keep the fragment reachable; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<LocationTutorFragment> fragmentRef;

        private PermissionRequestCallback(LocationTutorFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            LocationTutorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(locationPermissions, 1);
        }

        @Override
        public void cancel() {
            LocationTutorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionRationaleDeclined();
        }
    }

}
