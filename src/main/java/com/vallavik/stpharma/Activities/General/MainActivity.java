package com.vallavik.stpharma.Activities.General;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

/**
 * The home screen: the signed-in user, and the way into each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView welcomeTextView = findViewById(R.id.welcomeTV);
        welcomeTextView.setText("Welcome, " + PrefsManager.read(PrefsManager.USERNAME, ""));
    }
}
