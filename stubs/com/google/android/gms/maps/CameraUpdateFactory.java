/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, 0, bounds, padding);
    }
}
