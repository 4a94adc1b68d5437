/*
 * Stand-in for the phone's geocoder (android.location.Geocoder), whose place data this host (Robolectric) lacks: a
 * position's address is its coordinates. A shadow that the host installs for every run (robolectric.properties).
 */
package com.cydebex.standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PhoneGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.ROOT);
        address.setAddressLine(0, String.format(Locale.ROOT, "%.2f, %.2f", latitude, longitude));
        return Collections.singletonList(address);
    }
}
