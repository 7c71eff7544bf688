/*
 * Edits one dealer location picked on the previous screen and saves the changes to the server when
 * online or to the local database when offline. On creation it reads the location passed as "OBJ"
 * and loads the city list and the location's current values. Online they come from NetworkManager
 * requests whose replies reach onSuccess under tags "100" and "10"; offline they come from the
 * database. A full-screen map dialog lets the user pick a point by tapping or by a geocoded
 * search, and holds the result in fields until the dialog's Add copies it into the form. The Add
 * button checks the city name against the loaded cities and the required fields. It then either
 * writes to the database or calls updateLocation, whose tag "1" reply returns to the dealer list.
 */
package com.vallavik.stpharma.Activities.Dealer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.CustomFilter.AllLocationsCustomAdapter;
import com.vallavik.stpharma.CustomFilter.CitiesCustomAdapter;
import com.vallavik.stpharma.CustomFilter.PlaceAutocompleteAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener three times over: the map callback through onMapReady, the receiver
 * of the Play services client's connection failures, and the receiver of NetworkManager replies,
 * which onSuccess and onFailure route by tag.
 */
public class DealerLocationEditActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback, ResponseListner{
    /**
     * Bounds running from southwest (-40, -168) to northeast (71, 136), handed to the place
     * autocomplete adapter when showMap builds the client.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));

    /**
     * Built at most once, by the first showMap call that finds it null; later dialogs reuse it and
     * its adapter.
     */
    GoogleApiClient apiClient;

    PlaceAutocompleteAdapter placeAdapter;
    GoogleMap googleMap;
    /**
     * Coordinates of the last map tap, passed straight to loc.
     */
    double latitude, longitude;
    /**
     * Filled by loc after a map tap or by geoLocate after a search. latitudeText, longitudeText
     * and addressText are what the map dialog's Add button copies into the form, so they carry the
     * last pick over to later openings of the dialog.
     */
    String country, locality, featureName, addressLine, adminArea, latitudeText, longitudeText, addressText;
    AutoCompleteTextView locationSearch;
    ImageView searchMapView,refreshButton,updateLocButton;
    MapFragment mapFragment;
    Button addMapButton,addButton;
    /**
     * editLocId is the id of the location passed in and is not reassigned after onCreate. locId is
     * set from the loaded row and reset to editLocId by Refresh and by the map's Add. cityId comes
     * from a picked suggestion, the loaded row, or the name match in the Add handler.
     */
    String userId,userToken,userType,orgId,locId,cityId,dealerId,editLocId;
    EditText locationNameField,addressField,areaField,latField,lngField;
    AutoCompleteTextView cityField;
    ImageView locationImage;
    /**
     * cityName starts as "0" and then follows the city field's text through the watcher; cityValid
     * is recomputed as "0" or "1" on every Add press.
     */
    String cityName = "0",locStatus="0",cityValid="0",selectedPlace=null;
    DealerLocationModel locationModel;
    /**
     * Stays null until a city list arrives from the server or the database; the Add handler treats
     * null as an empty list.
     */
    ArrayList<AllCitiesModel> cities;
    CitiesCustomAdapter citiesAdapter = null;
    AllLocationsCustomAdapter allLocationsAdapter = null;
    DataBaseHelper dbHelper;
    /**
     * One dialog shared by every request. Each reply or failure dismisses it, so when two requests
     * are in flight the first reply hides it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_location_edit);
        dbHelper = new DataBaseHelper(this);
        findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealerLocationEditActivity.this.onBackPressed();
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbarTitle)).setText("Location Edit");
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        // Not cancellable, so it stays up until a reply or failure dismisses it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Session values read from preferences with "" as the default; userToken goes with every
        // request and userId into every parameter map.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        Intent intent = getIntent();
        // The previous screen must pass a DealerLocationModel as "OBJ". Only its loc_id is used,
        // to find the same location in the server reply or in the database.
        if (intent != null) {
            locationModel = (DealerLocationModel) intent.getSerializableExtra("OBJ");
            editLocId = locationModel.loc_id;
        }
        locationNameField = (EditText) findViewById(R.id.locationName_RT);
        cityField = (AutoCompleteTextView) findViewById(R.id.city_ET);
        addressField = (EditText) findViewById(R.id.locationAddress_ET);
        areaField = (EditText) findViewById(R.id.area_ET);
        latField = (EditText) findViewById(R.id.Lat_TV);
        lngField = (EditText) findViewById(R.id.Lng_TV);
        locationImage = (ImageView) findViewById(R.id.locationImageView);
        refreshButton = (ImageView) findViewById(R.id.refreshBtn);
        addButton = (Button) findViewById(R.id.addBtn);
        // Online, both lists come from the server and fill the form later in onSuccess; offline,
        // they are read from the database right here.
        if (Utilss.IsInternetAvailable(this)) {
            fetchAllCities();
            getDealerList();
        }else{
            getAllCitiesFromDB();
            getDealerListFromDB();
        }
        // Picking a suggestion or loading sets cityId. Typing changes cityName alone, and Add
        // then takes the id of the city whose name matches it.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only AllCitiesModel items update the city; any other item type is ignored.
                if (item instanceof AllCitiesModel) {
                    AllCitiesModel obj_itemDetails = (AllCitiesModel) item;
                    cityName = obj_itemDetails.city_name;
                    cityId = obj_itemDetails.city_id;
                }
            }
        });

        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field on each change, including text set by code such as the
                // loaded city name.
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        // Online, the address field cannot take focus, so a tap opens the map instead of the
        // keyboard. Offline, it stays typeable and the tap handler below does nothing. This choice
        // is made once, at creation.
        if (Utilss.IsInternetAvailable(DealerLocationEditActivity.this)) {
            addressField.setFocusable(false);
        }
        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utilss.IsInternetAvailable(DealerLocationEditActivity.this)) {
                }else{
                    showMap();
                }
            }
        });


        // Clears the form and re-enables its fields. It resets locStatus to "0" and keeps locId on
        // the edited location, the same as picking a point on the map does.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressField.setText("");
                cityField.setText("");
                areaField.setText("");
                latField.setText("");
                lngField.setText("");
                locationNameField.setText("");
                locationNameField.setEnabled(true);
                addressField.setEnabled(true);
                latField.setEnabled(true);
                lngField.setEnabled(true);
                locStatus = "0";
                locId = editLocId;
                refreshButton.setVisibility(View.GONE);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is exact and case-sensitive against the loaded names, and when several
                // cities share a name the last one's id wins. Example: with cities [("3","Pune"),
                // ("7","Nagpur")] and "Nagpur" in the field, cityValid becomes "1" and cityId "7",
                // while "nagpur" fails and shows the tooltip. With no list loaded, citySize is 0
                // and every press fails here.
                int citySize = cities == null ? 0 : cities.size();
                cityValid = "0";
                for (int i = 0; i < citySize; i++) {
                    if (cities.get(i).city_name.equals(cityName)) {
                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }
                }
                // Checks run in this order and only the first failure shows a tooltip; the area
                // and address fields are not required.
                if (cityValid.equals("0")){
                    new Tooltip.Builder(cityField).setText("Select City from Given Cities").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if(locationNameField.getText().toString().equals("")){
                    new Tooltip.Builder(locationNameField).setText("Place is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                }
                else if(cityField.getText().toString().equals("")){
                    new Tooltip.Builder(cityField).setText("City is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (latField.getText().toString().equals("")) {
                    new Tooltip.Builder(latField).setText("Lat is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (lngField.getText().toString().equals("")) {
                    new Tooltip.Builder(lngField).setText("Lng is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else {
                    // Offline, the form is written to the database here; online, it goes to
                    // updateLocation and the screen waits for the tag "1" reply.
                    if (!Utilss.IsInternetAvailable(DealerLocationEditActivity.this)){
                        String lat = latField.getText().toString();
                        String lng = lngField.getText().toString();
                        String loc_add = addressField.getText().toString();
                        String loctext = locationNameField.getText().toString();
                        String area = areaField.getText().toString();
                        // The stored city is cityId from the name match above, not the typed text.
                        String city = cityId;
                        String locid = locId;
                        String dealer_id = PrefsManager.read("DealerId","");
                        Boolean createLocation = false;
                        // This result is overwritten by the next call, so only
                        // addEditDealerLocation's result decides whether the screen closes.
                        createLocation = dbHelper.updateDealerLocation(lat,lng,loc_add,loctext,area,city,locid,dealer_id);
                        String mCurrentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // Date and time are joined with no separator, in the form
                        // "yyyy-MM-ddHH:mm:ss".
                        String synCD = currentDate + mCurrentTime;
                        String f_type = "dealer";
                        String loc_type = "2";
                        // Records the edit with type "dealer", location type "2" and the timestamp
                        // synCD, the same f_type and loctype values that updateLocation sends to
                        // the server.
                        createLocation = dbHelper.addEditDealerLocation(lat,lng,loc_add,loctext,area,f_type,loc_type,city,dealer_id,synCD,locid);
                        // On false, no message is shown and the form stays open.
                        if (createLocation) {
                            Utilss.showSuccessToast("Dealer Location Updated");
                            Intent intent = new Intent(DealerLocationEditActivity.this, DealerListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }else updateLocation();
                }
            }
        });
    }
    /**
     * Looks up the search text and takes only the first match. It centres the map there at zoom 16
     * with a marker titled by the address, and stores the coordinates and address line for the
     * dialog's Add. An IOException from the geocoder leaves the list empty, so nothing changes and
     * no message appears.
     */
    private void geoLocate() {
        String searchText = locationSearch.getText().toString();
        Geocoder geocoder = new Geocoder(DealerLocationEditActivity.this);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchText, 1);
        } catch (IOException e) {
        }
        if (list.size() > 0) {
            Address address = list.get(0);
            moveCamera(new LatLng(address.getLatitude(),address.getLongitude()),16f,address.getAddressLine(0));
            addressLine = address.getAddressLine(0);
            latitudeText = String.valueOf(address.getLatitude());
            longitudeText = String.valueOf(address.getLongitude());
            addressText = addressLine;
        }

    }

    /**
     * Requests every dealer with its locations for the organisation. The reply comes back under
     * tag "10", where onSuccess picks out the edited location; the shared progress dialog is shown
     * first.
     */
    private void getDealerList(){
        dialog.show();
        Map<String, String> dealerListParam = new HashMap<>();
        dealerListParam.put("process","DEALER_PROC_LIST");
        dealerListParam.put("userid",userId);
        dealerListParam.put("plattype",Constant.plattype);
        dealerListParam.put("whichapp", Constant.whichapp);
        dealerListParam.put("org_id",PrefsManager.read("orgid",""));
        NetworkManager networkManager = new NetworkManager(this, this, "10", Constant.HomeUrl, dealerListParam, userToken);
    }

    /**
     * Reverse-geocodes a tapped point. The coordinate strings are always updated. The address
     * fields and the search box change only when online and the geocoder returns a result;
     * otherwise addressText takes whatever addressLine held from an earlier lookup, or null if
     * there was none. An IOException is logged, and the coordinate strings already set are kept.
     */
    private void loc(double latitude, double longitude){
        Geocoder geocoder;
        latitudeText = String.valueOf(latitude);
        longitudeText = String.valueOf(longitude);
        try {
            geocoder = new Geocoder(DealerLocationEditActivity.this);
            if (Utilss.IsInternetAvailable(this)) {
                List<Address> list = geocoder.getFromLocation(
                        latitude, longitude, 1);
                if (list != null && !list.isEmpty()) {
                    country = list.get(0).getCountryName();
                    locality = list.get(0).getLocality();
                    featureName = list.get(0).getFeatureName();
                    addressLine = list.get(0).getAddressLine(0);
                    adminArea = list.get(0).getAdminArea();
                    locationSearch.setText(addressLine);
                }
            }
            addressText = addressLine;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the camera instantly, unlike the animated moves elsewhere. It adds a marker without
     * clearing earlier ones, so repeated searches leave several markers.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title);
        googleMap.addMarker(markerOptions);
    }

    /**
     * Opens the full-screen map dialog. The dialog cannot be cancelled and closes only through its
     * arrow or its Add button, each of which also removes the map fragment from the activity's
     * fragment manager.
     */
    private void showMap() {

        final View layout = LayoutInflater.from(this).inflate(R.layout.map, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.FullScreenDialogStyle);
        builder.setView(layout);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        locationSearch = layout.findViewById(R.id.locMap);
        addMapButton = layout.findViewById(R.id.addMap);
        // The fragment is found by id through the activity's fragment manager and asked for the
        // map twice. The first request goes to this activity's onMapReady, which wires taps and
        // the recentre button; the second goes to the callback below.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                MapsInitializer.initialize(DealerLocationEditActivity.this);
                googleMap = mMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Without either location permission, this callback stops before enabling the
                // my-location layer and before centring on the saved position.
                if (ActivityCompat.checkSelfPermission(DealerLocationEditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DealerLocationEditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                // Centres on the position saved under "lat" and "lng" at zoom 16 when one exists;
                // clear removes any markers already on the map.
                if (googleMap != null && !PrefsManager.read("lat","").equals("")) {
                    LatLng savedLatLng = new LatLng(Double.parseDouble(PrefsManager.read("lat","")), Double.parseDouble(PrefsManager.read("lng","")));
                    googleMap.clear();
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(savedLatLng,16);
                    googleMap.animateCamera(center);
                }
            }
        });
        // A new client is built only when there is none. enableAutoManage
        // ties its connection to this activity's lifecycle, and connection failures reach
        // onConnectionFailed.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient
                        .Builder(DealerLocationEditActivity.this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(this, this)
                        .build();
            /* AutoCompletePlacesBar */
                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient, LAT_LNG_BOUNDS, null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // If building the client threw, placeAdapter is still null and the search box gets no
        // suggestions.
        locationSearch.setAdapter(placeAdapter);

        updateLocButton = layout.findViewById(R.id.updateloc);
        searchMapView = layout.findViewById(R.id.searchMap);
        searchMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search puts an error on the box instead of geocoding.
                if (locationSearch.getText().toString().equals("")){
                    locationSearch.setError("Enter Place");
                }else {
                    geoLocate();
                }
            }
        });
        ImageView arrowButton = layout.findViewById(R.id.arrow);
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (mapFragment!=null){
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });
        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the last picked or searched coordinates into the form. The address is
                // copied only when online, matching the address field being reachable only through
                // the map then. It also resets locStatus and points locId at the edited location
                // again.
                latField.setText(latitudeText);
                lngField.setText(longitudeText);
                if (Utilss.IsInternetAvailable(DealerLocationEditActivity.this)) {
                    addressField.setText(addressText);
                }
                locStatus = "0";
                locId = editLocId;
                alertDialog.dismiss();
                if (mapFragment!=null){
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });
        alertDialog.show();
    }


    /**
     * Connection failures of the Play services client arrive here and are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Turns on the my-location layer only when a location permission is granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        MapsInitializer.initialize(this);
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // Without a saved "lat" and "lng" there is no saved position, so the recentre button is
        // left unwired.
        String lat = PrefsManager.read("lat","");
        String lng = PrefsManager.read("lng","");
        if (!lat.equals("") && !lng.equals("")) {
            Double dlat=Double.valueOf(lat);
            Double dlng=Double.valueOf(lng);
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(dlat, dlng)).title("My Loc");
            LatLng maLoc = new LatLng(dlat,dlng);
            // The button recentres, with animation at zoom 16, on the saved position read when the
            // map became ready.
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(maLoc, 16);
                    googleMap.animateCamera(center);
                }
            });
        }
        // Each tap reverse-geocodes the point through loc, so the marker's title and snippet use
        // this point's locality, country and addressLine when the lookup succeeds and the previous
        // values otherwise. The map is cleared before the marker is added, leaving only the latest
        // tap marked.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng pos) {
                latitude = pos.latitude;
                longitude = pos.longitude;
                loc(latitude, longitude);
                MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude)).title(locality + " , " + country).snippet(addressLine);
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(pos, 16);
                googleMap.animateCamera(center);
                if (googleMap != null){
                    googleMap.clear();
                }
                googleMap.addMarker(options);
            }
        });
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // The shared dialog is dismissed before the tag is checked, for every reply.
        dialog.dismiss();
        Log.e("DocLocAddRes", response.toString());
        // Tag "10" carries the dealer list. Every location of every dealer is compared with
        // editLocId, and the match fills the form and sets locId and cityId. Setting the city text
        // also updates cityName through the watcher. dealerId ends up as the last dealer in the
        // array, whether or not it held the match.
        if (tag.equals("10")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dealerId = jsonObject.getString("dealer_id");
                        JSONArray jsonLocArray = jsonObject.getJSONArray("locations");
                        for (int j = 0; j < jsonLocArray.length(); j++) {
                            JSONObject locationObject = (JSONObject) jsonLocArray.get(j);
                            // getString throws JSONException when a key is missing, which ends the
                            // whole scan; any fields already set stay.
                            if (editLocId.equals(locationObject.getString("loc_id"))){
                                locId = locationObject.getString("loc_id");
                                cityId = locationObject.getString("loc_city");
                                locationNameField.setText(locationObject.getString("loctext"));
                                addressField.setText(locationObject.getString("locdesc"));
                                cityField.setText(locationObject.getString("loc_city_name"));
                                areaField.setText(locationObject.getString("loc_area"));
                                latField.setText(locationObject.getString("loclat"));
                                lngField.setText(locationObject.getString("loclon"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Tag "100" carries the city list, which replaces cities and the suggestion adapter. A
        // JSON error partway through keeps the cities parsed so far and still sets the adapter.
        // Any other rescode shows the server message as a toast and leaves cities unchanged.
        if (tag.equals("100")){
            try {
                if (response.getString("rescode").equals("1")) {
                    cities = new ArrayList<>();
                    try {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AllCitiesModel model = new AllCitiesModel();
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            model.city_id = jsonObject.getString("city_id");
                            model.city_name = jsonObject.getString("city_name");
                            cities.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    citiesAdapter = new CitiesCustomAdapter(this, cities);
                    cityField.setAdapter(citiesAdapter);
                } else {
                    Toast.makeText(this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tag.equals("1")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    startActivity(new Intent(this, DealerListActivity.class));
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String meassge, String tag) {
        // A failed request of any tag ends in an error dialog with the given message, and the form
        // keeps its values.
        dialog.dismiss();
        Utilss.showErrorDialog(DealerLocationEditActivity.this,meassge);
    }
    /**
     * Requests the full city list; onSuccess handles the reply under tag "100".
     */
    void fetchAllCities() {
        dialog.show();
        Map<String, String> allCities = new HashMap<>();
        allCities.put("process", "LIST_ALL_CITIES");
        allCities.put("userid", userId);
        allCities.put("plattype", Constant.plattype);
        NetworkManager networkManager = new NetworkManager(this, this, "100", Constant.HomeUrl, allCities, userToken);
    }

    /**
     * Sends the form as shown. loc_city comes from cityId and loc_id from locId, the edited
     * location. Tag "1" routes the reply.
     */
    void updateLocation() {
        dialog.show();
        Map<String, String> updateLocationMap = new HashMap<>();
        updateLocationMap.put("process", "DEALER_PROC_UPDATE_LOC_BY_LOCID");
        updateLocationMap.put("userid", userId);
        updateLocationMap.put("plattype", Constant.plattype);
        // member_id and dealer_id come from preferences, not from the dealer list reply, so the
        // dealerId set in onSuccess plays no part in the update.
        updateLocationMap.put("member_id", PrefsManager.read("org_member_id", ""));
        updateLocationMap.put("org_id", orgId);
        updateLocationMap.put("lat", latField.getText().toString());
        updateLocationMap.put("lon", lngField.getText().toString());
        updateLocationMap.put("locdesc", addressField.getText().toString());
        updateLocationMap.put("loctext", locationNameField.getText().toString());
        updateLocationMap.put("loc_area", areaField.getText().toString());
        updateLocationMap.put("f_type", "dealer");
        updateLocationMap.put("loctype", "2");
        updateLocationMap.put("loc_city", cityId);
        updateLocationMap.put("dealer_id",PrefsManager.read("DealerId",""));
        updateLocationMap.put("loc_id",locId);
        NetworkManager networkManager = new NetworkManager(this, this, "1", Constant.HomeUrl, updateLocationMap, userToken);
    }

    /**
     * Reads the cached cities. An empty table leaves cities and the adapter as they were, which at
     * start means null and no suggestions.
     */
    public void getAllCitiesFromDB(){
        ArrayList<AllCitiesModel> dataAll = new ArrayList<>();
        dataAll = dbHelper.getAllCities();
        if (!dataAll.isEmpty()){
            cities = new ArrayList<>();
            cities.addAll(dataAll);
            citiesAdapter = new CitiesCustomAdapter(this,cities);
            cityField.setAdapter(citiesAdapter);
        }
    }
    /**
     * Offline counterpart of the tag "10" handling: it reads the rows for editLocId and fills the
     * form, with the last row winning when there are several. An empty result leaves the form
     * blank and locId and cityId unset.
     */
    public void getDealerListFromDB(){
        ArrayList<DealerLocationModel> dataAll = new ArrayList<>();
        dataAll  = dbHelper.getDealerLocationListByLocID(editLocId);
        if (!dataAll.isEmpty()){
            for (int j = 0; j < dataAll.size(); j++) {
                locId = dataAll.get(j).loc_id;
                cityId = dataAll.get(j).loc_city;
                locationNameField.setText(dataAll.get(j).loctext);
                addressField.setText(dataAll.get(j).locdesc);
                cityField.setText(dataAll.get(j).loc_city_name);
                areaField.setText(dataAll.get(j).loc_area);
                latField.setText(dataAll.get(j).loclat);
                lngField.setText(dataAll.get(j).loclon);
            }
        }
    }
}
