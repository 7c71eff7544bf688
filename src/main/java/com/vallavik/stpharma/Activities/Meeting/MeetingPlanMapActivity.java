/*
 * Shows one meeting location on a map. onCreate reads the coordinates as text from the "Lat" and
 * "Lng" extras and parses them unless they are empty or "null", then requests the map. onMapReady
 * runs only when a location permission is granted. It then turns on the device location layer,
 * puts a default marker at the meeting point, centers the camera there, and wires a recenter
 * button and a map-type bottom sheet.
 */
package com.vallavik.stpharma.Activities.Meeting;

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
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

public class MeetingPlanMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap googleMap;
    /**
     * These come from the "Lat" and "Lng" extras. Both must be present, because the latitude is
     * compared with equals and the longitude is parsed.
     */
    String meetingLatText, meetingLngText;

    /**
     * These stay 0.0 when the latitude text is empty or "null", which puts the marker and the
     * camera at latitude 0, longitude 0.
     */
    double meetingLat,meetingLng;
    MeetingModel meeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_map);


        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        TextView toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Meeting Location");

        /*
         * @get Lat n lng
         * */
        Intent intent=getIntent();
        // getExtras returns null when the intent carries no extras, so this line needs the intent
        // to have at least one extra.
        meetingLatText=intent.getExtras().getString("Lat");
        meetingLngText=intent.getExtras().getString("Lng");
        meeting= (MeetingModel) intent.getSerializableExtra("OBJ");



        // Text other than these two values that is not a number makes parseDouble throw
        // NumberFormatException. The longitude text is not checked separately.
        if (meetingLatText.equals("") || meetingLatText.equals("null")) {
            Toast.makeText(MeetingPlanMapActivity.this, "" + "Location not available", Toast.LENGTH_SHORT).show();
        } else {
            meetingLat = Double.parseDouble(meetingLatText);
            meetingLng = Double.parseDouble(meetingLngText);
        }


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady reads meetingLat and meetingLng, which are already set above by this point.
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap gMap) {

        // All marker and button setup comes after the permission check. Without a location
        // permission the map keeps only its normal type, and the updateloc and mapType views get
        // no listeners.
        MapsInitializer.initialize(getApplicationContext());
        googleMap = gMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Either fine or coarse permission is enough. setMyLocationEnabled needs one of them, and
        // the map's built-in location button is turned off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);

        } else {
            return;
        }
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        //MY LOC TASK

        MarkerOptions meMarker = new MarkerOptions()
                .position(new LatLng(meetingLat, meetingLng))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        LatLng latLng = new LatLng(meetingLat, meetingLng);

        // The orange marker is titled as the user's location even though it sits at the meeting
        // point.
        googleMap.clear();
        googleMap.addMarker(meMarker);

        MarkerOptions marker = new MarkerOptions()
                .position(new LatLng(meetingLat, meetingLng));
        LatLng latLn = new LatLng(meetingLat, meetingLng);

        // This clear removes the orange marker added just above, so only a plain default marker
        // marks the meeting.
        googleMap.clear();
        googleMap.addMarker(marker);


        // The screen opens at zoom 12 on the meeting. The button below returns to the same point
        // at the closer zoom 16.
        CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLn, 12.0f);

        googleMap.animateCamera(location);

        ImageView updateLoc = findViewById(R.id.updateloc);
        updateLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 16.0f);
                googleMap.animateCamera(location);
            }
        });

        ImageView mapType = (ImageView) findViewById(R.id.mapType);
        // The map-type icon is made visible only here, after the permission check has passed.
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on each tap. Each type button sets the map type and
                // closes the sheet, and the ok button only closes it.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MeetingPlanMapActivity.this, R.style.BottomSheetDialogTheme);

                View realtimeView = LayoutInflater.from(MeetingPlanMapActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);
                realtimeView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        bottomSheetDialog.dismiss();
                    }
                });

                realtimeView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        bottomSheetDialog.dismiss();
                    }
                });

                realtimeView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        bottomSheetDialog.dismiss();
                    }
                });
                realtimeView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(realtimeView);
                bottomSheetDialog.show();

            }
        });
    }

}
