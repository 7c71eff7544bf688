/*
 * Lets the user mark arrival at a sub-visit. A map shows the user's saved position and the visit's
 * location, and the ok layout records the meeting start. The plan comes from the "OBJ" intent
 * extra, and the user's coordinates come from the "lat" and "lng" preferences. With a connection,
 * setRepLoc sends an ARRIVE_VISIT request that onSuccess handles; without one, the start is saved
 * through DataBaseHelper and the sub-visit's stored status is set to "12". Both success paths
 * write "isVisitStarted" as "true" and open VisitPlanListActivity.
 */
package com.vallavik.stpharma.Activities.Visit;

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
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanMapDialog extends AppCompatActivity implements OnMapReadyCallback, ResponseListner {

    GoogleMap googleMap;
    /**
     * Parsed coordinates; each pair stays 0.0 when its latitude text is empty or "null".
     */
    double visitLatitude, visitLongitude, userLatitude, userLongitude;
    /**
     * Copied from the PlanModel passed in the intent; subVisitId identifies the sub-visit in both
     * the request and the database calls.
     */
    String visitLatText, visitLngText, subVisitId, doctorName, visitTitle;
    /**
     * The user's coordinates stay as text because they are sent and stored in that form; the
     * numeric copies are used only on the map.
     */
    String userLatText, userLngText, userToken, userId, memberId;

    PlanModel plan;
    ProgressDialog progressDialog;

    LinearLayout okLayout;


    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_map_dialog);

        dataBaseHelper = new DataBaseHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The equals checks below need plan and its loc_Latitude to be non-null.
            plan = (PlanModel) getIntent().getSerializableExtra("OBJ");
            subVisitId = plan.sub_visit_id;
            visitLatText = plan.loc_Latitude;
            visitLngText = plan.loc_Longitude;
            doctorName = plan.doctor_name;
            visitTitle = plan.visit_title;

        }
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        memberId = PrefsManager.read("org_member_id", "");

        progressDialog = new ProgressDialog(this, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // The visit point follows the same rule as the user point below: empty or "null" latitude
        // text shows a toast and leaves 0.0.
        if (visitLatText.equals("") || visitLatText.equals("null")) {
            Toast.makeText(this, "" + "Visit location not available", Toast.LENGTH_SHORT).show();
        } else {
            visitLatitude = Double.parseDouble(visitLatText);
            visitLongitude = Double.parseDouble(visitLngText);
        }

        // Reads the user's last saved position from preferences, not from a live location fix.
        userLatText = PrefsManager.read("lat", "");
        userLngText = PrefsManager.read("lng", "");
        if (userLatText.equals("") || userLatText.equals("null")) {
            Toast.makeText(this, "" + "User Location not available", Toast.LENGTH_SHORT).show();
        } else {
            userLatitude = Double.parseDouble(userLatText);
            userLongitude = Double.parseDouble(userLngText);
        }


        // The map is set up in onMapReady once getMapAsync delivers it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        okLayout = findViewById(R.id.okLayout);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at tap time, so the same button either calls the server
                // or writes locally.
                if (Utilss.IsInternetAvailable(VisitPlanMapDialog.this)) {
                    setRepLoc();
                } else {


                    // "HH" is the hour as 00–23, so 00:15:30 is written as 00:15:30. setRepLoc uses
                    // the same format.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

                    String strTime = sdf.format(new Date());

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate = sdf1.format(new Date());

                    // True only when the local insert reports success; otherwise the tap does
                    // nothing visible.
                    Boolean repLoc = false;

                    repLoc = dataBaseHelper.addVisitMeetingStart(subVisitId,memberId,userLatText,userLngText,strDate,strTime);
                    if (repLoc){

                        int stsId = 12;
                        // Stores the status "12" for this sub-visit in the local visit table.
                        dataBaseHelper.updateVisitDetailByVisitId(subVisitId,String.valueOf(stsId));

                        Utilss.showSuccessToast("Meeting Started");
                        PrefsManager.write("isVisitStarted", "true");

                        // With no connection, VisitPlanListActivity reads its list from the
                        // database, so the updated status is what it loads.
                        Intent myntent = new Intent(VisitPlanMapDialog.this, VisitPlanListActivity.class);
                        startActivity(myntent);
                        finish();

                    }
                }



            }
        });


    }

    @Override
    public void onFailure(String message, String requestCode) {
        // Shows the network error and closes the progress dialog; the user stays on this screen
        // and can tap again.
        Utilss.showErrorDialog(VisitPlanMapDialog.this, message.toString());
        progressDialog.dismiss();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        MapsInitializer.initialize(getApplicationContext());

        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // Without either location permission the method returns here, so no markers, camera move
        // or button listeners are set up.
        if (ActivityCompat.checkSelfPermission(VisitPlanMapDialog.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(VisitPlanMapDialog.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        // Orange marker at the user's saved position; the camera opens on it at zoom 12.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(userLatitude, userLongitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        googleMap.addMarker(markerOptions);

        final LatLng latLng = new LatLng(userLatitude, userLongitude);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        googleMap.animateCamera(cameraUpdate);


        // Red marker at the visit location, titled with the visit title and annotated with the
        // doctor's name.
        final MarkerOptions markerOptions3 = new MarkerOptions()
                .position(new LatLng(visitLatitude, visitLongitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .title(visitTitle)
                .snippet(doctorName);

        final LatLng latLng3 = new LatLng(visitLatitude, visitLongitude);
        googleMap.addMarker(markerOptions3);


        final ImageView updateLocButton = (ImageView) findViewById(R.id.updateloc);

        // Recentres on the user's position at the closer zoom 16, not on the visit.
        updateLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                googleMap.animateCamera(cameraUpdate);
            }
        });


        final ImageView mapType = findViewById(R.id.mapType);
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on each tap. The default, satellite and terrain
                // buttons each set that map type and close the sheet, while ok only closes it.
                final BottomSheetDialog dialog = new BottomSheetDialog(VisitPlanMapDialog.this, R.style.BottomSheetDialogTheme);
                View bottomSheetView = LayoutInflater.from(VisitPlanMapDialog.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);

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

    /**
     * Handles the ARRIVE_VISIT reply. rescode "1" shows the message, sets "isVisitStarted" and
     * opens the plan list; any other code shows the message in a dialog. A JSONException is only
     * printed, and the user stays here.
     */
    @Override
    public void onSuccess(JSONObject result, String requestCode) {
        Log.e("PlanMapDialogRes", result.toString());
        // Dismissed before parsing, so a reply that can't be parsed still releases the screen.
        progressDialog.dismiss();

        if (requestCode.equals("1")) {

            try {
                if (result.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(result.getString("message"));

                    PrefsManager.write("isVisitStarted", "true");

                    Intent myntent = new Intent(this, VisitPlanListActivity.class);
                    startActivity(myntent);
                    finish();

                } else {
                    Utilss.showErrorDialog(this, result.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stamps the tap time and date, e.g. a tap at 2:05:09 pm gives meeting_time "14:05:09". It
     * then sends ARRIVE_VISIT with the user's saved coordinates as rep_lat and rep_lng.
     */
    public void setRepLoc() {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        String strTime = sdf.format(new Date());

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf1.format(new Date());

        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        params.put("process", "ARRIVE_VISIT");

        params.put("userid", userId);

        // The sub-visit id goes in the visit_id field, and the offline path stores the same id.
        params.put("visit_id", subVisitId);
        params.put("mem_id", memberId);

        params.put("rep_lat", userLatText);
        params.put("rep_lng", userLngText);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("meeting_time", strTime);
        params.put("meeting_date", strDate);

        // Request code "1" is the one onSuccess acts on. The progress dialog shown above stays
        // open until onSuccess or onFailure closes it.
        NetworkManager networkCall = new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);

    }
}
