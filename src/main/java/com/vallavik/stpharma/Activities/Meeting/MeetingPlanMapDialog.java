/*
 * Shows the user's stored position next to a meeting's position and lets the user send that
 * position to the server for the visit. onCreate takes the visit from the "OBJ" extra and takes
 * the user id, token, member id and coordinates from preferences, then requests the map and wires
 * okLayout. Tapping okLayout calls setRepLoc when the network is up, which shows a progress dialog
 * and sends the SET_REP_LOC request. Both callbacks dismiss the dialog. A reply with rescode "1"
 * opens the meeting plan list and closes this screen.
 */
package com.vallavik.stpharma.Activities.Meeting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingPlanMapDialog extends AppCompatActivity implements OnMapReadyCallback, ResponseListner {

    GoogleMap googleMap;
    /**
     * setRepLoc shows this dialog, and both onSuccess and onFailure dismiss it. It cannot be
     * cancelled, so the screen waits for one of the two callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * setRepLoc sends the user texts exactly as read. The parsed doubles below are used only to
     * place the markers.
     */
    String meetingLatText, meetingLngText, userLatText, userLngText;

    /**
     * These stay 0.0 when the matching text is empty or "null".
     */
    double meetingLat, meetingLng, userLat, userLng;
    MeetingModel meeting;

    LinearLayout okLayout;
    String visitTitle, doctorName, userId, visitId, userToken,memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_map_dialog);

        Intent intent=getIntent();
        // The "OBJ" extra must hold a MeetingModel, and its latitude text must be non-null because
        // it is compared with equals below.
        if(intent!=null){
            meeting= (MeetingModel) intent.getSerializableExtra("OBJ");
            visitId=meeting.visit_id;
            meetingLatText = meeting.loc_Latitude;
            meetingLngText = meeting.loc_Longitude;
            doctorName=meeting.doctor_name;
            visitTitle=meeting.visit_title;
        }
        // Missing preferences come back as empty strings, and setRepLoc sends them that way.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        memberId=PrefsManager.read("org_member_id","");

        progressDialog = new ProgressDialog(MeetingPlanMapDialog.this, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Empty or "null" text shows a toast and skips parsing. Any other text that is not a
        // number makes parseDouble throw NumberFormatException.
        if (meetingLatText.equals("") || meetingLatText.equals("null")) {
            Toast.makeText(MeetingPlanMapDialog.this, "" + "Meeting location not available", Toast.LENGTH_SHORT).show();
        } else {
            meetingLat = Double.parseDouble(meetingLatText);
            meetingLng = Double.parseDouble(meetingLngText);
        }

        userLatText = PrefsManager.read("lat", "");
        userLngText = PrefsManager.read("lng", "");

        // The same rule applies to the user's stored position read from the "lat" and "lng"
        // preferences.
        if (userLatText.equals("") || userLatText.equals("null")) {
            Toast.makeText(MeetingPlanMapDialog.this, "" + "User Location not available", Toast.LENGTH_SHORT).show();
        } else {
            userLat = Double.parseDouble(userLatText);
            userLng = Double.parseDouble(userLngText);
        }



        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        /*
         * @Ok btn for self loc set...
         * */
        okLayout=findViewById(R.id.okLayout);
        // The request goes out only when the network check passes. Otherwise a no-internet dialog
        // is shown and nothing is sent.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilss.IsInternetAvailable(MeetingPlanMapDialog.this)) {
                    setRepLoc();
                } else {
                    Utilss.showNoInternetDialog(MeetingPlanMapDialog.this);
                }
            }
        });
    }


    /**
     * Handles a failure of any request: the error text is shown in a dialog, and the progress
     * dialog is dismissed so the screen can be used again.
     */
    @Override
    public void onFailure(String error,String requestId) {
        Utilss.showErrorDialog(this, error.toString());
        progressDialog.dismiss();
    }

    /**
     * Returns before any marker or button is set up when neither location permission is granted.
     * Otherwise it adds an orange marker at the user's position and a red one at the meeting,
     * titled with the visit title and doctor name. It opens at zoom 12 on the user and wires the
     * recenter and map-type buttons.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {

        MapsInitializer.initialize(getApplicationContext());
        googleMap = gMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // setMyLocationEnabled needs a location permission, so it sits inside the check. The
            // built-in location button is turned off.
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
                .position(new LatLng(userLat, userLng))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        LatLng latLng = new LatLng(userLat, userLng);

        CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 12.0f);

        googleMap.animateCamera(location);
        // The map is not cleared here, so both markers stay visible. When coordinates are missing,
        // the matching marker sits at 0, 0.
        googleMap.addMarker(meMarker);

        MarkerOptions marker = new MarkerOptions()
                .position(new LatLng(meetingLat, meetingLng))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .title(visitTitle)
                .snippet(doctorName);
        LatLng latLn = new LatLng(meetingLat, meetingLng);
        googleMap.addMarker(marker);


        ImageView updateLoc = findViewById(R.id.updateloc);
        updateLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recenter button returns to the user's position at the closer zoom 16.
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 16.0f);
                googleMap.animateCamera(location);
            }
        });

        ImageView mapType = (ImageView) findViewById(R.id.mapType);
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on each tap. Each type button sets the map type and
                // closes the sheet, and the ok button only closes it.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MeetingPlanMapDialog.this, R.style.BottomSheetDialogTheme);

                View realtimeView = LayoutInflater.from(MeetingPlanMapDialog.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);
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


    /**
     * Handles the server reply. The progress dialog is dismissed first, so it closes even when the
     * JSON reading below fails.
     */
    @Override
    public void onSuccess(JSONObject response,String requestId) {

        Log.e("PlanMapDialogRes",response.toString());
        progressDialog.dismiss();
        // Request id "1" is the one setRepLoc passes to NetworkManager. Replies with any other id
        // do nothing beyond closing the dialog.
        if (requestId.equals("1")) {
            try {
                // A rescode of "1" shows the server message, opens the meeting plan list and
                // finishes this screen. Any other rescode shows the message in an error dialog and
                // keeps the screen open.
                if (response.getString("rescode").equals("1")) {

                    Utilss.showSuccessToast(response.getString("message"));
                    startActivity(new Intent(MeetingPlanMapDialog.this, MeetingPlanListActivity.class));
                    finish();
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                // A missing rescode or message key only prints the stack trace, and the user sees
                // no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the stored user position for this visit. Only the NetworkManager constructor is
     * called. It receives this activity as the listener and "1" as the request id that onSuccess
     * checks.
     */
    public void setRepLoc() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "SET_REP_LOC");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("mem_id", memberId);
        // The coordinates are sent as the raw preference text. An empty or "null" value goes out
        // unchanged, not as the 0.0 used on the map.
        params.put("rep_lat", userLatText);
        params.put("rep_lng", userLngText);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(MeetingPlanMapDialog.this, this, "1", Constant.HomeUrl, params,userToken);
    }

}
