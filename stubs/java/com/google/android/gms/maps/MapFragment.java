// Stand-in for Google Maps' MapFragment (com.google.android.gms.maps, a platform fragment), which
// no registry here serves: a plain area in place of the map, whose stand-in GoogleMap is handed to
// the callback on the main thread, as the real one does once the map is ready.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    /** The area where the map would be drawn. */
    static View mapArea(Context context) {
        View area = new View(context);
        area.setBackgroundColor(Color.rgb(0xE0, 0xE8, 0xD8));
        return area;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapArea(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
