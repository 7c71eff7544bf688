/*
 * Collects a new dealer location in a form of name, city, area, address, latitude and longitude,
 * and saves it to the server or, with no network, to the local database. City suggestions come
 * from a "LIST_ALL_CITIES" request when online and from the database otherwise; both fill the
 * shared cities list that the add button checks the typed city against. A full-screen map dialog
 * lets the user pick a point by tapping the map or searching for a place. The geocoding writes
 * into the shared fields latitude, longitude and fullAddress, which the dialog's add button copies
 * into the form. Server calls pass this fragment as the listener, and onSuccess tells the two
 * replies apart by their request tags "100" and "1".
 */
package com.vallavik.stpharma.Fragments.Dealer.Add;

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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the map-ready, Places connection-failure and network response callbacks, so it passes
 * itself as the listener to the map fragment, the Places client and each NetworkManager request.
 */
public class DealerLocationAddFrag extends Fragment implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, ResponseListner {


    /**
     * Southwest corner (-40, -168) and northeast corner (71, 136); in this code it is used only as
     * the bounds handed to the place autocomplete adapter in showMap. The southwest latitude must
     * stay below the northeast one for LatLngBounds to accept it.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40,-168), new LatLng(71,136));
    EditText locationNameField, addressField, areaField, latField, lngField;
    AutoCompleteTextView cityField;
    ImageView locationImage, refreshButton, updateLocButton, searchMapButton;
    Button addButton, addMapButton;
    /**
     * orgId is read from preferences when the view is created. fullAddress holds the last geocoded
     * address line and is copied into the address field when the map dialog's add button is
     * pressed.
     */
    String orgId, fullAddress;
    String userId, userToken, userType, cityId;
    /**
     * Filled either from the server's city list or from the database copy. It stays null when
     * offline with no cities in the database, and then the add button treats every city as
     * invalid.
     */
    ArrayList<AllCitiesModel> cities;
    DataBaseHelper dbHelper;
    /**
     * cityName follows the city text, updated on each keystroke and on picking a suggestion; it
     * starts as "0", so before any edit the add check matches only a city literally named "0".
     */
    String cityName = "0", mapSelectedFlag;
    CitiesCustomAdapter citiesAdapter = null;
    String locationSetFlag = "0";
    AllLocationsCustomAdapter allLocationsAdapter = null;
    String savedText = null;
    String cityValidFlag = "0";
    /**
     * Last tapped map point, set by the map click listener just before the reverse-geocoding
     * lookup runs.
     */
    double clickedLatitude, clickedLongitude;
    AutoCompleteTextView mapSearchField;
    GoogleMap googleMap;
    MapFragment mapFragment;
    private ProgressDialog dialog;
    private Context mContext;
    GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placeAdapter;
    /**
     * Shared results of the latest geocoding, written by loc and geoLocate. latitude and longitude
     * are decimal strings from String.valueOf and stay null until a lookup runs; the map add
     * button then copies null, which a TextView shows as empty text.
     */
    String addressLine, adminArea, locality, featureName, country, latitude, longitude;


    public DealerLocationAddFrag() {
        // Required empty public constructor
    }

    /**
     * Forward-geocodes the map search text, asking the Geocoder for at most one match. An
     * IOException is swallowed and leaves the list empty. On a match the camera jumps to zoom 16
     * with a marker titled by the first address line, and latitude, longitude and fullAddress take
     * that match, so the dialog's add button then fills the form with it.
     */
    private void geoLocate(){
        String searchString= mapSearchField.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchString, 1);
        }catch (IOException e){

        }
        // An empty list, from no match or a failed lookup, ends the method here with no message,
        // and the shared fields keep their earlier values.
        if(list.size() > 0){
            Address address = list.get(0);

            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()),16f, address.getAddressLine(0));
            addressLine = address.getAddressLine(0);
            latitude = String.valueOf(address.getLatitude());
            longitude = String.valueOf(address.getLongitude());
            fullAddress = addressLine;
        }
    }

    /**
     * Reverse-geocodes a tapped point, looking up address parts only when a network is available.
     * The coordinates are stored in every case, so offline taps still give latitude and longitude.
     * fullAddress takes whatever addressLine already held, which is the previous line if this
     * lookup found nothing or did not run. For example, a tap at 12.5, 80.25 with no network sets
     * latitude "12.5" and longitude "80.25" and leaves the address unchanged.
     */
    private void loc(double lat, double lng){
        try {
            Geocoder geocoder = new Geocoder(mContext);

            if (Utilss.IsInternetAvailable(mContext)){
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    addressLine = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();

                    // Putting the found address into the search field shows the user what the tap
                    // resolved to.
                    mapSearchField.setText(addressLine);
                }
            }
        }catch (IOException io){

            io.printStackTrace();
        }

        latitude = String.valueOf(lat);
        longitude = String.valueOf(lng);
        fullAddress = addressLine;
    }



    /**
     * Unlike the map click handler, this does not clear the map first, so each successful search
     * adds another marker beside the earlier ones.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        MarkerOptions options = new MarkerOptions().position(latLng).title(title);
        googleMap.addMarker(options);
    }


    /**
     * Builds and shows the full-screen, non-cancelable map dialog. Two callbacks are registered on
     * the same map fragment: this fragment's onMapReady, which wires map taps and the recentre
     * button, and an inline one that centres on the saved position. The Places client and
     * autocomplete adapter are created only while apiClient is null, then reused on later
     * openings. The dialog closes only through its back arrow or its add button, and both remove
     * the map fragment from the fragment manager.
     */
    private void showMap() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View mapView = layoutInflater.inflate(R.layout.map, null);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.FullScreenDialogStyle);
        alertDialog.setView(mapView);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);

        mapSearchField = mapView.findViewById(R.id.locMap);
        addMapButton = mapView.findViewById(R.id.addMap);
        // The map fragment is looked up by id in the fragment manager after the layout is
        // inflated; it must be found here because getMapAsync is called on it directly.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                MapsInitializer.initialize(mContext);
                googleMap = mMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without either location permission this callback stops before enabling the
                // my-location layer and before centring on the saved position; the other
                // registered callback still does its own setup.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                if (googleMap != null){
                    // Only the saved latitude is tested for emptiness. When it is set, both saved
                    // values must be numeric strings, since Double.parseDouble throws on an empty
                    // or non-numeric longitude.
                    if (!PrefsManager.read("lat","").equals("")){
                        LatLng myLoc = new LatLng(Double.parseDouble(PrefsManager.read("lat","")), Double.parseDouble(PrefsManager.read("lng","")));
                        googleMap.clear();
                        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(myLoc, 16);
                        googleMap.animateCamera(zoom);
                    }
                }
            }
        });

        // The client is built only when none exists. enableAutoManage ties
        // its connection to the host activity's lifecycle.
        if (apiClient == null){
            try {
                // enableAutoManage casts the context to FragmentActivity, so the host must be one.
                // Any exception here is printed and leaves apiClient and placeAdapter null; the
                // search field then gets a null adapter, and the next opening tries to build the
                // client again.
                apiClient = new GoogleApiClient.Builder(mContext)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage((FragmentActivity) mContext, DealerLocationAddFrag.this)
                        .build();
                placeAdapter = new PlaceAutocompleteAdapter(mContext, apiClient, LAT_LNG_BOUNDS, null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The adapter is set on the freshly inflated search field at every opening, reusing the
        // one built on the first opening.
        mapSearchField.setAdapter(placeAdapter);
        updateLocButton = mapView.findViewById(R.id.updateloc);
        searchMapButton = mapView.findViewById(R.id.searchMap);

        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query shows an error on the field instead of geocoding.
                if(mapSearchField.getText().toString().equals("")){
                    mapSearchField.setError("Enter Place");
                }
                else {
                    geoLocate();
                }
            }
        });


        ImageView back = mapView.findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this way leaves the form untouched, but the shared latitude, longitude
                // and fullAddress keep any point chosen during this visit.
                alert.dismiss();
                if(mapFragment != null) {
                    // Removing the map fragment keeps it from staying in the fragment manager
                    // after the dialog is gone.
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the point last chosen by tap or search, in this or an earlier opening.
                // The address is copied only with a network, matching loc, which fetches address
                // parts only then.
                latField.setText(latitude);
                lngField.setText(longitude);

                if (Utilss.IsInternetAvailable(mContext)){
                    addressField.setText(fullAddress);
                }
                locationSetFlag = "0";
                mapSelectedFlag = "0";
                alert.dismiss();
                if(mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        alert.show();
    }

    /**
     * Requests the server city list under tag "100". The progress dialog built in onCreateView
     * must already exist, and onSuccess or onFailure dismisses it.
     */
    void loadCities(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);

        new NetworkManager((Activity) mContext, DealerLocationAddFrag.this, "100", Constant.HomeUrl, params, userToken);
    }

    /**
     * Posts the form to the server under tag "1". cityId must already be set, which the add button
     * does when the typed name matches a city. Latitude, longitude, address, name and area are
     * sent as raw field text, and the dealer id is DealerInfoAddFrag.dealerId.
     */
    void setDealerLocation(){
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DEALER_PROC_SET_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id", ""));
        params.put("org_id", orgId);
        params.put("lat", latField.getText().toString());
        params.put("lon", lngField.getText().toString());
        params.put("locdesc", addressField.getText().toString());
        params.put("loctext", locationNameField.getText().toString());
        params.put("loc_area", areaField.getText().toString());
        params.put("f_type", "dealer");
        params.put("loctype","2");
        params.put("loc_city",cityId);
        params.put("dealer_id", DealerInfoAddFrag.dealerId);

        new NetworkManager((Activity) mContext, DealerLocationAddFrag.this, "1", Constant.HomeUrl, params, userToken);

    }

    /**
     * Offline source of city suggestions. An empty table leaves cities and the adapter as they
     * were, so with no earlier server list the field has no suggestions and every city fails the
     * add check.
     */
    public void  getAllCitiesFromDB (){
        ArrayList<AllCitiesModel> list = new ArrayList<>();

        list = dbHelper.getAllCities();
        if (!list.isEmpty()){
            cities = new ArrayList<>();
            cities.addAll(list);

            citiesAdapter = new CitiesCustomAdapter(mContext, cities);
            cityField.setAdapter(citiesAdapter);
        }
    }


    /**
     * Stores the context used throughout; onCreateView and every handler read mContext, so they
     * depend on attach having run first, which the fragment lifecycle ensures.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dealer_location_add, container, false);

        // Created before loadCities below, because loadCities shows it at once.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dbHelper = new DataBaseHelper(mContext);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        locationNameField = view.findViewById(R.id.locationName_RT);
        cityField = view.findViewById(R.id.city_ET);
        addressField = view.findViewById(R.id.locationAddress_ET);
        areaField = view.findViewById(R.id.area_ET);
        latField = view.findViewById(R.id.Lat_TV);
        lngField = view.findViewById(R.id.Lng_TV);
        locationImage = view.findViewById(R.id.locationImageView);
        refreshButton = view.findViewById(R.id.refreshBtn);
        addButton = view.findViewById(R.id.addBtn);

        // The network check picks the city source once, when the view is created.
        if (Utilss.IsInternetAvailable(mContext)){
            loadCities();
        }else {
            getAllCitiesFromDB();
        }

        cityField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a suggestion sets cityId. Typing changes cityName alone; Add then sets
                // cityId from the matching city.
                Object item = adapterView.getItemAtPosition(i);
                if(item instanceof AllCitiesModel){

                    AllCitiesModel city = (AllCitiesModel) item;
                    cityName = city.city_name;
                    cityId = city.city_id;

                }
            }
        });

        // Every edit replaces cityName with the whole field text, so picking a suggestion and then
        // editing it makes the add check use the edited text.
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

        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        // With a network at creation the address field cannot take focus, so a tap opens the map
        // instead of the keyboard. Otherwise it stays editable, and the click handler opens the
        // map only if a network exists at tap time.
        if (Utilss.IsInternetAvailable(mContext)){
            addressField.setFocusable(false);
        }
        addressField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilss.IsInternetAvailable(mContext)){
                    showMap();
                }
            }
        });


        // Empties the form, makes it editable and hides this button. Clearing the city field also
        // sets cityName to the empty string through the text watcher. The shared map results are
        // not cleared, so the map add button can refill the form from them.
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
                locationSetFlag = "0";
                mapSelectedFlag = "0";
                refreshButton.setVisibility(View.GONE);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matches the current city text against the list with no break, so with duplicate
                // names the last match's id wins. For example, with cities [A id 4, A id 9] and
                // cityName "A", cityValidFlag becomes "1" and cityId becomes "9".
                int cityCount = cities == null ? 0 : cities.size();
                cityValidFlag = "0";
                for (int i =0; i<cityCount; i++){

                    if (cities.get(i).city_name.equals(cityName)){
                        cityValidFlag = "1";
                        cityId = cities.get(i).city_id;
                    }
                }

                // The checks run in this order, and only the first failing one shows a red
                // tooltip. Because the city match comes first, an empty city field is reported as
                // not in the list unless some city's name is itself empty.
                if (cityValidFlag.equals("0")){
                    new Tooltip.Builder(cityField)
                            .setText("Select City from Given Cities").setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#f44336"))
                            .setGravity(Gravity.BOTTOM).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).show();
                }
                else if(locationNameField.getText().toString().equals("")){
                    new Tooltip.Builder(locationNameField)
                            .setText("Place is *mandatory!").setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#f44336"))
                            .setGravity(Gravity.BOTTOM).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).show();
                }
                else if(cityField.getText().toString().equals("")){
                    new Tooltip.Builder(cityField)
                            .setText("City is *mandatory!").setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#f44336"))
                            .setGravity(Gravity.BOTTOM).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).show();
                }
                else if (latField.getText().toString().equals("")){
                    new Tooltip.Builder(latField)
                            .setText("Lat is *mandatory!").setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#f44336"))
                            .setGravity(Gravity.BOTTOM).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).show();
                }
                else if (lngField.getText().toString().equals("")){
                    new Tooltip.Builder(lngField)
                            .setText("Lng is *mandatory!").setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#f44336"))
                            .setGravity(Gravity.BOTTOM).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).show();
                }
                else {

                    // Online, the save goes to the server and the screen changes only in
                    // onSuccess; offline, it is stored locally right away.
                    if (Utilss.IsInternetAvailable(mContext)) {
                        setDealerLocation();
                    }else {
                        // "HH" gives hours 00–23, so the hour after midnight prints as 00.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = sdf.format(new Date());

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = sdf1.format(new Date());

                        String offlineLat = latField.getText().toString();
                        String offlineLng = lngField.getText().toString();
                        String offlineAddress = addressField.getText().toString();
                        String offlineName = locationNameField.getText().toString();
                        String offlineArea = areaField.getText().toString();
                        String offlineCity = cityId;
                        // Offline rows carry DealerInfoAddFrag.sendDealerID, while the online
                        // request sends DealerInfoAddFrag.dealerId.
                        String offlineDealerID = DealerInfoAddFrag.sendDealerID;
                        // Date and time joined by one space, for example "yyyy-MM-dd HH:mm:ss".
                        String offlineCurrentTime = currentDate + " " + currentTime;
                        // A random UUID, so no two locations kept offline share an id.
                        String offlineLocId = UUID.randomUUID().toString();
                        Boolean isUpdateDone = false;

                        // The location is written twice: here through addDealerLocation with the
                        // generated id, and below as a DealerLocationModel through
                        // addDealerLocationList. Only the second result decides whether the toast
                        // and navigation happen.
                        Boolean isAddNewLoc = dbHelper.addDealerLocation(offlineLocId, offlineLat, offlineLng, offlineAddress, offlineName, offlineArea, "dealer", "2", offlineCity, offlineDealerID, offlineCurrentTime);

                        ArrayList<DealerLocationModel> newLocations = new ArrayList<>();
                        DealerLocationModel locationData = new DealerLocationModel();
                        locationData.loc_id = offlineLocId;
                        locationData.loc_city = cityId;
                        locationData.loc_area = areaField.getText().toString();
                        locationData.loclat = latField.getText().toString();
                        locationData.loclon = lngField.getText().toString();
                        locationData.loctext = locationNameField.getText().toString();
                        locationData.locdesc = addressField.getText().toString();
                        locationData.loctype = "2";
                        // The list copy stores date and time joined by one space, as above.
                        locationData.locsdt = currentDate + " " + currentTime;
                        locationData.locudt = "";
                        locationData.loc_city_name = cityField.getText().toString();
                        locationData.dealer_id = DealerInfoAddFrag.sendDealerID;
                        locationData.dealer_name = DealerInfoAddFrag.sendDealerName;

                        newLocations.add(locationData);

                        Boolean isDealerLocationAdded = dbHelper.addDealerLocationList(newLocations);
                        // If the list write returns false nothing is shown and the user stays on
                        // the form.
                        if (isDealerLocationAdded){
                            Utilss.showSuccessToast("Dealer Location Added");
                            // Opens the dealer list and finishes the host activity, so going back
                            // does not return to this form.
                            Intent intent = new Intent(mContext, DealerListActivity.class);
                            startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                    }

                }
            }
        });

        return view;
    }

    /**
     * Any failed request, city list or save, closes the progress dialog and shows the message in
     * an error dialog.
     */
    @Override
    public void onFailure(String message, String requestTag) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    /**
     * Both replies use a "rescode" of "1" for success and carry their text in "message".
     */
    @Override
    public void onSuccess(JSONObject responseObj, String requestTag) {

        dialog.dismiss();
        Log.e("DocLocAddRes", responseObj.toString());

        // City list reply: builds a fresh list and adapter, replacing any database copy.
        if (requestTag.equals("100")){

            try {
                String resCode = responseObj.getString("rescode");
                if (resCode.equals("1")){

                    cities = new ArrayList<>();
                    try {
                        JSONArray jsonArray = responseObj.getJSONArray("data");

                        // A JSON error partway through keeps the cities parsed so far, and the
                        // adapter below is still built from them.
                        for (int z = 0; z <jsonArray.length(); z++){

                            AllCitiesModel allCitiesModel = new AllCitiesModel();

                            JSONObject cityObj1 = (JSONObject) jsonArray.get(z);
                            allCitiesModel.city_id = cityObj1.getString("city_id");
                            allCitiesModel.city_name = cityObj1.getString("city_name");

                            cities.add(allCitiesModel);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    citiesAdapter = new CitiesCustomAdapter(mContext, cities);
                    cityField.setAdapter(citiesAdapter);

                }
                else {
                    // A non-success city reply shows its message briefly and keeps the previous
                    // list and adapter.
                    String msg = responseObj.getString("message");
                    Toast.makeText(mContext, ""+msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        else if(requestTag.equals("1")){

            // Save reply: success shows the server's message and opens the dealer list. Otherwise
            // the message goes to an error dialog and the form stays open for another try.
            try {
                String rescode = responseObj.getString("rescode");
                if (rescode.equals("1")){

                    Utilss.showSuccessToast(responseObj.getString("message"));
                    Intent intent = new Intent(mContext, DealerListActivity.class);
                    startActivity(intent);
                    ((Activity) mContext).finish();
                }
                else{

                    dialog.dismiss();
                    String errorMsg = responseObj.getString("message");
                    Utilss.showErrorDialog(mContext, errorMsg);
                }

            } catch (JSONException e) {

                dialog.dismiss();
                e.printStackTrace();
            }
        }

    }

    /**
     * Does nothing when the Places client cannot connect; no message is shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Runs when the map registered in showMap is ready. It enables the my-location layer if either
     * location permission is held, wires the recentre button to the saved position, and sets the
     * tap handler that picks the location. That handler runs loc before building the marker, so
     * the marker title uses this tap's locality and country, or earlier values when the lookup
     * found nothing or had no network.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap mMap) {

        MapsInitializer.initialize(mContext);

        googleMap = mMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        // Saved position from preferences. An empty value leaves the recentre button unwired; a
        // non-numeric value makes Double.valueOf throw NumberFormatException.
        String markerLat = PrefsManager.read("lat","");
        String markerLng = PrefsManager.read("lng","");
        if (!markerLat.equals("") && !markerLng.equals("")) {
            Double userLat = Double.valueOf(markerLat);
            Double userLng = Double.valueOf(markerLng);
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(userLat, userLng)).title("My Loc");
            final LatLng myLoc =  new LatLng(userLat, userLng);
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Animates back to the saved position at zoom 16 without changing the chosen
                    // point or the marker.
                    CameraUpdate zoom1 = CameraUpdateFactory.newLatLngZoom(myLoc, 16);
                    googleMap.animateCamera(zoom1);
                }
            });
        }

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                clickedLatitude = latLng.latitude;
                clickedLongitude = latLng.longitude;

                loc(clickedLatitude,clickedLongitude);

                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(clickedLatitude, clickedLongitude)).title(locality +" , "+country).snippet(addressLine);
                CameraUpdate zoom1 = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                googleMap.animateCamera(zoom1);

                // Clearing before adding leaves one marker on the map, for the newest tap; the
                // marker options were built above, so the clear does not affect them.
                if(googleMap != null) {
                    googleMap.clear();
                }

                googleMap.addMarker(markerOptions);


            }
        });
    }
}
