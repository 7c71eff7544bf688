/*
 * Collects a new distributor location in a form and posts it to the server. onCreateView binds the
 * form, asks for the city list and wires the add button, which checks the city against that list
 * and the required fields before saveLocation sends everything. Tapping the address field or the
 * location image opens a full-screen map dialog through showMap. A map tap (handled through
 * onMapReady and loc) or a place search (geoLocate) fills the shared lat, lng and locationDesc
 * fields, which the dialog's add button copies into the form. Both requests go through
 * NetworkManager with this fragment as listener, and onSuccess tells the city reply ("100") from
 * the save reply ("1") by that code.
 */
package com.vallavik.stpharma.Fragments.Distributor.Add;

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
import com.vallavik.stpharma.Activities.Distributor.DistributorListActivity;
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
 * The host context saved in onAttach is cast to Activity for each request and for finish, and to
 * FragmentActivity for the Places client.
 */
public class DistributorLocationAddFrag extends Fragment implements GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback, ResponseListner {
    AutoCompleteTextView mapSearchText;
    ImageView searchMapButton;
    /**
     * Southwest and northeast corners handed to PlaceAutocompleteAdapter together with the Places
     * client when the search box gets its adapter.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    Button addMapButton;
    MapFragment mapFragment;
    EditText locationName;
    AutoCompleteTextView cityText;
    EditText addressText;
    EditText latText;
    EditText lngText;
    EditText areaText;
    /**
     * Picked position as text, written by loc or geoLocate and copied into latText and lngText by
     * the map dialog's add button; null until the first pick.
     */
    String lat;
    String lng;
    /**
     * Address line of the last pick, copied into addressText by the map dialog's add button.
     */
    String locationDesc;
    String orgId;
    String addressLine;
    ImageView updateLocButton;
    GoogleMap googleMap;
    ImageView locationImage, refreshButton;
    Button addButton;
    String locationFlag;
    /**
     * Text that the add button compares against each loaded city_name; the text watcher keeps it
     * in step with cityText.
     */
    String cityName = "0";
    /**
     * Id sent as loc_city; set by a suggestion pick or by the add button's match loop.
     */
    String cityId;
    PlaceAutocompleteAdapter placeAdapter;
    /**
     * Built once in showMap and kept, so later map dialogs reuse it and the same placeAdapter.
     */
    GoogleApiClient apiClient;
    private Context mContext;
    /**
     * Coordinates of the latest map tap, passed on to loc.
     */
    double clickedLat, clickedLng;
    /**
     * Parts of the last reverse-geocoded address from loc; locality and country form the tap
     * marker's title.
     */
    String locality;
    String featureName;
    String country;
    String adminArea;
    String userId, userToken, userType;
    /**
     * Non-cancelable spinner shown for each request and dismissed in onSuccess or onFailure, so
     * the form is blocked while a request is pending.
     */
    private ProgressDialog dialog;
    /**
     * Null until the city reply arrives, then replaced wholesale by each reply with rescode "1".
     */
    ArrayList<AllCitiesModel> cities;
    CitiesCustomAdapter citiesAdapter = null;
    public DistributorLocationAddFrag() {
    }

    String mapFlag = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_location_add, container, false);
        // mContext is already set here, since the framework calls onAttach before onCreateView.
        dialog = new ProgressDialog(mContext,
                R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Session values from PrefsManager; userId and userToken go with both requests and orgId
        // goes with the save.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid","");
        locationName = (EditText) view.findViewById(R.id.locationName_RT);
        cityText = (AutoCompleteTextView) view.findViewById(R.id.city_ET);
        addressText = (EditText) view.findViewById(R.id.locationAddress_ET);
        areaText = (EditText) view.findViewById(R.id.area_ET);
        latText = (EditText) view.findViewById(R.id.Lat_TV);
        lngText = (EditText) view.findViewById(R.id.Lng_TV);
        locationImage = (ImageView) view.findViewById(R.id.locationImageView);
        refreshButton = (ImageView) view.findViewById(R.id.refreshBtn);
        addButton = (Button) view.findViewById(R.id.addBtn);
        // The city list is requested only when online; until a "100" reply fills cities, no city
        // passes the add button's check.
        if (Utilss.IsInternetAvailable(mContext)) {
            loadCities();
        } else {
            Utilss.showNoInternetDialog(mContext);
        }
        // Picking a suggestion sets cityId, the add button also sets it from a typed match, and
        // saveLocation sends cityId as loc_city.
        cityText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAnObject = parent.getItemAtPosition(position);
                // The instanceof check skips items that are not AllCitiesModel, leaving cityName
                // and cityId as they were.
                if (itemAnObject instanceof AllCitiesModel) {
                    AllCitiesModel model = (AllCitiesModel) itemAnObject;
                    cityName = model.city_name;
                    cityId = model.city_id;
                }
            }
        });
        cityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the raw text on every change, so a typed name that exactly matches a
                // loaded city passes the check and the add button takes that city's id.
                cityName = cityText.getText().toString();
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

        // Not focusable, so a tap opens the map instead of the keyboard and the address normally
        // comes from a map pick.
        addressText.setFocusable(false);
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        // Clears all six text fields and re-enables the editable ones, then hides itself. cityId
        // is not cleared here, but the add button sets it again whenever the city check passes.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressText.setText("");
                cityText.setText("");
                areaText.setText("");
                latText.setText("");
                lngText.setText("");
                locationName.setText("");
                locationName.setEnabled(true);
                addressText.setEnabled(true);
                latText.setEnabled(true);
                lngText.setEnabled(true);
                mapFlag = "0";
                locationFlag = "0";
                refreshButton.setVisibility(View.GONE);
            }
        });

        // Checks run in a fixed order and stop at the first failure, each showing a red tooltip on
        // its field: city match, place name, city text, latitude, longitude, then connectivity
        // before saveLocation.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers the city reply not having arrived or having failed: with cities null the
                // count is 0, the loop never runs and the city check fails.
                int count = cities == null ? 0 : cities.size();
                cityValid = "0";
                // The loop does not stop at a match, so with duplicate names the last entry wins;
                // for example entries {id "5", name "Pune"} and {id "9", name "Pune"} with "Pune"
                // typed leave cityId "9". The comparison is exact and case-sensitive.
                for (int i = 0; i < count; i++) {
                    if (cities.get(i).city_name.equals(cityName)) {
                        cityValid = "1";
                        cityId = cities.get(i).city_id;
                    }
                }
                if (cityValid.equals("0")) {
                    new Tooltip.Builder(cityText)
                            .setText("Select City from Given Cities")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {
                    if (locationName.getText().toString().equals("")) {
                        new Tooltip.Builder(locationName)
                                .setText("Place is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                    } else {
                        if (cityText.getText().toString().equals("")) {
                            new Tooltip.Builder(cityText)
                                    .setText("City is *mandatory!")
                                    .setBackgroundColor(Color.parseColor("#f44336"))
                                    .setTextColor(Color.parseColor("#FFFFFF"))
                                    .setCornerRadius(8f)
                                    .setDismissOnClick(true)
                                    .setCancelable(true)
                                    .setGravity(Gravity.BOTTOM)
                                    .show();
                        } else {
                            // Only emptiness is checked; the lat and lng text is sent as typed, so
                            // a hand-edited value reaches the server unchanged.
                            if (latText.getText().toString().equals("")) {
                                new Tooltip.Builder(latText)
                                        .setText("Lat is *mandatory!")
                                        .setBackgroundColor(Color.parseColor("#f44336"))
                                        .setTextColor(Color.parseColor("#FFFFFF"))
                                        .setCornerRadius(8f)
                                        .setDismissOnClick(true)
                                        .setCancelable(true)
                                        .setGravity(Gravity.BOTTOM)
                                        .show();
                            } else {
                                if (lngText.getText().toString().equals("")) {
                                    new Tooltip.Builder(lngText)
                                            .setText("Lng is *mandatory!")
                                            .setBackgroundColor(Color.parseColor("#f44336"))
                                            .setTextColor(Color.parseColor("#FFFFFF"))
                                            .setCornerRadius(8f)
                                            .setDismissOnClick(true)
                                            .setCancelable(true)
                                            .setGravity(Gravity.BOTTOM)
                                            .show();
                                } else {
                                    if (Utilss.IsInternetAvailable(mContext)) {
                                        saveLocation();
                                    } else {
                                        Utilss.showNoInternetDialog(mContext);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Forward-geocodes the search box text, asking for at most one result. On IOException the list
     * stays empty and nothing changes. Otherwise the camera jumps to the first result at zoom 16
     * with a marker, and lat, lng and locationDesc take its coordinates and first address line for
     * the dialog's add button.
     */
    private void geoLocate() {
        String searchString = mapSearchText.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchString, 1);
        } catch (IOException e) {

        }
        if (list.size() > 0) {
            Address address = list.get(0);
            // moveCamera adds a marker without clearing the map, so markers from earlier searches
            // stay until a map tap clears them.
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), 16f, address.getAddressLine(0));
            addressLine = address.getAddressLine(0);
            this.lat = String.valueOf(address.getLatitude());
            this.lng = String.valueOf(address.getLongitude());
            locationDesc = addressLine;
        }
    }

    /**
     * Reverse-geocodes a tapped point and stores its parts in the shared fields. The lookup runs
     * only when online, and its first result, if any, also fills the search box. The coordinates
     * are stored in every case, but addressLine, and so locationDesc, keeps the value from the
     * last successful lookup (null if none) when offline, on no result or on IOException.
     */
    private void loc(double lat, double lng) {
        try {
            Geocoder geocoder = new Geocoder(mContext);
            if (Utilss.IsInternetAvailable(mContext)) {
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1); // 1 = max number of results
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryName();
                    locality = addresses.get(0).getLocality();
                    featureName = addresses.get(0).getFeatureName();
                    addressLine = addresses.get(0).getAddressLine(0);
                    adminArea = addresses.get(0).getAdminArea();
                    mapSearchText.setText(addressLine);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
        locationDesc = addressLine;
    }

    /**
     * Jumps without animation, unlike the tap handler, and uses googleMap, which the onMapReady
     * callbacks assign.
     */
    private void moveCamera(LatLng latlng, float zoom, String title) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
        MarkerOptions marker = new MarkerOptions().position(latlng).title(title);
        googleMap.addMarker(marker);
    }

    /**
     * Builds a non-cancelable full-screen dialog from R.layout.map and attaches the map, the place
     * search and three buttons to it. Views found here (mapSearchText, addMapButton,
     * updateLocButton) are kept in fields so geoLocate, loc and onMapReady can reach them. The
     * dialog closes only through its back arrow or its add button.
     */
    private void showMap() {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.map, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext, R.style.FullScreenDialogStyle);
        alert.setView(v);
        final AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        mapSearchText = (AutoCompleteTextView) v.findViewById(R.id.locMap);
        addMapButton = (Button) v.findViewById(R.id.addMap);

        // The map fragment is looked up in the fragment manager by id rather than in the dialog
        // view; both close paths remove it again before the next showMap inflates the layout.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Two callbacks are registered: onMapReady of this fragment sets up the tap handler and
        // the saved-position button, and the anonymous one below centres on the saved position.
        mapFragment.getMapAsync(this);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapsInitializer.initialize(mContext);
                DistributorLocationAddFrag.this.googleMap = googleMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without a location permission the map is left as it is
                    return;
                }
                DistributorLocationAddFrag.this.googleMap.setMyLocationEnabled(true);
                DistributorLocationAddFrag.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                DistributorLocationAddFrag.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                DistributorLocationAddFrag.this.googleMap.getUiSettings().setZoomControlsEnabled(false);

                if (DistributorLocationAddFrag.this.googleMap != null) {
                    // Centres the camera at zoom 16 on the "lat"/"lng" pair kept in PrefsManager,
                    // clearing the map first; nothing moves when "lat" is empty.
                    if (!PrefsManager.read("lat", "").equals("")) {
                        double clat, clng;
                        clat = Double.parseDouble(PrefsManager.read("lat", ""));
                        clng = Double.parseDouble(PrefsManager.read("lng", ""));
                        LatLng location = new LatLng(clat, clng);
                        DistributorLocationAddFrag.this.googleMap.clear();
                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                                location, 16);
                        DistributorLocationAddFrag.this.googleMap.animateCamera(update);
                    }
                }
            }
        });
        // A new client is built only when none exists.
        // enableAutoManage needs the host to be a FragmentActivity; anything thrown here is caught
        // and printed, leaving the search box with the earlier adapter, or none.
        if (apiClient == null) {
            try {
                apiClient = new GoogleApiClient.Builder(mContext)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .enableAutoManage(((FragmentActivity) mContext), this)
                        .build();
                placeAdapter = new PlaceAutocompleteAdapter(mContext, apiClient, LAT_LNG_BOUNDS, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The search button below works with or without suggestions, since geoLocate reads only
        // the raw text.
        if (placeAdapter != null) {
            mapSearchText.setAdapter(placeAdapter);
        }


        updateLocButton = (ImageView) v.findViewById(R.id.updateloc);
        searchMapButton = (ImageView) v.findViewById(R.id.searchMap);
        searchMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search is stopped with an error on the box instead of geocoding.
                if (mapSearchText.getText().toString().equals("")) {
                    mapSearchText.setError("Enter Place");
                } else {
                    geoLocate();
                }
            }
        });
        ImageView back = (ImageView) v.findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });

        // Copies the last pick into the form. If nothing was picked yet, lat and lng are null,
        // setText shows empty text and the add button's lat check later stops the save. Values
        // from a pick in an earlier dialog stay in the fields and are copied again.
        addMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latText.setText(lat);
                lngText.setText(lng);
                addressText.setText(locationDesc);
                mapFlag = "0";
                locationFlag = "0";

                alertDialog.dismiss();
                if (mapFragment != null) {
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Turns on the my-location layer only when a location permission is granted; the lint
     * suppression covers that call.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(mContext);
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        // The saved position comes from the "lat"/"lng" preferences; when "lat" is empty the
        // update button gets no handler and tapping it does nothing.
        String tlat = PrefsManager.read("lat", "");
        String tlng = PrefsManager.read("lng", "");
        if (!tlat.equals("")) {
            double clat = Double.valueOf(tlat);
            double clng = Double.valueOf(tlng);
            MarkerOptions myloc = new MarkerOptions().position(new LatLng(clat, clng))
                    .title("My Loc");
            final LatLng savedPosition = new LatLng(clat, clng);
            // Animates back to the saved position at zoom 16, using the updateLocButton that
            // showMap found in the current dialog.
            updateLocButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                            savedPosition, 16);
                    DistributorLocationAddFrag.this.googleMap.animateCamera(update);
                }
            });
        }

        // Each tap reverse-geocodes the point before building the marker, so title and snippet use
        // that lookup's locality, country and address line. The map is then cleared so the new
        // marker is the only one. With locality "Chennai" and country "India" the title reads
        // "Chennai , India"; a null part reads as "null".
        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                clickedLat = latLng.latitude;
                clickedLng = latLng.longitude;
                loc(clickedLat, clickedLng);
                MarkerOptions myloc = new MarkerOptions()
                        .position(new LatLng(clickedLat, clickedLng))
                        .title(locality + " , " + country)
                        .snippet(addressLine);
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                        latLng, 16);
                DistributorLocationAddFrag.this.googleMap.animateCamera(update);
                if (DistributorLocationAddFrag.this.googleMap != null) {
                    DistributorLocationAddFrag.this.googleMap.clear();
                }
                DistributorLocationAddFrag.this.googleMap.addMarker(myloc);
            }
        });
    }

    /**
     * Reset to "0" on each add tap and set to "1" when the city text matches a loaded city.
     */
    String cityValid = "0";
    /**
     * Receives Places connection failures from the client built in showMap and takes no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    String selectedText = null;

    /**
     * Stores the host context used by onCreateView, the map dialog, the geocoders and both
     * requests.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    AllLocationsCustomAdapter allLocationsAdapter = null;

    /**
     * Requests the full city list, tagged "100" so onSuccess builds the city suggestions from the
     * reply; the spinner stays up until onSuccess or onFailure dismisses it.
     */
    void loadCities() {
        dialog.show();
        Map<String, String> MapInput = new HashMap<>();
        MapInput.put("process", "LIST_ALL_CITIES");
        MapInput.put("userid", userId);
        MapInput.put("plattype", Constant.plattype);
        new NetworkManager((Activity) mContext, DistributorLocationAddFrag.this, "100",
                Constant.HomeUrl, MapInput, userToken);
    }

    /**
     * Posts the form as typed: lat and lon from the text fields, the address as locdesc, the place
     * name as loctext, the area as loc_area and cityId as loc_city. The request is tagged "1", and
     * f_key carries DistributorInfoAddFrag.distributorId as it stands when the add button is
     * tapped.
     */
    void saveLocation() {
        dialog.show();
        Map<String, String> MapInput = new HashMap<>();
        MapInput.put("process", "LOC_PROC_SET_LOC_BY_MEMID");
        MapInput.put("userid", userId);
        MapInput.put("plattype", Constant.plattype);
        MapInput.put("member_id", PrefsManager.read("org_member_id", ""));
        MapInput.put("org_id", orgId);
        MapInput.put("lat", latText.getText().toString());
        MapInput.put("lon", lngText.getText().toString());
        MapInput.put("locdesc",addressText.getText().toString());
        MapInput.put("loctext", locationName.getText().toString());
        MapInput.put("loc_area", areaText.getText().toString());
        MapInput.put("f_key", DistributorInfoAddFrag.distributorId);
        MapInput.put("f_type", "distributor");
        MapInput.put("loctype", "2");
        MapInput.put("loc_city", cityId);
        new NetworkManager((Activity) mContext, DistributorLocationAddFrag.this, "1",
                Constant.HomeUrl, MapInput, userToken);
    }

    /**
     * Dispatches on the tag passed with the request; any other code only dismisses the spinner and
     * logs the reply.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, String code) {
        dialog.dismiss();
        Log.e("DocLocAddRes", jsonObject.toString());

        if (code.equals("100")) {
            try {
                // A reply with rescode "1" replaces cities with a new list. If a JSONException
                // stops the loop part-way, the entries read so far are kept and still get an
                // adapter. Any other rescode shows the server message as a toast.
                if (jsonObject.getString("rescode").equals("1")) {
                    cities = new ArrayList<AllCitiesModel>();
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AllCitiesModel cityModel = new AllCitiesModel();
                            JSONObject jObj = (JSONObject) jsonArray.get(i);
                            cityModel.city_id = jObj.getString("city_id");
                            cityModel.city_name = jObj.getString("city_name");
                            cities.add(cityModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    citiesAdapter = new CitiesCustomAdapter(mContext, cities);
                    cityText.setAdapter(citiesAdapter);
                } else {
                    String message = jsonObject.getString("message");
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code.equals("1")) {
            try {
                // A successful save shows the message, opens DistributorListActivity and finishes
                // the host activity, so the form is not returned to. Any other rescode shows the
                // server message in an error dialog and the form stays filled for another try.
                if (jsonObject.getString("rescode").equals("1")) {
                    String message = jsonObject.getString("message");
                    Utilss.showSuccessToast(message);
                    Intent intent = new Intent(mContext, DistributorListActivity.class);
                    startActivity(intent);
                    ((Activity)mContext).finish();
                } else {
                    dialog.dismiss();
                    String message = jsonObject.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves both requests: the spinner is dismissed and the error text shown. After a failed city
     * load, cities stays null and every add tap stops at the city check.
     */
    @Override
    public void onFailure(String error, String code) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, error);

    }

}
