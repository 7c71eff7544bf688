/*
 * Runs a one-minute loop on the main thread: onStartCommand posts the tracking runnable, which
 * calls trackLocation and then posts itself again after INTERVAL, until onDestroy removes it.
 * trackLocation reads a fix through GPSTracker, looks up an address, writes the lat, lng and
 * address preferences and adds a LocationModelForDB row through DataBaseHelper. When Utilss
 * reports a connection, it hands every kept row to sendLocation. sendLocation posts one row as
 * form fields to Constant.HomeUrl and deletes it by its location_time only on rescode "1", so a
 * row that fails to send is tried again on a later tick. On API 26 and above, onCreate also puts
 * the service in the foreground with a low-priority notification.
 */
package com.vallavik.stpharma.LocationService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallavik.stpharma.Activities.BeforeLogin.SplashActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.LocationModelForDB;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Services.GPSTracker;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground service that home starts after login and the end of the session stops. Once a
 * minute it takes the device's position, stores it in the lat, lng and address preferences that
 * the screens read, and keeps it in Location_Table. While there is a connection every kept
 * position is sent with UL_PROC_SET_LOC and deleted once the server has it, so positions taken
 * offline go out when the connection is back.
 */
public class LocationService extends Service {

    /**
     * Notification id passed to startForeground; startForeground does not accept 0 as an id.
     */
    private static final int ID_SERVICE = 10121;
    /**
     * Delay between ticks in milliseconds: 60 * 1000 = 60000, one minute. It is counted from the
     * end of one trackLocation call, because the runnable posts itself again only after the work
     * is done.
     */
    static final long INTERVAL = 60 * 1000;

    /**
     * Pattern of location_time, which is both the value the server receives and the key
     * deleteLocation uses. SimpleDateFormat keeps internal state; every format call here runs on
     * the main looper thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Both are created in onCreate, which Android runs before any onStartCommand, so trackLocation
     * and the Volley callbacks find them set.
     */
    DataBaseHelper dbHelper;
    RequestQueue requestQueue;
    /**
     * Handler on the main looper. The ticks, and Volley's response callbacks (which Volley
     * delivers on the main thread by default), therefore all run on one thread, so this class
     * never touches the database from two threads at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run calls trackLocation at once and then queues the next run INTERVAL later.
     */
    private final Runnable tracking = new Runnable() {
        @Override
        public void run() {
            trackLocation();
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Returning null makes the service start-only: a bindService caller gets no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DataBaseHelper(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // From API 26 a service that keeps running must show a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Tapping the ongoing notification opens SplashActivity.
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 26 and above a notification must name an existing channel, so
            // createNotificationChannel runs first and hands its id to the builder.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, createNotificationChannel(mNM))
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Location tracking is on")
                    .setContentIntent(pendingIntent).setOngoing(true);
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            // Puts the service in the foreground with the built notification under ID_SERVICE.
            // Below API 26 this branch is skipped and the service runs without a notification.
            startForeground(ID_SERVICE, notificationBuilder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting it again while it runs does not add a second round of updates.
        handler.removeCallbacks(tracking);
        // The runnable is posted rather than run directly, so the first tick happens right after
        // onStartCommand returns.
        handler.post(tracking);
        // START_STICKY: if the system kills the process, the service is recreated and
        // onStartCommand is called again, possibly with a null intent. The intent is never read
        // here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, the runnable would keep posting itself on the main looper after the
        // service is gone.
        handler.removeCallbacks(tracking);
        super.onDestroy();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "location_service_channelid";
        NotificationChannel channel = new NotificationChannel(channelId, "Location tracking",
                NotificationManager.IMPORTANCE_LOW);
        // VISIBILITY_SECRET keeps the notification off the lock screen, and IMPORTANCE_LOW shows
        // it without sound.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * With no fix yet (GPSTracker gives 0, 0) nothing is stored or sent.
     */
    private void trackLocation() {
        GPSTracker gpsTracker = new GPSTracker(this);
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();
        // Only the exact pair 0, 0 is skipped; a fix with just one coordinate at zero is kept.
        if (latitude == 0 && longitude == 0) {
            return;
        }

        // Kept when the geocoder finds nothing or throws.
        String address = "Address not found";
        try {
            // Geocoder throws IOException when its backend cannot be reached and
            // IllegalArgumentException for out-of-range coordinates; both are caught below and
            // leave the fallback text.
            List<Address> addresses = new Geocoder(this).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() != 0) {
                // Only the first address line of the first match is kept.
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Written on every tick that has a fix, whether or not a connection exists.
        PrefsManager.write("lat", String.valueOf(latitude));
        PrefsManager.write("lng", String.valueOf(longitude));
        PrefsManager.write("address", address);

        LocationModelForDB location = new LocationModelForDB();
        // The ids are read from preferences on each tick. Before login they come back as empty
        // strings and are stored and sent that way.
        location.userid = PrefsManager.read("UserId", "");
        // sub_id carries the same value as userid.
        location.location_sub_id = location.userid;
        location.plattype = Constant.plattype;
        location.whichapp = Constant.whichapp;
        location.org_id = PrefsManager.read("orgid", "");
        location.member_id = PrefsManager.read("org_member_id", "");
        location.loctype = "1";
        location.lat = String.valueOf(latitude);
        location.lon = String.valueOf(longitude);
        location.loctext = address;
        // Capture time in the dateFormat pattern; it is also the key by which the row is deleted
        // once the server accepts it.
        location.location_time = dateFormat.format(new Date());
        // The row is stored before any send, so a tick with no connection still keeps the
        // position.
        dbHelper.AddLocation(location);

        // Every kept row is sent, including the one just added and any left over from earlier
        // ticks.
        if (Utilss.IsInternetAvailable(this)) {
            for (LocationModelForDB kept : dbHelper.getAllLocations()) {
                sendLocation(kept);
            }
        }
    }

    private void sendLocation(final LocationModelForDB location) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.HomeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("LocationResponse", response);
                        try {
                            // A position the server did not take stays kept for the next round.
                            if (new JSONObject(response).getString("rescode").equals("1")) {
                                // Deletes by the location_time captured when this row was built.
                                dbHelper.deleteLocation(location.location_time);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; the row stays for the next tick that
                // has a connection.
                Log.e("Error_Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("process", "UL_PROC_SET_LOC");
                params.put("userid", location.userid);
                params.put("plattype", location.plattype);
                params.put("whichapp", location.whichapp);
                params.put("sub_id", location.location_sub_id);
                params.put("org_id", location.org_id);
                params.put("member_id", location.member_id);
                params.put("loctype", location.loctype);
                params.put("lat", location.lat);
                params.put("lon", location.lon);
                params.put("loctext", location.loctext);
                params.put("location_time", location.location_time);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-access-token", PrefsManager.read("UserToken", ""));
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }
}
