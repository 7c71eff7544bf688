// Stand-in for Google Maps (com.google.android.gms.maps): a camera move to a point and zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
