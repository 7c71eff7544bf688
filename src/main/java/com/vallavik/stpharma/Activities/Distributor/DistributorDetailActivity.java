/*
 * Shows one distributor's details on a read-only screen. The contact fields come from the
 * DistributorModel passed in the starting intent, and the location fields are filled later from a
 * server request. onCreate binds the views, fills the contact fields and, when a connection is
 * available, calls getDealerList, which sends the list request with this activity as the
 * ResponseListner. The reply arrives in onSuccess or onFailure, and each of them closes the
 * progress dialog that getDealerList opened.
 */
package com.vallavik.stpharma.Activities.Distributor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorDetailActivity extends AppCompatActivity implements ResponseListner {

    TextView dealerNameText,
            dealerEmailText,
            dealerContactText,
            dealerFaxText,
            pocNameText,
            pocEmailText,
            pocContactText,
            locationNameText,
            locationAddressText,
            areaText,
            cityText,
            latitudeText,
            longitudeText;

    String userId, userToken, userType;
    DistributorModel distributor;
    private ProgressDialog dialog;


    /**
     * Shows the progress dialog and posts the distributor list request to Constant.HomeUrl with
     * tag "1"; the organisation id falls back to an empty string when none is stored in
     * preferences. The reply holds the whole list rather than just this distributor, so onSuccess
     * has to pick out the matching entry. Needs dialog, userId and userToken set first, which
     * onCreate does before calling it.
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid",""));
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_detail);

        ImageView backBtn = findViewById(R.id.arrow);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributorDetailActivity.this.onBackPressed();
                DistributorDetailActivity.this.finish();
            }
        });

        TextView headerText = findViewById(R.id.toolbarTitle);
        headerText.setText("Distributor Detail");

        // dialog
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        // Not cancelable, so the user cannot dismiss it while the request runs; only onSuccess or
        // onFailure close it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        // Read before getDealerList runs, because the request sends the user id and the token.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");


        dealerNameText = findViewById(R.id.dealerNameET);
        dealerEmailText = findViewById(R.id.dealerEmailET);
        dealerContactText = findViewById(R.id.dealerContactET);
        dealerFaxText = findViewById(R.id.dealerFaxET);
        pocNameText = findViewById(R.id.pocNameET);
        pocEmailText = findViewById(R.id.pocEmailET);
        pocContactText = findViewById(R.id.pocContactET);

        locationNameText = findViewById(R.id.locationName_RT);
        locationAddressText = findViewById(R.id.locationAddress_ET);
        cityText = findViewById(R.id.city_ET);
        areaText = findViewById(R.id.area_ET);
        latitudeText = findViewById(R.id.Lat_TV);
        longitudeText = findViewById(R.id.Lng_TV);

        // distributor must be set before any reply arrives, because onSuccess compares its
        // distributor_id with each returned entry.
        Intent intent = getIntent();
        if (intent != null) {
            distributor = (DistributorModel)intent.getSerializableExtra("OBJ");
            dealerNameText.setText(distributor.distributor_name);
            dealerEmailText.setText(distributor.distributor_email);
            dealerContactText.setText(distributor.distributor_contact);
            dealerFaxText.setText(distributor.distributor_fax);
            pocNameText.setText(distributor.poc_name);
            pocEmailText.setText(distributor.poc_email);
            pocContactText.setText(distributor.poc_contact);
        }
        // With no connection the request is skipped, so the location fields keep their layout
        // defaults and the dialog is never shown.
        if (Utilss.IsInternetAvailable(this)) {
            getDealerList();
        }
    }

    @Override
    public void onFailure(String errorMessage, String tag) {

        // Shows the network error message and closes the dialog that getDealerList opened.
        Utilss.showErrorDialog(this, errorMessage.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        Log.e("DealerDetailRes", response.toString());
        dialog.dismiss();
        String message = "";
        try {
            if (response.getString("rescode").equals("1")) {
                JSONArray dealerArray = response.getJSONArray("data");

                // Only this distributor's entry is read. Each of its locations overwrites the same
                // text views, so its last location is what stays shown. An empty "locations" array
                // leaves the fields as they were.
                for (int i = 0; i < dealerArray.length(); i++) {
                    JSONObject dealerJSONobject = dealerArray.getJSONObject(i);
                    // The ids are compared as strings. For example, with entries whose
                    // distributor_id are "5" and "7" and this distributor's id "7", the first
                    // entry is skipped and only the second entry's locations are applied.
                    if (!dealerJSONobject.getString("distributor_id").equals(distributor.distributor_id)) continue;
                    JSONArray locationsArray = dealerJSONobject.getJSONArray("locations");

                    for (int j = 0; j < locationsArray.length(); j++) {
                        JSONObject locationsJSONobject = (JSONObject) locationsArray.get(j);

                        locationNameText.setText(locationsJSONobject.getString("loctext"));
                        locationAddressText.setText(locationsJSONobject.getString("locdesc"));
                        cityText.setText(locationsJSONobject.getString("loc_city_name"));
                        areaText.setText(locationsJSONobject.getString("loc_area"));
                        latitudeText.setText(locationsJSONobject.getString("loclat"));
                        longitudeText.setText(locationsJSONobject.getString("loclon"));
                    }

                }

            } else {
                dialog.dismiss();
                message = response.getString("message");

                // A reply whose message equals Constant.NoRecordFound raises no dialog; any other
                // message is shown as an error.
                if (message.equals(Constant.NoRecordFound)) {
                } else {
                    Utilss.showErrorDialog(this, message);
                }
            }
        } catch (JSONException e) {
            // A missing key or a wrong type anywhere in the reply, including inside a single
            // location entry, stops the loop at that point, so fields already set by earlier
            // entries stay and a generic error is shown.
            e.printStackTrace();
            Utilss.showErrorDialog(this, "Unable to load location details.");
        }
    }
}
