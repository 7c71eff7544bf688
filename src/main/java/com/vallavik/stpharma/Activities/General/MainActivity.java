package com.vallavik.stpharma.Activities.General;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Chat.WalkieTalkieActivity;
import com.vallavik.stpharma.Activities.Sitrep.SitrepListActivity;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Activities.Survey.SurveyListActivity;
import com.vallavik.stpharma.Activities.Visit.VisitListActivity;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

/**
 * The home screen: the signed-in user, and a button into each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView welcomeTextView = findViewById(R.id.welcomeTV);
        welcomeTextView.setText("Welcome, " + PrefsManager.read(PrefsManager.USERNAME, ""));

        // track the device's position while signed in; the end of the session stops it
        startService(new Intent(this, LocationService.class));

        // the parts of the app
        open(R.id.ordersBtn, OrderListActivity.class);
        open(R.id.teamChatBtn, WalkieTalkieActivity.class);
        open(R.id.sitrepBtn, SitrepListActivity.class);
        open(R.id.surveysBtn, SurveyListActivity.class);
        open(R.id.visitsBtn, VisitListActivity.class);
    }

    /** Opens a part of the app from its button on the home screen. */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
