/*
 * Lists the signed-in member's teams in a searchable list. Online, the list comes from the server.
 * Offline, it comes from the local database. Online, a "147" request returns the member's teams
 * with their members, and each team then sends a "2" request for its people. Each "2" reply in
 * turn sends an "11" request for child teams of the stored parent team. The "147" and "11" replies
 * are written to the database and then shown by rereading it through getTeamByMemIdOffline, so the
 * list always shows the cache and not the reply itself. One progress dialog is shown before each
 * request and dismissed on each reply or failure.
 */
package com.vallavik.stpharma.Activities.Team;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Adapter.TeamRecViewAdapter;
import com.vallavik.stpharma.CustomFilter.TeamCustomAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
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

public class TeamActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Its text filters the list adapter. The toolbar search icon, set up while a "147" reply is
     * read, shows or hides its container.
     */
    SearchView searchView;
    private RecyclerView teamlist;
    private LinearLayoutManager llm;
    private TeamRecViewAdapter mAdapter;
    /**
     * One non-cancelable dialog is shared by all requests. Each request calls show and each reply
     * calls dismiss, so with several requests in flight the first reply already hides it.
     */
    private ProgressDialog dialog;
    /**
     * teamId holds the id of the last team read from a "147" or "11" reply, and getPeopleList
     * reads it, so it must be set before each call. parentTeamId comes from preferences and is
     * sent unchanged with every "11" request.
     */
    String userId, orgId, parentTeamId, teamId, userToken;
    DataBaseHelper dbHelper;
    /**
     * teamFirstList has one entry per team. teamSecondList holds the members of all those teams in
     * one flat list, told apart only by each member's team_id_by_member_id_api. Both lists are
     * replaced on every reply and on every offline reload.
     */
    ArrayList<OrgTeamMembersModel> teamFirstList;
    ArrayList<OrgTeamMembersModel> teamSecondList;
    ArrayList<OrgTeamMembersModel> childTeamList;
    OrgTeamMembersModel teamMember;
    /**
     * Holds the people of the most recent "2" reply only, because each reply builds a new list
     * before caching it.
     */
    ArrayList<HierarchyModel> hierarchyList;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout emptyLayout, searchContainer, recyclerLayout;
    FloatingActionButton addTeamButton;
    boolean hasLoaded = false;
    /**
     * Holds 0 while the search container is hidden and 1 while it is shown; the toolbar search
     * icon flips it.
     */
    int searchState = 0;
    ArrayList<String> teamNames;
    /**
     * Passed unchanged to every list adapter this class builds; nothing here changes it.
     */
    String teamType = "mainteam";

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        // Dismisses the dialog first so it does not outlive the screen. onBackPressed then
        // dismisses again and goes back, and finish closes the activity.
        ImageView back = findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText("Teams");

        teamMember = new OrgTeamMembersModel();
        teamNames = new ArrayList<>();

        // Each value falls back to an empty string when the preference is missing, and that empty
        // value is then sent as-is in the requests below.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");
        parentTeamId = PrefsManager.read("Parent_Team_ID", "");
        dbHelper = new DataBaseHelper(this);

        shimmerLayout = findViewById(R.id.shimmer_view_container);
        searchContainer = findViewById(R.id.searchLayout);
        recyclerLayout = findViewById(R.id.recyclerLayoutteam);
        emptyLayout = findViewById(R.id.emptyLayout);
        // Not cancelable, so the back key cannot close it while a request runs; only the dismiss
        // calls in this class remove it.
        dialog = new ProgressDialog(this,R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        teamlist = findViewById(R.id.teamlist);
        llm = new LinearLayoutManager(TeamActivity.this);
        teamlist.setItemAnimator(new DefaultItemAnimator());
        teamlist.setLayoutManager(llm);

        addTeamButton = findViewById(R.id.addTeamBtn);
        // Hidden here, and nothing in this class shows it again.
        addTeamButton.setVisibility(View.GONE);

        // Online starts the "147" chain, whose results are still displayed from the database.
        // Offline shows whatever the database already holds.
        if (Utilss.IsInternetAvailable(TeamActivity.this))
            getTeamByMemId();
        else
            getTeamByMemIdOffline();

        searchView = findViewById(R.id.mSearch);
        // Both calls keep the field expanded. clearFocus then stops it from holding focus when the
        // screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting adds nothing, because the list is already filtered as the text
                // changes.
                return false;
            }

            // Runs on every keystroke and also when a suggestion click sets the query. The full
            // text goes to the current adapter's filter. Returning false leaves the SearchView's
            // own handling in place.
            @Override
            public boolean onQueryTextChange(String s) {
                mAdapter.getFilter().filter(s);
                return false;
            }
        });

    }

    /**
     * Asks for the teams under parentTeamId, with usertype fixed at "0". It is sent once per "2"
     * reply, so once per team of the member. Its reply is handled in the "11" branch of onSuccess.
     */
    private void getChildTeam() {
        dialog.show();
        Map<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("process", "VIEW_CHILD_TEAMS");
        reqParam.put("userid", userId);
        reqParam.put("usertype", "0");
        reqParam.put("plattype", Constant.plattype);
        reqParam.put("parent_team_id", parentTeamId);
        reqParam.put("orgid", orgId);
        new NetworkManager(TeamActivity.this, this, "11", Constant.HomeUrl, reqParam,userToken);
    }

    /**
     * Asks for the people of the team in teamId at call time. The value is put into the request
     * map here, so later reassignments of teamId do not change a request already built. The reply
     * is handled in the "2" branch.
     */
    private void getPeopleList() {
        dialog.show();
        Map<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("process", "VIEW_TEAM_MEMBERS");
        reqParam.put("userid", userId);
        reqParam.put("orgid", orgId);
        reqParam.put("plattype", Constant.plattype);
        reqParam.put("whichapp", Constant.whichapp);
        reqParam.put("teamid", teamId);
        new NetworkManager(TeamActivity.this, this, "2", Constant.HomeUrl, reqParam,userToken);
    }

    /**
     * First request of the online chain. It names the member by the org_member_id preference. The
     * shimmer runs until onSuccess stops it.
     */
    private void getTeamByMemId() {
        shimmerLayout.startShimmerAnimation();
        dialog.show();
        Map<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("process", "TEAMS_BY_MEMBER_ID");
        reqParam.put("userid", userId);
        reqParam.put("plattype", Constant.plattype);
        reqParam.put("whichapp", Constant.whichapp);
        reqParam.put("teammemberid", PrefsManager.read("org_member_id", ""));
        new NetworkManager(TeamActivity.this, this, "147", Constant.HomeUrl, reqParam,userToken);
    }

    /**
     * Also the display step for online replies: the adapter is built from what the database
     * returns, not from a reply. For example, 3 cached teams with 10 cached members give an
     * adapter over 3 teams and 10 members, plus a separate 3-entry copy for suggestions. With no
     * cached teams, the adapter is left as it was.
     */
    public void getTeamByMemIdOffline() {
        dialog.dismiss();
        ArrayList<OrgTeamMembersModel> teamFirsts = dbHelper.getAllTeamFirstList();
        ArrayList<OrgTeamMembersModel> teamSeconds = dbHelper.getAllTeamSecondList();

        // Only teams decide emptiness. Cached members without any cached team still give the empty
        // layout.
        if (teamFirsts.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            teamFirstList = new ArrayList<>();
            teamSecondList = new ArrayList<>();

            teamFirstList.addAll(teamFirsts);
            teamSecondList.addAll(teamSeconds);
            dialog.dismiss();
            // A new adapter replaces the previous one on every reload, so later filtering applies
            // to the newest data.
            mAdapter = new TeamRecViewAdapter(this, teamFirstList, teamSecondList, teamType);
            teamlist.setAdapter(mAdapter);
            // The search field suggests the team names as they are typed; picking one searches
            // for it. The suggestions get a copy, since their filter empties and refills its list.
            final TeamCustomAdapter suggestions = new TeamCustomAdapter(this, new ArrayList<>(teamFirstList));
            final SearchView search = findViewById(R.id.mSearch);
            ((SearchView.SearchAutoComplete) search.findViewById(android.support.v7.appcompat.R.id.search_src_text)).setAdapter(suggestions);
            search.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    // Returning true keeps keyboard navigation over suggestions from rewriting the
                    // query text.
                    return true;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    // The query is set without submitting. The change runs onQueryTextChange,
                    // which filters the list by the chosen team name.
                    search.setQuery(suggestions.getItem(position).team_name, false);
                    return true;
                }
            });
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
        }
    }


    // "147": teams of the member, "11": child teams, "2": team members
    @Override
    public void onSuccess(JSONObject result, String processId) {
        // Runs for every reply before branching, whatever its process id.
        dialog.dismiss();
        shimmerLayout.stopShimmerAnimation();
        try {
            if (processId.equals("147")) {
                Log.e("TeamListRes", result.toString());
                try {
                    // rescode is compared as the string "1", and any other value takes the else
                    // branch. A missing rescode throws and is caught below.
                    if (result.getString("rescode").equals("1")) {
                        teamFirstList = new ArrayList<>();
                        teamSecondList = new ArrayList<>();
                        childTeamList = new ArrayList<>();
                        JSONArray arrayBook = result.getJSONArray("data");
                        // An empty data array returns before anything is cached, so the database
                        // keeps what it held before.
                        if (arrayBook.length() < 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerLayout.setVisibility(View.GONE);
                            return;
                        }

                        for (int i = 0; i < arrayBook.length(); i++) {
                            OrgTeamMembersModel model = new OrgTeamMembersModel();
                            JSONObject Object = arrayBook.getJSONObject(i);
                            // Every key is read with getString, which throws when a key is
                            // missing. One missing key drops the whole reply, including teams
                            // already read, because caching happens only after the loop.
                            model.team_id = Object.getString("team_id");
                            model.team_timezone_type = Object.getString("team_timezone_type");
                            model.team_name = Object.getString("team_name");
                            model.team_desc = Object.getString("team_desc");
                            model.mem_count = Object.getString("mem_count");
                            model.team_creater_id = Object.getString("team_creater_id");
                            // Set here so the getPeopleList call at the end of this iteration asks
                            // for this team.
                            teamId = Object.getString("team_id");

                            JSONArray teamArray = Object.getJSONArray("team_members");
                            // Members of each team are appended to the one shared list. For
                            // example, teams with 2 and 3 members give 2 team entries and 5 member
                            // entries.
                            for (int i2 = 0; i2 < teamArray.length(); i2++) {
                                OrgTeamMembersModel model2 = new OrgTeamMembersModel();
                                JSONObject Object2 = teamArray.getJSONObject(i2);
                                model2.added_by_id = Object2.getString("added_by_id");
                                model2.cv_id = Object2.getString("cv_id");
                                model2.id_by_member_id_api = Object2.getString("id");
                                model2.is_supervisor_by_member_id_api = Object2.getString("is_supervisor");
                                model2.mem_designation_by_member_id_api = Object2.getString("mem_designation");
                                model2.mem_employee_id = Object2.getString("mem_employee_id");
                                model2.mem_name_by_member_id_api = Object2.getString("mem_name");
                                model2.member_edt = Object2.getString("member_edt");
                                model2.member_role_id = Object2.getString("member_role_id");
                                model2.member_sdt = Object2.getString("member_sdt");
                                model2.member_status = Object2.getString("member_status");
                                model2.member_udt = Object2.getString("member_udt");
                                model2.org_id_by_member_id_api = Object2.getString("org_id");
                                model2.org_member_id = Object2.getString("org_member_id");
                                model2.prov_id = Object2.getString("prov_id");
                                model2.reporting_to = Object2.getString("reporting_to");
                                model2.sub_gender = Object2.getString("sub_gender");
                                model2.sub_id_by_member_id_api = Object2.getString("sub_id");
                                model2.sub_image = Object2.getString("sub_image");
                                model2.team_id_by_member_id_api = Object2.getString("team_id");
                                model2.team_mem_edt = Object2.getString("team_mem_edt");
                                model2.team_mem_sdt = Object2.getString("team_mem_sdt");
                                model2.team_mem_status = Object2.getString("team_mem_status");
                                model2.team_mem_udt = Object2.getString("team_mem_udt");

                                teamSecondList.add(model2);
                            }

                            teamFirstList.add(model);
                            TextView mainHead = findViewById(R.id.textOther);
                            mainHead.setVisibility(View.GONE);
                            // The toolbar search icon is shown and its listener set once per team.
                            // Each set replaces the last, and all of them behave the same.
                            final ImageView searchLayout = findViewById(R.id.searchLayoutToolbar);
                            searchLayout.setVisibility(View.VISIBLE);
                            searchLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (searchState == 0) {
                                        searchView.requestFocus();
                                        Utilss.openKeyboard(TeamActivity.this);
                                        searchContainer.setVisibility(View.VISIBLE);
                                        searchState = 1;
                                    } else {
                                        Utilss.hideKeyboard(TeamActivity.this);
                                        searchContainer.setVisibility(View.GONE);
                                        searchState = 0;
                                    }
                                }
                            });
                            // One people request goes out per team. For example, 3 teams send 3
                            // "2" requests, and each reply later sends an "11" request.
                            getPeopleList();
                        }
                        // Teams are cached before members. The list is rebuilt from the database
                        // only when addTeamSecondList returns true.
                        dbHelper.addTeamFirstList(teamFirstList);

                        if (dbHelper.addTeamSecondList(teamSecondList))
                            getTeamByMemIdOffline();
                    } else {
                        dialog.dismiss();
                        result.getString("message");
                        // A non-"1" rescode shows the empty layout and hides both the list and the
                        // shimmer.
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            } else if (processId.equals("11")) {
                Log.e("TeamChildListRes", result.toString());
                try {
                    if (result.getString("rescode").equals("1")) {
                        // These fresh lists replace the ones built from the "147" reply. What
                        // appears afterwards depends on what the database returns on reload.
                        teamFirstList = new ArrayList<>();
                        teamSecondList = new ArrayList<>();
                        childTeamList = new ArrayList<>();
                        JSONArray arrayBook = result.getJSONArray("data");
                        // An empty child-team reply shows the empty layout only if no list has
                        // been built yet; a list already on screen stays visible.
                        if (arrayBook.length() < 1) {
                            if (mAdapter == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerLayout.setVisibility(View.GONE);
                            }
                            return;
                        }

                        for (int i = 0; i < arrayBook.length(); i++) {
                            OrgTeamMembersModel model = new OrgTeamMembersModel();
                            JSONObject Object = arrayBook.getJSONObject(i);
                            model.team_id = Object.getString("team_id");
                            model.team_timezone_type = Object.getString("team_timezone_type");
                            model.team_name = Object.getString("team_name");
                            model.team_desc = Object.getString("team_desc");
                            model.mem_count = Object.getString("mem_count");
                            model.team_creater_id = Object.getString("team_creater_id");
                            // teamId is overwritten with each child team's id, though this branch
                            // sends no people request itself.
                            teamId = Object.getString("team_id");

                            JSONArray teamArray = Object.getJSONArray("team_members");
                            for (int i2 = 0; i2 < teamArray.length(); i2++) {
                                OrgTeamMembersModel model2 = new OrgTeamMembersModel();
                                JSONObject Object2 = teamArray.getJSONObject(i2);
                                model2.added_by_id = Object2.getString("added_by_id");
                                model2.cv_id = Object2.getString("cv_id");
                                model2.id_by_member_id_api = Object2.getString("id");
                                model2.is_supervisor_by_member_id_api = Object2.getString("is_supervisor");
                                model2.mem_designation_by_member_id_api = Object2.getString("mem_designation");
                                model2.mem_employee_id = Object2.getString("mem_employee_id");
                                model2.mem_name_by_member_id_api = Object2.getString("mem_name");
                                model2.member_edt = Object2.getString("member_edt");
                                model2.member_role_id = Object2.getString("member_role_id");
                                model2.member_sdt = Object2.getString("member_sdt");
                                model2.member_status = Object2.getString("member_status");
                                model2.member_udt = Object2.getString("member_udt");
                                model2.org_id_by_member_id_api = Object2.getString("org_id");
                                model2.org_member_id = Object2.getString("org_member_id");
                                model2.prov_id = Object2.getString("prov_id");
                                model2.reporting_to = Object2.getString("reporting_to");
                                model2.sub_gender = Object2.getString("sub_gender");
                                model2.sub_id_by_member_id_api = Object2.getString("sub_id");
                                model2.sub_image = Object2.getString("sub_image");
                                model2.team_id_by_member_id_api = Object2.getString("team_id");
                                model2.team_mem_edt = Object2.getString("team_mem_edt");
                                model2.team_mem_sdt = Object2.getString("team_mem_sdt");
                                model2.team_mem_status = Object2.getString("team_mem_status");
                                model2.team_mem_udt = Object2.getString("team_mem_udt");

                                teamSecondList.add(model2);
                            }

                            teamFirstList.add(model);
                        }
                        // Cached and shown with the member's own teams, as the "147" reply is.
                        dbHelper.addTeamFirstList(teamFirstList);
                        if (dbHelper.addTeamSecondList(teamSecondList))
                            getTeamByMemIdOffline();
                    } else {
                        dialog.dismiss();
                        result.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            } else if (processId.equals("2")) {
                // Sent before the reply is read, so the child-team request goes out even when this
                // reply has a non-"1" rescode or fails to parse.
                getChildTeam();
                Log.e("TeamPeopleRes", result.toString());
                if (result.getString("rescode").equals("1")) {
                    hierarchyList = new ArrayList<>();
                    JSONArray arrayBook = result.getJSONArray("data");
                    // isNull(0) is true for an empty array as well as for a null first element.
                    // For example, "data": [] skips both parsing and caching.
                    if (!arrayBook.isNull(0)) {
                        for (int i = 0; i < arrayBook.length(); i++) {
                            HierarchyModel hierarchy = new HierarchyModel();
                            JSONObject arrObject = arrayBook.getJSONObject(i);

                            hierarchy.team_id = arrObject.getString("team_id");
                            hierarchy.team_mem_id = arrObject.getString("team_mem_id");
                            hierarchy.is_supervisor = arrObject.getString("is_supervisor");
                            hierarchy.mem_image = arrObject.getString("mem_image");
                            hierarchy.sub_id = arrObject.getString("sub_id");
                            hierarchy.mem_designation = arrObject.getString("mem_designation");
                            hierarchy.mem_name = arrObject.getString("mem_name");
                            hierarchy.mem_status = arrObject.getString("mem_status");
                            hierarchy.sub_email = arrObject.getString("sub_email");
                            hierarchy.loc_lat = arrObject.getString("loc_lat");
                            hierarchy.loc_lng = arrObject.getString("loc_lng");
                            hierarchy.loc_text = arrObject.getString("loc_text");
                            hierarchy.member_added_dtm = arrObject.getString("member_added_dtm");

                            hierarchyList.add(hierarchy);
                        }
                        dialog.dismiss();
                        // Only the people are cached here; this reply does not refresh the list on
                        // screen.
                        dbHelper.addTeamPeoples(hierarchyList);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    result.getString("message");
                }
            } else {
                // Any other process id shows the server's message in an error dialog. A missing
                // message throws and is caught below without a dialog.
                dialog.dismiss();
                Utilss.showErrorDialog(TeamActivity.this, result.getString("message").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String failure, String processId) {
        // The failure text is shown as given. processId is not consulted, so every request kind
        // fails the same way.
        Utilss.showErrorDialog(TeamActivity.this, failure.toString());
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super so its window is not left attached to a destroyed
        // activity.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Dismissing here covers the hardware back key as well as the toolbar arrow, which calls
        // this method.
        dialog.dismiss();
        super.onBackPressed();
    }
}
