/*
 * Records a dealer location made of a place name, a city from a fixed list, an address, an area
 * and coordinates. When online it posts the location to the server, and when offline it writes it
 * to the local database. On create it reads the user's ids and token from preferences and fills
 * the city dropdown, either from the network (reply tag "100") or from the local city table. A
 * full-screen map dialog fills the shared fields latText, lngText and addressText from a map tap
 * or a geocoded search, and its add button copies them into the form. The add button checks the
 * typed city against the loaded list and the required fields before saving; the server's replies
 * come back through onSuccess, keyed by tag.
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network reply listener, the Places connection-failure listener and one of the two
 * map-ready callbacks registered in showMap.
 */
public class DealerLocationAddActivity extends AppCompatActivity implements ResponseListner ,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    /**
     * Coordinates of the most recent tap on the map, passed to loc to fill latText, lngText and
     * the address fields.
     */
    double selectedLatitude;
    double selectedLongitude;


    EditText areaField;

    EditText addressField;
    EditText locationNameField;
    AutoCompleteTextView cityField;
    EditText latField;
    EditText lngField;
    ImageView locationImageView;

    DataBaseHelper dbHelper;
    String cityId;
    /**
     * Overwritten on every edit of the city field; the add button compares it exactly against the
     * names in cities, so its starting "0" only matches a city literally named "0".
     */
    String cityName="0";
    ImageView refreshButton;
    Button addButton;
    ArrayList<AllCitiesModel> cities = new ArrayList<>();
    /**
     * Set to "1" when the latest add press found cityName in cities.
     */
    String cityValidFlag="0";
    CitiesCustomAdapter citiesAdapter =null;
    String selectedCityFlag="0";
    String mapLocationId;
    AllLocationsCustomAdapter allLocationsAdapter = null;
    String userId;
    String userToken;
    String userType;
    String pendingLocation=null;

    private ProgressDialog dialog;

    /**
     * Bias area for place autocomplete suggestions, spanning latitudes -40 to 71 and longitudes
     * -168 to 136.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));
    PlaceAutocompleteAdapter placeAdapter;



    /**
     * Built the first time the map dialog opens and reused on later openings.
     */
    GoogleApiClient apiClient;

    /**
     * Assigned by both map-ready callbacks; geoLocate and moveCamera dereference it, so a search
     * only works once the map has loaded.
     */
    GoogleMap googleMap;

    AutoCompleteTextView locationSearchView;

    Button addMapButton;
    ImageView updateLocButton;
    ImageView searchMapButton;
    MapFragment mapFragment;
    /**
     * latText, lngText and addressText hold the pending pick from the map dialog until its add
     * button copies them into the form.
     */
    String latText;
    String lngText;
    String addressLine;
    String addressText;
    String adminArea;

    /**
     * locality and countryName form the title of the tap marker, and featureName and adminArea are
     * filled alongside them by loc.
     */
    String locality;
    String featureName;
    String countryName;
    String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_location_add);

        final ImageView back = (ImageView) findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        dbHelper = new DataBaseHelper(DealerLocationAddActivity.this);

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText("Location Add");
        // Not cancelable, so the user waits for the reply; onSuccess and onFailure dismiss it.
        dialog = new ProgressDialog(DealerLocationAddActivity.this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Each preference defaults to "", and that value goes unchanged into the request params
        // and into the offline member id.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");
        locationNameField=findViewById(R.id.locationName_RT);
        cityField=findViewById(R.id.city_ET);
        addressField=findViewById(R.id.locationAddress_ET);
        areaField=findViewById(R.id.area_ET);
        latField=findViewById(R.id.Lat_TV);
        lngField=findViewById(R.id.Lng_TV);
        locationImageView = findViewById(R.id.locationImageView);
        refreshButton=findViewById(R.id.refreshBtn);
        addButton=findViewById(R.id.addBtn);

        // Online, the city list comes from the server, and the reply replaces cities in onSuccess;
        // offline, it comes from the locally stored cities.
        if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)) {
            loadCities();
        }else {
            getAllCitiesFromDB();
        }



        // Picking from the dropdown, or an exact name match on add, sets cityId, and both save paths send it.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object item = adapterView.getItemAtPosition(position);
                // The adapter item is checked before the cast, so a row that is not a city model
                // changes nothing.
                if (item instanceof AllCitiesModel) {
                    AllCitiesModel model = (AllCitiesModel) item;
                    cityName = model.city_name;
                    cityId = model.city_id;

                }
            }
        });
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke replaces cityName with the raw text, so editing a picked name
                // breaks the match until the text equals a listed name again.
                cityName=cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        // Online, the address field cannot take focus, so a tap opens the map instead of the
        // keyboard; offline it stays typeable by hand.
        if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)){
            addressField.setFocusable(false);
        }

        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)){
                    showMap();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every form field, re-enables the editable ones and hides the refresh
                // button itself; cityId is not cleared here because the add button derives it
                // again from the city text.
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
                selectedCityFlag = "0";
                mapLocationId="0";
                refreshButton.setVisibility(View.GONE);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is reset before each scan so that a match from an earlier press does
                // not carry over. Example: with cities Pune (id 1) and Nashik (id 2), the text
                // "Nashik" gives flag "1" and cityId "2", but "nashik" matches nothing because
                // equals is case-sensitive. When two entries share a name, the id of the later one
                // wins.
                cityValidFlag="0";
                for (int i = 0; i <cities.size() ; i++) {
                    if (cities.get(i).city_name.equals(cityName)){
                        cityValidFlag="1";
                        cityId = cities.get(i).city_id;
                    }

                }
                // Every failing branch assigns the builder and the message, and the saving branch
                // returns, so the tooltip call at the end always has both set.
                Tooltip.Builder tooltipBuilder;
                String msg;



                // The checks run in a fixed order and only the first failure is shown; the city's
                // membership in the list is tested before the empty-field checks.
                if (cityValidFlag.equals("0")){
                    tooltipBuilder = new Tooltip.Builder(cityField);
                    msg= "Select City from Given Cities";

                }
                else if (locationNameField.getText().toString().equals("")){
                    tooltipBuilder = new Tooltip.Builder(locationNameField);
                    msg= "Place is *mandatory!";

                }

                else if (cityField.getText().toString().equals("")){
                    tooltipBuilder = new Tooltip.Builder(cityField);
                    msg= "City is *mandatory!";

                }

                else if (latField.getText().toString().equals("")){
                    tooltipBuilder = new Tooltip.Builder(latField);
                    msg= "Lat is *mandatory!";

                }

                else if (lngField.getText().toString().equals("")){
                    tooltipBuilder = new Tooltip.Builder(lngField);
                    msg= "Lng is *mandatory!";

                }

                else {
                    // Online, the location is posted and the result handled in onSuccess under tag
                    // "1"; offline, it is written to the local database and the user goes straight
                    // to the dealer list.
                    if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)) {
                        saveLocation();
                    } else {
                        // Offline: store the location in the local database
                        SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm:ss");
                        String currTime = (currentTime.format(new Date()));
                        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
                        String currDate = (currentDate.format(new Date()));
                        String latitude = latField.getText().toString();
                        String longitude = lngField.getText().toString();
                        String address = addressField.getText().toString();
                        String location = locationNameField.getText().toString();
                        String area = areaField.getText().toString();
                        String city = cityId;
                        String dealerId = PrefsManager.read("DealerId", "");
                        // Joined as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
                        String entryDateTime = currDate + " " + currTime;
                        Boolean sent = false;
                        Random random = new Random();
                        // nextInt(601) returns 0 to 600, so r is 200 to 800 inclusive, and the
                        // member id is r followed by the user id; for example, r = 437 and userId
                        // "15" give "43715".
                        int r = random.nextInt(601) + 200;
                        String memberId = r + userId;
                        // "dealer" and "2" mirror the f_type and loctype sent by saveLocation, and
                        // city is the id of the matched listed city.
                        Boolean insertLocData = dbHelper.addDealerLocation(memberId, latitude, longitude, address, location, area, "dealer", "2", city, dealerId, entryDateTime);
                        // When the insert returns false, no message is shown and the form stays
                        // open with its contents.
                        if (insertLocData) {

                            Utilss.showSuccessToast("Dealer Location Added");
                            Intent intent = new Intent(DealerLocationAddActivity.this, DealerListActivity.class);
                            // These flags clear the task, so pressing back from the dealer list
                            // does not return to this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                    return;
                }

                // Shows the chosen message as a red tooltip below the failing field, dismissed by
                // a tap.
                tooltipBuilder.setText(msg)
                        .setBackgroundColor(Color.parseColor("#f44336"))
                        .setTextColor(Color.parseColor("#FFFFFF"))
                        .setCornerRadius(8f)
                        .setDismissOnClick(true)
                        .setCancelable(true)
                        .setGravity(Gravity.BOTTOM)
                        .show();
            }
        });

    }

    /**
     * Forward-geocodes the search text and uses only the first match. It moves the camera to zoom
     * 16 with a marker and stores that match's address and coordinates as the pending pick. An
     * IOException leaves the list empty, so the earlier pick stays and the map does not move.
     */
    private void geoLocate() {
        String searchString = locationSearchView.getText().toString();

        Geocoder geocoder = new Geocoder(this);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchString, 1);
        } catch (IOException e) {

        }

        if (list.size() > 0) {
            Address address = list.get(0);

            // moveCamera adds a marker without clearing the map, so markers from repeated searches
            // stay until the next map tap clears them.
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), 16f, address.getAddressLine(0));
            addressLine  = address.getAddressLine(0);
            latText = String.valueOf(address.getLatitude());
            lngText = String.valueOf(address.getLongitude());
            addressText = addressLine;
        }
    }
    /**
     * Reverse-geocodes only when online, and reads the first result when there is one.
     * Offline, the coordinates are still stored but addressText keeps the previous
     * addressLine.
     */
    private void loc( final double selectedLatitude, final double selectedLongitude) {

        try {
            Geocoder geocoder = new Geocoder(DealerLocationAddActivity.this);
            // The coordinates are turned into text with String.valueOf; for example, 18.5204
            // becomes "18.5204", and this is what the dialog's add button copies into the fields.
            latText = String.valueOf(selectedLatitude);
            lngText = String.valueOf(selectedLongitude);

            if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)) {
                List<Address> addresses = geocoder.getFromLocation(selectedLatitude, selectedLongitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    countryName = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    addressLine  = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();


                    locationSearchView.setText(addressLine);
                }
            }
            addressText = addressLine;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Jumps the camera without animation, then drops a titled marker at the point.
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions options = new MarkerOptions().position(latLng).title(title);
        googleMap.addMarker(options);
    }
    /**
     * Inflates the map layout into a full-screen dialog that cannot be cancelled, so it closes
     * only through its back arrow or its add button. Both of these dismiss it and remove the map
     * fragment from the activity's fragment manager.
     */
    private void showMap(){
        View view = LayoutInflater.from(this).inflate(R.layout.map,null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.FullScreenDialogStyle);
        dialogBuilder.setView(view);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        locationSearchView = view.findViewById(R.id.locMap);
        addMapButton = view.findViewById(R.id.addMap);
        // The map fragment is found by id in the activity's fragment manager after the layout has
        // been inflated.
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // Two ready callbacks are registered: the activity's onMapReady wires the tap listener and
        // the button that recentres on the stored location, while the anonymous one animates to
        // the stored location. Both assign googleMap.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MapsInitializer.initialize(DealerLocationAddActivity.this);
                googleMap = map;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // When neither location permission is granted, this callback returns before its UI
                // settings and before the camera move.
                if (ActivityCompat.checkSelfPermission(DealerLocationAddActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DealerLocationAddActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                if (googleMap != null) {
                    // Uses the "lat" and "lng" stored in preferences; when "lat" is empty, the
                    // camera stays where it is.
                    String lat = PrefsManager.read("lat", "");
                    if (!lat.equals("")) {
                        Double latitude = Double.parseDouble(PrefsManager.read("lat", ""));
                        Double longitude = Double.parseDouble(PrefsManager.read("lng", ""));
                        LatLng myCoordinates = new LatLng(latitude, longitude);
                        // Removes any existing markers before animating to the stored point at
                        // zoom 16.
                        googleMap.clear();
                        CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(myCoordinates, 16);
                        googleMap.animateCamera(myLocation);
                    }
                }
            }
        });
        // The Places client is built only when there is none.
        // enableAutoManage ties its connection to this activity's lifecycle.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient.Builder(this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(this, this)
                        .build();
                // The autocomplete adapter uses the Places client and the fixed bounds, with null
                // passed as its last argument.
                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient, LAT_LNG_BOUNDS, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When building the client or the adapter threw, the search box has no suggestions, but
        // geocoding through the search button still runs.
        if (placeAdapter != null) {
            locationSearchView.setAdapter(placeAdapter);
        }



        updateLocButton = view.findViewById(R.id.updateloc);
        searchMapButton = view.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search shows an inline error instead of geocoding.
                if (locationSearchView.getText().toString().equals("")){
                    locationSearchView.setError("Enter Place");
                }
                else {
                    geoLocate();
                }
            }
        });


        ImageView backButton= view.findViewById(R.id.arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();

            }
        });

        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the last pick from a map tap or a search into the coordinate fields.
                latField.setText(latText);
                lngField.setText(lngText);
                // The address is copied only when online, which matches loc, since loc
                // reverse-geocodes only when online.
                if (Utilss.IsInternetAvailable(DealerLocationAddActivity.this)){
                    addressField.setText(addressText);
                }
                selectedCityFlag="0";
                mapLocationId="0";
                alertDialog.dismiss();
                if (mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();

            }
        });

        alertDialog.show();
    }


    /**
     * The location layer is enabled only after a permission check, which is why the
     * missing-permission lint warning is suppressed here. The recentring button gets a listener
     * only when both stored coordinates exist; otherwise tapping it does nothing.
     */
    @Override
    @SuppressLint("MissingPermission")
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

        String lat = PrefsManager.read("lat", "");
        String lng = PrefsManager.read("lng", "");
        if (!lat.equals("") && !lng.equals("")) {
            Double latitude = Double.valueOf(lat);
            Double longitude = Double.valueOf(lng);

            // This marker is built but never added to the map; only the stored latLng is used by
            // the recentring button.
            final MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                    .title("My Loc");
            final LatLng latLng = new LatLng(latitude, longitude);
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                    googleMap.animateCamera(myLocation);
                }
            });
        }

        // Each tap stores the coordinates, reverse-geocodes them and replaces every marker with
        // one at the tapped point, so at most one tap marker is visible.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                selectedLatitude = latLng.latitude;
                selectedLongitude = latLng.longitude;
                // loc runs before the marker is built so that its title and snippet show this
                // tap's address; offline they keep the values from the previous lookup.
                loc(selectedLatitude, selectedLongitude);

                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(selectedLatitude, selectedLongitude))
                        .title(locality+" , "+countryName)
                        .snippet(addressLine);

                CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                googleMap.animateCamera(myLocation);
                if (googleMap != null) {
                    googleMap.clear();
                }
                googleMap.addMarker(markerOptions);

            }
        });
    }


    /**
     * The progress dialog is dismissed first, whichever request the reply belongs to; the tag then
     * chooses the handler, "100" for the city list and "1" for the save.
     */
    @Override
    public void onSuccess(JSONObject response, String tag_json_obj) {
        dialog.dismiss();
        Log.e("DocLocAddRes",response.toString());
        if (tag_json_obj.equals("100")){

            try {
                String success = response.getString("rescode");

                if (success.equals("1")) {
                    // The city list is replaced as a whole. A JSONException partway through the
                    // array keeps the cities parsed so far, and the adapter is rebuilt from those.
                    cities = new ArrayList<>();

                    try {
                        JSONArray json = response.getJSONArray("data");
                        for (int i = 0;i < json.length();i++) {
                            AllCitiesModel allCitiesModel = new AllCitiesModel();
                            JSONObject c = (JSONObject) json.get(i);
                            allCitiesModel.city_id = c.getString("city_id");
                            allCitiesModel.city_name = c.getString("city_name");
                            cities.add(allCitiesModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    citiesAdapter =new CitiesCustomAdapter(DealerLocationAddActivity.this,cities);
                    cityField.setAdapter(citiesAdapter);

                } else {
                    // Any rescode other than "1" shows the server's message as a toast, and the
                    // city list stays as it was.
                    String message = response.getString("message");
                    Toast.makeText(DealerLocationAddActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if (tag_json_obj.equals("1")){
            try {
                String success = response.getString("rescode");
                if (success.equals("1")) {

                    // On a successful save the server's message is shown and the dealer list
                    // opens, without the task-clearing flags used on the offline path.
                    Utilss.showSuccessToast(response.getString("message"));
                    Intent intent = new Intent(DealerLocationAddActivity.this, DealerListActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(DealerLocationAddActivity.this, response.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, String tag_json_obj) {
        // Every failed request, whether for the city list or the save, shows the error in a
        // dialog.
        dialog.dismiss();
        Utilss.showErrorDialog(DealerLocationAddActivity.this, error);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Shows the blocking progress dialog and sends the city-list request with tag "100". The
     * manager is not kept, and its reply comes back through this activity's onSuccess or
     * onFailure.
     */
    void loadCities(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        NetworkManager manager = new NetworkManager(DealerLocationAddActivity.this, DealerLocationAddActivity.this, "100", Constant.HomeUrl, params, userToken);
    }
    /**
     * Posts the form with tag "1". The member id comes from the "org_member_id" preference,
     * whereas the offline path makes a random one. loc_city is the id matched by the add button.
     */
    void saveLocation(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DEALER_PROC_SET_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id",""));
        params.put("org_id", orgId);
        params.put("lat", latField.getText().toString());
        params.put("lon", lngField.getText().toString());
        params.put("locdesc", addressField.getText().toString());
        params.put("loctext", locationNameField.getText().toString());
        params.put("loc_area", areaField.getText().toString());
        params.put("f_type", "dealer");
        params.put("loctype", "2");
        params.put("loc_city", cityId);
        params.put("dealer_id", PrefsManager.read("DealerId",""));
        NetworkManager manager = new NetworkManager(DealerLocationAddActivity.this, DealerLocationAddActivity.this, "1", Constant.HomeUrl, params, userToken);
    }
    /**
     * The list is replaced only when the database returns cities; with an empty table, cities
     * stays as it was, empty at startup, so every add press fails the city check.
     */
    public void getAllCitiesFromDB() {
        ArrayList<AllCitiesModel> citiesModels = dbHelper.getAllCities();
        if (!citiesModels.isEmpty()) {
            cities = new ArrayList<>();
            cities.addAll(citiesModels);
            citiesAdapter = new CitiesCustomAdapter(DealerLocationAddActivity.this, cities);
            cityField.setAdapter(citiesAdapter);
        }

    }
}
