/*
 * Waits SPLASH_TIME milliseconds on a Handler, then runs launchNext, which checks the ISLOGIN flag
 * written as "true" by the login screen and then finishes itself. onStop removes the pending post
 * and onRestart posts it again, so the next screen opens only while this one is in the foreground.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

/**
 * Shows the logo for a moment, then hands on to home when a session is stored, else to login.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds, so 2000 is two seconds.
     */
    private static final int SPLASH_TIME = 2000;
    private Handler handler;
    private Runnable launchNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler = new Handler();
        launchNext = new Runnable() {
            @Override
            public void run() {
                if (PrefsManager.read(PrefsManager.ISLOGIN, "").equals("true")) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing keeps the splash screen out of the back stack of whichever screen
                // opens next.
                finish();
            }
        };
        handler.postDelayed(launchNext, SPLASH_TIME);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts a full new wait of SPLASH_TIME, not the time that was left when the screen
        // stopped.
        handler.postDelayed(launchNext, SPLASH_TIME);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(launchNext);
        super.onStop();
    }
}
