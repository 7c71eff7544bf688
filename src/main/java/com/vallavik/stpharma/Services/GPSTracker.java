package com.vallavik.stpharma.Services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's current position, from the freshest last known fix of the GPS or network provider.
 * Latitude and longitude stay 0 when there is none or location access is not granted.
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (location == null || fix.getTime() > location.getTime())) {
                    location = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
