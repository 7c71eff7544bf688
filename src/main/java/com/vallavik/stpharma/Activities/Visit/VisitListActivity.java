/*
 * When online, onCreate starts the shimmer and a blocking progress dialog, then calls sendKept.
 * sendKept reads every kept-change table and sends the first row of the first non-empty one under
 * a code from "11" to "18". It remembers that row's ids in keptVisitId and keptId. onSuccess
 * routes each reply by its code: a success deletes the row through deleteKept and calls sendKept
 * again, while a refusal or a failed delete goes straight to getVisitList, whose reply comes back
 * under code "1". That reply is parsed, stored with addVisitPlan and passed to showVisits;
 * failures and parse errors fall back to the visits already stored.
 */
package com.vallavik.stpharma.Activities.Visit;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.VisitListRecViewAdapter;
import com.vallavik.stpharma.CustomFilter.VisitListCustomFilter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.VisitListModel;
import com.vallavik.stpharma.Model.VisitMeetingAcceptModel;
import com.vallavik.stpharma.Model.VisitMeetingCompleteModel;
import com.vallavik.stpharma.Model.VisitMeetingStartModel;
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
 * The signed-in member's visits, opened from home. A row opens that visit's plans
 * (VisitPlanListActivity), which come back here; search narrows the visits by title. Online, the
 * visit changes kept in the local database while there was no connection are sent first, one at a
 * time, and then the visits are loaded and kept for offline use. Offline, the visits kept last
 * time are shown.
 */
public class VisitListActivity extends AppCompatActivity implements ResponseListner {
    /**
     * The one source for the kept changes, the stored visits and the deletion of kept rows.
     */
    DataBaseHelper dbHelper;
    String userId, userToken, memberId, orgId;
    private ProgressDialog progressDialog;
    private RecyclerView visitlist;
    private VisitListRecViewAdapter mAdapter;
    /**
     * The list last passed to showVisits; search filters over it.
     */
    ArrayList<VisitListModel> visits = new ArrayList<>();
    SearchView searchView;
    LinearLayout recyclerLayout, searchLayout, emptyLayout;
    ShimmerFrameLayout shimmerView;
    /**
     * 0 while the search bar is hidden and 1 while it shows; the toolbar icon switches it.
     */
    int searchOpen = 0;
    /**
     * The visit and the agenda or attendee of the kept change in flight, by which its reply
     * deletes it.
     */
    String keptVisitId, keptId;

    /**
     * Back goes home, as the plan list's back comes here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list);

        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbarTitle)).setText("Visits");

        dbHelper = new DataBaseHelper(this);
        shimmerView = findViewById(R.id.shimmer_view_container);
        progressDialog = new ProgressDialog(this, R.style.MyThemeTrans);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        memberId = PrefsManager.read("org_member_id", "");
        orgId = PrefsManager.read("orgid", "");
        recyclerLayout = findViewById(R.id.recyclerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        searchLayout = findViewById(R.id.searchLayout);

        visitlist = findViewById(R.id.visitlist);
        visitlist.setItemAnimator(new DefaultItemAnimator());
        visitlist.setLayoutManager(new LinearLayoutManager(this));

        searchView = findViewById(R.id.mSearch);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A new filter is made on every change of text, over visits and the current
                // adapter.
                new VisitListCustomFilter(visits, mAdapter).filter(newText);
                return false;
            }
        });
        ImageView searchIcon = findViewById(R.id.searchLayoutToolbar);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows the bar and focuses the field; the next tap hides it.
                if (searchOpen == 0) {
                    searchView.requestFocus();
                    searchLayout.setVisibility(View.VISIBLE);
                    searchOpen = 1;
                } else {
                    searchLayout.setVisibility(View.GONE);
                    searchOpen = 0;
                }
            }
        });

        // The shimmer and the dialog stay up through the whole chain of kept changes. The dialog
        // closes only on the code "1" reply, a failure or a parse error, and the shimmer stops in
        // showVisits.
        if (Utilss.IsInternetAvailable(this)) {
            shimmerView.startShimmerAnimation();
            progressDialog.show();
            sendKept();
        } else {
            // Offline, nothing is sent, and the kept changes wait for a later online open.
            showVisits(dbHelper.getAllVisitPlan());
        }
    }

    /**
     * Sends the first change kept offline, in this order: titles and schedules, doctor and place,
     * attendee roles, edited agendas, deleted agendas, arrivals, meeting starts, meeting
     * completions. Its reply deletes it and sends the next; once none is left the visits load.
     */
    void sendKept() {
        // All eight tables are read on each call, though only the first row of the first non-empty
        // table is sent. Later tables wait until every earlier one is empty.
        ArrayList<PlanModel> updatedVisits = dbHelper.getAllUpdatedVisits();
        ArrayList<PlanModel> editedClients = dbHelper.getAllEditedClients();
        ArrayList<PlanDetailModel> editedAttendees = dbHelper.getAllEditedAttendees();
        ArrayList<PlanDetailModel> editedAgendas = dbHelper.getAllEditedAgendas();
        ArrayList<PlanDetailModel> deletedAgendas = dbHelper.getAllDeletedAgendas();
        ArrayList<VisitMeetingStartModel> arrivals = dbHelper.getAllVisitMeetingStart();
        ArrayList<VisitMeetingAcceptModel> starts = dbHelper.getAllVisitMeetingAccept();
        ArrayList<VisitMeetingCompleteModel> completions = dbHelper.getAllVisitMeetingComplete();
        Map<String, String> params = new HashMap<String, String>();
        // The code tells onSuccess which table the sent row came from; "1" is kept for the visit
        // list itself.
        String code;
        if (!updatedVisits.isEmpty()) {
            PlanModel visit = updatedVisits.get(0);
            code = "11";
            keptVisitId = visit.visit_id;
            params.put("process", "UPDATE_SCHEDULE");
            params.put("visit_title", visit.visit_title);
            params.put("visit_desc", visit.visit_desc);
            params.put("sched_type", visit.schedule_sched_type);
            params.put("sched_value", visit.schedule_sched_value);
            params.put("sched_dt", visit.schedule_sched_dt);
            params.put("todate_time", visit.schedule_to_dtm);
            params.put("fromdate_time", visit.schedule_from_dtm);
        } else if (!editedClients.isEmpty()) {
            PlanModel client = editedClients.get(0);
            code = "12";
            keptVisitId = client.visit_id;
            params.put("process", "UPDATE_VISIT_DOCTOR_LOC");
            params.put("foreign_id", client.foreign_id);
            params.put("foreign_type", client.foreign_type);
            params.put("loc_id", client.loc_id);
        } else if (!editedAttendees.isEmpty()) {
            PlanDetailModel attendee = editedAttendees.get(0);
            code = "13";
            keptVisitId = attendee.visit_id;
            // keptId is set only for attendees and agendas (codes 13 to 15), and deleteKept reads
            // it only for those codes.
            keptId = attendee.attendees_id;
            params.put("process", "UPDATE_ATTENDEE");
            params.put("attend_id", attendee.attendees_id);
            params.put("mem_type", attendee.attendees_mem_type);
        } else if (!editedAgendas.isEmpty()) {
            PlanDetailModel agenda = editedAgendas.get(0);
            code = "14";
            keptVisitId = agenda.visit_id;
            keptId = agenda.agenda_id;
            params.put("process", "UPDATE_AGENDA");
            params.put("visit_agenda_id", agenda.agenda_id);
            params.put("agenda_title", agenda.agenda_title);
            params.put("mem_id", agenda.agenda_mem_id);
        } else if (!deletedAgendas.isEmpty()) {
            PlanDetailModel agenda = deletedAgendas.get(0);
            code = "15";
            keptVisitId = agenda.visit_id;
            keptId = agenda.agenda_id;
            params.put("process", "DELETE_AGENDA");
            params.put("visit_agenda_id", agenda.agenda_id);
        } else if (!arrivals.isEmpty()) {
            VisitMeetingStartModel arrival = arrivals.get(0);
            code = "16";
            keptVisitId = arrival.visitId;
            params.put("process", "ARRIVE_VISIT");
            putMeeting(params, arrival.memId, arrival.userLat, arrival.userLng, arrival.date, arrival.time);
        } else if (!starts.isEmpty()) {
            VisitMeetingAcceptModel start = starts.get(0);
            code = "17";
            keptVisitId = start.visitId;
            params.put("process", "MEETING_STARTED");
            putMeeting(params, start.memId, start.userLat, start.userLng, start.date, start.time);
        } else if (!completions.isEmpty()) {
            VisitMeetingCompleteModel completion = completions.get(0);
            code = "18";
            keptVisitId = completion.visitId;
            params.put("process", "MEETING_COMPLETED");
            putMeeting(params, completion.memId, completion.userLat, completion.userLng, completion.date, completion.time);
            // Only completions carry the comment text.
            params.put("commentET", completion.comment);
        } else {
            // With nothing kept, the chain ends by loading the visits, whose reply arrives as code
            // "1".
            getVisitList();
            return;
        }
        // Every kept change also carries the user, its visit and the platform fields, whichever
        // branch built it.
        params.put("userid", userId);
        params.put("visit_id", keptVisitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, code, Constant.HomeUrl, params, userToken);
    }

    /**
     * The member, position and time of an arrival, start or completion, as the plan list sends
     * them.
     */
    private void putMeeting(Map<String, String> params, String memId, String lat, String lng, String date, String time) {
        params.put("mem_id", memId);
        // org_id comes from preferences, read once in onCreate.
        params.put("org_id", orgId);
        params.put("rep_lat", lat);
        params.put("rep_lng", lng);
        params.put("meeting_date", date);
        params.put("meeting_time", time);
    }

    /**
     * The kept change that code "11" to "18" sent leaves the local database; true once it has.
     */
    boolean deleteKept(String code) {
        // Example: with one edited agenda and one arrival kept, sendKept first sends "14". Its
        // success deletes that agenda here by keptId and keptVisitId. sendKept then finds only the
        // arrival and sends "16", and once that row is deleted, the next call loads the visits.
        switch (code) {
            case "11":
                return dbHelper.deleteUpdatedVisit(keptVisitId);
            case "12":
                return dbHelper.deleteEditedClient(keptVisitId);
            case "13":
                return dbHelper.deleteEditedAttendee(keptVisitId, keptId);
            case "14":
                // The argument order differs by table: the agenda id comes first here, while the
                // visit id comes first for attendees and deleted agendas.
                return dbHelper.deleteEditedAgenda(keptId, keptVisitId);
            case "15":
                return dbHelper.deleteDeletedAgendas(keptVisitId, keptId);
            case "16":
                return dbHelper.deleteVisitMeetingStart(keptVisitId);
            case "17":
                return dbHelper.deleteVisitMeetingAccept(keptVisitId);
            // Code "18" lands here, as the only code left after the seven cases above.
            default:
                return dbHelper.deleteVisitMeetingComplete(keptVisitId);
        }
    }

    /**
     * The member's visits in the organisation, answered under request code "1".
     */
    private void getVisitList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "VIEW_VISIT_BY_MEMBER_ID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("mem_id", memberId);
        // mem_id and org_id are the membership and organisation read from preferences in onCreate.
        params.put("org_id", orgId);
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * An empty list shows only the empty layout.
     */
    void showVisits(ArrayList<VisitListModel> list) {
        // The field is replaced so that later searches filter the list now on screen.
        visits = list;
        shimmerView.stopShimmerAnimation();
        shimmerView.setVisibility(View.GONE);
        if (visits.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.counterTV)).setText(String.valueOf(visits.size()));
            // The search icon appears only when there are visits to search; the counter shows how
            // many there are.
            findViewById(R.id.searchLayoutToolbar).setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
            mAdapter = new VisitListRecViewAdapter(VisitListActivity.this, visits);
            visitlist.setAdapter(mAdapter);
        }
    }

    /**
     * A failure stops the sending of kept changes; those left are sent on the next online open.
     */
    @Override
    public void onFailure(String message, String requestCode) {
        progressDialog.dismiss();
        Utilss.showErrorDialog(VisitListActivity.this, message);
        // After a failure, the visits stored by the last successful load are shown, just as when
        // offline.
        showVisits(dbHelper.getAllVisitPlan());
    }

    @Override
    public void onSuccess(JSONObject result, String requestCode) {
        Log.e("VisitListResponse", result.toString());
        try {
            // "1" is the visit-list reply; every other code is the reply to a kept change.
            if (requestCode.equals("1")) {
                progressDialog.dismiss();
                // The list starts empty, so a refused or empty reply leads to the empty layout
                // rather than to the stored visits.
                ArrayList<VisitListModel> list = new ArrayList<>();
                if (result.getString("rescode").equals("1")) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VisitListModel visit = new VisitListModel();
                        visit.visit_id = jsonObject.getString("visit_id");
                        visit.visit_title = jsonObject.getString("visit_title");
                        visit.visit_sdt = jsonObject.getString("visit_sdt");
                        visit.visit_desc = jsonObject.getString("visit_desc");
                        visit.loc_id = jsonObject.getString("loc_id");
                        visit.doctor_name = jsonObject.getString("doctor_name");
                        visit.loc_Latitude = jsonObject.getString("loc_lat");
                        visit.loc_Longitude = jsonObject.getString("loc_lon");
                        visit.loc_desc = jsonObject.getString("loc_desc");
                        visit.loctext = jsonObject.getString("loctext");
                        list.add(visit);
                    }
                    // The visits are stored for the offline path in onCreate and for the fallbacks
                    // after failures.
                    dbHelper.addVisitPlan(list);
                } else if (!result.getString("message").equals("No record found!")) {
                    Utilss.showErrorDialog(VisitListActivity.this, result.getString("message"));
                }
                showVisits(list);
            } else if (!result.getString("rescode").equals("1")) {
                // A refused change stays kept; the visits load all the same.
                Utilss.showErrorDialog(VisitListActivity.this, result.getString("message"));
                getVisitList();
            } else if (deleteKept(requestCode)) {
                sendKept();
            } else {
                getVisitList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply at any step ends the chain and shows the stored visits.
            progressDialog.dismiss();
            showVisits(dbHelper.getAllVisitPlan());
        }
    }
}
