/*
 * Shows the sub-visits of the visit whose id and title were saved in preferences. It fetches them
 * from the server when a connection is available and reads them from the local database otherwise.
 * onCreate reads the user and organisation ids from PrefsManager, sets up the list, and then calls
 * either getPlanList, whose reply is parsed in onSuccess, or loadOfflinePlans. Both paths fill
 * planModels, set the counter label, bind a new PlanRecViewAdapter and switch between the empty,
 * shimmer and list layouts. An online load also writes the parsed plans to the database. The
 * search box filters through mAdapter, and leaving the screen returns to VisitListActivity.
 */
package com.vallavik.stpharma.Activities.Visit;

import android.annotation.SuppressLint;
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
import com.vallavik.stpharma.Adapter.PlanRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.PlanModel;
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

public class VisitPlanListActivity extends AppCompatActivity implements ResponseListner {
    /**
     * Number shown in counterTV: set to the size of the stored list offline, or raised by one for
     * each item parsed from a server reply.
     */
    int counter=0;
    DataBaseHelper dataBaseHelper;
    String orgId, visitId, visitTitle, userId, memberId, userToken;
    private ProgressDialog progressDialog;
    private RecyclerView planlist;
    private PlanRecViewAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backs the adapter: loadOfflinePlans appends to it, while each successful server reply swaps
     * in a new list.
     */
    ArrayList<PlanModel> planModels = new ArrayList<>();
    SearchView searchView;
    LinearLayout recyclerLayout,searchLayout,emptyLayout;

    /**
     * Rows read from the local database for the current visit when there is no connection.
     */
    ArrayList<PlanModel> visitDetails;

    /**
     * 0 while searchLayout is hidden and 1 while it is shown; only the toolbar search icon's click
     * listener flips it.
     */
    int searchOpen = 0;
    ShimmerFrameLayout shimmerView;

    /**
     * Starts the shimmer and the progress dialog, then asks the server for the sub-visits of
     * visitId; nothing is returned here, as the reply arrives in onSuccess or onFailure.
     */
    private void getPlanList() {
        shimmerView.startShimmerAnimation();
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "VIEW_CHILD_VISITS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("mem_id", memberId);
        params.put("org_id", orgId);
        params.put("visit_id", visitId);
        // Building the NetworkManager with this activity as listener is the only call made;
        // request code "1" is what onSuccess checks to pick the plan-list branch.
        NetworkManager networkCall = new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);

    }

    /**
     * Loads the stored sub-visits for visitId and shows them, or shows the empty layout when none
     * are stored.
     */
    void loadOfflinePlans(String visitId) {
        visitDetails = new ArrayList<>();

        visitDetails = dataBaseHelper.getVisitDetailByVisitId(visitId);

        // With no stored rows only emptyLayout stays visible and no adapter is set.
        if (visitDetails.isEmpty()) {

            emptyLayout.setVisibility(View.VISIBLE);
            shimmerView.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.GONE);

        }else {
            // Adds to whatever planModels already holds rather than replacing it.
            planModels.addAll(visitDetails);
            // The label shows the stored count, e.g. three rows for this visit show "3".
            counter = visitDetails.size();
            ((TextView) findViewById(R.id.counterTV)).setText(String.valueOf(counter));

            emptyLayout.setVisibility(View.GONE);
            shimmerView.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);

            // The adapter is created only after the list is filled; the search box filters through
            // this same instance.
            mAdapter = new PlanRecViewAdapter(VisitPlanListActivity.this, planModels);
            planlist.setAdapter(mAdapter);
        }
    }


    @Override
    public void onBackPressed() {
        // Opens VisitListActivity with clear-top and clear-task flags instead of taking the
        // default back step, and finish removes this screen.
        Intent intent = new Intent(this, VisitListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan);

        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow does the same as the back button.
                Intent intent = new Intent(VisitPlanListActivity.this, VisitListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        dataBaseHelper = new DataBaseHelper(this);


        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        // The visit id and title come from preferences, not from the launching intent, so they
        // must be written before this screen opens; if they are missing, both read as "".
        visitId = PrefsManager.read("visit_id", "");
        visitTitle = PrefsManager.read("visit_title", "");
        toolbarTitle.setText(visitTitle);

        shimmerView = findViewById(R.id.shimmer_view_container);

        // The dialog can't be cancelled, so it stays until onSuccess or onFailure dismisses it.
        progressDialog = new ProgressDialog(this, R.style.MyThemeTrans);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        memberId = PrefsManager.read("org_member_id", "");
        orgId = PrefsManager.read("orgid", "");
        recyclerLayout = findViewById(R.id.recyclerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        searchLayout = findViewById(R.id.searchLayout);

        planlist = findViewById(R.id.planlist);
        layoutManager = new LinearLayoutManager(this);
        planlist.setItemAnimator(new DefaultItemAnimator());
        planlist.setLayoutManager(layoutManager);

        // Connectivity is checked once, at creation, to choose between the server and the local
        // database.
        if (Utilss.IsInternetAvailable(VisitPlanListActivity.this)) {
            getPlanList();
        }else {
            loadOfflinePlans(visitId);
        }


        searchView = findViewById(R.id.mSearch);
        // Keeps the search field expanded instead of collapsing it to an icon; clearFocus stops it
        // from taking focus when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change to the query text is passed to the adapter's filter. Returning false
                // leaves any default handling to SearchView.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

    }


    @Override
    public void onFailure(String message, String requestCode) {
        // Shows the network error and closes the progress dialog; the layouts are left as they
        // were.
        Utilss.showErrorDialog(VisitPlanListActivity.this, message.toString());
        progressDialog.dismiss();
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(JSONObject result, String requestCode) {
        Log.e("PlanListResponse", result.toString());
        progressDialog.dismiss();
        shimmerView.stopShimmerAnimation();
        try {
            if (requestCode.equals("1")) {
                // rescode "1" is the only value treated as success; any other value leads to the
                // message branch below.
                if (result.getString("rescode").equals("1")) {
                    // A fresh list replaces the previous contents, so a reply does not add to rows
                    // from an earlier load.
                    planModels = new ArrayList<>();
                    JSONArray jsonArray = result.getJSONArray("data");
                    // A successful reply with an empty data array shows the empty layout.
                    if (jsonArray.length() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        shimmerView.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.GONE);
                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PlanModel plan = new PlanModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws JSONException when a key is missing. That sends the
                            // whole reply to the catch block, which shows the empty layout and the
                            // error.
                            plan.sub_visit_id = jsonObject.getString("sub_visit_id");
                            plan.visit_id = jsonObject.getString("visit_id");
                            plan.visit_sdt = jsonObject.getString("visit_sdt");
                            plan.visit_status = jsonObject.getString("visit_status");

                            plan.loc_id = jsonObject.getString("loc_id");
                            plan.doctor_name = jsonObject.getString("doc_name");
                            plan.loc_Latitude = jsonObject.getString("loc_lat");
                            plan.loc_Longitude = jsonObject.getString("loc_lng");
                            plan.loc_desc = jsonObject.getString("loc_desc");
                            plan.loctext = jsonObject.getString("loc_text");
                            plan.loc_city_name = jsonObject.getString("loc_city_name");
                            plan.loc_city_id = jsonObject.getString("loc_city_id");

                            planModels.add(plan);

                            ((TextView) findViewById(R.id.textOther)).setVisibility(View.GONE);
                            // Shows the toolbar search icon. Its click toggles searchLayout: the
                            // first tap shows it and sets searchOpen to 1, and the next tap hides
                            // it and sets it back to 0.
                            ImageView searchIcon = findViewById(R.id.searchLayoutToolbar);
                            searchIcon.setVisibility(View.VISIBLE);
                            searchIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (searchOpen == 0) {
                                        searchView.requestFocus();
                                        searchLayout.setVisibility(View.VISIBLE);
                                        searchOpen = 1;
                                    } else {
                                        searchLayout.setVisibility(View.GONE);
                                        searchOpen = 0;
                                    }
                                }
                            });

                            // Counted per parsed item, so starting from 0 a reply with four items
                            // ends with the label reading "4".
                            counter++;
                            ((TextView) findViewById(R.id.counterTV)).setText(String.valueOf(counter));

                        }

                        emptyLayout.setVisibility(View.GONE);
                        shimmerView.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.VISIBLE);

                        // The adapter is bound once, after the loop has filled planModels.
                        mAdapter = new PlanRecViewAdapter(VisitPlanListActivity.this, planModels);
                        planlist.setAdapter(mAdapter);
                        // Kept for loadOfflinePlans, which shows them when there is no connection.
                        dataBaseHelper.addVisitDetail(planModels);

                    }
                } else {
                    String message = result.getString("message");
                    // "No record found!" is treated as an ordinary empty result: no dialog
                    // appears, but the empty layout is still shown.
                    if (!message.equals("No record found!")) {
                        Utilss.showErrorDialog(VisitPlanListActivity.this, message);
                    }
                    progressDialog.dismiss();

                    emptyLayout.setVisibility(View.VISIBLE);
                    shimmerView.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.GONE);
                }
            } else {
                // Replies to any other request code only surface their message.
                String message = result.getString("message");
                if (!message.equals("No record found!")) {
                    Utilss.showErrorDialog(VisitPlanListActivity.this, message);
                }
                progressDialog.dismiss();

            }
        } catch (JSONException e) {
            // Parse failures fall back to the empty layout and show the exception text in a
            // dialog.
            e.printStackTrace();
            emptyLayout.setVisibility(View.VISIBLE);
            shimmerView.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.GONE);
            Utilss.showErrorDialog(VisitPlanListActivity.this, String.valueOf(e.getMessage()));
        }

    }


}
