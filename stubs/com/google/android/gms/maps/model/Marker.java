/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment). A marker on the map; changing its
 * icon redraws the map.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final View map;
    private int iconResource;
    private Object tag;

    public Marker(MarkerOptions options, View map) {
        this.position = options.position;
        this.title = options.title;
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        iconResource = icon == null ? 0 : icon.resourceId;
        map.invalidate();
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
