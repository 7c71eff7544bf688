/*
 * Lets a user attach a location to the doctor whose id arrives in the "doctorId" intent extra,
 * either by picking an already known location or by entering a new one through a form and a map
 * dialog. At creation the city and location suggestion lists come from the server when a
 * connection is available, and from the local DataBaseHelper otherwise. Server replies land in
 * onSuccess, which tells them apart by tag. The map dialog stages latText, lngText and addressText
 * through map taps or place searches, and its add button copies them into the form. The add button
 * validates the form, then either posts it to the server or, offline, stores it in the local
 * database, and on success both paths open DoctorActivity.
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
import com.vallavik.stpharma.Model.DoctorLocationAddModel;
import com.vallavik.stpharma.Model.LocationModel;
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
 * The activity is its own Places connection-failure listener, map-ready callback and network
 * response listener, so every request below passes this and all replies come back to onSuccess or
 * onFailure.
 */
public class DoctorLocationAddActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback,ResponseListner{

    /**
     * Places client, built on the first showMap call and reused afterwards; enableAutoManage ties
     * its connection to this activity's lifecycle.
     */
    GoogleApiClient apiClient;
    /**
     * Rectangle from latitude -40, longitude -168 to latitude 71, longitude 136, handed to
     * PlaceAutocompleteAdapter together with the client when the map search field gets its
     * adapter.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168),new LatLng(71, 136));
    PlaceAutocompleteAdapter placeAdapter;
    /**
     * Map instance assigned by both map-ready callbacks registered in showMap; moveCamera and the
     * tap handler draw on it.
     */
    GoogleMap map ;
    /**
     * Coordinates of the last tap on the map, passed to loc for reverse geocoding.
     */
    double latitude, longitude;
    /**
     * Details of the last reverse-geocoded point, set by loc; address is also overwritten by
     * geoLocate, and locality, country and address feed the marker title and snippet.
     */
    String address, country, locality;

    String featureName, adminArea;

    /**
     * These two views belong to the dialog inflated by showMap, so they are looked up again each
     * time the dialog opens.
     */
    AutoCompleteTextView mapSearchField;
    Button addMapButton;
    ImageView searchMapButton;
    /**
     * Removed from the activity's fragment manager whenever the map dialog is closed by its arrow
     * or its add button.
     */
    MapFragment mapFragment;

    ImageView refreshButton;
    ImageView updateLocButton;
    AutoCompleteTextView locationNameField;
    AutoCompleteTextView cityField;
    EditText addressField;
    EditText areaField;
    EditText latField;
    EditText lngField;
    ImageView mapImageView;
    RadioButton personalRadio;
    RadioButton sharedRadio;
    Button addButton;
    /**
     * Doctor the location is attached to, sent as doctor_id online and stored as doc_id offline.
     */
    String doctorId;

    DataBaseHelper dbHelper;
    private ProgressDialog dialog;

    /**
     * Session values read from PrefsManager in onCreate and sent with the server requests; orgId
     * also scopes the location list.
     */
    String userId;
    String userToken;
    String orgId;
    /**
     * Server id of the chosen city; a suggestion pick or a known-location pick sets it, but the
     * add button's match loop runs last and overrides them.
     */
    String cityId;

    /**
     * Text currently in the city field, kept in step by the text watcher; it holds "0" until the
     * field first changes.
     */
    String cityName = "0";
    /**
     * Server codes derived from the type radio buttons just before saving: personal gives locType
     * "2", fKey "1", fType "doctor"; shared gives locType "1", fKey "0" and the string "null" as
     * fType.
     */
    String locType;
    String fType;
    String fKey;

    /**
     * Cities behind the city suggestions and the add button's name check; onSuccess replaces the
     * list object, and the check reads this field, so it scans the latest list.
     */
    ArrayList<AllCitiesModel> cities = new ArrayList<>();
    CitiesCustomAdapter citiesAdapter = null;

    /**
     * Set to "1", with locId holding the server id, when the user picks a known location; the
     * refresh button and the map's add button set both back to "0". Both values go unchanged to
     * the server or the offline store.
     */
    String existingLoc = "0";
    String locId = "0";

    ArrayList<AllLocationsModel> locations = new ArrayList<>();
    AllLocationsCustomAdapter locationsAdapter = null;

    /**
     * Result of the city name check, "1" once the typed name equals a listed city.
     */
    String cityValid = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_location_add);


        ImageView toolbarLeft = findViewById(R.id.arrow);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();
            }
        });


        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Location Add");

        dbHelper = new DataBaseHelper(this);
        doctorId = getIntent().getStringExtra("doctorId");

        // One non-cancelable spinner shared by every request; each onSuccess and onFailure call
        // dismisses it, so with the two startup requests in flight the first reply hides it.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");

        locationNameField = findViewById(R.id.locationName_RT);
        cityField = findViewById(R.id.city_ET);
        addressField = findViewById(R.id.locationAddress_ET);
        areaField = findViewById(R.id.area_ET);
        latField = findViewById(R.id.Lat_TV);
        lngField = findViewById(R.id.Lng_TV);
        mapImageView = findViewById(R.id.locationImageView);

        personalRadio = findViewById(R.id.personalRB);
        sharedRadio = findViewById(R.id.sharedRB);
        refreshButton = findViewById(R.id.refreshBtn);
        addButton = findViewById(R.id.addBtn);

        // Online, both lists are requested from the server and filled in onSuccess; offline they
        // come from the local database, and an empty stored table leaves the field without an
        // adapter.
        if (Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)) {

            fetchCities();
            fetchLocations();

        }else{
            getAllCitiesFromDB();
            getAllLocationFromDB();
        }


        // Choosing a suggestion stores both the name and the id of the city.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Object item = parent.getItemAtPosition(position);

                if (item instanceof AllCitiesModel) {

                    AllCitiesModel city = (AllCitiesModel) item;

                    cityName = city.city_name;
                    cityId = city.city_id;

                }
            }
        });


        // Every edit, including a suggestion pick or the setText done when a known location is
        // picked, copies the field's text into cityName, which is what the add button validates.
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Online, the address field takes no keyboard focus, so a tap opens the map instead;
        // offline it stays editable and the tap does nothing, letting the address be typed.
        if (Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)) {

            addressField.setFocusable(false);

        }

        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)) {

                    showMap();
                }

            }
        });


        // The map icon opens the dialog even offline, unlike the address field.
        mapImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMap();

            }
        });

        // Picking a known location fills the form from its stored values and locks the name,
        // address and coordinate fields, so the save refers to that location by id instead of
        // creating a new one.
        locationNameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Object item = parent.getItemAtPosition(position);

                if (item instanceof AllLocationsModel) {

                    AllLocationsModel location = (AllLocationsModel) item;

                    addressField.setText(location.locdesc);
                    cityField.setText(location.loc_city);
                    areaField.setText(location.loc_area);
                    latField.setText(location.loclat);
                    lngField.setText(location.loclon);

                    locationNameField.setEnabled(false);
                    addressField.setEnabled(false);
                    latField.setEnabled(false);
                    lngField.setEnabled(false);

                    // Personal is hidden first and shown again only in the non-GLOBAL branch
                    // below: a GLOBAL location is shown as shared with personal hidden, any other
                    // as personal with shared hidden.
                    personalRadio.setVisibility(View.GONE);

                    existingLoc = "1";
                    locId = location.loc_id;

                    refreshButton.setVisibility(View.VISIBLE);

                    if(location.loctype.equals("GLOBAL")){

                        sharedRadio.setChecked(true);
                        personalRadio.setVisibility(View.GONE);


                    }else{

                        personalRadio.setChecked(true);
                        personalRadio.setVisibility(View.VISIBLE);
                        sharedRadio.setVisibility(View.GONE);

                    }


                    cityId = location.city_id;
                }
            }
        });



        // Undoes a known-location pick: clears and unlocks the form, shows both type buttons
        // unchecked and marks the next save as a new location.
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
                personalRadio.setVisibility(View.VISIBLE);
                sharedRadio.setVisibility(View.VISIBLE);

                personalRadio.setChecked(false);
                sharedRadio.setChecked(false);

                existingLoc = "0";
                locId = "0";

                refreshButton.setVisibility(View.GONE);


            }
        });

        // Validation stops at the first failure, in this order: the city text must equal a listed
        // city, then name, city, latitude and longitude must be non-empty, then a type button must
        // be checked.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is "1" for personal, "2" for shared and "3" when neither is checked;
                // only "3" is tested below, to block the save.
                String locTypeCode = "";

                if (personalRadio.isChecked()) {

                    locTypeCode = "1";

                } else if (sharedRadio.isChecked()) {

                    locTypeCode = "2";

                } else {

                    locTypeCode = "3";

                }

                int citySize=cities.size();

                cityValid = "0";
                // Exact, case-sensitive match of cityName against every listed city; the loop does
                // not break, so with duplicate names the last match sets cityId. For example, if
                // the field reads a name that the list holds with id 7, cityValid becomes "1" and
                // cityId "7".
                for (int i=0;i<citySize;i++){

                    if(cities.get(i).city_name.equals(cityName)){

                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }

                }

                if(cityValid.equals("0")){

                    new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();


                }else {
                    if (locationNameField.getText().toString().equals("")) {

                        new Tooltip.Builder(locationNameField)
                                .setText("Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();


                    } else if (cityField.getText().toString().equals("")) {

                        new Tooltip.Builder(cityField)
                                .setText("City is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();


                    } else if (latField.getText().toString().equals("")) {

                        new Tooltip.Builder(latField)
                                .setText("Lat is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();

                    } else if (lngField.getText().toString().equals("")) {

                        new Tooltip.Builder(lngField)
                                .setText("Lng is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();

                    } else if (locTypeCode.equals("3")) {

                        Utilss.showErrorDialog(DoctorLocationAddActivity.this, "Select Type");


                    } else {

                        // Online, submitLocation posts the form and the result arrives in
                        // onSuccess under tag "1"; offline the location is stored locally with a
                        // time stamp.
                        if (Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)) {

                            submitLocation();

                        } else {

                            // Same radio-to-code mapping as submitLocation; the type check above
                            // guarantees that one of the two buttons is checked.
                            if (personalRadio.isChecked()) {

                                fKey = "1";
                                fType = "doctor";
                                locType = "2";

                            } else if (sharedRadio.isChecked()) {

                                fKey = "0";
                                fType = "null";
                                locType = "1";
                            }

                            Date date = new Date();
                            // "HH" is the 0–23 hour field, so a save at 00:05:30 is stamped
                            // "00:05:30". Only the time of day is kept, with no date.
                            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                            String currentTime = timeFormat.format(date);

                            // The same form values go into two models: LocationModel goes to
                            // addAllDoctorsLocation, and DoctorLocationAddModel, the only one
                            // carrying loc_time, goes to addDoctorsOfflineLocation.
                            ArrayList<LocationModel> locationArrayList = new ArrayList<>();
                            LocationModel locationModel = new LocationModel();

                            locationModel.loclat = latField.getText().toString();
                            locationModel.locdesc = addressField.getText().toString();
                            locationModel.loctext = locationNameField.getText().toString();
                            locationModel.loctype = locType;
                            locationModel.loclon = lngField.getText().toString();
                            locationModel.mem_id = PrefsManager.read("org_member_id", "");
                            locationModel.f_type = fType;
                            locationModel.f_key = fKey;
                            locationModel.loc_area = areaField.getText().toString();
                            locationModel.org_id = orgId;
                            // loc_city receives the city id found by the match loop, not the
                            // city's name.
                            locationModel.loc_city = cityId;
                            locationModel.doc_id = doctorId;
                            locationModel.existing_loc = existingLoc;
                            locationModel.loc_id = locId;

                            locationArrayList.add(locationModel);

                            ArrayList<DoctorLocationAddModel> addDoctorLocationArrayList = new ArrayList<>();
                            DoctorLocationAddModel doctorLocationAddModel = new DoctorLocationAddModel();

                            doctorLocationAddModel.loclat = latField.getText().toString();
                            doctorLocationAddModel.locdesc = addressField.getText().toString();
                            doctorLocationAddModel.loctext = locationNameField.getText().toString();
                            doctorLocationAddModel.loctype = locType;
                            doctorLocationAddModel.loclon = lngField.getText().toString();
                            doctorLocationAddModel.mem_id = PrefsManager.read("org_member_id", "");
                            doctorLocationAddModel.f_type = fType;
                            doctorLocationAddModel.f_key = fKey;
                            doctorLocationAddModel.loc_area = areaField.getText().toString();
                            doctorLocationAddModel.org_id = orgId;
                            doctorLocationAddModel.loc_city = cityId;
                            doctorLocationAddModel.doc_id = doctorId;
                            doctorLocationAddModel.existing_loc = existingLoc;
                            doctorLocationAddModel.loc_id = locId;
                            doctorLocationAddModel.loc_time = currentTime;

                            addDoctorLocationArrayList.add(doctorLocationAddModel);

                            Boolean val;

                            val = false;
                            val = dbHelper.addDoctorsOfflineLocation(doctorLocationAddModel);

                            // The location-list insert runs only after the doctor record was
                            // saved; a failed save keeps the user on the form with an error
                            // dialog.
                            if (val) {

                                dbHelper.addAllDoctorsLocation(locationArrayList);
                                Utilss.showSuccessToast("Location Added");
                                Intent i = new Intent(DoctorLocationAddActivity.this, DoctorActivity.class);
                                startActivity(i);
                                finish();

                            } else {

                                Utilss.showErrorDialog(DoctorLocationAddActivity.this, "Location not saved");

                            }


                        }
                    }
                }
            }
        });



    }

    /**
     * Requests every location of the organisation, with team_id "0"; onSuccess parses the reply
     * under tag "11". The spinner shown here stays up until onSuccess or onFailure dismisses it.
     */
    void fetchLocations() {

        dialog.show();

        Map<String, String> map = new HashMap<>();

        map.put("process", "LOC_PROC_GET_LOC_BY_ORGID");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("team_id", "0");
        map.put("org_id", orgId);

        NetworkManager networkManager = new NetworkManager(this, this, "11", Constant.HomeUrl, map, userToken);
    }

    /**
     * Requests the full city list; onSuccess handles the reply under tag "100".
     */
    void fetchCities() {

        dialog.show();

        Map<String, String> map = new HashMap<>();

        map.put("process", "LIST_ALL_CITIES");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);



        NetworkManager networkManager = new NetworkManager(this, this, "100", Constant.HomeUrl, map, userToken);
    }

    /**
     * Posts the form as the DOC_PROC_SET_LOC process. It is reached only from the add button after
     * validation, which guarantees a checked type button, so the branch below always sets locType,
     * fType and fKey.
     */
    void submitLocation() {

        if (personalRadio.isChecked()) {

            fKey = "1";
            fType = "doctor";
            locType = "2";

        } else if (sharedRadio.isChecked()) {

            fKey = "0";
            fType = "null";
            locType = "1";
        }

        dialog.show();

        Map<String, String> map = new HashMap<>();

        map.put("process", "DOC_PROC_SET_LOC");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("lat", latField.getText().toString());
        map.put("locdesc", addressField.getText().toString());
        map.put("loctext", locationNameField.getText().toString());
        map.put("loctype", locType);
        map.put("lon", lngField.getText().toString());
        map.put("member_id", PrefsManager.read("org_member_id", ""));
        map.put("f_type", fType);
        map.put("f_key", fKey);
        map.put("loc_area", areaField.getText().toString());
        map.put("org_id", orgId);
        // loc_city carries the id from the add button's match loop; existing_loc and loc_id carry
        // the known-location flag and id.
        map.put("loc_city", cityId);
        map.put("doctor_id", doctorId);
        map.put("existing_loc", existingLoc);
        map.put("loc_id", locId);


        NetworkManager networkManager = new NetworkManager(this, this, "1", Constant.HomeUrl, map, userToken);
    }

    /**
     * Reverse geocodes a tapped point and stages its coordinates and address for the map's add
     * button. Offline, or when the lookup finds nothing, the address fields keep earlier values
     * and addressText copies whatever address last held. An IOException from the lookup jumps past
     * the staging, so latText and lngText keep the previous point.
     */
    private void loc(double latitude, double longitude) {
        try {
            Geocoder geocoder;
            geocoder = new Geocoder(this);

            if(Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)) {

                // Asks for at most one result; only the first is read.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    address = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    // The search box shows the address found for the tap, so taps and searches
                    // share one text field.
                    mapSearchField.setText(address);
                }
            }

            latText = String.valueOf(latitude);
            lngText = String.valueOf(longitude);
            addressText = address;

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Connection failures of the Places client are ignored here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Offline fallback that appends the stored cities to the shared list and attaches an adapter
     * only when at least one exists; the add button then validates against these names.
     */
    public  void  getAllCitiesFromDB(){

        ArrayList<AllCitiesModel> citiesModelArrayList = new ArrayList<>();

        citiesModelArrayList = dbHelper.getAllCities();
        if(!(citiesModelArrayList.isEmpty())) {

            cities.addAll(citiesModelArrayList);
            citiesAdapter = new CitiesCustomAdapter(DoctorLocationAddActivity.this, cities);
            cityField.setAdapter(citiesAdapter);

        }

    }

    /**
     * Offline counterpart of fetchLocations; with no stored rows the name field offers no
     * suggestions.
     */
    public  void  getAllLocationFromDB(){

        ArrayList<AllLocationsModel> locationsModelArrayList = new ArrayList<>();

        locationsModelArrayList = dbHelper.getAllLocationsByOrgId();
        if(!(locationsModelArrayList.isEmpty())) {

            locations.addAll(locationsModelArrayList);
            locationsAdapter = new AllLocationsCustomAdapter(DoctorLocationAddActivity.this, locations);
            locationNameField.setAdapter(locationsAdapter);

        }

    }

    /**
     * Opens a full-screen, non-cancelable map dialog that closes only through its back arrow or
     * its add button, both of which also remove the map fragment. Two map-ready callbacks are
     * registered: the activity's own onMapReady handles taps and the recentre button, and the
     * inline one turns on the location layer and centres on the stored position.
     */
    private void showMap(){

        View view = LayoutInflater.from(this).inflate(R.layout.map,null);
        AlertDialog.Builder mapAlert = new AlertDialog.Builder(this, R.style.FullScreenDialogStyle);
        mapAlert.setView(view);

        final AlertDialog alertDialog = mapAlert.create();
        alertDialog.setCancelable(false);

        mapSearchField = view.findViewById(R.id.locMap);
        addMapButton=view.findViewById(R.id.addMap);

        // The map fragment is fetched from the activity's fragment manager, not from the inflated
        // dialog view.
        mapFragment=(MapFragment)getFragmentManager()
                .findFragmentById(R.id.map);


        // Both callbacks assign map; the activity's onMapReady also uses updateLocButton, which is
        // looked up further down in this method.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback()
        {

            @Override
            public void onMapReady(GoogleMap map)
            {

                MapsInitializer.initialize(DoctorLocationAddActivity.this);
                DoctorLocationAddActivity.this.map = map;
                DoctorLocationAddActivity.this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without either location permission this callback stops here, so the location
                // layer stays off and the camera does not move to the stored position.
                if (ActivityCompat.checkSelfPermission(DoctorLocationAddActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DoctorLocationAddActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                DoctorLocationAddActivity.this.map.setMyLocationEnabled(true);
                DoctorLocationAddActivity.this.map.getUiSettings().setMyLocationButtonEnabled(false);
                DoctorLocationAddActivity.this.map.getUiSettings().setMapToolbarEnabled(false);
                DoctorLocationAddActivity.this.map.getUiSettings().setZoomControlsEnabled(false);

                // Centres at zoom 16 on the position saved under "lat" and "lng" in PrefsManager,
                // after clearing any markers.
                if (DoctorLocationAddActivity.this.map != null && !PrefsManager.read("lat","").equals("")){

                    double lat1 = Double.parseDouble(PrefsManager.read("lat",""));
                    double lng1 = Double.parseDouble(PrefsManager.read("lng",""));

                    LatLng locLatLng = new LatLng(lat1, lng1);
                    DoctorLocationAddActivity.this.map.clear();

                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(locLatLng,16);
                    DoctorLocationAddActivity.this.map.animateCamera(center);



                }
            }


        });

        // An existing client is reused, so reopening the map does not build a second
        // auto-managed client.
        if (apiClient == null) {

            try {

                apiClient = new GoogleApiClient.Builder(this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(this, this)
                        .build();

                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient, LAT_LNG_BOUNDS, null);

                mapSearchField.setAdapter(placeAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The search field is a new view on each opening, so the adapter built on the first
        // opening is attached again here.
        if (placeAdapter != null) {
            mapSearchField.setAdapter(placeAdapter);
        }

        updateLocButton = view.findViewById(R.id.updateloc);

        searchMapButton = view.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty query shows an inline error on the field instead of geocoding.
                if (mapSearchField.getText().toString().equals("")) {

                    mapSearchField.setError("Enter Place");

                } else {

                    geoLocate();
                }



            }
        });

        ImageView arrowView = view.findViewById(R.id.arrow);

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing by the arrow copies nothing into the form; latText, lngText and
                // addressText stay staged for a later add.
                alertDialog.dismiss();

                if(mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        });



        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The staged values come from the latest map tap or search; if neither has
                // happened they are null and the fields end up empty. Offline, the address field
                // keeps its typed text and only the coordinates are copied.
                latField.setText(latText);
                lngField.setText(lngText);
                if(Utilss.IsInternetAvailable(DoctorLocationAddActivity.this)){
                    addressField.setText(addressText);
                }

                // A map pick always counts as a new location, even after a known location was
                // chosen.
                existingLoc = "0";
                locId = "0";


                alertDialog.dismiss();

                if(mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        });



        alertDialog.show();
    }
    /**
     * This callback enables the my-location layer only when a location permission is granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Reached through the first getMapAsync in showMap; unlike the inline callback, it carries
        // on without permission and only skips the location layer.
        MapsInitializer.initialize(this);
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        // The recentre button gets a listener only when both "lat" and "lng" are stored; each
        // press animates to that position at zoom 16.
        String lati = PrefsManager.read("lat","");
        String lngi = PrefsManager.read("lng","");

        if (!lati.equals("") && !lngi.equals("")) {

            Double lat = Double.valueOf(lati);
            Double lng = Double.valueOf(lngi);

            MarkerOptions mOptions = new MarkerOptions().position(new LatLng(lat, lng)).title("My Loc");

            final LatLng location=new LatLng(lat,lng);

            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(location,16);
                    map.animateCamera(center);
                }
            });
        }

        // Each tap reverse geocodes the point, animates to it at zoom 16 and replaces all markers
        // with one titled with locality and country, with the address as snippet. Before any
        // successful lookup those fields are null, so the title reads "null , null".
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {


                latitude = latLng.latitude;
                longitude = latLng.longitude;

                // loc runs before the marker is built, so a successful lookup gives the title and
                // snippet this point's values.
                loc(latitude, longitude);

                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).title(locality + " , " + country).snippet(address);

                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng,16);
                map.animateCamera(center);

                if (map != null) {
                    // Clearing before adding keeps a single marker on the map.
                    map.clear();
                }

                map.addMarker(markerOptions);

            }
        });

    }

    /**
     * Jumps without animation and adds a marker without clearing, so a search leaves earlier
     * markers in place.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title);
        map.addMarker(options);
    }

    // Values picked on the map, copied into the form by the map's add button
    String latText;
    /**
     * lngText and addressText are staged the same way by loc and geoLocate.
     */
    String lngText;
    String addressText;

    /**
     * Forward geocodes the search text, moves the camera to the first match and stages its
     * coordinates and address line for the add button. A lookup error leaves the list empty, so
     * neither the map nor the staged values change.
     */
    private void geoLocate() {

        String locationText = mapSearchField.getText().toString();

        Geocoder geocoder = new Geocoder(this);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(locationText, 1);
        } catch (IOException e) {

        }
        if (list.size() > 0) {
            Address address = list.get(0);
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()),
                    16, address.getAddressLine(0));

            // The local Address variable hides the field of the same name, so this.address is
            // needed to update the field as well.
            addressText = this.address = address.getAddressLine(0);
            latText = String.valueOf(address.getLatitude());
            lngText = String.valueOf(address.getLongitude());

        }
    }


    // Tags: "100" city list, "11" location list, "1" location saved
    @Override
    public void onSuccess(JSONObject response, String tag) {

        // The shared spinner is dismissed for every tag, before the reply is parsed.
        dialog.dismiss();

        Log.e("DocLocAddRes",response.toString());

        JSONArray jsonArray;

        // On rescode "1" the cities list is replaced, not appended; a parse error part way keeps
        // the cities read so far, and they still get an adapter.
        if(tag.equals("100")){

            try {

                String successVal=response.getString("rescode");

                if(successVal.equals("1")) {

                    cities = new ArrayList<>();

                    try {

                        jsonArray = response.getJSONArray("data");


                        for(int i=0;i<jsonArray.length();++i) {

                            AllCitiesModel citiesModel = new AllCitiesModel();

                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                            citiesModel.city_id = jsonObject.getString("city_id");
                            citiesModel.city_name =jsonObject.getString("city_name");

                            cities.add(citiesModel);


                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    citiesAdapter = new CitiesCustomAdapter(DoctorLocationAddActivity.this, cities);
                    cityField.setAdapter(citiesAdapter);


                }else{

                    String message = response.getString("message");
                    Toast.makeText(this, ""+message,Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }



        }else if (tag.equals("1")) {

            try {

                String successVal = response.getString("rescode");

                // Success shows the server message and opens DoctorActivity, finishing this
                // screen; any other rescode shows the message in a dialog and keeps the form for
                // another try.
                if (successVal.equals("1")) {

                    String message = response.getString("message");
                    Utilss.showSuccessToast(message);
                    Intent i = new Intent(DoctorLocationAddActivity.this,DoctorActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    dialog.dismiss();

                    String message = response.getString("message");

                    Utilss.showErrorDialog(DoctorLocationAddActivity.this, message);

                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }else if(tag.equals("11")){

            try {

                String successVal=response.getString("rescode");

                if(successVal.equals("1")) {

                    locations = new ArrayList<>();

                    try {

                        // data is an array of arrays, flattened into one list; for example [[a,
                        // b], [c]] yields three locations in that order.
                        jsonArray = response.getJSONArray("data");



                        for(int i=0;i<jsonArray.length();++i) {

                            JSONArray jsonArray1 = (JSONArray) jsonArray.get(i);

                            for(int j=0;j<jsonArray1.length(); ++j){

                                AllLocationsModel locationsModel = new AllLocationsModel();

                                JSONObject jsonObject =(JSONObject) jsonArray1.get(j);
                                // Each key is read with getString, so one missing key ends
                                // parsing, and the adapter below still gets the locations read so
                                // far.
                                locationsModel.loc_id =jsonObject.getString("loc_id");
                                locationsModel.sub_id =jsonObject.getString("sub_id");
                                locationsModel.org_id =jsonObject.getString("org_id");
                                locationsModel.mem_id =jsonObject.getString("mem_id");
                                locationsModel.team_id =jsonObject.getString("team_id");
                                locationsModel.loclat =jsonObject.getString("loclat");
                                locationsModel.loclon =jsonObject.getString("loclon");
                                locationsModel.loctext =jsonObject.getString("loctext");
                                locationsModel.locdesc =jsonObject.getString("locdesc");
                                locationsModel.loctype =jsonObject.getString("loctype");
                                locationsModel.locsdt =jsonObject.getString("locsdt");
                                locationsModel.locudt =jsonObject.getString("locudt");
                                locationsModel.loc_city =jsonObject.getString("loc_city");
                                locationsModel.loc_area =jsonObject.getString("loc_area");
                                locationsModel.city_id =jsonObject.getString("city_id");


                                locations.add(locationsModel);

                            }

                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // The new adapter replaces any earlier one, so the name suggestions reflect
                    // only this reply.
                    locationsAdapter = new AllLocationsCustomAdapter(DoctorLocationAddActivity.this, locations);
                    locationNameField.setAdapter(locationsAdapter);

                }else{

                    String message = response.getString("message");
                    Toast.makeText(this, ""+message,Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(String error, String tag) {

        // A network error hides the spinner and shows its message; the form keeps its values.
        dialog.dismiss();

        Utilss.showErrorDialog(DoctorLocationAddActivity.this, error);

    }
}
