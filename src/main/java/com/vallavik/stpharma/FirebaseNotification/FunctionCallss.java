/*
 * NotificationReceiver creates this with new rather than starting it as an Activity. callAPI only
 * shows a long "Function" toast on the context passed in.
 */
package com.vallavik.stpharma.FirebaseNotification;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

class FunctionCallss extends Activity {
    private static final String TAG = "FCM Service";
    private Context context;

    public void callAPI(Context context) {

        Toast.makeText(context, "Function", Toast.LENGTH_LONG).show();

    }

}
