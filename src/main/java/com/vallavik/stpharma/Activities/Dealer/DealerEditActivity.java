/*
 * Edits one dealer. The form is prefilled from a DealerModel passed under "OBJ", and a spinner
 * lists distributors. The next button either posts the update to the server or, with no
 * connection, writes it to the local database. Network calls go through NetworkManager with this
 * activity as the ResponseListner, and onSuccess branches on the request tag: "1" fills the
 * distributor spinner, "2" handles the update result, and "11" refills the form from a dealer
 * record. initialDistributorId, set before the distributor list loads, decides which spinner row
 * starts selected.
 */
package com.vallavik.stpharma.Activities.Dealer;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Fragments.Dealer.Edit.DealerInfoEditFrag;
import com.vallavik.stpharma.Fragments.Dealer.Edit.DealerLocationEditFrag;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerEditActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Shown while a request runs and not cancelable, so each request path relies on onSuccess or
     * onFailure to dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * initialDistributorId keeps the distributor the dealer had on opening; it is used to find the
     * spinner row to preselect.
     */
    String userToken,userType,userId,dealerId,initialDistributorId;
    /**
     * Static. They hold the chosen distributor's id and name, copied from the spinner selection,
     * and both are empty strings while row 0 is selected.
     */
    public static String selectedDealerId="",selectedDealerTitle="";

    DataBaseHelper dataBaseHelper;
    ArrayList<DistributorAllModel> distributors;
    Button nextButton;
    /**
     * Static fields, rebound to this screen's views by each onCreate.
     */
    public static EditText dealerNameET,dealerEmailET,dealerFaxET,dealerContactET;
    public static EditText pocNameET,pocEmailET,pocContactET;
    Spinner dealerSpinner;
    DealerModel dealerModel;
    /**
     * Spinner row of the dealer's initial distributor. It is recomputed on each list load but only
     * overwritten when a match is found.
     */
    int selectedDistributorPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_edit);

        ImageView arrow_btn = (ImageView) findViewById(R.id.arrow);
        arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        TextView toolTitle = ((TextView)findViewById(R.id.toolbarTitle));
        toolTitle.setText("Dealer Edit");

        dataBaseHelper = new DataBaseHelper(this);

        dialog = new ProgressDialog(this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        userType = PrefsManager.read("UserType","");

        dealerNameET = (EditText) findViewById(R.id.dealerNameET);
        dealerEmailET = (EditText) findViewById(R.id.dealerEmailET);
        dealerContactET = (EditText) findViewById(R.id.dealerContactET);
        dealerFaxET = (EditText) findViewById(R.id.dealerFaxET);
        pocNameET = (EditText) findViewById(R.id.pocNameET);
        pocEmailET = (EditText) findViewById(R.id.pocEmailET);
        pocContactET = (EditText) findViewById(R.id.pocContactET);

        dealerSpinner = (Spinner) findViewById(R.id.dealerSpinner);
        // Row 0 counts as no choice and clears the selection; any other row copies that
        // distributor's id and name. distributors is always built before the adapter is set, so it
        // exists whenever this fires.
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0){
                    ((TextView)dealerSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDealerId = "";
                    selectedDealerTitle = "";
                }else {
                    ((TextView)dealerSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    selectedDealerId = distributors.get(i).distributor_id;
                    selectedDealerTitle = distributors.get(i).distributor_name;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tooltip message
                if(dealerNameET.getText().toString().equals("")){
                    Tooltip  tooltip = new Tooltip.Builder(dealerNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();

                }else if(pocNameET.getText().toString().equals("")){
                    Tooltip  tooltip = new Tooltip.Builder(pocNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }else if(Utilss.IsInternetAvailable(DealerEditActivity.this)){
                    // Online path: post the update and let onSuccess handle tag "2".
                    addDealerInfo();
                }else{
                    // edit dealer offline
                    SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm:ss");
                    String strTime  = mdformat.format(new Date());
                    SimpleDateFormat mdformat2 = new SimpleDateFormat("yyyy-MM-dd");

                    String strDate = mdformat2.format(new Date());
                    String synchDate = strDate+strTime;

                    Boolean isEdit = false;
                    // dealerId comes from the model, and the distributor is whatever the spinner
                    // last set in selectedDealerId.
                    String dealerId1 = dealerId;
                    String distributorId1 = selectedDealerId;
                    String dealerName1 = dealerNameET.getText().toString();
                    String dealerEmail1 = dealerEmailET.getText().toString();
                    String dealerFax1 = dealerFaxET.getText().toString();
                    String dealerContact1 = dealerContactET.getText().toString();
                    String pocName1 = pocNameET.getText().toString();
                    String pocContact1 = pocContactET.getText().toString();
                    String pocEmail1 = pocEmailET.getText().toString();

                    // Passes the fields plus the sync stamp to addEditDealer, then the same fields
                    // without the stamp to updateDealer. Only updateDealer's result decides
                    // whether the screen moves on.
                    Boolean isAdded = dataBaseHelper.addEditDealer(dealerId1,distributorId1,dealerName1,dealerEmail1,dealerFax1,dealerContact1,pocName1,pocContact1,pocEmail1,synchDate);

                    Boolean isUpdated = dataBaseHelper.updateDealer(dealerId1,distributorId1,dealerName1,dealerEmail1,dealerFax1,dealerContact1,pocName1,pocContact1,pocEmail1);
                    // On false, nothing is shown and the user stays on the form.
                    if(isUpdated){
                        Utilss.showSuccessToast("Dealer Info Updated");
                        // Opens the dealer list and finishes this screen, as the online success
                        // path in onSuccess does.
                        Intent intent = new Intent(DealerEditActivity.this,DealerListActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
            }
        });


        // Prefill. dealerId and initialDistributorId must be set here, before the distributor list
        // loads below, so the matching spinner row can be found.
        Intent intent = getIntent();
        if(intent != null) {
            dealerModel=(DealerModel)intent.getSerializableExtra("OBJ");
            // The title is the dealer name plus " Edit"; for "North" it reads "North Edit".
            toolTitle.setText(dealerModel.dealer_name+" Edit");

            dealerId = dealerModel.dealer_id;
            selectedDealerId = dealerModel.distributor_id;
            initialDistributorId = selectedDealerId;
            // The names are set unconditionally. Optional fields are skipped when they are "" or
            // the literal "null", and a Java null there would throw on equals.
            dealerNameET.setText(dealerModel.dealer_name);
            pocNameET.setText(dealerModel.poc_name);
            String email = dealerModel.dealer_email;
            if(!email.equals("") && !email.equals("null")) {
                dealerEmailET.setText(dealerModel.dealer_email);
            }
            String fax = dealerModel.dealer_fax;
            if(!fax.equals("") && !fax.equals("null")) {
                dealerFaxET.setText(dealerModel.dealer_fax);
            }
            String contact = dealerModel.dealer_contact;
            if(!contact.equals("") && !contact.equals("null")) {
                dealerContactET.setText(dealerModel.dealer_contact);
            }
            String pocEmail = dealerModel.poc_email;
            if(!pocEmail.equals("") && !pocEmail.equals("null")) {
                pocEmailET.setText(dealerModel.poc_email);
            }
            String pocContact = dealerModel.poc_contact;
            if(!pocContact.equals("") && !pocContact.equals("null")) {
                pocContactET.setText(dealerModel.poc_contact);
            }
        }
        // Picks the distributor source by connectivity. The server reply comes back under tag "1"
        // with a placeholder row first, while the local database list has no placeholder.
        if(Utilss.IsInternetAvailable(this)) {
            allDistributors();
        }else{
            // load distributor dd from DB
            allDistributorsFromDB();
        }

        // The info and location steps, joined as on the add screen: each tab opens its step in
        // place of this form.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both tabs; any id other than infoLayoutBtn is treated as the
                // location tab.
                boolean info = view.getId() == R.id.infoLayoutBtn;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.doctor_fragment_place, info ? new DealerInfoEditFrag() : new DealerLocationEditFrag());
                transaction.commit();
                // Hides the inline edit form so only the fragment shows; this listener never makes
                // it visible again.
                findViewById(R.id.dealerEditForm).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.infoImageView)).setImageResource(info ? R.drawable.dealer_orange : R.drawable.dealer_grey);
                ((TextView) findViewById(R.id.infoTextView)).setTextColor(Color.parseColor(info ? "#f5821f" : "#93979a"));
                ((ImageView) findViewById(R.id.locationBtn)).setImageResource(info ? R.drawable.location : R.drawable.location_orange);
                ((TextView) findViewById(R.id.locationIconTextView)).setTextColor(Color.parseColor(info ? "#93979a" : "#f5821f"));
            }
        };
        findViewById(R.id.infoLayoutBtn).setOnClickListener(tabListener);
        findViewById(R.id.locationLayoutBtn).setOnClickListener(tabListener);
    }

    /**
     * Sends the edited fields under request tag "2", which onSuccess routes.
     */
    private  void addDealerInfo(){
        dialog.show();
        Map<String,String> SignUpMap=new HashMap<String, String>();
        SignUpMap.put("process", "DEALER_PROC_UPDATE");
        SignUpMap.put("userid",userId);
        SignUpMap.put("plattype", Constant.plattype);
        SignUpMap.put("org_id", PrefsManager.read("orgid",""));
        SignUpMap.put("dealer_id",dealerId);
        // This is the spinner's distributor, which equals the model's distributor_id unless the
        // user picked another row or row 0 cleared it.
        SignUpMap.put("distributor_id",selectedDealerId);
        SignUpMap.put("dealer_name",dealerNameET.getText().toString());
        SignUpMap.put("dealer_email",dealerEmailET.getText().toString());
        SignUpMap.put("dealer_fax",dealerFaxET.getText().toString());
        SignUpMap.put("dealer_contact",dealerContactET.getText().toString());
        // The POC values go under deal_poc_* keys, while the model and the tag "11" reply use
        // poc_* names.
        SignUpMap.put("deal_poc_name",pocNameET.getText().toString());
        SignUpMap.put("deal_poc_contact",pocContactET.getText().toString());
        SignUpMap.put("deal_poc_email",pocEmailET.getText().toString());

        // No reference to the NetworkManager is kept. The outcome is handled in onSuccess or
        // onFailure, keyed by the tag "2" passed here.
        NetworkManager nm = new NetworkManager(this,this,"2", Constant.HomeUrl,SignUpMap,userToken);
    }

    // APIs call
    private void allDistributors() {
        // get distributor list
        dialog.show();
        Map<String, String> feedPostParams = new HashMap<>();
        feedPostParams.put("process", "DISTRIBUTOR_PROC_LIST");
        feedPostParams.put("plattype", Constant.plattype);
        feedPostParams.put("userid", userId);
        feedPostParams.put("org_id", PrefsManager.read("orgid",""));
        // Tag "1" routes the reply to the branch of onSuccess that builds the spinner.
        NetworkManager nm = new NetworkManager(this, this, "1", Constant.HomeUrl, feedPostParams, userToken);
    }
    // loadDistributorsFromDB

    public void allDistributorsFromDB() {
        // Copies the stored distributors into a fresh list. If none are stored, the spinner gets
        // no adapter and distributors keeps whatever value it had.
        final ArrayList<DistributorAllModel> distributors2 = new ArrayList<>();
        distributors2.addAll(dataBaseHelper.getAllDistributor());
        if(!distributors2.isEmpty()) {
            distributors = new ArrayList<>();
            distributors.addAll(distributors2);
            // Positions are counted from 1 here, matching the server list's numbering; the -1
            // below maps back. For example, a match at index 2 sets position 3 and selects row 2.
            // If an id repeats, the last match wins.
            for(int i=0; i<distributors.size(); i++){
                if (distributors.get(i).distributor_id.equals(initialDistributorId)){
                    selectedDistributorPosition = i+1;
                }
            }
            ArrayAdapter<DistributorAllModel> adapter = new ArrayAdapter<DistributorAllModel>(this, android.R.layout.simple_spinner_item,distributors);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dealerSpinner.setAdapter(adapter);
            dealerSpinner.setSelection(selectedDistributorPosition-1); // the DB list has no placeholder entry
        }
    }

    @Override
    public void onFailure(String message, String requestType) {
        // Dismisses the blocking dialog before showing the failure message.
        dialog.dismiss();
        Utilss.showErrorDialog(this,message.toString());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String requestType) {
        // Every reply is logged under DealerInfoRes before the branching below.
        Log.e("DealerInfoRes",response.toString());
        dialog.dismiss();
        try {
            // Tag "11" refills the form from a dealer record and then requests distributors again
            // so the spinner selects the new distributor_id. With several records, each one
            // overwrites the form and sends another distributor request.
            if (requestType.equals("11")){
                // res parsing here
                if(response.getString("rescode").equals("1")) {
                    JSONArray products = response.getJSONArray("data");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                       dealerId = product.getString("dealer_id");
                       selectedDealerId = product.getString("distributor_id");
                        initialDistributorId = selectedDealerId;

                        dealerNameET.setText(product.getString("dealer_name"));
                        dealerEmailET.setText(product.getString("dealer_email"));
                        dealerContactET.setText(product.getString("dealer_contact"));
                        dealerFaxET.setText(product.getString("dealer_fax"));
                        pocNameET.setText(product.getString("poc_name"));
                        pocEmailET.setText(product.getString("poc_email"));
                        pocContactET.setText(product.getString("poc_contact"));
                        allDistributors();
                    }
                }
            }else if(requestType.equals("1")){
                dialog.dismiss();
                try {
                    if(response.getString("rescode").equals("1")) {
                        try {
                            // The list is rebuilt on each reply, starting with a "Select
                            // Distributor" placeholder that has no id. That placeholder is the row
                            // 0 the spinner listener treats as no choice.
                            distributors = new ArrayList<>();
                            JSONArray products = response.getJSONArray("data");
                            DistributorAllModel distra = new DistributorAllModel();
                            distra.distributor_name = "Select Distributor";
                            distributors.add(distra);
                            for (int i = 0; i < products.length(); i++) {
                                DistributorAllModel dist = new DistributorAllModel();
                                JSONObject product = (JSONObject) products.get(i);
                                dist.distributor_id = product.getString("distributor_id");
                                dist.distributor_name = product.getString("distributor_name");
                                distributors.add(dist);
                                // i+1 skips the placeholder at row 0, so a match at data index 0
                                // selects spinner row 1. With no match, the previous position is
                                // used, which is 0 on a first load.
                                if(dist.distributor_id.equals(initialDistributorId)){
                                    selectedDistributorPosition = i+1;
                                }
                            }
                            ArrayAdapter<DistributorAllModel> adapter = new ArrayAdapter<DistributorAllModel>(this, android.R.layout.simple_spinner_item,distributors);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dealerSpinner.setAdapter(adapter);
                            dealerSpinner.setSelection(selectedDistributorPosition);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Any rescode other than "1" shows the server's message instead of filling
                        // the spinner.
                        Utilss.showErrorDialog(this,response.getString("message"));
                    }
                }catch(JSONException e){ e.printStackTrace(); }
            }else if(requestType.equals("2")){
                try {
                    // On success the server message is toasted and the dealer list reopens;
                    // otherwise the message is shown and the form stays open.
                    if(response.getString("rescode").equals("1")) {
                        Utilss.showSuccessToast(response.getString("message"));
                        Intent intent = new Intent(this,DealerListActivity.class);
                        startActivity(intent);
                        finish();
                    } else{
                        dialog.dismiss();
                        Utilss.showErrorDialog(this,response.getString("message"));
                    }
                }catch(JSONException e){
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }catch(JSONException e){ e.printStackTrace(); }
    }
}
