/*
 * Lets a distributor record a named location: the user picks a city from a server-supplied list,
 * then opens a full-screen map dialog and chooses a point by tapping the map or by searching a
 * place name, and finally submits name, area, address and coordinates to the server. onCreate
 * requests the city list and wires the form. showMap builds the dialog and attaches both map
 * callbacks and the place-suggestion adapter. geoLocate and loc turn a search or a tap into
 * latText, lngText and locDescription, which the dialog's add button copies into the form.
 * saveLocation posts the form, and onSuccess and onFailure handle both network replies, told apart
 * by request code "100" for cities and "1" for the save.
 */
package com.vallavik.stpharma.Activities.Distributor;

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

public class DistributorLocationAddActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResponseListner {
    /**
     * Passed to PlaceAutocompleteAdapter as the area that suggestions are biased toward. The
     * south-west corner is (-40, -168) and the north-east corner is (71, 136).
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    String placeId;
    GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placeAdapter;
    GoogleMap map;
    double latitude, longitude;
    String country, locality,address, adminArea, featureName;
    AutoCompleteTextView mapSearchField;
    Button addMapButton;
    ImageView searchMapButton;
    MapFragment mapFragment;
    ImageView refreshButton;
    ImageView updateLocButton;
    private ProgressDialog dialog;
    String userId, userToken, userType,orgId,cityId;
    EditText locationNameField, addressField, latField, lngField,areaField;
    AutoCompleteTextView cityField;
    ImageView locationImageView;
    Button addButton;
    /**
     * Starts as "0" and afterwards tracks the city field's text, through the text watcher or a
     * picked suggestion. On add it must equal a loaded city name exactly before the form may be
     * sent.
     */
    String cityName = "0";
    ArrayList<AllCitiesModel> cities;
    CitiesCustomAdapter citiesAdapter = null;
    String memberLocationId = "0";
    AllLocationsCustomAdapter allLocationsAdapter = null;
    String pendingLocationId = null;
    /**
     * latText, lngText and locDescription hold the last point chosen in the map dialog. geoLocate
     * and loc write them, and the dialog's add button reads them. cityValid becomes "1" only when
     * add finds a loaded city whose name equals cityName.
     */
    String latText,lngText,locDescription,cityValid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_location_add);

        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow pops back and then finishes, so this screen is closed either
                // way.
                onBackPressed();
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbarTitle)).setText("Location Add");
        // One progress dialog serves both requests. It is shown before each NetworkManager call
        // and dismissed in onSuccess or onFailure. Making it non-cancelable keeps the form blocked
        // until a reply arrives.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Session values come from prefs with "" as the default. userId goes in each request's
        // params, and userToken is handed to NetworkManager with each call.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        locationNameField = findViewById(R.id.locationName_RT);
        cityField = findViewById(R.id.city_ET);
        addressField = findViewById(R.id.locationAddress_ET);
        areaField = findViewById(R.id.area_ET);
        latField = findViewById(R.id.Lat_TV);
        lngField = findViewById(R.id.Lng_TV);
        locationImageView = findViewById(R.id.locationImageView);
        refreshButton = findViewById(R.id.refreshBtn);
        addButton = findViewById(R.id.addBtn);
        // Cities load only if a connection exists at creation. Otherwise cities stays null, and no
        // city passes the check on save.
        if (Utilss.IsInternetAvailable(this)) {
            loadCities();
        } else {
            Utilss.showNoInternetDialog(this);
        }
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof AllCitiesModel) {
                    AllCitiesModel cm = (AllCitiesModel) item;
                    cityName = cm.city_name;
                    // cityId is set here when a suggestion is picked, and again on add from the
                    // loaded city whose name matches the field. saveLocation sends cityId as
                    // loc_city.
                    cityId = cm.city_id;
                }
            }
        });
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing overwrites a picked suggestion's name, so a city stays valid only if the
                // final text still matches a loaded name. The refresh button's setText("") also
                // sets cityName to "" through this watcher.
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });
        // The address field cannot take focus, so no keyboard opens. Its text comes only from the
        // map dialog's add button, and a tap on it opens the dialog.
        addressField.setFocusable(false);
        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();

            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every form field and re-enables the inputs. It resets memberLocationId
                // and placeId to "0" and hides the refresh button itself. cityId is not cleared
                // here, but add sets it again before any save.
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
                memberLocationId = "0";
                placeId = "0";
                refreshButton.setVisibility(View.GONE);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a city list response (offline) no city matches. The match is exact and
                // case-sensitive, and cityValid is worked out again on every tap.
                cityValid = "0";
                // The loop does not stop at the first match, so with duplicate names the last one
                // wins. For example, with cities [("5","Pune"), ("9","Pune")] and cityName "Pune",
                // cityId ends as "9".
                int len = cities == null ? 0 : cities.size();
                for(int i=0;i<len;i++){
                    if(cities.get(i).city_name.equals(cityName)){
                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }
                }
                // The checks run in a fixed order: city validity, place name, city text, lat, lng.
                // The first one that fails shows a red tooltip under its field, and nothing is
                // sent.
                if(cityValid.equals("0"))
                {
                    new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }else
                if(locationNameField.getText().toString().equals("")){
                    new Tooltip.Builder(locationNameField)
                            .setText("Place is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }
                else if(cityField.getText().toString().equals("")){
                    new Tooltip.Builder(cityField)
                            .setText("City is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }
                else if(latField.getText().toString().equals("")){
                    new Tooltip.Builder(latField)
                            .setText("Lat is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }
                else if(lngField.getText().toString().equals("")){
                    new Tooltip.Builder(lngField)
                            .setText("Lng is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }
                else {
                    // Connectivity is checked again at submit time. It may differ from what it was
                    // when the cities loaded.
                    if (Utilss.IsInternetAvailable(DistributorLocationAddActivity.this)) {
                        saveLocation();
                    } else {
                        Utilss.showNoInternetDialog(DistributorLocationAddActivity.this);
                    }

                }
            }
        });

    }

    private void showMap() {
        // Each call inflates a new dialog view. The field references mapSearchField, addMapButton,
        // updateLocButton and searchMapButton are reassigned to that dialog's widgets, and the
        // callbacks use them.
        View view = LayoutInflater.from(this).inflate(R.layout.map, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.FullScreenDialogStyle);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        mapSearchField = view.findViewById(R.id.locMap);
        addMapButton = view.findViewById(R.id.addMap);
        // The map fragment belongs to the inflated dialog layout. It is found through the
        // activity's fragment manager, and both close buttons remove it from there when the dialog
        // is dismissed.
        mapFragment = (MapFragment)
                getFragmentManager().findFragmentById(R.id.map);
        // Two callbacks are registered for the same map. This activity's onMapReady sets up tap
        // handling and the update button. The inline callback below centres the camera on the
        // saved position. Both assign map.
        mapFragment.getMapAsync(DistributorLocationAddActivity.this);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapsInitializer.initialize(DistributorLocationAddActivity.this);
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (ActivityCompat.checkSelfPermission(DistributorLocationAddActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DistributorLocationAddActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // without location permission the map is left unconfigured
                    return;
                }
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                if(map != null){
                    if(!PrefsManager.read("lat","").equals("")) {
                        // Only the lat pref is tested for emptiness here, yet both prefs are
                        // parsed. The camera animates to the saved point at zoom 16, and
                        // map.clear() removes any earlier markers first.
                        LatLng latLng = new LatLng(Double.parseDouble(PrefsManager.read("lat","")), Double.parseDouble(PrefsManager.read("lng","")));
                        map.clear();
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                        map.animateCamera(cu);
                    }
                }
            }
        });

        // The client is built only once; later dialogs reuse its adapter. enableAutoManage ties
        // it to this activity's lifecycle and reports failures to onConnectionFailed. Any
        // exception while building is only logged, leaving the search field without suggestions.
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
        } else if (placeAdapter != null) {
            mapSearchField.setAdapter(placeAdapter);
        }

        updateLocButton = view.findViewById(R.id.updateloc);
        searchMapButton = view.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search shows an inline error on the field instead of geocoding.
                if (mapSearchField.getText().toString().equals("")) {
                    mapSearchField.setError("Enter Place");
                } else {
                    geoLocate();
                }
            }
        });

        ((ImageView) view.findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the arrow discards the chosen point. The form fields stay as they
                // were.
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }

            }
        });

        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the last point from geoLocate or loc into the form. If neither ran since
                // the activity started, these values are null. Otherwise they come from whichever
                // ran last, possibly in an earlier dialog.
                latField.setText(latText);
                lngField.setText(lngText);
                addressField.setText(locDescription);
                memberLocationId = "0";
                placeId = "0";
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }

            }
        });

        alertDialog.show();



    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        Double savedLat, savedLng;
        MapsInitializer.initialize(this);
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Enables the my-location layer when either fine or coarse permission is granted. The
        // SuppressLint annotation silences the lint check that this runtime test already covers.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        String latStr = PrefsManager.read("lat", "");
        String lngStr = PrefsManager.read("lng", "");
        // The update button is wired only when both prefs are non-empty. They must then hold
        // decimal numbers, or Double.valueOf throws NumberFormatException.
        if (!latStr.equals("") && !lngStr.equals("")) {
            savedLat = Double.valueOf(latStr);
            savedLng = Double.valueOf(lngStr);
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(savedLat, savedLng))
                    .title("My Loc");
            final LatLng savedLatLng = new LatLng(savedLat, savedLng);

            // The update button animates back to the saved pref position at zoom 16. It is wired
            // only when the saved coordinates exist, and otherwise it does nothing.
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(savedLatLng, 16);
                    map.animateCamera(cu);

                }
            });
        }


        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // On a tap, loc reverse-geocodes the point synchronously, so the marker title and
                // snippet below already use the locality, country and address from this tap. That
                // holds when the lookup succeeded.
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                loc(latitude, longitude);
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(locality + " , " + country)
                        .snippet(address);
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                map.animateCamera(cu);
                // Clearing before adding leaves exactly one marker on the map. This also removes
                // markers left by earlier searches.
                if (map != null) {
                    map.clear();
                }
                map.addMarker(options);
            }
        });


    }

    /**
     * Forward-geocodes the search text and asks for at most one result. An IOException leaves the
     * list empty, and then the camera, marker and the latText, lngText and locDescription values
     * all stay unchanged.
     */
    private void geoLocate() {
        String addr = mapSearchField.getText().toString();
        Geocoder geocoder = new Geocoder(this);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(addr, 1);

        } catch (IOException e) {

        }
        if (list.size() > 0) {
            Address address = list.get(0);
            // moveCamera jumps to the result at zoom 16 without animating and adds a titled
            // marker. It does not clear earlier markers.
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()),
                    16f, address.getAddressLine(0));

            // The address field stores the line, and locDescription copies it.
            this.address = address.getAddressLine(0);
            latText = String.valueOf(address.getLatitude());
            lngText = String.valueOf(address.getLongitude());
            locDescription = this.address;
        }
    }
    /**
     * Reverse-geocodes only when online. latText and lngText always take the tapped coordinates.
     * locDescription takes address, which keeps the previous lookup's value when the device is
     * offline or the geocoder finds nothing.
     */
    private void loc(double lat, double lang) {
        try {
            Geocoder geocoder = new Geocoder(this);
            if (Utilss.IsInternetAvailable(this)) {
                List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    address = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    // Puts the resolved address line into the search box, so the user sees which
                    // place the tap matched.
                    mapSearchField.setText(address);
                }
            }

            latText = String.valueOf(lat);
            lngText = String.valueOf(lang);
            locDescription = address;



        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by geoLocate. It moves the camera instantly and adds a marker titled with the given
     * text, leaving existing markers in place.
     */
    private void moveCamera(LatLng latLng, float zoom, String shopName) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions options = new MarkerOptions().position(latLng).title(shopName);
        map.addMarker(options);

    }

    /**
     * Receives connection failures from the auto-managed Places client and takes no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Asks the server for all cities under request code "100". Because this activity is the
     * listener, the reply arrives in onSuccess or onFailure. The progress dialog is shown first.
     */
    void loadCities() {
        dialog.show();
        Map<String, String> params = new HashMap<>();

        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        new NetworkManager(DistributorLocationAddActivity.this, this,
                "100", Constant.HomeUrl, params, userToken);
    }

    /**
     * Sends the form under request code "1". member_id and f_key come from the "org_member_id" and
     * "DistributorId" prefs. f_type is fixed to "distributor" and loctype to "2". lat, lon,
     * locdesc, loctext and loc_area are sent as the raw field text.
     */
    void saveLocation() {
        dialog.show();
        Map<String, String> params = new HashMap<>();

        params.put("process", "LOC_PROC_SET_LOC_BY_MEMID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id",""));
        params.put("org_id",orgId);
        params.put("lat", (latField.getText().toString()));
        params.put("lon", (lngField.getText().toString()));
        params.put("locdesc", (addressField.getText().toString()));
        params.put("loctext", (locationNameField.getText().toString()));
        params.put("loc_area", (areaField.getText().toString()));
        params.put("f_key", PrefsManager.read("DistributorId", ""));
        params.put("f_type", "distributor");
        params.put("loctype", "2");
        // This is the id of the loaded city matching the city field's text.
        params.put("loc_city", (cityId));
        new NetworkManager(DistributorLocationAddActivity.this, this,
                "1", Constant.HomeUrl, params, userToken);

    }

    @Override
    public void onSuccess(JSONObject response, String request_code) {
        // The progress dialog is dismissed for every reply before the request code is checked.
        // Codes other than "100" and "1" are only logged.
        dialog.dismiss();
        Log.e("DocLocAddRes", response.toString());
        if (request_code.equals("100")) {
            try {
                String rescode = response.getString("rescode");
                if (rescode.equals("1")) {
                    // A successful reply replaces any previous list. A non-"1" rescode leaves
                    // cities as before, which is null if no list ever loaded.
                    cities = new ArrayList<>();
                    try {
                        JSONArray cityData = response.getJSONArray("data");

                        for (int a = 0; a < cityData.length(); a++) {
                            AllCitiesModel cc = new AllCitiesModel();
                            JSONObject obj1 = (JSONObject) cityData.get(a);
                            cc.city_id = obj1.getString("city_id");
                            cc.city_name = obj1.getString("city_name");
                            cities.add(cc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The adapter feeds the city field's suggestions. Picking one triggers the
                    // item-click listener that sets cityName and cityId.
                    citiesAdapter = new CitiesCustomAdapter(DistributorLocationAddActivity.this, cities);
                    cityField.setAdapter(citiesAdapter);
                } else {
                    Toast.makeText(this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (request_code.equals("1")) {
            try {
                String rescode = response.getString("rescode");
                if(rescode.equals("1")){
                    Utilss.showSuccessToast(response.getString("message"));
                    // On a successful save the app opens the distributor list and finishes this
                    // screen, so the back button does not return to the filled form.
                    startActivity(new Intent(DistributorLocationAddActivity.this, DistributorListActivity.class));
                    finish();
                }
                else {
                    dialog.dismiss();
                    // A rejected save shows the server's message and keeps the form as filled, so
                    // the user can correct it and add again.
                    Utilss.showErrorDialog(DistributorLocationAddActivity.this, response.getString("message"));
                }

            } catch(JSONException e){
                dialog.dismiss();
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onFailure(String error, String request_code) {
        // A network failure for either request dismisses the progress dialog and shows the error
        // text. A failed city load leaves cities unchanged, so no city can pass validation.
        dialog.dismiss();
        Utilss.showErrorDialog(DistributorLocationAddActivity.this, error);

    }
}
