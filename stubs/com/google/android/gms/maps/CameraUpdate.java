/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment). A camera move: either a centre
 * with a zoom level or bounds with padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng center;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng center, float zoom, LatLngBounds bounds, int padding) {
        this.center = center;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
