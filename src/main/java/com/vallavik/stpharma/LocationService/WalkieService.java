/*
 * Runs as a started Android service that, on each start command, posts a session-status check to
 * the server through the shared Volley queue. When any response arrives, whatever its content, it
 * brings the app to the front, writes audio values to preferences, clears the app's notifications
 * and stops itself. onCreate reads the stored user id and token before any request is built, and
 * on Android O and later makes the service foreground with a low-importance, hidden notification.
 * onStartCommand returns START_STICKY, so the system may recreate the service after killing it,
 * and onDestroy broadcasts a restart action only while the stored login flag is "true".
 */
package com.vallavik.stpharma.LocationService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallavik.stpharma.Activities.BeforeLogin.SplashActivity;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WalkieService extends Service {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String TAG = "WalkieService";
    public String token;
    /**
     * Stored user id, read once in onCreate and sent as the userid form field; it is an empty
     * string when nothing is stored, because the read defaults to "".
     */
    public String userId;
    /**
     * Id passed to startForeground; it ties the foreground notification to this service.
     */
    private static final int ID_SERVICE = 10122;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Date time = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.e("Message", "FromLocationService Start  "+df.format(time));

        // Read here because onCreate always runs before the first onStartCommand, and getParams
        // uses userId when the request is sent.
        token = (PrefsManager.read("UserToken", ""));
        userId = (PrefsManager.read("UserId", ""));


        // Only O and later get the foreground notification; on older versions the service runs as
        // a plain started service.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Tapping the notification opens SplashActivity.
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            NotificationManager mNM = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // This branch already requires O, so the condition is always true here and the channel
            // is always created.
            String channelId= Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? createNotificationChannel(mNM) : "";

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this , channelId)
                    .setContentIntent(pendingIntent).setOngoing(true);
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            notificationBuilder.setVisibility(Notification.VISIBILITY_SECRET);
            notificationBuilder.setAutoCancel(true);
            // From here the service holds foreground state under ID_SERVICE until it is stopped.
            startForeground(ID_SERVICE, notificationBuilder.build());

        }

    }



    @Override
    public void onDestroy() {
        Log.e("Destory", "Location Update Off Service is Killing");

        // The read defaults to "", so a missing flag counts as logged out and no restart broadcast
        // is sent.
        if(PrefsManager.read("islogin","").equals("true")) {
            Log.i("EXIT", "ondestroy!");
            Intent broadcastIntent = new Intent("com.vallavik.ActivityRecognition.RestartSensor");
            sendBroadcast(broadcastIntent);
            super.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = mdformat.format(new Date()).replace(" ","+");

        startTracking();

        return START_STICKY;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager){
        String channelId = "my_service_channelid";
        String channelName = "My Foreground Service";
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        notificationManager.createNotificationChannel(channel);
        return channelId;
    }
    private void startTracking() {

        getAudio();

        Log.e(TAG, "startTracking");
    }

    /**
     * Builds a form-encoded POST to Constant.HomeUrl and enqueues it; Volley delivers onResponse
     * or onErrorResponse on the main thread.
     */
    public void getAudio() {
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.HomeUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response", response);

                        // Both branches do the same work after launching; they differ only in how
                        // the app is brought forward.
                        if (Helper.isAppRunning(getApplicationContext(), "com.vallavik.stpharma")) {

                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from a service context, not from an activity.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainIntent);

                            // Values are stored as strings for whichever screen reads them after
                            // launch.
                            PrefsManager.write("isAudio", "true");
                            PrefsManager.write("audioMessage","https://files.example/DAL/img/user_images/ekA4Kb4QYm_4.mp3");
                            PrefsManager.write("audioTime", "5000");

                            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                            // Clears every notification this app has posted through the manager.
                            notificationManager.cancelAll();

                            // Stopping the service runs onDestroy, which sends the restart
                            // broadcast again while the login flag is "true".
                            stopService(new Intent(getApplicationContext(), WalkieService.class));

                        } else {

                            final Context context = getApplicationContext();

                            // Starts the package's launcher activity when the app is not detected
                            // as running.
                            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.vallavik.stpharma"));

                            PrefsManager.write("isAudio", "true");
                            PrefsManager.write("audioMessage","https://files.example/DAL/img/user_images/ekA4Kb4QYm_4.mp3");
                            PrefsManager.write("audioTime", "5000");

                            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();

                            stopService(new Intent(getApplicationContext(), WalkieService.class));

                        }

                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the service keeps running and no retry is made
                    // here.
                    Log.e("Error_Response", error.toString());
                }
            })

            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("process", "CHECK_SESSION_STATUS");
                    params.put("userid", userId);
                    params.put("plattype", Constant.plattype);
                    params.put("whichapp", Constant.whichapp);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("x-access-token", PrefsManager.read("UserToken",""));
                    return headers;
                }
            };

            // The request runs asynchronously on the queue from NetworkManager, so getAudio
            // returns before any response.
            NetworkManager.queue(this).add(stringRequest);
        }

    }
}
