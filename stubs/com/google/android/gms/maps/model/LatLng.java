/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment).
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude;
    }
}
