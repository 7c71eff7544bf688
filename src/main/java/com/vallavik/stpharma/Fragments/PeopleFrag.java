/*
 * Shows one team's members in a list, loaded from the server when a connection is available and
 * from the local database otherwise, and lets the user open a dialog listing every organisation
 * member. onCreateView reads the team id from the host activity's intent and the user's token, id
 * and org id from preferences, builds the views and one progress dialog, and then starts the first
 * load. Server replies come back through onSuccess or onFailure, which branch on the request code
 * to fill either the team list or the dialog's list. Each handled reply dismisses the progress
 * dialog, so the views and that dialog must exist before any request is sent.
 */
package com.vallavik.stpharma.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Adapter.AllPeopleRecViewAdapter;
import com.vallavik.stpharma.Adapter.HierarchyRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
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
 * Team-member screen for the team its screen was opened with ("OBJ"). Online it asks the server
 * (request code "2"); offline it reads the local database. Request code "4" fills the add-member
 * dialog with all organisation members.
 */
public class PeopleFrag extends Fragment implements ResponseListner {
    /**
     * Set in onAttach, which runs before onCreateView, and used to build every view, dialog and
     * the database helper.
     */
    private Context mContext;
    private Activity activity;
    /**
     * Read from preferences in onCreateView and sent with each server request.
     */
    String userToken, userId,orgId;
    DataBaseHelper dataBaseHelper;
    LinearLayout recyclerLayout, emptyLayout, noMemberLayout, memberRecyclerLayout;
    /**
     * The team_id of the OrgTeamMembersModel passed to the activity as "OBJ"; it selects the team
     * for both the server and database loads.
     */
    String parentTeamId;
    /**
     * Replaced by a new list on each successful load rather than appended to.
     */
    ArrayList<HierarchyModel> teamMembers;
    /**
     * The count that is written into teamNameView after a load.
     */
    int memberCount=0;
    TextView teamNameView, teamDescView;
    private RecyclerView peoplelist;
    private LinearLayoutManager llm;
    private HierarchyRecViewAdapter mAdapter;
    /**
     * One progress dialog shared by the team-member load and the all-people load.
     */
    private ProgressDialog dialog;

    /**
     * These belong to the add-member dialog: allPeopleRecyclerView is assigned only inside
     * addMemberDialog, and the code "4" handler sets its adapter, so that reply depends on the
     * dialog having been opened first.
     */
    RecyclerView allPeopleRecyclerView;
    LinearLayoutManager allPeopleLayoutManager;
    AllPeopleRecViewAdapter allPeopleAdapter;
    ArrayList<AllPeopleModel> allPeopleModels;

    public PeopleFrag() {
        // Required empty public constructor
    }
    /**
     * Builds and shows the dialog before sending the request, so its RecyclerView already exists
     * when the reply arrives; Save and Cancel both only close the dialog.
     */
    private void addMemberDialog() {
        LayoutInflater li = LayoutInflater.from(mContext);
        View dialogView = li.inflate(R.layout.member_add_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        allPeopleRecyclerView = (RecyclerView)dialogView.findViewById(R.id.allPeopleList);
        allPeopleLayoutManager = new LinearLayoutManager(mContext);
        allPeopleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        allPeopleRecyclerView.setLayoutManager(allPeopleLayoutManager);

        Button saveBtn = (Button) dialogView.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // This changes the shared progress dialog's message as well as showing it.
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("Loading All People");
        dialog.show();
        // All People List from server
        Map<String, String> alParams = new HashMap<>();
        // This request sends the org id under "org_id", while the team-member request uses
        // "orgid".
        alParams.put("process", "LIST_ALL_ORG_MEMBERS");
        alParams.put("userid", userId);
        alParams.put("org_id", orgId);
        alParams.put("plattype", Constant.plattype);
        alParams.put("whichapp", Constant.whichapp);
        // The instance is not kept; the reply reaches this fragment's onSuccess or onFailure
        // tagged "4".
        NetworkManager alNetworkManager = new NetworkManager(getActivity(), this, "4", Constant.HomeUrl, alParams, userToken);

    }
    /**
     * Called only when the connectivity check in onCreateView passes; the reply is handled under
     * request code "2".
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPeopleList() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "VIEW_TEAM_MEMBERS");
        params.put("userid", userId);
        params.put("orgid", orgId);
        params.put("teamid", parentTeamId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        NetworkManager networkManager = new NetworkManager(getActivity(), this, "2", Constant.HomeUrl, params, userToken);
    }
    /**
     * Offline path. The progress dialog is dismissed here even though this path never shows it. An
     * empty result shows emptyLayout; otherwise the rows are copied into a new list, given a new
     * adapter, and their count is shown, so 3 stored rows display "3".
     */
    public void getPeopleListDB(String teamId) {
        dialog.dismiss();
        ArrayList<HierarchyModel> memberBys = dataBaseHelper.getTeamPeoplListByTeamId(teamId);
        // Offline an empty team uses emptyLayout, whereas the online empty case uses
        // noMemberLayout.
        if (memberBys.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            teamMembers=new ArrayList<>();
            teamMembers.addAll(memberBys);
            dialog.dismiss();
            mAdapter = new HierarchyRecViewAdapter(mContext, teamMembers);
            peoplelist.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
            memberCount=teamMembers.size();
            teamNameView.setText(String.valueOf(memberCount));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_people, container, false);
        // If the activity was started without the "OBJ" extra, getSerializableExtra returns null
        // and reading team_id throws NullPointerException; an extra of another type fails the
        // cast.
        parentTeamId = ((OrgTeamMembersModel) getActivity().getIntent().getSerializableExtra("OBJ")).team_id;
        dataBaseHelper = new DataBaseHelper(mContext);
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");

        teamNameView = (TextView)view.findViewById(R.id.teamName);
        teamDescView = (TextView)view.findViewById(R.id.teamDesc);
        // The description view stays hidden; teamNameView is reused to show the member count
        // rather than a name.
        teamDescView.setVisibility(View.GONE);

        recyclerLayout = (LinearLayout) view.findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        noMemberLayout = (LinearLayout) view.findViewById(R.id.noMemberlayout);
        memberRecyclerLayout = (LinearLayout) view.findViewById(R.id.memberRecyclerLayout);

        // Not cancelable, so the user cannot dismiss it while a request is in flight; only the
        // reply handlers close it.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        peoplelist = (RecyclerView) view.findViewById(R.id.peoplelist);
        llm = new LinearLayoutManager(mContext);
        peoplelist.setItemAnimator(new DefaultItemAnimator());
        peoplelist.setLayoutManager(llm);
        // The add button opens the organisation's people, each with its own add button.
        view.findViewById(R.id.addMemberBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemberDialog();
            }
        });

        // Chooses the load path once, when the view is created; the list is not reloaded if
        // connectivity changes later.
        if (Utilss.IsInternetAvailable(mContext)) {
            getPeopleList();
        } else {
            getPeopleListDB(parentTeamId);
        }
        return view;
    }

    @Override
    public void onFailure(String error, String requestCode) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, error);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String requestCode) {
        // Logs every response body at error level, whichever request it answers.
        Log.e("PeopleListRes", jsonObject.toString());
        try {
            if (requestCode.equals("2")) {
                // A rescode of "1" means success; any other value shows the server's "message"
                // text.
                String viewTeamMemsResCode = jsonObject.getString("rescode");
                if (viewTeamMemsResCode.equals("1")) {
                    teamMembers = new ArrayList<>();
                    memberCount = 0;
                    JSONArray teamMembsInfo = jsonObject.getJSONArray("data");
                    // JSONArray.isNull(0) is true when the array is empty or its first element is
                    // JSON null, so "data": [] or [null] shows the no-member layout instead of an
                    // empty list.
                    if(!teamMembsInfo.isNull(0)) {
                        for (int i = 0; i < teamMembsInfo.length(); i++) {
                            // Incremented once per element, so after the loop memberCount equals
                            // the array length, for example 5 for five entries.
                            memberCount++;
                            HierarchyModel teamData = new HierarchyModel();
                            JSONObject memberObj = teamMembsInfo.getJSONObject(i);
                            // getString throws JSONException when a key is missing; the catch
                            // below then shows the error and the partly built list is never shown.
                            teamData.team_id = memberObj.getString("team_id");
                            teamData.team_mem_id = memberObj.getString("team_mem_id");
                            teamData.is_supervisor = memberObj.getString("is_supervisor");
                            teamData.mem_image = memberObj.getString("mem_image");
                            teamData.sub_id = memberObj.getString("sub_id");
                            teamData.mem_designation = memberObj.getString("mem_designation");
                            teamData.mem_name = memberObj.getString("mem_name");
                            teamData.mem_status = memberObj.getString("mem_status");
                            teamData.sub_email = memberObj.getString("sub_email");
                            teamData.loc_lat = memberObj.getString("loc_lat");
                            teamData.loc_lng = memberObj.getString("loc_lng");
                            teamData.loc_text = memberObj.getString("loc_text");
                            teamData.member_added_dtm = memberObj.getString("member_added_dtm");
                            teamMembers.add(teamData);
                        }
                        dialog.dismiss();
                        mAdapter = new HierarchyRecViewAdapter(mContext, teamMembers);
                        peoplelist.setAdapter(mAdapter);

                        emptyLayout.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.VISIBLE);
                        teamNameView.setText(String.valueOf(memberCount));
                    }
                    else{
                        // Hides the member list area and shows the no-member message; emptyLayout
                        // and recyclerLayout keep their current visibility.
                        memberRecyclerLayout.setVisibility(View.GONE);
                        noMemberLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    String rescodeMsg = jsonObject.getString("message");
                    Utilss.showErrorDialog(mContext, rescodeMsg);
                }
            } else if (requestCode.equals("4")) {
                // The all-people reply has no first-element check, so an empty array gives the
                // dialog an empty adapter.
                String assignedResponseCode = jsonObject.getString("rescode");
                if (assignedResponseCode.equals("1")) {
                    allPeopleModels = new ArrayList<>();
                    JSONArray allPeopleInfo = jsonObject.getJSONArray("data");
                    for (int i = 0; i < allPeopleInfo.length(); i++) {

                        AllPeopleModel allData = new AllPeopleModel();
                        JSONObject allPplObj = allPeopleInfo.getJSONObject(i);
                        allData.org_member_id = allPplObj.getString("org_member_id");
                        allData.sub_id = allPplObj.getString("sub_id");
                        allData.member_image = allPplObj.getString("member_image");
                        allData.member_msidn = allPplObj.getString("member_msidn");
                        allData.mem_name = allPplObj.getString("mem_name");
                        allData.org_id = allPplObj.getString("org_id");
                        allData.mem_designation = allPplObj.getString("mem_designation");
                        allData.member_role_id = allPplObj.getString("member_role_id");
                        allData.member_role_name = allPplObj.getString("member_role_name");
                        allData.member_email = allPplObj.getString("member_email");
                        allData.member_status = allPplObj.getString("member_status");
                        allData.reporting_to = allPplObj.getString("reporting_to");
                        allData.reporting_to_name = allPplObj.getString("reporting_to_name");
                        allData.loc_lat = allPplObj.getString("loc_lat");
                        allData.loc_lng = allPplObj.getString("loc_lng");
                        allData.loc_text = allPplObj.getString("loc_text");
                        allData.member_sdt = allPplObj.getString("member_sdt");

                        allPeopleModels.add(allData);
                    }
                    allPeopleAdapter = new AllPeopleRecViewAdapter(mContext,allPeopleModels);
                    // Uses the RecyclerView assigned in addMemberDialog.
                    allPeopleRecyclerView.setAdapter(allPeopleAdapter);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    String rescodeMsg = jsonObject.getString("message");
                    Utilss.showErrorDialog(mContext, rescodeMsg);
                }
            } else {
                // Any request code other than "2" or "4" is reported as an error using the
                // response's "message".
                dialog.dismiss();
                String rescodeMsg = jsonObject.getString("message");
                Utilss.showErrorDialog(mContext, rescodeMsg);
            }

        } catch (JSONException e) {
            // Reached when a key is missing or has the wrong type anywhere above, including a
            // missing "rescode" or "data".
            e.printStackTrace();
            dialog.dismiss();
            Utilss.showErrorDialog(mContext, e.getMessage());
        }

    }


}
