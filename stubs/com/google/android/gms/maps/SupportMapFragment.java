/*
 * Replacement for Google Maps for Android (com.google.android.gms:play-services-maps): the registry here serves only
 * AndroidX releases of it, which do not build beside the support library. Map rendering stand-in: no map tiles; the
 * map fragment draws its markers plainly on a grey field (see SupportMapFragment). Markers are placed by latitude
 * and longitude inside the camera's bounds (or all markers' bounds, or a square around the camera's centre sized by
 * its zoom), each drawn as its icon (or a dot) with its title under it. getMapAsync hands over the map once the
 * fragment's view exists.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * A new GoogleMap is built each time the view is created, so markers do not survive recreation;
 * callbacks given to getMapAsync before then wait in pending until onViewCreated.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvas canvas = new MapCanvas(inflater.getContext());
        map = new GoogleMap(canvas);
        canvas.map = map;
        return canvas;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : new ArrayList<OnMapReadyCallback>(pending)) {
            callback.onMapReady(map);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }

    static final class MapCanvas extends View {
        GoogleMap map;
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapCanvas(Context context) {
            super(context);
            density = getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(224, 224, 224));
            dotPaint.setColor(Color.rgb(211, 47, 47));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        /** The area shown: south, west, north, east. */
        private double[] area() {
            CameraUpdate camera = map.camera;
            if (camera != null && camera.center != null) {
                double half = 180 / Math.pow(2, camera.zoom);
                return new double[]{camera.center.latitude - half, camera.center.longitude - half,
                        camera.center.latitude + half, camera.center.longitude + half};
            }
            LatLngBounds bounds = camera != null ? camera.bounds : null;
            if (bounds == null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker : map.markers) {
                    builder.include(marker.getPosition());
                }
                bounds = map.markers.isEmpty() ? null : builder.build();
            }
            if (bounds == null) {
                return new double[]{-90, -180, 90, 180};
            }
            double margin = 0.01;
            return new double[]{bounds.southwest.latitude - margin, bounds.southwest.longitude - margin,
                    bounds.northeast.latitude + margin, bounds.northeast.longitude + margin};
        }

        private float[] point(LatLng position, double[] area) {
            float pad = 24 * density;
            // Latitude maps linearly to y, unlike the Mercator projection of Google Maps, so
            // places far from the equator sit closer together than on a real map.
            float x = pad + (float) ((position.longitude - area[1]) / (area[3] - area[1])) * (getWidth() - 2 * pad);
            float y = pad + (float) ((area[2] - position.latitude) / (area[2] - area[0])) * (getHeight() - 2 * pad);
            return new float[]{x, y};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (map == null) {
                return;
            }
            double[] area = area();
            int size = (int) (32 * density);
            for (Marker marker : map.markers) {
                float[] p = point(marker.getPosition(), area);
                Drawable icon = marker.getIconResource() != 0
                        ? ContextCompat.getDrawable(getContext(), marker.getIconResource()) : null;
                if (icon != null) {
                    icon.setBounds((int) p[0] - size / 2, (int) p[1] - size, (int) p[0] + size / 2, (int) p[1]);
                    icon.draw(canvas);
                } else {
                    canvas.drawCircle(p[0], p[1], 6 * density, dotPaint);
                }
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), p[0], p[1] + textPaint.getTextSize() + 2 * density, textPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (map == null || event.getActionMasked() != MotionEvent.ACTION_UP) {
                return map != null;
            }
            double[] area = area();
            for (Marker marker : map.markers) {
                float[] p = point(marker.getPosition(), area);
                // In Google Maps a marker tap opens its info window and only a tap on that window
                // reaches OnInfoWindowClickListener; here a tap within 24 dp across and 32 dp up
                // or down of the point goes straight to the listener.
                if (Math.abs(event.getX() - p[0]) < 24 * density && Math.abs(event.getY() - p[1]) < 32 * density) {
                    if (map.infoWindowClickListener != null) {
                        map.infoWindowClickListener.onInfoWindowClick(marker);
                    }
                    return true;
                }
            }
            return true;
        }
    }
}
