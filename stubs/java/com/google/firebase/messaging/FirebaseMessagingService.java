// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging),
// which no registry here serves for the support library: a push arrives as the intent that starts
// the service (action com.google.firebase.MESSAGING_EVENT, the message's data as string extras),
// as Google Play services delivers it, and is handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
