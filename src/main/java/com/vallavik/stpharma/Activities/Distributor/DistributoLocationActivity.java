/*
 * Shows one distributor location, passed in the intent, on a Google map alongside the user's
 * stored position. onCreate takes the loc_id from the DistributorLocationModel under "OBJ", parses
 * the user's lat and lng from preferences and, when online, requests DISTRIBUTOR_PROC_LIST.
 * onSuccess searches every entry's locations for that loc_id, stores the owner's name, the
 * location text and the coordinates in fields, and only then requests the map fragment's map.
 * onMapReady reads those fields to place the marker and move the camera. It therefore depends on
 * onSuccess having filled them first, and with no internet no request is made and the map is never
 * requested.
 */
package com.vallavik.stpharma.Activities.Distributor;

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
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Model.DistributorLocationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributoLocationActivity extends AppCompatActivity implements OnMapReadyCallback, ResponseListner {
    private ProgressDialog dialog;
    GoogleMap map;
    MarkerOptions markerOptions;
    /**
     * Double fields start at 0.0 even without an initializer, so a missing stored location leaves
     * latitude and longitude at (0, 0).
     */
    double latitude, longitude, markerLat, markerLng = 0.0;
    /**
     * latText and locLatText start as null, and the other two start as "0.0". onCreate and
     * onSuccess overwrite all four before they are parsed.
     */
    String latText, lngText = "0.0", locLatText, locLngText = "0.0";
    ImageView locationButton;
    DistributorLocationModel locationModel;
    String distributorName, locText;
    /**
     * Copied from the intent model. onSuccess matches it against each location's loc_id.
     */
    String locId;

    /**
     * Reads the intent and the stored position before the request is sent, because onSuccess needs
     * locId and onMapReady needs latitude and longitude.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributo_location);
        ImageView backButton = (ImageView) findViewById(R.id.arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a DistributorLocationModel under "OBJ". Only its loc_id is used
            // here.
            locationModel = (DistributorLocationModel) intent.getSerializableExtra("OBJ");
            locId = locationModel.loc_id;
        }
        TextView titleTV = (TextView) findViewById(R.id.toolbarTitle);
        titleTV.setText("Distributor Location");
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        locationButton = (ImageView) findViewById(R.id.complaintloc);
        latText = PrefsManager.read("lat", "");
        lngText = PrefsManager.read("lng", "");
        // Only the latitude string is checked for emptiness. lngText is parsed on the assumption
        // that it is stored whenever lat is.
        if (latText.equals("")) {
            Utilss.showErrorDialog(DistributoLocationActivity.this, "Your Location is not found");
        } else {
            latitude = Double.parseDouble(latText);
            longitude = Double.parseDouble(lngText);
        }

        if (Utilss.IsInternetAvailable(DistributoLocationActivity.this)) {
            getDealerList();
        } else {
            Utilss.showNoInternetDialog(DistributoLocationActivity.this);
        }
    }

    /**
     * Builds the same kind of request as the list screens, but with process DISTRIBUTOR_PROC_LIST,
     * and reads the user id and token straight from preferences.
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("userid", PrefsManager.read("UserId", ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));
        NetworkManager networkManager = new NetworkManager(DistributoLocationActivity.this,
                DistributoLocationActivity.this, "1", Constant.HomeUrl, params, PrefsManager.read("UserToken", ""));
    }

    /**
     * Walks every entry and every location inside it. If several locations share locId, each match
     * overwrites the fields and requests the map again, so the last match is the one shown.
     */
    @Override
    public void onSuccess(JSONObject result, String processid) {
        Log.e("DealerDetailRes", result.toString());
        dialog.dismiss();
        try {
            if (result.getString("rescode").equals("1")) {
                JSONArray dataJSONArray = result.getJSONArray("data");
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject jsonObject = dataJSONArray.getJSONObject(i);
                    JSONArray locationsJSONArray = jsonObject.getJSONArray("locations");
                    for (int j = 0; j < locationsJSONArray.length(); j++) {
                        JSONObject ljsonObject = (JSONObject) locationsJSONArray.get(j);
                        String loc_id = ljsonObject.getString("loc_id");
                        if (locId.equals(loc_id)) {

                            // The name of the entry that owns that location.
                            distributorName = jsonObject.getString("distributor_name");
                            locText = ljsonObject.getString("loctext");
                            locLatText = ljsonObject.getString("loclat");
                            locLngText = ljsonObject.getString("loclon");
                            // loclat and loclon must be numeric strings. parseDouble throws
                            // NumberFormatException, which the catch below also handles.
                            markerLat = Double.parseDouble(locLatText);
                            markerLng = Double.parseDouble(locLngText);
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.map);
                            // Called only after the fields above are set, because onMapReady draws
                            // the marker from them.
                            mapFragment.getMapAsync(DistributoLocationActivity.this);
                        }
                    }
                }
            } else {
                // A non-success reply shows its message unless it is NoRecordFound. No map is
                // requested, so the map fragment is left without a marker.
                dialog.dismiss();
                String err = result.getString("message");
                if (!err.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(DistributoLocationActivity.this, err);
                }
            }
        } catch (JSONException | NumberFormatException js) {
            // A JSON or number error ends the search. Because getMapAsync comes after parsing, the
            // map is not requested for the entry that failed.
            js.printStackTrace();

        }
    }

    /**
     * Sets up the map. It draws only the distributor marker, moves the camera first toward the
     * user and then onto the marker, and wires the recenter and map-type buttons.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialising Maps makes BitmapDescriptorFactory and CameraUpdateFactory usable before
        // markers and camera updates are created below.
        MapsInitializer.initialize(getApplicationContext());
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // setMyLocationEnabled throws SecurityException without a location permission, so it is
        // only called when one is granted.
        if (ActivityCompat.checkSelfPermission(DistributoLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(DistributoLocationActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // The built-in location button, toolbar and zoom controls are turned off; the layout's own
        // buttons provide recentering instead.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        LatLng yourLocLatLng;
        markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        yourLocLatLng = new LatLng(latitude, longitude);
        // Removes markers left by an earlier onMapReady call, so only the marker added below stays
        // on the map.
        map.clear();
        // Recenters on the user's stored position at zoom 16 when tapped.
        ImageView updateLoc = (ImageView) findViewById(R.id.updateloc);
        updateLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(yourLocLatLng, 16.0f);
                map.animateCamera(center);
            }
        });
        float zoomLevel = (float) 14.0;
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(yourLocLatLng, zoomLevel);
        map.animateCamera(center);


        LatLng markerLatLng;
        markerOptions = new MarkerOptions()
                .position(new LatLng(markerLat, markerLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.complaint_map_icon))
                .title(distributorName)
                .snippet(locText);
        markerLatLng = new LatLng(markerLat, markerLng);

        // A new animateCamera call interrupts the running animation, so the camera settles on the
        // distributor marker at zoom 15 rather than on the user at 14.
        float compzoomLevel = (float) 15.0;
        CameraUpdate complaintcenter = CameraUpdateFactory.newLatLngZoom(markerLatLng, compzoomLevel);
        map.animateCamera(complaintcenter);

        map.addMarker(markerOptions);

        // Recenters on the distributor marker at zoom 16.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(markerLatLng, 16.0f);
                map.animateCamera(center);
            }
        });


        ImageView mapTypeButton = (ImageView) findViewById(R.id.mapType);
        mapTypeButton.setVisibility(View.VISIBLE);
        mapTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local dialog shadows the progress-dialog field inside this listener. Each
                // choice sets the map type and closes the sheet, and OK just closes it.
                final BottomSheetDialog dialog = new BottomSheetDialog(DistributoLocationActivity.this, R.style.BottomSheetDialogTheme);
                View sheetView = LayoutInflater.from(DistributoLocationActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);
                sheetView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(sheetView);
                dialog.show();
            }
        });
    }

    /**
     * Shows the network error and closes the progress dialog; no map is requested.
     */
    @Override
    public void onFailure(String error, String processid) {
        Utilss.showErrorDialog(DistributoLocationActivity.this, error.toString());
        dialog.dismiss();
    }
}
