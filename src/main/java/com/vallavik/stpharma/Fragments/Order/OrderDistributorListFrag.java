package com.vallavik.stpharma.Fragments.Order;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderDistributor.OrderDistributorAddActivity;
import com.vallavik.stpharma.Adapter.Order.OrderDistributorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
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

/**
 * Lists orders whose foreign_type is "1". They come from the server when a connection is available
 * and from the local database otherwise. Swipe-to-refresh reloads from the server, and results
 * arrive through the ResponseListner callbacks.
 */
public class OrderDistributorListFrag extends Fragment implements SwipeRefreshLayout.OnRefreshListener,ResponseListner{
    private Context mContext;
    String userId,orgId,userToken,userType;
    private ProgressDialog dialog;
    public SwipeRefreshLayout swipe_Refresh;
    private RecyclerView orderDistributorRV;
    private OrderDistributorRecViewAdapter mAdapter;
    ArrayList<OderDealerModel>orderList;
    private LinearLayoutManager llm;
    LinearLayout recyclerLayout,emptyLayout,searchLayout;
    SearchView searchView;
    TextView counterTextView;
    DataBaseHelper dataBaseHelper;
    int distributorOrderCount=0;
    public OrderDistributorListFrag(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is later cast to Activity for NetworkManager, so this fragment has to be
        // attached to an Activity.
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_distributor_list, container, false);
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        // Not cancelable, so the spinner stays up until onSuccess or onFailure dismisses it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");
        dataBaseHelper=new DataBaseHelper(mContext);
        swipe_Refresh= (SwipeRefreshLayout) view.findViewById(R.id.swipe_Refresh);
        swipe_Refresh.setColorSchemeResources(R.color.colorPrimaryDark);
        // The fragment itself handles the swipe gesture through onRefresh.
        swipe_Refresh.setOnRefreshListener(this);
        counterTextView=(TextView)view.findViewById(R.id.counterTV);
        recyclerLayout=(LinearLayout)view.findViewById(R.id.recyclerLayout);
        emptyLayout=(LinearLayout)view.findViewById(R.id.emptyLayout);
        searchLayout=(LinearLayout)view.findViewById(R.id.searchLayout);
        orderDistributorRV=(RecyclerView)view.findViewById(R.id.orderDistributorRV);
        llm = new LinearLayoutManager(mContext);
        orderDistributorRV.setItemAnimator(new DefaultItemAnimator());
        orderDistributorRV.setLayoutManager(llm);
        searchView=(SearchView)view.findViewById(R.id.mSearch);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after at least one distributor order has loaded, so text
                // typed before then filters nothing.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // The first load picks its source from connectivity at view creation. Later reloads go
        // through onRefresh, which only uses the server.
        if(Utilss.IsInternetAvailable(mContext)){
            getOrderDistributorList();
        }else{
            getOrderDistributorListFromDB();
        }

        ImageView addBtn=(ImageView)view.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,OrderDistributorAddActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
    /**
     * Sends LIST_ORDERS_MOB with request tag "1". The response holds every order type, and
     * onSuccess keeps only the distributor ones. orgid is read from preferences again instead of
     * from the orgId field.
     */
    private void getOrderDistributorList() {
        dialog.show();
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("process", "LIST_ORDERS_MOB");
        req.put("userid", userId);
        req.put("plattype", Constant.plattype);
        req.put("whichapp", Constant.whichapp);
        req.put("orgid", PrefsManager.read("orgid", ""));
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, req,userToken);
    }
    /**
     * An empty orders table shows the empty layout. Otherwise each stored row is copied into a new
     * model before filtering.
     */
    private void getOrderDistributorListFromDB() {
        ArrayList<OderDealerModel>OrderDealerList=new ArrayList<>();
        OrderDealerList=dataBaseHelper.getAllOrderList();

        if(OrderDealerList.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        }else{
            orderList = new ArrayList<>();
            for(int i=0;i<OrderDealerList.size();i++)
            {
                OderDealerModel order=new OderDealerModel();
                order.foreign_type = OrderDealerList.get(i).foreign_type;
                order.order_sdt = OrderDealerList.get(i).order_sdt;
                order.order_status = OrderDealerList.get(i).order_status;
                order.order_id = OrderDealerList.get(i).order_id;
                order.distributor_id = OrderDealerList.get(i).distributor_id;
                order.distributor_name = OrderDealerList.get(i).distributor_name;
                order.dealer_id = OrderDealerList.get(i).dealer_id;
                order.dealer_name = OrderDealerList.get(i).dealer_name;
                // only distributor orders (foreign_type "1") are listed here
                if(OrderDealerList.get(i).foreign_type.equals("1"))
                {
                    // distributorOrderCount is a running total that is reset only in onRefresh, so
                    // a load adds to whatever that field already holds.
                    distributorOrderCount++;
                    orderList.add(order);
                    searchLayout.setVisibility(View.VISIBLE);
                    counterTextView.setText(String.valueOf(distributorOrderCount));
                    dialog.dismiss();
                    // The adapter is rebuilt for every matching row over the same growing list, so
                    // after the loop it shows all matches. With 4 rows of which 2 are distributor
                    // orders and a count starting at 0, the counter reads 2 and the list shows 2
                    // items.
                    mAdapter = new OrderDistributorRecViewAdapter(mContext, orderList);
                    orderDistributorRV.setAdapter(mAdapter);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.VISIBLE);

                }

            }
            if(orderList.isEmpty()){
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
            }

        }

    }
    @Override
    public void onRefresh() {
        if(Utilss.IsInternetAvailable(mContext)){
            // The counter is zeroed before the request because onSuccess counts up from the
            // current value. Without the reset, a refresh over 2 orders would show 4.
            distributorOrderCount=0;
            getOrderDistributorList();
        }else{
            // Offline, a refresh shows a dialog and keeps the current list. It does not fall back
            // to the database.
            Utilss.showNoInternetDialog(mContext);
        }
    }

    @Override
    public void onSuccess(JSONObject jResponse, String fromWhere) {
        Log.e("OrderDistributorListRes",jResponse.toString());
        dialog.dismiss();
        swipe_Refresh.setRefreshing(false);
        try {
            // rescode "1" carries a "data" array. getString throws JSONException when a key is
            // missing, and the catch below ends the loop, so orders parsed before the bad item
            // stay on screen.
            if(jResponse.getString("rescode").equals("1")){
                orderList=new ArrayList<>();
                // Every order, of either kind, is kept for both order lists offline.
                ArrayList<OderDealerModel> allOrders=new ArrayList<>();
                JSONArray jsonArray=jResponse.getJSONArray("data");
                for(int i=0;i<jsonArray.length();i++)
                {
                    OderDealerModel order=new OderDealerModel();
                    JSONObject object=jsonArray.getJSONObject(i);
                    order.foreign_type = object.getString("foreign_type");
                    order.order_sdt = object.getString("order_sdt");
                    order.order_status = object.getString("order_status");
                    order.order_id = object.getString("order_id");
                    order.distributor_id = object.getString("distributor_id");
                    order.distributor_name = object.getString("distributor_name");
                    order.dealer_id = object.getString("dealer_id");
                    order.dealer_name = object.getString("dealer_name");
                    allOrders.add(order);
                    if(object.getString("foreign_type").equals("1"))
                    {
                        distributorOrderCount++;
                        orderList.add(order);
                        searchLayout.setVisibility(View.VISIBLE);
                        counterTextView.setText(String.valueOf(distributorOrderCount));
                        dialog.dismiss();
                        mAdapter = new OrderDistributorRecViewAdapter(mContext, orderList);
                        orderDistributorRV.setAdapter(mAdapter);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.VISIBLE);
                    }

                }
                if(orderList.isEmpty()){
                    counterTextView.setText(String.valueOf(distributorOrderCount));
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                }
                dataBaseHelper.addOrderList(allOrders);
            }else {
                dialog.dismiss();
                String errMsg = jResponse.getString("message");
                // The NoRecordFound message only switches to the empty layout. Any other message
                // is also shown in an error dialog.
                if (!errMsg.equals(Constant.NoRecordFound))
                    Utilss.showErrorDialog(mContext,errMsg);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMessage, String fromWhere) {
        Utilss.showErrorDialog(mContext,errorMessage);
        dialog.dismiss();
        swipe_Refresh.setRefreshing(false);
    }
}
