// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker's icon, which the
// stand-in map keeps but does not draw.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The default marker's hue, or -1 for an image. */
    public final float hue;
    /** The drawable resource, or 0. */
    public final int resourceId;
    /** The image, or null. */
    public final Bitmap bitmap;

    BitmapDescriptor(float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
