/*
 * Shows the signed-in member's meeting plans for one calendar day. When online, the list comes
 * from the server; otherwise it comes from the local database. Online, onCreate clears stored
 * plans and posts the plan-list request. The reply is sorted by status, written to the database
 * and read back by getAllPlansFromDB, which starts three request chains: visit details, visit
 * schedules and organisation members. The detail and schedule chains walk visitIds one id at a
 * time, storing each reply before sending the next id, while the calendar and search view
 * re-filter the plans already loaded.
 */
package com.vallavik.stpharma.Activities.Meeting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.Meeting.MeetingRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requestId that onSuccess and onFailure receive is matched against the id strings passed to
 * NetworkManager in the request methods below.
 */
public class MeetingPlanListActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Non-cancelable progress dialog shown by getPlanList and getAllPeople; it is dismissed on
     * back press, on failure, on JSON errors and in the plan-list, member-list and unknown-id
     * branches of onSuccess.
     */
    private ProgressDialog dialog;
    private LinearLayoutManager llm;
    private RecyclerView planlist;
    private MeetingRecViewAdapter mAdapter;
    String userToken;
    String userId;
    String orgMemberId;
    String orgId;
    int calendarEnabled;
    CalendarView calendarView;
    LinearLayout searchLayout;
    /**
     * 1 while the search bar is open, 0 while it is hidden; the toolbar search icon flips it.
     */
    int searchVisible=0;
    SearchView searchView;
    ArrayList<MeetingModel> pendingMeetings;
    ArrayList<MeetingModel> acceptedMeetings;
    ArrayList<MeetingModel> declinedMeetings;
    ArrayList<MeetingModel> reportedMeetings;
    ArrayList<MeetingModel> allMeetings;
    /**
     * Plans read back from the database; both the first day filter and the calendar listener
     * search this list.
     */
    ArrayList<MeetingModel> allPlans;
    ArrayList<MeetingModel> detailMeetings;
    ArrayList<MeetingDetailModel> attendeeList;
    ArrayList<MeetingDetailModel> agendaList;
    ArrayList<AllPeopleModel> allPeople;
    /**
     * Copies of the plans whose start date equals the shown day, rebuilt on every filter and
     * handed to a new adapter.
     */
    ArrayList<MeetingModel> filteredMeetings;
    public DataBaseHelper db;
    LinearLayout recyclerLayout;
    LinearLayout emptyLayout;
    /**
     * Visit ids from the latest plan-list reply, in server order; the detail and schedule chains
     * index into it.
     */
    String[] visitIds;
    /**
     * detailIndex and scheduleIndex are the next positions in visitIds for the two chains;
     * plansLoaded counts how many times getAllPlansFromDB has built the day list, so only its
     * first call does.
     */
    int detailIndex,scheduleIndex,plansLoaded;
    ShimmerFrameLayout shimmerLayout;

    /**
     * Posts the member-list request for the organisation under id 4 and shows the dialog, which
     * the id 4 reply closes.
     */
    private void getAllPeople(){
        dialog.show();
        Map<String,String> body=new HashMap<>();
        body.put("process", "LIST_ALL_ORG_MEMBERS");
        body.put("userid",userId);
        body.put("org_id",orgId);
        body.put("plattype", Constant.plattype);
        body.put("whichapp",Constant.whichapp);
        new NetworkManager(this,this,"4", Constant.HomeUrl,body,userToken);
    }

    /**
     * Requests every visit for this member in the organisation under id 1; its reply drives the
     * rest of the load.
     */
    private void getPlanList(){
        dialog.show();
        Map<String,String> body=new HashMap<>();
        body.put("process", "VIEW_VISIT_BY_MEMBER_ID");
        body.put("userid",userId);
        body.put("plattype", Constant.plattype);
        body.put("whichapp", Constant.whichapp);
        body.put("mem_id",orgMemberId);
        body.put("org_id",orgId);
        new NetworkManager(this,this,"1", Constant.HomeUrl,body,userToken);
    }

    /**
     * Asks for the details of the visit at detailIndex. getAllPlansFromDB makes the first call and
     * saveAgenda makes the later ones, so detail requests go out one after another, never in
     * parallel. visitIds must be set and detailIndex must be in range, or the array access throws.
     */
    void requestVisitDetails(){
        Map<String,String> body=new HashMap<>();
        body.put("process","GET_VISIT_DETAILS_BY_ID");
        body.put("userid",userId);
        body.put("visit_id", visitIds[detailIndex]);
        body.put("plattype", Constant.plattype);
        body.put("whichapp", Constant.whichapp);
        new NetworkManager(this,this,"2", Constant.HomeUrl,body,userToken);
    }

    /**
     * Schedule counterpart of requestVisitDetails, started by getAllPlansFromDB and continued by
     * saveSchedule, using scheduleIndex in the same way.
     */
    void requestSchedule(){
        Map<String,String> body=new HashMap<>();
        body.put("process","VIEW_SCHEDULE");
        body.put("userid",userId);
        body.put("visit_id", visitIds[scheduleIndex]);
        body.put("plattype", Constant.plattype);
        body.put("whichapp", Constant.whichapp);
        new NetworkManager(this,this,"3", Constant.HomeUrl,body,userToken);
    }

    /**
     * Stores one schedule; only when the insert reports success does it advance scheduleIndex and
     * request the next id. With three ids, the replies for 0 and 1 trigger requests for 1 and 2,
     * and the reply for 2 moves the index to 3, which ends the chain. A failed insert leaves the
     * chain stopped at that id.
     */
    void saveSchedule(VisitScheduleModel schedule){
        ArrayList<VisitScheduleModel>scheduleArrayList=new ArrayList<>();
        scheduleArrayList=db.getAllSchedule();
        if(db.addSchedule(schedule)){
            scheduleIndex++;
            if(scheduleIndex<visitIds.length)requestSchedule();
        }
    }

    /**
     * First stage of a three-stage save: the meeting row, then the attendees, then the agenda.
     * Each stage runs only if the previous insert returned true, and only the last stage advances
     * detailIndex, so a false result at any stage halts the detail chain at the current visit.
     */
    void saveMeeting(MeetingModel meeting,ArrayList<MeetingDetailModel> attendeeList,
                     ArrayList<MeetingDetailModel> agendaList){
        ArrayList<MeetingModel>meetingArrayList=new ArrayList<>();
        meetingArrayList=db.getAllMeetingPlansDetails();
        if(db.addMeetingDetails(meeting)){
            saveAttendees(attendeeList,agendaList);
        }
    }

    /**
     * Second stage; the agenda is passed on only after the attendee insert succeeds.
     */
    void saveAttendees(ArrayList<MeetingDetailModel> attendeeList,
                       ArrayList<MeetingDetailModel> agendaList){
        ArrayList<MeetingModel>meetingArrayList=new ArrayList<>();
        meetingArrayList=db.getAllMeetingPlansDetails();
        if(db.addAttendees(attendeeList)){
            saveAgenda(agendaList);
        }
    }

    /**
     * Last stage; once the agenda is stored, the detail chain moves to the next visit id and ends
     * after the final one.
     */
    void saveAgenda(ArrayList<MeetingDetailModel> agendaList){
        ArrayList<MeetingModel>meetingArrayList=new ArrayList<>();
        meetingArrayList=db.getAllMeetingPlansDetails();
        if(db.addMeetingAgenda(agendaList)){
            detailIndex++;
            if(detailIndex<visitIds.length)requestVisitDetails();
        }
    }

    /**
     * Writes the sorted plans and, on success, reloads them from the database, so the shown list
     * and the follow-up requests come from the stored rows rather than from the parsed reply.
     */
    public void addPlanInDB(ArrayList<MeetingModel> dataList) {
        ArrayList<MeetingModel>meetingArrayList=new ArrayList<>();
        meetingArrayList=db.getAllMeetingPlansDetails();
        if(db.addMeetingPlan(dataList)){
            getAllPlansFromDB();
        }
    }

    /**
     * Stores the member list; the insert result is not checked, and nothing follows from it.
     */
    void saveOrgMembers(ArrayList<AllPeopleModel> dataList){
        ArrayList<AllPeopleModel>peopleArrayList=new ArrayList<>();
        peopleArrayList=db.getAllOrgMembers();
        db.addOrgMembers(dataList);
    }

    /**
     * Loads the stored plans, starts the three follow-up chains when the network is available, and
     * on its first run shows the plans for the calendar's current date.
     */
    private void getAllPlansFromDB() {
        allPlans=db.getAllMeetingPlan();
        if(!allPlans.isEmpty()) {
            // Each chain starts from its current index; getAllPeople also shows the progress
            // dialog.
            if(Utilss.IsInternetAvailable(this)){
                requestVisitDetails();
                requestSchedule();
                getAllPeople();
            }
            // After the first build, later calls return here and leave the list view as it is.
            if(plansLoaded!=0)return;
            plansLoaded++;
            // CalendarView.getDate() is in epoch milliseconds; formatting it as yyyy-MM-dd gives
            // the same key shape that the date listener builds by hand.
            String date=new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendarView.getDate()));
            Log.e("calendarView.getDate()",date);
            filteredMeetings=new ArrayList<>();
            for(int i=0;i<allPlans.size();i++){
                // schedule_from_dtm holds the date and time separated by a space, and element 0 of
                // the split is the date part, so a value shaped yyyy-MM-dd HH:mm:ss is compared as
                // yyyy-MM-dd; a value with no space is compared whole.
                String dateDB = allPlans.get(i).schedule_from_dtm.split("\\ ")[0];
                if (dateDB.equals(date)) {
                    // Each match is copied field by field into a new MeetingModel, so only these
                    // sixteen fields reach the adapter and the objects in allPlans are never
                    // handed to it.
                    MeetingModel meeting = new MeetingModel();
                    meeting.visit_id = allPlans.get(i).visit_id;
                    meeting.foreign_type = allPlans.get(i).foreign_type;
                    meeting.foreign_id = allPlans.get(i).foreign_id;
                    meeting.visit_title = allPlans.get(i).visit_title;
                    meeting.visit_sdt = allPlans.get(i).visit_sdt;
                    meeting.loc_id = allPlans.get(i).loc_id;
                    meeting.attendees_status = allPlans.get(i).attendees_status;
                    meeting.Visit_creater_name = allPlans.get(i).Visit_creater_name;
                    meeting.doctor_name = allPlans.get(i).doctor_name;
                    meeting.visit_desc = allPlans.get(i).visit_desc;
                    meeting.loc_Latitude = allPlans.get(i).loc_Latitude;
                    meeting.loc_Longitude = allPlans.get(i).loc_Longitude;
                    meeting.loc_desc = allPlans.get(i).loc_desc;
                    meeting.loctext = allPlans.get(i).loctext;
                    meeting.rep_status = allPlans.get(i).rep_status;
                    meeting.schedule_from_dtm = allPlans.get(i).schedule_from_dtm;
                    filteredMeetings.add(meeting);
                }
            }
            // A new adapter is built for each filtered list, and it also becomes the adapter the
            // search view filters.
            if (!filteredMeetings.isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                recyclerLayout.setVisibility(View.VISIBLE);
                mAdapter = new MeetingRecViewAdapter(this, filteredMeetings);
                planlist.setAdapter(mAdapter);
                return;
            }
        }
        // Reached when no plans are stored or when none fall on the shown day.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog before leaving, then starts MainActivity with the top- and
        // task-clearing flags and finishes this screen.
        dialog.dismiss();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_list);
        ImageView back=findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as onBackPressed, but the progress dialog is not dismissed on
                // this path.
                Intent i = new Intent(MeetingPlanListActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        TextView toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Meetings");
        shimmerLayout=findViewById(R.id.shimmer_view_container);
        // Created before any request method runs, because getPlanList and getAllPeople call
        // dialog.show().
        dialog = new ProgressDialog(MeetingPlanListActivity.this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Both chains begin at the first visit id.
        detailIndex=0;
        scheduleIndex=0;
        // Session values read from preferences and reused in every request body.
        userToken = PrefsManager.read("UserToken","");
        userId = PrefsManager.read("UserId","");
        orgMemberId = PrefsManager.read("org_member_id","");
        orgId=PrefsManager.read("orgid","");
        Log.e("orgMemId",orgMemberId);
        recyclerLayout=findViewById(R.id.recyclerLayout);
        emptyLayout=findViewById(R.id.emptyLayout);
        calendarView=findViewById(R.id.calendarView);
        calendarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        searchLayout=findViewById(R.id.searchLayout);
        planlist=(RecyclerView) findViewById(R.id.planlist);
        llm = new LinearLayoutManager(this);
        db=new DataBaseHelper(this);
        planlist.setItemAnimator(new DefaultItemAnimator());
        planlist.setLayoutManager(llm);
        // Online, the stored plans are cleared through deleteAllPlan before the fresh list is
        // requested. Offline, the stored plans are shown at once and date picking is enabled
        // straight away.
        if(Utilss.IsInternetAvailable(this))
        {
            db.deleteAllPlan();
            getPlanList();
        }
        else
        {
            getAllPlansFromDB();
            calendarEnabled=1;
        }
        // On the offline path this runs after getAllPlansFromDB may already have incremented the
        // counter, and it resets it to 0. Online, the plan-list reply has not arrived yet, so the
        // first database load still builds the day list.
        plansLoaded=0;
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int day) {
                // calendarEnabled is set to 1 by a successful plan list response, or at once in
                // offline use. It defaults to 0, so online date changes are ignored until then.
                if(calendarEnabled==1) {
                    String myMonth, myDay, myYear;
                    // CalendarView months are zero-based, so one is added, and month and day are
                    // zero-padded to two digits: month 2 and day 5 give 03 and 05. This matches
                    // the yyyy-MM-dd form of the stored start times.
                    if (month + 1 < 10) myMonth = "0" + (month + 1);
                    else myMonth = "" + (month + 1);
                    if (day < 10) myDay = "0" + (day);
                    else myDay = "" + (day);
                    Log.e("Month", myMonth);
                    myYear = "" + year;
                    String visit_date = myYear + "-" + myMonth + "-" + myDay;
                    // The picked date is kept in preferences under visit_date_from_calendar.
                    PrefsManager.write("visit_date_from_calendar", visit_date);
                    filteredMeetings = new ArrayList<>();
                    // Same matching and copying as in getAllPlansFromDB, but against the picked
                    // date, and it runs on every pick without the plansLoaded guard.
                    for (int i = 0; i < allPlans.size(); i++) {
                        String dateDB = allPlans.get(i).schedule_from_dtm.split("\\ ")[0];
                        if (dateDB.equals(visit_date)) {
                            MeetingModel meeting = new MeetingModel();
                            meeting.visit_id = allPlans.get(i).visit_id;
                            meeting.foreign_type = allPlans.get(i).foreign_type;
                            meeting.foreign_id = allPlans.get(i).foreign_id;
                            meeting.visit_title = allPlans.get(i).visit_title;
                            meeting.visit_sdt = allPlans.get(i).visit_sdt;
                            meeting.loc_id = allPlans.get(i).loc_id;
                            meeting.attendees_status = allPlans.get(i).attendees_status;
                            meeting.Visit_creater_name = allPlans.get(i).Visit_creater_name;
                            meeting.doctor_name = allPlans.get(i).doctor_name;
                            meeting.visit_desc = allPlans.get(i).visit_desc;
                            meeting.loc_Latitude = allPlans.get(i).loc_Latitude;
                            meeting.loc_Longitude = allPlans.get(i).loc_Longitude;
                            meeting.loc_desc = allPlans.get(i).loc_desc;
                            meeting.loctext = allPlans.get(i).loctext;
                            meeting.rep_status = allPlans.get(i).rep_status;
                            meeting.schedule_from_dtm = allPlans.get(i).schedule_from_dtm;
                            filteredMeetings.add(meeting);
                        }
                    }
                    // An empty result hides the list and leaves the previous adapter in place, so
                    // the search view keeps filtering the last non-empty day.
                    if(filteredMeetings.isEmpty()){
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                    }
                    else {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.VISIBLE);
                        mAdapter=new MeetingRecViewAdapter(MeetingPlanListActivity.this,filteredMeetings);
                        planlist.setAdapter(mAdapter);
                    }
                }
            }
        });
        searchView = (SearchView) findViewById(R.id.mSearch);
        // Expanded but unfocused at start, so the field is ready without raising the keyboard; the
        // toolbar icon controls whether its layout is visible.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit handling to the SearchView default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // No adapter exists until a day with meetings has been shown
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

    }

    @Override
    public void onFailure(String failmsg, String requestId) {
        // Every failed request, whatever its id, shows the message and dismisses the dialog. The
        // detail and schedule chains are not advanced, so they end at the failing id.
        Utilss.showErrorDialog(this,failmsg.toString());
        dialog.dismiss();
    }

    // Request ids: 1 = plan list, 2 = visit details, 3 = visit schedule, 4 = org members
    @SuppressLint("NewApi")
    @Override
    public void onSuccess(JSONObject successmsg, String requestId) {
        Log.e("PlanListResponse",successmsg.toString());
        try {
            // In every branch, rescode 1 marks success; other codes carry a message, and "No
            // record found!" is treated as an empty result without an error dialog.
            if (requestId.equals("1")) {
                String rescode = successmsg.getString("rescode");
                if(rescode.equals("1"))
                {
                    pendingMeetings=new ArrayList<>();
                    reportedMeetings = new ArrayList<>();
                    acceptedMeetings = new ArrayList<>();
                    declinedMeetings = new ArrayList<>();
                    allMeetings = new ArrayList<>();
                    JSONArray data = successmsg.getJSONArray("data");
                    // visitIds is sized and filled from this reply in server order, so the chains
                    // follow that order and not the bucket order of allMeetings.
                    visitIds=new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        MeetingModel meeting=new MeetingModel();
                        JSONObject json_data = data.getJSONObject(i);
                        visitIds[i]=json_data.getString("visit_id");
                        meeting.visit_id=json_data.getString("visit_id");
                        meeting.foreign_type=json_data.getString("foreign_type");
                        meeting.foreign_id=json_data.getString("foreign_id");
                        meeting.visit_title=json_data.getString("visit_title");
                        meeting.visit_sdt=json_data.getString("visit_sdt");
                        meeting.loc_id=json_data.getString("loc_id");
                        meeting.attendees_status=json_data.getString("attendees_status");
                        meeting.Visit_creater_name=json_data.getString("Visit_creater_name");
                        meeting.doctor_name=json_data.getString("doctor_name");
                        meeting.visit_desc=json_data.getString("visit_desc");
                        meeting.loc_Latitude=json_data.getString("loc_lat");
                        meeting.loc_Longitude=json_data.getString("loc_lon");
                        meeting.loc_desc=json_data.getString("loc_desc");
                        meeting.loctext=json_data.getString("loctext");
                        meeting.rep_status=json_data.getString("rep_status");
                        // from_dtm becomes schedule_from_dtm, the field both day filters split on.
                        meeting.schedule_from_dtm=json_data.getString("from_dtm");
                        // Status buckets: attendees_status 4 with an empty or "null" rep_status is
                        // pending; 1 with rep_status 1 is reported; any other 1 is accepted; 2 is
                        // declined. Any other combination, such as 4 with a report status, goes
                        // into no bucket and is left out of allMeetings and the database, though
                        // its id stays in visitIds.
                        if(meeting.attendees_status.equals("4")&&(meeting.rep_status.equals("")||meeting.rep_status.equals("null")))pendingMeetings.add(meeting);
                        else if(meeting.attendees_status.equals("1")&&meeting.rep_status.equals("1"))reportedMeetings.add(meeting);
                        else if(meeting.attendees_status.equals("1"))acceptedMeetings.add(meeting);
                        else if(meeting.attendees_status.equals("2"))declinedMeetings.add(meeting);
                        // This toolbar setup runs once per record and sets the same kind of
                        // listener each time, so the search icon only appears when the reply has
                        // at least one record.
                        TextView filterTextTop=findViewById(R.id.textOther);
                        filterTextTop.setVisibility(View.GONE);
                        ImageView search=findViewById(R.id.searchLayoutToolbar);
                        search.setVisibility(View.VISIBLE);
                        search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap alternates between opening the bar with the keyboard
                                // and hiding both.
                                if(searchVisible==0) {
                                    searchView.requestFocus();
                                    Utilss.openKeyboard(MeetingPlanListActivity.this);
                                    searchLayout.setVisibility(View.VISIBLE);
                                    searchVisible=1;
                                }
                                else {
                                    Utilss.hideKeyboard(MeetingPlanListActivity.this);
                                    searchLayout.setVisibility(View.GONE);
                                    searchVisible=0;
                                }
                            }
                        });
                    }
                    // Buckets are joined in this order: pending, accepted, reported, declined.
                    allMeetings.addAll(pendingMeetings);
                    allMeetings.addAll(acceptedMeetings);
                    allMeetings.addAll(reportedMeetings);
                    allMeetings.addAll(declinedMeetings);
                    addPlanInDB(allMeetings);
                    // Set after addPlanInDB, so date picks filter the plans just reloaded from the
                    // database.
                    calendarEnabled=1;
                    dialog.dismiss();
                }
                else
                {
                    // A failed plan list disables date picking and shows the empty view.
                    calendarEnabled=0;
                    String errorMessage=successmsg.getString("message");
                    if(!errorMessage.equals("No record found!")) {
                        Utilss.showErrorDialog(this, errorMessage);
                    }
                    dialog.dismiss();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                }
            }
            else if(requestId.equals("2")){
                String rescode=successmsg.getString("rescode");
                if(rescode.equals("1")){
                    detailMeetings=new ArrayList<>();
                    agendaList=new ArrayList<>();
                    attendeeList=new ArrayList<>();
                    JSONArray getData=successmsg.getJSONArray("data");
                    // Only the first element of data is read; it carries the visit with nested
                    // attendees and agenda arrays.
                    JSONObject data=getData.getJSONObject(0);
                    MeetingModel meeting=new MeetingModel();
                    meeting.visit_id=data.getString("visit_id");
                    meeting.visit_title=data.getString("visit_title");
                    meeting.visit_desc=data.getString("visit_desc");
                    meeting.doctor_name=data.getString("doctor_name");
                    meeting.loctext=data.getString("loctext");
                    meeting.foreign_id=data.getString("foreign_id");
                    meeting.creator_name=data.getString("creator_name");
                    meeting.Creator_designation=data.getString("Creator_designation");
                    meeting.sub_msisdn=data.getString("sub_msisdn");
                    meeting.visit_sdt=data.getString("visit_sdt");
                    meeting.creator_image=data.getString("creator_image");
                    meeting.loc_id=data.getString("loc_id");
                    JSONArray attendees=data.getJSONArray("attendees");
                    for(int i=0;i<attendees.length();i++) {
                        MeetingDetailModel attendee = new MeetingDetailModel();
                        JSONObject attendeesData = attendees.getJSONObject(i);
                        attendee.attendees_id=attendeesData.getString("id");
                        attendee.attendees_sub_id=attendeesData.getString("sub_id");
                        attendee.attendees_visit_id=attendeesData.getString("visit_id");
                        attendee.attendees_org_id=attendeesData.getString("org_id");
                        attendee.attendees_team_id=attendeesData.getString("team_id");
                        attendee.attendees_mem_id=attendeesData.getString("mem_id");
                        attendee.attendees_mem_type=attendeesData.getString("mem_type");
                        attendee.attendees_status=attendeesData.getString("status");
                        attendee.attendees_sdt=attendeesData.getString("sdt");
                        attendee.attendees_udt=attendeesData.getString("udt");
                        attendee.attendees_sub_fullname=attendeesData.getString("sub_fullname");
                        attendee.attendees_sub_msisdn=attendeesData.getString("sub_msisdn");
                        attendee.attendees_sub_image=attendeesData.getString("sub_image");
                        attendeeList.add(attendee);
                    }
                    JSONArray agenda=data.getJSONArray("agenda");
                    for(int i=0;i<agenda.length();i++) {
                        MeetingDetailModel agendaDetail = new MeetingDetailModel();
                        JSONObject agendaData = agenda.getJSONObject(i);
                        // The server's agenda_id is stored in agenda_visit_id, while visit_id
                        // holds the owning visit.
                        agendaDetail.agenda_visit_id=agendaData.getString("agenda_id");
                        agendaDetail.visit_id=agendaData.getString("visit_id");
                        agendaDetail.mem_id=agendaData.getString("mem_id");
                        agendaDetail.mem_name=agendaData.getString("mem_name");
                        agendaDetail.creater_id=agendaData.getString("creater_id");
                        agendaDetail.agenda_title=agendaData.getString("agenda_title");
                        agendaDetail.agenda_desc=agendaData.getString("agenda_desc");
                        agendaDetail.agenda_type=agendaData.getString("agenda_type");
                        agendaDetail.sdt=agendaData.getString("sdt");
                        agendaDetail.udt=agendaData.getString("udt");
                        agendaDetail.mem_name=agendaData.getString("mem_name");
                        agendaDetail.sub_image=agendaData.getString("sub_image");
                        agendaList.add(agendaDetail);
                    }
                    // Starts the save chain that ends by requesting the next visit's details.
                    saveMeeting(meeting, attendeeList, agendaList);
                }
                else{
                    // A non-success reply stops the detail chain here, because saveMeeting is not
                    // reached and detailIndex does not move.
                    String errorMessage=successmsg.getString("message");
                    if(!errorMessage.equals("No record found!")) {
                        Utilss.showErrorDialog(this, errorMessage);
                    }
                }
            }
            else if(requestId.equals("3")){
                String rescode=successmsg.getString("rescode");
                if(rescode.equals("1")){
                    JSONArray getData=successmsg.getJSONArray("data");
                    // Only the first schedule entry of each visit is stored.
                    JSONObject data=getData.getJSONObject(0);
                    VisitScheduleModel schedule=new VisitScheduleModel();
                    schedule.visit_title=data.getString("visit_title");
                    schedule.visit_id=data.getString("visit_id");
                    schedule.sched_dtm=data.getString("sched_dtm");
                    schedule.status=data.getString("status");
                    schedule.sdt=data.getString("sdt");
                    schedule.udt=data.getString("udt");
                    schedule.sched_type=data.getString("sched_type");
                    schedule.sched_dt=data.getString("sched_dt");
                    schedule.from_dtm=data.getString("from_dtm");
                    schedule.to_dtm=data.getString("to_dtm");
                    schedule.sched_value=data.getString("sched_value");
                    // sched_details is a nested object with one key per weekday, Mon through Sun,
                    // each copied into the matching field.
                    JSONObject schedule_details=data.getJSONObject("sched_details");
                    schedule.Mon=schedule_details.getString("Mon");
                    schedule.Tue=schedule_details.getString("Tue");
                    schedule.Wed=schedule_details.getString("Wed");
                    schedule.Thu=schedule_details.getString("Thu");
                    schedule.Fri=schedule_details.getString("Fri");
                    schedule.Sat=schedule_details.getString("Sat");
                    schedule.Sun=schedule_details.getString("Sun");
                    saveSchedule(schedule);
                }
                else{
                    // As with the details reply, a non-success code ends the schedule chain at
                    // this id.
                    String errorMessage=successmsg.getString("message");
                    if(!errorMessage.equals("No record found!")) {
                        Utilss.showErrorDialog(this, errorMessage);
                    }
                }
            }
            else if(requestId.equals("4")){
                String rescode = successmsg.getString("rescode");
                if(rescode.equals("1"))
                {
                    // Rebuilt on each reply; every getString below must find its key, or the whole
                    // list is dropped through JSONException.
                    allPeople=new ArrayList<>();
                    JSONArray data=successmsg.getJSONArray("data");
                    for(int i=0;i<data.length();i++){
                        AllPeopleModel people=new AllPeopleModel();
                        JSONObject json_data = data.getJSONObject(i);
                        people.org_member_id=json_data.getString("org_member_id");
                        people.sub_id=json_data.getString("sub_id");
                        people.member_image=json_data.getString("member_image");
                        people.member_msidn=json_data.getString("member_msidn");
                        people.mem_name=json_data.getString("mem_name");
                        people.org_id=json_data.getString("org_id");
                        people.mem_designation=json_data.getString("mem_designation");
                        people.member_role_id=json_data.getString("member_role_id");
                        people.member_role_name=json_data.getString("member_role_name");
                        people.member_email=json_data.getString("member_email");
                        people.member_status=json_data.getString("member_status");
                        people.reporting_to=json_data.getString("reporting_to");
                        people.reporting_to_name=json_data.getString("reporting_to_name");
                        people.loc_lat=json_data.getString("loc_lat");
                        people.loc_lng=json_data.getString("loc_lng");
                        people.loc_text=json_data.getString("loc_text");
                        people.member_sdt=json_data.getString("member_sdt");
                        allPeople.add(people);
                    }
                    // Stored with no further steps; this reply is where the dialog shown by
                    // getAllPeople is closed.
                    saveOrgMembers(allPeople);
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                    String errorMessage=successmsg.getString("message");
                    if(!errorMessage.equals("No record found!")) {
                        Utilss.showErrorDialog(this, errorMessage);
                    }
                }
            }
            else {
                // Any id other than 1 to 4 is treated as a message-only reply.
                String errorMessage=successmsg.getString("message");
                if(!errorMessage.equals("No record found!")) {
                    Utilss.showErrorDialog(this, errorMessage);
                }
                dialog.dismiss();
            }
        } catch (JSONException e) {
            // A missing key or a wrong type in any reply lands here. Nothing from that reply is
            // saved, so for ids 2 and 3 the chain does not advance.
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
