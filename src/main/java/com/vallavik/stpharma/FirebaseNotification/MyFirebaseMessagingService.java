/*
 * Turns each incoming Firebase message into a notification with "Yes" and "Stop" buttons. The
 * message's "title" and "body" entries are copied into NotificationConfig and become the
 * notification text. A title of "Audio Sitrep" also starts WalkieService. The channel is created
 * before posting. A static counter gives each notification its own id, and that id travels in both
 * button intents so NotificationReceiver can cancel the right notification.
 */
package com.vallavik.stpharma.FirebaseNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.LocationService.WalkieService;
import com.vallavik.stpharma.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private static final String CHANNEL_ID = "1";
    /**
     * This counter is shared by every message in the process and is raised before use. The first
     * notification after the process starts gets id 2, the next 3, and so on. It begins again at 1
     * when the process restarts.
     */
    private static int NID = 1;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("Message_Received","Notification Received");

        NID++;
        // This runs on every message so the channel always exists before notify. Creating a
        // channel whose id already exists does not make a second one.
        createNotificationChannel();

        Map<String, String> data = remoteMessage.getData();
        NotificationConfig.title = data.get("title");
        // These static fields keep the latest message's text after this method returns, and the
        // builder below reads them.
        NotificationConfig.content = data.get("body");

        // A message without a "title" entry does not match here, because get() returns null.
        if("Audio Sitrep".equals(data.get("title")))
        {
            Intent intent = new Intent(this, WalkieService.class);
            // From Android O onward, a service started here must go through
            // startForegroundService, and that service then has to call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(intent);
            } else {
                this.getApplicationContext().startService(intent);
            }

        }

        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 means every notification shares this one PendingIntent, which opens
        // MainActivity when tapped. Android 12 and later require a mutability flag, which
        // FLAG_IMMUTABLE supplies.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnintent1 = new Intent(this, NotificationReceiver.class);
        btnintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        btnintent1.setAction(AppConstant.YES_ACTION);
        btnintent1.putExtra("nid", NID);

        // Both action intents use this notification's id as request code, so FLAG_UPDATE_CURRENT
        // never changes another notification's "nid". They stay separate PendingIntents because
        // their actions differ.
        PendingIntent actionIntent1 = PendingIntent.getBroadcast(this, NID, btnintent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnintent2 = new Intent(this, NotificationReceiver.class);
        btnintent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        btnintent2.setAction(AppConstant.STOP_ACTION);
        btnintent2.putExtra("nid", NID);

        PendingIntent actionIntent2 = PendingIntent.getBroadcast(this, NID, btnintent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(NotificationConfig.title)
                .setContentText(NotificationConfig.content)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.app_icon, "Yes", actionIntent1)
                .addAction(R.drawable.app_icon, "Stop", actionIntent2)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Each post uses the freshly raised NID, so earlier notifications stay up instead of being
        // replaced.
        notificationManagerCompat.notify(NID, notificationBuilder.build());

        Log.d(TAG, "From: " + remoteMessage.getFrom());
    }

    private void createNotificationChannel() {

        // Below Android O there are no channels, so nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Name";
            String description = "Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
