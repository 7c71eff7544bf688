/*
 * Lets the user edit one doctor location passed in through the intent, then saves it to the server
 * when online or to the local database when offline. onCreate prefills the form from the
 * DoctorLocationModel, loads the city and location suggestion lists through NetworkManager or
 * DataBaseHelper, and wires the buttons. Server replies come back through onSuccess or onFailure,
 * routed by the tag string each request was sent with. The address field and location image open a
 * full-screen map dialog, where a search or a map tap fills the shared lat, lng and fullAddress
 * fields; the dialog's add button copies those into the form. Picking an existing location from
 * the name dropdown locks the form and sets existingLoc, and the refresh button restores the
 * intent's values.
 */
package com.vallavik.stpharma.Activities.Doctor;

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
import android.widget.RadioButton;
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
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.DoctorLocationModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map-ready callback, Play services connection-failure listener and NetworkManager
 * response listener, so every request in this class passes this as the listener and every reply
 * lands in onSuccess or onFailure below.
 */
public class DoctorLocationEditActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResponseListner {

    /**
     * Fixed bounds handed to PlaceAutocompleteAdapter when the Places client is built in showMap.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    /**
     * Start from the intent's model, then are overwritten at save time from the radio buttons:
     * personal gives the doctor id from prefs and "doctor", shared gives two empty strings.
     */
    String fKey, fType;
    GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placeAdapter;
    GoogleMap map;
    /**
     * Last point tapped on the map, set in the map click listener just before loc is called with
     * it.
     */
    double latitude, longitude;
    /**
     * Filled by loc from the first reverse-geocoding result; address is also set by geoLocate.
     * When a lookup finds nothing they keep their previous values, which are null before the first
     * match.
     */
    String country, locality, address, adminArea, featureName;
    /**
     * Text form of the chosen point, set by geoLocate or loc; the map dialog's add button copies
     * them into latField and lngField. They stay null until a search or tap succeeds.
     */
    String lat, lng;
    String fullAddress;
    AutoCompleteTextView placeSearchField;
    Button addMapButton;
    ImageView searchMapButton;
    MapFragment mapFragment;
    /**
     * Server id sent with the update. It starts as the intent's id, is replaced by the picked
     * location's id when a dropdown entry is chosen, and is restored by the refresh button.
     */
    String locId;
    DoctorLocationModel doctorLocationModel;
    ImageView refreshButton, updateLocButton;
    private ProgressDialog dialog;
    DataBaseHelper dbHelper;
    AutoCompleteTextView locationNameField, cityField;
    EditText addressField, areaField, latField, lngField;
    ImageView locationImage;
    RadioButton personalRadio, sharedRadio;
    Button addButton;
    String userId, userToken;
    String orgId, cityId, cityName;
    /**
     * The list the save check scans to validate cityName. Offline it is filled from the database;
     * online a server reply replaces it with a new list.
     */
    ArrayList<AllCitiesModel> cities = new ArrayList<>();
    CitiesCustomAdapter citiesAdapter = null;
    /**
     * "2" for personal and "1" for shared, computed at save time from the radio buttons; the
     * intent model uses words such as "PRIVATE" instead.
     */
    String locType = null;
    /**
     * "1" while a location picked from the name dropdown is locked into the form, "0" otherwise;
     * it is stored with the offline save.
     */
    String existingLoc = "0";
    ArrayList<AllLocationsModel> locations = new ArrayList<>();
    AllLocationsCustomAdapter locationsAdapter = null;
    /**
     * Recomputed from scratch on every save tap, so an earlier successful match does not carry
     * over.
     */
    String cityValid = "0";

    /**
     * Registered through enableAutoManage in showMap; the body is empty, so connection failures
     * are not reported to the user.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Forward-geocodes the search text, asking for at most one match. On a match it moves the
     * camera to zoom 16 with a marker, shows the address in a toast and stores the address and
     * coordinates that the add button later copies. When nothing matches or the lookup throws, no
     * field changes.
     */
    private void geoLocate() {
        String locSearch = placeSearchField.getText().toString();
        Geocoder geocoder = new Geocoder(this);
        // Starts as an empty list so the size check below still works when the lookup throws and
        // the assignment is skipped.
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(locSearch, 1);
        } catch (IOException e) {
        }
        if (list.size() > 0) {
            Address address = list.get(0);

            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), 16F, address.getAddressLine(0));
            String addr = address.getAddressLine(0);
            Toast.makeText(this, addr + "", Toast.LENGTH_SHORT).show();

            // this. is needed because the local Address variable named address shadows the String
            // field.
            this.address = addr;
            lat = String.valueOf(address.getLatitude());
            lng = String.valueOf(address.getLongitude());
            fullAddress = addr;
        }
    }

    /**
     * Reverse-geocodes a tapped point. lat and lng are set first, so they hold the tapped point
     * even when the lookup is skipped or fails. The geocoder is asked only when Utilss reports
     * internet; with no match, address keeps its earlier value and fullAddress is set to that. An
     * IOException jumps to the catch and skips the fullAddress assignment.
     */
    private void loc(double sLatitude, double sLongitude) {
        lat = String.valueOf(sLatitude);
        lng = String.valueOf(sLongitude);
        try {
            Geocoder geocoder = new Geocoder(this);
            if (Utilss.IsInternetAvailable(this) == true) {
                List<Address> addresses = geocoder.getFromLocation(sLatitude, sLongitude, 1);

                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    address = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    // Writing the found address into the search field shows the tapped place in
                    // the dialog's search box.
                    placeSearchField.setText(address);
                }
            }

            fullAddress = address;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps the camera without animation to the point at the given zoom and adds a titled marker.
     * Earlier markers are not cleared, so repeated searches leave each marker on the map. map must
     * already be set by one of the map-ready callbacks.
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title);
        map.addMarker(options);
    }

    /**
     * Inflates R.layout.map into a non-cancelable full-screen dialog, looks up its MapFragment in
     * the activity's fragment manager and registers two map-ready callbacks: the activity's
     * onMapReady, which sets up tap handling and the re-centre button, and the anonymous one
     * below, which centres on the saved position. The dialog closes only through the arrow or the
     * add button, and both remove the map fragment after dismissing.
     */
    private void showMap() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.map, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullScreenDialogStyle);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        placeSearchField = (AutoCompleteTextView) dialogView.findViewById(R.id.locMap);
        addMapButton = (Button) dialogView.findViewById(R.id.addMap);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapsInitializer.initialize(DoctorLocationEditActivity.this);

                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Returns early only when both fine and coarse permissions are denied; with either
                // one granted it enables the my-location layer and hides the my-location button,
                // toolbar and zoom controls.
                if (ActivityCompat.checkSelfPermission(DoctorLocationEditActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(DoctorLocationEditActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                {
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(false);
                    map.getUiSettings().setMapToolbarEnabled(false);
                    map.getUiSettings().setZoomControlsEnabled(false);

                    // Centres on the saved position from prefs at zoom 16, clearing the map first.
                    // Only the "lat" pref is checked for emptiness before both "lat" and "lng" are
                    // parsed.
                    if (map != null && !PrefsManager.read("lat", "").equals("")) {
                        LatLng myloc = new LatLng(Double.parseDouble(PrefsManager.read("lat", "")), Double.parseDouble(PrefsManager.read("lng", "")));
                        map.clear();
                        CameraUpdate cameraUpdate = CameraUpdateFactory
                                .newLatLngZoom(myloc, 16f);
                        map.animateCamera(cameraUpdate);
                    }
                }
            }
        });

        // A new client is built only when there is none. enableAutoManage
        // ties its connect and disconnect to this activity. The catch lets the dialog still open
        // if building fails.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient
                        .Builder(this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(this, this)
                        .build();

                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient, LAT_LNG_BOUNDS, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If building the client threw, placeAdapter is still null and the search field gets no
        // suggestions. On later calls apiClient already exists, so the adapter from the first
        // build is attached to the newly inflated field.
        placeSearchField.setAdapter(placeAdapter);

        searchMapButton = (ImageView) dialogView.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty search shows an inline error on the field instead of calling the
                // geocoder.
                if (placeSearchField.getText().toString().equals("")) {
                    placeSearchField.setError("Enter Place");
                } else {
                    geoLocate();
                }
            }
        });

        // Only looked up here; its click listener is attached in onMapReady, and only when a saved
        // position exists in prefs.
        updateLocButton = (ImageView) dialogView.findViewById(R.id.updateloc);
        ImageView arrow = (ImageView) dialogView.findViewById(R.id.arrow);
        // Closes the dialog without copying anything into the form, so the form keeps its earlier
        // values.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        // Copies the chosen coordinates into the form. The address is copied only when online,
        // which matches the address field being filled from the map only while online.
        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                latField.setText(lat);
                lngField.setText(lng);
                if (Utilss.IsInternetAvailable(DoctorLocationEditActivity.this) == true) {
                    addressField.setText(fullAddress);
                }
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Shows the progress dialog and requests the organisation's locations with tag "11"; the "11"
     * branch of onSuccess parses the reply into locations and the name dropdown. team_id is always
     * sent as "0".
     */
    void loadLocationsByOrgId() {
        dialog.show();
        Map map = new HashMap();
        map.put("process", "LOC_PROC_GET_LOC_BY_ORGID");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("team_id", "0");
        map.put("org_id", orgId);

        // Constructing NetworkManager starts the request; the reply reaches onSuccess or onFailure
        // carrying the tag passed here, and both dismiss the progress dialog.
        new NetworkManager(this, this, "11", Constant.HomeUrl, map, userToken);
    }

    /**
     * Requests every city with tag "100"; the "100" branch of onSuccess builds the city dropdown
     * and the list used by the save check.
     */
    void loadAllCities() {
        dialog.show();
        Map map = new HashMap();
        map.put("process", "LIST_ALL_CITIES");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);

        new NetworkManager(this, this, "100", Constant.HomeUrl, map, userToken);
    }

    /**
     * Derives fKey, fType and locType from the radio buttons, copies the form fields into the
     * request and sends it with tag "1". If neither radio were checked those three would keep
     * earlier values, but the save handler blocks that case with "Select Type" before calling
     * here.
     */
    void updateLocation() {
        if (personalRadio.isChecked()) {
            fKey = PrefsManager.read("Edit_Doctor_id", "");
            fType = "doctor";
            locType = "2";
        } else if (sharedRadio.isChecked()) {
            fKey = "";
            fType = "";
            locType = "1";
        }
        dialog.show();
        Map map = new HashMap();
        map.put("process", "LOC_PROC_UPDATE_LOC_BY_LOCID");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("loctype", locType);
        map.put("lat", latField.getText().toString());
        map.put("lon", lngField.getText().toString());
        // Either the intent's id or, after a dropdown pick, the id of the picked location.
        map.put("loc_id", locId);
        map.put("locdesc", addressField.getText().toString());
        map.put("loctext", locationNameField.getText().toString());
        map.put("f_type", fType);
        map.put("f_key", fKey);
        map.put("loc_area", areaField.getText().toString());
        // Just before this call the save check sets cityId to the id of the city whose name
        // matched cityName.
        map.put("loc_city", cityId);

        new NetworkManager(this, this, "1", Constant.HomeUrl, map, userToken);
    }

    /**
     * Offline source for the city dropdown. Database rows are appended to cities and a new adapter
     * is attached; when the database returns an empty list no adapter is set and cities stays
     * empty, so every save then fails the city check.
     */
    public void getAllCitiesFromDB() {
        ArrayList<AllCitiesModel> list = new ArrayList<>();
        list = dbHelper.getAllCities();
        if (!list.isEmpty()) {
            cities.addAll(list);
            citiesAdapter = new CitiesCustomAdapter(this, cities);
            cityField.setAdapter(citiesAdapter);
        }
    }

    /**
     * Offline source for the name dropdown; rows are appended to locations and an adapter is
     * attached only when the database returns at least one.
     */
    public void getAllLocationFromDB() {
        ArrayList<AllLocationsModel> list = new ArrayList<>();
        list = dbHelper.getAllLocationsByOrgId();
        if (!list.isEmpty()) {
            locations.addAll(list);
            locationsAdapter = new AllLocationsCustomAdapter(this, locations);
            locationNameField.setAdapter(locationsAdapter);
        }
    }

    /**
     * Order matters here: views are found before the intent prefill, and the prefill runs before
     * the city text watcher is attached, which is why cityName is set directly from the model
     * rather than through the watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_location_edit);

        dbHelper = new DataBaseHelper(this);

        // The toolbar arrow runs the normal back handling and then finishes the activity.
        ImageView imageView = (ImageView) findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText("Location Edit");

        // One progress dialog is shared by every request; it is non-cancelable, so the screen
        // waits until onSuccess or onFailure dismisses it.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");

        locationNameField = (AutoCompleteTextView) findViewById(R.id.locationName_RT);
        cityField = (AutoCompleteTextView) findViewById(R.id.city_ET);
        addressField = (EditText) findViewById(R.id.locationAddress_ET);
        areaField = (EditText) findViewById(R.id.area_ET);
        latField = (EditText) findViewById(R.id.Lat_TV);
        lngField = (EditText) findViewById(R.id.Lng_TV);
        locationImage = (ImageView) findViewById(R.id.locationImageView);
        personalRadio = (RadioButton) findViewById(R.id.personalRB);
        sharedRadio = (RadioButton) findViewById(R.id.sharedRB);

        // Online, the address field cannot take focus, so it cannot be typed into and a tap opens
        // the map instead. Offline it stays editable and the tap handler does nothing.
        if (Utilss.IsInternetAvailable(this) == true) {
            addressField.setFocusable(false);
        }

        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilss.IsInternetAvailable(DoctorLocationEditActivity.this)) {
                    showMap();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The "OBJ" extra must hold a DoctorLocationModel; its fields are read below without
            // null checks.
            doctorLocationModel = (DoctorLocationModel) intent.getSerializableExtra("OBJ");
            title.setText(doctorLocationModel.loctext + " Edit");
            locId = doctorLocationModel.loc_id;
            fType = doctorLocationModel.f_type;
            fKey = doctorLocationModel.f_key;
            // cityId comes from loc_city and cityName from loc_city_name; on save, cityId is
            // replaced by the id of the city that cityName matches.
            cityId = doctorLocationModel.loc_city;

            // Any loctype other than "PRIVATE" selects the shared radio.
            if (doctorLocationModel.loctype.equals("PRIVATE")) {
                personalRadio.setChecked(true);
            } else {
                sharedRadio.setChecked(true);
            }

            locationNameField.setText(doctorLocationModel.loctext);
            areaField.setText(doctorLocationModel.loc_area);
            latField.setText(doctorLocationModel.loclat);
            lngField.setText(doctorLocationModel.loclon);
            addressField.setText(doctorLocationModel.locdesc);
            cityField.setText(doctorLocationModel.loc_city_name);
            cityName = doctorLocationModel.loc_city_name;
        }

        addButton = (Button) findViewById(R.id.addBtn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" is personal, "2" shared and "3" neither; only "3" is tested later, to block
                // the save.
                String pSelected = "";
                if (personalRadio.isChecked()) {
                    pSelected = "1";
                } else if (sharedRadio.isChecked()) {
                    pSelected = "2";
                } else {
                    pSelected = "3";
                }

                // cityName starts as the prefilled city from the intent block and is then updated
                // by the text watcher and the dropdown listener, both attached further down. Each
                // save checks it again and takes the matched city's id.
                int cSize = cities.size();
                cityValid = "0";
                // The loop does not stop at the first hit. Example: cities holds ("7", "Pune") and
                // cityName is "Pune", so cityValid becomes "1" and cityId "7"; with two cities
                // named "Pune" the id of the later one wins. equals is case-sensitive, so "pune"
                // fails.
                for (int i = 0; i < cSize; i++) {
                    if (cities.get(i).city_name.equals(cityName)) {
                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }
                }

                // The checks run in this order and only the first failure shows a tooltip, which
                // closes when tapped; nothing is sent until all pass.
                if (cityValid.equals("0")) {
                    new Tooltip.Builder(cityField).setText("Select City from Given Cities").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (locationNameField.getText().toString().equals("")) {
                    new Tooltip.Builder(locationNameField).setText("Name is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (cityField.getText().toString().equals("")) {
                    new Tooltip.Builder(cityField).setText("City is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (latField.getText().toString().equals("")) {
                    new Tooltip.Builder(latField).setText("Lat is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else if (lngField.getText().toString().equals("")) {
                    new Tooltip.Builder(lngField).setText("Lng is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                } else {
                    // The type check runs only after every field check passes.
                    if (pSelected.equals("3")) {
                        Utilss.showErrorDialog(DoctorLocationEditActivity.this, "Select Type");
                    } else {
                        // Online saves go to the server and finish in the "1" branch of onSuccess;
                        // offline saves go to the local database below.
                        if (Utilss.IsInternetAvailable(DoctorLocationEditActivity.this) == true) {
                            updateLocation();
                        } else {
                            // Offline: store the edited location in the local database
                            if (personalRadio.isChecked()) {
                                // Same derivation as in updateLocation, repeated because this path
                                // does not call that method.
                                fKey = PrefsManager.read("Edit_Doctor_id", "");
                                fType = "doctor";
                                locType = "2";
                            } else if (sharedRadio.isChecked()) {
                                fKey = "";
                                fType = "";
                                locType = "1";
                            }

                            ArrayList<LocationModel> locationModelArrayList = new ArrayList<>();
                            LocationModel locationModel = new LocationModel();

                            locationModel.loclat = latField.getText().toString();
                            locationModel.locdesc = addressField.getText().toString();
                            locationModel.loctext = locationNameField.getText().toString();
                            locationModel.loctype = locType;
                            locationModel.loclon = lngField.getText().toString();
                            // The member id from prefs is stored with the offline row; the online
                            // request does not send it.
                            locationModel.mem_id = PrefsManager.read("org_member_id", "");
                            locationModel.f_type = fType;
                            locationModel.f_key = fKey;
                            locationModel.loc_area = areaField.getText().toString();
                            locationModel.org_id = orgId;
                            locationModel.loc_city = cityId;
                            // "1" when the row was picked from the name dropdown, so the stored
                            // row carries whether an existing location was chosen.
                            locationModel.existing_loc = existingLoc;
                            locationModel.loc_id = locId;

                            locationModelArrayList.add(locationModel);

                            Boolean locFlag = false;
                            // The edit is stored locally along with existing_loc and loc_id. The
                            // screen goes to DoctorActivity only when the database call reports
                            // success; otherwise it stays open with an error.
                            locFlag = dbHelper.addUpdateDoctorsLocation(locationModel);
                            if (locFlag) {
                                Intent intentBack = new Intent(DoctorLocationEditActivity.this, DoctorActivity.class);
                                startActivity(intentBack);
                                finish();
                            } else {
                                Utilss.showErrorDialog(DoctorLocationEditActivity.this, "Location not saved");
                            }
                        }
                    }
                }
            }
        });

        // Online, both lists come from the server and share the progress dialog, which each reply
        // dismisses; offline, both come from the local database without showing it.
        if (Utilss.IsInternetAvailable(this) == true) {
            loadAllCities();
            loadLocationsByOrgId();
        } else {
            getAllCitiesFromDB();
            getAllLocationFromDB();
        }

        // Picking a city sets both the name and the id. The save check still re-matches cityName
        // against cities and takes the id from that match.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item instanceof AllCitiesModel) {
                    AllCitiesModel model = (AllCitiesModel) item;
                    cityName = model.city_name;
                    cityId = model.city_id;
                }
            }
        });

        // Every text change, typed or set in code, copies the field text into cityName, so a typed
        // name passes the save check only if it equals a listed city_name exactly. The dropdown
        // pick and the refresh button also reach cityName through this watcher.
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Unlike the address field, the location image opens the map whether or not there is
        // internet.
        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });

        refreshButton = (ImageView) findViewById(R.id.refreshBtn);
        // Picking an existing location copies its fields into the form, disables name, address,
        // latitude and longitude, and shows only the radio for its type: "GLOBAL" keeps shared,
        // anything else keeps personal. It also sets existingLoc to "1", locId to the picked id,
        // cityId to its city_id and shows the refresh button.
        locationNameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item instanceof AllLocationsModel) {
                    AllLocationsModel model = (AllLocationsModel) item;

                    addressField.setText(model.locdesc);
                    // The city field gets loc_city here, and the text watcher copies that text
                    // into cityName for the save check.
                    cityField.setText(model.loc_city);
                    areaField.setText(model.loc_area);
                    latField.setText(model.loclat);
                    lngField.setText(model.loclon);
                    locationNameField.setEnabled(false);
                    addressField.setEnabled(false);
                    latField.setEnabled(false);
                    lngField.setEnabled(false);
                    personalRadio.setVisibility(View.VISIBLE);
                    sharedRadio.setVisibility(View.VISIBLE);
                    existingLoc = "1";
                    locId = model.loc_id;
                    refreshButton.setVisibility(View.VISIBLE);

                    if (model.loctype.equals("GLOBAL")) {
                        sharedRadio.setChecked(true);
                        personalRadio.setVisibility(View.GONE);
                    } else {
                        personalRadio.setChecked(true);
                        sharedRadio.setVisibility(View.GONE);
                    }
                    cityId = model.city_id;
                }
            }
        });

        // Undoes a dropdown pick: re-enables the locked fields, shows both radios, resets
        // existingLoc to "0" and reloads every value from the intent's model, as onCreate did.
        // Setting cityField text updates cityName through the watcher.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                existingLoc = "0";
                refreshButton.setVisibility(View.GONE);
                personalRadio.setVisibility(View.VISIBLE);
                sharedRadio.setVisibility(View.VISIBLE);
                locationNameField.setEnabled(true);
                addressField.setEnabled(true);
                latField.setEnabled(true);
                lngField.setEnabled(true);
                Intent intent = getIntent();
                if (intent != null) {
                    doctorLocationModel = (DoctorLocationModel) intent.getSerializableExtra("OBJ");

                    locId = doctorLocationModel.loc_id;
                    fType = doctorLocationModel.f_type;
                    fKey = doctorLocationModel.f_key;
                    cityId = doctorLocationModel.loc_city;

                    if (doctorLocationModel.loctype.equals("PRIVATE")) {
                        personalRadio.setChecked(true);
                    } else {
                        sharedRadio.setChecked(true);
                    }

                    locationNameField.setText(doctorLocationModel.loctext);
                    areaField.setText(doctorLocationModel.loc_area);
                    latField.setText(doctorLocationModel.loclat);
                    lngField.setText(doctorLocationModel.loclon);
                    addressField.setText(doctorLocationModel.locdesc);
                    cityField.setText(doctorLocationModel.loc_city_name);
                }
            }
        });
    }

    /**
     * Registered from showMap through getMapAsync(this). The my-location layer is enabled only
     * when fine or coarse permission is granted, which is the check the lint suppression relies
     * on; the UI settings below apply either way.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(this);
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        // "lat" and "lng" in prefs are empty until the device's position is known; the
        // re-centre button is set up only once they hold numbers.
        String sLat = (PrefsManager.read("lat", ""));
        String sLng = (PrefsManager.read("lng", ""));

        // Example: prefs hold lat "12.5" and lng "77.1", so the re-centre button animates to
        // (12.5, 77.1) at zoom 16. With either pref empty the button gets no listener.
        if (!sLat.equals("") && !sLng.equals("")) {

            Double lat = Double.valueOf(sLat);
            Double lng = Double.valueOf(sLng);

            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .title("My Loc");

            // Captured as final, so the button returns to the position read when the map became
            // ready, not to later pref values.
            final LatLng latLng = new LatLng(lat, lng);

            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
                    map.animateCamera(cameraUpdate);
                }
            });
        }

        // A tap reverse-geocodes the point through loc, animates to it at zoom 16, clears the map
        // and adds one marker. Clearing before adding leaves only the newest tapped marker and
        // removes earlier search markers. The title uses the locality and country from this
        // lookup, or the previous values when the lookup did not run or found nothing.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                latitude = latLng.latitude;
                longitude = latLng.longitude;

                // The geocoder call inside loc is blocking, so the marker is built only after it
                // returns.
                loc(latitude, longitude);

                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(locality + " , " + country)
                        .snippet(address);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
                map.animateCamera(cameraUpdate);

                if (map != null) {
                    map.clear();
                }

                map.addMarker(options);
            }
        });
    }

    /**
     * Dismisses the progress dialog, logs the reply and dispatches on the tag given when the
     * request was sent. In each branch only a "rescode" of "1" counts as success; otherwise the
     * server's "message" is shown.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {
        dialog.dismiss();
        Log.e("DocLocEditRes", jsonObject.toString());
        if (tag.equals("100")) {
            try {
                JSONArray jsonArray;
                if (jsonObject.getString("rescode").equals("1")) {
                    // A new list replaces cities, so rows added earlier are dropped. If parsing
                    // throws partway, the cities read so far are still attached below.
                    cities = new ArrayList<>();
                    try {
                        jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AllCitiesModel model = new AllCitiesModel();

                            JSONObject o = (JSONObject) jsonArray.get(i);
                            model.city_id = o.getString("city_id");
                            model.city_name = o.getString("city_name");

                            cities.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    citiesAdapter = new CitiesCustomAdapter(this, cities);
                    cityField.setAdapter(citiesAdapter);
                } else {
                    Toast.makeText(this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("11")) {
            JSONArray jsonArray;
            try {
                if (jsonObject.getString("rescode").equals("1")) {
                    locations = new ArrayList<>();
                    try {
                        jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // "data" is an array of arrays and every inner array's objects are
                            // flattened into one list. Example: data [[a, b], [c]] gives locations
                            // a, b, c in that order.
                            JSONArray jsonArray1 = (JSONArray) jsonArray.get(i);
                            for (int ii = 0; ii < jsonArray1.length(); ii++) {
                                AllLocationsModel model = new AllLocationsModel();

                                JSONObject o = (JSONObject) jsonArray1.get(ii);
                                model.loc_id = o.getString("loc_id");
                                model.sub_id = o.getString("sub_id");
                                model.org_id = o.getString("org_id");
                                model.mem_id = o.getString("mem_id");
                                model.team_id = o.getString("team_id");
                                model.loclat = o.getString("loclat");
                                model.loclon = o.getString("loclon");
                                model.loctext = o.getString("loctext");
                                model.locdesc = o.getString("locdesc");
                                model.loctype = o.getString("loctype");
                                model.locsdt = o.getString("locsdt");
                                model.locudt = o.getString("locudt");
                                model.loc_city = o.getString("loc_city");
                                model.loc_area = o.getString("loc_area");
                                // city_id is read separately from loc_city; a dropdown pick uses
                                // city_id as cityId.
                                model.city_id = o.getString("city_id");

                                locations.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    locationsAdapter = new AllLocationsCustomAdapter(this, locations);
                    locationNameField.setAdapter(locationsAdapter);
                } else {
                    Toast.makeText(this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("1")) {
            try {
                if (jsonObject.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(jsonObject.getString("message"));
                    Intent intent = new Intent(this, DoctorSearchActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles every failed request the same way, whatever its tag: it dismisses the dialog and
     * shows the message. A failed list load therefore leaves that dropdown without suggestions,
     * because the local database is read only when offline at start.
     */
    @Override
    public void onFailure(String message, String tag) {
        dialog.dismiss();
        Utilss.showErrorDialog(this, message);
    }
}
