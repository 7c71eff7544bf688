/*
 * Runs a two-step dealer entry flow inside one fragment container: an info step and a location
 * step, switched by two tab layouts. The tab views sit in static fields so that fragmentChange can
 * restyle them. The location step reads the info fragment's static name fields and refuses to open
 * while either is empty. onCreate must bind every tab view before setHomeFrag runs, because
 * setHomeFrag calls fragmentChange, which touches those views.
 */
package com.vallavik.stpharma.Activities.Dealer;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Fragments.Dealer.Add.DealerInfoAddFrag;
import com.vallavik.stpharma.Fragments.Dealer.Add.DealerLocationAddFrag;
import com.vallavik.stpharma.R;
import com.tooltip.Tooltip;

public class DealerAddActivity extends AppCompatActivity {
    /**
     * Static fields that hold the views bound by the most recent onCreate; until then they are
     * null.
     */
    public static ImageView locationBtn;
    public static TextView locationIconTextView, infoTextView;
    public static  ImageView infoImageView;
    public  static LinearLayout infoLayoutBtn,locationLayoutBtn;

    /**
     * Opens the info step first and marks its tab active. replace drops whatever fragment the
     * container held before.
     */
    private void setHomeFrag(){
        Fragment fragment;
        fragment = new DealerInfoAddFrag();
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.doctor_fragment_place, fragment);
        fragmentManager.commit();
        fragmentChange(1);
    }
    /**
     * Restyles the two tabs. 1 gives the info tab #f5821f and the location tab #93979a, and 2
     * swaps them. Any other value leaves both tabs unchanged, and a null n throws when unboxed.
     * The static views must already be bound by onCreate, or these calls throw
     * NullPointerException.
     */
    public void fragmentChange(Integer n){
        if(n==1) {
            infoImageView.setImageResource(R.drawable.dealer_orange);
            infoTextView.setTextColor(Color.parseColor("#f5821f"));
            locationBtn.setImageResource(R.drawable.location);
            locationIconTextView.setTextColor(Color.parseColor("#93979a"));
        }else if(n==2){
            infoImageView.setImageResource(R.drawable.dealer_grey);
            infoTextView.setTextColor(Color.parseColor("#93979a"));
            locationBtn.setImageResource(R.drawable.location_orange);
            locationIconTextView.setTextColor(Color.parseColor("#f5821f"));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_add2);
        ImageView arrow_btn = (ImageView) findViewById(R.id.arrow);
        arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        ((TextView)findViewById(R.id.toolbarTitle)).setText("Dealer Add");

        infoLayoutBtn = (LinearLayout) findViewById(R.id.infoLayoutBtn);
        locationLayoutBtn = (LinearLayout) findViewById(R.id.locationLayoutBtn);

        infoImageView = (ImageView) findViewById(R.id.infoImageView);

        locationBtn = (ImageView) findViewById(R.id.locationBtn);

        infoTextView = (TextView) findViewById(R.id.infoTextView);
        locationIconTextView = (TextView) findViewById(R.id.locationIconTextView);


        // Both tabs share one listener class, which dispatches on the clicked view's id.
        infoLayoutBtn.setOnClickListener(new DealerAddActivity.MyButtonListner());
        locationLayoutBtn.setOnClickListener(new DealerAddActivity.MyButtonListner());

        // Must come after the findViewById calls above, since it calls fragmentChange on those
        // views.
        setHomeFrag();
    }

    /**
     * Handles tab clicks. The info tab always opens, while the location tab is gated on the info
     * fragment's two name fields.
     */
    private class MyButtonListner implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Fragment fragment;
            FragmentTransaction fragmentManager;
            switch (v.getId()){

                case R.id.infoLayoutBtn:
                    fragment = new DealerInfoAddFrag();
                    fragmentManager = getFragmentManager().beginTransaction();
                    fragmentManager.replace(R.id.doctor_fragment_place, fragment);
                    fragmentManager.commit();
                    fragmentChange(1);
                    break;
                case R.id.locationLayoutBtn:
                    // Reads the info fragment's static EditText and compares the text exactly with
                    // the empty string, so a name made only of spaces passes. The tooltip anchors
                    // to the empty field, and return keeps the current step.
                    if(DealerInfoAddFrag.dealerNameET.getText().toString().equals("")){
                        Tooltip  tooltip = new Tooltip.Builder(DealerInfoAddFrag.dealerNameET)
                                .setText("Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                        return;
                    }if(DealerInfoAddFrag.pocNameET.getText().toString().equals("")){
                        Tooltip  tooltip = new Tooltip.Builder(DealerInfoAddFrag.pocNameET)
                                .setText("Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                        return;
                    }

                    // Both names are present, so swap in the location step and highlight its tab
                    // with fragmentChange(2).
                    fragment = new DealerLocationAddFrag();
                    fragmentManager = getFragmentManager().beginTransaction();
                    fragmentManager.replace(R.id.doctor_fragment_place, fragment);
                    fragmentManager.commit();
                    fragmentChange(2);
            }
        }
    }
}
