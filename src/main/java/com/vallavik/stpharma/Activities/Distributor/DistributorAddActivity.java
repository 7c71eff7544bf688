/*
 * Runs a two-step distributor add form. An info fragment and a location fragment take turns in
 * doctor_fragment_place, and two tab buttons change icon and text colour to show which step is
 * active. onCreate stores the tab views in public static fields, then either shows the info
 * fragment on a fresh start or, after recreation, restyles the tabs to match the fragment the
 * FragmentManager restored. The location step opens only when the info fragment's static
 * dealerNameET and pocNameET are both non-empty.
 */
package com.vallavik.stpharma.Activities.Distributor;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Fragments.Distributor.Add.DistributorInfoAddFrag;
import com.vallavik.stpharma.Fragments.Distributor.Add.DistributorLocationAddFrag;
import com.vallavik.stpharma.R;
import com.tooltip.Tooltip;

public class DistributorAddActivity extends AppCompatActivity {

    /**
     * Static so the fragments can reach these views. They refer to the most recently created
     * instance of this activity until that instance is destroyed.
     */
    public static LinearLayout infoLayoutBtn, locationLayoutBtn;
    public static ImageView infoImageView, locationBtn;
    public static TextView infoTextView, locationIconTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_add2);

        ImageView backButton = (ImageView) findViewById(R.id.arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.toolbarTitle);
        tv.setText("Distributor Add");
        infoLayoutBtn = (LinearLayout)findViewById(R.id.infoLayoutBtn);
        locationLayoutBtn = (LinearLayout)findViewById(R.id.locationLayoutBtn);

        infoImageView = (ImageView)findViewById(R.id.infoImageView);
        locationBtn = (ImageView)findViewById(R.id.locationBtn);

        infoTextView = (TextView)findViewById(R.id.infoTextView);
        locationIconTextView = (TextView)findViewById(R.id.locationIconTextView);

        infoLayoutBtn.setOnClickListener(new MyButtonListner());
        locationLayoutBtn.setOnClickListener(new MyButtonListner());

        // A null bundle means a fresh start. Otherwise the framework has already restored the
        // fragment, so only the tab styling is reapplied to match it.
        if (savedInstanceState == null) {
            setHomeFrag();
        } else if (getFragmentManager().findFragmentById(R.id.doctor_fragment_place) instanceof DistributorLocationAddFrag) {
            fragmentChange(2);
        } else {
            fragmentChange(1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance, destroyed after a newer one has started,
        // from nulling the newer instance's views.
        if (infoLayoutBtn != null && infoLayoutBtn == findViewById(R.id.infoLayoutBtn)) {
            infoLayoutBtn = null;
            locationLayoutBtn = null;
            infoImageView = null;
            locationBtn = null;
            infoTextView = null;
            locationIconTextView = null;
        }
    }


    /**
     * Uses replace, so whatever occupies the container is swapped for the info fragment, and the
     * info tab is highlighted to match.
     */
    private void setHomeFrag() {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        DistributorInfoAddFrag defaultFrag = new DistributorInfoAddFrag(); //default frag
        fragmentTransaction.replace(R.id.doctor_fragment_place, defaultFrag);
        fragmentTransaction.commit();
        fragmentChange(1);
    }

    /**
     * 1 highlights the info tab and 2 highlights the location tab: the active tab gets the orange
     * icon and #f5821f text, the other the plain icon and #93979a. Any other number changes
     * nothing.
     */
    public void fragmentChange(Integer fragNumber) {

        if (fragNumber == 1) {
            infoImageView.setImageResource(R.drawable.doctor_for_fragment_orange);
            infoTextView.setTextColor(Color.parseColor("#f5821f"));

            locationBtn.setImageResource(R.drawable.location);
            locationIconTextView.setTextColor(Color.parseColor("#93979a"));

        } else if (fragNumber == 2) {
            infoImageView.setImageResource(R.drawable.doctor_for_fragment);
            infoTextView.setTextColor(Color.parseColor("#93979a"));

            locationBtn.setImageResource(R.drawable.location_orange);
            locationIconTextView.setTextColor(Color.parseColor("#f5821f"));
        }
    }


    /**
     * One listener serves both tabs and branches on the tapped view's id.
     */
    private class MyButtonListner implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.infoLayoutBtn:
                    // The info tab is always allowed. Each tap puts a new DistributorInfoAddFrag
                    // into the container.
                    DistributorInfoAddFrag fragment1 = new DistributorInfoAddFrag();
                    FragmentTransaction fragmentTransaction1 = getFragmentManager()
                            .beginTransaction();
                    fragmentTransaction1.replace(R.id.doctor_fragment_place, fragment1);
                    fragmentTransaction1.commit();
                    fragmentChange(1);
                    break;

                case R.id.locationLayoutBtn:
                    // The fields are checked in order, dealer name then POC name, and only the
                    // first empty one gets the red tooltip beneath it. Both checks read the info
                    // fragment's static EditTexts.
                    if(DistributorInfoAddFrag.dealerNameET.getText().toString().equals("")){
                        Tooltip tooltip = new Tooltip.Builder(DistributorInfoAddFrag.dealerNameET)
                                .setText("Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                    }else if(DistributorInfoAddFrag.pocNameET.getText().toString().equals("")){
                        Tooltip tooltip = new Tooltip.Builder(DistributorInfoAddFrag.pocNameET)
                                .setText("Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                    }else {
                        // Reached only when both names are filled. The location fragment replaces
                        // the info fragment, and tab 2 is highlighted.
                        DistributorLocationAddFrag fragment = new DistributorLocationAddFrag();
                        FragmentTransaction fragmentTransaction = getFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.doctor_fragment_place, fragment);
                        fragmentTransaction.commit();
                        fragmentChange(2);
                    }
                    break;
            }
        }
    }
}
