/*
 * Loads one saved distributor location into an edit form, lets the user change it, and sends the
 * update to the server. onCreate reads the session values from PrefsManager, takes the location id
 * from the passed model and, when online, requests the city list (code "100") and the distributor
 * list (code "10"). onSuccess routes each response by request code: the list fills the form from
 * the row whose loc_id matches, and the cities feed the city field's suggestions and the submit
 * check. A full-screen map dialog lets the user pick a point by tapping or by searching; the pick
 * waits in latText, lngText and addressText until the dialog's add button copies it into the form.
 * Submit checks the city against the loaded cities and the required fields, then sends the update
 * (code "1"); on success it opens the distributor list and closes this screen.
 */
package com.vallavik.stpharma.Activities.Distributor;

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
import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.DistributorLocationModel;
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
 * Implements three callbacks: the connection-failure listener that enableAutoManage in showMap
 * needs, the map-ready callback that showMap registers, and the NetworkManager listener that gets
 * every response tagged with its request code.
 */
public class DistributorLocationEditActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResponseListner {

    /**
     * One non-cancelable dialog shared by all requests. Each request method shows it, and
     * onSuccess and onFailure dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from PrefsManager in onCreate. A missing key gives an empty string, and that empty
     * string is then sent as is.
     */
    String userId, userToken, userType, orgId;

    String locSelectedFlag;

    EditText locationNameField, addressField, areaField;
    AutoCompleteTextView cityField;
    EditText latField, lngField;
    Button addButton;

    ImageView locationImageButton, refreshButton;

    /**
     * selectedCityName starts as "0" and is overwritten by the city field's text watcher and by a
     * suggestion click. Submit compares it against the loaded city names. cityId is set by the
     * list response, by a suggestion click, and again by submit from the matching city.
     */
    String selectedCityName = "0", cityId;

    /**
     * Stays null until a "100" response with rescode "1" arrives. Submit treats null as an empty
     * list, so no city can pass the check before the cities load.
     */
    ArrayList<AllCitiesModel> allCities;
    CitiesCustomAdapter citiesAdapter=null;
    String citySelectedFlag="0";

    /**
     * Submit resets this to "0" and sets it to "1" only when selectedCityName equals a loaded city
     * name.
     */
    String cityValidFlag = "0";

    /**
     * Bias rectangle for the place autocomplete adapter, with its southwest corner at (-40, -168)
     * and its northeast corner at (71, 136).
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));

    AutoCompleteTextView mapSearchText;
    /**
     * Set by whichever onMapReady runs for the dialog's map fragment. moveCamera and the map tap
     * handler draw on it.
     */
    GoogleMap googleMap;
    GoogleApiClient apiClient;
    MapFragment mapFragment;
    PlaceAutocompleteAdapter placeAdapter;
    AllLocationsCustomAdapter allLocationsAdapter=null;
    /**
     * Filled by reverseGeocode. geoLocate also sets addressLine. The tap handler uses locality,
     * country and addressLine for the marker title and snippet.
     */
    String addressLine, adminArea,country,locality, featureName;

    ImageView searchMapButton;

    Button addMapButton;

    /**
     * The last tapped point on the map, passed to reverseGeocode.
     */
    double selectedLng, selectedLat;
    /**
     * The pending pick from the map dialog. A search hit or a tap sets these, and the dialog's add
     * button copies them into the lat, lng and address fields.
     */
    String latText, lngText, addressText;

    ImageView updateLocButton;

    /**
     * Set only when the distributor list holds this location. It is sent as f_key in the update.
     */
    String distributorId;

    DistributorLocationModel locationModel;

    /**
     * The loc_id of the location being edited. It is used to find the matching row in the list
     * response and is sent back as loc_id.
     */
    String locationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_location_edit);

        // The back arrow calls onBackPressed and then finish, so the activity is closed either
        // way.
        ImageView backImage = (ImageView) findViewById(R.id.arrow);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributorLocationEditActivity.this.onBackPressed();
                DistributorLocationEditActivity.this.finish();
            }
        });

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Location Edit");

        progressDialog = new ProgressDialog(this, R.style.MyTheme2);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        // The caller passes the location as a Serializable under "OBJ". Only its loc_id is used
        // here; the form values come from the server list.
        Intent intent = getIntent();
        if (intent != null) {
            locationModel = (DistributorLocationModel) intent.getSerializableExtra("OBJ");
            locationId = locationModel.loc_id;
        }

        locationNameField = (EditText) findViewById(R.id.locationName_RT);
        cityField = (AutoCompleteTextView) findViewById(R.id.city_ET);
        addressField = (EditText) findViewById(R.id.locationAddress_ET);
        areaField = (EditText) findViewById(R.id.area_ET);
        latField = (EditText) findViewById(R.id.Lat_TV);
        lngField = (EditText) findViewById(R.id.Lng_TV);


        locationImageButton = (ImageView) findViewById(R.id.locationImageView);
        refreshButton = (ImageView) findViewById(R.id.refreshBtn);
        addButton = (Button) findViewById(R.id.addBtn);

        // When offline, neither request starts. The form stays empty, allCities stays null, and
        // every submit stops at the city tooltip.
        if (Utilss.IsInternetAvailable(this)) {
            loadAllCities();
            getDealerList();
        } else {
            Utilss.showNoInternetDialog(this);
        }

        // Picking a suggestion sets the name and id straight from the chosen AllCitiesModel.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof AllCitiesModel) {
                    AllCitiesModel objs = (AllCitiesModel) item;
                    selectedCityName = objs.city_name;
                    cityId = objs.city_id;
                }
            }

        });

        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires when onSuccess fills the field with setText, so a loaded city
                // name becomes selectedCityName and passes the submit check. Typing changes only
                // the name; submit takes cityId from the loaded city of that name.
                selectedCityName = cityField.getText().toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both the location icon and the address field open the map dialog.
        locationImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        // The address field can't take focus, so it can't be typed into. Its text comes only from
        // the loaded location or from a map pick copied in by the add button.
        addressField.setFocusable(false);
        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });
        // Clears every form field and re-enables the inputs, then hides itself. Clearing cityField
        // also fires the text watcher, so selectedCityName becomes "" and submit fails the city
        // check until a city is entered again.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressField.setText("");
                cityField.setText("");
                areaField.setText("");
                latField.setText("");
                lngField.setText("");
                locationNameField.setText("");
                locationNameField.setEnabled(true);;
                addressField.setEnabled(true);
                latField.setEnabled(true);
                lngField.setEnabled(true);
                citySelectedFlag="0";
                locSelectedFlag = "0";
                refreshButton.setVisibility(View.GONE);
            }
        });


        // Checks run in a fixed order: city match, place name, city text, lat, lng. Only the first
        // failure shows a red tooltip under its field, and the update is sent only when all of
        // them pass.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tooltip tooltip;

                // the typed city must match one of the loaded cities
                cityValidFlag = "0";
                // The loop does not break, so if two cities share a name, the last one's id wins.
                // Example: allCities holds {city_id "5", city_name "Pune"} and the field reads
                // "Pune", so cityValidFlag becomes "1" and cityId "5". If the field reads "pune",
                // the case differs, nothing matches and the tooltip shows.
                int citiesLen = allCities == null ? 0 : allCities.size();
                for (int i=0; i<citiesLen; i++){
                    if (allCities.get(i).city_name.equals(selectedCityName)){
                        cityValidFlag = "1";
                        cityId = allCities.get(i).city_id;
                    }
                }

                if (cityValidFlag.equals("0")) {
                    tooltip = new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (locationNameField.getText().toString().equals("")){
                    tooltip = new Tooltip.Builder(locationNameField)
                            .setText("Place is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (cityField.getText().toString().equals("")){
                    tooltip = new Tooltip.Builder(cityField)
                            .setText("City is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (latField.getText().toString().equals("")){
                    tooltip = new Tooltip.Builder(latField)
                            .setText("Lat is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (lngField.getText().toString().equals("")){
                    tooltip = new Tooltip.Builder(lngField)
                            .setText("Lng is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }else {
                    // Connectivity is checked again at submit, because the network may have
                    // dropped since onCreate.
                    if (Utilss.IsInternetAvailable(DistributorLocationEditActivity.this)) {
                        updateLocation();
                    } else {
                        Utilss.showNoInternetDialog(DistributorLocationEditActivity.this);
                    }
                }
            }
        });


    }

    /**
     * Requests the distributor list with its locations under code "10". org_id is read from the
     * same "orgid" key that onCreate stores in orgId.
     */
    private void getDealerList() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));
        // The listener is this activity, so the reply arrives in onSuccess or onFailure tagged
        // "10".
        new NetworkManager(this, this, "10", Constant.HomeUrl, params, userToken);
    }

    /**
     * Left empty. The method is required because showMap passes this activity to enableAutoManage
     * as its failure listener.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Forward-geocodes the search text and uses only the first result. It moves the camera there
     * at zoom 16 with a marker, and stores that result's coordinates and address line as the
     * pending pick.
     */
    private void geoLocate() {

        String searchString = mapSearchText.getText().toString();

        Geocoder geocoder = new Geocoder(DistributorLocationEditActivity.this);

        List<Address> list = new ArrayList<>();

        // An IOException is swallowed, which leaves the list empty, so nothing moves and the
        // earlier pending pick stays.
        try {
            list = geocoder.getFromLocationName(searchString, 1);
        } catch (IOException e) {

        }

        if (list.size() > 0) {
            Address address = list.get(0);
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), 16,
                    address.getAddressLine(0));


            addressLine = address.getAddressLine(0);

            latText = String.valueOf(address.getLatitude());
            lngText = String.valueOf(address.getLongitude());
            addressText = addressLine;
        }

    }

    /**
     * Looks up the tapped point with the Geocoder on the calling thread, so the tap handler can
     * use the fresh address parts right after this returns.
     */
    private void reverseGeocode(double latitude, double longitude) {

        try {
            Geocoder geocoder = new Geocoder(DistributorLocationEditActivity.this);

            // When offline or when nothing is found, the address parts keep their old values.
            // addressText then repeats the previous addressLine while lat and lng take the new
            // point. Example: a tap at (18.5, 73.8) with no result gives latText "18.5" and
            // lngText "73.8", with the old address.
            if (Utilss.IsInternetAvailable(DistributorLocationEditActivity.this)) {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    addressLine = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    mapSearchText.setText(addressLine);
                }
            }

            latText = String.valueOf(latitude);
            lngText = String.valueOf(longitude);
            addressText = addressLine;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Jumps the camera without animation and adds a marker. Earlier markers are not cleared here.
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title);

        googleMap.addMarker(options);
    }

    /**
     * Builds the full-screen, non-cancelable map dialog. The map fragment is looked up through the
     * activity's fragment manager and gets two ready callbacks. The activity's onMapReady wires
     * the tap and recenter handlers, and the inline callback centers the map on the saved
     * "lat"/"lng" position.
     */
    private void showMap(){
        final View view = LayoutInflater.from(DistributorLocationEditActivity.this).inflate(R.layout.map, null);
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DistributorLocationEditActivity.this, R.style.FullScreenDialogStyle);
        alert.setView(view);
        final android.app.AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);

        mapSearchText = (AutoCompleteTextView) view.findViewById(R.id.locMap);
        addMapButton =  (Button) view.findViewById(R.id.addMap);

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(DistributorLocationEditActivity.this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap2) {

                MapsInitializer.initialize(DistributorLocationEditActivity.this);
                googleMap = googleMap2;

                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without either location permission, this callback returns before centering, so
                // only the activity's onMapReady configures the map in that case.
                if (ActivityCompat.checkSelfPermission(DistributorLocationEditActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DistributorLocationEditActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                if (googleMap != null){
                    // Only a non-empty "lat" is checked before both saved values are parsed. clear
                    // removes markers before the camera animates to zoom 16.
                    if (!PrefsManager.read("lat", "").equals("")) {
                        Double currentLat = Double.parseDouble(PrefsManager.read("lat", ""));
                        Double currentLng = Double.parseDouble(PrefsManager.read("lng", ""));
                        LatLng currentLocation = new LatLng(currentLat, currentLng);
                        googleMap.clear();
                        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(currentLocation, 16);
                        googleMap.animateCamera(center);
                    }

                }
            }
        });

        // The client is built only once; later dialogs reuse its adapter. enableAutoManage ties
        // it to this activity's lifecycle. If building fails, the dialog still opens, without
        // the autocomplete adapter.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient.Builder(this)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(this, this).build();

                placeAdapter = new PlaceAutocompleteAdapter(this, apiClient, LAT_LNG_BOUNDS, null);
                mapSearchText.setAdapter(placeAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (placeAdapter != null) {
            mapSearchText.setAdapter(placeAdapter);
        }

        // The recenter button gets its listener in onMapReady, and only when saved lat and lng are
        // both present.
        updateLocButton = (ImageView) view.findViewById(R.id.updateloc);
        searchMapButton = (ImageView) view.findViewById(R.id.searchMap);
        // An empty search shows an error on the field. Otherwise geoLocate runs on the typed text.
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapSearchText.getText().toString().equals("")){
                    mapSearchText.setError("Enter Place");
                }else {
                    geoLocate();
                }
            }
        });

        // Closing with the arrow drops the pending pick without touching the form. It also removes
        // the map fragment from the same fragment manager that showMap searches.
        ImageView arrowBack = (ImageView) view.findViewById(R.id.arrow);
        arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        // Copies the pending pick into the lat, lng and address fields, closes the dialog and
        // removes the map fragment. The place name, area and city fields are left as they were.
        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latField.setText(latText);
                lngField.setText(lngText);
                addressField.setText(addressText);
                citySelectedFlag = "0";
                locSelectedFlag = "0";
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Enables the my-location layer when either location permission is granted. The lint warning
     * is suppressed because the check combines both permissions.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap2) {
        MapsInitializer.initialize(this);
        googleMap = googleMap2;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);


        String latVal = PrefsManager.read("lat", "");
        String lngVal = PrefsManager.read("lng", "");

        // The recenter button is wired only when both saved values are non-empty. It animates to
        // that point at zoom 16.
        if (!latVal.equals("") && !lngVal.equals("")) {
            Double latDouble = Double.valueOf(latVal);
            Double lngDouble = Double.valueOf(lngVal);

            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(latDouble, lngDouble))
                    .title("My Loc");

            LatLng currentLocation1 = new LatLng(latDouble, lngDouble);

            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(currentLocation1, 16);
                    googleMap.animateCamera(center);
                }
            });
        }

        // Each tap reverse-geocodes the point, then builds a marker titled "locality , country"
        // with the address line as snippet. A field that is still null shows as "null" in the
        // title. The map then animates to the point at zoom 16.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                selectedLat = arg0.latitude;
                selectedLng = arg0.longitude;
                reverseGeocode(selectedLat, selectedLng);
                final MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(selectedLat, selectedLng))
                        .title(locality + " , " + country)
                        .snippet(addressLine);
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(arg0, 16);
                googleMap.animateCamera(center);
                if (googleMap != null) {
                    // Clearing before adding keeps a single marker on the map for the latest tap.
                    googleMap.clear();
                }
                googleMap.addMarker(options);
            }
        });

    }

    /**
     * Requests every city under code "100". Unlike the other requests, it sends no org_id.
     */
    void loadAllCities(){
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        new NetworkManager(this, this, "100", Constant.HomeUrl, params, userToken);
    }

    /**
     * Request code "1". cityId is the loaded city matching the city field, and distributorId comes
     * from the loaded list. Lat, lon and the texts are sent exactly as typed.
     */
    void updateLocation(){
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LOC_PROC_UPDATE_LOC_BY_LOCID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        // member_id comes from the "org_member_id" preference. An empty string is sent if it was
        // never stored.
        params.put("member_id", PrefsManager.read("org_member_id", ""));
        params.put("org_id", orgId);
        params.put("lat", latField.getText().toString());
        params.put("lon", lngField.getText().toString());
        params.put("locdesc", addressField.getText().toString());
        params.put("loctext", locationNameField.getText().toString());
        params.put("loc_area", areaField.getText().toString());
        // Set from the list entry that holds this location.
        params.put("f_key", distributorId);
        params.put("f_type", "distributor");
        params.put("loctype", "2");
        params.put("loc_city", cityId);
        params.put("loc_id", locationId);
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Every request code is handled the same way: the dialog is dismissed and the failure text is
     * shown in an error dialog.
     */
    @Override
    public void onFailure(String failureResponse, String requestCode) {
        progressDialog.dismiss();
        Utilss.showErrorDialog(this, failureResponse);
    }

    // request codes: "10" distributor list, "100" all cities, "1" location update
    @Override
    public void onSuccess(JSONObject jsonObject, String requestCode) {
        // Dismissed before any branch runs, so every successful response closes the shared dialog.
        progressDialog.dismiss();
        Log.e("DocLocAddRes", jsonObject.toString());
        try {
            // Walks each distributor in data and each entry in its locations array, looking for
            // this screen's loc_id.
            if (requestCode.equals("10")) {
                if (jsonObject.getString("rescode").equals("1")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i<data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        JSONArray locations = object.getJSONArray("locations");

                        for (int j=0; j<locations.length(); j++){
                            JSONObject objLoc = (JSONObject) locations.get(j);

                            // Only the location whose loc_id matches is copied into the form,
                            // with its distributor's id. If none matches, the fields stay as they
                            // were.
                            if (locationId.equals(objLoc.getString("loc_id"))){
                                distributorId = object.getString("distributor_id");
                                cityId = objLoc.getString("loc_city");
                                locationNameField.setText(objLoc.getString("loctext"));
                                addressField.setText(objLoc.getString("locdesc"));
                                cityField.setText(objLoc.getString("loc_city_name"));
                                areaField.setText(objLoc.getString("loc_area"));
                                latField.setText(objLoc.getString("loclat"));
                                lngField.setText(objLoc.getString("loclon"));
                            }

                        }
                    }

                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

        // The whole list is rebuilt on each "100" response with rescode "1".
        if (requestCode.equals("100")){
            try {
                if (jsonObject.getString("rescode").equals("1")){
                    allCities = new ArrayList<>();
                    // A malformed entry ends parsing but keeps the cities read before it. Example:
                    // entries 0 and 1 are complete and entry 2 has no city_name, so allCities
                    // holds two cities and only those can pass submit.
                    try{
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i =0; i<jsonArray.length(); i++) {
                            AllCitiesModel model = new AllCitiesModel();
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            model.city_id = object.getString("city_id");
                            model.city_name = object.getString("city_name");
                            allCities.add(model);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    // The adapter only supplies suggestions; submit still checks the text against
                    // allCities.
                    citiesAdapter = new CitiesCustomAdapter(this, allCities);
                    cityField.setAdapter(citiesAdapter);

                } else {
                    // When rescode is not "1", the server message is shown and allCities keeps its
                    // earlier value, which is null on first load.
                    Toast.makeText(this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e){
                e.printStackTrace();
            }

        } else if (requestCode.equals("1")){
            try {
                if (jsonObject.getString("rescode").equals("1")){
                    Utilss.showSuccessToast(jsonObject.getString("message"));
                    startActivity(new Intent(this, DistributorListActivity.class));
                    finish();
                } else {
                    progressDialog.dismiss();
                    Utilss.showErrorDialog(this, jsonObject.getString("message"));
                }
            }catch (JSONException e){
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }
}
