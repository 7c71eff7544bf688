/*
 * Hosts a two-tab edit screen for a distributor and swaps either the info fragment or the location
 * fragment into R.id.doctor_fragment_place. The tab views are kept in static fields so code
 * outside this class can reach them, and fragmentChange recolors them to match the fragment in
 * place. The location tab opens only after the name fields of the info fragment are filled. On a
 * fresh start onCreate shows the info tab; after recreation it matches the tab colors to the
 * fragment the system restored.
 */
package com.vallavik.stpharma.Activities.Distributor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Fragments.Distributor.Edit.DistributorInfoEditFrag;
import com.vallavik.stpharma.Fragments.Distributor.Edit.DistributorLocationEditFrag;
import com.vallavik.stpharma.R;
import com.tooltip.Tooltip;

public class DistributorEditActivity extends AppCompatActivity {
    /**
     * Static so other classes can reach this screen's tab views. They point at the views of the
     * most recently created instance until that instance is destroyed.
     */
    public static LinearLayout infoLayoutBtn, locationLayoutBtn;
    public static ImageView infoImageView, locationBtn;
    public static TextView infoTextView, locationIconTextView;

    /**
     * Puts a new info fragment in place and highlights its tab. onCreate calls this only on a
     * fresh start, since on recreation the fragment manager restores the previous fragment itself.
     */
    private void setHomeFrag() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment myFragment = new DistributorInfoEditFrag();
        fragmentTransaction.replace(R.id.doctor_fragment_place, myFragment);
        fragmentTransaction.commit();
        fragmentChange(1);
    }

    /**
     * Highlights tab 1 (info) or tab 2 (location) in orange and greys the other; any other number
     * changes nothing. The static views must already be bound, which onCreate does before its
     * first call.
     */
    public void fragmentChange(Integer btnNo) {
        if (btnNo == 1) {
            infoImageView.setImageResource(R.drawable.doctor_for_fragment_orange);
            infoTextView.setTextColor(Color.parseColor("#f5821f"));
            locationBtn.setImageResource(R.drawable.location);
            locationIconTextView.setTextColor(Color.parseColor("#93979a"));

        } else if (btnNo == 2) {
            infoImageView.setImageResource(R.drawable.doctor_for_fragment);
            infoTextView.setTextColor(Color.parseColor("#93979a"));
            locationBtn.setImageResource(R.drawable.location_orange);
            locationIconTextView.setTextColor(Color.parseColor("#f5821f"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_edit);

        ImageView backBtn = findViewById(R.id.arrow);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributorEditActivity.this.onBackPressed();
                DistributorEditActivity.this.finish();
            }
        });

        TextView headerText = findViewById(R.id.toolbarTitle);
        headerText.setText("Distributor Edit");

        infoLayoutBtn = (LinearLayout) findViewById(R.id.infoLayoutBtn);
        locationLayoutBtn = (LinearLayout) findViewById(R.id.locationLayoutBtn);

        // Bound before the first fragmentChange call, which reads these image and text views.
        infoImageView = (ImageView) findViewById(R.id.infoImageView);
        locationBtn = (ImageView) findViewById(R.id.locationBtn);

        infoTextView = (TextView) findViewById(R.id.infoTextView);
        locationIconTextView = (TextView) findViewById(R.id.locationIconTextView);

        infoLayoutBtn.setOnClickListener(new MyButtonListner());
        locationLayoutBtn.setOnClickListener(new MyButtonListner());

        if (savedInstanceState == null) {
            setHomeFrag();
        } else {
            // After recreation the restored fragment decides the highlighted tab: a location
            // fragment gives tab 2, and anything else, including no fragment, gives tab 1.
            Fragment current = getFragmentManager().findFragmentById(R.id.doctor_fragment_place);
            fragmentChange(current instanceof DistributorLocationEditFrag ? 2 : 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if they still hold this instance's views. If another instance
        // has already rebound them in its onCreate, the identity check fails and those newer views
        // stay.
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
     * Handles both tab clicks; each click commits a new fragment instance, even when that tab is
     * already showing.
     */
    private class MyButtonListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.infoLayoutBtn:
                    Fragment fragment = new DistributorInfoEditFrag();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.doctor_fragment_place, fragment);
                    fragmentTransaction.commit();
                    fragmentChange(1);
                    break;


                case R.id.locationLayoutBtn:
                    Tooltip.Builder builder = null;
                    // Reads the two name fields through DistributorInfoEditFrag's static fields.
                    // If dealerNameET is empty, or else pocNameET, a red tooltip is anchored under
                    // that field and the tab does not change. Only the exact empty string fails,
                    // so spaces count as filled. With both fields filled, the location fragment
                    // replaces the current one.
                    if (DistributorInfoEditFrag.dealerNameET.getText().toString().equals("")) {
                        builder = new Tooltip.Builder(DistributorInfoEditFrag.dealerNameET);
                        builder.setText("Name is *mandatory!").setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true)
                                .setCancelable(true).setGravity(Gravity.BOTTOM).show();

                    }else if (DistributorInfoEditFrag.pocNameET.getText().toString().equals("")) {
                        builder = new Tooltip.Builder(DistributorInfoEditFrag.pocNameET);
                        builder.setText("Name is *mandatory!").setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true)
                                .setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    }
                    else {

                        Fragment fragment1 = new DistributorLocationEditFrag();
                        FragmentManager fragmentManager1 = getFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        fragmentTransaction1.replace(R.id.doctor_fragment_place, fragment1);
                        fragmentTransaction1.commit();
                        fragmentChange(2);
                    }
                    break;

            }
        }
    }
}
