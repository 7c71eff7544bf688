// Stand-in for Firebase Instance ID's FirebaseInstanceIdService (com.google.firebase.iid), which no
// registry here serves for the support library: a new push token is announced by the intent that
// starts the service (action com.google.firebase.INSTANCE_ID_EVENT), as Google Play services does,
// and the service's onTokenRefresh then reads it from FirebaseInstanceId.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
