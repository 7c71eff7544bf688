// Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves in a form
// this code can use: what a map fragment calls back once its map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
