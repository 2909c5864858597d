/*
 * Reads a position from the platform LocationManager as soon as it is constructed, and fills
 * latitude, longitude and location from a last known fix. Each enabled provider is also registered
 * for periodic updates, with this object as the listener. The listener callbacks are empty, so the
 * public fields keep their values from construction. The nested listeners serve a dialog: one
 * opens the location settings and the other dismisses the dialog.
 */
package com.norrolor.util;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

public class GetLocationUtil extends Service implements LocationListener {
    /**
     * Stays 0 until a last known fix is found, and remains 0 if there is no fix or no permission.
     */
    public double latitude;
    public double longitude;
    public Location location;
    /**
     * Set true as soon as either provider is requested, even if no fix is found.
     */
    public boolean locating = false;
    final Context context;
    /**
     * When both flags are false, construction only removes earlier updates and reads nothing.
     */
    boolean useGps = false;
    boolean useNetwork = false;
    protected LocationManager locationManager;

    /**
     * Runs requestLocation straight away, so location permission must already be granted for any
     * position to be found.
     */
    public GetLocationUtil(Context context, boolean useGps, boolean useNetwork) {
        this.context = context;
        this.useGps = useGps;
        this.useNetwork = useNetwork;
        requestLocation();
    }

    private Location requestLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            if (locationManager != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                locationManager.removeUpdates(this);
            }

            if (useGps || useNetwork) {
                locating = true;

                if (useNetwork) {
                    // Asks for updates at most every 60 000 ms or 10 m of movement. Without
                    // permission this throws a SecurityException, which is caught below, and
                    // location stays null.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 10, this);

                    if (locationManager != null) {
                        // A last known fix may be old; it is used as it is, with no check on its
                        // age.
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // GPS is only tried when the network provider gave no last known location
                if (useGps && location == null) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 10, this);

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure leaves the fields as they were and returns the current location, which
            // may be null.
            e.printStackTrace();
        }
        return location;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service cannot be bound.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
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

    /**
     * Opens the system location settings through this util's context.
     */
    class OpenSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Static because it needs nothing from the outer instance; it only cancels the dialog that was
     * clicked.
     */
    static class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
}
