/*
 * Runs when Firebase issues a new registration token for the device. onTokenRefresh fetches the
 * token, logs it, and stores it twice. It goes through PrefsManager under "FirebaseToken" and into
 * the default shared preferences under "F_Token".
 */
package com.vallavik.stpharma.FirebaseNotification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.vallavik.stpharma.Pref.PrefsManager;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("NEW_TOKEN", refreshToken);
        sendRegistrationToServer(refreshToken);
    }

    private void sendRegistrationToServer(String token) {

        PrefsManager.write("FirebaseToken", token); //save in local

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("F_Token", token);
        // commit writes synchronously, so the token is stored before the method returns.
        editor.commit();

    }
}
