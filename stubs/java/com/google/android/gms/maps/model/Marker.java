// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker on the map, whose icon the
// app may change after it is placed.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }
}
