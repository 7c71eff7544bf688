/*
 * Shows the organisation's dealers in a searchable list. When online, it refreshes the local
 * database and then uploads changes that were queued while offline. Online, onCreate asks for the
 * dealer list, and each reply that is stored without error starts the next request: dealer
 * locations, then distributors, then cities, then the upload chain. The upload chain sends, in
 * order, new dealers with their locations, other new locations, edited locations, deleted
 * locations, deleted dealers and edited dealers, with one request out at a time. Every reply
 * arrives in onSuccess, which dispatches on the tag string given with the request. Fields hold the
 * key of the queued row in flight so its reply can delete that row, and any error reply or failed
 * database write ends the chain.
 */
package com.vallavik.stpharma.Activities.Dealer;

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
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.Dealer.DealerRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.DealerAddModel;
import com.vallavik.stpharma.Model.DealerDeleteModel;
import com.vallavik.stpharma.Model.DealerEditModel;
import com.vallavik.stpharma.Model.DealerLocationDeleteModel;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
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
 * Every network reply for the requests made here comes back through onSuccess or onFailure, told
 * apart only by the tag string passed to NetworkManager.
 */
public class DealerListActivity extends AppCompatActivity implements ResponseListner {
    private RecyclerView dealerRV;
    private LinearLayoutManager llm;
    /**
     * Rebuilt from each dealer-list reply or from the database read; the adapter is built over
     * this list.
     */
    ArrayList<DealerModel> dealerList;
    /**
     * Filled only by the location reply, with one entry per location rather than per dealer.
     */
    ArrayList<DealerLocationModel> dealerLocationList;
    ArrayList<AllCitiesModel> cityList;
    ArrayList<DistributorAllModel> distributorList;

    ShimmerFrameLayout shimmerContainer;
    private ProgressDialog dialog;
    SearchView searchView;
    private DealerRecViewAdapter mAdapter;
    String userToken, userId;
    DataBaseHelper dbHelper;
    /**
     * emptyLayout is shown when there are no dealers and recyclerLayout when there are;
     * searchLayout is toggled by the toolbar search button.
     */
    LinearLayout emptyLayout, recyclerLayout,searchLayout;
    /**
     * 0 means the search row is hidden and 1 means it is shown; only the toolbar button's listener
     * flips it.
     */
    int searchToggleState = 0;
    /**
     * Keys of the queued rows whose upload is in flight, used by the matching reply to delete the
     * row. addLocationTime is shared by the location-of-new-dealer step and the edited-location
     * step, which never overlap because only one upload request is out at a time.
     */
    String separateLocationTime, editDealerTime, addLocationTime, addDealerTime;
    /**
     * The id under which the queued new dealer in flight was kept offline; its queued locations
     * name it until the server gives the dealer its own id.
     */
    String addDealerLocalId;
    /**
     * The id the server gave the last queued new dealer it accepted.
     */
    String addDealerServerId;
    /**
     * Starts at zero and gains one for each dealer parsed from the list reply; the counter view
     * shows it.
     */
    int dealerCount = 0;
    /**
     * Location id and dealer id whose delete request is in flight; the reply deletes the queued
     * row that has this id.
     */
    String deletedLocId, deletedDealerId;

    @Override
    public void onBackPressed() {
        // Clearing the task makes back open a fresh MainActivity instead of returning to whatever
        // screen was earlier in the stack.
        Intent i = new Intent(DealerListActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_list);
        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toolbar arrow does the same as the back button.
                Intent i = new Intent(DealerListActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

            }
        });
        TextView titleTV = findViewById(R.id.toolbarTitle);
        titleTV.setText("Dealers");

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        // Not cancelable by the user; it is shown for the dealer and location list requests and
        // dismissed at the start of every reply.
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dbHelper = new DataBaseHelper(this);
        // Read once here and sent with every request; both fall back to an empty string when
        // nothing is saved.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");

        recyclerLayout = findViewById(R.id.recyclerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        searchLayout = findViewById(R.id.searchLayout);
        dealerRV = findViewById(R.id.dealerRV);
        llm = new LinearLayoutManager(this);
        dealerRV.setItemAnimator(new DefaultItemAnimator());
        dealerRV.setLayoutManager(llm);
        searchView = findViewById(R.id.mSearch);
        // Keeps the search field expanded but drops its focus, so the keyboard does not open when
        // the screen starts.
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
                // Filters the adapter on every keystroke; mAdapter is assigned only once a dealer
                // list has been shown. Returning false leaves the default handling in place.
                mAdapter.getFilter().filter(s);
                return false;
            }
        });

        // Only the online path refreshes the lookups in the database and uploads queued changes;
        // offline, the stored dealers are simply shown.
        if (Utilss.IsInternetAvailable(this)) {
            getDealerList();
        } else {
            getDealerListFromDB();
        }

        ImageView addBtn = findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen opens on top without finishing this one, so back returns here.
                Intent i = new Intent(DealerListActivity.this, DealerAddActivity.class);
                startActivity(i);

            }
        });


    }

    @Override
    public void onFailure(String res, String from) {

        // No further step is started after a failure, so a failed request ends the download or
        // upload chain. Queued rows are deleted only on success, so they stay in the database.
        Utilss.showErrorDialog(this, res.toString());

        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response, String from) {
        String message;
        // Dismissed on every reply, including replies that arrive in the middle of the upload
        // chain.
        dialog.dismiss();


        // Tags used here: 1231 dealers, 1111 locations, 1232 distributors, 1233 cities, 1234 new
        // dealer, 1235 its location, 1236 other new location, 1237 edited location, 1238 deleted
        // location, 1239 deleted dealer, 1240 edited dealer.
        if (from.equals("1231")) {
            // List of all dealers
            Log.e("DealerListRes", response.toString());

            try {
                String resCode = response.getString("rescode");
                // A rescode of "1" means success; any other value comes with a message that
                // explains it.
                if (resCode.equals("1")) {

                    dealerList = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Counted per row, so for a reply with 12 dealers the counter ends at 12,
                        // starting from the value the field already held.
                        dealerCount = dealerCount + 1;

                        DealerModel dealerModel = new DealerModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String dealerId = jsonObject.getString("dealer_id");
                        String distributerId = jsonObject.getString("distributor_id");
                        String distributerName = jsonObject.getString("distributor_name");
                        String dealerName = jsonObject.getString("dealer_name");
                        String dealerEmail = jsonObject.getString("dealer_email");
                        String dealerPhone = jsonObject.getString("dealer_contact");
                        String dealerFax = jsonObject.getString("dealer_fax");
                        String orgId = jsonObject.getString("org_id");
                        String dealerStatus = jsonObject.getString("dealer_status");
                        String dealerSdt = jsonObject.getString("dealer_sdt");
                        String dealerUdt = jsonObject.getString("dealer_udt");
                        String dealerEdt = jsonObject.getString("dealer_edt");
                        String pocName = jsonObject.getString("poc_name");
                        String poc_email = jsonObject.getString("poc_email");
                        String poc_contact = jsonObject.getString("poc_contact");


                        dealerModel.dealer_id = dealerId;
                        dealerModel.distributor_id = distributerId;
                        dealerModel.distributor_name = distributerName;
                        dealerModel.dealer_name = dealerName;
                        dealerModel.dealer_email = dealerEmail;
                        dealerModel.dealer_contact = dealerPhone;
                        dealerModel.dealer_fax = dealerFax;
                        dealerModel.org_id = orgId;
                        dealerModel.dealer_status = dealerStatus;
                        dealerModel.dealer_sdt = dealerSdt;
                        dealerModel.dealer_udt = dealerUdt;
                        dealerModel.dealer_edt = dealerEdt;
                        dealerModel.poc_name = pocName;
                        dealerModel.poc_email = poc_email;
                        dealerModel.poc_contact = poc_contact;
                        dealerList.add(dealerModel);

                        // This sits inside the loop, so the search button is shown and the other
                        // text is hidden only when the reply holds at least one dealer. The
                        // listener is set again for each row, and the last one set stays.
                        TextView otherTV = findViewById(R.id.textOther);
                        otherTV.setVisibility(View.GONE);
                        ImageView searchBtn = findViewById(R.id.searchLayoutToolbar);
                        searchBtn.setVisibility(View.VISIBLE);
                        searchBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(searchToggleState == 0) {
                                    searchLayout.setVisibility(View.VISIBLE);
                                    searchToggleState = 1;
                                }
                                else {
                                    searchLayout.setVisibility(View.GONE);
                                    searchToggleState = 0;
                                }

                            }
                        });
                    }
                    final boolean isSuccess = false;
                    // The list is stored before moving on, and the location download starts only
                    // if the helper reports a successful write.
                    boolean listSuccess = dbHelper.addDealerList(dealerList);
                    if (listSuccess) {
                        getDealerLocationList();
                    }
                    TextView counterTv = findViewById(R.id.counterTV);
                    counterTv.setText(String.valueOf(dealerCount));
                    dialog.dismiss();
                    // A new adapter is built for each reply, so any filter typed earlier does not
                    // carry over.
                    mAdapter = new DealerRecViewAdapter(this, dealerList);
                    dealerRV.setAdapter(mAdapter);


                    emptyLayout.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                    message = response.getString("message");
                    // The no-record message is not treated as an error; the empty layout is shown
                    // instead.
                    if (!message.equals(Constant.NoRecordFound))
                        Utilss.showErrorDialog(this, message);

                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else if (from.equals("1111")) {
            // List of locations
            Log.e("DealerLocationListRes", response.toString());
            try {
                String resCode = response.getString("rescode");
                if (resCode.equals("1")) {


                    // The reply nests locations under each dealer, and this list flattens them.
                    dealerLocationList = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String dealerId = jsonObject.getString("dealer_id");
                        String dealerName = jsonObject.getString("dealer_name");


                        // Each location copies its dealer's id and name. A dealer with two
                        // locations therefore yields two entries that both carry that dealer_id.
                        JSONArray jsonArr = jsonObject.getJSONArray("locations");
                        for (int j = 0; j < jsonArr.length(); j++) {


                            DealerLocationModel dealerLocations = new DealerLocationModel();
                            JSONObject objectLoc = (JSONObject) jsonArr.get(j);

                            String loc_id = objectLoc.getString("loc_id");
                            String loc_city = objectLoc.getString("loc_city");
                            String loc_area = objectLoc.getString("loc_area");
                            String loclat = objectLoc.getString("loclat");
                            String loclon = objectLoc.getString("loclon");
                            String loctext = objectLoc.getString("loctext");
                            String locdesc = objectLoc.getString("locdesc");
                            String loctype = objectLoc.getString("loctype");
                            String locsdt = objectLoc.getString("locsdt");
                            String locudt = objectLoc.getString("locudt");
                            String loc_city_name = objectLoc.getString("loc_city_name");


                            dealerLocations.loc_id = loc_id;
                            dealerLocations.loc_city = loc_city;
                            dealerLocations.loc_area = loc_area;
                            dealerLocations.loclat = loclat;
                            dealerLocations.loclon = loclon;
                            dealerLocations.loctext = loctext;
                            dealerLocations.locdesc = locdesc;
                            dealerLocations.loctype = loctype;
                            dealerLocations.locsdt = locsdt;
                            dealerLocations.locudt = locudt;
                            dealerLocations.loc_city_name = loc_city_name;
                            dealerLocations.dealer_id = dealerId;
                            dealerLocations.dealer_name = dealerName;

                            dealerLocationList.add(dealerLocations);

                        }

                    }


                    final boolean isSuccess = false;
                    // Distributors are requested only after the locations were stored.
                    boolean listSuccess = dbHelper.addDealerLocationList(dealerLocationList);
                    if (listSuccess) {
                        allDistributors();
                    }

                } else {
                    dialog.dismiss();
                    message = response.getString("message");
                    if (!message.equals(Constant.NoRecordFound))
                        Utilss.showErrorDialog(this, message);

                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else if (from.equals("1232")) {
            Log.e("AllDis", response.toString());
            dialog.dismiss();
            try {
                String resCode = response.getString("rescode");
                if (resCode.equals("1")) {


                    try {
                        distributorList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("data");

                        // A prompt entry with no id is stored first, so the list is one longer
                        // than the server's. For example, 3 distributors give 4 entries, with the
                        // real ones at indexes 1 to 3.
                        DistributorAllModel temObj = new DistributorAllModel();
                        temObj.distributor_name = "Select Distributor";
                        distributorList.add(temObj);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            DistributorAllModel distributorModel = new DistributorAllModel();
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            String distributor_id = object.getString("distributor_id");
                            String distributor_name = object.getString("distributor_name");

                            distributorModel.distributor_id = distributor_id;
                            distributorModel.distributor_name = distributor_name;
                            distributorList.add(distributorModel);


                        }

                        final boolean isSuccess = false;
                        // The city download follows only if the distributor lookup was stored.
                        boolean listSuccess = dbHelper.addAllDistributorLookup(distributorList);
                        if (listSuccess) {
                            getAllCities();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On a non-success code the message is read but nothing is shown, and no later
                    // step starts.
                    message = response.getString("message");


                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        if (from.equals("1233")) {
            // Get ALL cities
            Log.e("AllCities", response.toString());
            try {
                String resCode = response.getString("rescode");
                if (resCode.equals("1")) {


                    try {
                        cityList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AllCitiesModel allCitiesModel = new AllCitiesModel();
                            JSONObject object = (JSONObject) jsonArray.get(i);


                            String city_id = object.getString("city_id");
                            String city_name = object.getString("city_name");

                            allCitiesModel.city_id = city_id;
                            allCitiesModel.city_name = city_name;

                            cityList.add(allCitiesModel);

                        }
                        final boolean isSuccess = false;
                        // Saving the cities is the last download step; the upload chain starts
                        // only after all four downloads were stored.
                        boolean listSuccess = dbHelper.addAllCities(cityList);
                        if (listSuccess) {
                            getDealerAdd();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    message = response.getString("message");


                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else if (from.equals("1234")) {
            Log.e("AddDealerInfo", response.toString());

            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {

                    // The dealer's queued locations are moved from its offline id to the id the
                    // server gave it, before they are sent.
                    addDealerServerId = response.getJSONObject("data").getString("dealer_id");
                    // For example, if the dealer was queued under local id L and the server
                    // answers with 57, the location rows with dealer_id L become 57.
                    // getDealerLocationAdd then matches them against addDealerServerId.
                    dbHelper.updateAddedDealerLocationDealerId(addDealerLocalId, addDealerServerId);
                    // The queued dealer row is found by the time recorded in addDealerInfo, and
                    // its locations are sent only if that row was removed.
                    boolean isDelete = dbHelper.deleteDealerByTime(addDealerTime);
                    if(isDelete) {
                        getDealerLocationAdd();
                    }
                } else {
                    // Any other rescode ends the upload chain and leaves the dealer queued.
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        } else if (from.equals("1235")) {
            Log.e("AddDealerlocation", response.toString());

            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // After the sent location is removed, control goes back to getDealerAdd. That
                    // call sends the next queued dealer if one remains; otherwise it reaches
                    // getDealerLocationAdd, which sends the next location of the same dealer.
                    boolean isDelete = dbHelper.deleteDealerLocationByTime(addLocationTime);
                    if(isDelete) {
                        getDealerAdd();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        } else if (from.equals("1236")) {
            Log.e("AddDealerLocationSep", response.toString());

            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // Repeats this step until no queued location is left.
                    boolean isDelete = dbHelper.deleteDealerLocationByTime(separateLocationTime);
                    if(isDelete) {
                        getDealerLocationAddSeparate();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        } else if (from.equals("1237")) {
            Log.e("EditDealerLocationSep", response.toString());

            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // Uses addLocationTime as set by updateDealerLocation for the edited-location
                    // row in flight.
                    boolean isDelete = dbHelper.deleteDealerEditLocationByTime(addLocationTime);
                    if(isDelete) {
                        getDealerLocationEditSeparate();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        } else if (from.equals("1238")) {
            Log.e("DeleteLocationRes", response.toString());
            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // The queued deletion is matched by location id, not by time.
                    boolean isDelete = dbHelper.deleteDealerDeleteLocationByLocId(deletedLocId);
                    if(isDelete) {
                        getDealerDeletedLocations();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        }else if (from.equals("1239")) {
            Log.e("DeleteDealerRes", response.toString());
            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // The queued deletion is matched by dealer id.
                    boolean isDelete = dbHelper.deleteDealerDeleteByDealerId(deletedDealerId);
                    if(isDelete) {
                        getDealerDeleted();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        }else if (from.equals("1240")) {
            Log.e("DealerEditRes", response.toString());
            try {
                String resCode = response.getString("rescode");
                String resMessage = response.getString("message");

                if (resCode.equals("1")) {
                    // When no edited dealer remains, getDealerEdited dismisses the dialog and the
                    // chain ends.
                    boolean isDelete = dbHelper.deleteEditDealerByTime(editDealerTime);
                    if(isDelete) {
                        getDealerEdited();
                    }

                } else {
                    dialog.dismiss();

                }


            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        }


    }


    /**
     * Sends a queued new dealer without its local id. Before the request goes out, it records the
     * row's time and local id so the 1234 reply can delete the row and re-point its locations.
     */
    private void addDealerInfo(DealerAddModel dealerModel) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_ADD");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("org_id", PrefsManager.read("orgid", ""));
        params.put("distributor_id", dealerModel.distributor_id);
        params.put("dealer_name", dealerModel.dealer_name);
        params.put("dealer_email", dealerModel.dealer_email);
        params.put("dealer_fax", dealerModel.dealer_fax);
        params.put("dealer_contact", dealerModel.dealer_contact);
        params.put("deal_poc_name", dealerModel.deal_poc_name);
        params.put("deal_poc_contact", dealerModel.deal_poc_contact);
        params.put("deal_poc_email", dealerModel.deal_poc_email);
        addDealerTime = dealerModel.Dealer_Add_time;
        addDealerLocalId = dealerModel.Dealer_Add_dealer_id;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1234", Constant.HomeUrl, params, userToken);


    }


    /**
     * Lists distributors for the organisation saved in preferences; the reply is tagged 1232.
     */
    private void allDistributors() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", PrefsManager.read("orgid", ""));

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1232", Constant.HomeUrl, params, userToken);


    }

    /**
     * Unlike the other lookups it sends no org_id; the reply is tagged 1233.
     */
    void getAllCities() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1233", Constant.HomeUrl, params, userToken);

    }

    /**
     * Starts the shimmer and the progress dialog, then asks for the dealer list under tag 1231.
     */
    private void getDealerList() {

        shimmerContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1231", Constant.HomeUrl, params, userToken);


    }

    /**
     * The parameters and process are the same as in getDealerList. Only the tag differs, so
     * onSuccess parses the same kind of reply for its nested locations.
     */
    private void getDealerLocationList() {

        shimmerContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1111", Constant.HomeUrl, params, userToken);


    }


    /**
     * Offline path: it shows the stored dealers only, and it neither refreshes lookups nor uploads
     * queued changes.
     */
    public void getDealerListFromDB() {
        ArrayList<DealerModel> tempDealerList = new ArrayList<>();
        tempDealerList = dbHelper.getAllDealerList();

        // With nothing stored, the empty layout is shown and no adapter is created.
        if (tempDealerList.isEmpty()) {

            shimmerContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);


        } else {
            dealerList = new ArrayList<>();
            dealerList.addAll(tempDealerList);
            TextView counterTv = findViewById(R.id.counterTV);
            // The counter here is the stored row count, not dealerCount.
            counterTv.setText(String.valueOf(tempDealerList.size()));
            dialog.dismiss();
            mAdapter = new DealerRecViewAdapter(this, dealerList);
            dealerRV.setAdapter(mAdapter);


            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * By the time this is called the location's dealer_id is the server id, rewritten in the 1234
     * step. f_type and loctype are fixed for dealer locations.
     */
    void sendDealerLocation(DealerAddModel dealerModel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_SET_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id", ""));
        params.put("org_id", PrefsManager.read("orgid", ""));
        params.put("lat", dealerModel.lat);
        params.put("lon", dealerModel.lon);
        params.put("locdesc", dealerModel.locdesc);
        params.put("loctext", dealerModel.loctext);
        params.put("loc_area", dealerModel.loc_area);
        params.put("f_type", "dealer");
        params.put("loctype", "2");
        params.put("loc_city", dealerModel.loc_city);
        params.put("dealer_id", dealerModel.dealer_id);
        // Recorded so the 1235 reply can delete this queued row.
        addLocationTime = dealerModel.Dealer_Add_Location_time;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1235", Constant.HomeUrl, params, userToken);

    }

    /**
     * Same payload as sendDealerLocation; the different tag and time field make its reply continue
     * the separate-location step instead of the new-dealer step.
     */
    void sendDealerLocationSeparate(DealerAddModel dealerModel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_SET_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id", ""));
        params.put("org_id", PrefsManager.read("orgid", ""));
        params.put("lat", dealerModel.lat);
        params.put("lon", dealerModel.lon);
        params.put("locdesc", dealerModel.locdesc);
        params.put("loctext", dealerModel.loctext);
        params.put("loc_area", dealerModel.loc_area);
        params.put("f_type", "dealer");
        params.put("loctype", "2");
        params.put("loc_city", dealerModel.loc_city);
        params.put("dealer_id", dealerModel.dealer_id);
        separateLocationTime = dealerModel.Dealer_Add_Location_time;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1236", Constant.HomeUrl, params, userToken);

    }

    /**
     * Like sendDealerLocation but includes loc_id, so the server updates an existing location; the
     * reply is tagged 1237.
     */
    void updateDealerLocation(DealerEditModel dealerModel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_UPDATE_LOC_BY_LOCID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("member_id", PrefsManager.read("org_member_id", ""));
        params.put("org_id", PrefsManager.read("orgid", ""));
        params.put("lat", dealerModel.lat);
        params.put("lon", dealerModel.lon);
        params.put("locdesc", dealerModel.locdesc);
        params.put("loctext", dealerModel.loctext);
        params.put("loc_area", dealerModel.loc_area);
        params.put("f_type", "dealer");
        params.put("loctype", "2");
        params.put("loc_city", dealerModel.loc_city);
        params.put("dealer_id", dealerModel.dealer_id);
        params.put("loc_id", dealerModel.loc_id);

        // Shares addLocationTime with sendDealerLocation; this works because no other upload
        // request is out at the same time.
        addLocationTime = dealerModel.Dealer_Add_Location_time;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1237", Constant.HomeUrl, params, userToken);

    }

    void deleteDealerLocation(DealerLocationDeleteModel edit){
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("loc_id", edit.loc_id);
        // Kept so the 1238 reply can delete the queued deletion with this id.
        deletedLocId = edit.loc_id;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1238", Constant.HomeUrl, params, userToken);

    }

    void deleteDealer(DealerDeleteModel edit){
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_DELETE");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("dealer_id", edit.dealer_id);
        // Kept so the 1239 reply can delete the queued deletion with this id.
        deletedDealerId = edit.dealer_id;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1239", Constant.HomeUrl, params, userToken);

    }

    void updateDealer(DealerEditModel edit) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_UPDATE");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("dealer_id", edit.dealer_id);
        params.put("distributor_id", edit.distributor_id);
        params.put("dealer_name", edit.dealer_name);
        params.put("dealer_email", edit.dealer_email);
        params.put("dealer_fax", edit.dealer_fax);
        params.put("dealer_contact", edit.dealer_contact);
        params.put("deal_poc_name", edit.deal_poc_name);
        params.put("deal_poc_contact", edit.deal_poc_contact);
        params.put("deal_poc_email", edit.deal_poc_email);
        // The queued edit is keyed by its Dealer_Add_time, which the 1240 reply uses to delete it.
        editDealerTime = edit.Dealer_Add_time;

        NetworkManager m = new NetworkManager(this, DealerListActivity.this, "1240", Constant.HomeUrl, params, userToken);

    }


    // Offline changes are uploaded one record at a time; each response continues the chain.
    public void getDealerAdd() {
        // Sends only the first row the helper returns; the rest are sent as each reply brings
        // control back here.
        ArrayList<DealerAddModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerAdded();
        Log.e("DealerAdd", String.valueOf(tempList2.size()));

        if (tempList2.isEmpty()) {
            getDealerLocationAdd();
        } else {

            addDealerInfo(tempList2.get(0));
        }
    }

    /**
     * Second step; sends a queued location of the dealer just added, otherwise returns to
     * getDealerAdd, or moves on to getDealerLocationAddSeparate once no new dealer is queued.
     */
    public void getDealerLocationAdd() {
        ArrayList<DealerAddModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerLocationAdded();
        Log.e("DealerLocationAdd", String.valueOf(tempList2.size()));

        for (DealerAddModel location : tempList2) {
            // Only locations whose dealer_id equals the server id of the last accepted dealer are
            // sent here, and the loop returns after sending one. Before any dealer is accepted the
            // id is null and nothing matches.
            if (addDealerServerId != null && addDealerServerId.equals(location.dealer_id)) {
                sendDealerLocation(location);
                return;
            }
        }
        // If new dealers are still queued, control goes back to send the next one; otherwise any
        // remaining locations go through the separate step.
        if (dbHelper.getAllDealerAdded().isEmpty()) {
            getDealerLocationAddSeparate();
        } else {
            getDealerAdd();
        }
    }

    /**
     * Sends whichever queued new locations remain, such as those for dealers that already existed
     * on the server, one per reply.
     */
    public void getDealerLocationAddSeparate() {
        ArrayList<DealerAddModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerLocationAdded();

        // When none are left, the chain moves on to edited locations.
        if (tempList2.isEmpty()) {
            getDealerLocationEditSeparate();
        } else {

            sendDealerLocationSeparate(tempList2.get(0));
        }
    }

    /**
     * Sends one edited location per reply and moves on to deleted locations when none remain.
     */
    public void getDealerLocationEditSeparate() {
        ArrayList<DealerEditModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerLocationEdited();

        if (tempList2.isEmpty()) {
            getDealerDeletedLocations();
        } else {
            updateDealerLocation(tempList2.get(0));
        }
    }

    /**
     * Location deletions are sent before dealer deletions; the chain moves on to deleted dealers
     * when none remain.
     */
    public void getDealerDeletedLocations() {
        ArrayList<DealerLocationDeleteModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerLocationDeleted();

        if (tempList2.isEmpty()) {
            getDealerDeleted();
        } else {
            deleteDealerLocation(tempList2.get(0));
        }
    }

    /**
     * Sends one dealer deletion per reply, then moves on to edited dealers.
     */
    public void getDealerDeleted() {
        ArrayList<DealerDeleteModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerDeleted();

        if (tempList2.isEmpty()) {
            getDealerEdited();
        } else {
            deleteDealer(tempList2.get(0));
        }
    }

    /**
     * Last step of the upload chain; when no edited dealer remains, the progress dialog is
     * dismissed.
     */
    public void getDealerEdited() {
        ArrayList<DealerEditModel> tempList2 = new ArrayList<>();
        tempList2 = dbHelper.getAllDealerEdit();

        if (tempList2.isEmpty()) {
            dialog.dismiss();
        } else {
            updateDealer(tempList2.get(0));
        }
    }


}
