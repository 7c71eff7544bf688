/*
 * Collects a distributor's name, email, contact, fax and contact-person details, requires the
 * distributor name and contact-person name, and posts everything to the server as a single add
 * request. The input views and session values are set up in onCreateView, so addDealerInfo depends
 * on that having run. When the server returns rescode "1", the returned id is stored in the static
 * distributorId. The fragment then replaces itself with DistributorLocationAddFrag and recolours
 * the step indicators on DistributorAddActivity. Transport failures and other codes show an error
 * dialog.
 */
package com.vallavik.stpharma.Fragments.Distributor.Add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.vallavik.stpharma.Activities.Distributor.DistributorAddActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Distributor screen frag
 */
public class DistributorInfoAddFrag extends Fragment implements ResponseListner {

    /**
     * Set in onAttach and used for the dialog, the database helper and the network check; it is
     * cast to Activity for NetworkManager, so the host must be an Activity.
     */
    private Context mContext;
    private ProgressDialog dialog;
    String userType, userId, orgId, userToken;
    /**
     * Static, so the id from the last successful add outlives this fragment once it is replaced;
     * it starts empty and is overwritten on each successful add.
     */
    public static String distributorId = "";
    Button nextButton;
    /**
     * Static fields reassigned on every onCreateView call, so they always point at the views of
     * the most recently built layout.
     */
    public static EditText dealerNameET, dealerEmailET, dealerContactET, dealerFaxET, pocNameET, pocEmailET, pocContactET;
    DataBaseHelper dataBaseHelper;
    public DistributorInfoAddFrag() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_distributor_info_add, container, false);

        // Not cancelable, so the user cannot dismiss it while a request is in flight; it is
        // dismissed only in the response callbacks.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Read once per view creation; a missing key yields an empty string, which is then sent to
        // the server unchanged.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        dataBaseHelper = new DataBaseHelper(mContext);

        dealerNameET = (EditText) rootView.findViewById(R.id.dealerNameET);
        dealerEmailET = (EditText) rootView.findViewById(R.id.dealerEmailET);
        dealerContactET = (EditText) rootView.findViewById(R.id.dealerContactET);
        dealerFaxET = (EditText) rootView.findViewById(R.id.dealerFaxET);
        pocNameET = (EditText) rootView.findViewById(R.id.pocNameET);
        pocEmailET = (EditText) rootView.findViewById(R.id.pocEmailET);
        pocContactET = (EditText) rootView.findViewById(R.id.pocContactET);
        nextButton = (Button) rootView.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two name fields are checked, and only for exact emptiness, so a name
                // made of spaces passes; the emails, phones and fax may be empty and are sent as
                // empty strings.
                if (dealerNameET.getText().toString().equals("")) {
                    Tooltip.Builder builder = new Tooltip.Builder(dealerNameET);
                    builder.setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else if (pocNameET.getText().toString().equals("")) {
                    // The tooltip anchors to the contact-person field but shows the same text as
                    // the distributor-name check.
                    Tooltip.Builder builder = new Tooltip.Builder(pocNameET);
                    builder.setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {
                    // When this check returns false, no request is made and the progress dialog is
                    // never shown.
                    if (Utilss.IsInternetAvailable(mContext)){
                        addDealerInfo();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Add Distributor api function
     */
    private void addDealerInfo(){
        // Shown before the request is built; onFailure and onSuccess both dismiss it, whatever the
        // outcome.
        dialog.show();

        Map<String, String> params = new HashMap<>();
        // The fixed process code selects the add operation at the shared HomeUrl endpoint; the
        // other keys are the server's field names.
        params.put("process", "DISTRIBUTOR_PROC_ADD");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("org_id", orgId);
        params.put("distributor_name", dealerNameET.getText().toString());
        params.put("distributor_email", dealerEmailET.getText().toString());
        params.put("distributor_fax", dealerFaxET.getText().toString());
        params.put("distributor_contact", dealerContactET.getText().toString());
        params.put("dist_poc_name", pocNameET.getText().toString());
        params.put("dist_poc_contact", pocContactET.getText().toString());
        params.put("dist_poc_email", pocEmailET.getText().toString());

        // The tag "2" is what onSuccess matches to handle this reply; a success with any other tag
        // only dismisses the dialog.
        new NetworkManager((Activity) mContext, this, "2", Constant.HomeUrl, params, userToken);
    }


    @Override
    public void onFailure(String result, String requestTag) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, result);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String requestTag) {
        // The full response is logged at error level on every success callback, before the tag is
        // checked.
        Log.e("DealerInfoRes", response.toString());
        dialog.dismiss();

        // API Response
        if (requestTag.equals("2")) {
            try {
                String code = response.getString("rescode");
                // rescode is compared as the string "1"; any other value takes the error branch
                // and shows the server's message.
                if (code.equals("1")) {
                    String message = response.getString("message");
                    Utilss.showSuccessToast(message);
                    JSONObject object = response.getJSONObject("data");
                    // If data or distributor_id is missing, the JSONException is only logged. The
                    // success toast has already appeared, but the screen does not advance and
                    // distributorId keeps its old value.
                    distributorId = object.getString("distributor_id");
                    // Calling Location Add Frag
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Swaps the location step into the activity's doctor_fragment_place container;
                    // commit schedules the change rather than running it immediately.
                    fragmentTransaction.replace(R.id.doctor_fragment_place, new DistributorLocationAddFrag());
                    fragmentTransaction.commit();

                    // Greys out the info step and turns the location step orange, marking that the
                    // wizard has moved on.
                    DistributorAddActivity.infoImageView.setImageResource(R.drawable.dealer_grey);
                    DistributorAddActivity.infoTextView.setTextColor(Color.parseColor("#93979a"));

                    DistributorAddActivity.locationBtn.setImageResource(R.drawable.location_orange);
                    DistributorAddActivity.locationIconTextView.setTextColor(Color.parseColor("#f5821f"));

                } else {
                    dialog.dismiss();
                    String message = response.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException e) {
                // A missing rescode or message ends up here as well; only a stack trace is printed
                // and the user sees nothing.
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

}
