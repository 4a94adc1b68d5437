/*
 * Replacement for the Places API of Google Play services (com.google.android.gms:play-services-places), which no
 * Maven registry reachable here serves. Stand-in: there is no place picker here; starting one fails with
 * GooglePlayServicesNotAvailableException, as on a device without Google Play services.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
