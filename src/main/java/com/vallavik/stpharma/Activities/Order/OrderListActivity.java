package com.vallavik.stpharma.Activities.Order;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Fragments.Order.OrderDealerListFrag;
import com.vallavik.stpharma.Fragments.Order.OrderDistributorListFrag;
import com.vallavik.stpharma.Model.PushOrderAddModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders screen: dealer orders and distributor orders in two tabs that share one fragment
 * container. Online, it first sends the orders that were placed with no connection and queued in
 * the local database, one at a time, and then shows the lists.
 */
public class OrderListActivity extends AppCompatActivity implements ResponseListner {

    private ProgressDialog dialog;
    String userId, userToken;
    DataBaseHelper dataBaseHelper;
    TabLayout tabLayout;
    /**
     * Key of the queued order in flight; it leaves the queue when the server takes it.
     */
    String pushOrderTime;

    /**
     * The order screens open this one anew when they are done, so Back goes home.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(OrderListActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Orders");

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dataBaseHelper = new DataBaseHelper(this);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        tabLayout = findViewById(R.id.orderTabs);
        tabLayout.addTab(tabLayout.newTab().setText("Dealer Orders"));
        tabLayout.addTab(tabLayout.newTab().setText("Distributor Orders"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (Utilss.IsInternetAvailable(this)) {
            getPushOrder();
        } else {
            showTab(0);
        }
    }

    /**
     * 0 is the dealer orders, 1 the distributor orders; each tap builds the list anew.
     */
    private void showTab(int position) {
        Fragment frag;
        if (position == 0) {
            frag = new OrderDealerListFrag();
        } else {
            frag = new OrderDistributorListFrag();
        }
        getFragmentManager().beginTransaction().replace(R.id.fragment_place, frag).commit();
    }

    /**
     * Sends the first queued order; its success sends the next, and an empty queue shows the lists.
     */
    public void getPushOrder() {
        ArrayList<PushOrderAddModel> pushOrders = dataBaseHelper.getAllPushOrderAdded();
        Log.e("PushOrder", String.valueOf(pushOrders.size()));

        if (pushOrders.isEmpty()) {
            showTab(tabLayout.getSelectedTabPosition());
        } else {
            sendPushOrder(pushOrders.get(0));
        }
    }

    private void sendPushOrder(PushOrderAddModel order) {
        dialog.show();
        pushOrderTime = order.time;
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "PUSH_ORDER_DETAILS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("orgid", PrefsManager.read("orgid", ""));
        params.put("distributor_id", order.distributor_id);
        params.put("prod_ids", order.prod_ids);
        params.put("order_qty", order.order_qty);
        params.put("user_loc_lat", order.user_loc_lat);
        params.put("user_loc_lng", order.user_loc_lng);
        params.put("dealer_id", order.dealer_id);
        params.put("user_loc_text", userId);
        params.put("memberid", PrefsManager.read("org_member_id", ""));
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * A failed or refused order stays queued for the next visit; the lists show all the same.
     */
    @Override
    public void onFailure(String res, String from) {
        dialog.dismiss();
        Utilss.showErrorDialog(this, res);
        showTab(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onSuccess(JSONObject response, String from) {
        Log.e("PushOrderRes", response.toString());
        dialog.dismiss();
        try {
            if (response.getString("rescode").equals("1")) {
                // The queue moves on only once the sent order has left it.
                if (dataBaseHelper.deleteOrderPushByTime(pushOrderTime)) {
                    getPushOrder();
                } else {
                    showTab(tabLayout.getSelectedTabPosition());
                }
            } else {
                Utilss.showErrorDialog(this, response.getString("message"));
                showTab(tabLayout.getSelectedTabPosition());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
