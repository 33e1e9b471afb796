// Stand-in for the map engine of the device's Google Play services (the maps module the served SDK
// loads by this class name): a plain map surface that keeps its camera and markers, answers
// getMapAsync, and turns a tap on the surface into a map click at the tapped point.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class CreatorImpl extends Binder implements zze {

    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICreator";

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return DESCRIPTOR.equals(descriptor) ? this : null;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public void zza(IObjectWrapper resources, int clientVersion) {
        // nothing to set up
    }

    @Override
    public IMapFragmentDelegate zzc(IObjectWrapper activity) {
        return new MapFragment(ObjectWrapper.unwrap(activity));
    }

    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return new CameraUpdates();
    }

    @Override
    public com.google.android.gms.internal.maps.zze zzf() {
        return new Icons();
    }

    @Override
    public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
        throw new UnsupportedOperationException("MapView is not used by the app");
    }

    @Override
    public IStreetViewPanoramaViewDelegate zza(IObjectWrapper context, StreetViewPanoramaOptions options) {
        throw new UnsupportedOperationException("street view is not used by the app");
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzd(IObjectWrapper activity) {
        throw new UnsupportedOperationException("street view is not used by the app");
    }

    /** A camera update is the camera it moves to. */
    static final class CameraUpdates implements ICameraUpdateFactoryDelegate {
        @Override
        public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
            return ObjectWrapper.wrap(new CameraPosition(latLng, zoom, 0, 0));
        }

        @Override
        public IObjectWrapper newCameraPosition(CameraPosition position) {
            return ObjectWrapper.wrap(position);
        }

        /**
         * Only newLatLngZoom and newCameraPosition build an update here; this and every other
         * factory method throws, while the maps module supports them all.
         */
        @Override
        public IObjectWrapper zoomIn() {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper zoomOut() {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper scrollBy(float x, float y) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper zoomTo(float zoom) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper zoomBy(float amount) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper newLatLng(LatLng latLng) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
            throw new UnsupportedOperationException();
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Marker icons: the map draws no icons, it keeps what it is given. */
    static final class Icons implements com.google.android.gms.internal.maps.zze {
        /**
         * Each icon descriptor here wraps its raw argument and loads no image, since this surface
         * never draws a marker; the maps module turns these into real bitmap descriptors.
         */
        @Override
        public IObjectWrapper zza(int resourceId) {
            return ObjectWrapper.wrap(resourceId);
        }

        @Override
        public IObjectWrapper zza(String asset) {
            return ObjectWrapper.wrap(asset);
        }

        @Override
        public IObjectWrapper zzb(String file) {
            return ObjectWrapper.wrap(file);
        }

        @Override
        public IObjectWrapper zzi() {
            return ObjectWrapper.wrap("default");
        }

        @Override
        public IObjectWrapper zza(float hue) {
            return ObjectWrapper.wrap(hue);
        }

        @Override
        public IObjectWrapper zza(Bitmap bitmap) {
            return ObjectWrapper.wrap(bitmap);
        }

        @Override
        public IObjectWrapper zzc(String path) {
            return ObjectWrapper.wrap(path);
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** The map a SupportMapFragment shows: its surface and its GoogleMap. */
    static final class MapFragment implements IMapFragmentDelegate {
        private final Context context;
        private final Map map = new Map();
        private final IGoogleMapDelegate mapDelegate = map.asDelegate();

        MapFragment(Context context) {
            this.context = context;
        }

        @Override
        public IGoogleMapDelegate getMap() {
            return mapDelegate;
        }

        @Override
        public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
            // The surface is an empty frame: it never draws tiles, markers or camera moves, all of
            // which the maps module's view renders.
            FrameLayout surface = new FrameLayout(context);
            // Every touch is consumed and each finger lift becomes a click, so the surface can't
            // be panned or zoomed, unlike the real map, and even the end of a drag counts as a tap
            // here.
            surface.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.click(view, event.getX(), event.getY());
                }
                return true;
            });
            return ObjectWrapper.wrap(surface);
        }

        @Override
        public void getMapAsync(zzap callback) {
            // the map is ready once the caller's current work is done, as when tiles load
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.zza(mapDelegate);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle attrs) {
        }

        @Override
        public void onCreate(Bundle state) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroyView() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
        }

        @Override
        public void onEnterAmbient(Bundle state) {
        }

        @Override
        public void onExitAmbient() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** The GoogleMap's state: camera, markers and the click listener. */
    static final class Map {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        final List<MarkerOptions> markers = new ArrayList<>();
        zzaj clickListener;

        /** The delegate GoogleMap calls: the members the app uses, others refused. */
        IGoogleMapDelegate asDelegate() {
            return (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                    new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "setOnMapClickListener":
                                clickListener = (zzaj) args[0];
                                return null;
                            case "clear":
                                markers.clear();
                                return null;
                            case "addMarker":
                                // Markers are stored and never drawn, and the call returns null
                                // where the maps module returns a delegate for the new marker.
                                markers.add((MarkerOptions) args[0]);
                                return null;
                            case "moveCamera":
                                camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                                return null;
                            case "getCameraPosition":
                                return camera;
                            case "asBinder":
                                return null;
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            case "toString":
                                return "map at " + camera;
                            // Any other GoogleMap call throws here, while the maps module supports
                            // them all.
                            default:
                                throw new UnsupportedOperationException(method.getName() + " is not used by the app");
                        }
                    });
        }

        /** A tap at (x, y) on the surface: the point there (Web Mercator around the camera). */
        void click(View surface, float x, float y) {
            if (clickListener == null) {
                return;
            }
            double world = 256 * Math.pow(2, camera.zoom) * surface.getResources().getDisplayMetrics().density;
            double sin = Math.sin(Math.toRadians(camera.target.latitude));
            double centerX = (camera.target.longitude + 180) / 360 * world;
            double centerY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            double px = centerX + x - surface.getWidth() / 2.0;
            double py = centerY + y - surface.getHeight() / 2.0;
            double longitude = px / world * 360 - 180;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
            try {
                clickListener.onMapClick(new LatLng(latitude, longitude));
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
