/*
 * Runs a screen for editing one dealer's location. On creation it sends two requests through
 * NetworkManager, the city list (tag "100") and the dealer list (tag "10"), and onSuccess routes
 * each response by its tag to fill the city suggestions and the form. Tapping the location name
 * opens a full-screen map dialog: a map tap reverse-geocodes through loc and a search
 * forward-geocodes through geoLocate, both writing latitude, longitude and mapAddress, which the
 * dialog's add button copies into the form. The save button checks the city against the loaded
 * list and the required fields, then sends the update (tag "1"). One ProgressDialog is shown
 * before each request and dismissed in onSuccess or onFailure.
 */
package com.vallavik.stpharma.Fragments.Dealer.Edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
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

/**
 * NetworkManager reports back through the ResponseListner methods with the tag given to each
 * request. The map dialog is served by onMapReady, and onConnectionFailed is the listener given to
 * the auto-managed GoogleApiClient.
 */
public class DealerLocationEditFrag extends Fragment implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResponseListner {

    /**
     * One progress dialog is shared by all three requests, so whichever response arrives first
     * hides it.
     */
    private ProgressDialog dialog;
    /**
     * Set in onAttach and later cast to Activity for NetworkManager and to FragmentActivity for
     * the API client, so the host must be both.
     */
    private Context mContext;

    EditText locationNameField;
    EditText addressField;
    EditText areaField;
    EditText latField;
    EditText lngField;
    AutoCompleteTextView cityField;

    ImageView locationImageView;
    Button addButton;

    String dealerId;
    /**
     * Sent as loc_id by updateLocation. It comes from the server's loc_id for the dealer and is
     * reset to "0" by the refresh button and by the map dialog's add button.
     */
    String locId;
    String orgId;

    /**
     * cityId is what gets sent as loc_city. cityName starts as "0" and follows the city field's
     * text; the save button resolves cityId from it.
     */
    String cityId;
    String cityName="0";
    /**
     * Stays null until a successful "100" response, so until then the save button's city check can
     * never pass.
     */
    ArrayList<AllCitiesModel> cities;
    CitiesCustomAdapter citiesAdapter=null;
    AllLocationsCustomAdapter locationsAdapter=null;
    String selectedLocation=null;
    String locationFlag="0";
    /**
     * Flags are the strings "0" and "1". cityValidFlag is "1" only after the current save attempt
     * finds an exact city-name match.
     */
    String cityValidFlag="0";

    GoogleMap googleMap;
    MapFragment mapFragment;
    AutoCompleteTextView mapSearchField;
    Button addMapButton;
    ImageView searchMapButton;
    ImageView refreshButton;
    ImageView updateLocButton;
    GoogleApiClient apiClient;
    /**
     * Coordinates of the last map tap, handed to loc.
     */
    double clickedLat;
    double clickedLng;
    /**
     * Results of the last geocode from loc or geoLocate. The map dialog's add button copies
     * latitude, longitude and mapAddress into the form, so they keep their earlier values when a
     * lookup finds nothing.
     */
    String latitude;
    String longitude;
    String mapAddress;
    String country;
    /**
     * Filled only by reverse geocoding in loc; locality and country make up the tapped marker's
     * title.
     */
    String locality;//City
    String featureName;//Area
    String address;
    String adminArea;
    /**
     * Read from preferences once in onCreateView. userToken goes with every NetworkManager
     * request.
     */
    String userId;
    String userToken;
    String userType;
    PlaceAutocompleteAdapter placeAdapter;

    /**
     * Bias area for place suggestions, passed to PlaceAutocompleteAdapter; the southwest corner is
     * (-40, -168) and the northeast corner is (71, 136).
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136)
    );

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView, which builds the dialog and reads preferences through it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dealer_location_edit, container, false);

        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only a
        // response or failure callback hides it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        userType = PrefsManager.read("UserType","");
        orgId = PrefsManager.read("orgid","");

        locationNameField = (EditText) v.findViewById(R.id.locationName_RT);
        cityField = (AutoCompleteTextView) v.findViewById(R.id.city_ET);
        addressField = (EditText) v.findViewById(R.id.locationAddress_ET);
        areaField = (EditText) v.findViewById(R.id.area_ET);
        latField = (EditText) v.findViewById(R.id.Lat_TV);
        lngField = (EditText) v.findViewById(R.id.Lng_TV);
        locationImageView = (ImageView) v.findViewById(R.id.locationImageView);
        refreshButton = (ImageView) v.findViewById(R.id.refreshBtn);
        addButton = (Button) v.findViewById(R.id.addBtn);

        // Both requests go out together and their responses may arrive in either order. onSuccess
        // handles each tag on its own, so neither depends on the other finishing first.
        if (Utilss.IsInternetAvailable(mContext)){
            loadCities();
            getDealerList();
        } else {
            Utilss.showNoInternetDialog(mContext);
        }

        // Picking a suggestion sets both the name and the id. Items that are not AllCitiesModel
        // are ignored.
        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if(item instanceof AllCitiesModel){
                    AllCitiesModel objectRepresent = (AllCitiesModel) item;
                    cityName = objectRepresent.city_name;
                    cityId = objectRepresent.city_id;
                }
            }
        });
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequnce, int start, int before, int count) {
                // Runs on every change, so editing the text after a pick overwrites the picked
                // name. The save button then looks up cityId again from whatever is typed.
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });

        // Not focusable, so the keyboard never opens for it. A tap opens the map instead, and the
        // name can only come from the map or from the server data.
        locationNameField.setFocusable(false);
        locationNameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every field and sets locId to "0", so the next save sends loc_id "0"
                // instead of the server's id. The button then hides itself.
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

                locationFlag = "0";
                locId = "0";
                refreshButton.setVisibility(View.GONE);

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-check the typed city against the loaded list on every attempt
                cityValidFlag = "0";
                // The loop does not stop at a match, so with duplicate names the last matching
                // city's id wins. The compare is exact and case-sensitive: with a loaded "Pune",
                // typing "Pune" sets cityValidFlag "1" and that entry's cityId, while "pune"
                // leaves "0".
                for(int i=0; cities != null && i<cities.size(); i++) {
                    if (cities.get(i).city_name.equals(cityName)) {
                        cityValidFlag = "1";
                        cityId = cities.get(i).city_id;
                    }
                }
                // The checks run in this order and only the first one that fails shows its
                // tooltip; no request is sent unless all pass.
                if(cityValidFlag.equals("0")){
                    new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if(locationNameField.getText().toString().equals("")){
                    new Tooltip.Builder(locationNameField)
                            .setText("Place is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if(cityField.getText().toString().equals("")){
                    new Tooltip.Builder(cityField)
                            .setText("City is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if(latField.getText().toString().equals("")){
                    new Tooltip.Builder(latField)
                            .setText("Lat is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if(lngField.getText().toString().equals("")){
                    new Tooltip.Builder(lngField)
                            .setText("Lng is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {
                    // The connection is checked again here because it may have changed since the
                    // form loaded.
                    if(Utilss.IsInternetAvailable(mContext)){
                        updateLocation();
                    } else {
                        Utilss.showNoInternetDialog(mContext);
                    }
                }
            }
        });

        return v;
    }

    /**
     * Asks for the whole organisation's dealer list under tag "10"; onSuccess keeps only the
     * dealer whose id is stored as "DealerId".
     */
    private void getDealerList(){
        dialog.show();
        Map<String, String>mParams = new HashMap<String, String>();
        mParams.put("process", "DEALER_PROC_LIST");
        mParams.put("userid", userId);
        mParams.put("plattype", Constant.plattype);
        mParams.put("whichapp", Constant.whichapp);
        mParams.put("org_id", PrefsManager.read("orgid",""));
        new NetworkManager((Activity)mContext,this,"10", Constant.HomeUrl, mParams, userToken);
    }

    /**
     * Forward-geocodes the search text and keeps only the first match. On an IOException the list
     * stays empty and nothing changes. On a match the camera jumps there at zoom 16 and a marker
     * is added with the first address line as its title.
     */
    private void geoLocate(){

        String searchString = mapSearchField.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();

        try{
            list = geocoder.getFromLocationName(searchString, 1);
        }catch (IOException e){

        }

        // With no match, latitude, longitude and mapAddress keep their earlier values, so the add
        // button would copy the previous pick.
        if(list.size() > 0){
            Address address = list.get(0);

            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            moveCamera(latLng, 16f, address.getAddressLine(0));

            // Sets the address field. mapAddress is what the add button copies
            // into the place name.
            this.address = address.getAddressLine(0);

            latitude = String.valueOf(address.getLatitude());
            longitude = String.valueOf(address.getLongitude());
            mapAddress = this.address;
        }
    }

    /**
     * Reverse-geocodes a tapped point on the calling thread and puts the first result's address
     * into the search box. The lookup is skipped when there is no connection.
     */
    private void loc(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mContext);

        try {
            if(Utilss.IsInternetAvailable(mContext)) {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    address = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    mapSearchField.setText(address);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The coordinates are stored even when the lookup fails or is skipped, but mapAddress then
        // takes the earlier address. A tap at 12.5, 77.25 gives latitude "12.5" and longitude
        // "77.25". this. is needed because the parameters hide the fields.
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
        mapAddress = address;
    }

    /**
     * Jumps the camera without animation and adds a marker without clearing earlier ones.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title);
        googleMap.addMarker(options);
    }

    /**
     * Shows the map in a full-screen dialog that cannot be cancelled, so it closes only through
     * the arrow or add buttons. Both of those also remove the MapFragment found under the id map.
     */
    private void showMap() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View v = inflater.inflate(R.layout.map, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.FullScreenDialogStyle);
        alertDialogBuilder.setView(v);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        mapSearchField = (AutoCompleteTextView) v.findViewById(R.id.locMap);
        addMapButton = (Button) v.findViewById(R.id.addMap);
        mapFragment=(MapFragment)getFragmentManager().findFragmentById(R.id.map);
        // Two callbacks are registered on the same fragment, this class's onMapReady and the one
        // below, and both store the map in googleMap. onMapReady wires the tap handling and the
        // saved-position button. This one centers on the saved position.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap mMap) {
                MapsInitializer.initialize(mContext);
                googleMap=mMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without either location permission this callback stops here, skipping the
                // my-location layer and the centering.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                if (googleMap!=null){
                    // Centers at zoom 16 on the position stored as "lat" and "lng" after clearing
                    // any markers, but only when "lat" is set.
                    if(!PrefsManager.read("lat","").equals("")){
                        final Double lat=Double.parseDouble(PrefsManager.read("lat",""));
                        final Double lng=Double.parseDouble(PrefsManager.read("lng",""));
                        final LatLng latLng=new LatLng(lat,lng);
                        googleMap.clear();
                        CameraUpdate MyLocation = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                        googleMap.animateCamera(MyLocation);
                    }
                }

            }
        });

        // A new client is built only when there is none. enableAutoManage ties
        // it to the host FragmentActivity. Any exception is only printed, leaving this dialog's
        // search field with the earlier place adapter, or none.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient
                        .Builder(mContext)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage((FragmentActivity) mContext, this)
                        .build();

                placeAdapter = new PlaceAutocompleteAdapter(mContext, apiClient, LAT_LNG_BOUNDS, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set every time the dialog opens, reusing the adapter built with the first client.
        mapSearchField.setAdapter(placeAdapter);

        updateLocButton=(ImageView)v.findViewById(R.id.updateloc);
        searchMapButton=(ImageView)v.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty search shows an inline error instead of geocoding.
                if (mapSearchField.getText().toString().equals("")){
                    mapSearchField.setError("Enter Place");
                } else {
                    geoLocate();
                }
            }
        });

        ImageView arrow=(ImageView) v.findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without copying anything into the form.
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the last geocoded values into the form and sets locId to "0", so the save
                // sends loc_id "0" instead of the server's id.
                latField.setText(latitude);
                lngField.setText(longitude);

                locationNameField.setText(mapAddress);

                locationFlag = "0";
                locId = "0";

                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Connection failures of the places client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Asks for every city under tag "100". The reply fills the city suggestions and the list the
     * save button checks against.
     */
    void loadCities(){
        dialog.show();
        Map<String, String>mParams = new HashMap<String, String>();
        mParams.put("process", "LIST_ALL_CITIES");
        mParams.put("userid", userId);
        mParams.put("plattype", Constant.plattype);
        new NetworkManager((Activity)mContext,this,"100", Constant.HomeUrl, mParams, userToken);
    }

    /**
     * Sends the form as shown. loc_city is the cityId the save button resolved, and loc_id is
     * either the server's id or "0" after a refresh or map pick. member_id and dealer_id are read
     * from preferences at send time, and loctype is always "2".
     */
    void updateLocation(){
        dialog.show();
        Map<String, String>mParams = new HashMap<String, String>();
        mParams.put("process", "DEALER_PROC_UPDATE_LOC_BY_LOCID");
        mParams.put("userid", userId);
        mParams.put("plattype", Constant.plattype);
        mParams.put("member_id", PrefsManager.read("org_member_id",""));
        mParams.put("org_id", orgId);
        mParams.put("lat", latField.getText().toString());
        mParams.put("lon", lngField.getText().toString());
        mParams.put("locdesc", addressField.getText().toString());
        mParams.put("loctext", locationNameField.getText().toString());
        mParams.put("loc_area", areaField.getText().toString());
        mParams.put("f_type", "dealer");
        mParams.put("loctype", "2");
        mParams.put("loc_city", cityId);
        mParams.put("dealer_id", PrefsManager.read("DealerId",""));
        mParams.put("loc_id", locId);
        new NetworkManager((Activity)mContext,this,"1", Constant.HomeUrl, mParams, userToken);
    }

    /**
     * Hides the progress dialog first, then handles the response by tag. The three tag checks are
     * independent, and a JSONException in one section is only printed.
     */
    @Override
    public void onSuccess(JSONObject response, String tag) {
        dialog.dismiss();
        Log.e("DocLocAddRes", response.toString());

        try {
            // Only rescode "1" fills the form. Any other code for this tag leaves the form as it
            // was, with no message.
            if (tag.equals("10")){
                if (response.getString("rescode").equals("1")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Only the locations of the dealer being edited (kept under "DealerId" in
                    // prefs) fill the form, each overwriting the same fields, so the form ends up
                    // showing that dealer's last location.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        if (!jobj.getString("dealer_id").equals(PrefsManager.read("DealerId", ""))) continue;
                        dealerId = jobj.getString("dealer_id");
                        JSONArray locationArray = jobj.getJSONArray("locations");
                        for (int j = 0; j < locationArray.length(); j++) {
                            JSONObject locationObject = (JSONObject) locationArray.get(j);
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

        // Replaces the city list on each success. A parse error part way keeps the cities read so
        // far and still sets the adapter; a non-success code shows the server message as a toast.
        if (tag.equals("100")){
            try {
                if (response.getString("rescode").equals("1")) {
                    cities = new ArrayList<>();
                    try {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AllCitiesModel cityModel = new AllCitiesModel();
                            JSONObject jobj = (JSONObject) jsonArray.get(i);
                            cityModel.city_id = jobj.getString("city_id");
                            cityModel.city_name = jobj.getString("city_name");
                            cities.add(cityModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    citiesAdapter = new CitiesCustomAdapter(mContext, cities);
                    cityField.setAdapter(citiesAdapter);
                } else {
                    String msg = response.getString("message");
                    Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On success it shows the message, opens DealerListActivity and finishes the host
        // activity. Otherwise the server message is shown in an error dialog and the form stays.
        if (tag.equals("1")){
            try {
                if (response.getString("rescode").equals("1")){
                    String msg = response.getString("message");
                    Utilss.showSuccessToast(msg);
                    Intent intent = new Intent(mContext, DealerListActivity.class);
                    startActivity(intent);
                    ((Activity)mContext).finish();
                } else {
                    dialog.dismiss();
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext,msg);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for every tag, so any failed request hides the progress dialog and shows the message.
     */
    @Override
    public void onFailure(String message, String tag) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext,message);
    }

    /**
     * Enables the my-location layer only with location permission. The saved-position button is
     * wired only when stored "lat" and "lng" are both set.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap mMap) {
        MapsInitializer.initialize(mContext);
        googleMap=mMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

            // Saved position read from preferences; the button below is wired only when both
            // values are present.
            String lat=PrefsManager.read("lat","");
            String lngg=PrefsManager.read("lng","");
            if (!lat.equals("") && !lngg.equals("")) {
            final Double lt=Double.parseDouble(lat);
            final Double lg=Double.parseDouble(lngg);
            final MarkerOptions marker = new MarkerOptions()
                    .position(new LatLng(lt, lg))
                    .title("My Loc");
            final LatLng latLng=new LatLng(lt, lg);
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    CameraUpdate MyLocation = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                    googleMap.animateCamera(MyLocation);
                }
            });
            }

        // A tap reverse-geocodes first, so the marker's title and snippet use the new results.
        // When the lookup finds nothing they show the previous locality, country and address.
        // Earlier markers are cleared, so only the tapped point stays marked.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                clickedLat = latLng.latitude;
                clickedLng = latLng.longitude;

                loc(clickedLat, clickedLng);

                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(clickedLat, clickedLng))
                        .title(locality + " , " + country)
                        .snippet(address);

                // Animates to the tapped point at zoom 16, the same zoom used for search results
                // and the saved position.
                CameraUpdate MyLocation = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                googleMap.animateCamera(MyLocation);
                if(googleMap != null) {
                    googleMap.clear();
                }
                googleMap.addMarker(options);
            }
        });
    }
}
