/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment). The map keeps its markers and
 * camera and has its fragment's view redrawn when they change. The loaded callback runs once the view is laid out; a
 * tap on a marker counts as a tap on its info window.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    final List<Marker> markers = new ArrayList<Marker>();
    CameraUpdate camera;
    OnInfoWindowClickListener infoWindowClickListener;
    private final SupportMapFragment.MapCanvas canvas;

    GoogleMap(SupportMapFragment.MapCanvas canvas) {
        this.canvas = canvas;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, canvas);
        markers.add(marker);
        canvas.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        canvas.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        canvas.invalidate();
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            canvas.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
