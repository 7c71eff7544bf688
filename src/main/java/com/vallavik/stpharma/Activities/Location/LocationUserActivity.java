/*
 * Shows on a Google map the user's own saved position and the last reported position of the one
 * contact passed in the intent. onCreate reads the ContactModel extra and the saved coordinates,
 * sends a session check tagged "-1" and requests the map. onMapReady draws the user's own marker,
 * wires the recenter and map-type buttons, then requests the contact's last location with tag "1".
 * onSuccess logs out on a rescode "2" answer; for location data it adds a marker per returned
 * entry, drawn by createCustomMarker from the contact's picture, and moves the camera there. The
 * picture loads asynchronously, so the marker may first carry the placeholder and get a new icon
 * once Glide delivers the image.
 */
package com.vallavik.stpharma.Activities.Location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUserActivity extends AppCompatActivity implements OnMapReadyCallback, ResponseListner {
    GoogleMap googleMap;
    MarkerOptions userMarkerOptions;
    Marker userMapMarker;
    private ProgressDialog dialog;
    String myLat;
    String myLng = "0.0";
    /**
     * Only myLongitude has an explicit initializer, but both doubles start at 0.0 as fields. With
     * no saved location the own marker is therefore placed at 0,0.
     */
    double myLatitude,myLongitude = 0.0;
    String userLat;
    String userLng = "0.0";
    double userLatitude,userLongitude = 0.0;

    DataBaseHelper dbHelper;
    String contactName;
    String locationDate;
    String subId,userId;
    String userToken;
    Boolean locationFound = false;
    private static DecimalFormat df2 = new DecimalFormat("#.#");
    /**
     * Taken from the "OBJ" extra: its sub id selects whose location is requested, and its name and
     * picture label the marker.
     */
    ContactModel contact;
    /**
     * A picture address, or an empty string, in which case createCustomMarker uses the default
     * icon.
     */
    String userImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_user);

        ((ImageView)findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.toolbarTitle)).setText("User Location");

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dbHelper = new DataBaseHelper(getApplicationContext());

        final Intent iin = getIntent();
        if (iin != null) {
            contact = (ContactModel) iin.getSerializableExtra("OBJ");
            subId = contact.contact_sub_id;
            contactName = contact.contact_name;
            userImage = contact.sub_image;
        }

        myLat = PrefsManager.read("lat", "");
        myLng = PrefsManager.read("lng", "");
        // Only the latitude string is checked; when it is empty the toast is shown and both
        // coordinates stay 0.0.
        if (myLat.equals("")) {
            Toast.makeText(this, "" + "Your Location not found", Toast.LENGTH_SHORT).show();
        }else {
            myLatitude = Double.parseDouble(myLat);
            myLongitude = Double.parseDouble(myLng);
        }
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        // The session check goes out now and the location request once the map is ready, so the
        // map is there to show the answer. Each response is handled by its tag in onSuccess.
        checkSession();

        // getMapAsync calls onMapReady later, which is where the location request is sent.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getApplicationContext());
        this.googleMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Hides the map toolbar and zoom buttons; the screen's own buttons handle recentering.
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);

        // Orange default marker for the user's own position, with the saved user name as its
        // snippet.
        final MarkerOptions myMarkerOptions = new MarkerOptions()
                .position(new LatLng(myLatitude, myLongitude))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));

        final LatLng myLatLng = new LatLng(myLatitude, myLongitude);

        // Clears the map before the own marker is added. The contact's marker is added later in
        // onSuccess, so it is not removed here.
        googleMap.clear();
        this.googleMap.addMarker(myMarkerOptions);

        ((ImageView)findViewById(R.id.updateloc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zoom level 12 is used for both the initial camera move and this recenter button.
                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(myLatLng, 12);
                googleMap.animateCamera(zoom);
            }
        });

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(myLatLng, 12);
        this.googleMap.animateCamera(zoom);

        ((ImageView)findViewById(R.id.mapType)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet on each tap, shadowing the progress dialog field. Each type
                // button sets the map type and closes the sheet; OK only closes it.
                final BottomSheetDialog dialog = new BottomSheetDialog(LocationUserActivity.this,R.style.BottomSheetDialogTheme);
                View sheetView = LayoutInflater.from(LocationUserActivity.this).inflate(R.layout.layout_maptype_bottom_sheet,null,false);

                sheetView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(sheetView);
                dialog.show();
            }
        });

        // Sent after googleMap is assigned, so onSuccess can add markers and move the camera.
        getUserLocation();
    }

    /**
     * The dialog stays up until onSuccess or onFailure dismisses it; the sub_id field picks the
     * contact.
     */
    private void getUserLocation(){
        dialog.show();

        Map<String, String> map2 = new HashMap<>();
        map2.put("process", "UL_PROC_GET_LAST_LOC_BY_SUBID");
        map2.put("userid", userId);
        map2.put("plattype", Constant.plattype);
        map2.put("sub_id", subId);
        map2.put("whichapp", Constant.whichapp);
        NetworkManager networkManager = new NetworkManager(this,this,"1",Constant.HomeUrl,map2,userToken);
    }

    private void checkSession(){
        Map<String,String> map2 = new HashMap<>();
        map2.put("process","CHECK_SESSION_STATUS");
        map2.put("userid",userId);
        map2.put("plattype", Constant.plattype);
        map2.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(this,this,"-1",Constant.HomeUrl,map2,userToken);
    }

    /**
     * Inflates the mapicon layout, starts a Glide load into its round image, then measures, lays
     * out and draws the view into a bitmap that becomes the marker icon.
     */
    public Bitmap createCustomMarker(Context context, @DrawableRes int resource) {
        View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mapicon, null);

        CircleImageView markerImage = (CircleImageView)marker.findViewById(R.id.user_dp);
        RequestBuilder<Drawable> requestBuilder;
        // An empty picture address loads the bundled default icon; anything else is passed to
        // Glide as the image source.
        if(userImage.equals("")){
            requestBuilder = Glide.with(this).load(R.drawable.default_icon);
        }else {
            requestBuilder = Glide.with(this).load(userImage);
        }
        // The placeholder fills the view until the load ends, and the error image on failure.
        // dontAnimate makes the loaded picture appear at once, with no cross-fade, so any bitmap
        // drawn from the view shows the final image.
        requestBuilder
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide put the error drawable into the view as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Picture already cached: it is set now and drawn by the pass below.
                        if (marker.getMeasuredWidth() == 0 || marker.getMeasuredHeight() == 0)
                            return false;
                        // A delivery after the measure pass is drawn into a new bitmap of the
                        // measured size and set as the icon of userMapMarker. Returning true stops
                        // Glide from setting the drawable a second time.
                        markerImage.setImageDrawable(resource);
                        Bitmap loaded = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        marker.draw(new Canvas(loaded));
                        // Null when the image arrives before any contact marker has been added.
                        if (userMapMarker != null)
                            userMapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(loaded));
                        return true;
                    }
                })
                .into(markerImage);

        // The view is measured and laid out against the screen size in pixels; the bitmap then
        // takes the view's measured size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();

        // ARGB_8888 keeps an alpha channel, so transparent parts of the layout stay transparent on
        // the map.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }

    @Override
    public void onFailure(String fail, String process) {
        // Shows the failure text and drops the progress dialog; the map keeps whatever markers it
        // already has.
        Utilss.showErrorDialog(this,fail.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject jsonobbject, String num) {
        // Reused for each entry of the nested data arrays below.
        JSONObject jsonObject = null;
        String res;
        Log.e("LocationUserResponse", jsonobbject.toString());
        dialog.dismiss();
        try {
            // Only rescode "2" logs the user out. Preferences, the database and the location
            // service are cleared before the login screen opens.
            if (num.equals("-1")) {
                try {
                    String resCode=jsonobbject.getString("rescode");
                    if (resCode.equals("2")) {
                        Toast.makeText(this, "" + jsonobbject.getString("message"), Toast.LENGTH_LONG).show();
                        PrefsManager.write("islogin", "false");
                        PrefsManager.clear();
                        dbHelper.deleteDatabase(getApplicationContext());
                        stopService(new Intent(LocationUserActivity.this, LocationService.class));
                        finish();
                        startActivity(new Intent(LocationUserActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Every tag other than "-1" is treated as a location reply; this activity sends
                // only "1".
                res = jsonobbject.getString("rescode");
                if (res.equals("1")) {
                    // data is an array of arrays of location objects. Each object adds its own
                    // marker; the camera, userMapMarker and the userloc button all end on the last
                    // one.
                    JSONArray jArray = jsonobbject.getJSONArray("data");
                    for (int k = 0; k < jArray.length(); k++) {
                        JSONArray innerArray = jArray.getJSONArray(k);
                        for (int i = 0; i < innerArray.length(); i++) {
                            jsonObject = innerArray.getJSONObject(i);
                            // getString throws if any of these keys is missing, which jumps to the
                            // catch and leaves only the markers added before that entry.
                            String sub_id = jsonObject.getString("sub_id");
                            String org_id = jsonObject.getString("org_id");
                            String mem_id = jsonObject.getString("mem_id");
                            String location_lat = jsonObject.getString("loclat");
                            String location_lng = jsonObject.getString("loclon");
                            String location_area = jsonObject.getString("loctext");
                            String locextra = jsonObject.getString("locextra");
                            String loctype = jsonObject.getString("loctype");
                            String locdtm = jsonObject.getString("locdtm");

                            userLat = location_lat;
                            userLng = location_lng;
                            userLatitude = Double.parseDouble(userLat);
                            userLongitude = Double.parseDouble(userLng);
                            locationDate = locdtm;
                            // createCustomMarker runs synchronously here, so the icon holds
                            // whatever the picture view shows at that moment.
                            userMarkerOptions = new MarkerOptions()
                                    .position(new LatLng(userLatitude, userLongitude))
                                    .icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(LocationUserActivity.this, R.drawable.ic_add)))
                                    .title(contactName + "  (" + locationDate + ")")
                                    .snippet(location_area);

                            final LatLng userLatLng = new LatLng(userLatitude, userLongitude);
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(userLatLng, 12);
                            // googleMap is set, since onMapReady sends this request.
                            googleMap.animateCamera(zoom);
                            // Kept so that a later Glide delivery can replace this marker's icon.
                            userMapMarker = googleMap.addMarker(userMarkerOptions);

                            ((ImageView)findViewById(R.id.userloc)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(userLatLng, 12);
                                    googleMap.animateCamera(zoom);
                                }
                            });

                        }
                    }
                } else if (res.equals("2")) {
                    // A rescode "2" on the location request also ends the session: preferences are
                    // cleared, the location service stopped and login opened.
                    PrefsManager.write("islogin", "false");
                    PrefsManager.clear();
                    stopService(new Intent(LocationUserActivity.this, LocationService.class));
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                } else {
                    // Any other rescode shows the server's message in an error dialog.
                    Utilss.showErrorDialog(this,jsonobbject.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
