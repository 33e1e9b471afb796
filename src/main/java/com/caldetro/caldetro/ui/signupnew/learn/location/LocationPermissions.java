/*
 * Decides how to get fine-location access for a LocationFragment and sends each outcome back to
 * that fragment. requestLocationPermission refreshes nearby data when access is already held. When
 * the platform says an explanation is due, it shows a rationale first; otherwise it asks directly.
 * Both paths use request code 0, and onRequestPermissionsResult handles the answer for that code.
 * PermissionCallback lets the rationale UI continue or abandon the request later.
 */
package com.caldetro.caldetro.ui.signupnew.learn.location;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(LocationFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.refreshNearby();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            // Show user why we need this permission
            fragment.showPermissionRationale(new PermissionCallback(fragment));
        } else {
            // Request permission
            fragment.requestPermissions(permissions, 0);
        }
    }

    static void onRequestPermissionsResult(LocationFragment fragment, int requestCode, int[] grantResults) {
        // Other request codes are ignored, since only 0 is ever sent from here.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.refreshNearby();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                fragment.showRationale();
            } else {
                fragment.resetPicker();
            }
        }
    }

    private static final class PermissionCallback implements PermissionRequest {
        /**
         * Weak so that a pending rationale does not keep the fragment alive; proceed and cancel do
         * nothing once the fragment has been collected.
         */
        private final WeakReference<LocationFragment> fragmentRef;

        private PermissionCallback(LocationFragment fragment) {
            this.fragmentRef = new WeakReference<LocationFragment>(fragment);
        }

        @Override
        public void proceed() {
            LocationFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(permissions, 0);
        }

        @Override
        public void cancel() {
            LocationFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.resetPicker();
        }
    }
}
