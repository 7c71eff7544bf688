/*
 * Handles taps on the "Yes" and "Stop" buttons of notifications posted by
 * MyFirebaseMessagingService. Each intent carries its action and the notification id under "nid".
 * The receiver shows a toast, and for "Yes" also runs FunctionCallss. It then cancels that
 * notification.
 */
package com.vallavik.stpharma.FirebaseNotification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.vallavik.stpharma.R;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "FCM Service";
    private static int NID;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Id 1 is the fallback when the intent has no "nid" extra.
        int NId = 1;

        if (AppConstant.YES_ACTION.equals(action)) {
            Toast.makeText(context, context.getString(R.string.upload_image), Toast.LENGTH_LONG).show();
            NId = intent.getIntExtra("nid", 1);
            new FunctionCallss().callAPI(context);
        } else if (AppConstant.STOP_ACTION.equals(action)) {
            Toast.makeText(context, "Rejected", Toast.LENGTH_LONG).show();
            NId = intent.getIntExtra("nid", 1);
            Log.d(TAG, "ID: " + NId);
        } else {
            // Any other action returns early, so no notification is cancelled.
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling by the posted id removes the notification whose button was tapped.
        notificationManager.cancel(NId);
    }


}
