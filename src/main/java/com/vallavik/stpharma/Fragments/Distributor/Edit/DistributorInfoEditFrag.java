/*
 * Lets the user edit one distributor's name, contact, fax and point-of-contact details and save
 * them to the server. On view creation it reads the stored user id, token and type, binds the
 * fields and asks for the whole distributor list. Both requests report back through onSuccess or
 * onFailure, told apart by key: "11" for the list and "2" for the save. The list reply fills the
 * fields from the row whose id matches the distributor handed to the host activity, and it records
 * that id. The next button checks both names and then sends the update; a successful update opens
 * the distributor list and closes the host.
 */
package com.vallavik.stpharma.Fragments.Distributor.Edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vallavik.stpharma.Activities.Distributor.DistributorListActivity;
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorInfoEditFrag extends Fragment implements ResponseListner {

    private Context mContext;

    /**
     * Each onCreateView rebinds these static fields to the newest inflated layout, so the last
     * created view is the one that outside readers and the save request see.
     */
    public static EditText dealerNameET, dealerEmailET,
            dealerContactET, dealerFaxET,
            pocNameET, pocEmailET, pocContactET;

    Button nextButton;
    private ProgressDialog dialog;
    /**
     * Read from preferences once per onCreateView; a missing key yields "", which is sent
     * unchanged with every request.
     */
    String userId, userToken, userType;

    /**
     * Stays null until a list response with the handed-on distributor's row arrives; until then
     * addDealerInfo asks for the list again instead of saving.
     */
    String distributorId;

    public DistributorInfoEditFrag() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the shared views only when the host closes (its location tab reads them after this
        // step is replaced) and while they still belong to this instance's view tree.
        if (((Activity) mContext).isFinishing() && dealerNameET != null && nextButton != null && dealerNameET.getRootView() == nextButton.getRootView()) {
            dealerNameET = dealerEmailET = dealerContactET = dealerFaxET = null;
            pocNameET = pocEmailET = pocContactET = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributor_info_edit, container, false);

        // The dialog cannot be cancelled, so it blocks input until a reply arrives; onSuccess and
        // onFailure both dismiss it on every path.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId" , "");
        userToken = PrefsManager.read("UserToken" , "");
        userType = PrefsManager.read("UserType" , "");

        dealerNameET = view.findViewById(R.id.dealerNameET);
        dealerEmailET = view.findViewById(R.id.dealerEmailET);
        dealerContactET = view.findViewById(R.id.dealerContactET);
        dealerFaxET = view.findViewById(R.id.dealerFaxET);

        pocNameET = view.findViewById(R.id.pocNameET);
        pocEmailET = view.findViewById(R.id.pocEmailET);
        pocContactET = view.findViewById(R.id.pocContactET);

        nextButton = view.findViewById(R.id.nextBtn);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the dealer name and the contact person's name are required. The dealer
                // check runs first, so when both are empty only its tooltip shows. The text is not
                // trimmed, so a single space passes.
                if (dealerNameET.getText().toString().equals("")) {

                    Tooltip tooltip = new Tooltip.Builder(dealerNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if(pocNameET.getText().toString().equals("")){

                    Tooltip tooltip = new Tooltip.Builder(pocNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {

                    // When offline, nothing is sent and the progress dialog is never shown.
                    if (Utilss.IsInternetAvailable(mContext)) {

                        addDealerInfo();
                    } else {

                        Utilss.showNoInternetDialog(mContext);
                    }
                }
            }
        });

        // This list request is the only thing that fills the form and sets distributorId; offline,
        // the form stays empty until a later save tap retries it.
        if (Utilss.IsInternetAvailable(mContext)) {

            getDealerList();
        } else {

            Utilss.showNoInternetDialog(mContext);
        }

        return view;
    }

    /**
     * Field values are read when the request is built. Without an id it fetches the list instead,
     * and that reply overwrites whatever was typed; the user must tap again to save.
     */
    private void addDealerInfo() {

        if (distributorId == null) {
            getDealerList();
            return;
        }

        dialog.show();

        Map<String, String> Params = new HashMap<>();
        Params.put("process", "DISTRIBUTOR_PROC_UPDATE");
        Params.put("userid", userId);
        Params.put("plattype", Constant.plattype);
        Params.put("org_id", PrefsManager.read("orgid" , ""));

        Params.put("distributor_id", distributorId);
        Params.put("distributor_name", dealerNameET.getText().toString());
        Params.put("distributor_email", dealerEmailET.getText().toString());
        Params.put("distributor_fax", dealerFaxET.getText().toString());
        Params.put("distributor_contact", dealerContactET.getText().toString());

        Params.put("dist_poc_name", pocNameET.getText().toString());
        Params.put("dist_poc_contact", pocContactET.getText().toString());
        Params.put("dist_poc_email", pocEmailET.getText().toString());

        // Building the manager starts the request; key "2" tags the reply as the save result.
        NetworkManager manager = new NetworkManager(
                (Activity) mContext, DistributorInfoEditFrag.this, "2",
                Constant.HomeUrl, Params, userToken);
    }

    private void getDealerList() {

        dialog.show();

        Map<String, String> Params = new HashMap<>();
        Params.put("process", "DISTRIBUTOR_PROC_LIST");
        Params.put("userid", userId);
        Params.put("plattype", Constant.plattype);
        // Only the list request carries whichapp; the update does not send it.
        Params.put("whichapp", Constant.whichapp);
        Params.put("org_id", PrefsManager.read("orgid" , ""));

        // Key "11" routes the reply to the form-filling branch of onSuccess.
        NetworkManager manager = new NetworkManager(
                (Activity) mContext, DistributorInfoEditFrag.this, "11",
                Constant.HomeUrl, Params, userToken);
    }

    /**
     * The key is ignored, so a failed list load and a failed save look the same to the user;
     * distributorId keeps its value.
     */
    @Override
    public void onFailure(String error, String key) {

        dialog.dismiss();

        Utilss.showErrorDialog(mContext, error);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String key) {

        // Each reply is logged in full, whatever its key.
        Log.e("DealerInfoRes", response.toString()) ;

        dialog.dismiss();

        try {

            // A reply with any other key is only logged and closes the dialog.
            if (key.equals("11")) {

                String resCode = response.getString("rescode");
                // When rescode is not "1", the fields and the id stay as they were, and no message
                // is shown.
                if (resCode.equals("1")) {

                    JSONArray dataArray = response.getJSONArray("data");
                    // Only the row of the distributor the list handed on under "OBJ" fills the
                    // fields, and its id is the one later saved.
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        // The host's "OBJ" extra is read and cast for each row, so it must be a
                        // DistributorModel. For example, with rows whose ids are 3, 7 and 9 and an
                        // extra with id 7, only the second row fills the form. If no row matches,
                        // the id stays null and the form keeps its text.
                        if (!jsonObject.getString("distributor_id").equals(((DistributorModel) ((Activity) mContext).getIntent().getSerializableExtra("OBJ")).distributor_id)) continue;

                        // The id is stored before any text is set, so a row missing a later key
                        // still provides an id for the save.
                        distributorId = jsonObject.getString("distributor_id");

                        dealerNameET.setText(jsonObject.getString("distributor_name"));
                        dealerEmailET.setText(jsonObject.getString("distributor_email"));
                        dealerContactET.setText(jsonObject.getString("distributor_contact"));
                        dealerFaxET.setText(jsonObject.getString("distributor_fax"));

                        // The list reply names these keys poc_name, poc_email and poc_contact,
                        // while the update sends them as dist_poc_name, dist_poc_email and
                        // dist_poc_contact.
                        pocNameET.setText(jsonObject.getString("poc_name"));
                        pocEmailET.setText(jsonObject.getString("poc_email"));
                        pocContactET.setText(jsonObject.getString("poc_contact"));
                    }
                }
            } else if (key.equals("2")) {

                try {

                    String resCode = response.getString("rescode");

                    if (resCode.equals("1")) {

                        String message = response.getString("message");
                        Utilss.showSuccessToast(message);

                        // The host is finished after the list is started, so pressing back does
                        // not return to this form.
                        startActivity(new Intent(mContext, DistributorListActivity.class));
                        ((Activity) mContext).finish();
                    } else {

                        // The server's message is shown as is; the fields and the id are kept, so
                        // the user can fix the form and try again.
                        dialog.dismiss();
                        String errorMessage = response.getString("message");
                        Utilss.showErrorDialog(mContext, errorMessage);
                    }
                } catch (JSONException e) {

                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
