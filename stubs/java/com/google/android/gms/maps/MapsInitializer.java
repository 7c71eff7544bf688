// Stand-in for Google Maps (com.google.android.gms.maps): the stand-in map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
