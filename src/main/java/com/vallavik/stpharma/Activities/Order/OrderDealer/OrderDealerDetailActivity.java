/*
 * Shows the product lines of one dealer order, which arrives as an OderDealerModel in the "OBJ"
 * intent extra. When the network is available it requests the full order list (LIST_ORDERS_MOB).
 * onSuccess then picks the entry whose order_id matches, turns its products_details into
 * OderDealerDetailModel rows, saves them through DataBaseHelper.addOrderDetail and binds them to
 * the RecyclerView with a product counter. When offline, the same rows are read back from the
 * database by order id instead. The search box filters the adapter once it exists, and the empty
 * layout replaces the list whenever no products can be shown.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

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
import com.vallavik.stpharma.Adapter.Order.OrderDealerDetailRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
import com.vallavik.stpharma.Model.OderDealerModel;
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

public class OrderDealerDetailActivity extends AppCompatActivity implements ResponseListner {
    private ProgressDialog dialog;
    String userId,userToken,userType,orgId;
    private RecyclerView productListRV;
    private LinearLayoutManager llm;
    private OrderDealerDetailRecViewAdapter mAdapter;
    /**
     * Backing list handed to the adapter; rebuilt from scratch on each load rather than appended
     * to.
     */
    ArrayList<OderDealerDetailModel> orderDetails;
    SearchView searchView;

    ShimmerFrameLayout shimmerView;
    LinearLayout recyclerLayout,emptyLayout,searchLayout;
    TextView counterText;
    OderDealerModel orderModel;
    /**
     * Key used both to pick this order out of the server list and to look its rows up in the local
     * database.
     */
    String orderId;
    DataBaseHelper dbHelper;
    /**
     * Running count of product rows built in onSuccess, shown in counterText; it starts at 0 here
     * and only grows.
     */
    int productCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dealer_detail);

        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText("Order Detail");

        dbHelper=new DataBaseHelper(this);

        productCount = 0;
        Intent myIntent = getIntent();
        if (myIntent != null) {
            // The caller must put a Serializable OderDealerModel under "OBJ"; only its order_id is
            // used by this screen.
            orderModel = (OderDealerModel)myIntent.getSerializableExtra("OBJ");
            orderId=orderModel.order_id;
        }

        // Not cancelable, so the user cannot dismiss it while a request is pending; onSuccess and
        // onFailure close it.
        dialog = new ProgressDialog(OrderDealerDetailActivity.this,R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");


        shimmerView=(ShimmerFrameLayout)findViewById(R.id.shimmer_view_container);
        counterText=(TextView)findViewById(R.id.counterTV);

        //Recycler View Layouts
        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);



        productListRV =findViewById(R.id.productListRV);
        llm = new LinearLayoutManager(this);
        productListRV.setItemAnimator(new DefaultItemAnimator());
        productListRV.setLayoutManager(llm);


        //Search View
        searchView = (SearchView)  findViewById(R.id.mSearch);
        // Keeps the search field expanded but without input focus when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Each keystroke re-filters the adapter built by the last load; returning false
                // leaves default SearchView handling in place.
                mAdapter.getFilter().filter(query);
                return false;
            }
        });


        // Connectivity picks the data source: the server path also refreshes the local copy, and
        // the offline path only reads it.
        if(Utilss.IsInternetAvailable(OrderDealerDetailActivity.this)) {
            getOrderDealerList();
        } else {
            getOrderDealerDetailFromDB();
        }

    }

    /**
     * Offline path: shows whatever rows an earlier online load stored for this order id, or the
     * empty layout if there are none.
     */
    private void getOrderDealerDetailFromDB() {
        ArrayList<OderDealerDetailModel> dealerOrders=new ArrayList<>();
        dealerOrders=dbHelper.getOrderDetailByOrderId(orderId);
        if(dealerOrders.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            orderDetails = new ArrayList<>();
            orderDetails.addAll(dealerOrders);
            searchLayout.setVisibility(View.VISIBLE);
            // Here the counter is the number of stored rows, not productCount.
            counterText.setText(String.valueOf(dealerOrders.size()));
            dialog.dismiss();
            mAdapter = new OrderDealerDetailRecViewAdapter(OrderDealerDetailActivity.this, orderDetails);
            productListRV.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There is no per-order request here; the whole order list is fetched and onSuccess keeps only
     * the entry matching orderId. The shimmer acts as a placeholder until products are bound.
     */
    private void getOrderDealerList() {
        shimmerView.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LIST_ORDERS_MOB");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("orgid", PrefsManager.read("orgid", ""));
        // The activity is both context and response listener, so the reply arrives in onSuccess or
        // onFailure below; onSuccess does not check the "1" tag.
        NetworkManager networkManager = new NetworkManager(OrderDealerDetailActivity.this, OrderDealerDetailActivity.this ,"1", Constant.HomeUrl,params, userToken);
    }





    @Override
    public void onFailure(String response,String type) {
        Utilss.showErrorDialog(OrderDealerDetailActivity.this,response.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response,String type) {
        Log.e("OrderDealerDetailRes", response.toString());
        dialog.dismiss();
        try {
            // rescode "1" marks success; any other value carries a message instead of data.
            if (response.getString("rescode").equals("1")) {
                orderDetails=new ArrayList<>();

                JSONArray dealorList = response.getJSONArray("data");
                boolean found = false;

                // Linear scan over every order; only entries whose order_id equals this screen's
                // orderId are used.
                for (int i=0;i<dealorList.length();i++){
                    JSONObject order=dealorList.getJSONObject(i);
                    if(order.getString("order_id").equals(orderId)){
                        found = true;
                        JSONArray productList=order.getJSONArray("products_details");
                        // A matching order with no products shows the empty layout instead of an
                        // empty list.
                        if(productList.length()==0){
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerLayout.setVisibility(View.GONE);
                            shimmerView.setVisibility(View.GONE);
                        } else {

                            for (int j=0;j<productList.length();j++){

                                OderDealerDetailModel model=new OderDealerDetailModel();
                                JSONObject jsonObject=(JSONObject) productList.get(j);
                                // Counts products across matches; e.g. a matching order with 3
                                // products makes the counter show "3".
                                productCount++;
                                model.inv_product_id=jsonObject.getString("inv_product_id");
                                model.inv_product_sku=jsonObject.getString("inv_product_sku");
                                model.inv_product_name=jsonObject.getString("inv_product_name");
                                model.order_qty=jsonObject.getString("order_qty");
                                model.order_details_id=jsonObject.getString("order_details_id");
                                model.order_details_sdt=jsonObject.getString("order_details_sdt");
                                model.order_details_udt=jsonObject.getString("order_details_udt");
                                model.inv_media_img_path=jsonObject.getString("inv_media_img_path");
                                // Stamped with this screen's order id so the stored rows can later
                                // be found by getOrderDetailByOrderId when offline.
                                model.order_id=orderId;
                                orderDetails.add(model);
                                searchLayout.setVisibility(View.VISIBLE);
                            }

                            // Kept for the details offline.
                            dbHelper.addOrderDetail(orderDetails);
                            String count = String.valueOf(productCount);
                            shimmerView.stopShimmerAnimation();
                            shimmerView.setVisibility(View.GONE);
                            counterText.setText(count);
                            dialog.dismiss();
                            mAdapter = new OrderDealerDetailRecViewAdapter(OrderDealerDetailActivity.this, orderDetails);
                            productListRV.setAdapter(mAdapter);
                            emptyLayout.setVisibility(View.GONE);
                            recyclerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // No order in the response matched orderId, so nothing was bound and the empty
                // state is shown.
                if(!found){
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerView.setVisibility(View.GONE);
                }

            } else {
                dialog.dismiss();
                String msg = response.getString("message");
                // A "no record" reply is treated as a normal empty result; any other message is
                // shown as an error dialog.
                if (!msg.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(OrderDealerDetailActivity.this,msg);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                shimmerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing key or malformed reply falls back to the empty layout rather than leaving
            // the shimmer showing.
            e.printStackTrace();
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
            shimmerView.setVisibility(View.GONE);
        }
    }

}
