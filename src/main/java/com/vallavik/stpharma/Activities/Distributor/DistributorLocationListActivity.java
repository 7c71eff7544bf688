/*
 * Shows the locations of the distributor stored in preferences as "DistributorId", loaded from the
 * server into a searchable, refreshable list. getDealerList posts the request with this activity
 * as listener. onSuccess keeps only the data entry whose distributor_id matches, turns its
 * locations into models and binds them through a new adapter. onFailure and the error branches
 * reset the loading indicators. locationList, mAdapter and locationCount are shared across these
 * callbacks, and the search box filters whatever adapter the latest successful load built.
 */
package com.vallavik.stpharma.Activities.Distributor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.vallavik.stpharma.Adapter.Disttibutor.DistributorLocationRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DistributorLocationModel;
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

public class DistributorLocationListActivity  extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        ResponseListner {
    /**
     * Non-cancelable, so the user cannot dismiss it while a request is pending. getDealerList
     * shows it, and onFailure or the start of onSuccess dismisses it.
     */
    private ProgressDialog dialog;
    //RecyclerView
    private RecyclerView dealerRV;
    private LinearLayoutManager llm;
    private DistributorLocationRecViewAdapter mAdapter;

    String userToken;
    String userId;

    ArrayList<DistributorLocationModel> locationList;

    LinearLayout emptyLayout;
    LinearLayout recyclerLayout;
    public SwipeRefreshLayout swipe_Refresh;
    ShimmerFrameLayout shimmerView;
    SearchView searchView;
    LinearLayout searchLayout;
    /**
     * Toggle flag for searchLayout: 0 means hidden, 1 means shown. The toolbar search icon flips
     * it on each click.
     */
    int searchVisible=0;

    DataBaseHelper dbHelper;
    /**
     * Incremented once per parsed location and shown in counterTV. Only onRefresh sets it back to
     * 0 before refetching.
     */
    int locationCount=0;



    /**
     * Starts the shimmer and the blocking dialog, then builds the form parameters. org_id is read
     * from preferences on every call, while the token and user id were cached in onCreate.
     */
    private void getDealerList(){
        shimmerView.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid",""));

        // This activity is passed as the listener. The request id "1" is not checked by either
        // callback.
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_location_list);

        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the default back handling and also finishes the activity explicitly.
                DistributorLocationListActivity.this.onBackPressed();
                DistributorLocationListActivity.this.finish();
            }
        });

        TextView toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Distributor Locations");

        shimmerView= (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        //Init Dialog
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        //Init DatabaseHelper
        dbHelper=new DataBaseHelper(this);

        // Read once here and reused by every later request, including swipe refreshes.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");

        swipe_Refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_Refresh);
        swipe_Refresh.setColorSchemeResources(R.color.colorPrimaryDark);
        swipe_Refresh.setOnRefreshListener(this);

        recyclerLayout=findViewById(R.id.recyclerLayout);
        emptyLayout=findViewById(R.id.emptyLayout);
        searchLayout=findViewById(R.id.searchLayout);

        //RecyclerView
        dealerRV= findViewById(R.id.dealerRV);
        llm = new LinearLayoutManager(this);
        dealerRV.setItemAnimator(new DefaultItemAnimator());
        dealerRV.setLayoutManager(llm);


        searchView=(SearchView)findViewById(R.id.mSearch);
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
                // mAdapter is assigned only in onSuccess, so the filter applies to the list from
                // the most recent successful load. Returning false leaves the default SearchView
                // handling in place.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });




        // The first load runs only when a connection is reported. Otherwise only the no-internet
        // dialog is shown and the list stays as laid out.
        if(Utilss.IsInternetAvailable(DistributorLocationListActivity.this)) {
            getDealerList();
        } else {
            Utilss.showNoInternetDialog(DistributorLocationListActivity.this);
        }

        //Add button
        ImageView addBtn=findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DistributorLocationListActivity.this, DistributorLocationAddActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onFailure(String error, String requestId) {
        // Clears all three loading indicators, so a failed request leaves no spinner or shimmer
        // running.
        Utilss.showErrorDialog(this, error.toString());
        dialog.dismiss();
        swipe_Refresh.setRefreshing(false);
        shimmerView.stopShimmerAnimation();
    }

    @Override
    public void onRefresh() {
        if(Utilss.IsInternetAvailable(DistributorLocationListActivity.this)) {
            // Resetting first makes the counter show only this load's locations. Without it the
            // count would add onto the previous total.
            locationCount=0;
            getDealerList();
        } else {
            Utilss.showNoInternetDialog(DistributorLocationListActivity.this);
        }
    }

    @Override
    public void onSuccess(JSONObject result, String requestId) {
        Log.e("DealerListRes", result.toString());
        dialog.dismiss();
        try {
            // rescode "1" means data was returned. Any other code falls to the message branch
            // below.
            if (result.getString("rescode").equals("1")) {
                // A fresh list per response, so rows from an earlier load are never mixed in.
                locationList = new ArrayList<>();
                JSONArray dataArray = result.getJSONArray("data");

                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject dataAr= dataArray.getJSONObject(j);

                   // Entries for other distributors are skipped. If several entries carried the
                   // same id, their locations would be appended into one list.
                   if(PrefsManager.read("DistributorId","").equals(dataAr.getString("distributor_id"))){
                            JSONArray locAr=  dataAr.getJSONArray("locations");
                       // Everything in this loop runs once per location. When no location matches,
                       // the empty state is applied after the outer loop.
                       for (int a = 0; a < locAr.length(); a++) {
                           DistributorLocationModel model=new DistributorLocationModel();
                           // getString throws JSONException when a key is absent, which abandons
                           // the rest of the parse and goes to the catch block.
                           JSONObject locationObject= (JSONObject) locAr.get(a);
                           model.loc_id=locationObject.getString("loc_id");
                           model.loc_city=locationObject.getString("loc_city");
                           model.loc_area=locationObject.getString("loc_area");
                           model.loclat=locationObject.getString("loclat");
                           model.loclon=locationObject.getString("loclon");
                           model.loctext=locationObject.getString("loctext");
                           model.locdesc=locationObject.getString("locdesc");
                           model.loctype=locationObject.getString("loctype");
                           model.locsdt=locationObject.getString("locsdt");
                           model.locudt=locationObject.getString("locudt");
                           model.loc_city_name=locationObject.getString("loc_city_name");

                           locationList.add(model);



                           // Hides the placeholder text and reveals the toolbar search icon. The
                           // listener is re-attached on each pass with the same behaviour.
                           TextView textOther=findViewById(R.id.textOther);
                           textOther.setVisibility(View.GONE);
                           ImageView searchLayoutToolbar=findViewById(R.id.searchLayoutToolbar);
                           searchLayoutToolbar.setVisibility(View.VISIBLE);
                           searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   if (searchVisible==0){
                                       searchLayout.setVisibility(View.VISIBLE);
                                       searchVisible=1;
                                   }else{
                                       searchLayout.setVisibility(View.GONE);
                                       searchVisible=0;
                                   }
                               }
                           });


                           locationCount++;
                           TextView counterTV=findViewById(R.id.counterTV);
                           counterTV.setText(String.valueOf(locationCount));
                           dialog.dismiss();
                           // The adapter is rebuilt over the growing list on each pass, so after
                           // the last location it shows the full list. With three locations after
                           // a refresh, counterTV reads 1, 2 and then 3.
                           mAdapter = new DistributorLocationRecViewAdapter(DistributorLocationListActivity.this, locationList);
                           dealerRV.setAdapter(mAdapter);
                           emptyLayout.setVisibility(View.GONE);
                           recyclerLayout.setVisibility(View.VISIBLE);
                           swipe_Refresh.setRefreshing(false);
                       }
                   }
                }
                // Also covers a matching distributor with no locations. The adapter is still set
                // over the empty list so the search box has one to filter.
                if (locationList.isEmpty()) {
                    TextView counterTV=findViewById(R.id.counterTV);
                    counterTV.setText(String.valueOf(locationCount));
                    mAdapter = new DistributorLocationRecViewAdapter(DistributorLocationListActivity.this, locationList);
                    dealerRV.setAdapter(mAdapter);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    swipe_Refresh.setRefreshing(false);
                }
            }else{
                dialog.dismiss();
                String message=result.getString("message");
                // A "no record" reply is treated as an empty result rather than an error, so only
                // other messages raise a dialog.
                if(!message.equals(Constant.NoRecordFound)){
                    Utilss.showErrorDialog(DistributorLocationListActivity.this, message);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                // The shimmer is both stopped and hidden here, leaving only the empty layout
                // visible.
                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmerAnimation();
                swipe_Refresh.setRefreshing(false);

            }


            } catch (JSONException e) {
            // Parse errors are shown to the user, and the refresh spinner and shimmer are stopped
            // so the screen does not stay in a loading state.
            e.printStackTrace();
            Utilss.showErrorDialog(DistributorLocationListActivity.this, e.toString());
            swipe_Refresh.setRefreshing(false);
            shimmerView.stopShimmerAnimation();
        }

    }
}
