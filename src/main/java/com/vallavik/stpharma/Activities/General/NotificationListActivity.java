/*
 * Shows the user's notifications in a searchable list, built only from rows read back from the
 * local database. When online, onCreate and onRefresh send a list request tagged "1". onSuccess
 * parses the reply into NotificationModel objects, posts an update tagged "11" with the ids whose
 * status is "4", saves the list and redraws it through getAllNotificationDB. When offline, only
 * the stored rows are shown. A "-1" reply with rescode "2" clears preferences and the database,
 * stops LocationService and opens the login screen.
 */
package com.vallavik.stpharma.Activities.General;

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
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.Adapter.NotificationRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListner {
    String userId;
    String userToken;
    public SwipeRefreshLayout swipe_Refresh;
    private RecyclerView notificationlist;
    private LinearLayoutManager llm;
    ArrayList<NotificationModel> notificationList;
    private ProgressDialog dialog;
    LinearLayout emptyLayout;
    LinearLayout searchLayout;
    LinearLayout recyclerLayout;
    SearchView searchView;
    /**
     * Assigned only in getAllNotificationDB, and only when the database returned rows; the search
     * listener filters through it.
     */
    private NotificationRecViewAdapter mAdapter;
    /**
     * 0 while the search bar is hidden and 1 while it is shown; only the toolbar search icon's
     * click listener flips it.
     */
    int searchOpen = 0;
    /**
     * Sized to the whole parsed list, but only the first j slots are filled (the entries with
     * status "4"), and only those are sent.
     */
    String[] notificationIds;
    DataBaseHelper dbHelper;
    ShimmerFrameLayout shimmerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        // Not cancellable, so it stays until onSuccess, onFailure or getAllNotificationDB
        // dismisses it.
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates the same way as onBackPressed: opens MainActivity and finishes this
                // screen instead of returning to the previous one.
                Intent intent = new Intent(NotificationListActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        ((TextView)findViewById(R.id.toolbarTitle)).setText("Notifications");

        // Both values default to an empty string when nothing is saved; every request below sends
        // them.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");

        dbHelper = new DataBaseHelper(NotificationListActivity.this);

        swipe_Refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_Refresh);
        swipe_Refresh.setColorSchemeResources(R.color.colorPrimaryDark);
        swipe_Refresh.setOnRefreshListener(this);

        recyclerLayout = (LinearLayout)findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        notificationlist = (RecyclerView) findViewById(R.id.notificationlist);
        llm = new LinearLayoutManager(this);
        notificationlist.setItemAnimator(new DefaultItemAnimator());
        notificationlist.setLayoutManager(llm);

        // Online, the server list is fetched, stored, then read back for display; offline, the
        // cached rows are shown straight away.
        if (Utilss.IsInternetAvailable(NotificationListActivity.this)) {
            getNotificationList();
        }else{
            getAllNotificationDB();
        }

        searchView = (SearchView) findViewById(R.id.mSearch);
        // Keeps the search field expanded but clears its focus, so the keyboard does not open when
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
                // Each keystroke re-filters the adapter built in getAllNotificationDB; returning
                // false leaves the default SearchView handling in place.
                mAdapter.getFilter().filter(s);
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server whether the session is still valid; the reply comes back with tag "-1" and
     * is handled by that branch of onSuccess.
     */
    private void checkSession() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("process", "CHECK_SESSION_STATUS");
        map2.put("userid", userId);
        map2.put("plattype", Constant.plattype);
        map2.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(this, this, "-1", Constant.HomeUrl, map2, userToken);
    }

    @Override
    public void onRefresh() {
        // Same choice as in onCreate, except that offline it also shows the no-internet dialog
        // before showing the stored rows.
        if (Utilss.IsInternetAvailable(NotificationListActivity.this)) {
            getNotificationList();
        }else{
            Utilss.showNoInternetDialog(NotificationListActivity.this);
            getAllNotificationDB();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonobbject, String num) {
        Log.e("NotificationListResp", jsonobbject.toString());
        dialog.dismiss();
        shimmerLayout.stopShimmerAnimation();

        // Only rescode "2" logs the user out; any other session answer is ignored and the screen
        // stays as it is.
        if (num.equals("-1")) {
            try {
                String resCode=jsonobbject.getString("rescode");
                if (resCode.equals("2")) {
                    Toasty.error(NotificationListActivity.this,""+jsonobbject.getString("message"),Toast.LENGTH_LONG).show();

                    PrefsManager.write("islogin", "false");
                    PrefsManager.clear();
                    dbHelper.deleteDatabase(NotificationListActivity.this);
                    stopService(new Intent(NotificationListActivity.this, LocationService.class));
                    finish();
                    startActivity(new Intent(NotificationListActivity.this, LoginActivity.class));
                    finish();
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (num.equals("1")) {
            try {
                String resCode=jsonobbject.getString("rescode");
                if (resCode.equals("1")) {
                    dialog.dismiss();
                    // A fresh list for each reply. getString throws if any entry lacks a key,
                    // which jumps to the catch, so nothing is stored or sent for that reply.
                    notificationList = new ArrayList<>();
                    JSONArray dataList = jsonobbject.getJSONArray("data");

                    for (int i = 0; i < dataList.length(); i++) {
                        NotificationModel notificationModel = new NotificationModel();
                        JSONObject dataObj = dataList.getJSONObject(i);

                        notificationModel.notification_id = dataObj.getString("notification_id");
                        notificationModel.notification_title = dataObj.getString("notification_title");
                        notificationModel.notification_text = dataObj.getString("notification_text");
                        notificationModel.notification_status = dataObj.getString("notification_status");
                        notificationModel.notification_type = dataObj.getString("notification_type");
                        notificationModel.notification_udt = dataObj.getString("notification_udt");
                        notificationModel.sub_image = dataObj.getString("sub_image");

                        notificationList.add(notificationModel);

                        // Runs once per entry, and each pass replaces the click listener, so the
                        // icon ends with a single toggle. An empty data array leaves the icon
                        // untouched.
                        TextView textOther = (TextView) findViewById(R.id.textOther);
                        textOther.setVisibility(View.GONE);
                        ImageView searchToolbar = (ImageView) findViewById(R.id.searchLayoutToolbar);
                        searchToolbar.setVisibility(View.VISIBLE);
                        searchToolbar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first tap focuses the field, opens the keyboard and shows
                                // the bar; the next tap hides both again.
                                if (searchOpen == 0) {
                                    searchView.requestFocus();
                                    Utilss.openKeyboard(NotificationListActivity.this);
                                    searchLayout.setVisibility(View.VISIBLE);
                                    searchOpen = 1;

                                } else {  //searchOpen is 1 , close searchLayout()
                                    Utilss.hideKeyboard(NotificationListActivity.this);
                                    searchLayout.setVisibility(View.GONE);
                                    searchOpen = 0;
                                }
                            }
                        });
                    }

                    // Example: statuses "4", "1", "4" give ids[0] = first id, ids[1] = third id, j
                    // = 2, and an array of length 3.
                    int j = 0;
                    notificationIds = new String[notificationList.size()];
                    for (int i = 0; i < notificationList.size(); i++) {
                        if (notificationList.get(i).notification_status.equals("4")) {
                            Log.e("status4", notificationList.get(i).notification_id);
                            notificationIds[j] = notificationList.get(i).notification_id;
                            j++;
                        }
                    }

                    Map<String, String> map2 = new HashMap<>();
                    map2.put("process", "NOTIFICATION_PROC_UPDATE");
                    for (int k = 0; k < j; k++) {
                        // Produces keys notification_ids[0][notification_id],
                        // notification_ids[1][notification_id] and so on; with j = 0 the request
                        // carries only the common fields.
                        map2.put("notification_ids[" + k + "][notification_id]", notificationIds[k]);
                    }
                    map2.put("userid", userId);
                    map2.put("plattype", Constant.plattype);
                    map2.put("whichapp", Constant.whichapp);

                    NetworkManager networkManager = new NetworkManager(this, this, "11", Constant.HomeUrl, map2, userToken);

                    dialog.dismiss();
                    // The list is stored first and the screen is then drawn from the database, so
                    // online and offline views show the same data.
                    addNotificationInDB(notificationList);
                } else {
                    dialog.dismiss();
                    swipe_Refresh.setRefreshing(false);
                    String message = jsonobbject.getString("message");

                    // Both cases show the empty layout; only a message other than the no-record
                    // text also shows an error dialog.
                    if(message.equals(Constant.NoRecordFound)){
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.GONE);
                    }else {
                        Utilss.showErrorDialog(this,message);
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (num.equals("11")) {

        }
    }

    @Override
    public void onFailure(String fail, String process) {
        // Stops the progress indicators but leaves the list and empty layouts as they were, so a
        // list already shown stays visible.
        Utilss.showErrorDialog(this,fail.toString());
        dialog.dismiss();
        swipe_Refresh.setRefreshing(false);
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
    }

    public void addNotificationInDB(ArrayList<NotificationModel> notifications) {
        dbHelper.getAllNotifications();
        // The screen is redrawn only when addAllNotifications reports true; on false it keeps its
        // previous state.
        if (dbHelper.addAllNotifications(notifications)) {
            getAllNotificationDB();
        }
    }

    private void getAllNotificationDB(){
        dialog.dismiss();
        // This local list shadows the field. When the database has no rows nothing changes, so
        // this path never shows the empty layout.
        ArrayList<NotificationModel> notificationList = new ArrayList<>();
        notificationList = dbHelper.getAllNotifications();
        if (!notificationList.isEmpty()) {
            // A new adapter on each call, so search filtering restarts on the freshly read rows.
            mAdapter = new NotificationRecViewAdapter(NotificationListActivity.this, notificationList);
            notificationlist.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmerAnimation();
            swipe_Refresh.setRefreshing(false);
        }
    }

    private void getNotificationList() {
        // The shimmer and dialog stay on until onSuccess or onFailure stops them.
        shimmerLayout.startShimmerAnimation();
        dialog.show();

        Map<String, String> map2 = new HashMap<>();
        map2.put("process", "NOTIFICATION_PROC_LIST");
        map2.put("userid", userId);
        map2.put("plattype", Constant.plattype);
        map2.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(this, this, "1", Constant.HomeUrl, map2, userToken);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this activity instead of popping the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
