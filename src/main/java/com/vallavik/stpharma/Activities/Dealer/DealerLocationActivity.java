/*
 * Shows one dealer location on a Google map, picked by the loc_id of the DealerLocationModel
 * passed in the "OBJ" intent extra. onCreate reads the user's saved coordinates from preferences.
 * It then fills the dealer fields either from the network response (onSuccess) or from the local
 * database (getDealerListFromDB), and each of those asks the map fragment for the map. onMapReady
 * draws from the fields as they stand when it runs, so the dealer fields must be set before the
 * map is requested.
 */
package com.vallavik.stpharma.Activities.Dealer;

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
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerLocationActivity extends AppCompatActivity implements OnMapReadyCallback, ResponseListner {
    GoogleMap googleMap;
    /**
     * Only userLngText starts as "0.0"; the other two strings start null. userLatText and
     * userLngText are overwritten from preferences in onCreate anyway.
     */
    String locationText, userLatText, userLngText = "0.0";
    String dealerName;
    /**
     * userLat, userLng and dealerLat all start at 0.0, so a missing location puts its point at
     * 0,0.
     */
    double userLat, userLng = 0.0, dealerLat;
    String dealerLatText, dealerLngText = "0.0";
    double  dealerLng = 0.0;
    ImageView complaintLocView;
    MarkerOptions  dealerMarkerOptions;
    private ProgressDialog dialog;
    /**
     * Set from the "OBJ" extra; its loc_id (kept in locId) selects which location to show, both
     * online and offline.
     */
    DealerLocationModel dealerLocation;
    DataBaseHelper dbHelper;
    String locId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_location);
        ImageView arrow = findViewById(R.id.arrow);
        // Back arrow calls onBackPressed and then finish, so the activity closes even if back
        // handling is overridden elsewhere.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        dbHelper = new DataBaseHelper(DealerLocationActivity.this);
        Intent intent = getIntent();
        if (intent!=null){
            // The extra is cast with no null check, so reading loc_id assumes the caller always
            // puts a DealerLocationModel under "OBJ".
            dealerLocation= (DealerLocationModel) intent.getSerializableExtra("OBJ");
            locId= dealerLocation.loc_id;
        }
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Dealer Location");
        // Non-cancellable progress dialog shown while the dealer list is fetched; onSuccess and
        // onFailure dismiss it.
        dialog = new ProgressDialog(DealerLocationActivity.this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        complaintLocView = findViewById(R.id.complaintloc);
        userLatText = PrefsManager.read("lat", "");
        userLngText = PrefsManager.read("lng", "");
        // Only the latitude string is checked for emptiness; when it is empty an error is shown
        // and userLat/userLng stay 0.0, so the user point falls at 0,0.
        if (userLatText.equals("")){
            Utilss.showErrorDialog(DealerLocationActivity.this, "Your Location is not found");
        }else {
            userLat = Double.parseDouble(userLatText);
            userLng = Double.parseDouble(userLngText);
        }
        // With internet the dealer list comes from the server, otherwise from the local database;
        // either path ends in getMapAsync.
        if (Utilss.IsInternetAvailable(DealerLocationActivity.this))
        getDealerList();
        else
            getDealerListFromDB();
    }

    /**
     * Builds the request parameters for the DEALER_PROC_LIST process from the saved user, org id
     * and platform constants, plus the saved token. It passes this activity as the
     * ResponseListner, so the reply arrives in onSuccess or onFailure with tag "1".
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DEALER_PROC_LIST");
        params.put("userid", PrefsManager.read("UserId", ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));
        NetworkManager networkManager = new NetworkManager(DealerLocationActivity.this, this,
                "1", Constant.HomeUrl, params, PrefsManager.read("UserToken", ""));
    }

    @Override
    public void onFailure(String text, String tag) {
        // Shows the failure text and hides the progress dialog; the map is never requested on this
        // path.
        Utilss.showErrorDialog(DealerLocationActivity.this,text.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject responStr, String tag) {
        Log.e("DealerDetailRes",responStr.toString());
        dialog.dismiss();
        JSONObject jsonOBj;
        try {
            if (responStr.getString("rescode").equals("1")) {
                JSONArray jsonArr = responStr.getJSONArray("data");
                for (int j = 0; j < jsonArr.length(); j++) {
                     jsonOBj = jsonArr.getJSONObject(j);

                    JSONArray allLatLongObj = jsonOBj.getJSONArray("locations");
                    for (int i=0;i<allLatLongObj.length();i++){
                        JSONObject finalObj = (JSONObject) allLatLongObj.get(i);
                        String treshLocId = finalObj.getString("loc_id");
                        if (locId.equals(treshLocId)){
                            dealerName = jsonOBj.getString("dealer_name");
                            locationText = finalObj.getString("loctext");
                            dealerLatText = finalObj.getString("loclat");
                            dealerLngText = finalObj.getString("loclon");
                            // Double.parseDouble throws NumberFormatException, which this catch
                            // does not handle, if loclat or loclon is not numeric.
                            dealerLat = Double.parseDouble(dealerLatText);
                            dealerLng = Double.parseDouble(dealerLngText);
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                            mapFragment.getMapAsync(this);
                        }

                    }
                }
            } else {
                dialog.dismiss();
                String errorMsg = responStr.getString("message");
                // A "no record" message is silently ignored; any other server message is shown to
                // the user.
                if (!errorMsg.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(DealerLocationActivity.this, errorMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utilss.showErrorDialog(DealerLocationActivity.this, "Unable to load dealer location");
        }
    }

    @Override
    public void onMapReady(GoogleMap googl) {
        MapsInitializer.initialize(getApplicationContext());
        googleMap = googl;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The my-location layer is enabled only with a location permission; the dealer marker,
        // camera move and button handlers are set up either way.
        if (ActivityCompat.checkSelfPermission(DealerLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                DealerLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        // Built but not added to the map: the user is shown only through the my-location layer
        // when permission allows.
        MarkerOptions options = new MarkerOptions().position(new LatLng(userLat, userLng)).
                icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        final LatLng userLatLng = new LatLng(userLat, userLng);
        googleMap.clear();
        ImageView myloc = findViewById(R.id.updateloc);
        // Custom button that recentres on the user's saved coordinates at zoom 16.
        myloc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(userLatLng, 16.0f);
                        googleMap.animateCamera(center);
                    }
                }
        );



        // Moves toward the user at zoom 14. The dealer animation right after replaces it, so the
        // camera settles on the dealer at zoom 15.
        final CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(userLatLng, 14);
        googleMap.animateCamera(center);
        dealerMarkerOptions = new MarkerOptions().position(new LatLng(dealerLat, dealerLng)).
                                icon(BitmapDescriptorFactory.fromResource(R.drawable.complaint_map_icon))
                                .title(dealerName)
                                .snippet(locationText);
        final LatLng dealerLatLng = new LatLng(dealerLat, dealerLng);
        final CameraUpdate centerDealer =
                CameraUpdateFactory.newLatLngZoom(dealerLatLng, 15);
        googleMap.animateCamera(centerDealer);
        googleMap.addMarker(dealerMarkerOptions);
        // complaintloc button recentres on the dealer at zoom 16, one step closer than the first
        // view.
        complaintLocView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CameraUpdate centerDealer =
                        CameraUpdateFactory.newLatLngZoom(dealerLatLng, 16);
                googleMap.animateCamera(centerDealer);
            }
        });
        ImageView mapTypeButton = findViewById(R.id.mapType);
        mapTypeButton.setVisibility(View.VISIBLE);
        // Opens a fresh bottom sheet on each tap to pick normal, satellite or terrain map type.
        // The local dialog here is that sheet and shadows the progress dialog field, so the
        // dismiss calls inside close the sheet.
        mapTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog dialog = new BottomSheetDialog(DealerLocationActivity.this,
                        R.style.BottomSheetDialogTheme);
                View sheetView = LayoutInflater.from(DealerLocationActivity.this).
                        inflate(R.layout.layout_maptype_bottom_sheet, null, false);
                sheetView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(sheetView);
                dialog.show();
            }
        });
    }

    /**
     * Offline path: loads the stored rows for locId and, for each row, copies its fields and
     * requests the map, so the last row's values are what onMapReady draws. An empty list leaves
     * the map unrequested and nothing is drawn.
     */
    public void getDealerListFromDB() {
        ArrayList<DealerLocationModel> itemsList = new ArrayList<>();
        itemsList = dbHelper.getDealerLocationListByLocID(locId);
        if (!itemsList.isEmpty()) {
            for (int j = 0; j < itemsList.size(); j++) {
                dealerName = itemsList.get(j).dealer_name;
                locationText = itemsList.get(j).loctext;
                dealerLatText = itemsList.get(j).loclat;
                dealerLngText = itemsList.get(j).loclon;
                dealerLat = Double.parseDouble(dealerLatText);
                dealerLng = Double.parseDouble(dealerLngText);
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        }
    }
}
