/*
 * Shows an edit form for one dealer, the one whose id is stored in prefs under "DealerId", lets
 * the user pick its distributor from a spinner, and saves the changes either to the server or to
 * the local database. Online, getDealerList asks for the dealer list, onSuccess (tag "11") fills
 * the form and only then calls allDistributors, and the tag "1" reply fills the spinner and
 * preselects the dealer's saved distributor. Offline, getDealerListFromDB and
 * allDistributorsFromDB do the same from the database. The Next button validates two names, then
 * sends tag "2" through addDealerInfo or writes to the database, and on success opens
 * DealerListActivity and finishes the host activity.
 */
package com.vallavik.stpharma.Fragments.Dealer.Edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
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

/**
 * Implements ResponseListner, so every server reply comes back through onSuccess or onFailure
 * together with the string tag given to NetworkManager, and onSuccess picks its branch by that
 * tag.
 */
public class DealerInfoEditFrag extends Fragment implements ResponseListner {
    /**
     * Made non-cancelable in onCreateView, so once shown it stays up until onSuccess or onFailure
     * dismisses it.
     */
    private ProgressDialog dialog;

    /**
     * Set in onAttach and used for dialogs, adapters and the database helper, and cast to Activity
     * for NetworkManager and finish(), so the host must be an Activity.
     */
    private Context mContext;

    /**
     * Read once from prefs when the view is created, with an empty string when a key is absent;
     * userId and userToken go with every request.
     */
    String userId,userToken,userType;
    /**
     * dealerId stays null until a loaded record matches the prefs "DealerId". savedDistributorId
     * keeps the record's distributor id so the spinner position can be found after the distributor
     * list arrives.
     */
    String dealerId,savedDistributorId;
    /**
     * Despite its name, holds the chosen distributor's id; it is sent as distributor_id and
     * written to the database. Being public static, it is shared by all instances of this class.
     */
    public static String selectedDealerId ="";
    /**
     * Holds the chosen distributor's name, set by the spinner listener together with
     * selectedDealerId.
     */
    public static String selectedDealerTitle ="";

    /**
     * Static and shared across instances; cleared when the fragment's view is destroyed.
     */
    public static EditText dealerNameET,dealerEmailET,pocNameET,dealerContactET,pocEmailET,dealerFaxET,pocContactET;
    /**
     * Index 0 is always a "Select Distributor" placeholder, so a list index equals its spinner
     * position.
     */
    ArrayList<DistributorAllModel> distributorList;
    Spinner dealerSpinner;

    /**
     * Stays 0, the placeholder, when no distributor matches savedDistributorId; it is not reset
     * between loads.
     */
    int selectedDistributorPosition;
    Button nextButton;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dealer_info_edit, container, false);
        dbHelper =new DataBaseHelper(mContext);
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        userType = PrefsManager.read("UserType","");
        dealerNameET = (EditText)rootView.findViewById(R.id.dealerNameET);
        dealerEmailET = (EditText)rootView.findViewById(R.id.dealerEmailET);
        dealerContactET = (EditText)rootView.findViewById(R.id.dealerContactET);
        dealerFaxET = (EditText)rootView.findViewById(R.id.dealerFaxET);
        pocNameET = (EditText)rootView.findViewById(R.id.pocNameET);
        pocEmailET = (EditText)rootView.findViewById(R.id.pocEmailET);
        pocContactET = (EditText)rootView.findViewById(R.id.pocContactET);
        dealerSpinner = (Spinner)rootView.findViewById(R.id.dealerSpinner);
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it clears both selected values and
                // the update then sends an empty distributor_id.
                if(position == 0){
                    ((TextView) dealerSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDealerId ="";
                    selectedDealerTitle ="";
                }else{
                    ((TextView) dealerSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    // This works because distributorList is the very list behind the spinner's
                    // adapter, so positions and indices agree.
                    selectedDealerId = distributorList.get(position).distributor_id;
                    selectedDealerTitle = distributorList.get(position).distributor_name;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextButton = (Button)rootView.findViewById(R.id.nextBtn);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dealer name and the POC name are checked, dealer name first, so at most
                // one tooltip shows per click; a name of only spaces passes, and emails, contacts
                // and fax are not checked.
                if(dealerNameET.getText().toString().equals("")){
                    new Tooltip.Builder(dealerNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }else if(pocNameET.getText().toString().equals("")){
                    new Tooltip.Builder(pocNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                }else {
                    // Connectivity is tested again at click time, so the save path can differ from
                    // the path that loaded the form.
                    if (Utilss.IsInternetAvailable(mContext))
                        addDealerInfo();
                    else {
                        // Offline: store the edit locally
                        String modifiedtime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        String savedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // No separator is added, so the stored value has the shape
                        // yyyy-MM-ddHH:mm:ss.
                        savedDate = savedDate + modifiedtime;
                        Boolean addDealerSuccess = false;
                        // Both database calls get the same form values; only addEditDealer also
                        // gets the timestamp. The result of addEditDealer is not used, and only
                        // updateDealer's result decides whether the screen closes.
                        addDealerSuccess = dbHelper.addEditDealer(dealerId,selectedDealerId,dealerNameET.getText().toString(),dealerEmailET.getText().toString(),dealerFaxET.getText().toString(),
                                dealerContactET.getText().toString(),pocNameET.getText().toString(),pocContactET.getText().toString(),pocEmailET.getText().toString(),savedDate);
                        Boolean dealerupdated = dbHelper.updateDealer(dealerId, selectedDealerId, dealerNameET.getText().toString(), dealerEmailET.getText().toString(), dealerFaxET.getText().toString(),
                                dealerContactET.getText().toString(),pocNameET.getText().toString(),pocContactET.getText().toString(),pocEmailET.getText().toString());
                        // When updateDealer returns false the form stays open with no message.
                        if(dealerupdated){
                            Utilss.showSuccessToast("Dealer Info Updated");
                            Intent intent = new Intent(mContext, DealerListActivity.class);
                            startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                    }
                }
            }
        });
        // Chooses the loading path when the view is created; each path fills the form first and
        // loads distributors after it.
        if (Utilss.IsInternetAvailable(mContext))
            getDealerList();
        else
            getDealerListFromDB();
        return rootView;
    }

    /**
     * Sends every form field plus the current selectedDealerId; the reply returns as tag "2" and
     * onSuccess opens the dealer list on rescode "1".
     */
    private void addDealerInfo() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_UPDATE");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        // org_id is read from prefs at request time, and is an empty string when the key is
        // missing.
        params.put("org_id",  PrefsManager.read("orgid",""));
        params.put("dealer_id",  dealerId);
        params.put("distributor_id",  selectedDealerId);
        params.put("dealer_name",  dealerNameET.getText().toString());
        params.put("dealer_email",  dealerEmailET.getText().toString());
        params.put("dealer_fax",  dealerFaxET.getText().toString());
        params.put("dealer_contact",  dealerContactET.getText().toString());
        params.put("deal_poc_name",  pocNameET.getText().toString());
        params.put("deal_poc_contact",  pocContactET.getText().toString());
        params.put("deal_poc_email",  pocEmailET.getText().toString());


        // Building the NetworkManager is the only step here; the instance is not kept.
        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "2", Constant.HomeUrl,params,userToken);
    }

    /**
     * Called only after the dealer record has set savedDistributorId, so the tag "1" reply can
     * find the distributor to preselect.
     */
    private void allDistributors() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid",  userId);
        params.put("org_id",  PrefsManager.read("orgid",""));

        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl,params,userToken);
    }

    /**
     * First online request; its tag "11" reply fills the form and then starts the distributor
     * request.
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_LIST");
        params.put("userid",  userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp",  Constant.whichapp);
        params.put("org_id",  PrefsManager.read("orgid",""));

        NetworkManager networkManager = new NetworkManager((Activity) mContext, this, "11", Constant.HomeUrl,params,userToken);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public void onSuccess(JSONObject response, String TAG) {
        Log.e("DealerInfoRes",response.toString());
        // The dialog shown by the request that produced this reply is dismissed for every tag
        // before the reply is parsed.
        dialog.dismiss();
        try {
            if (TAG.equals("11")) {
                // A rescode other than "1" for the dealer list leaves the form empty and shows no
                // message.
                if (response.getString("rescode").equals("1")){
                    JSONArray jArray = response.getJSONArray("data");
                    // Only the row of the dealer being edited (kept under "DealerId" in prefs)
                    // fills the form and asks for the distributors.
                    for (int i=0; i < jArray.length(); i++)
                    {
                        JSONObject dealer = jArray.getJSONObject(i);
                        if (!dealer.getString("dealer_id").equals(PrefsManager.read("DealerId", ""))) continue;
                        dealerId = dealer.getString("dealer_id");
                        // The same id goes into two fields: selectedDealerId is later replaced by
                        // the spinner listener, while savedDistributorId stays put for the
                        // position search in the tag "1" branch.
                        selectedDealerId =dealer.getString("distributor_id");
                        savedDistributorId=selectedDealerId;
                        dealerNameET.setText(dealer.getString("dealer_name"));
                        dealerEmailET.setText(dealer.getString("dealer_email"));
                        dealerContactET.setText(dealer.getString("dealer_contact"));
                        dealerFaxET.setText(dealer.getString("dealer_fax"));
                        pocNameET.setText(dealer.getString("poc_name"));
                        pocEmailET.setText(dealer.getString("poc_email"));
                        pocContactET.setText(dealer.getString("poc_contact"));
                        // Runs once per matching row, and only after savedDistributorId is set; if
                        // no row matches, no distributor request is made and the spinner stays
                        // empty.
                        allDistributors();
                    }
                }
            }else if(TAG.equals("1")){
                dialog.dismiss();
                try {
                    if (response.getString("rescode").equals("1")) {
                        try {
                            distributorList = new ArrayList<DistributorAllModel>();
                            JSONArray jArray = response.getJSONArray("data");
                            // The placeholder gets only a name and no distributor_id here, and it
                            // is never compared against savedDistributorId.
                            DistributorAllModel distributorAllModel = new DistributorAllModel();
                            distributorAllModel.distributor_name="Select Distributor";
                            distributorList.add(distributorAllModel);

                            for (int i=0; i < jArray.length(); i++)
                            {
                                DistributorAllModel model = new DistributorAllModel();
                                JSONObject oneObject = (JSONObject)jArray.get(i);
                                model.distributor_id =  oneObject.getString("distributor_id");
                                model.distributor_name = oneObject.getString("distributor_name");
                                distributorList.add(model);

                                // The +1 skips the placeholder. Example: data [D7, D9] with
                                // savedDistributorId D9 gives i = 1, so position 2. With no match
                                // the position keeps its earlier value, 0 at first.
                                if(model.distributor_id.equals(savedDistributorId)){
                                    selectedDistributorPosition=i+1;
                                }
                            }
                            ArrayAdapter<DistributorAllModel> dataAdapter = new ArrayAdapter<DistributorAllModel>(mContext, android.R.layout.simple_spinner_item, distributorList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dealerSpinner.setAdapter(dataAdapter);
                            // When the spinner reports this position, the listener sets
                            // selectedDealerId and selectedDealerTitle from the list; at position
                            // 0 it clears them.
                            dealerSpinner.setSelection(selectedDistributorPosition);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A rescode other than "1" shows the server's message in an error dialog.
                        String msg = response.getString("message");
                        Utilss.showErrorDialog(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (TAG.equals("2")) {
                try {
                    if (response.getString("rescode").equals("1")) {
                        // The update succeeded, so the dealer list is opened and the host activity
                        // finished, leaving this form.
                        Utilss.showSuccessToast(response.getString("message"));
                        Intent intent = new Intent(mContext, DealerListActivity.class);
                        startActivity(intent);
                        ((Activity) mContext).finish();
                    } else {
                        dialog.dismiss();
                        String msg = response.getString("message");
                        Utilss.showErrorDialog(mContext, msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String error ,String TAG) {
        // Any failed request, whatever its tag, ends with the same error dialog; no fallback to
        // the database happens here.
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, error);

    }

    @Override
    public void onDestroyView() {
        // The static EditTexts would otherwise keep references to this destroyed view hierarchy.
        super.onDestroyView();
        dealerNameET = null;
        dealerEmailET = null;
        pocNameET = null;
        dealerContactET = null;
        pocEmailET = null;
        dealerFaxET = null;
        pocContactET = null;
    }

    DataBaseHelper dbHelper;
    /**
     * Offline counterpart of the tag "1" branch; if the database returns no distributors, the
     * spinner gets no adapter at all.
     */
    public void allDistributorsFromDB(){
        ArrayList<DistributorAllModel> distributorDBList = new ArrayList<>();
        distributorDBList = dbHelper.getAllDistributor();
        if (!distributorDBList.isEmpty()) {

            // A new list is built so that the adapter and the spinner listener index the same
            // list.
            distributorList = new ArrayList<DistributorAllModel>();
            distributorList.addAll(distributorDBList);


            // This loop starts at 1, so the entry at index 0 is never compared. The stored list
            // keeps the placeholder at index 0, so a match's index is its spinner position.
            for(int i=1;i< distributorList.size();i++){
                if(distributorList.get(i).distributor_id.equals(savedDistributorId)){
                    selectedDistributorPosition=i;
                }
            }
            ArrayAdapter<DistributorAllModel> dataAdapter = new ArrayAdapter<DistributorAllModel>(mContext, android.R.layout.simple_spinner_item, distributorList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dealerSpinner.setAdapter(dataAdapter);
            // As online, selecting the position lets the listener take the id and name from the
            // list.
            dealerSpinner.setSelection(selectedDistributorPosition);
        }
    }

    /**
     * Offline counterpart of getDealerList, reading stored dealers instead of the tag "11" reply.
     */
    public void getDealerListFromDB() {
        ArrayList<DealerModel> dealerModelArrayList = new ArrayList<>();
        // Only the stored dealer being edited fills the form, with a toast of its distributor.
        dealerModelArrayList = dbHelper.getAllDealerList();
        // With no stored dealers, the form stays blank, dealerId stays null and no distributors
        // are loaded.
        if (!dealerModelArrayList.isEmpty()) {
            for (int i = 0; i < dealerModelArrayList.size(); i++) {
                if (!dealerModelArrayList.get(i).dealer_id.equals(PrefsManager.read("DealerId", ""))) continue;
                dealerId =dealerModelArrayList.get(i).dealer_id;
                selectedDealerId =dealerModelArrayList.get(i).distributor_id;
                // As online, savedDistributorId must be set before allDistributorsFromDB runs so
                // that the saved distributor can be preselected.
                savedDistributorId=selectedDealerId;
                Utilss.showSuccessToast(dealerModelArrayList.get(i).distributor_name);
                dealerNameET.setText(dealerModelArrayList.get(i).dealer_name);
                dealerEmailET.setText(dealerModelArrayList.get(i).dealer_email);
                dealerContactET.setText(dealerModelArrayList.get(i).dealer_contact);
                dealerFaxET.setText(dealerModelArrayList.get(i).dealer_fax);
                pocNameET.setText(dealerModelArrayList.get(i).poc_name);
                pocEmailET.setText(dealerModelArrayList.get(i).poc_email);
                pocContactET.setText(dealerModelArrayList.get(i).poc_contact);
                allDistributorsFromDB();
            }


        }
    }
}
