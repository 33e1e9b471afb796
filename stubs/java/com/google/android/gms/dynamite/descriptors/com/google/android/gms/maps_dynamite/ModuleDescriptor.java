// Stand-in for the maps module of the device's Google Play services: its descriptor, which makes the
// served maps SDK load the module from the app (com.google.android.gms.maps.internal.CreatorImpl).
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.maps_dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.maps_dynamite";
    public static final int MODULE_VERSION = 1;
}
