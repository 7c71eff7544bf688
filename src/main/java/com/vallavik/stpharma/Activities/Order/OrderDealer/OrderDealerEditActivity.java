/*
 * Lets the user change the distributor and dealer assigned to an existing order, which arrives as
 * an OderDealerModel in the "OBJ" intent extra. Three requests share one onSuccess, which
 * dispatches on the tag given to each NetworkManager: "1" loads distributors, "2" loads the
 * dealers of the chosen distributor, and "4" submits UPDATE_ORDER. Loading distributors preselects
 * the order's current distributor. That selection fires the spinner listener, which requests
 * dealers, and that list in turn preselects the order's current dealer. The chosen ids live in
 * static fields seeded from the order and overwritten by the spinner listeners, and a successful
 * update opens OrderListActivity and closes this screen.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Model.DealerDistributorModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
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

public class OrderDealerEditActivity extends AppCompatActivity implements ResponseListner {
    private ProgressDialog dialog;
    String userId,userToken,userType,orgId;
    /**
     * Static, so these values belong to the class and outlive this instance; onCreate reseeds them
     * from the incoming order.
     */
    public static String selectedDistributorId="",  selectedDistributorTitle="";
    public static String selectedDealerId="",  selectedDealerTitle="";
    Spinner distributorSpinner,dealerSpinner;
    ArrayList<DistributorAllModel> distributors;
    ArrayList<DealerDistributorModel> dealers;

    /**
     * The initial ids are only used to find the spinner positions that match the order's current
     * assignment.
     */
    String orderId,initialDistributorId,initialDealerId,orderStatus;
    OderDealerModel order;
    /**
     * Spinner positions to preselect; distributorIndex keeps its default 0 (the placeholder) when
     * no distributor id matches.
     */
    int distributorIndex,dealerIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dealer_edit);


        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText("Dealer Edit");

        dialog = new ProgressDialog(OrderDealerEditActivity.this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");


        Intent myIntent = getIntent();
        if (myIntent != null) {
            order = (OderDealerModel)myIntent.getSerializableExtra("OBJ");
            orderId=order.order_id;
            orderStatus=order.order_status;
            initialDealerId=order.dealer_id;
            initialDistributorId=order.distributor_id;

            // Seeded from the order so the current assignment is already in place; the spinner
            // listeners overwrite these on every selection.
            selectedDealerId=order.dealer_id;
            selectedDealerTitle=order.dealer_name;
            selectedDistributorId=order.distributor_id;
            selectedDistributorTitle=order.distributor_name;
        }

        distributorSpinner = (Spinner)findViewById(R.id.distributorSpinner);
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Distributor" placeholder, so it clears the selection
                // instead of reading a model.
                if(position == 0) {
                    ((TextView) distributorSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDistributorId = "";
                    selectedDistributorTitle = "";
                } else {
                    ((TextView) distributorSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    // List index equals spinner position because distributors holds the
                    // placeholder at 0 followed by the server entries.
                    selectedDistributorId = distributors.get(position).distributor_id;
                    selectedDistributorTitle = distributors.get(position).distributor_name;
                    // Any real distributor selection, including the programmatic one made after
                    // loading, reloads the dealer list for it.
                    if(Utilss.IsInternetAvailable(OrderDealerEditActivity.this)) {
                        dealerDistributor();
                    } else {
                        Utilss.showNoInternetDialog(OrderDealerEditActivity.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        dealerSpinner = (Spinner)findViewById(R.id.dealerSpinner);
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Dealer" placeholder, which clears the dealer choice.
                if(position == 0) {
                    ((TextView) dealerSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDealerId = "";
                    selectedDealerTitle = "";
                } else {
                    ((TextView) dealerSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    // dealers is laid out like the spinner, with the placeholder at 0 and the
                    // flattened server dealers after it.
                    selectedDealerId = dealers.get(position).dealer_id;
                    selectedDealerTitle = dealers.get(position).dealer_name;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Until a distributor is chosen, the dealer spinner holds only the placeholder, so
        // position 0 is the only possible selection.
        String[] catagoryAll2 = new String[]{"Select Dealer"};
        ArrayAdapter<String> categoryListAdapter2 = new ArrayAdapter<String>(OrderDealerEditActivity.this, android.R.layout.simple_spinner_item, catagoryAll2);
        categoryListAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dealerSpinner.setAdapter(categoryListAdapter2);


        //Call Distributor List API
        if(Utilss.IsInternetAvailable(OrderDealerEditActivity.this)) {
            allDistributors();
        } else {
            Utilss.showNoInternetDialog(OrderDealerEditActivity.this);
        }


        Button submitOrder=(Button)findViewById(R.id.submitOrder);
        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a distributor is required; an empty dealer id is sent as is.
                if (selectedDistributorId.equals("")) {
                    Utilss.showErrorToast("Select Distributor");
                }
                else{
                    if(Utilss.IsInternetAvailable(OrderDealerEditActivity.this)) {
                        addOrderDealerInfo();
                    } else {
                        Utilss.showNoInternetDialog(OrderDealerEditActivity.this);
                    }
                }
            }
        });

    }

    /**
     * Sends the current static selections with the order id; the reply is handled under tag "4".
     */
    private void addOrderDealerInfo() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "UPDATE_ORDER");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("distributor_id", selectedDistributorId);
        params.put("dealer_id", selectedDealerId);
        params.put("order_id",orderId);
        params.put("foreign_type", "2");
        NetworkManager networkManager = new NetworkManager(OrderDealerEditActivity.this, OrderDealerEditActivity.this ,"4", Constant.HomeUrl,params, userToken);
    }

    /**
     * Requests distributors for the stored organisation; the reply is handled under tag "1".
     */
    private void allDistributors() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);
        NetworkManager networkManager = new NetworkManager(OrderDealerEditActivity.this, OrderDealerEditActivity.this ,"1", Constant.HomeUrl,params, userToken);
    }

    /**
     * Requests the dealers of selectedDistributorId; the reply is handled under tag "2".
     */
    private void dealerDistributor() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LIST_DEALER_BY_DISTRIBUTOR_ID");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);
        params.put("distributor_id", selectedDistributorId);
        NetworkManager networkManager = new NetworkManager(OrderDealerEditActivity.this, OrderDealerEditActivity.this ,"2", Constant.HomeUrl,params, userToken);
    }


    @Override
    public void onFailure(String response,String type) {
        dialog.dismiss();
        Utilss.showErrorDialog(OrderDealerEditActivity.this,response.toString());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response,String type) {
        // Dismissed first so every branch, including unknown tags, clears the progress dialog.
        dialog.dismiss();

        //Distributor API
        if (type.equals("1")) {
            Log.e("DistributorAddRes", response.toString());
            dialog.dismiss();
            try {
                if (response.getString("rescode").equals("1")) {
                    try {

                        distributors = new ArrayList<>();
                        JSONArray distributorListArray = response.getJSONArray("data");
                        // Placeholder entry at position 0, matching the listeners' position == 0
                        // checks.
                        DistributorAllModel no = new DistributorAllModel();
                        no.distributor_name = "Select Distributor";
                        distributors.add(no);

                        for (int i = 0; i < distributorListArray.length(); i++) {
                            DistributorAllModel model = new DistributorAllModel();
                            JSONObject d = (JSONObject) distributorListArray.get(i);
                            model.distributor_id = d.getString("distributor_id");
                            model.distributor_name = d.getString("distributor_name");
                            distributors.add(model);
                            if (model.distributor_id.equals(initialDistributorId)) {
                                // Offset by one for the placeholder; e.g. a match at JSON index 2
                                // becomes spinner position 3.
                                distributorIndex = i + 1;
                            }

                        }

                        // ArrayAdapter labels each row with the model's toString().
                        ArrayAdapter<DistributorAllModel> categoryListAdapter = new ArrayAdapter<DistributorAllModel>(OrderDealerEditActivity.this, android.R.layout.simple_spinner_item, distributors);
                        categoryListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        distributorSpinner.setAdapter(categoryListAdapter);
                        // Selecting a real distributor here fires onItemSelected, which starts the
                        // dealer request for it.
                        distributorSpinner.setSelection(distributorIndex);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(OrderDealerEditActivity.this, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Dealer API
        else if(type.equals("2")){
            Log.e("DealerAddRes", response.toString());
            dialog.dismiss();
            try {
                if (response.getString("rescode").equals("1")) {
                    try {
                        dealers = new ArrayList<>();
                        // Reset on each load so a previous distributor's match does not carry
                        // over; it stays 0 if the order's dealer is absent.
                        dealerIndex = 0;
                        JSONArray dealoerListComplete = response.getJSONArray("data");
                        DealerDistributorModel model0 = new DealerDistributorModel();
                        model0.dealer_name = "Select Dealer";
                        dealers.add(model0);
                        for (int i = 0; i < dealoerListComplete.length(); i++) {
                            // The reply is grouped: each data entry holds its own "Dealers" array,
                            // and all groups are flattened into one list.
                            JSONArray dealerList=((JSONObject)dealoerListComplete.get(i)).getJSONArray("Dealers");
                            for (int j = 0; j < dealerList.length(); j++) {
                                DealerDistributorModel model = new DealerDistributorModel();
                                JSONObject d = (JSONObject) dealerList.get(j);
                                model.dealer_id = d.getString("dealer_id");
                                model.dealer_name = d.getString("dealer_name");
                                dealers.add(model);
                                if (model.dealer_id.equals(initialDealerId)) {
                                    // spinner position of the dealer just added
                                    dealerIndex = dealers.size() - 1;
                                }
                            }
                        }

                        ArrayAdapter<DealerDistributorModel> categoryListAdapter = new ArrayAdapter<DealerDistributorModel>(OrderDealerEditActivity.this, android.R.layout.simple_spinner_item, dealers);
                        categoryListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dealerSpinner.setAdapter(categoryListAdapter);
                        // Selecting the matched dealer sets the static dealer fields through the
                        // listener.
                        dealerSpinner.setSelection(dealerIndex);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed or empty dealer reply clears the dealer choice and resets the
                    // spinner to the placeholder alone.
                    selectedDealerId = "";
                    selectedDealerTitle = "";
                    dealerSpinner.setAdapter(new ArrayAdapter<String>(OrderDealerEditActivity.this, android.R.layout.simple_spinner_item, new String[]{"Select Dealer"}));
                    String msg = response.getString("message");
                    // A "no record" reply gets a plain "No Dealer Found" dialog; other messages
                    // are shown as sent.
                    if (msg.equals(Constant.NoRecordFound)) {
                        Utilss.showErrorDialog(OrderDealerEditActivity.this, "No Dealer Found");
                    } else {
                        Utilss.showErrorDialog(OrderDealerEditActivity.this, msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(type.equals("4")){
            Log.e("OrderUpdateRes", response.toString());
            try {
                // On success this screen is replaced by a fresh OrderListActivity; on failure the
                // user stays here to retry.
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    Intent intent = new Intent(OrderDealerEditActivity.this, OrderListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    dialog.dismiss();
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(OrderDealerEditActivity.this, msg);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }

    }
}
