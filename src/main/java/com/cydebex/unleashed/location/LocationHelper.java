package com.cydebex.unleashed.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.cydebex.rmf.logger.RMFLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

/**
 * The device's location for a screen: the last known fix, a single fresh fix, the address of a
 * position, the system's location settings, and the location API client whose connection the
 * screen follows (it implements the client's callbacks).
 */
public class LocationHelper {

    /**
     * Receives a fresh location.
     */
    public interface LocationCallback {
        void onNewLocationAvailable(Location location);
    }

    /**
     * The user read the location explanation and agreed.
     */
    public interface OnClickCallback {
        void onOkClick();
    }

    private final Activity activity;
    private GoogleApiClient googleApiClient;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes and connects the location API client; the activity hears its connection state.
     */
    public void buildGoogleApiClient() {
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity).addApi(LocationServices.API);
            if (activity instanceof GoogleApiClient.ConnectionCallbacks) {
                builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) activity);
            }
            if (activity instanceof GoogleApiClient.OnConnectionFailedListener) {
                builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) activity);
            }
            googleApiClient = builder.build();
        }
        connectApiClient();
    }

    public void connectApiClient() {
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Disconnects and drops the client; the activity calls this when it is destroyed.
     */
    public void disconnectApiClient() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    /**
     * Opens the system's location settings, so the user can turn location on.
     */
    public void requestLocationSetting() {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest last known fix of any provider; null without permission or fix.
     */
    @SuppressWarnings("MissingPermission")
    public Location getLocation() {
        if (!hasPermission()) {
            return null;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                RMFLogger.getInstance().error("" + e);
            }
        }
        return best;
    }

    /**
     * Asks for one fresh fix (GPS if on, else the network) and hands it to the callback on the main
     * thread. Without permission or an enabled provider nothing comes.
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public void requestSingleUpdate(final LocationCallback callback) {
        if (!hasPermission()) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        String provider = null;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            return;
        }
        try {
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onNewLocationAvailable(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            RMFLogger.getInstance().error("" + e);
        }
    }

    /**
     * The address at a position; null when none is known.
     */
    public Address getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
        }
        return null;
    }

    /**
     * Tells why the app asks for location; OK calls the callback.
     */
    public static void locationAlert(Activity activity, final OnClickCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Location permission is needed to find the Wi-Fi networks around you and to show where your networks are.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOkClick();
                        }
                    }
                })
                .show();
    }
}
