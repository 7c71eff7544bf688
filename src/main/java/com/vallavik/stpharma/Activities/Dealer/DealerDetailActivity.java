/*
 * Shows a read-only view of one dealer, taken from a serialized DealerModel in the launching
 * Intent under the key "OBJ". onCreate binds the text views and reads the user id, token and type
 * from PrefsManager. It then copies the model's fields into the views, skipping optional fields
 * that are empty or hold the text "null".
 */
package com.vallavik.stpharma.Activities.Dealer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

public class DealerDetailActivity extends AppCompatActivity {

    TextView dealerNameTextView,dealerEmailTextView,dealerContactTextView,dealerFaxTextView;
    TextView distributorNameTextView;
    TextView pocNameTextView,pocEmailTextView,pocContactTextView;
    TextView locationNameTextView,locationAddressTextView,latTextView,lngTextView,cityTextView,areaTextView;

    private ProgressDialog dialog;
    String userToken,userType,userId;
    DealerModel dealerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail);

        ImageView arrow_btn = (ImageView) findViewById(R.id.arrow);
        arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        TextView toolTitle = ((TextView)findViewById(R.id.toolbarTitle));
        toolTitle.setText("Dealer Detail");

        dialog = new ProgressDialog(this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        userType = PrefsManager.read("UserType","");

        dealerNameTextView = (TextView) findViewById(R.id.dealerNameET);
        dealerEmailTextView = (TextView) findViewById(R.id.dealerEmailET);
        dealerContactTextView = (TextView) findViewById(R.id.dealerContactET);
        dealerFaxTextView = (TextView) findViewById(R.id.dealerFaxET);
        distributorNameTextView = (TextView) findViewById(R.id.distributoNameTV);
        pocNameTextView = (TextView) findViewById(R.id.pocNameET);
        pocEmailTextView = (TextView) findViewById(R.id.pocEmailET);
        pocContactTextView = (TextView) findViewById(R.id.pocContactET);

        locationNameTextView = (TextView) findViewById(R.id.locationName_RT);
        locationAddressTextView = (TextView) findViewById(R.id.locationAddress_ET);
        cityTextView = (TextView) findViewById(R.id.city_ET);
        areaTextView = (TextView) findViewById(R.id.area_ET);
        latTextView = (TextView) findViewById(R.id.Lat_TV);
        lngTextView = (TextView) findViewById(R.id.Lng_TV);

        // The real precondition is that the extra "OBJ" holds a DealerModel. If it is absent,
        // dealerModel is null and the next line throws.
        Intent intent = getIntent();
        if(intent != null) {
            dealerModel=(DealerModel)intent.getSerializableExtra("OBJ");
            // The title is the dealer name plus " Detail"; for dealer_name "North" it reads "North
            // Detail".
            toolTitle.setText(dealerModel.dealer_name+" Detail");

            // The dealer and POC names are set unconditionally; the remaining fields go through
            // the checks below.
            dealerNameTextView.setText(dealerModel.dealer_name);
            pocNameTextView.setText(dealerModel.poc_name);
            // Each optional field is skipped when it is empty or the literal string "null", which
            // leaves the layout's own text in place. A Java null in any of these fields would
            // throw on equals.
            String email = dealerModel.dealer_email;
            if(!email.equals("") && !email.equals("null")) {
                dealerEmailTextView.setText(dealerModel.dealer_email);
            }
            String disName = dealerModel.distributor_name;
            if(!disName.equals("") && !disName.equals("null")) {
                distributorNameTextView.setText(dealerModel.distributor_name);
            }
            String fax = dealerModel.dealer_fax;
            if(!fax.equals("") && !fax.equals("null")) {
                dealerFaxTextView.setText(dealerModel.dealer_fax);
            }
            String contact = dealerModel.dealer_contact;
            if(!contact.equals("") && !contact.equals("null")) {
                dealerContactTextView.setText(dealerModel.dealer_contact);
            }
            String pocEmail = dealerModel.poc_email;
            if(!pocEmail.equals("") && !pocEmail.equals("null")) {
                pocEmailTextView.setText(dealerModel.poc_email);
            }
            String pocContact = dealerModel.poc_contact;
            if(!pocContact.equals("") && !pocContact.equals("null")) {
                pocContactTextView.setText(dealerModel.poc_contact);
            }
        }
    }
}
