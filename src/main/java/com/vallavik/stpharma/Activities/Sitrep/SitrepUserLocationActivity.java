/*
 * Shows on a Google map where a sitrep was made, next to the user's own stored position.
 * `onCreate` takes the report from the serialized "OBJ" extra, parses its coordinates and the
 * user's coordinates from prefs "lat"/"lng", then asks the map fragment for the map. `onMapReady`
 * sets the map up, moves the camera, adds the report marker, and wires the recenter buttons and
 * the map-type sheet. Coordinates are parsed before the map callback, which reads them from the
 * fields.
 */
package com.vallavik.stpharma.Activities.Sitrep;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Model.SitrepModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

public class SitrepUserLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap map;
    /**
     * Only the second name in each declaration gets the initializer. `userLatText` and
     * `complaintLatText` start null.
     */
    String userLatText,userLngText="0.0";
    /**
     * Doubles default to 0.0. If the stored user latitude is empty these stay 0.0, so the user's
     * point and the first camera move aim at 0, 0.
     */
    double userLatitude,userLongitude=0.0;
    String complaintLatText,complaintLngText="0.0";
    double complaintLatitude,complaintLongitude=0.0;
    ImageView complaintLocView;
    MarkerOptions complaintMarker;
    /**
     * `imageUrl` must be non-null before `createCustomMarker` runs; `onCreate` sets it from the
     * report's `mem_image`.
     */
    String memberName,locationText,imageUrl,updateTime;
    SitrepModel report;


    private ProgressDialog dialog;
//-----------------------FOR CREATING CUSTOM MARKER ON MAPS------------------------------
public Bitmap createCustomMarker(Context context, @DrawableRes int resource) {

    // Inflates the marker layout with no parent. It is then sized and drawn by hand, because it is
    // never attached to a window.
    final View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mapicon, null);
    final CircleImageView user_dp = (CircleImageView)marker.findViewById(R.id.user_dp);

    // An empty image URL loads the bundled default icon; otherwise the member image is fetched.
    // Both use the same size, crop and caching.
    if(imageUrl.equals(""))
    {
        Glide.with(this).load(R.drawable.default_icon).placeholder(R.drawable.loading).error(R.drawable.loading)
                .override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(user_dp);
    }
    else
    {
        Glide.with(this).load(imageUrl).placeholder(R.drawable.loading).error(R.drawable.loading)
                .override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(user_dp);
    }

    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay()
            .getMetrics(displayMetrics);
    // Pixel counts passed as measure specs carry mode UNSPECIFIED. The view is measured at its
    // wanted size, and that size fixes the bitmap below.
    marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
    marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
    marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    marker.buildDrawingCache();
    // ARGB_8888 keeps the layout's transparent areas transparent in the icon.
    Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    marker.draw(canvas);
    return bitmap;
}
//---------------------------End----------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitrep_user_location);
        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        TextView toolbartxt=findViewById(R.id.toolbarTitle);
        toolbartxt.setText("Complaint Location");

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        complaintLocView=findViewById(R.id.complaintloc);
        Intent intent=getIntent();
        if(intent!=null)
        {
            // The launching intent must carry a `SitrepModel` under "OBJ".
            report=(SitrepModel)intent.getSerializableExtra("OBJ");

            memberName=report.mem_name;
            locationText=report.user_loc_text;
            complaintLatText=report.user_loc_lat;
            complaintLngText=report.user_loc_lng;

            // The report's coordinates must be numeric strings. `parseDouble` throws on empty or
            // non-numeric text.
            complaintLatitude=Double.parseDouble(complaintLatText);
            complaintLongitude=Double.parseDouble(complaintLngText);
            imageUrl=report.mem_image;
            updateTime=report.sit_udt;
        }



        // Only the latitude is checked for emptiness. When it is set, the longitude must also
        // parse.
        userLatText= PrefsManager.read("lat","");
        userLngText=PrefsManager.read("lng","");
        if(userLatText.equals(""))
        {
            Utilss.showErrorDialog(this,"Your Location is not found");
        }
        else
        {
            userLatitude=Double.parseDouble(userLatText);
            userLongitude=Double.parseDouble(userLngText);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in `onMapReady`. All camera and marker work waits for that
        // callback.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Initialises the Maps classes so `BitmapDescriptorFactory` can build the marker icons.
        MapsInitializer.initialize(getApplicationContext());
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // setMyLocationEnabled throws SecurityException without a location permission, so it is
        // only called when one is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The blue my-location dot is shown, but its built-in button is turned off just below;
            // the screen's own buttons recenter instead.
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);


        final MarkerOptions userMarker = new MarkerOptions()
                .position(new LatLng(userLatitude, userLongitude)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc").snippet(PrefsManager.read("Username",""));
        final LatLng userLatLng = new LatLng(userLatitude, userLongitude);

        // Clears the map before the report marker is added, so it holds only that marker.
        map.clear();

        ImageView updateLocBtn = findViewById(R.id.updateloc);
        // Zooms to the user's stored position at level 16, closer than the level 14 used on open.
        updateLocBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(userLatLng, 16);
                map.animateCamera(center);
            }
        });

        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(userLatLng, 14);
        // Two camera animations start back to back. The later one takes over, so the view settles
        // on the report at zoom 15.
        map.animateCamera(center);


        complaintMarker = new MarkerOptions()
                .position(new LatLng(complaintLatitude, complaintLongitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.complaint_map_icon))
                .title(memberName).snippet(locationText+" [ "+updateTime+" ] ");
        final LatLng complaintLatLng = new LatLng(complaintLatitude, complaintLongitude);
        CameraUpdate center2 =
                CameraUpdateFactory.newLatLngZoom(complaintLatLng, 15);
        map.animateCamera(center2);
        map.addMarker(complaintMarker);
        complaintLocView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(complaintLatLng, 16);
                map.animateCamera(center);
            }
        });


        ImageView mapType=findViewById(R.id.mapType);
        mapType.setVisibility(View.VISIBLE);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A new sheet is inflated on each click. This local `dialog` hides the progress
                // dialog field inside the listener, and each type button sets the map type and
                // closes the sheet.
                final BottomSheetDialog dialog = new BottomSheetDialog(SitrepUserLocationActivity.this, R.style.BottomSheetDialogTheme);
                View view1 = LayoutInflater.from(SitrepUserLocationActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);
                view1.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                view1.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                view1.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                view1.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view1);
                dialog.show();
            }
        });
    }

}
