/*
 * Lets the user change which distributor an existing order is assigned to. On creation it reads
 * the session values from preferences and the order passed under "OBJ", then requests the
 * distributor list. The response fills a spinner whose first entry is a placeholder and preselects
 * the order's current distributor. Spinner selections write the chosen id and name into static
 * fields, which the submit button checks before sending an update request. Both requests answer
 * through onSuccess or onFailure, told apart by the tag "1" for the list and "4" for the update,
 * and a successful update opens the order list and closes this screen.
 */
package com.vallavik.stpharma.Activities.Order.OrderDistributor;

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

public class OrderDistributorEditActivity extends AppCompatActivity implements ResponseListner {
    Spinner distributorSpinner;
    private ProgressDialog dialog;
    String userId, orgId, userToken, userType;
    ArrayList<DistributorAllModel> distributors;
    /**
     * Static, so they are shared by every instance of this screen; onCreate clears them so an
     * earlier choice does not carry over. An empty id means no distributor is chosen, and submit
     * refuses to send in that case.
     */
    public static String selectedDistributorId = "";
    public static String selectedDistributorTitle = "";
    OderDealerModel dealerModel;
    String initialDistributorId, orderId;
    /**
     * Spinner position of the order's current distributor. Position 0 holds the placeholder, so
     * data item i maps to position i + 1; if no item matches, it stays 0 and the placeholder is
     * shown.
     */
    int selectedDistributorIndex;

    /**
     * Sends UPDATE_ORDER for the order being edited, using the distributor currently held in
     * selectedDistributorId. dealer_id is sent as "0" and foreign_type as "1". The reply arrives
     * in onSuccess with tag "4", which closes the dialog shown here.
     */
    private void addOrderDealerInfo() {
        dialog.show();
        Map<String, String> dealerParams = new HashMap<>();
        dealerParams.put("process", "UPDATE_ORDER");
        dealerParams.put("userid", userId);
        dealerParams.put("plattype", Constant.plattype);
        dealerParams.put("order_id", orderId);
        dealerParams.put("distributor_id", selectedDistributorId);
        dealerParams.put("dealer_id", "0");
        dealerParams.put("foreign_type", "1");
        new NetworkManager(OrderDistributorEditActivity.this, OrderDistributorEditActivity.this, "4", Constant.HomeUrl, dealerParams, userToken);
    }

    /**
     * Asks for the distributors of the user's organization; the reply arrives in onSuccess under
     * tag "1" and fills the spinner.
     */
    private void allDistributors() {
        dialog.show();
        Map<String, String> distributorParam = new HashMap<>();
        distributorParam.put("process", "DISTRIBUTOR_PROC_LIST");
        distributorParam.put("plattype", Constant.plattype);
        distributorParam.put("userid", userId);
        distributorParam.put("org_id", orgId);
        new NetworkManager(OrderDistributorEditActivity.this, OrderDistributorEditActivity.this, "1", Constant.HomeUrl, distributorParam, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_distributor_edit);
        selectedDistributorId = "";
        selectedDistributorTitle = "";
        ImageView imageView1 = (ImageView) findViewById(R.id.arrow);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Distributor Order Edit");
        dialog = new ProgressDialog(OrderDistributorEditActivity.this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        Intent intent = getIntent();
        if (intent != null) {
            dealerModel = (OderDealerModel) intent.getSerializableExtra("OBJ");
            // The order id is needed later for the update request, and the current distributor id
            // for preselecting the spinner once the list arrives.
            orderId = dealerModel.order_id;
            initialDistributorId = dealerModel.distributor_id;
        }

        distributorSpinner = (Spinner) findViewById(R.id.distributorSpinner);
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 is the placeholder, so the selection is cleared and submit will show
                // "Select Distributor".
                if (pos == 0) {
                    ((TextView) distributorSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDistributorId = "";
                    selectedDistributorTitle = "";
                } else {
                    ((TextView) distributorSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    // pos can index the list directly because the adapter was built from this same
                    // list, placeholder included.
                    selectedDistributorId = distributors.get(pos).distributor_id;
                    selectedDistributorTitle = distributors.get(pos).distributor_name;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Without a connection no list is requested, the spinner stays empty, and submit can only
        // report that no distributor is selected.
        if (Utilss.IsInternetAvailable(OrderDistributorEditActivity.this)) {
            allDistributors();
        } else {
            Utilss.showNoInternetDialog(OrderDistributorEditActivity.this);
        }

        Button submitOrder = (Button) findViewById(R.id.submitOrder);
        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDistributorId.equals("")) {
                    Utilss.showErrorToast("Select Distributor");
                } else {
                    if (Utilss.IsInternetAvailable(OrderDistributorEditActivity.this)) {
                        addOrderDealerInfo();
                    } else {
                        Utilss.showNoInternetDialog(OrderDistributorEditActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(String exception, String title) {
        // Shared by both requests, so it closes the dialog whichever one failed.
        dialog.dismiss();
        Utilss.showErrorDialog(OrderDistributorEditActivity.this, exception.toString());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String type) {
        dialog.dismiss();
        if (type.equals("1")) {
            Log.e("DistributorAddRes", response.toString());
            dialog.dismiss();
            try {
                String resCode = response.getString("rescode");
                if (resCode.equals("1")) {
                    JSONArray dataArr;
                    try {
                        // Rebuilt on every reply, so the list holds only the latest distributors
                        // and never piles up entries.
                        distributors = new ArrayList<>();
                        dataArr = response.getJSONArray("data");
                        // Placeholder at index 0 with no id; choosing it clears the selection in
                        // the spinner listener.
                        DistributorAllModel model = new DistributorAllModel();
                        model.distributor_name = "Select Distributor";
                        distributors.add(model);

                        for (int i = 0; i < dataArr.length(); i++) {
                            DistributorAllModel model1 = new DistributorAllModel();
                            JSONObject object = (JSONObject) dataArr.get(i);

                            model1.distributor_id = object.getString("distributor_id");
                            model1.distributor_name = object.getString("distributor_name");
                            distributors.add(model1);
                            // Example: if the third distributor in the data (i = 2) matches the
                            // order's distributor, the index becomes 3, because the placeholder
                            // sits at 0. If several items match, the last one wins.
                            if (model1.distributor_id.equals(initialDistributorId)) {
                                selectedDistributorIndex = i + 1;
                            }
                        }

                        // ArrayAdapter shows each item through its toString(), so what appears on
                        // screen depends on DistributorAllModel's toString().
                        ArrayAdapter<DistributorAllModel> areaAdapter = new ArrayAdapter<DistributorAllModel>(this, android.R.layout.simple_spinner_item, distributors);
                        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        distributorSpinner.setAdapter(areaAdapter);
                        // Preselects the order's current distributor. The spinner's item listener
                        // then sets the static fields, so submitting without changes sends the
                        // existing distributor again.
                        distributorSpinner.setSelection(selectedDistributorIndex);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any rescode other than "1" shows the server's message, and the spinner is
                    // left without a new list.
                    Utilss.showErrorDialog(OrderDistributorEditActivity.this, response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.equals("4")) {
            Log.e("OrderAddRes", response.toString());
            try {
                String resCode = response.getString("rescode");
                // On success the order list is opened and this screen is finished, so pressing
                // back does not return to the edit form.
                if (resCode.equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    Intent mainIntent1 = new Intent(OrderDistributorEditActivity.this, OrderListActivity.class);
                    startActivity(mainIntent1);
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(OrderDistributorEditActivity.this, response.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }
}
