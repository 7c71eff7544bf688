/*
 * Shows the child teams of one parent team in a horizontal RecyclerView through
 * TeamRecViewAdapter, which gets the team list, a member list and the type "subteam". Online, a
 * VIEW_CHILD_TEAMS request tagged "1" is parsed in onSuccess. Each team that has members is added,
 * and all their members go into one flat teamMembers list that is not grouped per team. Offline,
 * two database lists keyed by parentTeamId take the same place. Either way the code switches
 * between the empty layout and the list container, and the progress dialog is shown only for the
 * network path.
 */
package com.vallavik.stpharma.Fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonIOException;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMangerAdapter;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMemberAdapter;
import com.vallavik.stpharma.Adapter.TeamRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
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
 * Lists the child teams of the team its screen was opened with ("OBJ"), loading them from the
 * server when online and from the local database otherwise.
 */
public class SubTeamFrag extends Fragment implements ResponseListner {

    /**
     * Not cancelable. Only getChildTeam shows it, and every end of the load dismisses it.
     */
    private ProgressDialog dialog;

    private RecyclerView managers, members;
    private TeamMangerAdapter mAdapter;
    private TeamMemberAdapter mAdapter2;
    private Context mContext;

    /**
     * parentTeamId keys both the server request and the database queries. teamType stays "subteam"
     * and is handed to every adapter built here.
     */
    String userToken, userId, orgId, parentTeamId, teamType;

    /**
     * The online paths toggle recyclerLinearLayout, while the offline empty case hides
     * recyclerLayout instead.
     */
    LinearLayout emptyLayout, recyclerLinearLayout;

    FrameLayout recyclerLayout;

    /**
     * Rebuilt on each load. teamMembers holds the members of all included teams in one list, in
     * the order the teams arrived.
     */
    ArrayList<OrgTeamMembersModel> teams, teamMembers;

    TeamRecViewAdapter teamAdapter;

    LinearLayoutManager layoutManager, memberLayoutManager;

    RecyclerView subTeamList;

    DataBaseHelper dataBaseHelper;


    /**
     * Sends usertype as a fixed "0" together with the parent team id. The reply arrives in
     * onSuccess with tag "1".
     */
    private void getChildTeam() {

        dialog.show();

        Map<String, String> params = new HashMap<>();

        params.put("process", "VIEW_CHILD_TEAMS");
        params.put("userid", userId);
        params.put("usertype", "0");
        params.put("plattype", Constant.plattype);
        params.put("parent_team_id", parentTeamId);
        params.put("orgid", orgId);

        NetworkManager taskRequest = new NetworkManager(getActivity(), this,  "1", Constant.HomeUrl, params, userToken);

    }

    /**
     * Offline source. The dialog was not shown on this path, and dismissing a dialog that isn't
     * showing does nothing. Whether the list is empty depends only on the first query, so teams
     * can be shown with an empty member list.
     */
    public void getChildrenTeamDB()
    {
        dialog.dismiss();

        ArrayList<OrgTeamMembersModel> tempTeamFirst;
        ArrayList<OrgTeamMembersModel> tempTeamSecond;

        // The first query fills teams and the second fills teamMembers, both for the same parent
        // team id.
        tempTeamFirst = dataBaseHelper.getAllTeamFirstListByTeamId(parentTeamId);
        tempTeamSecond = dataBaseHelper.getAllTeamSecondListByTeamId(parentTeamId);

        if(! tempTeamFirst.isEmpty()) {

            teams = new ArrayList<>();
            teamMembers = new ArrayList<>();

            teams.addAll(tempTeamFirst);
            teamMembers.addAll(tempTeamSecond);

            dialog.dismiss();

            teamAdapter = new TeamRecViewAdapter(mContext, teams, teamMembers, teamType);

            subTeamList.setAdapter(teamAdapter);

            emptyLayout.setVisibility(View.GONE);
            recyclerLinearLayout.setVisibility(View.VISIBLE);

        } else {

            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so setup lives in
     * onAttach and onCreateView.
     */
    public SubTeamFrag() {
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
        View view = inflater.inflate(R.layout.fragment_sub_team, container, false);

        // The IDs come from preferences and default to "", the team from the screen's "OBJ".
        // Both load paths use the parentTeamId read here.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");
        // The activity's intent must carry an OrgTeamMembersModel under "OBJ". If the extra is
        // missing, reading .team_id throws NullPointerException.
        parentTeamId = ((OrgTeamMembersModel) getActivity().getIntent().getSerializableExtra("OBJ")).team_id;

        teamType = "subteam";

        dataBaseHelper = new DataBaseHelper(mContext);

        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        recyclerLayout = (FrameLayout) view.findViewById(R.id.recyclerLayout);
        recyclerLinearLayout = (LinearLayout) view.findViewById(R.id.recyclerLinearLayout);

        // Must exist before the load below, because getChildTeam calls dialog.show().
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);

        memberLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);

        // Only subTeamList gets a layout manager, the horizontal one created above.
        subTeamList = (RecyclerView) view.findViewById(R.id.subteamlist);
        subTeamList.setLayoutManager(layoutManager);

        // The data source is chosen once, when the view is created.
        if (Utilss.IsInternetAvailable(mContext)) {

            getChildTeam();

        } else {

            getChildrenTeamDB();
        }


        return view;
    }

    @Override
    public void onFailure(String message, String type) {

        Log.e("On Failure", message);

        // Shows the server or network message and leaves the views as they were.
        Utilss.showErrorDialog(mContext, message);

        dialog.dismiss();

    }

    @Override
    public void onSuccess(JSONObject response, String type) {

        Log.e("SubTeamFrag", response.toString());

        try {

            if (type.equals("1")) {

                try {

                    // A rescode other than "1" shows the empty layout with no message. A missing
                    // key throws into the inner catch.
                    String resCode = response.getString("rescode");

                    if (resCode.equals("1")) {

                        // success
                        teams = new ArrayList<>();
                        teamMembers = new ArrayList<>();

                        JSONArray dataArray = response.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {

                            int length = dataArray.length();

                            OrgTeamMembersModel model = new OrgTeamMembersModel();

                            // Every team key below is required. A missing one throws into the
                            // inner catch, which only dismisses the dialog, so an adapter built
                            // for earlier teams stays on screen.
                            JSONObject dataObject = dataArray.getJSONObject(i);

                            model.team_id = dataObject.getString("team_id");
                            model.team_timezone_type = dataObject.getString("team_timezone_type");
                            model.team_name = dataObject.getString("team_name");
                            model.team_desc = dataObject.getString("team_desc");
                            model.team_org_id = dataObject.getString("team_org_id");
                            model.parent_team_id = dataObject.getString("parent_team_id");
                            model.team_status = dataObject.getString("team_status");
                            model.team_sdt = dataObject.getString("team_sdt");
                            model.team_udt = dataObject.getString("team_udt");
                            model.team_edt = dataObject.getString("team_edt");
                            model.team_creater_id = dataObject.getString("team_creater_id");
                            model.team_admin_id = dataObject.getString("team_admin_id");

                            JSONArray jsonArray1 = dataObject.getJSONArray("team_members");

                            // isNull(0) is true both for an empty array and for a null first
                            // entry. Such a team is not added to teams; when no team is, the
                            // empty view is shown after the loop.
                            if (!jsonArray1.isNull(0)) {

                                int length1 = jsonArray1.length();

                                // Members are appended to the shared list, not to a list per team.
                                for (int j = 0; j < jsonArray1.length(); j++) {

                                    OrgTeamMembersModel teamMember = new OrgTeamMembersModel();

                                    JSONObject dataObjectMembers = jsonArray1.getJSONObject(j);

                                    teamMember.added_by_id = dataObjectMembers.getString("added_by_id");
                                    teamMember.id_by_member_id_api = dataObjectMembers.getString("id");
                                    teamMember.is_supervisor_by_member_id_api = dataObjectMembers.getString("is_supervisor");
                                    teamMember.mem_designation_by_member_id_api = dataObjectMembers.getString("mem_designation");
                                    teamMember.mem_employee_id = dataObjectMembers.getString("mem_employee_id");
                                    teamMember.mem_name_by_member_id_api = dataObjectMembers.getString("mem_name");
                                    teamMember.member_edt = dataObjectMembers.getString("member_edt");
                                    teamMember.member_role_id = dataObjectMembers.getString("member_role_id");
                                    teamMember.member_sdt = dataObjectMembers.getString("member_sdt");
                                    teamMember.member_status = dataObjectMembers.getString("member_status");
                                    teamMember.member_udt = dataObjectMembers.getString("member_udt");
                                    teamMember.org_id_by_member_id_api = dataObjectMembers.getString("org_id");
                                    teamMember.org_member_id = dataObjectMembers.getString("org_member_id");
                                    teamMember.prov_id = dataObjectMembers.getString("prov_id");
                                    teamMember.reporting_to = dataObjectMembers.getString("reporting_to");
                                    teamMember.sub_gender = dataObjectMembers.getString("sub_gender");
                                    teamMember.sub_id_by_member_id_api = dataObjectMembers.getString("sub_id");
                                    teamMember.sub_image = dataObjectMembers.getString("sub_image");
                                    teamMember.team_id_by_member_id_api = dataObjectMembers.getString("team_id");
                                    teamMember.team_mem_edt = dataObjectMembers.getString("team_mem_edt");
                                    teamMember.team_mem_sdt = dataObjectMembers.getString("team_mem_sdt");
                                    teamMember.team_mem_status = dataObjectMembers.getString("team_mem_status");
                                    teamMember.team_mem_udt = dataObjectMembers.getString("team_mem_udt");
                                    teamMember.team_mem_id_by_child = dataObjectMembers.getString("team_mem_id");


                                    teamMembers.add(teamMember);


                                }


                                // The adapter is rebuilt after each included team. Example: with
                                // three teams it is created three times, and the last one holds
                                // all three teams and all their members.
                                teams.add(model);

                                dialog.dismiss();

                                teamAdapter = new TeamRecViewAdapter(mContext, teams, teamMembers, teamType);

                                subTeamList.setAdapter(teamAdapter);

                                emptyLayout.setVisibility(View.GONE);
                                recyclerLinearLayout.setVisibility(View.VISIBLE);
                            }

                        }

                        // Reached when the data array is empty or every team had no first member.
                        if (teams.isEmpty()) {
                            dialog.dismiss();

                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerLinearLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Error
                        dialog.dismiss();

                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLinearLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();

                }
            } else {

                // Reached only for a tag other than "1". A missing "message" key throws into the
                // outer JSONException catch.
                dialog.dismiss();

                String msg = response.getString("message");

                Utilss.showErrorDialog(mContext, msg);

            }
        } catch (JsonIOException e) {

        } catch (JSONException e) {
            dialog.dismiss();

            e.printStackTrace();
        }

    }
}
