/*
 * Runs the first step of adding a dealer: a form for dealer and point-of-contact details, plus a
 * distributor spinner filled from the server (request tag "1") when online or from the local
 * database when offline. Next checks that both names are non-empty, then either posts the dealer
 * (tag "2") or, when offline, stores it locally under a random UUID. Both success paths set the
 * static dealerId, swap this fragment for DealerLocationAddFrag and recolour DealerAddActivity's
 * step icons. The static fields hold the form views, the chosen distributor and the dealer id for
 * DealerAddActivity and the location step to read.
 */
package com.vallavik.stpharma.Fragments.Dealer.Add;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Dealer.DealerAddActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerInfoAddFrag extends Fragment implements ResponseListner {

    /**
     * Session values read from preferences in onCreateView, each "" when the key is absent.
     * userId, orgId and userToken go with both requests.
     */
    String userId, userToken, userType, orgId;
    /**
     * Built in onCreateView before any request starts, and not cancelable by the user. Each
     * request method shows it, and onSuccess or onFailure dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Set in onAttach. It is cast to Activity for NetworkManager, so the fragment must be attached
     * to an Activity.
     */
    private Context mContext;

    /**
     * Static, so every instance shares one set of fields, which point at the views of the most
     * recently created layout until its activity finishes.
     */
    public static EditText dealerNameET, dealerEmailET, dealerContactET;
    public static EditText dealerFaxET, pocNameET, pocContactET, pocEmailET;
    Button nextButton;
    DataBaseHelper dataBaseHelper;
    /**
     * Backs the spinner, so a spinner position is also an index into this list. Index 0 is always
     * the "Select Distributor" placeholder, which has no distributor_id.
     */
    ArrayList<DistributorAllModel> distributors;
    Spinner distributorSpinner;

    /**
     * "" means no real distributor is chosen. Nothing in the Next checks requires a choice, so ""
     * can be sent or stored as the distributor id.
     */
    public static String selectedDistributorId = "";
    public static String selectedDistributorTitle = "";
    /**
     * dealerId is set on both save paths. sendDealerID and sendDealerName are set only on the
     * offline path.
     */
    public static String sendDealerID, sendDealerName, dealerId = "";

    /**
     * Sends every field exactly as typed, without trimming. The click handler has already made
     * sure only that the two names are non-empty.
     */
    private void addDealerInfo()
    {
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("process", "DEALER_PROC_ADD");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("org_id", orgId);
        params.put("distributor_id", selectedDistributorId);
        params.put("dealer_name", dealerNameET.getText().toString());
        params.put("dealer_email", dealerEmailET.getText().toString());
        params.put("dealer_fax", dealerFaxET.getText().toString());
        params.put("dealer_contact", dealerContactET.getText().toString());
        params.put("deal_poc_name", pocNameET.getText().toString());
        params.put("deal_poc_contact", pocContactET.getText().toString());
        params.put("deal_poc_email", pocEmailET.getText().toString());

        // The tag "2" routes the reply to the add branch of onSuccess, which reads the new
        // dealer_id.
        NetworkManager taskRequest = new NetworkManager((Activity) mContext, this, "2", Constant.HomeUrl, params, userToken);

    }

    /**
     * Asks for the organisation's distributors. The reply comes back tagged "1", and onSuccess
     * builds the spinner list from it, adding its own placeholder first.
     */
    private void allDistributors()
    {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DISTRIBUTOR_PROC_LIST");
        params.put("plattype", Constant.plattype);
        params.put("userid", userId);
        params.put("org_id", orgId);


        NetworkManager taskRequest = new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, params, userToken);

    }

    /**
     * Offline source for the spinner. No "Select Distributor" row is inserted here: the cached
     * list already starts with the placeholder that the list screens store, which the listener
     * treats as position 0. If the table is empty, the spinner gets no adapter and distributors
     * stays null.
     */
    public void allDistributorsFromDB()
    {
        ArrayList<DistributorAllModel> tempDistributor = new ArrayList<>();
        tempDistributor = dataBaseHelper.getAllDistributor();

        if (!tempDistributor.isEmpty())
        {
            distributors = new ArrayList<>();
            distributors.addAll(tempDistributor);

            // ArrayAdapter labels each row with DistributorAllModel.toString().
            ArrayAdapter<DistributorAllModel> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, distributors);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            distributorSpinner.setAdapter(arrayAdapter);
        }


    }


    /**
     * The framework re-creates fragments through this no-argument constructor, so all setup
     * happens in onAttach and onCreateView instead.
     */
    public DealerInfoAddFrag() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_info_add, container, false);

        // Must exist before the load at the end of this method, because allDistributors calls
        // dialog.show().
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        dataBaseHelper = new DataBaseHelper(mContext);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        orgId = PrefsManager.read("orgid", "");

        dealerNameET = (EditText) view.findViewById(R.id.dealerNameET);
        dealerEmailET = (EditText) view.findViewById(R.id.dealerEmailET);
        dealerContactET = (EditText) view.findViewById(R.id.dealerContactET);
        dealerFaxET = (EditText) view.findViewById(R.id.dealerFaxET);

        pocNameET = (EditText) view.findViewById(R.id.pocNameET);
        pocEmailET = (EditText) view.findViewById(R.id.pocEmailET);
        pocContactET = (EditText) view.findViewById(R.id.pocContactET);

        distributorSpinner = (Spinner) view.findViewById(R.id.dealerSpinner);

        // Setting an adapter selects position 0, so this listener also runs when a list is loaded
        // and resets the selection to "".
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position 0 is the "Select Distributor" placeholder
                if (position == 0) {
                    ((TextView)distributorSpinner.getSelectedView()).setHintTextColor(getResources().getColor(R.color.greyColor));
                    selectedDistributorId = "";
                    selectedDistributorTitle = "";
                }
                else
                {
                    ((TextView)distributorSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                    selectedDistributorId = distributors.get(position).distributor_id;
                    selectedDistributorTitle = distributors.get(position).distributor_name;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });



        nextButton = (Button) view.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The dealer name is checked before the POC name, and each failure shows a tooltip
                // on that field. Only an exactly empty string fails, so a name of spaces passes.
                // Email, contact and fax are not checked.
                if (dealerNameET.getText().toString().equals(""))
                {
                    new Tooltip.Builder(dealerNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();

                }
                else if (pocNameET.getText().toString().equals(""))
                {

                    new Tooltip.Builder(pocNameET)
                            .setText("Name is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();

                }
                else if (Utilss.IsInternetAvailable(mContext))
                {
                    addDealerInfo();
                }
                else
                {
                    // offline: store the dealer locally
                    String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    // HH is the hour from 0 to 23, so midnight is written as 00. dateForServer has
                    // the form yyyy-MM-dd HH:mm:ss.
                    String dateForServer = currentDate + " " + currentTime;
                    // A random UUID, so no two dealers kept offline, of this user or any other,
                    // share an id, and none is taken for an id the server gives.
                    dealerId = UUID.randomUUID().toString();
                    // Taken from the static selection the spinner listener keeps, possibly "".
                    String distributorId = selectedDistributorId;
                    String dealerName = dealerNameET.getText().toString();
                    String dealerEmail = dealerEmailET.getText().toString();
                    String dealerFax = dealerFaxET.getText().toString();
                    String dealerContact = dealerContactET.getText().toString();

                    String pocName = pocNameET.getText().toString();
                    String pocContact = pocContactET.getText().toString();
                    String pocEmail = pocEmailET.getText().toString();

                    // Only addDealer's result decides whether to move on. addDealerList below is
                    // written only when addDealer succeeds, and its result is not checked.
                    Boolean saveToDatabase = dataBaseHelper.addDealer(dealerId, distributorId, dealerName, dealerEmail,
                            dealerFax, dealerContact, pocName, pocContact, pocEmail, dateForServer);

                    // The model that goes to addDealerList. Its org_id is read again from the same
                    // preference as orgId.
                    ArrayList<DealerModel> dealerModels = new ArrayList<>();
                    DealerModel dealerModel = new DealerModel();
                    dealerModel.dealer_id = dealerId;
                    dealerModel.distributor_id = distributorId;
                    dealerModel.distributor_name = selectedDistributorTitle;
                    dealerModel.dealer_name = dealerName;
                    dealerModel.dealer_email = dealerEmail;
                    dealerModel.dealer_contact = dealerContact;
                    dealerModel.dealer_fax = dealerFax;
                    dealerModel.org_id = PrefsManager.read("orgid", "");
                    dealerModel.dealer_status = "1";
                    // Unlike dateForServer, date and time are joined without a space, giving the
                    // form yyyy-MM-ddHH:mm:ss.
                    dealerModel.dealer_sdt = currentDate + currentTime;
                    dealerModel.dealer_udt = "";
                    dealerModel.dealer_edt = "";
                    dealerModel.poc_name = pocName;
                    dealerModel.poc_email = pocEmail;
                    dealerModel.poc_contact = pocContact;

                    dealerModels.add(dealerModel);

                    if (saveToDatabase)
                    {
                        dataBaseHelper.addDealerList(dealerModels);
                    }

                    // Set whether or not the save succeeded.
                    sendDealerID = dealerId;
                    sendDealerName = dealerName;

                    if (saveToDatabase)
                    {
                        Utilss.showSuccessToast("Dealer Added");

                        // Replaces this step in the activity's container. The static EditTexts
                        // stay set until onDestroyView sees the activity finishing.
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        DealerLocationAddFrag dealerLocationAddFrag = new DealerLocationAddFrag();
                        fragmentTransaction.replace(R.id.doctor_fragment_place, dealerLocationAddFrag);
                        fragmentTransaction.commit();

                        // Greys the info step and turns the location step orange. This relies on
                        // DealerAddActivity's static views already being set.
                        DealerAddActivity.infoImageView.setImageResource(R.drawable.dealer_grey);
                        DealerAddActivity.infoTextView.setTextColor(Color.parseColor("#93979a"));
                        DealerAddActivity.locationBtn.setImageResource(R.drawable.location_orange);
                        DealerAddActivity.locationIconTextView.setTextColor(Color.parseColor("#f5821f"));

                    }
                    else
                    {
                        Utilss.showErrorDialog(mContext, "Dealer could not be saved");
                    }



                }
            }
        });

        // The distributor source is chosen once, when the view is created.
        if (Utilss.IsInternetAvailable(mContext))
        {
            allDistributors();
        }
        else
        {
            allDistributorsFromDB();
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // DealerAddActivity still reads these after this step is replaced, so they are
        // released only when the activity itself goes.
        if (getActivity() == null || !getActivity().isFinishing()) {
            return;
        }
        dealerNameET = null;
        dealerEmailET = null;
        dealerContactET = null;
        dealerFaxET = null;
        pocNameET = null;
        pocContactET = null;
        pocEmailET = null;
    }

    @Override
    public void onFailure(String message, String type) {

        // A failure on either request ends with the server's message in an error dialog and
        // nothing else changed.
        dialog.dismiss();

        Utilss.showErrorDialog(mContext, message);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject response, String type) {

        // Logs the whole response at error level for both request types.
        Log.e("DealerInfoRes", response.toString());

        dialog.dismiss();

        if (type.equals("1"))
        {

            dialog.dismiss();

            try {

                // rescode "1" means success. Any other code shows the server's "message". A
                // missing key throws into the outer catch, which only prints the stack trace.
                String resCode = response.getString("rescode");

                if (resCode.equals("1")) {

                    try
                    {
                        distributors = new ArrayList<>();

                        JSONArray dataArray = response.getJSONArray("data");

                        // The placeholder makes spinner positions match list indices; the listener
                        // treats position 0 as no choice.
                        DistributorAllModel firstRow = new DistributorAllModel();
                        firstRow.distributor_name = "Select Distributor";
                        distributors.add(firstRow);

                        for (int i = 0; i < dataArray.length(); i++)
                        {
                            DistributorAllModel distributorAllModel = new DistributorAllModel();

                            JSONObject dataObject = (JSONObject) dataArray.get(i);

                            // Both keys are required. A missing one throws into the inner catch
                            // before the adapter is set, so the spinner keeps its earlier adapter.
                            distributorAllModel.distributor_id = dataObject.getString("distributor_id");
                            distributorAllModel.distributor_name = dataObject.getString("distributor_name");


                            distributors.add(distributorAllModel);

                        }

                        ArrayAdapter<DistributorAllModel> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, distributors);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        distributorSpinner.setAdapter(arrayAdapter);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {

                e.printStackTrace();

            }

        } else if (type.equals("2"))
        {
            try {

                String resCode = response.getString("rescode");

                if (resCode.equals("1")) {

                    // The server's own message is shown as a success toast before the reply is
                    // parsed further.
                    String serverMessage = response.getString("message");
                    Utilss.showSuccessToast(serverMessage);

                    // getJSONObject throws when "data" is missing. That skips navigation and lands
                    // in the catch.
                    JSONObject dataObject = response.getJSONObject("data");

                    // The new dealer's id, which the location step sends.
                    dealerId = dataObject.getString("dealer_id");

                    // The same navigation and recolouring as the offline path. Here only dealerId
                    // is updated, not sendDealerID or sendDealerName.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    DealerLocationAddFrag dealerLocationAddFrag = new DealerLocationAddFrag();
                    fragmentTransaction.replace(R.id.doctor_fragment_place, dealerLocationAddFrag);
                    fragmentTransaction.commit();

                    DealerAddActivity.infoImageView.setImageResource(R.drawable.dealer_grey);
                    DealerAddActivity.infoTextView.setTextColor(Color.parseColor("#93979a"));
                    DealerAddActivity.locationBtn.setImageResource(R.drawable.location_orange);
                    DealerAddActivity.locationIconTextView.setTextColor(Color.parseColor("#f5821f"));


                } else
                {

                    dialog.dismiss();

                    // An error reply leaves the form as it is, so the user can edit it and press
                    // Next again.
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {

                dialog.dismiss();
                e.printStackTrace();

            }

        }
    }
}
