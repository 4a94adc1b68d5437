/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment). A marker icon: the drawable
 * resource it comes from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
