/*
 * A dealer-order screen in which the user picks a distributor, may pick one of that distributor's
 * dealers, and chooses products with quantities before submitting. With a connection, each request
 * is built as a NetworkManager given this activity as listener and a task id from 1 to 4, and
 * onSuccess dispatches each reply by that id. Those replies fill the two spinners and the product
 * list, and distributors and products are also cached in DataBaseHelper. Without a connection, the
 * same views are filled from those cached tables, and a submitted order is queued in the local
 * push-order table. The chosen ids live in static fields, and the product and quantity text is
 * read from two static text views; onCreate resets the fields and onDestroy releases the views.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Adapter.ProductRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DealerDistributorModel;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Model.PushOrderAddModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDealerAddActivity extends AppCompatActivity  implements ResponseListner {

    /**
     * Static, so these values outlive the activity; each visit starts them empty. The empty string
     * means nothing is selected.
     */
    public static String selectedDistributorId="",selectedDistributorTitle="",selectedDealerId="",selectedDealerTitle="";
    /**
     * Hold the product ids and quantities as delimited text. Submit drops the last character and
     * wraps the rest in brackets, and an empty quantity text counts as no product chosen. They are
     * public static so code outside this activity can reach them.
     */
    public static TextView productIdsTV,quantityIdsTV;
    /**
     * Backs the distributor spinner with a placeholder at index 0, so a spinner position is also
     * the index into this list.
     */
    ArrayList<DistributorAllModel>distributorList;
    /**
     * Backs the dealer spinner. It uses the same placeholder-at-index-0 layout, so a spinner
     * position maps straight to an entry here.
     */
    ArrayList<DealerDistributorModel>dealerList;
    /**
     * Filled from the task 3 reply or from the cached product table, and handed to
     * ProductRecViewAdapter.
     */
    ArrayList<ProductModel>productList;
    Spinner distributorSpinner,dealerSpinner;
    /**
     * Read from PrefsManager in onCreate, with "" when a key is unset. userId, orgId and userToken
     * go with every request.
     */
    String userId,userToken,userType,orgId;
    /**
     * Not cancelable, so the user cannot dismiss it; only onSuccess and onFailure close it once a
     * request has started.
     */
    private ProgressDialog dialog;
    /**
     * Local store used as the offline source for distributors, dealers and products, and as the
     * queue for orders placed without a connection.
     */
    DataBaseHelper dataBaseHelper;
    LinearLayout recyclerLayout,searchLayout;
    TextView emptyTextView;
    //recyclerview objects
    private LinearLayoutManager llm;
    /**
     * Assigned only after products arrive from the server or the cache; the search listener
     * filters through it.
     */
    private ProductRecViewAdapter mAdapter;
    private RecyclerView productListRV;
    SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_dealer_add);

        ImageView arrow=(ImageView)findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.toolbarTitle);
        title.setText("Dealer Order");

        dataBaseHelper=new DataBaseHelper(OrderDealerAddActivity.this);
        //dialog
        dialog=new ProgressDialog(OrderDealerAddActivity.this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // These keys must already have been written to PrefsManager; an unset key becomes an empty
        // string in every request.
        userId= PrefsManager.read("UserId","");
        userToken=PrefsManager.read("UserToken","");
        userType=PrefsManager.read("UserType","");
        orgId=PrefsManager.read("orgid","");
        // Clears any selection left in the static fields by an earlier visit, so the submit check
        // starts from no distributor chosen.
        selectedDistributorId=selectedDistributorTitle=selectedDealerId=selectedDealerTitle="";

        productIdsTV=(TextView)findViewById(R.id.productIdsTV);
        quantityIdsTV=(TextView)findViewById(R.id.quantityIdsTV);

        distributorSpinner=(Spinner)findViewById(R.id.distributorSpinner);
        // Position 0 is the placeholder and clears the distributor selection. Any other position
        // indexes distributorList directly, because the list also holds that placeholder at index
        // 0.
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    // The cast holds because android.R.layout.simple_spinner_item lays each row
                    // out as a single TextView.
                    TextView tv1 = (TextView) distributorSpinner.getSelectedView();
                    tv1.setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDistributorId="";
                    selectedDistributorTitle="";

                }
                else
                {
                    TextView tv1 = (TextView) distributorSpinner.getSelectedView();
                    tv1.setTextColor(getResources().getColor(R.color.blackColor));

                    // For example, position 2 reads distributorList.get(2), which is the second
                    // real distributor after the placeholder.
                    selectedDistributorId=distributorList.get(i).distributor_id;
                    selectedDistributorTitle=distributorList.get(i).distributor_name;


                    // Dealers are reloaded on every distributor change, so the dealer spinner only
                    // offers dealers of the current distributor.
                    if (Utilss.IsInternetAvailable(OrderDealerAddActivity.this)){
                        dealerDistributor();
                    }
                    else{
                        dealerDistributorFromDB();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dealerSpinner=(Spinner)findViewById(R.id.dealerSpinner);
        // Mirrors the distributor listener: position 0 clears the dealer selection, and other
        // positions index dealerList, whose entry 0 is its placeholder.
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    TextView tv1 = (TextView) dealerSpinner.getSelectedView();
                    tv1.setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDealerId="";
                    selectedDealerTitle="";

                }
                else
                {
                    TextView tv1 = (TextView) dealerSpinner.getSelectedView();
                    tv1.setTextColor(getResources().getColor(R.color.blackColor));

                    selectedDealerId=dealerList.get(i).dealer_id;
                    selectedDealerTitle=dealerList.get(i).dealer_name;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Until a distributor is picked, the dealer spinner holds only this placeholder, so the
        // only choice is position 0 and the dealer selection stays empty.
        String[] grpArray={"Select Dealer"};
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(OrderDealerAddActivity.this,android.R.layout.simple_spinner_item,grpArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dealerSpinner.setAdapter(adapter);

        recyclerLayout=(LinearLayout)findViewById(R.id.recyclerLayout);
        emptyTextView=(TextView)findViewById(R.id.emptyTV);
        searchLayout=(LinearLayout)findViewById(R.id.searchLayout);

        productListRV=(RecyclerView)findViewById(R.id.productListRV);
        llm = new LinearLayoutManager(OrderDealerAddActivity.this);
        productListRV.setItemAnimator(new DefaultItemAnimator());
        productListRV.setLayoutManager(llm);


        searchView=(SearchView)findViewById(R.id.mSearch);
        // Keeps the search field expanded. The clearFocus call below then ensures the screen does
        // not open with the field focused.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the product list on each keystroke; mAdapter must already be set by a
                // product load before typing starts.
                mAdapter.getFilter().filter(s);
                return false;
            }
        });

        // Chooses the source once at start-up. Online, two requests go out together (tasks 1 and
        // 3) and each shows the same progress dialog.
        if (Utilss.IsInternetAvailable(OrderDealerAddActivity.this)){
            allDistributors();
            getProductList();
        }
        else{
            allDistributorsFromDB();
            getProductListFromDB();
        }
        Button submitOrder=(Button)findViewById(R.id.submitOrder);
        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a distributor and a non-empty quantity text are checked. The dealer may
                // stay unset, and its empty id is then sent or stored as it is.
                if(selectedDistributorId.equals("")) {
                    Utilss.showErrorToast("Select Distributor");
                }
                else if(quantityIdsTV.getText().toString().equals("")){
                    Utilss.showErrorToast("Select Product");
                }
                else {

                    if (Utilss.IsInternetAvailable(OrderDealerAddActivity.this)){
                        addOrderDealerInfo();
                    }
                    else {
                        //Store the order locally until a connection is available
                        String quantityIds = quantityIdsTV.getText().toString();
                        // Drops the last character and brackets the rest; for example, the text
                        // 3,5, becomes [3,5].
                        String quantityId = "[" + quantityIds.substring(0, quantityIds.length() - 1) + "]";
                        Log.e("quantityId", quantityId);

                        String productIds = productIdsTV.getText().toString();
                        String productId = "[" + productIds.substring(0, productIds.length() - 1) + "]";
                        Log.e("productId", productId);

                        // The stored time is the date string followed directly by this time,
                        // with no separator.
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        String time = format.format(new Date());
                        String date = format1.format(new Date());

                        Random random = new Random();
                        int num = 0;
                        // nextInt(601) returns 0 to 600, so num falls in 201 to 801. With num 455
                        // and userId 12, the order id is the string 45512.
                        num = random.nextInt(601) + 201;
                        String orderId = num + userId;


                        ArrayList<PushOrderAddModel> pushOrderAddModels = new ArrayList<>();
                        PushOrderAddModel pushOrderAddModel = new PushOrderAddModel();
                        // Stored in the same field order as the online request, plus the time and
                        // the generated order id.
                        pushOrderAddModel.time = date+time;
                        pushOrderAddModel.distributor_id = selectedDistributorId;
                        pushOrderAddModel.prod_ids = productId;
                        pushOrderAddModel.order_qty = quantityId;
                        // Location comes from values saved earlier in PrefsManager; an empty
                        // string is stored when none was saved.
                        pushOrderAddModel.user_loc_lat = PrefsManager.read("lat", "");
                        pushOrderAddModel.user_loc_lng = PrefsManager.read("lng", "");
                        pushOrderAddModel.dealer_id = selectedDealerId;
                        pushOrderAddModel.order_id = orderId;
                        pushOrderAddModels.add(pushOrderAddModel);

                        // The order is only queued in the local table here; nothing in this
                        // activity sends it later.
                        dataBaseHelper.addPushOrder(pushOrderAddModels);

                        Utilss.showNoInternetDialog(OrderDealerAddActivity.this);
                    }

                }
            }
        });


    }

    /**
     * Online submit. It builds the same bracketed product and quantity strings as the offline path
     * and sends them under task 4; onSuccess opens the order list when rescode is 1.
     */
    private void addOrderDealerInfo() {

        Random random=new Random();
        int num=0;
        num=random.nextInt(601)+201;
        String orderId=num+userId;

        String quantityIds = quantityIdsTV.getText().toString();
        // The same trim-and-bracket step as the offline branch, so both paths produce one payload
        // format.
        String quantityId = "[" + quantityIds.substring(0, quantityIds.length() - 1) + "]";
        Log.e("quantityId", quantityId);

        String productIds = productIdsTV.getText().toString();
        String productId = "[" + productIds.substring(0, productIds.length() - 1) + "]";
        Log.e("productId", productId);

        // Shown before the request is built and closed by onSuccess or onFailure.
        dialog.show();

        //Adding values
        Map<String, String> params = new HashMap<String, String>();
        // The process value picks the server operation, and every request here posts to the same
        // Constant.HomeUrl.
        params.put("process", "PUSH_ORDER_DETAILS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("orgid", orgId);
        params.put("distributor_id", selectedDistributorId);
        params.put("prod_ids", productId);
        params.put("order_qty", quantityId);
        params.put("user_loc_lat", PrefsManager.read("lat", ""));
        params.put("user_loc_lng", PrefsManager.read("lng", ""));
        params.put("dealer_id", selectedDealerId);
        params.put("user_loc_text", userId);
        params.put("memberid", PrefsManager.read("org_member_id", ""));

        // The reply is handled in onSuccess under task id 4, or in onFailure.
        NetworkManager networkManager5 = new NetworkManager(OrderDealerAddActivity.this, OrderDealerAddActivity.this,
                "4", Constant.HomeUrl, params, userToken);
    }

    /**
     * Requests the distributor list as task 1. onSuccess rebuilds the spinner from it and stores
     * it for offline use.
     */
    private void allDistributors() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);

        NetworkManager networkManager5 = new NetworkManager(OrderDealerAddActivity.this, OrderDealerAddActivity.this,
                "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Requests the dealers of selectedDistributorId as task 2, so it must run after that id is set
     * by the distributor listener.
     */
    private void dealerDistributor() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LIST_DEALER_BY_DISTRIBUTOR_ID");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);
        params.put("distributor_id", selectedDistributorId);

        NetworkManager networkManager5 = new NetworkManager(OrderDealerAddActivity.this, OrderDealerAddActivity.this,
                "2", Constant.HomeUrl, params, userToken);
    }

    /**
     * Requests the product list as task 3. onSuccess fills the RecyclerView and stores the
     * products for offline use.
     */
    private void getProductList() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "INV_PRODUCT_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", orgId);

        NetworkManager networkManager5 = new NetworkManager(OrderDealerAddActivity.this, OrderDealerAddActivity.this,
                "3", Constant.HomeUrl, params, userToken);
    }

    /**
     * Offline source for the distributor spinner. The adapter is replaced only when the table has
     * rows. No placeholder row is added here: the list was stored with its placeholder at
     * position 0.
     */
    public void allDistributorsFromDB() {
        ArrayList<DistributorAllModel> distributorAllModels=new ArrayList<>();
        distributorAllModels=dataBaseHelper.getAllDistributor();

        if(!distributorAllModels.isEmpty()){
            distributorList=new ArrayList<>();
            distributorList.addAll(distributorAllModels);

            // Each spinner row's text comes from the model's toString, as with any ArrayAdapter
            // over objects.
            ArrayAdapter<DistributorAllModel> adapter=new ArrayAdapter<DistributorAllModel>(OrderDealerAddActivity.this,
                    android.R.layout.simple_spinner_item,distributorList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            distributorSpinner.setAdapter(adapter);
        }
    }

    /**
     * Offline counterpart of task 2. It converts each cached DealerModel into a
     * DealerDistributorModel behind a placeholder built here, because this activity stores no
     * dealer list itself.
     */
    public void dealerDistributorFromDB() {
        ArrayList<DealerModel> dealerAllModels=new ArrayList<>();
        dealerAllModels=dataBaseHelper.getDealerListByDistributorId(selectedDistributorId);

        // When no dealers are stored for this distributor, the dealer list and selection are
        // reset to the placeholder.
        if(!dealerAllModels.isEmpty()){
            dealerList=new ArrayList<>();
            DealerDistributorModel placeholder=new DealerDistributorModel();
            placeholder.dealer_name="Select Dealer";
            dealerList.add(placeholder);
            // Copies only the id and the name, the two fields the dealer listener reads back.
            for(int i=0;i<dealerAllModels.size();i++){
                DealerDistributorModel dealerDistributorModel=new DealerDistributorModel();

                dealerDistributorModel.dealer_id=dealerAllModels.get(i).dealer_id;
                dealerDistributorModel.dealer_name=dealerAllModels.get(i).dealer_name;
                dealerList.add(dealerDistributorModel);
            }

            ArrayAdapter<DealerDistributorModel> adapter1=new ArrayAdapter<DealerDistributorModel>(OrderDealerAddActivity.this,
                    android.R.layout.simple_spinner_item,dealerList);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dealerSpinner.setAdapter(adapter1);
        }
        else {
            clearDealerList();
        }
    }

    /**
     * Resets the dealer spinner to the placeholder alone and clears the dealer selection, so no
     * dealer of an earlier distributor stays selected.
     */
    private void clearDealerList() {
        dealerList=new ArrayList<>();
        DealerDistributorModel placeholder=new DealerDistributorModel();
        placeholder.dealer_name="Select Dealer";
        dealerList.add(placeholder);
        ArrayAdapter<DealerDistributorModel> adapter1=new ArrayAdapter<DealerDistributorModel>(OrderDealerAddActivity.this,
                android.R.layout.simple_spinner_item,dealerList);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dealerSpinner.setAdapter(adapter1);
        selectedDealerId="";
        selectedDealerTitle="";
    }

    /**
     * Offline counterpart of task 3. Cached products replace the list only when the table has
     * rows; on an empty table the views keep their current state.
     */
    public void getProductListFromDB() {
        ArrayList<ProductModel> productModels=new ArrayList<>();
        productModels=dataBaseHelper.getAllProductList();

        if(!productModels.isEmpty()) {

            productList=new ArrayList<>();
            productList.addAll(productModels);

            mAdapter = new ProductRecViewAdapter(OrderDealerAddActivity.this, productList);
            // Setting the adapter
            productListRV.setAdapter(mAdapter);
            emptyTextView.setVisibility(View.GONE);

            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context check releases the static views only while they still belong to this instance,
     * so a newer instance that already set its own views keeps them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productIdsTV != null && productIdsTV.getContext() == this) {
            productIdsTV = null;
            quantityIdsTV = null;
        }
    }

    /**
     * Closes the progress dialog and shows only the status code in the error dialog; the res text
     * is not displayed.
     */
    @Override
    public void onFailure(String statuscode, String res) {
        dialog.dismiss();
        Utilss.showErrorDialog(OrderDealerAddActivity.this, statuscode.toString());

    }

    /**
     * Dispatches on the task id given when the request was built: 1 distributors, 2 dealers, 3
     * products, 4 order submit. In each case, rescode 1 means success, and any other value comes
     * with a message.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String taskId) {
        dialog.dismiss();
        if (taskId.equals("1")) {
            Log.e("DistributorAddRes", response.toString());
            dialog.dismiss();

                try {
                    String resCode = response.getString("rescode");
                    if (resCode.equals("1")) {
                        distributorList = new ArrayList<>();
                        JSONArray resArray = response.getJSONArray("data");

                        // The placeholder has no distributor_id, which is why the listener treats
                        // position 0 as no selection.
                        DistributorAllModel distributorAllModel1 = new DistributorAllModel();

                        distributorAllModel1.distributor_name = "Select Distributor";
                        distributorList.add(distributorAllModel1);

                        for (int i = 0; i < resArray.length(); i++) {
                            DistributorAllModel distributorAllModel = new DistributorAllModel();
                            JSONObject jsonObject = (JSONObject) resArray.get(i);

                            // getString throws JSONException if a field is missing; the catch
                            // below then leaves the spinner as it was.
                            distributorAllModel.distributor_id = jsonObject.getString("distributor_id");
                            distributorAllModel.distributor_name = jsonObject.getString("distributor_name");

                            distributorList.add(distributorAllModel);
                        }
                        ArrayAdapter<DistributorAllModel> adapter = new ArrayAdapter<DistributorAllModel>(OrderDealerAddActivity.this,
                                android.R.layout.simple_spinner_item, distributorList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        distributorSpinner.setAdapter(adapter);
                        // kept, with its placeholder, for an order placed with no connection
                        dataBaseHelper.addAllDistributorLookup(distributorList);
                    } else {
                        String resMessage = response.getString("message");
                        Utilss.showErrorDialog(OrderDealerAddActivity.this, resMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        } else if (taskId.equals("2")) {
            Log.e("DealerAddRes", response.toString());
            dialog.dismiss();

                try {
                    String resCode = response.getString("rescode");
                    if (resCode.equals("1")) {
                        // Built fresh on each reply, so the dealers of a previously chosen
                        // distributor are dropped.
                        dealerList = new ArrayList<>();
                        JSONArray dataArray = response.getJSONArray("data");

                        DealerDistributorModel dealerDistributorModel=new DealerDistributorModel();
                        dealerDistributorModel.dealer_name="Select Dealer";
                        dealerList.add(dealerDistributorModel);

                        // Each data entry carries its own Dealers array, and all of them are
                        // flattened after one placeholder. For example, two entries with 2 and 3
                        // dealers give 6 rows.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataArray.get(i);
                            JSONArray dealerArray = jsonObject.getJSONArray("Dealers");

                            for (int j = 0; j < dealerArray.length(); j++) {
                                DealerDistributorModel dealerModel = new DealerDistributorModel();
                                JSONObject jsonObject1 = (JSONObject) dealerArray.get(j);

                                dealerModel.dealer_id = jsonObject1.getString("dealer_id");
                                dealerModel.dealer_name = jsonObject1.getString("dealer_name");

                                dealerList.add(dealerModel);
                            }
                        }


                        ArrayAdapter<DealerDistributorModel> adapter1 = new ArrayAdapter<DealerDistributorModel>(OrderDealerAddActivity.this, android.R.layout.simple_spinner_item, dealerList);
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dealerSpinner.setAdapter(adapter1);
                    } else {
                        // Cleared before the message is shown, so the spinner never keeps dealers
                        // of another distributor when this one has none.
                        clearDealerList();
                        String resMessage = response.getString("message");

                        // The server's no-record message is replaced by a dealer-specific text;
                        // any other message is shown unchanged.
                        if(resMessage.equals(Constant.NoRecordFound)){
                            Utilss.showErrorDialog(OrderDealerAddActivity.this, "No Dealer Found");
                        }
                        else {
                            Utilss.showErrorDialog(OrderDealerAddActivity.this, resMessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


        } else if (taskId.equals("3")) {
            Log.e("ProductAddRes", response.toString());
            try{
                String resCode=response.getString("rescode");
                if(resCode.equals("1")){
                    dialog.dismiss();
                    // Replaces the whole list, so a reload never appends duplicates to earlier
                    // results.
                    productList=new ArrayList<>();
                    JSONArray resArray=response.getJSONArray("data");

                    for(int i=0;i<resArray.length();i++){
                        ProductModel productModel=new ProductModel();
                        JSONObject jsonObject=resArray.getJSONObject(i);

                        productModel.inv_prod_id=jsonObject.getString("inv_prod_id");
                        productModel.inv_prod_sku=jsonObject.getString("inv_prod_sku");
                        productModel.inv_prod_name=jsonObject.getString("inv_prod_name");
                        productModel.inv_prod_barcode=jsonObject.getString("inv_prod_barcode");
                        productModel.inv_prod_ftype=jsonObject.getString("inv_prod_ftype");
                        productModel.inv_prod_fid=jsonObject.getString("inv_prod_fid");
                        productModel.inv_stock_move_fname=jsonObject.getString("inv_stock_move_fname");
                        productModel.inv_prod_cat_id=jsonObject.getString("inv_prod_cat_id");
                        productModel.inv_prod_cat_name=jsonObject.getString("inv_prod_cat_name");
                        productModel.inv_prod_uom=jsonObject.getString("inv_prod_uom");
                        productModel.inv_prod_desc=jsonObject.getString("inv_prod_desc");
                        productModel.inv_prod_status=jsonObject.getString("inv_prod_status");
                        productModel.inv_prod_sdt=jsonObject.getString("inv_prod_sdt");
                        productModel.inv_prod_udt=jsonObject.getString("inv_prod_udt");
                        productModel.inv_prod_edt=jsonObject.getString("inv_prod_edt");
                        productModel.inv_media_id=jsonObject.getString("inv_media_id");
                        productModel.inv_media_name=jsonObject.getString("inv_media_name");
                        productModel.inv_media_notes=jsonObject.getString("inv_media_notes");
                        productModel.org_id=jsonObject.getString("org_id");
                        productModel.member_id=jsonObject.getString("member_id");

                        productList.add(productModel);

                        // Sits inside the loop, so the search bar becomes visible only when at
                        // least one product was parsed.
                        searchLayout.setVisibility(View.VISIBLE);
                    }

                    // A new adapter per reply, so any filter typed earlier no longer applies to
                    // the list shown.
                    mAdapter = new ProductRecViewAdapter(OrderDealerAddActivity.this, productList);
                    // Setting the adapter
                    productListRV.setAdapter(mAdapter);
                    emptyTextView.setVisibility(View.GONE);

                    recyclerLayout.setVisibility(View.VISIBLE);
                    // kept for an order placed with no connection
                    dataBaseHelper.addProductList(productList);
                }
                else {
                    dialog.dismiss();
                    String resMessage=response.getString("message");

                    // An empty result shows the empty text without an error dialog; any other
                    // failure shows both.
                    if(resMessage.equals(Constant.NoRecordFound)){
                        emptyTextView.setVisibility(View.VISIBLE);

                        recyclerLayout.setVisibility(View.GONE);
                    }
                    else {
                        Utilss.showErrorDialog(OrderDealerAddActivity.this, resMessage);
                        emptyTextView.setVisibility(View.VISIBLE);

                        recyclerLayout.setVisibility(View.GONE);
                    }
                }
            }catch(JSONException e){
                e.printStackTrace();
            }

        } else if (taskId.equals("4")) {
            Log.e("OrderAddRes", response.toString());
            try{
                String resCode=response.getString("rescode");
                // On success the order list opens and this screen finishes, so Back does not
                // return to the filled form.
                if(resCode.equals("1")){
                    String resMessage=response.getString("message");
                    Utilss.showSuccessToast(resMessage);

                    Intent intent=new Intent(OrderDealerAddActivity.this, OrderListActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    // On failure the form stays as it is, so the user can submit again without
                    // re-entering choices.
                    dialog.dismiss();
                    String resMessage=response.getString("message");
                    Utilss.showErrorDialog(OrderDealerAddActivity.this,resMessage);
                }
            }
            catch (JSONException e){
                dialog.dismiss();
                e.printStackTrace();
            }

        }

    }
}
