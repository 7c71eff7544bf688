// Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves in a form
// this code can use: a map that draws nothing but keeps what the app puts on it (markers, camera,
// map type, settings), so that screens run and tests can read what was placed.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public void clear() {
        markers.clear();
    }

    /** No animation here: the camera is at the new place at once. */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // ---- what a user or a test sees of the map ----

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The camera's last move, or null before the first. */
    public CameraUpdate getCamera() {
        return camera;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** A tap on the map at that point, as the user would make it. */
    public void click(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }
}
