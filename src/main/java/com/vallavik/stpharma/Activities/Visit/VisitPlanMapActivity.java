/*
 * Shows a single location on a Google map. onCreate reads the "Lat" and "Lng" extras from the
 * launching intent, parses them, and asks the map fragment for its map. onMapReady then places a
 * marker there, moves the camera to it, and wires the recenter and map-type buttons. When the
 * latitude text is empty or "null", only a toast is shown and both coordinates stay at their
 * default of 0.0.
 */
package com.vallavik.stpharma.Activities.Visit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

public class VisitPlanMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap googleMap;

    /**
     * Raw coordinate text from the intent extras; it is parsed into latitude and longitude below.
     */
    String latText, lngText;
    /**
     * Stay 0.0 unless the latitude text is usable, so the marker then sits at 0,0.
     */
    double latitude, longitude;

    PlanModel plan;

    @Override
    public void onBackPressed() {
        // Leaves the default back behaviour unchanged, which finishes this screen.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_map);

        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });


        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText( "Visit Location");


        Intent intent = getIntent();
        // getExtras() must be non-null, so the launching intent has to carry these extras.
        latText = intent.getExtras().getString("Lat");
        lngText = intent.getExtras().getString("Lng");
        plan = (PlanModel) getIntent().getSerializableExtra("OBJ");

        // Only the latitude text is checked; Double.parseDouble throws NumberFormatException for
        // any other non-numeric text in either extra.
        if (latText.equals("") || latText.equals("null")) {
            Toast.makeText(this, "" + "Location not available", Toast.LENGTH_SHORT).show();
        } else {
            latitude = Double.parseDouble(latText);
            longitude = Double.parseDouble(lngText);
        }


        // getMapAsync calls onMapReady once the map is ready, so no map work can happen earlier in
        // onCreate.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Initialising the Maps library first makes BitmapDescriptorFactory usable for the marker
        // icon below.
        MapsInitializer.initialize(getApplicationContext());

        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // setMyLocationEnabled throws SecurityException without a location permission, so it is
        // only called when one is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Shows the blue my-location dot, but the built-in button is turned off next; the
            // layout's own updateloc button handles recentring instead.
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        // An orange marker at the parsed point.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));

        // Captured by the recenter listener below, which zooms closer to this point.
        final LatLng latLng = new LatLng(latitude, longitude);
        // clear() removes every marker, so after the second clear below only the plain marker from
        // markerOptions2 remains on the map.
        googleMap.clear();
        googleMap.addMarker(markerOptions);


        final MarkerOptions markerOptions2 = new MarkerOptions()
                .position(new LatLng(latitude, longitude));

        final LatLng latLng1 = new LatLng(latitude, longitude);
        googleMap.clear();
        googleMap.addMarker(markerOptions2);

        // Opens at zoom 12; the recenter button uses the closer zoom 16.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng1, 12);
        googleMap.animateCamera(cameraUpdate);

        final ImageView updateLocButton = (ImageView) findViewById(R.id.updateloc);

        updateLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                googleMap.animateCamera(cameraUpdate);
            }
        });

        // The map-type icon is hidden until the map is ready, so the sheet can only act on a
        // non-null googleMap.
        final ImageView mapType = findViewById(R.id.mapType);
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on each tap. The default, satellite and terrain
                // buttons each set that map type and close the sheet, while ok only closes it.
                final BottomSheetDialog dialog = new BottomSheetDialog(VisitPlanMapActivity.this, R.style.BottomSheetDialogTheme);
                View bottomSheetView = LayoutInflater.from(VisitPlanMapActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);

                (bottomSheetView.findViewById(R.id.defaultBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                (bottomSheetView.findViewById(R.id.satelliteBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                (bottomSheetView.findViewById(R.id.terrainBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                        dialog.dismiss();
                    }
                });
                (bottomSheetView.findViewById(R.id.okBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                dialog.setContentView(bottomSheetView);
                dialog.show();


            }
        });

    }

}
