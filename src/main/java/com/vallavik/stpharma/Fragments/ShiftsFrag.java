/*
 * Shows which shifts a team member is applied to on each weekday, and opens a detail dialog for a
 * chosen day. onCreateView reads credentials and ids from PrefsManager and from the hosting
 * activity's intent, then sends a VIEW_APPLIED_SHIFT request. The reply to request code "1" is
 * grouped by weekday into comma-joined shift names plus one shift id per day, and these fill the
 * seven day views. Tapping a filled day calls showShiftDetailDialog, which builds the dialog,
 * keeps its views in fields and sends VIEW_SHIFT as request code "2". onSuccess then fills those
 * same fields with the shift header and its breaks, and both requests report back through the
 * ResponseListner callbacks on this fragment.
 */
package com.vallavik.stpharma.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallavik.stpharma.Adapter.BreakListRecylerAdapter;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Model.ShiftDetailsModel;
import com.vallavik.stpharma.Model.ShiftModel;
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

public class ShiftsFrag extends Fragment implements ResponseListner{

    /**
     * Set in onAttach and used for the progress dialog, network checks, error dialogs and the
     * break adapter, so onCreateView relies on attach having already run.
     */
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Request parameters for VIEW_APPLIED_SHIFT: orgId and memberId come from preferences, while
     * teamId comes from the activity intent.
     */
    String orgId,teamId,memberId;
    /**
     * Sent with both requests; userToken goes to NetworkManager alongside the parameter map rather
     * than inside it.
     */
    String userToken,userId;
    /**
     * Comma-joined shift names per weekday, built in onSuccess; an empty string means no shift has
     * been found yet for that day.
     */
    String mondayShifts, tuesdayShifts,wednesdayShifts,
            thursdayShifts,fridayShifts,saturdayShifts,sundayShifts;
    /**
     * One shift id per weekday, opened by that day's click listener; when several shifts fall on
     * the same day, the id of the last one in the server's list is kept.
     */
    String mondayShiftId, tuesdayShiftId,wednesdayShiftId,
            thursdayShiftId,fridayShiftId,saturdayShiftId,sundayShiftId;
    /**
     * Holds every shift parsed from the latest request "1" reply; it is rebuilt on each successful
     * reply.
     */
    ArrayList<ShiftModel> shiftList;
    /**
     * Shift headers from the latest request "2" reply; only the first entry is shown in the
     * dialog.
     */
    ArrayList<ShiftDetailsModel> shiftDetailList;
    /**
     * All breaks from every entry of the request "2" reply, merged into one list for the dialog's
     * recycler.
     */
    ArrayList<ShiftDetailsModel> breakList;

    /**
     * The day and title views belong to the fragment layout, while the remaining views belong to
     * the most recently opened detail dialog and are reassigned each time a dialog opens.
     */
    TextView mondayText, mondayTitle, tuesdayText, tuesdayTitle, wednesdayText, wednesdayTitle,
            thursdayText,thursdayTitle,fridayText,fridayTitle,saturdayText,saturdayTitle,
            sundayText,sundayTitle, shiftTypeText, fromText,nameText,toText,roleText,
            breakNameText,breakDurationText;
    /**
     * Recycler, layout manager and adapter for the break list inside the detail dialog, recreated
     * for every dialog.
     */
    RecyclerView breakRecycler;
    LinearLayoutManager breakLayoutManager;
    BreakListRecylerAdapter breakAdapter;


    public ShiftsFrag() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that onCreateView and the network callbacks have a context even before
        // getActivity is used.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_shifts, container, false);

        // Empty strings are the defaults when a preference was never stored, and they are sent to
        // the server as they are.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");
        // Requires the hosting activity to have been started with an OrgTeamMembersModel under the
        // "OBJ" extra; without it the cast yields null and reading team_id throws.
        teamId = ((OrgTeamMembersModel) getActivity().getIntent().getSerializableExtra("OBJ")).team_id;
        memberId = PrefsManager.read("org_member_id", "");

        // The day strings start empty so that the first name found for a day is stored alone and
        // later names are appended after ", ". They are reset only here, so every request "1"
        // reply handled while this view exists appends to them.
        mondayShifts = "" ;
        tuesdayShifts = "" ;
        wednesdayShifts = "" ;
        thursdayShifts = "" ;
        fridayShifts = "" ;
        saturdayShifts = "" ;
        sundayShifts = "" ;

        // A non-cancelable spinner shown by getAppliedShifts and dismissed by either callback.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Without a connection no request is sent, and the day views keep whatever text the layout
        // gives them.
        if (Utilss.IsInternetAvailable(mContext)) {
            getAppliedShifts();
        }

        mondayText = (TextView)view.findViewById(R.id.mondayTextView);
        mondayTitle = (TextView)view.findViewById(R.id.mondaytitle);
        tuesdayText = (TextView)view.findViewById(R.id.tuesdayTextView);
        tuesdayTitle = (TextView)view.findViewById(R.id.tuesdaytitle);
        wednesdayText = (TextView)view.findViewById(R.id.wednesdayTextView);
        wednesdayTitle = (TextView)view.findViewById(R.id.wednesdaytitle);
        thursdayText = (TextView)view.findViewById(R.id.thursdayTextView);
        thursdayTitle = (TextView)view.findViewById(R.id.thursdaytitle);
        fridayText = (TextView)view.findViewById(R.id.fridayTextView);
        fridayTitle = (TextView)view.findViewById(R.id.fridaytitle);
        saturdayText = (TextView)view.findViewById(R.id.saturdayTextView);
        saturdayTitle = (TextView)view.findViewById(R.id.saturdaytitle);
        sundayText = (TextView)view.findViewById(R.id.sundayTextView);
        sundayTitle = (TextView)view.findViewById(R.id.sundaytile);


         // A day whose text is "No shift" or "null" has nothing to open, so the view is disabled,
         // which stops further clicks, and a toast is shown. Any other text opens the detail
         // dialog for the shift id stored for that day. The next six listeners repeat this pattern
         // for the other weekdays.
         mondayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(mondayText.getText().toString().equals("No shift") || mondayText.getText().toString().equals("null")){
                        mondayText.setEnabled(false);
                        Utilss.showErrorToast("No data to be shown");
                    }
                 else{
                     showShiftDetailDialog(mondayShiftId);
                 }
             }
         });
        // Same check as Monday, using tuesdayShiftId.
        tuesdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tuesdayText.getText().toString().equals("No shift") || tuesdayText.getText().toString().equals("null")){
                    tuesdayText.setEnabled(false);
                    Utilss.showErrorToast("No data to be shown");
                }
                else{
                    showShiftDetailDialog(tuesdayShiftId);
                }
            }
        });
         // Same check as Monday, using wednesdayShiftId.
         wednesdayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(wednesdayText.getText().toString().equals("No shift") || wednesdayText.getText().toString().equals("null")){
                     wednesdayText.setEnabled(false);
                     Utilss.showErrorToast("No data to be shown");
                 }
                 else{
                     showShiftDetailDialog(wednesdayShiftId);
                 }
             }
         });
         // Same check as Monday, using thursdayShiftId.
         thursdayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(thursdayText.getText().toString().equals("No shift") || thursdayText.getText().toString().equals("null")){
                        thursdayText.setEnabled(false);
                        Utilss.showErrorToast("No data to be shown");
                    }
                 else{
                     showShiftDetailDialog(thursdayShiftId);
                 }
             }
         });
         // Same check as Monday, using fridayShiftId.
         fridayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(fridayText.getText().toString().equals("No shift") || fridayText.getText().toString().equals("null")){
                     fridayText.setEnabled(false);
                     Utilss.showErrorToast("No data to be shown");
                 }
                 else{
                     showShiftDetailDialog(fridayShiftId);
                 }
             }
         });
         // Same check as Monday, using saturdayShiftId.
         saturdayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(saturdayText.getText().toString().equals("No shift") || saturdayText.getText().toString().equals("null")){
                     saturdayText.setEnabled(false);
                     Utilss.showErrorToast("No data to be shown");
                 }
                 else{
                     showShiftDetailDialog(saturdayShiftId);
                 }
             }
         });
         // Same check as Monday, using sundayShiftId.
         sundayText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(sundayText.getText().toString().equals("No shift") || sundayText.getText().toString().equals("null")){
                     sundayText.setEnabled(false);
                     Utilss.showErrorToast("No data to be shown");
                 }
                 else{
                     showShiftDetailDialog(sundayShiftId);
                 }
             }
         });

        return view;
    }

    /**
     * Shows the spinner, then asks the server for the shifts applied to this member in this org
     * and team; the reply comes back to onSuccess or onFailure tagged "1".
     */
    private void getAppliedShifts() {
        dialog.show();
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("process", "VIEW_APPLIED_SHIFT");
        nameValuePairs.put("userid", userId);
        nameValuePairs.put("plattype", Constant.plattype);
        nameValuePairs.put("orgid",orgId);
        nameValuePairs.put("team_id",teamId);
        nameValuePairs.put("memberid",memberId);
        // The NetworkManager constructor itself starts the request, and this fragment is passed in
        // as the listener for the reply.
        new NetworkManager(getActivity(), ShiftsFrag.this, "1", Constant.HomeUrl, nameValuePairs, userToken);
    }

    /**
     * Builds and shows the detail dialog before any data arrives, so it first appears with the
     * layout's own text. The dialog's views are stored in fields so that the request "2" branch of
     * onSuccess can fill them later. When dialogs are opened one after another, a reply fills
     * whichever dialog was opened last.
     */
    private void showShiftDetailDialog(String shiftId){
        LayoutInflater inflaterOne = LayoutInflater.from(getActivity());
        View dialogOne = inflaterOne.inflate(R.layout.shift_detail_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogOne);
        final AlertDialog alertDialog = builder.create();

        shiftTypeText = (TextView)dialogOne.findViewById(R.id.shiftTypeTextView);
        fromText = (TextView)dialogOne.findViewById(R.id.fromTextView);
        nameText = (TextView)dialogOne.findViewById(R.id.nameTextView);
        toText = (TextView)dialogOne.findViewById(R.id.toTextView);
        roleText = (TextView)dialogOne.findViewById(R.id.roleTextView);
        breakNameText = (TextView)dialogOne.findViewById(R.id.breakNameTextView);
        breakDurationText = (TextView)dialogOne.findViewById(R.id.breakDurationTextView);

        // A new vertical layout manager is needed for each dialog because each dialog inflates its
        // own RecyclerView.
        breakLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
        breakRecycler=(RecyclerView)dialogOne.findViewById(R.id.breakRecycler);
        breakRecycler.setLayoutManager(breakLayoutManager);

        // The save button only closes the dialog; nothing is sent back to the server.
        Button savebtn = (Button) dialogOne.findViewById(R.id.saveBtn);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        // Offline, the dialog stays open showing only its placeholder text.
        if (Utilss.IsInternetAvailable(mContext)) {
            viewShift(shiftId);
        }
    }

    /**
     * Requests one shift's details and breaks, tagged "2". Unlike getAppliedShifts it does not
     * show the spinner.
     */
    private void viewShift(String shift_id) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("process", "VIEW_SHIFT");
        nameValuePairs.put("userid", userId);
        nameValuePairs.put("plattype", Constant.plattype);
        nameValuePairs.put("shiftid",shift_id);

        // The same HomeUrl endpoint serves both requests, and the "process" value tells the server
        // which operation is meant.
        new NetworkManager(getActivity(), ShiftsFrag.this, "2", Constant.HomeUrl, nameValuePairs, userToken);
    }

    /**
     * Handles failures of either request the same way: the server or network message is shown in
     * an error dialog and the spinner is closed.
     */
    @Override
    public void onFailure(String result, String reqCode) {
        Utilss.showErrorDialog(mContext,result);
        dialog.dismiss();
    }

    // Request code "1" answers getAppliedShifts, "2" answers viewShift.
    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess(JSONObject result, String reqCode) {
        // Logs the whole response at error level under the tag ShiftFrag.
        Log.e("ShiftFrag", result.toString());
        // Closes the spinner before parsing, so it closes even when the parse below throws.
        dialog.dismiss();
        String message;
        try {
            if (reqCode.equals("1")) {
                try {
                    // Any rescode other than "1" sends control to the else branch, which marks all
                    // seven days as "No shift".
                    if (result.getString("rescode").equals("1")) {

                        shiftList = new ArrayList<>();

                        JSONArray data = result.getJSONArray("data");
                        // Each field is read with getString, which throws JSONException for a
                        // missing key. One bad entry therefore skips the rest of this branch to
                        // the catch at its end, leaving the day views unchanged.
                        for (int j = 0; j < data.length(); j++) {
                            ShiftModel shift = new ShiftModel();
                            JSONObject object = data.getJSONObject(j);
                            shift.shift_group_id = object.getString("shift_group_id");
                            shift.shift_org_id = object.getString("shift_org_id");
                            shift.shift_id = object.getString("shift_id");
                            shift.no_of_breaks = object.getString("no_of_breaks");
                            shift.shift_group_mem = object.getString("shift_group_mem");
                            shift.shift_group_team = object.getString("shift_group_team");
                            shift.shift_loc_id = object.getString("shift_loc_id");
                            shift.shift_loc_radius = object.getString("shift_loc_radius");
                            shift.shift_enforce_loc = object.getString("shift_enforce_loc");
                            shift.shift_group_sdt = object.getString("shift_group_sdt");
                            shift.shift_group_udt = object.getString("shift_group_udt");
                            shift.shift_group_status = object.getString("shift_group_status");
                            shift.shift_name = object.getString("shift_name");
                            shift.shift_desc = object.getString("shift_desc");
                            shift.shift_start_time = object.getString("shift_start_time");
                            shift.shift_end_time = object.getString("shift_end_time");
                            shift.shift_sun = object.getString("shift_sun");
                            shift.shift_mon = object.getString("shift_mon");
                            shift.shift_tue = object.getString("shift_tue");
                            shift.shift_wed = object.getString("shift_wed");
                            shift.shift_thu = object.getString("shift_thu");
                            shift.shift_fri = object.getString("shift_fri");
                            shift.shift_sat = object.getString("shift_sat");
                            shift.org_timezone = object.getString("org_timezone");
                            shift.applied_to = object.getString("applied_to");
                            shift.applied_to_name = object.getString("applied_to_name");

                            shiftList.add(shift);
                        }

                        // Groups shifts by weekday, where a day flag equal to "1" means the shift
                        // runs that day. For example, shift A on Monday and Tuesday followed by
                        // shift B on Monday gives mondayShifts "A, B" with mondayShiftId set to
                        // B's id, and tuesdayShifts "A" with A's id.
                        for (int i=0; i<shiftList.size(); i++){
                            if (shiftList.get(i).shift_mon.equals("1")){
                                // org.json gives a JSON null back as the text "null", so names
                                // that are empty or "null" are left out of the day string and also
                                // do not set the day's id.
                                if((!shiftList.get(i).shift_name.equals(""))
                                    && (!shiftList.get(i).shift_name.equals(null))
                                    && (!shiftList.get(i).shift_name.equals("null"))) {
                                    mondayShiftId = shiftList.get(i).shift_id;
                                    if (!mondayShifts.equals("")) {
                                        mondayShifts = mondayShifts + ", " + shiftList.get(i).shift_name;
                                    } else {
                                        mondayShifts = shiftList.get(i).shift_name;
                                    }
                                }
                            }
                            // Same grouping as Monday, driven by the shift_tue flag.
                            if (shiftList.get(i).shift_tue.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                tuesdayShiftId = shiftList.get(i).shift_id;
                                if (!tuesdayShifts.equals("")) {
                                    tuesdayShifts = tuesdayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    tuesdayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                            // Same grouping as Monday, driven by the shift_wed flag.
                            if (shiftList.get(i).shift_wed.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                wednesdayShiftId = shiftList.get(i).shift_id;
                                if (!wednesdayShifts.equals("")) {
                                    wednesdayShifts = wednesdayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    wednesdayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                            // Same grouping as Monday, driven by the shift_thu flag.
                            if (shiftList.get(i).shift_thu.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                thursdayShiftId = shiftList.get(i).shift_id;
                                if (!thursdayShifts.equals("")) {
                                    thursdayShifts = thursdayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    thursdayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                            // Same grouping as Monday, driven by the shift_fri flag.
                            if (shiftList.get(i).shift_fri.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                fridayShiftId = shiftList.get(i).shift_id;
                                if (!fridayShifts.equals("")) {
                                    fridayShifts = fridayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    fridayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                            // Same grouping as Monday, driven by the shift_sat flag.
                            if (shiftList.get(i).shift_sat.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                saturdayShiftId = shiftList.get(i).shift_id;
                                if (!saturdayShifts.equals("")) {
                                    saturdayShifts = saturdayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    saturdayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                            // Same grouping as Monday, driven by the shift_sun flag.
                            if (shiftList.get(i).shift_sun.equals("1")){
                                if((!shiftList.get(i).shift_name.equals(""))
                                        && (!shiftList.get(i).shift_name.equals(null))
                                        && (!shiftList.get(i).shift_name.equals("null"))) {
                                sundayShiftId = shiftList.get(i).shift_id;
                                if (!sundayShifts.equals("")) {
                                    sundayShifts = sundayShifts + ", " + shiftList.get(i).shift_name;
                                } else {
                                    sundayShifts = shiftList.get(i).shift_name;
                                }
                            }
                            }
                        }

                    // A day that has at least one name shows the joined names and recolors its
                    // title with the hex color string. An empty day shows "No shift", the text the
                    // click listener treats as having no data.
                    try{
                        if (!mondayShifts.equals("")){
                            mondayText.setText(mondayShifts);
                            mondayTitle.setTextColor(Color.parseColor("#f44336"));
                        }
                        else{
                            mondayText.setText("No shift");
                        }
                        } catch(NullPointerException ne){

                        mondayText.setText("No shift");
                    }


                    // Same display rule as Monday, applied to Tuesday.
                    try {
                        if (!tuesdayShifts.equals("")) {
                            tuesdayText.setText(tuesdayShifts);
                            tuesdayTitle.setTextColor(Color.parseColor("#f44336"));
                        } else {
                            tuesdayText.setText("No shift");
                        }
                    } catch(NullPointerException ne){
                        tuesdayText.setText("No shift");
                    }

                    // Same display rule as Monday, applied to Wednesday.
                    try {
                        if (!wednesdayShifts.equals("")) {
                            wednesdayText.setText(wednesdayShifts);
                            wednesdayTitle.setTextColor(Color.parseColor("#f44336"));
                        } else {
                            wednesdayText.setText("No shift");
                        }

                    } catch(NullPointerException ne){
                        wednesdayText.setText("No shift");
                    }

                    // Same display rule as Monday, applied to Thursday.
                    try{
                        if (!thursdayShifts.equals("")){
                            thursdayText.setText(thursdayShifts);
                            thursdayTitle.setTextColor(Color.parseColor("#f44336"));
                        }
                        else{
                            thursdayText.setText("No shift");
                        }
                    } catch(NullPointerException ne){

                        thursdayText.setText("No shift");
                    }

                    // Same display rule as Monday, applied to Friday.
                    try{
                        if (!fridayShifts.equals("")){
                            fridayText.setText(fridayShifts);
                            fridayTitle.setTextColor(Color.parseColor("#f44336"));
                        }
                        else{
                            fridayText.setText("No shift");
                        }
                    } catch(NullPointerException ne){

                        fridayText.setText("No shift");
                    }

                    // Same display rule as Monday, applied to Saturday.
                    try{
                        if (!saturdayShifts.equals("")){
                            saturdayText.setText(saturdayShifts);
                            saturdayTitle.setTextColor(Color.parseColor("#f44336"));
                        }
                        else{
                            saturdayText.setText("No shift");
                        }
                    } catch(NullPointerException ne){

                        saturdayText.setText("No shift");
                    }

                    // Same display rule as Monday, applied to Sunday.
                    try {
                        if (!sundayShifts.equals("")) {
                            sundayText.setText(sundayShifts);
                            sundayTitle.setTextColor(Color.parseColor("#f44336"));
                        } else {
                            sundayText.setText("No shift");
                        }
                    } catch(NullPointerException ne){
                        sundayText.setText("No shift");
                    }
                }

                else {
                        // Reached when rescode is not "1". The day strings and ids are left as
                        // they were, but every view reads "No shift", so clicks show the toast
                        // instead of opening a dialog.
                        mondayText.setText("No shift");
                        tuesdayText.setText("No shift");
                        wednesdayText.setText("No shift");
                        thursdayText.setText("No shift");
                        fridayText.setText("No shift");
                        saturdayText.setText("No shift");
                        sundayText.setText("No shift");
                    } }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (reqCode.equals("2")) {
                try {
                    // When rescode is not "1" nothing is written, and the open dialog keeps its
                    // placeholder text.
                    if (result.getString("rescode").equals("1")) {
                        shiftDetailList = new ArrayList<>();
                        breakList = new ArrayList<>();
                        JSONArray arry_data = result.getJSONArray("data");
                        // Each entry's breaks are added to the shared breakList, so with two
                        // entries holding 2 and 3 breaks the dialog lists all 5 breaks.
                        for (int i = 0; i < arry_data.length(); i++) {
                            ShiftDetailsModel shftDetail = new ShiftDetailsModel();
                            JSONObject object = arry_data.getJSONObject(i);
                            shftDetail.shift_id = object.getString("shift_id");
                            shftDetail.shift_org_id = object.getString("shift_org_id");
                            shftDetail.shift_writer_id = object.getString("shift_writer_id");
                            shftDetail.shift_writer_name = object.getString("shift_writer_name");
                            shftDetail.shift_name = object.getString("shift_name");
                            shftDetail.shift_desc = object.getString("shift_desc");
                            shftDetail.shift_start_time = object.getString("shift_start_time");
                            shftDetail.shift_end_time = object.getString("shift_end_time");
                            shftDetail.shift_status = object.getString("shift_status");
                            shftDetail.shift_create_dtm = object.getString("shift_create_dtm");
                            shftDetail.shift_update_dtm = object.getString("shift_update_dtm");

                            // A missing shift_breaks key throws JSONException and skips the rest
                            // of this branch, so the dialog is left unfilled.
                            JSONArray array = object.getJSONArray("shift_breaks");
                            for (int k = 0; k < array.length(); k++) {
                                ShiftDetailsModel brk = new ShiftDetailsModel();
                                JSONObject obj = array.getJSONObject(k);
                                brk.break_id = obj.getString("break_id");
                                brk.break_name = obj.getString("break_name");
                                brk.break_desc = obj.getString("break_desc");
                                brk.is_paid = obj.getString("is_paid");
                                brk.break_start_time = obj.getString("break_start_time");
                                brk.break_end_time = obj.getString("break_end_time");
                                brk.break_duration = obj.getString("break_duration");
                                brk.break_status = obj.getString("break_status");
                                brk.break_sdt = obj.getString("break_sdt");

                                breakList.add(brk);
                            }
                            shiftDetailList.add(shftDetail);
                        }

                        // Header fields come from the first entry only; these are the dialog views
                        // stored by the most recent showShiftDetailDialog call.
                        shiftTypeText.setText(shiftDetailList.get(0).shift_name);
                        fromText.setText(shiftDetailList.get(0).shift_start_time);
                        nameText.setText(shiftDetailList.get(0).shift_writer_name);
                        toText.setText(shiftDetailList.get(0).shift_end_time);
                        // The role row is hidden because this reply carries no role field.
                        roleText.setVisibility(View.GONE);
                        // The adapter receives the merged breakList built above.
                        breakAdapter=new BreakListRecylerAdapter(mContext,breakList);
                        breakRecycler.setAdapter(breakAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else{
                // Any request code other than "1" or "2" is treated as an error reply; its
                // "message" is shown, and a missing message key ends in the outer catch.
                message = result.getString("message");
                Utilss.showErrorDialog(mContext,message);
            }
        } catch (JSONException e) {
            // Catches only the JSONException from reading "message" in the branch above, since
            // both inner branches catch their own.
            e.printStackTrace();
        }
    }
}
