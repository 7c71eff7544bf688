/*
 * Places a team member's saved location and the current user's stored location on a map. onCreate
 * takes the member from the serialized "OBJ" extra and the user's coordinates from the "lat" and
 * "lng" preferences, parses them into the double fields, and then requests the map. onMapReady
 * adds an orange marker for the user and a marker for the member whose icon is a bitmap drawn from
 * a layout holding the member's photo. createCustomMarker draws that bitmap at once; when Glide
 * delivers the photo later, it redraws the bitmap and swaps the icon on memberMapMarker, which
 * onMapReady sets after adding the marker.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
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
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberLocationActivity extends AppCompatActivity  implements OnMapReadyCallback {

    /**
     * Only userLngText and memberLngText start as "0.0"; the two latitude strings start as null.
     * onCreate reassigns them before the map uses the parsed values.
     */
    String userLatText, userLngText ="0.0",memberLatText,memberLngText= "0.0";


    /**
     * These keep 0.0 when onCreate finds the matching text missing, so the matching marker is then
     * placed at latitude 0, longitude 0.
     */
    double userLat, userLng = 0.0,memberLat,memberLng= 0.0;
    GoogleMap googleMap;
    String memberName,memberEmail,memberDesignation,memberLocText,memberImage;
    HierarchyModel member;
    private ProgressDialog dialog;
    MarkerOptions memberMarker;
    /**
     * This is null until onMapReady adds the member marker. The Glide listener in
     * createCustomMarker checks it before replacing the icon, so a photo that arrives before that
     * point does not reach the marker through this path.
     */
    Marker memberMapMarker;


    /**
     * Inflates the mapicon layout, starts loading the member's photo into its round image view,
     * and returns a bitmap of the layout drawn right away. memberImage must be non-null because it
     * is compared with equals. context must be an Activity because it is cast to one to read the
     * display size.
     */
    public Bitmap createCustomMarker(Context context, @DrawableRes int resource) {

        View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mapicon, null);


        CircleImageView markerImage = (CircleImageView) marker.findViewById(R.id.user_dp);
        // Both loading and error show the loading drawable. The image is cropped to 200 by 200
        // pixels with no crossfade, so a copy of the view shows the final picture rather than a
        // transition frame.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // An empty string means there is no photo: the bundled default icon is loaded, and no
        // listener is attached to that load.
        if (memberImage.equals(""))
            Glide.with(this).load(R.drawable.default_icon).apply(requestOptions).into(markerImage);
        else
            Glide.with(this).load(memberImage).apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide put the error drawable into the view itself; the
                    // marker icon is not redrawn in this case.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Picture already cached: it is set now and drawn by the pass below.
                    if (marker.getMeasuredWidth() == 0 || marker.getMeasuredHeight() == 0)
                        return false;
                    // Reaching this point means the load finished after the layout pass below, so
                    // the view must be redrawn by hand. The drawable is set, a fresh bitmap of the
                    // measured size is drawn, and the map marker's icon is replaced if the marker
                    // already exists.
                    markerImage.setImageDrawable(resource);
                    Bitmap loaded = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    marker.draw(new Canvas(loaded));
                    if (memberMapMarker != null)
                        memberMapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(loaded));
                    // Returning true tells Glide the result was handled, so Glide does not set the
                    // drawable into the view a second time.
                    return true;
                }
            }).into(markerImage);

        // The inflated view is never attached to a window, so it is measured and laid out by hand
        // before drawing. Without this its measured size stays 0, and Bitmap.createBitmap rejects
        // a zero width or height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixel counts passed as measure specs have zero top bits, which is the UNSPECIFIED
        // mode, so the view takes the size its content asks for.
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        // The bitmap takes the view's measured size, not the screen size. The listener above
        // reuses this same measured size when it redraws.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }

    /**
     * Builds the toolbar, reads the member and the user's position into fields, and then asks for
     * the map. onMapReady later reads these fields to place the markers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_location);

        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Member Location");

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        Intent intent=getIntent();
        if(intent!=null){
            // The "OBJ" extra must hold a HierarchyModel. A missing extra yields null, and the
            // field reads below then throw.
            member= (HierarchyModel) intent.getSerializableExtra("OBJ");
            memberName=member.mem_name;
            memberEmail=member.sub_email;
            memberDesignation=member.mem_designation;
            memberLocText=member.loc_text;
            memberLatText=member.loc_lat;
            memberLngText=member.loc_lng;
            // Only the literal text "null" counts as missing, and it leaves memberLat and
            // memberLng at 0.0. Any other text, including an empty string, goes to parseDouble,
            // which throws NumberFormatException when the text is not a number. The longitude is
            // parsed only when the latitude is present.
            if (memberLatText.equals("null")) {
                Utilss.showErrorToast("Member Location is not found");
            } else {
                memberLat = Double.parseDouble(memberLatText);
                memberLng = Double.parseDouble(memberLngText);
            }
            memberImage=member.mem_image;


        }
        // Missing preferences come back as empty strings. An empty latitude skips parsing and
        // leaves userLat and userLng at 0.0.
        userLatText = PrefsManager.read("lat", "");
        userLngText = PrefsManager.read("lng", "");
        if (userLatText.equals("")) {
            Utilss.showErrorToast("Your Location is not found");
        } else {
            userLat = Double.parseDouble(userLatText);
            userLng = Double.parseDouble(userLngText);
        }

        /*
         * @Map Initialisation
         * */
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map calls onMapReady back once, after it is ready.
        mapFragment.getMapAsync(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /*
     * @MAP Init
     * */
    @Override
    public void onMapReady(GoogleMap gMap) {

        // Sets up the map, adds the two markers, and wires the recenter buttons and the map-type
        // buttons. It runs after the coordinates above have been parsed.
        MapsInitializer.initialize(getApplicationContext());
        googleMap = gMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        //MY LOC TASK

        MarkerOptions meMarker = new MarkerOptions()
                .position(new LatLng(userLat, userLng))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                .title("Your Loc")
                .snippet(PrefsManager.read("Username", ""));
        LatLng latLng = new LatLng(userLat, userLng);

        // The map is cleared before any marker is added, so the user marker and the member marker
        // added below are the only ones shown.
        googleMap.clear();
        googleMap.addMarker(meMarker);
        ImageView updateLoc=findViewById(R.id.updateloc);
        // This button recenters the map on the user's position at zoom 12.
        updateLoc.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 12.0f);
                googleMap.animateCamera(location);
            }
        });
        CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 12.0f);
        googleMap.animateCamera(location);

        //CREATE MARKER
        memberMarker = new MarkerOptions()
                .position(new LatLng(memberLat, memberLng))
                .icon(BitmapDescriptorFactory
                        .fromBitmap(createCustomMarker(this, R.drawable.ic_add)))
                .title(memberName+"   [ "+memberDesignation+" ] ")
                .snippet(memberLocText);
        LatLng memberLocation = new LatLng(memberLat, memberLng);
        CameraUpdate loc1 = CameraUpdateFactory.newLatLngZoom(memberLocation, 12.0f);
        // This animation replaces the one toward the user started above, because a new
        // animateCamera call stops the one in progress. The screen therefore ends up centered on
        // the member.
        googleMap.animateCamera(loc1);
        // Keeping the returned Marker lets a photo that loads later replace this first icon
        // through the listener in createCustomMarker.
        memberMapMarker = googleMap.addMarker(memberMarker);

        ImageView userLoc=findViewById(R.id.userloc);
        // This button centers the map on the member's position at zoom 12, the same view as the
        // opening camera.
        userLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(memberLocation, 12.0f);
                googleMap.animateCamera(location);
            }
        });

        ImageView mapType = (ImageView) findViewById(R.id.mapType);
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new bottom sheet is built on each tap. Each map-type button sets the type and
                // closes the sheet, and the ok button only closes it. The chosen type lasts until
                // another is picked.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MemberLocationActivity.this, R.style.BottomSheetDialogTheme);

                View realtimeView = LayoutInflater.from(MemberLocationActivity.this).inflate(R.layout.layout_maptype_bottom_sheet, null, false);


                realtimeView.findViewById(R.id.defaultBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        bottomSheetDialog.dismiss();
                    }
                });

                realtimeView.findViewById(R.id.satelliteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        bottomSheetDialog.dismiss();
                    }
                });

                realtimeView.findViewById(R.id.terrainBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        bottomSheetDialog.dismiss();
                    }
                });


                realtimeView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                bottomSheetDialog.setContentView(realtimeView);
                bottomSheetDialog.show();

            }
        });

    }

}
