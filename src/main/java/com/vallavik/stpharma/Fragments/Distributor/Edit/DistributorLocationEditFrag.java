/*
 * Lets the user edit a dealer's saved location in a form that is filled from the server and saved
 * back to it. On creation it fetches the city list and the dealer list through NetworkManager,
 * tagging the requests "100" and "10", and saves with tag "1"; onSuccess branches on the tag to
 * fill the city adapter, fill the form, or leave after a save. The place name comes from a
 * full-screen map dialog, where a typed search (geoLocate) or a map tap (loc) stages coordinates
 * and an address line in shared fields, and the dialog's add button copies them into the form.
 * mContext must be set by onAttach before onCreateView runs, because the progress dialog, the
 * connectivity checks and every request use it.
 */
package com.vallavik.stpharma.Fragments.Distributor.Edit;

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
 * Serves as its own listener for network replies, for map readiness and for Places connection
 * failures, so all callbacks share the fields below.
 */
public class DistributorLocationEditFrag extends Fragment implements GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback , ResponseListner {

    EditText locationNameField,addressField,areaField,latField,lngField;
    AutoCompleteTextView cityField;
    ImageView locationImageButton;
    Button addButton;
    /**
     * cityName starts as "0" and then follows the city field's text or a picked city's name; the
     * add button compares it with each loaded city_name.
     */
    String cityId,cityName = "0",orgId;
    /**
     * Stays null until a "100" reply with rescode "1" arrives, and is rebuilt on each such reply.
     */
    ArrayList<AllCitiesModel> cities;
    CitiesCustomAdapter cityAdapter = null;
    AllLocationsCustomAdapter locationsAdapter = null;


    /**
     * Staging values set by geoLocate or loc while the map dialog is open; they reach the form
     * only when the dialog's add button is pressed.
     */
    String locationText,latText,lngText;
    MapFragment mapFragment;
    /**
     * Null until one of the map-ready callbacks runs, so moveCamera and the map listeners depend
     * on showMap having been called first.
     */
    GoogleMap googleMap;
    AutoCompleteTextView mapSearchField;
    ImageView mapSearchButton;
    Button addMapButton;
    String mapFlag;
    /**
     * Corners are southwest (-40, -168) and northeast (71, 136), passed to the place autocomplete
     * adapter.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placeAdapter;
    private Context mContext;
    /**
     * Read from preferences in onCreateView with "" as the default, and sent with every request.
     */
    String userId,userToken,userType;
    /**
     * A single non-cancelable dialog shared by every request; each reply or failure dismisses it.
     */
    private ProgressDialog dialog;
    String lastValue = null;
    String cityValid = "0";
    ImageView updateLocButton;
    /**
     * Coordinates of the latest map tap, handed to loc for reverse geocoding.
     */
    double tappedLat,tappedLng;
    /**
     * Filled by loc from the first reverse-geocoded address; they keep their previous values when
     * a lookup finds nothing.
     */
    String country,locality,featureName,addressLine,adminArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributor_location_edit, container, false);

        dialog = new ProgressDialog(mContext,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Everything else in this fragment uses these credentials, so they must be loaded before
        // any request is built.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid","");

        locationNameField = (EditText)view.findViewById(R.id.locationName_RT);
        cityField = (AutoCompleteTextView) view.findViewById(R.id.city_ET);
        addressField = (EditText)view.findViewById(R.id.locationAddress_ET);
        areaField = (EditText)view.findViewById(R.id.area_ET);
        latField = (EditText)view.findViewById(R.id.Lat_TV);
        lngField = (EditText)view.findViewById(R.id.Lng_TV);
        locationImageButton = (ImageView) view.findViewById(R.id.locationImageView);
        refreshButton = (ImageView) view.findViewById(R.id.refreshBtn);
        addButton = (Button) view.findViewById(R.id.addBtn);

        // Both requests show the same dialog, and whichever reply arrives first dismisses it, so
        // it can vanish while the other request is still pending. The replies can arrive in either
        // order.
        if(Utilss.IsInternetAvailable(mContext)){
            loadCities();
            getDealerList();
        }else{
            Utilss.showNoInternetDialog(mContext);
        }

        cityField.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView <?> parent, View view, int position, long id){
                        // Get the selected item object
                        Object selectedObject = parent.getItemAtPosition(position);
                        if(selectedObject instanceof AllCitiesModel){
                            AllCitiesModel cityModel = (AllCitiesModel) selectedObject;
                            // cityId is assigned here on a dropdown pick, and by the add button
                            // from a typed matching name; saveLocation sends it as loc_city.
                            cityName = cityModel.city_name;
                            cityId = cityModel.city_id;
                        }
                    }
                }
        );
        // Every edit, including setText from the dealer reply or the refresh button, overwrites
        // cityName with the field's current text.
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cityName = cityField.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        locationImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });
        // Not focusable, so tapping the field opens the map instead of a keyboard; its text comes
        // only from the map dialog or the dealer reply.
        locationNameField.setFocusable(false);
        locationNameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });
        // Clears and re-enables the form so a location can be entered from scratch, then hides
        // itself.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                locFlag = "0";
                mapFlag = "0";
                refreshButton.setVisibility(View.GONE);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field text must equal a city_name exactly, case included. cities is filled
                // only by a "100" reply; until then no city matches.
                int cityCount = cities == null ? 0 : cities.size();
                // The loop does not stop at the first hit, so if two cities share a name, cityId
                // ends as the later one's id. For example, cities [{"7","Pune"},{"9","Pune"}] with
                // cityName "Pune" leave cityId "9".
                cityValid = "0";
                for (int i = 0; i < cityCount; i++) {
                    if (cities.get(i).city_name.equals(cityName)) {
                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }

                }

                // Checks run in this order and only the first failure shows a tooltip, so a city
                // mismatch is reported before any empty place, lat or lng field.
                if (cityValid.equals("0")) {
                    Tooltip tooltip = new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (locationNameField.getText().toString().equals("")) {
                    Tooltip tooltip = new Tooltip.Builder(locationNameField)
                            .setText("Place is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (cityField.getText().toString().equals("")) {
                    Tooltip tooltip = new Tooltip.Builder(cityField)
                            .setText("City is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (latField.getText().toString().equals("")) {
                    Tooltip tooltip = new Tooltip.Builder(latField)
                            .setText("Lat is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (lngField.getText().toString().equals("")) {
                    Tooltip tooltip = new Tooltip.Builder(lngField)
                            .setText("Lng is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {
                    // Only a fully validated form reaches saveLocation, and only when a connection
                    // is available.
                    if(Utilss.IsInternetAvailable(mContext)){
                        saveLocation();
                    }else{
                        Utilss.showNoInternetDialog(mContext);
                    }

                }
            }
        });


        return view;
    }

    /**
     * Forward-geocodes the map search text to at most one address, moves the camera there, and
     * stages its coordinates and first address line for the dialog's add button.
     */
    private void geoLocate() {
        String searchString = mapSearchField.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> addresses = new ArrayList<>();

        // An IOException is ignored; the list stays empty and nothing on the map or in the staged
        // values changes.
        try {
            addresses = geocoder.getFromLocationName(searchString, 1);

        } catch (IOException e) {

        }
        if (addresses.size() > 0) {
            Address address = addresses.get(0);
            // Zoom 16 matches the zoom used for taps and for the recenter button.
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), 16f
                    , address.getAddressLine(0));

            // addressLine is overwritten here as well, so a later map tap whose lookup finds
            // nothing falls back to this search result's line.
            addressLine = address.getAddressLine(0);
            latText = String.valueOf(address.getLatitude());
            lngText = String.valueOf(address.getLongitude());

            locationText = address.getAddressLine(0);



        }
    }

    /**
     * Asks for the signed-in user's dealer records, whose locations pre-fill the form in
     * onSuccess.
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process","DEALER_PROC_LIST");
        params.put("userid",userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id",PrefsManager.read("orgid",""));
        // The reply returns to onSuccess or onFailure tagged "10", apart from loadCities' "100".
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "10", Constant.HomeUrl, params, userToken);
    }

    /**
     * Reverse-geocodes a tapped point to one address, fills the address fields and the search box,
     * and stages the point for the add button.
     */
    private void loc(double Lat, double Lng) {

        try {
            Geocoder geocoder = new Geocoder(mContext);
            // Offline, the lookup is skipped, but the coordinates below are still staged.
            if (Utilss.IsInternetAvailable(mContext)){
                List<Address> addresses = geocoder.getFromLocation(Lat, Lng, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    addressLine = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    mapSearchField.setText(addressLine);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The coordinates are always staged, while locationText takes addressLine as it now
        // stands, which can be an earlier lookup's line if this one found nothing.
        latText = String.valueOf(Lat);
        lngText = String.valueOf(Lng);
        locationText = addressLine;

    }

    String locFlag = "0";

    /**
     * Adds a marker without clearing the map, so repeated searches leave several markers;
     * googleMap must already be set by a map callback.
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {


        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                zoom));

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(title);

        googleMap.addMarker(options);
    }

    ImageView refreshButton;
    /**
     * Builds the map dialog each time it is called: it binds the search box, wires search, close
     * and add, and registers map-ready callbacks that set up the map.
     */
    private void showMap() {
        View subView = LayoutInflater.from(mContext).inflate(R.layout.map, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.FullScreenDialogStyle);
        builder.setView(subView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        mapSearchField = (AutoCompleteTextView) subView.findViewById(R.id.locMap);
        addMapButton = (Button) subView.findViewById(R.id.addMap);

        // The map fragment is looked up by id in the fragment manager after the dialog layout has
        // been inflated.
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);

        // Two callbacks are registered: this fragment's onMapReady wires tap handling and the
        // recenter button, and the inline one below centers on the saved position.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapsInitializer.initialize(mContext);
                DistributorLocationEditFrag.this.googleMap = googleMap;
                DistributorLocationEditFrag.this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // If neither location permission is granted, this callback stops here, skipping
                // the UI settings and the centering.
                if (ActivityCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                DistributorLocationEditFrag.this.googleMap.setMyLocationEnabled(true);
                DistributorLocationEditFrag.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                DistributorLocationEditFrag.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                DistributorLocationEditFrag.this.googleMap.getUiSettings().setZoomControlsEnabled(false);
                // Centers only when a saved "lat" exists; that value and the saved "lng" are
                // parsed with parseDouble, which throws on non-numeric text.
                if(DistributorLocationEditFrag.this.googleMap != null && !PrefsManager.read("lat","").equals("")){
                    double lat = Double.parseDouble(PrefsManager.read("lat",""));
                    double lng = Double.parseDouble(PrefsManager.read("lng",""));
                    LatLng myLatLng = new LatLng(lat,lng);
                    DistributorLocationEditFrag.this.googleMap.clear();
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(myLatLng,16);
                    DistributorLocationEditFrag.this.googleMap.animateCamera(center);
                }
            }
        });

        // A client, once built, is kept across map dialogs. enableAutoManage ties its connect and
        // disconnect to the activity lifecycle and sends connection failures to
        // onConnectionFailed.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient.Builder(mContext)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage((FragmentActivity) mContext, DistributorLocationEditFrag.this)
                        .build();

                placeAdapter = new PlaceAutocompleteAdapter(mContext, apiClient, LAT_LNG_BOUNDS, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // placeAdapter stays null if building the client threw, leaving the search box without
        // suggestions.
        mapSearchField.setAdapter(placeAdapter);

        updateLocButton = (ImageView) subView.findViewById(R.id.updateloc);

        mapSearchButton = (ImageView) subView.findViewById(R.id.searchMap);
        // An empty search shows an inline error instead of geocoding.
        mapSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mapSearchField.getText().toString().equals("")) {
                    mapSearchField.setError("Enter Place");
                } else {
                    geoLocate();
                }
            }
        });

        ImageView closeButton = (ImageView) subView.findViewById(R.id.arrow);
        // Closing discards the staged values without touching the form, and removes the map
        // fragment from the fragment manager.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        });

        // Copies the staged values into the form even when nothing was chosen; null staged values
        // show as empty text, so the add button then stops at the Lat check.
        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                latField.setText(latText);
                lngField.setText(lngText);
                locationNameField.setText(locationText);
                locFlag = "0";
                mapFlag = "0";
                alertDialog.dismiss();
                if (mapFragment != null)
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();

            }
        });

        alertDialog.show();
    }

    /**
     * Requests every city, so typed names can be matched and the dropdown filled when the reply
     * tagged "100" arrives.
     */
    void loadCities(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process","LIST_ALL_CITIES");
        params.put("userid",userId);
        params.put("plattype", Constant.plattype);
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "100", Constant.HomeUrl, params, userToken);
    }

    /**
     * Sends the form as the dealer's location; cityId must already be set by a dropdown pick, a
     * typed match or the dealer reply.
     */
    void saveLocation(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process","DEALER_PROC_SET_LOC");
        params.put("userid",userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id",PrefsManager.read("org_member_id",""));
        params.put("org_id",orgId);
        params.put("lat",latField.getText().toString());
        params.put("lon",lngField.getText().toString());
        params.put("locdesc",addressField.getText().toString());
        params.put("loctext",locationNameField.getText().toString());
        params.put("loc_area",areaField.getText().toString());
        params.put("f_type","dealer");
        params.put("loctype","2");
        params.put("loc_city",cityId);
        params.put("dealer_id",dealerId);
        // Tagged "1" so onSuccess handles the reply in the save branch. lat and lon are sent as
        // typed text, and dealer_id is whichever dealer the last "10" reply left in dealerId.
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Set only from "10" replies, to the dealer_id of the last entry in the data array.
     */
    String dealerId;

    /**
     * Handles every reply, routing on the tag given to NetworkManager; the dialog is dismissed
     * first whatever the tag.
     */
    @Override
    public void onSuccess(JSONObject response, String id) {
        dialog.dismiss();
        Log.e("DocLocAddRes", response.toString());
        try {
            // getDealerList tags its request "10" and loadCities "100", so each reply reaches only
            // its own block.
            if(id.equals("10")){
                // A rescode other than "1" is ignored here without any message to the user.
                if(response.getString("rescode").equals("1")){
                    JSONArray dealerArray = response.getJSONArray("data");
                    // Each location overwrites the form, so the last one wins: with two dealers
                    // holding two locations each, the form shows the second dealer's second
                    // location.
                    for(int i=0;i<dealerArray.length();i++){
                        JSONObject dataObject = dealerArray.getJSONObject(i);
                        dealerId = dataObject.getString("dealer_id");
                        JSONArray locationArray = dataObject.getJSONArray("locations");
                        for(int j=0;j<locationArray.length();j++){
                            JSONObject locationObject = (JSONObject) locationArray.get(j);
                            locationNameField.setText(locationObject.getString("loctext"));
                            addressField.setText(locationObject.getString("locdesc"));
                            // Setting the city text fires the TextWatcher, so cityName becomes the
                            // loaded city name, and cityId is the loaded city's until a dropdown
                            // pick or a typed match on add.
                            cityId = locationObject.getString("loc_city");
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

        // Reached for every tag, but only "100" and "1" replies do anything below.
        if(id.equals("100")){
            try {
                if (response.getString("rescode").equals("1")) {
                    cities = new ArrayList<AllCitiesModel>();
                    // A JSON error partway through keeps the cities parsed so far, and the adapter
                    // is still built from them.
                    try {
                        JSONArray cityArray = response.getJSONArray("data");
                        for (int b = 0; b < cityArray.length(); b++) {
                            AllCitiesModel cityModel = new AllCitiesModel();
                            JSONObject cityObject = (JSONObject) cityArray.get(b);
                            cityModel.city_id = cityObject.getString("city_id");
                            cityModel.city_name = cityObject.getString("city_name");
                            cities.add(cityModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    cityAdapter = new CitiesCustomAdapter(mContext, cities);
                    cityField.setAdapter(cityAdapter);

                } else {
                    // Any rescode other than "1" shows the server's message as a toast, and cities
                    // keeps its previous value.
                    String mesage = response.getString("message");
                    Toast.makeText(mContext, "" + mesage, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(id.equals("1")){
            try {
                // A successful save opens the dealer list and finishes the host activity, so this
                // form is not returned to.
                if(response.getString("rescode").equals("1")){
                    Utilss.showSuccessToast(response.getString("message"));
                    startActivity(new Intent(mContext, DealerListActivity.class));
                    ((Activity)mContext).finish();
                }else{
                    dialog.dismiss();
                    String message = response.getString("message");
                    Utilss.showErrorDialog(mContext,message);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the message for any failed request, whatever its tag.
     */
    @Override
    public void onFailure(String message, String id) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext,message);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(mContext);
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Either fine or coarse permission is enough to show the my-location layer; the UI
        // settings below apply in both cases.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        String lat = PrefsManager.read("lat","");
        String lng = PrefsManager.read("lng","");
        if (!lat.equals("") && !lng.equals("")) {
            Double MyLat = Double.valueOf(lat);
            Double MyLng = Double.valueOf(lng);
            MarkerOptions myLocMarker = new MarkerOptions().position(new LatLng(MyLat,MyLng)).title("My Loc");
            final LatLng myLatLng1 = new LatLng(MyLat,MyLng);
            // The recenter button returns to the saved position read when the map became ready, at
            // zoom 16. With no saved position it is left unwired.
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(myLatLng1,16);
                    DistributorLocationEditFrag.this.googleMap.animateCamera(center);
                }
            });
        }
        // A tap reverse-geocodes the point through loc before the marker is built, so the title
        // and snippet use the fields loc just set.
        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                tappedLat = latLng.latitude;
                tappedLng = latLng.longitude;
                loc(tappedLat,tappedLng);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(tappedLat,tappedLng))
                        .title(locality +" , "+country).snippet(addressLine);
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng,16);
                DistributorLocationEditFrag.this.googleMap.animateCamera(center);
                // Clearing before adding leaves only the tapped marker, removing earlier search
                // markers.
                if(DistributorLocationEditFrag.this.googleMap != null)
                    DistributorLocationEditFrag.this.googleMap.clear();
                DistributorLocationEditFrag.this.googleMap.addMarker(markerOptions);

            }
        });
    }

    /**
     * Connection failures of the Places client are ignored; search suggestions may then be
     * unavailable.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stores the context that onCreateView and every later method use; onAttach runs before
     * onCreateView in the fragment lifecycle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
