/*
 * Reads the locations in onCreate, then asks the map fragment for its map asynchronously.
 * onMapReady runs later and does all the drawing, so the locations must already be set by then.
 * Each marker uses the doctor icon, with loctext as its title and locdesc as its snippet. The
 * toolbar arrow only finishes the activity.
 */
package com.vallavik.stpharma.Activities.Doctor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

/**
 * Shows all locations of one doctor on a map: the list of LocationModel comes under the "OBJ" extra
 * (never empty), and the doctor's name from "nameaeDoc", which the doctors list writes before
 * opening it. One marker per location; the camera goes to the first.
 */
public class DoctorVisitMapDialog extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap map;
    ArrayList<LocationModel> locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_visit_map_dialog);
        // Unchecked cast: the extra must hold a serialized ArrayList of LocationModel.
        locations = (ArrayList<LocationModel>) getIntent().getSerializableExtra("OBJ");

        TextView title = findViewById(R.id.toolbarTitle);
        // The name comes from preferences rather than the intent, so the title shows whatever the
        // doctors list wrote last.
        title.setText(PrefsManager.read("nameaeDoc", "") + " Locations");
        findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called once the map is available; nothing is drawn before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialises the Maps library before BitmapDescriptorFactory builds the marker icon
        // below.
        MapsInitializer.initialize(getApplicationContext());
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // the user's own position is shown only with a location permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        for (int i = 0; i < locations.size(); i++) {
            LocationModel location = locations.get(i);
            // loclat and loclon are strings; parseDouble throws NumberFormatException on anything
            // that is not a number, which ends the drawing.
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(location.loclat), Double.parseDouble(location.loclon)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.doctor_map_icon))
                    .title(location.loctext)
                    .snippet(location.locdesc));
        }
        LatLng first = new LatLng(Double.parseDouble(locations.get(0).loclat), Double.parseDouble(locations.get(0).loclon));
        // Zoom 12 centred on the first location only, so other markers may lie outside the view.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(first, 12));
    }
}
