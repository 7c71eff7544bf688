/*
 * Lets the user pick a distributor and products, then sends a distributor order to the server.
 * When online, onCreate starts two requests through NetworkManager, tagged "1" for distributors
 * and "3" for products, and onSuccess routes each response by its tag to fill the spinner or build
 * the product adapter. The spinner writes the chosen distributor into static fields. The submit
 * button reads those fields and the text of two static TextViews, then sends the order under tag
 * "4". A successful order opens OrderListActivity and closes this screen.
 */
package com.vallavik.stpharma.Activities.Order.OrderDistributor;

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
import com.vallavik.stpharma.Adapter.Order.ProductDistribtorRecViewAdapter;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Model.ProductModel;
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

public class OrderDistributorAddActivity extends AppCompatActivity implements ResponseListner
{

    /**
     * Public static, so the choice can be read outside this instance. An empty id means no
     * distributor is chosen, and the submit handler checks for that first.
     */
    public static String selectedDistributorId = "";
    public static String selectedDistributorTitle = "";

    private ProgressDialog dialog;
    String userId, userToken, orgId, userType;

    TextView emptyTextView;
    LinearLayout recyclerLayout, searchLayout;

    Spinner distributorSpinner;
    ArrayList<DistributorAllModel> distributorList;

    ArrayList<ProductModel> productList;

    private RecyclerView productListRV;
    private LinearLayoutManager llm;
    private ProductDistribtorRecViewAdapter mAdapter;
    SearchView searchView;

    /**
     * Public static views whose text holds the pending product and quantity ids. Submit and
     * addOrderDealerInfo expect each text to end with one extra character, which they drop before
     * wrapping the rest in brackets.
     */
    public static TextView productIdsTV, quantityIdsTV;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_distributor_add);

        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OrderDistributorAddActivity.super.onBackPressed();
                finish();
            }
        });

        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Distributor Order");

        // All three requests share this one dialog. It cannot be cancelled, so it stays up until a
        // response callback dismisses it.
        dialog = new ProgressDialog(OrderDistributorAddActivity.this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");
        // Static values outlive the activity, so they are reset here. Otherwise a distributor
        // chosen on an earlier visit would still pass the submit check.
        selectedDistributorId = "";
        selectedDistributorTitle = "";

        productIdsTV = findViewById(R.id.productIdsTV);
        quantityIdsTV = findViewById(R.id.quantityIdsTV);

        distributorSpinner = findViewById(R.id.distributorSpinner);
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the "Select Distributor" placeholder added first in the tag-"1"
                // handler, so choosing it clears the selection. Every other position is the same
                // index in distributorList, so no offset is needed.
                if(position == 0)
                {
                    ((TextView) distributorSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDistributorId = "";
                    selectedDistributorTitle = "";
                }
                else
                {
                    ((TextView) distributorSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    selectedDistributorId = distributorList.get(position).distributor_id;
                    selectedDistributorTitle = distributorList.get(position).distributor_name;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyTextView = (TextView) findViewById(R.id.emptyTV);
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
                // The adapter exists only once the product list has loaded
                if (mAdapter != null)
                {
                    // Filtering is done by the adapter, so typing before the products load has no
                    // effect.
                    mAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        // Offline, neither list is requested, so the spinner gets no adapter and
        // selectedDistributorId stays empty. Pressing submit then only shows the distributor
        // error.
        if(Utilss.IsInternetAvailable(OrderDistributorAddActivity.this))
        {
            allDistributors();
            getProductList();
        }
        else
        {
            Utilss.showNoInternetDialog(OrderDistributorAddActivity.this);
        }

        Button submitBtn = findViewById(R.id.submitOrder);
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The distributor is checked before products, so with neither chosen only "Select
                // Distributor" appears.
                if(selectedDistributorId.equals(""))
                {
                    Utilss.showErrorToast("Select Distributor");
                }
                else if(!quantityIdsTV.getText().toString().equals(""))
                {
                    String quanIds = quantityIdsTV.getText().toString();
                    // Drops the last character and wraps the rest in brackets, so a text of "3,5,"
                    // would become "[3,5]". Here the result is only logged, because
                    // addOrderDealerInfo reads and reshapes both views again itself.
                    quanIds = quanIds.substring(0, quanIds.length() - 1);
                    quanIds = "[" + quanIds + "]";
                    Log.e("quantityId", quanIds);

                    String prodIds = productIdsTV.getText().toString();
                    prodIds = prodIds.substring(0, prodIds.length() - 1);
                    prodIds = "[" + prodIds + "]";
                    Log.e("productId", prodIds);

                    if(Utilss.IsInternetAvailable(OrderDistributorAddActivity.this))
                    {
                        addOrderDealerInfo();
                    }
                    else
                    {
                        Utilss.showNoInternetDialog(OrderDistributorAddActivity.this);
                    }
                }
                else
                {
                    Utilss.showErrorToast("Select Product");
                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // The static fields are cleared only while they still point at this instance's view. If a
        // newer instance has already stored its own views, those are left alone. Clearing stops
        // the statics from holding views of this destroyed activity.
        if (productIdsTV != null && productIdsTV == findViewById(R.id.productIdsTV))
        {
            productIdsTV = null;
            quantityIdsTV = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the distributor list under tag "1"; onSuccess turns the response into spinner
     * entries.
     */
    private void allDistributors()
    {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);
        new NetworkManager(OrderDistributorAddActivity.this, OrderDistributorAddActivity.this, "1", Constant.HomeUrl, params, userToken);
    }

    private void getProductList()
    {
        // Shares the progress dialog with allDistributors, so whichever of the two responses
        // arrives first dismisses it while the other may still be loading.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "INV_PRODUCT_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", orgId);
        new NetworkManager(OrderDistributorAddActivity.this, OrderDistributorAddActivity.this, "3", Constant.HomeUrl, params, userToken);
    }

    /**
     * Failures are handled the same way for every tag: the dialog closes, an error dialog shows
     * resData, and no list or view state changes.
     */
    @Override
    public void onFailure(String resData, String apitype) {
        dialog.dismiss();
        Utilss.showErrorDialog(OrderDistributorAddActivity.this, resData.toString());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject resData, String apitype)
    {
        // Dismissed first for every tag, so the later dismiss calls in each branch only repeat
        // this.
        dialog.dismiss();
        if(apitype.equals("1"))
        {
            Log.e("DistributorAddRes", resData.toString());
            dialog.dismiss();
            try
            {
                // A rescode of "1" means success; any other value shows the response's "message".
                if ((resData.getString("rescode").equals("1")))
                {
                    try
                    {
                        distributorList = new ArrayList<>();
                        JSONArray array = resData.getJSONArray("data");

                        // This placeholder has no distributor_id. It keeps spinner position 0
                        // lined up with index 0 of distributorList, and onItemSelected treats it
                        // as no selection.
                        DistributorAllModel pl = new DistributorAllModel();
                        pl.distributor_name = "Select Distributor";
                        distributorList.add(pl);

                        for (int i = 0; i < array.length(); i++)
                        {
                            DistributorAllModel model = new DistributorAllModel();

                            JSONObject dObject = (JSONObject) array.get(i);

                            model.distributor_id = dObject.getString("distributor_id");
                            model.distributor_name = dObject.getString("distributor_name");

                            distributorList.add(model);
                        }

                        // ArrayAdapter labels each row with the model's toString().
                        ArrayAdapter<DistributorAllModel> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, distributorList);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        distributorSpinner.setAdapter(spinnerAdapter);

                    } catch (JSONException e)
                    {
                        // A malformed entry drops the whole list and leaves the spinner without an
                        // adapter.
                        e.printStackTrace();
                    }
                }
                else
                {
                    String message = resData.getString("message");
                    Utilss.showErrorDialog(OrderDistributorAddActivity.this, message);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if(apitype.equals("3"))
        {
            Log.e("ProductAddRes", resData.toString());
            try
            {
                if ((resData.getString("rescode").equals("1")))
                {
                    dialog.dismiss();
                    productList = new ArrayList<>();
                    JSONArray array = resData.getJSONArray("data");
                    // Every field is read with getString, so one missing key throws. The catch
                    // below then leaves the list area as it was.
                    for (int i = 0; i < array.length(); i++)
                    {
                        ProductModel model = new ProductModel();
                        JSONObject obj = array.getJSONObject(i);
                        model.inv_prod_id = obj.getString("inv_prod_id");
                        model.inv_prod_sku = obj.getString("inv_prod_sku");
                        model.inv_prod_name = obj.getString("inv_prod_name");
                        model.inv_prod_barcode = obj.getString("inv_prod_barcode");
                        model.inv_prod_ftype = obj.getString("inv_prod_ftype");
                        model.inv_prod_fid = obj.getString("inv_prod_fid");
                        model.inv_stock_move_fname = obj.getString("inv_stock_move_fname");
                        model.inv_prod_cat_id = obj.getString("inv_prod_cat_id");
                        model.inv_prod_cat_name = obj.getString("inv_prod_cat_name");
                        model.inv_prod_uom = obj.getString("inv_prod_uom");
                        model.inv_prod_desc = obj.getString("inv_prod_desc");
                        model.inv_prod_status = obj.getString("inv_prod_status");
                        model.inv_prod_sdt = obj.getString("inv_prod_sdt");
                        model.inv_prod_udt = obj.getString("inv_prod_udt");
                        model.inv_prod_edt = obj.getString("inv_prod_edt");
                        model.inv_media_id = obj.getString("inv_media_id");
                        model.inv_media_name = obj.getString("inv_media_name");
                        model.inv_media_notes = obj.getString("inv_media_notes");
                        model.org_id = obj.getString("org_id");
                        model.member_id = obj.getString("member_id");
                        productList.add(model);
                        // This runs inside the loop, so the search bar appears only when at least
                        // one product comes back. An empty "data" array still creates an empty
                        // adapter and shows the list area.
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                    // Creating the adapter here is what lets the search listener from onCreate
                    // start filtering.
                    mAdapter = new ProductDistribtorRecViewAdapter(this, productList);
                    productListRV.setAdapter(mAdapter);
                    emptyTextView.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    dialog.dismiss();
                    String message = resData.getString("message");
                    // A "no record" message only shows the empty view; any other message also
                    // opens an error dialog.
                    if (message.equals(Constant.NoRecordFound))
                    {
                        emptyTextView.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        Utilss.showErrorDialog(OrderDistributorAddActivity.this, message);
                        emptyTextView.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if(apitype.equals("4"))
        {
            Log.e("OrderAddRes", resData.toString());
            try
            {
                if ((resData.getString("rescode").equals("1")))
                {
                    Utilss.showSuccessToast(resData.getString("message"));
                    // Finishing after opening the order list keeps Back from returning to this
                    // filled-in form.
                    startActivity(new Intent(OrderDistributorAddActivity.this, OrderListActivity.class));
                    finish();
                }
                else
                {
                    dialog.dismiss();
                    String message = resData.getString("message");
                    Utilss.showErrorDialog(OrderDistributorAddActivity.this, message);
                }
            } catch (JSONException e)
            {
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the order under tag "4". It depends on the submit handler having checked the
     * distributor and a non-empty quantity text, since the substrings below expect each view to
     * hold at least one character.
     */
    private void addOrderDealerInfo()
    {
        String quanIds = quantityIdsTV.getText().toString();
        quanIds = quanIds.substring(0, quanIds.length() - 1);
        quanIds = "[" + quanIds + "]";
        Log.e("quantityId", quanIds);

        String prodIds = productIdsTV.getText().toString();
        prodIds = prodIds.substring(0, prodIds.length() - 1);
        prodIds = "[" + prodIds + "]";
        Log.e("productId", prodIds);

        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "PUSH_ORDER_DETAILS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("orgid", orgId);

        // DISTRIBUTOR ORDER
        params.put("distributor_id", selectedDistributorId);
        params.put("prod_ids", prodIds);
        params.put("order_qty", quanIds);

        // USER CURRENT LOCATION
        params.put("user_loc_lat", PrefsManager.read("lat", ""));
        // Both coordinates come from preferences and are sent as empty strings if none were
        // stored.
        params.put("user_loc_lng", PrefsManager.read("lng", ""));
        params.put("dealer_id", "0");
        params.put("user_loc_text", userId);
        params.put("memberid", PrefsManager.read("org_member_id", ""));
        // The response comes back to onSuccess under tag "4", which either leaves this screen or
        // shows the server's message.
        new NetworkManager(OrderDistributorAddActivity.this, OrderDistributorAddActivity.this, "4", Constant.HomeUrl, params, userToken);
    }
}
