/*
 * Shows the locations of the dealer whose id is stored in preferences under "DealerId", as a
 * filterable RecyclerView list. onCreate picks the source: with internet it sends a
 * DEALER_PROC_LIST request through NetworkManager and receives the reply in onSuccess or
 * onFailure; without it, getDealerListFromDB reads the local database. Both paths fill a fresh
 * locationList, wrap it in a DealerLocationRecViewAdapter, set the counter label and switch from
 * the empty layout to the list layout. Once data is present, a toolbar icon toggles the search
 * bar, whose text is passed to the adapter's filter.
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

import com.vallavik.stpharma.Adapter.Dealer.DealerLocationRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DealerLocationModel;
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

public class DealerLocationListActivity extends AppCompatActivity implements ResponseListner {

    private LinearLayoutManager llm;
    private DealerLocationRecViewAdapter mAdapter;
    private RecyclerView dealerRV;
    private ProgressDialog dialog;
    DataBaseHelper dbHelper;
    /**
     * Toolbar search toggle state: 0 means the search bar is hidden, 1 means shown. Only the
     * toolbar icon's click listener changes it.
     */
    int searchShown = 0;
    LinearLayout searchLayout, recyclerLayout, emptyLayout;
    SearchView searchView;
    /**
     * Replaced with a new list on each load and handed to the adapter, so the adapter and the
     * counter always refer to the latest load.
     */
    ArrayList<DealerLocationModel> locationList;
    String userToken, userId;
    /**
     * Incremented in onSuccess once for each response entry whose dealer_id matches the stored
     * DealerId.
     */
    int dealerCount = 0;

    /**
     * Wires up the views and the search listener before loading, because both load paths write to
     * these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_location_list);
        ImageView backButton = (ImageView) findViewById(R.id.arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.toolbarTitle);
        titleTV.setText("Dealer Locations");
        // Not cancelable, so the user cannot dismiss it while the request is running.
        // getDealerList shows it, and every server callback dismisses it.
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dbHelper = new DataBaseHelper(this);
        // Both values default to "" when nothing is stored. They become the userid parameter and
        // the token passed to NetworkManager.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        dealerRV = (RecyclerView) findViewById(R.id.dealerRV);
        llm = new LinearLayoutManager(this);
        dealerRV.setItemAnimator(new DefaultItemAnimator());
        dealerRV.setLayoutManager(llm);

        searchView = (SearchView) findViewById(R.id.mSearch);
        // Keeps the search field expanded instead of collapsing it to an icon. clearFocus then
        // leaves the field unfocused when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit handling. Filtering
                // already runs on every text change, so submit adds nothing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each keystroke through the adapter's Filter. mAdapter is only assigned
                // once a load has produced data.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // The data source is chosen only once, when the activity is created.
        if (Utilss.IsInternetAvailable(this)) {
            getDealerList();
        } else {
            getDealerListFromDB();
        }

        // The list loads only in onCreate, so a location added on the next screen appears only
        // when this activity is created again.
        ImageView addBtn = (ImageView) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(DealerLocationListActivity.this, DealerLocationAddActivity.class);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Offline path. It looks up locations by the stored DealerId. An empty result shows
     * emptyLayout. Otherwise it copies the rows into a new locationList and sets up the search
     * toggle, counter and adapter the same way onSuccess does.
     */
    public void getDealerListFromDB() {
        ArrayList<DealerLocationModel> locationArrayList = new ArrayList<>();
        locationArrayList = dbHelper.getDealerLocationListByDealerID(PrefsManager.read("DealerId", ""));
        if (locationArrayList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            locationList = new ArrayList<>();
            locationList.addAll(locationArrayList);
            TextView toolTitle = (TextView) findViewById(R.id.textOther);
            toolTitle.setVisibility(View.GONE);

            ImageView searchToolbar = (ImageView) findViewById(R.id.searchLayoutToolbar);
            searchToolbar.setVisibility(View.VISIBLE);
            // Each tap flips searchShown between 0 and 1 and shows or hides searchLayout to match.
            searchToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchShown == 0) {
                        searchLayout.setVisibility(View.VISIBLE);
                        searchShown = 1;
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        searchShown = 0;
                    }
                }
            });
            TextView counterTV = (TextView) findViewById(R.id.counterTV);
            counterTV.setText(String.valueOf(locationArrayList.size()));
            dialog.dismiss();
            mAdapter = new DealerLocationRecViewAdapter(DealerLocationListActivity.this, locationList);
            dealerRV.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the list request. "process" selects the server operation, and org_id comes from the
     * "orgid" preference. The NetworkManager instance is not stored; the reply comes back through
     * this activity's ResponseListner callbacks.
     */
    private void getDealerList() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DEALER_PROC_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));
        NetworkManager networkManager = new NetworkManager(DealerLocationListActivity.this,
                DealerLocationListActivity.this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Only a rescode of "1" counts as success. Each entry in "data" is checked against the stored
     * DealerId, and the "locations" of every matching entry are added to locationList. For
     * example, with entries for dealers "5" and "7", a stored DealerId of "7", and three locations
     * under "7", the list and counter both end at 3. If no entry matches, the list stays empty and
     * the layouts keep their previous visibility.
     */
    @Override
    public void onSuccess(JSONObject result, String processid) {
        Log.e("DealerListRes", result.toString());
        dialog.dismiss();
        try {
            if (result.getString("rescode").equals("1")) {
                // Starts a fresh list for each response, so earlier results never mix into the new
                // one.
                locationList = new ArrayList<>();

                JSONArray dataJSONArray = result.getJSONArray("data");
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject jsonObject = dataJSONArray.getJSONObject(i);
                    // Read again for every entry, so the stored id is compared as it stands when
                    // the response arrives.
                    String dealerId = PrefsManager.read("DealerId", "");
                    String dealer_Id = jsonObject.getString("dealer_id");
                    if (dealerId.equals(dealer_Id)) {
                        dealerCount++;
                        JSONArray locationsJSONArray = jsonObject.getJSONArray("locations");
                        for (int j = 0; j < locationsJSONArray.length(); j++) {
                            DealerLocationModel locationModel = new DealerLocationModel();
                            JSONObject ljsonObject = (JSONObject) locationsJSONArray.get(j);

                            // getString throws JSONException if any of these keys is missing. That
                            // jumps to the catch, and locations added before that point stay in
                            // the list.
                            locationModel.loc_id = ljsonObject.getString("loc_id");
                            locationModel.loc_city = ljsonObject.getString("loc_city");
                            locationModel.loc_area = ljsonObject.getString("loc_area");
                            locationModel.loclat = ljsonObject.getString("loclat");
                            locationModel.loclon = ljsonObject.getString("loclon");
                            locationModel.loctext = ljsonObject.getString("loctext");
                            locationModel.locdesc = ljsonObject.getString("locdesc");
                            locationModel.loctype = ljsonObject.getString("loctype");
                            locationModel.locsdt = ljsonObject.getString("locsdt");
                            locationModel.locudt = ljsonObject.getString("locudt");
                            locationModel.loc_city_name = ljsonObject.getString("loc_city_name");
                            locationList.add(locationModel);
                            // This UI block runs once per added location, not once per response.
                            // Each pass rebuilds the adapter over the growing locationList, so
                            // after the last location the adapter and counter cover the whole
                            // list.
                            TextView toolTitle = (TextView) findViewById(R.id.textOther);
                            toolTitle.setVisibility(View.GONE);

                            ImageView searchToolbar = (ImageView) findViewById(R.id.searchLayoutToolbar);
                            searchToolbar.setVisibility(View.VISIBLE);
                            searchToolbar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (searchShown == 0) {
                                        searchLayout.setVisibility(View.VISIBLE);
                                        searchShown = 1;
                                    } else {
                                        searchLayout.setVisibility(View.GONE);
                                        searchShown = 0;
                                    }
                                }
                            });
                            TextView counterTV = (TextView) findViewById(R.id.counterTV);
                            // Online, the counter shows the number of locations, as offline.
                            counterTV.setText(String.valueOf(locationList.size()));
                            dialog.dismiss();
                            mAdapter = new DealerLocationRecViewAdapter(DealerLocationListActivity.this, locationList);
                            dealerRV.setAdapter(mAdapter);
                            emptyLayout.setVisibility(View.GONE);
                            recyclerLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }
            } else {
                // For a non-success rescode, a NoRecordFound message is not shown as an error
                // dialog, but every non-success reply switches to the empty layout.
                dialog.dismiss();
                String err = result.getString("message");
                if (!err.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(DealerLocationListActivity.this, err);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
            }
        } catch (JSONException js) {
            // JSON errors are only logged. The progress dialog was already dismissed at the start
            // of onSuccess.
            js.printStackTrace();

        }
    }

    /**
     * A network failure shows the error text and closes the progress dialog; the list and empty
     * layouts are left as they were.
     */
    @Override
    public void onFailure(String error, String processid) {
        Utilss.showErrorDialog(DealerLocationListActivity.this, error.toString());
        dialog.dismiss();
    }
}
