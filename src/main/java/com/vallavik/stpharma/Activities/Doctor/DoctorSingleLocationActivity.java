/*
 * Shows one doctor location on a Google map. onCreate takes a DoctorLocationModel from the "OBJ"
 * intent extra and the user's saved coordinates from preferences, then asks the map fragment for
 * its map. onMapReady reads the text fields that onCreate set, places the doctor marker and wires
 * the camera and map-type controls. Two buttons move the camera to the marker or to the user's
 * point; a third opens a bottom sheet that switches the map tiles.
 */
package com.vallavik.stpharma.Activities.Doctor;

import android.Manifest;
import android.app.ProgressDialog;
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

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Model.DoctorLocationModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

public class DoctorSingleLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap map;
    ImageView closeButton;
    ProgressDialog progressDialog;
    String userId, userToken, orgMemberId, userLatText, userLngText, locationTitle, locationDescription, markerTitle, markerSnippet;
    String latitudeText, longitudeText, locationText;
    BitmapDescriptor markerIcon;
    /**
     * These stay 0.0 when no user location was saved, so the user-location button then aims the
     * camera at latitude 0, longitude 0.
     */
    double userLatitude, userLongitude;
    ImageView doctorLocButton;
    DoctorLocationModel location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_single_location);
        Intent intent = getIntent();
        if (intent != null) {
            // The location's loctext serves as both the screen title and the marker title; locdesc
            // becomes the marker snippet.
            location = (DoctorLocationModel) intent.getSerializableExtra("OBJ");
            locationText = location.loctext;
            latitudeText = location.loclat;
            longitudeText = location.loclon;
            locationTitle = location.loctext;
            locationDescription = location.locdesc;
        }
        TextView locationTxt = findViewById(R.id.hraddaad);
        // A loctext of "Clinic" gives the title "Clinic Location".
        locationTxt.setText(locationText + " Location");

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgMemberId = PrefsManager.read("org_member_id", "");
        closeButton = findViewById(R.id.close);

        // Calls onBackPressed and then finish, so the screen is closed even if back handling does
        // not finish it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        progressDialog = new ProgressDialog(this, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        doctorLocButton = findViewById(R.id.doctorLoc);
        // Coordinates are stored as text. Only the latitude is checked for "" or "null" before
        // both values are parsed.
        userLatText = PrefsManager.read("lat", "");
        userLngText = PrefsManager.read("lng", "");
        if (!userLatText.equals("") && !userLatText.equals("null")) {
            userLatitude = Double.parseDouble(userLatText);
            userLongitude = Double.parseDouble(userLngText);
        } else {
            Utilss.showErrorToast("User Location not available");
        }
        // getMapAsync(this) delivers the map to onMapReady, where all marker and camera setup
        // happens.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getApplicationContext());
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // setMyLocationEnabled throws SecurityException without a location permission, so it is
        // only called when one is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        final LatLng userLatLng = new LatLng(userLatitude, userLongitude);
        // loclat and loclon must be numeric text; Double.valueOf throws NumberFormatException
        // otherwise. For example, "12.97" becomes 12.97.
        final Double latitude = Double.valueOf(latitudeText);
        final Double longitude = Double.valueOf(longitudeText);
        markerTitle = locationTitle;
        markerSnippet = locationDescription;
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.doctor_map_icon);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(markerIcon)
                .title(markerTitle)
                .snippet(markerSnippet);
        // Kept final so the doctor-location button can reuse the exact marker point later.
        final LatLng markerPosition = new LatLng(latitude, longitude);
        map.addMarker(markerOptions);
        // The view opens at zoom 15; both location buttons use 16, one level closer.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(markerPosition, 15);
        map.animateCamera(cameraUpdate);

        //doctorLoc: zoom to the doctor's location
        doctorLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate myCameraUpdate = CameraUpdateFactory.newLatLngZoom(markerPosition, 16);
                map.animateCamera(myCameraUpdate);
            }
        });

        //locType: zoom to the user's location
        ImageView userLocButton = findViewById(R.id.locType);
        // Uses userLatLng as fixed when the map became ready; later changes to the saved
        // coordinates are not picked up here.
        userLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate myCameraUpdate = CameraUpdateFactory.newLatLngZoom(userLatLng, 16);
                map.animateCamera(myCameraUpdate);
            }
        });

        ImageView mapType = findViewById(R.id.mapType);
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and view are built on each tap. Each tile button sets its map type
                // and closes the sheet, while OK closes it and leaves the type unchanged.
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DoctorSingleLocationActivity.this, R.style.BottomSheetDialogTheme);
                View sheetView = LayoutInflater.from(DoctorSingleLocationActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);
                sheetView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        bottomSheetDialog.dismiss();;

                    }
                });
                sheetView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        bottomSheetDialog.dismiss();

                    }
                });
                sheetView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        bottomSheetDialog.dismiss();

                    }
                });
                sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(sheetView);
                bottomSheetDialog.show();
            }
        });
    }
}
