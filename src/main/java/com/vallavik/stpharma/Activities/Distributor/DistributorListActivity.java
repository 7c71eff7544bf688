/*
 * Shows the distributor list and, when online, syncs it with the server and then sends changes
 * queued in the local database. With a connection, onCreate requests the list, and onSuccess
 * routes each reply by its request code. The list reply fills the RecyclerView and is saved to the
 * database, and each later reply starts the next request: locations, then all cities, then the
 * queued dealer changes. Queued rows go one at a time; a successful reply deletes the sent row by
 * a key held in a field and re-reads that queue, moving on only when it is empty. Without a
 * connection the list is only read from the database.
 */
package com.vallavik.stpharma.Activities.Distributor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Adapter.Disttibutor.DistributorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.DealerAddModel;
import com.vallavik.stpharma.Model.DealerDeleteModel;
import com.vallavik.stpharma.Model.DealerEditModel;
import com.vallavik.stpharma.Model.DealerLocationDeleteModel;
import com.vallavik.stpharma.Model.DistributorLocationModel;
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the ResponseListner to every NetworkManager it creates, so all replies for this screen
 * arrive in onSuccess or onFailure and are told apart only by the request code string.
 */
public class DistributorListActivity extends AppCompatActivity implements ResponseListner {
    private RecyclerView distributorRV;
    /**
     * Filled from the 4322 reply as a flat list, one entry per location, and then saved to the
     * database.
     */
    ArrayList<DistributorLocationModel> distributorLocationList;
    ArrayList<AllCitiesModel> allCitiesList;
    private DistributorRecViewAdapter mAdapter;
    /**
     * Backing list for mAdapter, rebuilt from either the server reply or the database.
     */
    ArrayList<DistributorModel> distributorList;
    /**
     * Set by deleteDealerLocation before its request and read by the 4328 reply to remove the same
     * row from the deleted-location queue.
     */
    String deletedLocationId;
    /**
     * Toggle flag for searchLayout: 0 means hidden, 1 means shown.
     */
    int searchVisible = 0;
    /**
     * Incremented once per record in the 4321 reply and shown in counterTV.
     */
    int distributorCount = 0;
    /**
     * Queue key for the 4329 reply, written by deleteDealer.
     */
    String deletedDealerId;
    /**
     * Timestamp of the queued new dealer in flight; the 4324 reply deletes the add-queue row by
     * this value.
     */
    String addedDealerTime;
    /**
     * Written by both addDealerLocation and updateDealerLocation and read by the 4325 and 4327
     * replies. It stays correct because the chain sends its next request only from a reply, so the
     * field still holds the in-flight row's key when that reply arrives.
     */
    String addedDealerLocationTime;
    SearchView searchView;
    /**
     * Key of the queued dealer edit in flight, read by the 4330 reply.
     */
    String editedDealerTime;
    /**
     * Key of the separately queued location in flight, read by the 4326 reply.
     */
    String separateDealerLocationTime;
    ShimmerFrameLayout shimmerViewContainer;
    LinearLayout recyclerLayout, emptyLayout, searchLayout;
    private LinearLayoutManager llm;
    DataBaseHelper dataBaseHelper;
    /**
     * Non-cancelable progress dialog covering the sync chain; every path that ends the chain has
     * to dismiss it.
     */
    private ProgressDialog dialog;
    String userId, userToken;
    /**
     * Wires the views and listeners, reads the user id and token, then chooses the server or the
     * database as the data source. dataBaseHelper, userId and userToken are assigned before that
     * choice because getDistributorList sends them and later replies write through the helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_list);

        // for database deleting
        ImageView imageView=(ImageView) findViewById(R.id.arrow);
        // Calls dataBaseHelper.deleteDatabase and shows a toast. It then starts a new instance of
        // this activity and finishes the current one, so onCreate runs again and reloads from the
        // server, or offline from the database.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataBaseHelper is assigned further down in onCreate, but a click can only arrive
                // after onCreate returns, so the field is set by then.
                dataBaseHelper.deleteDatabase(DistributorListActivity.this);
                Utilss.showSuccessToast("DB Deleted");

                Intent i = new Intent(DistributorListActivity.this, DistributorListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Distributors");

         // Started in the request methods and hidden when a list reply has no records or the
         // database is empty.
         shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        // Cannot be cancelled by the user, so it stays up until code dismisses it.
        dialog = new ProgressDialog(this,R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dataBaseHelper = new DataBaseHelper(this);
        // Read once here; every request sends userId, and userToken goes to NetworkManager
        // together with the parameters.
        userToken= PrefsManager.read("UserToken","");
        userId = PrefsManager.read("UserId","");

        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        distributorRV = (RecyclerView) findViewById(R.id.distributorRV);

        llm = new LinearLayoutManager(this);
        distributorRV.setItemAnimator(new DefaultItemAnimator());
        distributorRV.setLayoutManager(llm);
        searchView = (SearchView) findViewById(R.id.mSearch);
        // Keeps the search field expanded rather than collapsed to an icon. clearFocus then stops
        // it from taking focus when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the adapter on every text change, the empty string included. Returning
                // false leaves the default handling to the SearchView.
                mAdapter.getFilter().filter(s);
                return false;
            }
        });

        // Only the online branch starts the sync chain; the offline branch reads the stored
        // distributors and leaves the change queues untouched.
        if(Utilss.IsInternetAvailable(DistributorListActivity.this))
        {
            getDistributorList();
        }
        else{
            getDistributorListFromDB();
        }

       ImageView addBtn = (ImageView) findViewById(R.id.addBtn);
       // Opens the add screen without finishing this one, so this instance stays on the back
       // stack.
       addBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent i = new Intent(DistributorListActivity.this,DistributorAddActivity.class);
               startActivity(i);
           }
       });

    }


    /**
     * First step of the sync chain, sent under code 4321. Its reply fills and saves the list, then
     * calls getDistributorLocationList.
     */
    private void getDistributorList()
    {
        shimmerViewContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DISTRIBUTOR_PROC_LIST");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("whichapp", Constant.whichapp);
        postParam.put("org_id", PrefsManager.read("orgid",""));
        // The request code given to NetworkManager is the value onSuccess and onFailure receive to
        // route the reply; the object itself is not kept.
        NetworkManager networkManager = new NetworkManager(this,this,"4321", Constant.HomeUrl, postParam,userToken);

    }
    /**
     * Sends the same process and parameters as getDistributorList but under code 4322, so its
     * reply is parsed for each distributor's nested locations array instead.
     */
    private void getDistributorLocationList()
    {
        // Shows the dialog again, because the 4321 handler dismissed it before calling this
        // method.
        shimmerViewContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DISTRIBUTOR_PROC_LIST");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("whichapp", Constant.whichapp);
        postParam.put("org_id", PrefsManager.read("orgid",""));
        NetworkManager networkManager = new NetworkManager(this,this,"4322", Constant.HomeUrl, postParam,userToken);

    }
    /**
     * A failed request of any code shows the message and dismisses the dialog. No follow-up is
     * sent, so the chain ends at that step and rows still queued in the database stay there.
     */
    @Override
    public void onFailure(String ErrorMessage, String requestCode) {
        // ErrorMessage.toString() needs a non-null message; for a String it returns the same text.
        Utilss.showErrorDialog(this,ErrorMessage.toString());
        dialog.dismiss();
    }

    /**
     * Entry point for every reply. Each sync branch needs rescode "1", updates the database, and
     * only when that update returns true calls the next step. getString and getJSONArray throw
     * JSONException for a missing key, so one absent field aborts the reply. The 4321 branch falls
     * to the outer catch; the others have their own catches, and every catch dismisses the dialog.
     */
    @Override
    public void onSuccess(JSONObject mJsonObject, String requestCode) {
        try {
            if (requestCode.equals("4321"))
            {
                Log.e("DistributorListResponse", mJsonObject.toString());
                if(mJsonObject.getString("rescode").equals("1"))
                {
                    // Replaces any list from an earlier reply, so the adapter built below only
                    // sees this reply's records.
                    distributorList = new ArrayList<>();
                    JSONArray jsonArray = mJsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The count is a field and is not reset in this method, so counterTV shows
                        // the records counted since the activity was created; a first reply with 3
                        // entries shows 3.
                        distributorCount++;
                        DistributorModel distributorModel = new DistributorModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        distributorModel.distributor_id = jsonObject.getString("distributor_id");
                        distributorModel.distributor_name = jsonObject.getString("distributor_name");
                        distributorModel.distributor_email = jsonObject.getString("distributor_email");
                        distributorModel.distributor_contact = jsonObject.getString("distributor_contact");
                        distributorModel.distributor_fax = jsonObject.getString("distributor_fax");
                        distributorModel.org_id = jsonObject.getString("org_id");
                        distributorModel.distributor_status = jsonObject.getString("distributor_status");
                        distributorModel.distributor_sdt = jsonObject.getString("distributor_sdt");
                        distributorModel.distributor_udt = jsonObject.getString("distributor_udt");
                        distributorModel.distributor_edt = jsonObject.getString("distributor_edt");
                        distributorModel.poc_name = jsonObject.getString("poc_name");
                        distributorModel.poc_email = jsonObject.getString("poc_email");
                        distributorModel.poc_contact = jsonObject.getString("poc_contact");

                        distributorList.add(distributorModel);
                        // These views are looked up and wired once per record. The toolbar search
                        // button is therefore shown only when data holds at least one entry; an
                        // empty array leaves it as the layout set it.
                        TextView textOther = (TextView) findViewById(R.id.textOther);
                        textOther.setVisibility(View.GONE);
                        ImageView searchLayoutToolbar = (ImageView) findViewById(R.id.searchLayoutToolbar);
                        searchLayoutToolbar.setVisibility(View.VISIBLE);
                        searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap while hidden (0) shows searchLayout and sets 1; the next
                                // tap hides it and sets 0.
                                if(searchVisible==0) {
                                    searchLayout.setVisibility(View.VISIBLE);
                                    searchVisible=1;
                                }
                                else{
                                    searchLayout.setVisibility(View.GONE);
                                    searchVisible=0;

                                }
                            }
                        });
                    }
                    TextView counterTV = (TextView) findViewById(R.id.counterTV);
                    counterTV.setText(String.valueOf(distributorCount));
                    // Dismissed even though the chain goes on; getDistributorLocationList shows it
                    // again.
                    dialog.dismiss();
                    mAdapter = new DistributorRecViewAdapter(this, distributorList);
                    distributorRV.setAdapter(mAdapter);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.VISIBLE);
                    boolean b = false;
                    // The list is saved before locations are requested. If the insert reports
                    // false, no further request is made and the screen shows only the server list.
                    b = dataBaseHelper.addDistributorList(distributorList);
                    if(b==true)
                    {
                        getDistributorLocationList();
                    }

                }
                else
                {
                    dialog.dismiss();
                    String message = mJsonObject.getString("message");
                    // A no-record reply is treated as an empty list without an error dialog; any
                    // other message is shown. In both cases the empty layout replaces the list and
                    // the shimmer is hidden.
                    if(!message.equals(Constant.NoRecordFound)) {
                        Utilss.showErrorDialog(this, message);
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }
            else
            if (requestCode.equals("4322"))
            {
                Log.e("DistributorLocListResponse", mJsonObject.toString());
                try {
                    if(mJsonObject.getString("rescode").equals("1"))
                    {
                        // Flattens the nested reply into one model per location, each given its
                        // parent's id and name. A distributor with two locations yields two
                        // entries that share distributor_id.
                        distributorLocationList = new ArrayList<>();
                        JSONArray jsonArray = mJsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String distributor_id = jsonObject.getString("distributor_id");
                            String distributor_name = jsonObject.getString("distributor_name");

                            // A record without a locations array throws here, and the catch below
                            // ends the chain.
                            JSONArray locationsJSONArr = jsonObject.getJSONArray("locations");

                            for (int j=0;j<locationsJSONArr.length();j++) {

                                DistributorLocationModel distributorLocationModel = new DistributorLocationModel();

                                JSONObject locationJSONObj = (JSONObject) locationsJSONArr.get(j);
                                distributorLocationModel.loc_id = locationJSONObj.getString("loc_id");
                                distributorLocationModel.loc_city = locationJSONObj.getString("loc_city");
                                distributorLocationModel.loc_area = locationJSONObj.getString("loc_area");
                                distributorLocationModel.loclat = locationJSONObj.getString("loclat");
                                distributorLocationModel.loclon = locationJSONObj.getString("loclon");
                                distributorLocationModel.loctext = locationJSONObj.getString("loctext");
                                distributorLocationModel.locdesc = locationJSONObj.getString("locdesc");
                                distributorLocationModel.loctype = locationJSONObj.getString("loctype");
                                distributorLocationModel.locsdt = locationJSONObj.getString("locsdt");
                                distributorLocationModel.locudt = locationJSONObj.getString("locudt");
                                distributorLocationModel.loc_city_name = locationJSONObj.getString("loc_city_name");

                                distributorLocationModel.distributor_id = distributor_id;
                                distributorLocationModel.distributor_name = distributor_name;

                                distributorLocationList.add(distributorLocationModel);

                            }
                        }
                        boolean b = false;
                        // Locations are stored before cities are requested; if the insert reports
                        // false, the chain stops with the dialog still showing.
                        b=dataBaseHelper.addDistributorLocationList(distributorLocationList);
                        if(b)
                        {
                            listAllCities();
                        }


                    }
                    else
                    {
                        // The message is read but not displayed; the dialog closes and no next
                        // step is called.
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
            else if (requestCode.equals("4323")) {
                Log.e("AllCities", mJsonObject.toString());
                try {
                    // Same pattern for cities: each entry keeps only city_id and city_name.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        allCitiesList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = mJsonObject.getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                AllCitiesModel allCitiesModel = new AllCitiesModel();
                                JSONObject localJsonObject = (JSONObject) jsonArray.get(j);
                                allCitiesModel.city_id = localJsonObject.getString("city_id");
                                allCitiesModel.city_name = localJsonObject.getString("city_name");

                                allCitiesList.add(allCitiesModel);
                            }
                            boolean b = false;
                            // Storing the cities is the last download step; queue replay then
                            // starts with the added-dealer queue.
                            b = dataBaseHelper.addAllCities(allCitiesList);
                            if (b) {
                                getDistributorAdd();
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }

                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4324")) {
                Log.e("AddDistributorInfo", mJsonObject.toString());
                try {
                    // Reply to addDistributorInfo. The sent row is removed from the add queue by
                    // addedDealerTime, then getDistributorLocationAdd picks either the next queued
                    // dealer or the next queue.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        // The row is deleted only after the server accepted it, so a failed send
                        // leaves it queued for a later sync.
                        b = dataBaseHelper.deleteDealerByTime(addedDealerTime);
                        if (b) {
                            getDistributorLocationAdd();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4325")) {
                Log.e("AddDistributorlocation", mJsonObject.toString());
                try {
                    // Reply to addDealerLocation: the row keyed by addedDealerLocationTime leaves
                    // the location queue, and control returns to getDistributorAdd, which re-reads
                    // the dealer-add queue.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteDealerLocationByTime(addedDealerLocationTime);
                        if (b) {
                            getDistributorAdd();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4326")) {
                Log.e("AddDistributorLocationSep", mJsonObject.toString());
                try {
                    // Reply to addDealerLocationSeparate. Deleting by separateDealerLocationTime
                    // and re-entering getDistributorLocationAddSeparate sends the next queued
                    // location, or moves on to edited locations when none is left.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteDealerLocationByTime(separateDealerLocationTime);
                        if (b) {
                            getDistributorLocationAddSeparate();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4327")) {
                Log.e("EditDistributorLocationSep", mJsonObject.toString());
                try {
                    // Reply to updateDealerLocation: the edited-location row is dropped by the
                    // timestamp that method stored, then the edited-location queue is read again.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteDealerEditLocationByTime(addedDealerLocationTime);
                        if (b) {
                            getDistributorLocationEditSeparate();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4328")) {
                Log.e("DeleteLocationRes", mJsonObject.toString());
                try {
                    // Reply to deleteDealerLocation: the row for deletedLocationId leaves the
                    // deleted-location queue, and getDistributorDeletedLocations sends the next
                    // one or moves on.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteDealerDeleteLocationByLocId(deletedLocationId);
                        if (b) {
                            getDistributorDeletedLocations();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4329")) {
                Log.e("DeleteDistributorRes", mJsonObject.toString());
                try {
                    // Reply to deleteDealer: the row is removed by deletedDealerId and the
                    // deleted-dealer queue is read again.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteDealerDeleteByDealerId(deletedDealerId);
                        if (b) {
                            getDistributorDeleted();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
            else if (requestCode.equals("4330")) {
                Log.e("DistributorEditRes", mJsonObject.toString());
                try {
                    // Reply to updateDealer, the last queue. Once the edit row is removed,
                    // getDistributorEdited sends the next edit or, when none is left, dismisses
                    // the dialog and the chain is done.
                    if (mJsonObject.getString("rescode").equals("1")) {
                        String message = mJsonObject.getString("message");
                        boolean b = false;
                        b = dataBaseHelper.deleteEditDealerByTime(editedDealerTime);
                        if (b) {
                            getDistributorEdited();
                        }


                    } else {
                        dialog.dismiss();
                        String message = mJsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // Reached for a malformed 4321 reply, or when any branch reads rescode from a reply
            // that lacks it.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sends one queued dealer location under code 4325, with f_type fixed to dealer and loctype to
     * 2. The queue key is stored before the request so the reply can delete the same row.
     */
    void addDealerLocation(DealerAddModel dealerAddModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_SET_LOC");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("member_id", PrefsManager.read("org_member_id",""));
        postParam.put("org_id", PrefsManager.read("orgid",""));
        postParam.put("lat", dealerAddModel.lat);
        postParam.put("lon", dealerAddModel.lon);
        postParam.put("locdesc", dealerAddModel.locdesc);
        postParam.put("loctext", dealerAddModel.loctext);
        postParam.put("loc_area", dealerAddModel.loc_area);
        postParam.put("f_type", "dealer");
        postParam.put("loctype", "2");
        postParam.put("loc_city", dealerAddModel.loc_city);
        postParam.put("dealer_id", dealerAddModel.dealer_id);
        addedDealerLocationTime = dealerAddModel.Dealer_Add_Location_time;
        NetworkManager networkManager = new NetworkManager(this,this,"4325", Constant.HomeUrl, postParam,userToken);
    }
    /**
     * Sends one queued dealer deletion under code 4329; the dealer id also serves as the key the
     * reply deletes by.
     */
    void deleteDealer(DealerDeleteModel dealerDeleteModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_DELETE");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("dealer_id", dealerDeleteModel.dealer_id);
        deletedDealerId = dealerDeleteModel.dealer_id;
        NetworkManager networkManager = new NetworkManager(this,this,"4329", Constant.HomeUrl, postParam,userToken);
    }
    /**
     * Sends one queued location edit under code 4327, with the same fields as an added location
     * plus loc_id to select the location to change.
     */
    void updateDealerLocation(DealerEditModel dealerEditModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_UPDATE_LOC_BY_LOCID");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("member_id", PrefsManager.read("org_member_id",""));
        postParam.put("org_id", PrefsManager.read("orgid",""));
        postParam.put("lat", dealerEditModel.lat);
        postParam.put("lon", dealerEditModel.lon);
        postParam.put("locdesc", dealerEditModel.locdesc);
        postParam.put("loctext", dealerEditModel.loctext);
        postParam.put("loc_area", dealerEditModel.loc_area);
        postParam.put("f_type", "dealer");
        postParam.put("loctype", "2");
        postParam.put("loc_city", dealerEditModel.loc_city);
        postParam.put("dealer_id", dealerEditModel.dealer_id);
        postParam.put("loc_id", dealerEditModel.loc_id);
        addedDealerLocationTime = dealerEditModel.Dealer_Add_Location_time;
        NetworkManager networkManager = new NetworkManager(this,this,"4327", Constant.HomeUrl, postParam,userToken);
    }
    /**
     * Sends one queued location deletion under code 4328, keyed only by loc_id.
     */
    void deleteDealerLocation(DealerLocationDeleteModel dealerLocationDeleteModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("loc_id", dealerLocationDeleteModel.loc_id);
        deletedLocationId = dealerLocationDeleteModel.loc_id;
        NetworkManager networkManager = new NetworkManager(this,this,"4328", Constant.HomeUrl, postParam,userToken);
    }

    /**
     * Requests every city under code 4323. Its reply stores them and starts the queue replay, so
     * this runs only after the location list was saved.
     */
    void listAllCities()
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "LIST_ALL_CITIES");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        NetworkManager networkManager = new NetworkManager(this,this,"4323", Constant.HomeUrl, postParam,userToken);
    }

    /**
     * Same parameters as addDealerLocation, but keyed through separateDealerLocationTime and code
     * 4326. Its reply therefore loops on the separate-location queue instead of returning to the
     * dealer-add step.
     */
    void addDealerLocationSeparate(DealerAddModel dealerAddModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_SET_LOC");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("member_id", PrefsManager.read("org_member_id",""));
        postParam.put("org_id", PrefsManager.read("orgid",""));
        postParam.put("lat", dealerAddModel.lat);
        postParam.put("lon", dealerAddModel.lon);
        postParam.put("locdesc", dealerAddModel.locdesc);
        postParam.put("loctext", dealerAddModel.loctext);
        postParam.put("loc_area", dealerAddModel.loc_area);
        postParam.put("f_type", "dealer");
        postParam.put("loctype", "2");
        postParam.put("loc_city", dealerAddModel.loc_city);
        postParam.put("dealer_id", dealerAddModel.dealer_id);
        separateDealerLocationTime = dealerAddModel.Dealer_Add_Location_time;
        NetworkManager networkManager = new NetworkManager(this,this,"4326", Constant.HomeUrl, postParam,userToken);
    }

    /**
     * Sends a queued dealer edit.
     */
    void updateDealer(DealerEditModel dealerAddModel)
    {
        // The edit model carries the whole dealer record, so every dealer field is sent, not only
        // the changed ones.
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_UPDATE");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("dealer_id", dealerAddModel.dealer_id);
        postParam.put("distributor_id", dealerAddModel.distributor_id);
        postParam.put("dealer_name", dealerAddModel.dealer_name);
        postParam.put("dealer_email", dealerAddModel.dealer_email);
        postParam.put("dealer_fax", dealerAddModel.dealer_fax);
        postParam.put("dealer_contact", dealerAddModel.dealer_contact);
        postParam.put("deal_poc_name", dealerAddModel.deal_poc_name);
        postParam.put("deal_poc_contact", dealerAddModel.deal_poc_contact);
        postParam.put("deal_poc_email", dealerAddModel.deal_poc_email);
        // The 4330 reply deletes the queued edit by this timestamp.
        editedDealerTime = dealerAddModel.Dealer_Add_time;
        NetworkManager networkManager = new NetworkManager(this,this,"4330", Constant.HomeUrl, postParam,userToken);
    }

    /**
     * Offline path: shows the stored distributors without any network call or queue replay.
     */
    public void getDistributorListFromDB()
    {
        ArrayList<DistributorModel> dataBaseDistributorList = new ArrayList<>();
        dataBaseDistributorList =dataBaseHelper.getAllDistributorList();
        // With no stored rows the shimmer, which this path never started, is hidden and the empty
        // layout is shown.
        if(dataBaseDistributorList.isEmpty()) {
            shimmerViewContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);

        }else{
            distributorList = new ArrayList<>();

            distributorList.addAll(dataBaseDistributorList);
            TextView counterTV = (TextView) findViewById(R.id.counterTV);
            // Uses the stored list's size, so 5 stored rows show 5.
            counterTV.setText(String.valueOf(dataBaseDistributorList.size()));
            dialog.dismiss();
            mAdapter = new DistributorRecViewAdapter(this, distributorList);
            distributorRV.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Start of the queue replay. Only the first queued new dealer is sent; its 4324 reply removes
     * it and returns through getDistributorLocationAdd. A queue of two is therefore sent in two
     * round trips before the next queue starts.
     */
    public void getDistributorAdd()
    {
        ArrayList<DealerAddModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerAdded();
        Log.e("DealerAdd", String.valueOf(dataBaseDistributorListAdd.size()));
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorLocationAdd();
        }else{
            addDistributorInfo(dataBaseDistributorListAdd.get(0));
        }
    }
    /**
     * Runs after a queued new dealer is accepted: the next queued dealer is sent first, and the
     * separately queued locations once none is left.
     */
    public void getDistributorLocationAdd()
    {
        ArrayList<DealerAddModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerAdded();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorLocationAddSeparate();
        }else{
            getDistributorAdd();
        }
    }
    /**
     * Sends one separately queued location per 4326 round trip; when none is left it moves on to
     * edited locations.
     */
    public void getDistributorLocationAddSeparate()
    {
        ArrayList<DealerAddModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerLocationAdded();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorLocationEditSeparate();
        }else{
            addDealerLocationSeparate(dataBaseDistributorListAdd.get(0));
        }
    }
    /**
     * Sends one edited location per 4327 round trip through updateDealerLocation; when none is
     * left it moves on to deleted locations.
     */
    public void getDistributorLocationEditSeparate()
    {
        ArrayList<DealerEditModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerLocationEdited();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorDeletedLocations();
        }else{
            updateDealerLocation(dataBaseDistributorListAdd.get(0));
        }
    }
    /**
     * Sends one deleted location per 4328 round trip; when none is left it moves on to deleted
     * dealers.
     */
    public void getDistributorDeletedLocations()
    {

        ArrayList<DealerLocationDeleteModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerLocationDeleted();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorDeleted();
        }else{
            deleteDealerLocation(dataBaseDistributorListAdd.get(0));
        }
    }
    /**
     * Sends one dealer deletion per 4329 round trip; when none is left it moves on to dealer
     * edits.
     */
    public void getDistributorDeleted()
    {
        ArrayList<DealerDeleteModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerDeleted();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            getDistributorEdited();
        }else{
            deleteDealer(dataBaseDistributorListAdd.get(0));
        }
    }

    /**
     * Sends one dealer edit per 4330 round trip. Every other queue has been emptied before this
     * runs, so an empty list here means the replay is finished.
     */
    public void getDistributorEdited()
    {
        ArrayList<DealerEditModel> dataBaseDistributorListAdd = new ArrayList<>();
        dataBaseDistributorListAdd = dataBaseHelper.getAllDealerEdit();
        if(dataBaseDistributorListAdd.isEmpty())
        {
            // Closes the progress dialog once the last queue is empty.
            dialog.dismiss();
        }else{
            updateDealer(dataBaseDistributorListAdd.get(0));
        }
    }
    /**
     * Sends one queued new dealer under code 4324, with the org id read from prefs at send time.
     */
    private void addDistributorInfo(DealerAddModel dealerAddModel)
    {
        Map<String, String> postParam = new HashMap<>();
        postParam.put("process", "DEALER_PROC_ADD");
        postParam.put("userid", userId);
        postParam.put("plattype", Constant.plattype);
        postParam.put("org_id", PrefsManager.read("orgid",""));
        postParam.put("distributor_id", dealerAddModel.distributor_id);
        postParam.put("dealer_name", dealerAddModel.dealer_name);
        postParam.put("dealer_email", dealerAddModel.dealer_email);
        postParam.put("dealer_fax", dealerAddModel.dealer_fax);
        postParam.put("dealer_contact", dealerAddModel.dealer_contact);
        postParam.put("deal_poc_name", dealerAddModel.deal_poc_name);
        postParam.put("deal_poc_contact", dealerAddModel.deal_poc_contact);
        postParam.put("deal_poc_email", dealerAddModel.deal_poc_email);
        // Stores the row's timestamp before the request so the 4324 reply removes exactly this
        // row.
        addedDealerTime = dealerAddModel.Dealer_Add_time;
        NetworkManager networkManager = new NetworkManager(this,this,"4324", Constant.HomeUrl, postParam,userToken);
    }
}
