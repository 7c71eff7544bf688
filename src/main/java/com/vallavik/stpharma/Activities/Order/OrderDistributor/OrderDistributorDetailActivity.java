/*
 * Shows the products of one order, passed in as a serialized model under the "OBJ" extra. When
 * online, it fetches the whole order list, keeps the entry whose order_id matches, and fills the
 * product list and counter. It also saves those rows through DataBaseHelper. When offline, it
 * reads the saved rows for the same order id instead. Either path creates the adapter that the
 * search box filters, and switches between the list and an empty layout.
 */
package com.vallavik.stpharma.Activities.Order.OrderDistributor;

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
import com.vallavik.stpharma.Adapter.Order.OrderDistributorDetailRecViewAdapter;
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

public class OrderDistributorDetailActivity extends AppCompatActivity implements ResponseListner
{
    private ProgressDialog dialog;
    String userId, userToken, orgId, userType, orderId;

    /**
     * Only its order_id is used, as the key for both the online match and the offline lookup.
     */
    OderDealerModel orderModel;

    LinearLayout recyclerLayout, searchLayout, emptyLayout;
    ShimmerFrameLayout shimmerContainer;

    ArrayList<OderDealerDetailModel> orderDetailList;

    private RecyclerView productListRV;
    private LinearLayoutManager llm;
    private OrderDistributorDetailRecViewAdapter mAdapter;
    SearchView searchView;
    TextView counterTV;

    DataBaseHelper dataBaseHelper;

    /**
     * Counts the product rows added from the matched order and feeds counterTV. It is only ever
     * incremented, never reset.
     */
    int productCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_distributor_detail);

        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OrderDistributorDetailActivity.super.onBackPressed();
                finish();
            }
        });

        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Order Detail");

        dataBaseHelper = new DataBaseHelper(this);

        Intent intent = getIntent();
        // Requires the "OBJ" extra. Without it, orderModel is null and reading order_id throws.
        if(intent != null)
        {
            orderModel = (OderDealerModel) intent.getSerializableExtra("OBJ");
            orderId = orderModel.order_id;
        }

        // It cannot be cancelled, so only a response callback or the offline path closes it.
        dialog = new ProgressDialog(OrderDistributorDetailActivity.this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        counterTV = (TextView) findViewById(R.id.counterTV);
        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        productListRV = (RecyclerView) findViewById(R.id.productListRV);
        llm = new LinearLayoutManager(this);

        productListRV.setItemAnimator(new DefaultItemAnimator());
        productListRV.setLayoutManager(llm);

        searchView = findViewById(R.id.mSearch);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // The adapter exists only once order details have been shown
                if (mAdapter != null)
                {
                    // The adapter does the filtering, so text typed before any details are shown
                    // is ignored.
                    mAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        // When connected, data always comes from the server; the database is read only without a
        // connection.
        if (Utilss.IsInternetAvailable(OrderDistributorDetailActivity.this))
        {
            getOrderDealerList();

        }
        else
        {
            getOrderDealerDetailFromDB();
        }
    }

    /**
     * Asks for every order, not only this one; onSuccess picks out the match without checking the
     * tag. The shimmer placeholder keeps running until onSuccess hides it.
     */
    private void getOrderDealerList()
    {
        shimmerContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ORDERS_MOB");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("orgid", PrefsManager.read("orgid", ""));
        new NetworkManager(OrderDistributorDetailActivity.this, OrderDistributorDetailActivity.this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    public void onFailure(String resData, String apitype) {
        // A failure shows the error and leaves the list and layouts unchanged.
        Utilss.showErrorDialog(OrderDistributorDetailActivity.this, resData.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject resData, String apitype) {
        Log.e("OrderDealerDetailRes", resData.toString());
        // The dialog and shimmer are cleared before parsing, so they are gone whatever happens
        // next, even after a JSON error.
        dialog.dismiss();
        shimmerContainer.stopShimmerAnimation();
        shimmerContainer.setVisibility(View.GONE);
        try
        {
            if ((resData.getString("rescode").equals("1")))
            {
                orderDetailList = new ArrayList<>();
                JSONArray array = resData.getJSONArray("data");

                // Only the order whose id equals orderId is used. If none matches, nothing on
                // screen changes apart from the placeholder being hidden.
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject dObject = array.getJSONObject(i);
                    String id = dObject.getString("order_id");
                    if(id.equals(orderId))
                    {

                        JSONArray array2 = dObject.getJSONArray("products_details");
                        // A matched order with no products shows the empty layout instead of a
                        // list.
                        if(array2.length() == 0)
                        {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerLayout.setVisibility(View.GONE);
                            shimmerContainer.setVisibility(View.GONE);
                        }
                        else
                        {
                            for (int j = 0; j < array2.length(); j++)
                            {
                                OderDealerDetailModel model = new OderDealerDetailModel();
                                JSONObject productObject = (JSONObject) array2.get(j);
                                // Counts once per product added, so an order with three products
                                // sets the counter to 3 after one response.
                                productCount++;
                                model.inv_product_id = productObject.getString("inv_product_id");
                                model.inv_product_sku = productObject.getString("inv_product_sku");
                                model.inv_product_name = productObject.getString("inv_product_name");
                                model.order_qty = productObject.getString("order_qty");
                                model.order_details_id = productObject.getString("order_details_id");
                                model.order_details_sdt = productObject.getString("order_details_sdt");
                                model.order_details_udt = productObject.getString("order_details_udt");
                                model.inv_media_img_path = productObject.getString("inv_media_img_path");
                                // Each row gets orderId, the same key the offline path passes to
                                // getOrderDetailByOrderId.
                                model.order_id = orderId;
                                orderDetailList.add(model);
                                searchLayout.setVisibility(View.VISIBLE);
                            }

                            // Kept for the details offline.
                            dataBaseHelper.addOrderDetail(orderDetailList);
                            counterTV.setText(String.valueOf(productCount));
                            dialog.dismiss();
                            mAdapter = new OrderDistributorDetailRecViewAdapter(this, orderDetailList);
                            productListRV.setAdapter(mAdapter);
                            emptyLayout.setVisibility(View.GONE);
                            recyclerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else
            {
                dialog.dismiss();
                String message = resData.getString("message");
                // "No record" only switches to the empty layout; any other message also opens an
                // error dialog.
                if (message.equals(Constant.NoRecordFound))
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                }
                else
                {
                    Utilss.showErrorDialog(OrderDistributorDetailActivity.this, message);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e)
        {
            // After a parse error the layouts stay as they were, with the shimmer already hidden.
            e.printStackTrace();
        }
    }

    /**
     * Offline fallback that loads the rows saved earlier for orderId and shows the empty layout if
     * there are none. Here the counter uses the list size rather than productCount.
     */
    private void getOrderDealerDetailFromDB()
    {
        ArrayList<OderDealerDetailModel> orderDetails = new ArrayList<>();

        orderDetails = dataBaseHelper.getOrderDetailByOrderId(orderId);
        if (orderDetails.isEmpty())
        {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        }
        else
        {
            orderDetailList = new ArrayList<>();
            orderDetailList.addAll(orderDetails);
            searchLayout.setVisibility(View.VISIBLE);
            counterTV.setText(String.valueOf(orderDetails.size()));
            // The dialog is never shown on this path, so this dismiss has no visible effect.
            dialog.dismiss();
            mAdapter = new OrderDistributorDetailRecViewAdapter(this, orderDetailList);
            productListRV.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }
}
