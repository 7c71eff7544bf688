/*
 * Shows one meeting (a visit) in detail: a header with title, description, doctor or location and
 * creator, then its schedule, agenda cards, leader and member attendee rows, a comment popup and a
 * popup for adding several team leads. onCreate reads the MeetingModel passed under "OBJ". When
 * online it sends tagged requests, and onSuccess branches on the tag of each JSON answer to fill
 * one section. When offline it fills the same sections from DataBaseHelper. Both paths write the
 * same fields, and a successful change relaunches this activity with the same plan so every
 * section reloads.
 */
package com.vallavik.stpharma.Activities.Meeting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Adapter.AgendaCommentRecViewAdapter;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMangerAdapter;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMemberAdapter;
import com.vallavik.stpharma.Adapter.MeetingTeamLeadSpinnerAdapter;
import com.vallavik.stpharma.Adapter.PeopleSelectionAdapter;
import com.vallavik.stpharma.Adapter.PlanDetailRecViewAdapter;
import com.vallavik.stpharma.Adapter.StateVO;
import com.vallavik.stpharma.Adapter.VisitCommentRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Listeners.VisitSpinnerListener;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListner so each NetworkManager request started here answers through onSuccess
 * or onFailure with its tag string. Implements VisitSpinnerListener so the team-lead spinner in
 * the add-leads popup reports every tick through onItemClick.
 */
public class MeetingPlanDetailActivity extends AppCompatActivity implements ResponseListner, VisitSpinnerListener {

    /**
     * Display-mode views for the header and schedule. titleEdit and descriptionEdit receive the
     * same title and description whenever the header is filled, online or offline.
     */
    TextView meetingTitleView, meetingDescriptionView, creatorNameView, creatorDesignationView, creatorDateView;
    TextView creatorTimeView, creatorNumberView;
    TextView doctorNameView, hospitalNameView, fromDateView, toDateView, repeatView, endDateView;
    TextView editFromText, editToText, endText;
    /**
     * Holds the agenda cards that PlanDetailRecViewAdapter builds from the agendas and attendees
     * lists, either from the tag 2 answer or from the database.
     */
    private RecyclerView agendaList;
    RecyclerView memberList, leaderList, visitCommentList, agendaCommentList;
    CheckBox mondayDisplayCheck, tuesdayDisplayCheck, wednesdayDisplayCheck, thursdayDisplayCheck, fridayDisplayCheck;
    CheckBox saturdayDisplayCheck, sundayDisplayCheck;
    ImageView locationImage, momImage, fromCalendarImage, fromClockImage, toCalendarImage, toClockImage;
    CircleImageView doctorImage;
    LinearLayout endDateDisplayLayout, daysDisplayLayout, displayLayout;
    LinearLayout editLayout, endDateLayout, daysLayout;

    ImageView editClientImage, editAttendeesImage, addAgendaImage, addAttendeeImage;
    EditText titleEdit, descriptionEdit;
    TextView errorText, visitTitleText;
    /**
     * The raw values are "date time" strings split on a single space. The display versions drop
     * the time part when it is exactly 00:00:00, so a midnight bound shows only its date.
     */
    String fromDateTimeRaw, fromDateTimeDisplay;
    String toDateTimeRaw, toDateTimeDisplay;
    Button updateButton, cancelUpdateButton;
    boolean isReady;
    CheckBox mondayEditCheck, tuesdayEditCheck, wednesdayEditCheck, thursdayEditCheck, fridayEditCheck;
    CheckBox saturdayEditCheck, sundayEditCheck;
    private ProgressDialog dialog;
    /**
     * userId and userToken are read from PrefsManager in onCreate and go with every request.
     * scheduleType chooses how the schedule is shown: "1" Daily, "2" Weekly, anything else Never.
     */
    String userId, userToken, scheduleDateText, scheduleType;
    /**
     * Per-weekday flags from the schedule. A value of "1" ticks the matching display checkbox when
     * the schedule is weekly. Any other value leaves that box unticked.
     */
    String mondaySchedule, tuesdaySchedule, wednesdaySchedule, thursdaySchedule;
    String fridaySchedule, saturdaySchedule, sundaySchedule, scheduleValue;

    String latitude, longitude, blankText1, blankText2, blankText3, orgMemberId;
    Spinner repeatSpinner;

    /**
     * The MeetingModel received under "OBJ". It supplies the visit id and coordinates, is
     * forwarded to the map screen, and is put into the intent that relaunches this activity after
     * a successful change.
     */
    MeetingModel plan;
    String meetingTitle, meetingDescription, doctorName, creatorName, creatorDesignation, creatorPhone2;
    String visitDateTimeAlt, visitDateTime, visitId, creatorImageUrl;
    /**
     * Rebuilt on every doctor or location answer and used only to choose which spinner row starts
     * selected.
     */
    int doctorIndex, locationIndex;
    String locationText;
    String blankText6, blankText7, blankText8, blankText9, blankText10;

    String doctorId;
    private AgendaCommentRecViewAdapter mAdapterAgenda;
    String blankText4, blankText5, visitTitle, visitCreatorName, selectedAgendaTitle;
    LinearLayout visitCommentsContainer, agendaCommentsContainer;
    /**
     * visitId2 and visitId are both copied from plan.visit_id. Most requests send visitId2, while
     * the MoM launch and the team-lead add send visitId.
     */
    String locationId, blankText11, selectedAgendaId, visitId2;
    SearchableSpinner doctorSpinner, locationSpinner;
    ArrayList<DoctorModel> doctors;
    ArrayList<LocationModel> locations;
    private LinearLayoutManager llm, llmAgenda, llmAttendee, llmVisit, llmmember, llmleader;
    /**
     * agendas is rebuilt by both tag 2 and tag 10. The agenda spinner listener reads it by
     * position, so it relies on the tag 10 list, where each data entry's agendas are preceded by a
     * "Select Agenda" model.
     */
    ArrayList<PlanDetailModel> agendas, allAgendaComments, memberAttendees, leaderAttendees;
    private PlanDetailRecViewAdapter mAdapter;
    private VisitCommentRecViewAdapter mAdapterVisit;
    TeamMangerAdapter leaderAdapter;
    TeamMemberAdapter memberAdapter;
    /**
     * fetchedAttendees is filled by tag 15, and visitComments by tag 13. filteredAgendaComments is
     * rebuilt on each agenda spinner pick from allAgendaComments, which tag 14 fills.
     */
    ArrayList<PlanDetailModel> fetchedAttendees, attendees, filteredAgendaComments, visitComments;
    Button visitSendButton, agendaSendButton;
    EditText visitCommentEdit, agendaCommentEdit;
    /**
     * hasDoctorName is true when the header shows a doctor name with the location on the hospital
     * line. It is false when the location text is moved into the doctor slot.
     */
    boolean hasDoctorName, isEditing;
    String orgId;
    /**
     * allPeople starts as an empty list so the add-leads popup can be built before tag 18 or the
     * database has filled it. chosenLeads is the queue that addChosenLead drains one entry per
     * request.
     */
    ArrayList<AllPeopleModel> allPeople = new ArrayList<>(), chosenLeads;
    ListView chosenLeadList;
    /**
     * Source for every section on the offline path. It is created in onCreate before any populate
     * method runs.
     */
    DataBaseHelper dbHelper;

    Spinner agendaSpinner;
    LinearLayout visitCommentsLayout;
    /**
     * Label lists for the spinners. Index 0 of each holds a placeholder, so the model at list
     * index i appears at spinner row i + 1.
     */
    List<String> doctorNames, locationNames, nestedLocationNames;
    ArrayList<LocationModel> nestedLocations;



    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen. MeetingPlanListActivity is then started
        // explicitly, so back lands on a fresh list screen rather than on whatever lies beneath in
        // the stack.
        super.onBackPressed();
        Intent intent = new Intent(this, MeetingPlanListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_plan_detail);
        ImageView backAr = findViewById(R.id.arrow);
        // The toolbar arrow takes the same route as the system back key.
        backAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        TextView appName = findViewById(R.id.toolbarTitle);
        appName.setText("Meeting Detail");
        // One ProgressDialog is shared by all requests. It is not cancelable, so the user cannot
        // dismiss it while waiting. onSuccess hides it at the start of every answer, and onFailure
        // hides it too.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dbHelper = new DataBaseHelper(this);
        // Each key is read with an "" default, so a missing preference sends an empty userid,
        // token or org_id instead of failing here.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");
        isReady = true;
        meetingTitleView = findViewById(R.id.meetingTitle);
        meetingDescriptionView = findViewById(R.id.meetingDesc);
        doctorNameView = findViewById(R.id.doctorNameTV);
        hospitalNameView = findViewById(R.id.hosiptalNameTV);
        fromDateView = findViewById(R.id.from_TV_display);
        toDateView = findViewById(R.id.to_TV_display);
        repeatView = findViewById(R.id.repeat_display);
        endDateView = findViewById(R.id.end_text_display);
        mondayDisplayCheck = findViewById(R.id.mondayCB_display);
        tuesdayDisplayCheck = findViewById(R.id.tuesdayCB_display);
        wednesdayDisplayCheck = findViewById(R.id.wednesdayCB_display);
        thursdayDisplayCheck = findViewById(R.id.thursdayCB_display);
        fridayDisplayCheck = findViewById(R.id.fridayCB_display);
        saturdayDisplayCheck = findViewById(R.id.saturdayCB_display);
        sundayDisplayCheck = findViewById(R.id.sundayCB_display);
        endDateDisplayLayout = findViewById(R.id.endDateLayout_display);
        daysDisplayLayout = findViewById(R.id.daysLayout_display);
        doctorImage = findViewById(R.id.doctorImageView);
        creatorNameView = findViewById(R.id.creatorName);
        creatorDesignationView = findViewById(R.id.creatorDes);
        creatorNumberView = findViewById(R.id.creatorNumber);
        creatorDateView = findViewById(R.id.creatorDate);
        creatorTimeView = findViewById(R.id.creatorTime);
        displayLayout = findViewById(R.id.meetingDisplayLayout);
        editLayout = findViewById(R.id.meetingEditLayout);
        endDateLayout = findViewById(R.id.endDateLayout);
        daysLayout = findViewById(R.id.daysLayout);
        momImage = findViewById(R.id.meetingMOM);
        fromCalendarImage = findViewById(R.id.calenderFrom);
        fromClockImage = findViewById(R.id.clockFrom);
        toCalendarImage = findViewById(R.id.calenderTo);
        toClockImage = findViewById(R.id.clockTo);
        editClientImage = findViewById(R.id.editClient);
        editAttendeesImage = findViewById(R.id.editAttendees);
        addAgendaImage = findViewById(R.id.addAgendaBtn);
        addAttendeeImage = findViewById(R.id.addAttendeeBtn);
        titleEdit = findViewById(R.id.title_ET);
        descriptionEdit = findViewById(R.id.description_ET);
        editFromText = findViewById(R.id.from_TV);
        editToText = findViewById(R.id.to_TV);
        endText = findViewById(R.id.end_text);
        errorText = findViewById(R.id.errorText);
        repeatSpinner = findViewById(R.id.repeat_spinner);
        mondayEditCheck = findViewById(R.id.mondayCB);
        tuesdayEditCheck = findViewById(R.id.tuesdayCB);
        wednesdayEditCheck = findViewById(R.id.wednesdayCB);
        thursdayEditCheck = findViewById(R.id.thursdayCB);
        fridayEditCheck = findViewById(R.id.fridayCB);
        saturdayEditCheck = findViewById(R.id.saturdayCB);
        sundayEditCheck = findViewById(R.id.sundayCB);
        memberList = findViewById(R.id.attendeesMemberList);
        leaderList = findViewById(R.id.attendeesLeaderList);
        updateButton = findViewById(R.id.updateBtn);
        cancelUpdateButton = findViewById(R.id.cancelUpdateBtn);
        agendaList = findViewById(R.id.agendaList);
        // agendaList gets its vertical layout manager here. The leader and member rows get
        // horizontal managers only when their data arrives.
        llm = new LinearLayoutManager(this);
        agendaList.setItemAnimator(new DefaultItemAnimator());
        agendaList.setLayoutManager(llm);
        locationImage = findViewById(R.id.locImageView);
        // The current user's member id, sent as mem_id on every note added from the comment popup.
        orgMemberId = PrefsManager.read("org_member_id", "");

        blankText3 = "";
        blankText2 = "";
        blankText4 = "";
        blankText5 = "";
        blankText1 = "";
        blankText6 = "";
        blankText7 = "";
        blankText8 = "";
        blankText9 = "";
        blankText10 = "";
        blankText11 = "";

        isEditing = false;
        hasDoctorName = false;



        // The caller must put a MeetingModel under "OBJ". If that extra is missing,
        // getSerializableExtra returns null and reading plan.visit_id throws a
        // NullPointerException. An extra of another type makes the cast throw ClassCastException.
        Intent intent = getIntent();
        if(intent != null) {
            plan = (MeetingModel) intent.getSerializableExtra("OBJ");
            visitId2 = plan.visit_id;
            latitude = plan.loc_Latitude;
            longitude = plan.loc_Longitude;
            visitTitle = plan.visit_title;
            visitId = plan.visit_id;
            visitCreatorName = plan.Visit_creater_name;
        }

        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both an empty string and the literal text "null" count as having no location.
                // Those cases only show a toast; any other value opens the map screen with both
                // coordinates and the whole plan.
                if (!MeetingPlanDetailActivity.this.latitude.equals("") && !MeetingPlanDetailActivity.this.latitude.equals("null")) {
                    Intent intent2 = new Intent(MeetingPlanDetailActivity.this, MeetingPlanMapActivity.class);
                    intent2.putExtra("Lat", MeetingPlanDetailActivity.this.latitude);
                    intent2.putExtra("Lng", MeetingPlanDetailActivity.this.longitude);
                    intent2.putExtra("OBJ", MeetingPlanDetailActivity.this.plan);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MeetingPlanDetailActivity.this.startActivity(intent2);
                    return;
                }
                Toast.makeText(MeetingPlanDetailActivity.this, "Visit location not available", Toast.LENGTH_SHORT).show();
            }
        });
        momImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MeetingMomDialogActivity for this visit, passing its id, creator name and
                // title as extras. Unlike the map launch, no FLAG_ACTIVITY_NEW_TASK is set.
                Intent intent2 = new Intent(MeetingPlanDetailActivity.this, MeetingMomDialogActivity.class);
                intent2.putExtra("visit_id", MeetingPlanDetailActivity.this.visitId);
                intent2.putExtra("visit_name", MeetingPlanDetailActivity.this.visitCreatorName);
                intent2.putExtra("visit_title", MeetingPlanDetailActivity.this.visitTitle);
                MeetingPlanDetailActivity.this.startActivity(intent2);
            }
        });
        addAttendeeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTeamLeadsDialog();
            }
        });
        // When Utilss.IsInternetAvailable reports a connection, five requests go out (tags 1, 19,
        // 2, 3 and 18), and each answer fills its own section in onSuccess. The return keeps the
        // database path from also running.
        if (Utilss.IsInternetAvailable(this)) {
            visitDetail();
            scheduleDetail();
            getAgenda();
            getMemList();
            getAllPeople();
            return;
        }
        // Offline, the same five sections are read from DataBaseHelper by visit id, one after
        // another before onCreate returns. The header, schedule, agenda, attendees and people list
        // then match the last stored copy.
        populateDetailsFromDb();
        populateScheduleFromDb();
        populateAgendaFromDb();
        populateAttendeesFromDb();
        loadAllPeopleFromDb();
    }

    /**
     * Sent as tag 2. onSuccess gathers the attendees and agenda arrays of the answer and rebuilds
     * the agenda cards. Tag 16's success handler also calls this to refresh the cards in place.
     */
    private void getAgenda() {
        Map<String, String> map = new HashMap();
        // Several methods send this same GET_VISIT_DETAILS_BY_ID request, and only the tag
        // differs. The tag decides which part of the answer onSuccess reads: 1 header, 2 agenda
        // cards, 3 attendee rows, 10 agenda spinner, 13 visit comments, 14 agenda comments.
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("whichapp", Constant.whichapp);
        map.put("plattype", Constant.plattype);
        new NetworkManager(this, this, "2", Constant.HomeUrl, map, userToken);
    }


    /**
     * Sent as tag 14. onSuccess flattens every agenda's comments into allAgendaComments, which the
     * popup's agenda spinner then filters by the chosen agenda id. No progress dialog is shown for
     * this request.
     */
    private void getAgendaComment() {
        Map<String, String> map = new HashMap();
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "14", Constant.HomeUrl, map, userToken);
    }

    /**
     * Sent as tag 18 with the org id. onSuccess replaces allPeople, which the add-leads popup
     * lists and onItemClick uses to look up names.
     */
    private void getAllPeople() {
        dialog.show();
        Map<String, String> map = new HashMap();
        map.put("process", "LIST_ALL_ORG_MEMBERS");
        map.put("userid", userId);
        map.put("org_id", orgId);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "18", Constant.HomeUrl, map, userToken);
    }

    /**
     * Sent as tag 3. onSuccess fills both the leader row and the member row from the answer's
     * attendees array.
     */
    private void getMemList() {
        Map<String, String> map = new HashMap();
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "3", Constant.HomeUrl, map, userToken);
    }

    /**
     * Sent as tag 13. Its handler writes into visitCommentList and visitCommentsLayout, which
     * exist only after showQuoteDialog has inflated the popup. That is why it is sent from inside
     * showQuoteDialog.
     */
    private void getVisitComment() {
        Map<String, String> map = new HashMap();
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "13", Constant.HomeUrl, map, userToken);
    }

    /**
     * Sent as tag 19. onSuccess fills the from/to bounds, the repeat text and, for weekly
     * schedules, the weekday checkboxes.
     */
    private void scheduleDetail() {
        dialog.show();
        Map<String, String> map = new HashMap();
        map.put("process", "VIEW_SCHEDULE");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "19", Constant.HomeUrl, map, userToken);
    }

    /**
     * Builds the comment popup with a visit-comment tab and an agenda-comment tab. The popup's
     * views are stored in fields before tags 13, 14 and 10 are sent, because the handlers of those
     * answers write straight into these fields.
     */
    private void showQuoteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.quote_detail_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        final AlertDialog alertDialog = dialogBuilder.create();
        // These fields are reassigned on every opening, so later answers always write into the
        // views of the most recently inflated popup.
        visitCommentsContainer = (LinearLayout) view.findViewById(R.id.visitLayout);
        visitTitleText = (TextView) view.findViewById(R.id.visitTitle);
        visitCommentEdit = (EditText) view.findViewById(R.id.visitCommentET);
        visitSendButton = (Button) view.findViewById(R.id.visitSendBtn);
        visitCommentList = (RecyclerView) view.findViewById(R.id.visitCommentRecyclerViewList);
        llmVisit = new LinearLayoutManager(this);
        visitCommentList.setItemAnimator(new DefaultItemAnimator());
        visitCommentList.setLayoutManager(llmVisit);
        agendaCommentsContainer = (LinearLayout) view.findViewById(R.id.agendaLayout);
        agendaSpinner = (Spinner) view.findViewById(R.id.agendaSpinner);
        agendaCommentEdit = (EditText) view.findViewById(R.id.agendaComment);
        agendaSendButton = (Button) view.findViewById(R.id.agendaSend);
        agendaList = (RecyclerView) view.findViewById(R.id.agendaList);
        agendaCommentList = (RecyclerView) view.findViewById(R.id.agendaCommentRecyclerViewList);
        llmAgenda = new LinearLayoutManager(this);
        agendaCommentList.setItemAnimator(new DefaultItemAnimator());
        agendaCommentList.setLayoutManager(llmAgenda);
        // Both comment layouts start hidden. Tag 13 reveals the visit list, and an agenda pick
        // that matches at least one comment reveals the agenda list.
        visitCommentsLayout = (LinearLayout) view.findViewById(R.id.visitLayouter);
        visitCommentsLayout.setVisibility(View.GONE);
        final Button visitCommentsButton = (Button) view.findViewById(R.id.visitBtn);
        final Button agendaCommentsButton = (Button) view.findViewById(R.id.agendaBtn);
        final LinearLayout agendaCommentsLayout = (LinearLayout) view.findViewById(R.id.agendaLayouter);
        agendaCommentsLayout.setVisibility(View.GONE);
        getVisitComment();
        getAgendaComment();
        // Sent as tag 10. Its answer fills agendaSpinner, with a "Select Agenda" model placed
        // before each data entry's agendas.
        Map<String, String> map = new HashMap();
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "10", Constant.HomeUrl, map, userToken);
        visitTitleText.setText(visitTitle);
        // The two tab buttons swap which container is visible and invert their colours. The active
        // tab takes the #7b7b7b background with #FAFAFA text, and the other tab takes the reverse.
        visitCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceAsColor"})
            public void onClick(View view) {
                MeetingPlanDetailActivity.this.visitCommentsContainer.setVisibility(View.VISIBLE);
                MeetingPlanDetailActivity.this.agendaCommentsContainer.setVisibility(View.GONE);
                agendaCommentsButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                agendaCommentsButton.setTextColor(Color.parseColor("#7b7b7b"));
                visitCommentsButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                visitCommentsButton.setTextColor(Color.parseColor("#FAFAFA"));
            }
        });
        agendaCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"ResourceAsColor"})
            public void onClick(View view) {
                MeetingPlanDetailActivity.this.visitCommentsContainer.setVisibility(View.GONE);
                MeetingPlanDetailActivity.this.agendaCommentsContainer.setVisibility(View.VISIBLE);
                visitCommentsButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                visitCommentsButton.setTextColor(Color.parseColor("#7b7b7b"));
                agendaCommentsButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                agendaCommentsButton.setTextColor(Color.parseColor("#FAFAFA"));
            }
        });
        visitSendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only an exactly empty text is rejected, with an inline error and no request.
                // Text made of spaces alone is sent.
                if (MeetingPlanDetailActivity.this.visitCommentEdit.getText().toString().equals("")) {
                    MeetingPlanDetailActivity.this.visitCommentEdit.setError("Insert Comment");
                    return;
                }
                MeetingPlanDetailActivity.this.dialog.show();
                Map<String, String> map = new HashMap();
                // The only difference from the agenda send button's request is visit_agenda_id,
                // which is empty here and holds the chosen agenda id there.
                map.put("process", "ADD_NOTE");
                map.put("userid", MeetingPlanDetailActivity.this.userId);
                map.put("visit_id", MeetingPlanDetailActivity.this.visitId2);
                map.put("mem_id", MeetingPlanDetailActivity.this.orgMemberId);
                map.put("visit_agenda_id", "");
                map.put("note_desc", MeetingPlanDetailActivity.this.visitCommentEdit.getText().toString());
                map.put("plattype", Constant.plattype);
                map.put("whichapp", Constant.whichapp);
                new NetworkManager(MeetingPlanDetailActivity.this, MeetingPlanDetailActivity.this, "11", Constant.HomeUrl, map, MeetingPlanDetailActivity.this.userToken);
                // The popup closes as soon as the request is made. Tag 11's answer then clears the
                // comment field and hides the keyboard.
                alertDialog.dismiss();
            }
        });
        agendaSendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MeetingPlanDetailActivity.this.agendaCommentEdit.getText().toString().equals("")) {
                    MeetingPlanDetailActivity.this.agendaCommentEdit.setError("Insert Comment");
                } else if (MeetingPlanDetailActivity.this.selectedAgendaTitle.equals("Select Agenda")) {
                    Utilss.showErrorDialog(MeetingPlanDetailActivity.this, "Select Agenda");
                } else {
                    MeetingPlanDetailActivity.this.dialog.show();
                    Map<String, String> map = new HashMap();
                    map.put("process", "ADD_NOTE");
                    map.put("userid", MeetingPlanDetailActivity.this.userId);
                    map.put("visit_id", MeetingPlanDetailActivity.this.visitId2);
                    map.put("mem_id", MeetingPlanDetailActivity.this.orgMemberId);
                    map.put("visit_agenda_id", MeetingPlanDetailActivity.this.selectedAgendaId);
                    map.put("note_desc", MeetingPlanDetailActivity.this.agendaCommentEdit.getText().toString());
                    map.put("plattype", Constant.plattype);
                    map.put("whichapp", Constant.whichapp);
                    new NetworkManager(MeetingPlanDetailActivity.this, MeetingPlanDetailActivity.this, "12", Constant.HomeUrl, map, MeetingPlanDetailActivity.this.userToken);
                    alertDialog.dismiss();
                }
            }
        });
        agendaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressLint({"ResourceAsColor"})
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) MeetingPlanDetailActivity.this.agendaSpinner.getSelectedView()).setTextColor(R.color.blackColor);
                // The position indexes agendas directly, because the tag 10 list keeps its
                // placeholder at the same index as spinner row 0 when the answer has one data
                // entry.
                MeetingPlanDetailActivity.this.selectedAgendaId = MeetingPlanDetailActivity.this.agendas.get(position).agenda_visit_id;
                MeetingPlanDetailActivity.this.selectedAgendaTitle = MeetingPlanDetailActivity.this.agendas.get(position).agenda_title;
                // Rebuilt on every pick. Example: if allAgendaComments holds comments for agendas
                // A, B, A and A is picked, the new list holds two copies in their original order
                // and B's comment is left out.
                MeetingPlanDetailActivity.this.filteredAgendaComments = new ArrayList();
                for (int i = 0; i < MeetingPlanDetailActivity.this.allAgendaComments.size(); i++) {
                    // equals is called on the stored comment's agenda id, so a null
                    // selectedAgendaId simply matches nothing instead of throwing. This line does
                    // need allAgendaComments, filled by tag 14, to be present.
                    if (MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_agenda_id.equals(MeetingPlanDetailActivity.this.selectedAgendaId)) {
                        PlanDetailModel tempObj = new PlanDetailModel();
                        tempObj.agenda_comment_mem_id = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_mem_id;
                        tempObj.agenda_comment_agenda_id = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_agenda_id;
                        tempObj.agenda_comment_note_desc = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_note_desc;
                        tempObj.agenda_comment_mem_name = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_mem_name;
                        tempObj.agenda_comment_sub_image = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_sub_image;
                        tempObj.agenda_comment_sdt = MeetingPlanDetailActivity.this.allAgendaComments.get(i).agenda_comment_sdt;
                        MeetingPlanDetailActivity.this.filteredAgendaComments.add(tempObj);
                        // Made visible once one comment matches. Nothing here hides it again on
                        // later picks.
                        agendaCommentsLayout.setVisibility(View.VISIBLE);
                    }
                    if (!MeetingPlanDetailActivity.this.filteredAgendaComments.equals("")) {
                        MeetingPlanDetailActivity.this.mAdapterAgenda = new AgendaCommentRecViewAdapter(MeetingPlanDetailActivity.this, MeetingPlanDetailActivity.this.filteredAgendaComments);
                        MeetingPlanDetailActivity.this.agendaCommentList.setAdapter(MeetingPlanDetailActivity.this.mAdapterAgenda);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        alertDialog.show();
    }
    /**
     * Sent as tag 1, showing the progress dialog. onSuccess fills the header: title, description,
     * doctor or location, creator name, designation, number, date, time and photo.
     */
    private void visitDetail() {
        dialog.show();
        Map<String, String> map = new HashMap();
        map.put("process", "GET_VISIT_DETAILS_BY_ID");
        map.put("userid", this.userId);
        map.put("visit_id", this.visitId2);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "1", Constant.HomeUrl, map, userToken);

    }

    /**
     * Offline counterpart of the tag 1 handler. It reads the stored visit row into the same fields
     * and views. It also makes the creator number open the dial pad and the creator photo open an
     * enlarged view.
     */
    void populateDetailsFromDb() {
        PlanModel meetingDetails = new PlanModel();
        meetingDetails = dbHelper.getMeetingDetailsById(visitId2);
        meetingTitle = meetingDetails.visit_title;
        meetingDescription = meetingDetails.visit_desc;
        doctorName = meetingDetails.doctor_name;
        locationText = meetingDetails.loctext;
        doctorId = meetingDetails.foreign_id;
        creatorName = meetingDetails.creator_name;
        creatorDesignation = meetingDetails.Creator_designation;
        creatorPhone2 = meetingDetails.sub_msisdn;
        visitDateTime = meetingDetails.visit_sdt;
        visitDateTimeAlt = meetingDetails.visit_sdt;
        creatorImageUrl = meetingDetails.creator_image;
        locationId = meetingDetails.loc_id;
        // visit_sdt must hold a date and a time separated by one space. Example: "D T" splits into
        // ["D", "T"], so D goes to creatorDateView and T to creatorTimeView. A value with no space
        // makes dateTime[1] throw ArrayIndexOutOfBoundsException.
        String[] dateTime = visitDateTime.split("\\ ");
        String creatorDate = dateTime[0];
        String creatorTime = dateTime[1];
        // Both "" and the text "null" mean there is no doctor. In that case the location text
        // takes the doctor slot and the hospital line is hidden; otherwise the doctor name is
        // shown with the location beneath it.
        if (doctorName.equals("") || doctorName.equals("null")) {
            this.hospitalNameView.setVisibility(View.GONE);
            this.doctorNameView.setText(locationText);
            hasDoctorName = false;
        } else {
            this.doctorNameView.setText(doctorName);
            this.hospitalNameView.setVisibility(View.VISIBLE);
            hospitalNameView.setText(locationText);
            hasDoctorName = true;
        }
        meetingTitleView.setText(meetingTitle);
        meetingDescriptionView.setText(meetingDescription);
        titleEdit.setText(meetingTitle);
        descriptionEdit.setText(meetingDescription);
        creatorNameView.setText(creatorName);
        // The designation is wrapped in spaced parentheses, so a value X is shown as "( X )".
        creatorDesignationView.setText("( " + creatorDesignation + " )");
        creatorDateView.setText(creatorDate);
        creatorTimeView.setText(creatorTime);
        // An empty or "null" number leaves the view blank and attaches no tap action. Any other
        // number is shown and opens the dial pad with that number when tapped.
        if (creatorPhone2.equals("") || creatorPhone2.equals("null")) {
            creatorNumberView.setText("");
        } else {
            creatorNumberView.setText(creatorPhone2);
            creatorNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilss.openDialPad(MeetingPlanDetailActivity.this, creatorPhone2);
                }
            });
        }
        // Only a non-empty URL is loaded. With an empty URL the view keeps its layout image and no
        // enlarge action is attached.
        if (!creatorImageUrl.equals("")) {
            // Glide loads a 200×200 image and shows the loading drawable while waiting and on
            // error. dontAnimate skips the cross-fade that CircleImageView does not draw, and
            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
            Glide.with(this)
                    .load(creatorImageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(doctorImage);
            // Tapping the photo shows it in a dialog inflated from message_image, loaded with the
            // same Glide options as the header image.
            doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogView = LayoutInflater.from(MeetingPlanDetailActivity.this).inflate(R.layout.message_image, null);
                    // This dialog uses the framework android.app.AlertDialog, not the
                    // support-library AlertDialog imported at the top and used by the other
                    // popups.
                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(MeetingPlanDetailActivity.this);
                    dialogBuilder.setView(dialogView);
                    final android.app.AlertDialog alertDialog = dialogBuilder.create();
                    ImageView imageView = (ImageView) dialogView.findViewById(R.id.messageImageView);
                    Glide.with(MeetingPlanDetailActivity.this)
                            .load(creatorImageUrl)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    alertDialog.show();
                }
            });
        }
    }

    //populate schedule from the database
    void populateScheduleFromDb() {

        // Offline counterpart of the tag 19 handler. It reads one VisitScheduleModel instead of a
        // JSON entry and then applies the same display rules.
        VisitScheduleModel schedule = dbHelper.getSchedule(visitId2);
        scheduleType = schedule.sched_type;
        scheduleDateText = schedule.sched_dt;
        fromDateTimeRaw = schedule.from_dtm;
        toDateTimeRaw = schedule.to_dtm;
        scheduleValue = schedule.sched_value;

        mondaySchedule = schedule.Mon;
        tuesdaySchedule = schedule.Tue;
        wednesdaySchedule = schedule.Wed;
        thursdaySchedule = schedule.Thu;
        fridaySchedule = schedule.Fri;
        saturdaySchedule = schedule.Sat;
        sundaySchedule = schedule.Sun;

        // Example: "D 00:00:00" is shown as just "D", while "D 10:30:00" is shown in full. A bound
        // with no space makes dateTime[1] throw, as with visit_sdt.
        String[] dateTime = fromDateTimeRaw.split("\\ ");
        String fromDate = dateTime[0];
        String fromTime = dateTime[1];

        if (fromTime.equals("00:00:00")){
            fromDateTimeDisplay = fromDate;
        }else {
            fromDateTimeDisplay = fromDateTimeRaw;
        }


        String[] dateTime2 = toDateTimeRaw.split("\\ ");
        String toDate = dateTime2[0];
        String toTime = dateTime2[1];

        if (toTime.equals("00:00:00")){
            toDateTimeDisplay = toDate;
        }else {
            toDateTimeDisplay = toDateTimeRaw;
        }


        fromDateView.setText(fromDateTimeDisplay);
        toDateView.setText(toDateTimeDisplay);


        // Only types "1" and "2" reveal the end-date row, and only "2" also reveals the weekday
        // row. Any other type, including an empty one, shows "Never" and hides both rows.
        if (scheduleType.equals("1")){
            endDateDisplayLayout.setVisibility(View.VISIBLE);
            daysDisplayLayout.setVisibility(View.GONE);
            repeatView.setText("Daily");
            endDateView.setText(scheduleDateText);

        }else if (scheduleType.equals("2")){
            endDateDisplayLayout.setVisibility(View.VISIBLE);
            daysDisplayLayout.setVisibility(View.VISIBLE);
            repeatView.setText("Weekly");
            endDateView.setText(scheduleDateText);

            // Each box is set explicitly to true or false from its own day flag. The seven checks
            // are independent, so any combination of days can be shown.
            if (mondaySchedule.equals("1")){
                mondayDisplayCheck.setChecked(true);
            }else {
                mondayDisplayCheck.setChecked(false);
            }
            if (tuesdaySchedule.equals("1")){
                tuesdayDisplayCheck.setChecked(true);
            }else {
                tuesdayDisplayCheck.setChecked(false);
            }
            if (wednesdaySchedule.equals("1")){
                wednesdayDisplayCheck.setChecked(true);
            }else {
                wednesdayDisplayCheck.setChecked(false);
            }
            if (thursdaySchedule.equals("1")){
                thursdayDisplayCheck.setChecked(true);
            }else {
                thursdayDisplayCheck.setChecked(false);
            }
            if (fridaySchedule.equals("1")){
                fridayDisplayCheck.setChecked(true);
            }else {
                fridayDisplayCheck.setChecked(false);
            }
            if (saturdaySchedule.equals("1")){
                saturdayDisplayCheck.setChecked(true);
            }else {
                saturdayDisplayCheck.setChecked(false);
            }
            if (sundaySchedule.equals("1")){
                sundayDisplayCheck.setChecked(true);
            }else {
                sundayDisplayCheck.setChecked(false);
            }

        }else {
            repeatView.setText("Never");
            endDateDisplayLayout.setVisibility(View.GONE);
            daysDisplayLayout.setVisibility(View.GONE);
        }
    }
    //populte agenda
    void populateAgendaFromDb(){

        agendas = new ArrayList<>();
        attendees = new ArrayList<>();


        // Agendas and attendees for this visit both go to PlanDetailRecViewAdapter, the same
        // pairing the tag 2 online path uses.
        agendas = dbHelper.getAgendas(visitId2);
        attendees = dbHelper.getAttendees(visitId2);

        // With no stored agendas no adapter is attached, so the list stays empty and a toast
        // reports it.
        if (agendas.isEmpty()){
            Toast.makeText(this, "No agenda found", Toast.LENGTH_SHORT).show();
        }else{
            mAdapter = new PlanDetailRecViewAdapter(this, agendas,attendees);
            agendaList.setAdapter(mAdapter);
        }


    }

    //Attendees
    void populateAttendeesFromDb(){
        memberAttendees = new ArrayList<>();
        leaderAttendees = new ArrayList<>();

        // Both lists come from the same getAttendees query, so the leader row and the member row
        // are given the same people, as in the tag 3 handler.
        memberAttendees = dbHelper.getAttendees(visitId2);
        leaderAttendees = dbHelper.getAttendees(visitId2);

        // If either list is empty, no adapter or layout manager is attached to either row, and a
        // toast reports it.
        if (memberAttendees.isEmpty() || leaderAttendees.isEmpty()){
            Toast.makeText(this, "No attendee found", Toast.LENGTH_SHORT).show();
        }else {
            leaderAdapter = new TeamMangerAdapter(this, leaderAttendees);
            leaderList.setAdapter(leaderAdapter);
            // Both rows scroll horizontally, and scrollToPosition(1) starts each row at its second
            // item.
            llmleader = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            leaderList.setLayoutManager(llmleader);
            leaderList.scrollToPosition(1);

            memberAdapter = new TeamMemberAdapter(this, memberAttendees);
            memberList.setAdapter(memberAdapter);
            llmmember = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            memberList.setLayoutManager(llmmember);
            memberList.scrollToPosition(1);
        }

    }
    //load all org people
    void loadAllPeopleFromDb() {
        // Offline source for allPeople, which the add-leads popup turns into rows and onItemClick
        // searches for names.
        allPeople = new ArrayList<>();

        allPeople = dbHelper.getAllOrgMembers();

        if (allPeople.isEmpty()){
            //do nothing
        }else {
            //do nothing
        }
    }
    //network callback methods//
    @Override
    public void onFailure(String event, String result) {
        // The event string itself becomes the error text, and the shared progress dialog is
        // hidden. This handler does not resend the request.
        Utilss.showErrorDialog(this, event.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject resultObj, String proce) {
        // Every answer is logged and the shared progress dialog hidden before branching. With
        // several requests outstanding, the first answer to arrive hides it for all of them.
        Log.e("VisitDetailResponse", resultObj.toString() );
        dialog.dismiss();
        // Each branch handles one tag. All treat rescode "1" as success, and most show the
        // server's message on any other code. A JSONException in a branch is only printed, leaving
        // that section as it was.
        if (proce.equals("1")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    // Every data entry overwrites the same fields and views, so with several
                    // entries the last one is what stays on screen.
                    for (int i = 0; i < jaPro.length(); i++) {
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        meetingTitle = jsonObject.getString("visit_title");
                        meetingDescription = jsonObject.getString("visit_desc");
                        doctorName = jsonObject.getString("doctor_name");
                        locationText = jsonObject.getString("loctext");
                        doctorId = jsonObject.getString("foreign_id");
                        creatorName = jsonObject.getString("creator_name");
                        creatorDesignation = jsonObject.getString("Creator_designation");
                        creatorPhone2 = jsonObject.getString("sub_msisdn");
                        visitDateTime = jsonObject.getString("visit_sdt");
                        visitDateTimeAlt = jsonObject.getString("visit_sdt");
                        creatorImageUrl = jsonObject.getString("creator_image");
                        locationId = jsonObject.getString("loc_id");

                        // Same single-space date/time split as populateDetailsFromDb, with the
                        // same need for both parts.
                        String[] dateTime = visitDateTime.split("\\ ");
                        String creatorDate = dateTime[0];
                        String creatorTime = dateTime[1];

                        if (doctorName.equals("") || doctorName.equals("null")){
                            hospitalNameView.setVisibility(View.GONE);
                            doctorNameView.setText(locationText);
                            hasDoctorName = false;
                        }else {
                            doctorNameView.setText(doctorName);
                            hospitalNameView.setVisibility(View.VISIBLE);
                            hospitalNameView.setText(locationText);
                            hasDoctorName=true;
                        }

                        meetingTitleView.setText(meetingTitle);
                        meetingDescriptionView.setText(meetingDescription);
                        titleEdit.setText(meetingTitle);
                        descriptionEdit.setText(meetingDescription);
                        creatorNameView.setText(creatorName);
                        creatorDesignationView.setText("( " + creatorDesignation + " )");
                        creatorDateView.setText(creatorDate);
                        creatorTimeView.setText(creatorTime);
                        if (creatorPhone2.equals("") || creatorPhone2.equals("null")){
                            creatorNumberView.setText("");
                        }else {
                            creatorNumberView.setText(creatorPhone2);
                        }

                        // Same Glide options as the offline path. No enlarge action is attached on
                        // this path.
                        if (!creatorImageUrl.equals("")){
                            Glide.with(this)
                                    .load(creatorImageUrl)
                                    .placeholder(R.drawable.loading)
                                    .error(R.drawable.loading)
                                    .override(200, 200)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(doctorImage);
                        }
                    }
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 1

        }//prpc 2
        else if (proce.equals("2")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // Both lists are rebuilt from scratch on each tag 2 answer. Repeated fetches,
                    // such as the one after tag 16, therefore replace the cards instead of adding
                    // duplicate rows.
                    agendas = new ArrayList<>();
                    attendees = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        // For each data entry the attendees array is read first and then the
                        // agenda array. Attendees from all entries are collected into one list,
                        // and so are agendas.
                        JSONArray agArr = jsonObject.getJSONArray("attendees");

                        for (int a = 0; a < agArr.length(); a++) {
                            PlanDetailModel tempObj = new PlanDetailModel();
                            JSONObject agObj = agArr.getJSONObject(a);
                            tempObj.attendees_id = agObj.getString("id");
                            tempObj.attendees_sub_id = agObj.getString("sub_id");
                            tempObj.attendees_visit_id = agObj.getString("visit_id");
                            tempObj.attendees_org_id = agObj.getString("org_id");
                            tempObj.attendees_team_id = agObj.getString("team_id");
                            tempObj.attendees_mem_id = agObj.getString("mem_id");
                            tempObj.attendees_mem_type = agObj.getString("mem_type");
                            tempObj.attendees_status = agObj.getString("status");
                            tempObj.attendees_sdt = agObj.getString("sdt");
                            tempObj.attendees_udt = agObj.getString("udt");
                            tempObj.attendees_sub_fullname = agObj.getString("sub_fullname");
                            tempObj.attendees_sub_msisdn = agObj.getString("sub_msisdn");
                            tempObj.attendees_sub_image = agObj.getString("sub_image");

                            attendees.add(tempObj);
                        }
                        JSONArray aArr = jsonObject.getJSONArray("agenda");

                        for (int a = 0; a < aArr.length(); a++) {
                            PlanDetailModel tempObj = new PlanDetailModel();
                            JSONObject agObj = aArr.getJSONObject(a);
                            // The agenda's id is stored as agenda_visit_id, the field the agenda
                            // spinner listener later reads as the agenda id.
                            tempObj.agenda_visit_id = agObj.getString("agenda_id");
                            tempObj.visit_id = agObj.getString("visit_id");
                            tempObj.mem_id = agObj.getString("mem_id");
                            tempObj.mem_name = agObj.getString("mem_name");
                            tempObj.creater_id = agObj.getString("creater_id");
                            tempObj.agenda_title = agObj.getString("agenda_title");
                            tempObj.agenda_desc = agObj.getString("agenda_desc");
                            tempObj.agenda_type = agObj.getString("agenda_type");
                            tempObj.sdt = agObj.getString("sdt");
                            tempObj.udt = agObj.getString("udt");
                            tempObj.sub_image = agObj.getString("sub_image");

                            agendas.add(tempObj);

                        }
                    }

                    // The adapter is replaced only after every entry has been parsed. A
                    // JSONException part-way through skips this step, so the previous cards stay
                    // on screen.
                    mAdapter = new PlanDetailRecViewAdapter(this, agendas, attendees);
                    agendaList.setAdapter(mAdapter);
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 2

        }//prpc 3
        else if (proce.equals("3")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // Each parsed attendee object is added to both lists. The leader and member
                    // adapters therefore hold the same PlanDetailModel instances, and a change
                    // made through one shows in the other.
                    memberAttendees = new ArrayList<>();
                    leaderAttendees = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        JSONArray agArr = jsonObject.getJSONArray("attendees");

                        for (int a = 0; a < agArr.length(); a++) {
                            PlanDetailModel tempObj = new PlanDetailModel();
                            JSONObject agObj = agArr.getJSONObject(a);
                            tempObj.attendees_id = agObj.getString("id");
                            tempObj.attendees_sub_id = agObj.getString("sub_id");
                            tempObj.attendees_visit_id = agObj.getString("visit_id");
                            tempObj.attendees_org_id = agObj.getString("org_id");
                            tempObj.attendees_team_id = agObj.getString("team_id");
                            tempObj.attendees_mem_id = agObj.getString("mem_id");
                            tempObj.attendees_mem_type = agObj.getString("mem_type");
                            tempObj.attendees_status = agObj.getString("status");
                            tempObj.attendees_sdt = agObj.getString("sdt");
                            tempObj.attendees_udt = agObj.getString("udt");
                            tempObj.attendees_sub_fullname = agObj.getString("sub_fullname");
                            tempObj.attendees_sub_msisdn = agObj.getString("sub_msisdn");
                            tempObj.attendees_sub_image = agObj.getString("sub_image");

                            memberAttendees.add(tempObj);
                            leaderAttendees.add(tempObj);
                        }
                    }

                    leaderAdapter = new TeamMangerAdapter(this, leaderAttendees);
                    leaderList.setAdapter(leaderAdapter);
                    llmleader = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    leaderList.setLayoutManager(llmleader);
                    leaderList.scrollToPosition(1);

                    memberAdapter = new TeamMemberAdapter(this, memberAttendees);
                    memberList.setAdapter(memberAdapter);
                    llmmember = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    memberList.setLayoutManager(llmmember);
                    memberList.scrollToPosition(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 3

        }//prpc 4
        else if (proce.equals("4")){
            try {
                String success = resultObj.getString("rescode");
                // On success this relaunches the activity with the same plan and finishes the
                // current one, so every section reloads through onCreate. On failure the dialog is
                // hidden and the server message is shown.
                if (success.equals("1")){
                    Toast.makeText(this, resultObj.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MeetingPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }//prpc 4

        }//prpc 5
        else if (proce.equals("5")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // The doctor spinner lists a "Select …" placeholder built from the doctor_text
                    // string, then every doctor_name in response order. doctors.get(i) therefore
                    // sits at spinner row i + 1.
                    doctors = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    // An empty data array only shows a toast. doctors is left empty, and the
                    // spinner keeps whatever adapter it had.
                    if (jaPro.length() < 1) {
                        Toast.makeText(this, "No doctor found", Toast.LENGTH_SHORT).show();
                    }else {
                        for (int i = 0; i < jaPro.length(); i++) {
                            DoctorModel currentModel = new DoctorModel();
                            JSONObject json = (JSONObject) jaPro.get(i);
                            currentModel.doctorName = json.getString("doctor_name");
                            currentModel.doctor_id = json.getString("doctor_id");
                            currentModel.grade_title = json.getString("grade_title");
                            currentModel.speciality_title = json.getString("speciality_title");
                            currentModel.doctor_employee_id = json.getString("doctor_employee_id");
                            doctors.add(currentModel);

                            if (currentModel.doctor_id.equals(doctorId)){
                                doctorIndex = i;
                            }else {
                                doctorIndex = 0;
                            }

                        }

                        doctorNames = new ArrayList<>();
                        String doctorText = "Select " + getString(R.string.doctor_text);
                        doctorNames.add(doctorText);
                        for (DoctorModel model : doctors) {
                            doctorNames.add(model.doctorName);
                        }
                        ArrayAdapter<String> doctorArray_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, doctorNames);
                        doctorArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        doctorArray_adapter.notifyDataSetChanged();
                        doctorSpinner.setAdapter(doctorArray_adapter);
                        // setTitle sets the heading of the SearchableSpinner's search dialog.
                        doctorSpinner.setTitle("Example: Dr. Adam Reed");
                        doctorSpinner.setSelection(doctorIndex);

                    }



                }else {
                    dialog.dismiss();
                }
            } catch (JSONException e   ) {
                e.printStackTrace();
                dialog.dismiss();
            }//prpc 5

        }//prpc 6
        else if (proce.equals("6")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // locations and locationNames are rebuilt on every answer. When data is empty,
                    // a single model with the text "No location" is added, so the spinner shows
                    // "Select location" and "No location" under a "No location saved" heading.
                    locations = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    if (jaPro.length() < 1){
                        ArrayList<LocationModel> emptyLocations = new ArrayList<>();
                        LocationModel currentModel = new LocationModel();
                        currentModel.loctext = "No location";
                        locations.add(0, currentModel);

                        locationNames = new ArrayList<>();
                        locationNames.add("Select location");
                        for (LocationModel model : locations) {
                            locationNames.add(model.loctext);
                        }
                        ArrayAdapter<String> locationArray_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, locationNames);
                        locationArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationArray_adapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationArray_adapter);
                        locationSpinner.setTitle("No location saved");

                    }else {
                        // Each location's text becomes a spinner row after the "Select location"
                        // row, in response order.
                        for (int i = 0; i < jaPro.length(); i++) {
                            LocationModel currentModel = new LocationModel();
                            JSONObject json = (JSONObject) jaPro.get(i);
                            currentModel.loc_id = json.getString("loc_id");
                            currentModel.loclat = json.getString("loclat");
                            currentModel.loclon = json.getString("loclon");
                            currentModel.loctext = json.getString("loctext");
                            currentModel.locdesc = json.getString("locdesc");
                            currentModel.loctype = json.getString("loctype");
                            currentModel.locsdt = json.getString("locsdt");
                            currentModel.locudt = json.getString("locudt");
                            currentModel.loc_city = json.getString("loc_city");
                            currentModel.loc_area = json.getString("loc_area");
                            locations.add(currentModel);

                            //9999 marks that the saved location did not match
                            if (currentModel.loc_id.equals(locationId)){
                                locationIndex = i;
                            }else {
                                locationIndex = 9999;
                            }

                        }

                        locationNames = new ArrayList<>();
                        locationNames.add("Select location");
                        for (LocationModel model : locations) {
                            locationNames.add(model.loctext);
                        }
                        ArrayAdapter<String> locationArray_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, locationNames);
                        locationArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationArray_adapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationArray_adapter);
                        locationSpinner.setTitle("Example: D. Watson");

                        if (locationIndex == 9999){
                            locationSpinner.setSelection(0);
                        }else {

                            // Adding one skips the "Select location" row. Example: a match at list
                            // index 2 selects row 3.
                            locationSpinner.setSelection(locationIndex + 1);
                        }

                        // The dialog is hidden here as well as at the top of onSuccess. Dismissing
                        // a dialog that is not showing does nothing.
                        dialog.dismiss();
                    }

                }else {
                    dialog.dismiss();
                    String result = resultObj.getString("message");

                    locations = new ArrayList<>();

                    // A "No record found!" message is handled like an empty list, so the spinner
                    // gets the single "No location" row and heading. The message is still shown as
                    // an error dialog afterwards, for that case and any other failure.
                    if (result.equals("No record found!")){
                        ArrayList<LocationModel> locations2 = new ArrayList<>();
                        LocationModel currentModel = new LocationModel();
                        currentModel.loctext = "No location";
                        locations.add(0, currentModel);

                        locationNames = new ArrayList<>();
                        locationNames.add("Select location");

                        for (LocationModel model : locations) {
                            locationNames.add(model.loctext);
                        }

                        ArrayAdapter<String> locationArray_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, locationNames);
                        locationArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationArray_adapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationArray_adapter);
                        locationSpinner.setTitle("No location saved");

                    }
                    Utilss.showErrorDialog(this, result);
                }
            } catch (JSONException e   ) {
                dialog.dismiss();
                e.printStackTrace();
            }//prpc 6

        }//prpc 7
        else if (proce.equals("7")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // data is an array of arrays, and every inner location is flattened into
                    // nestedLocations in order. Example: [[a, b], [c]] gives the rows Select
                    // location, a, b, c. The location spinner is switched over to these names.
                    nestedLocations = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        JSONArray ja = (JSONArray) jaPro.get(i);
                        for (int j = 0; j < ja.length(); j++) {
                            LocationModel currentModel = new LocationModel();
                            JSONObject json = (JSONObject) ja.get(j);
                            currentModel.loc_id = json.getString("loc_id");
                            currentModel.sub_id = json.getString("sub_id");
                            currentModel.org_id = json.getString("org_id");
                            currentModel.mem_id = json.getString("mem_id");
                            currentModel.team_id = json.getString("team_id");
                            currentModel.loclat = json.getString("loclat");
                            currentModel.loclon = json.getString("loclon");
                            currentModel.loctext = json.getString("loctext");
                            currentModel.locdesc = json.getString("locdesc");
                            currentModel.loctype = json.getString("loctype");
                            currentModel.locsdt = json.getString("locsdt");
                            currentModel.locudt = json.getString("locudt");
                            currentModel.loc_city = json.getString("loc_city");
                            currentModel.loc_area = json.getString("loc_area");
                            nestedLocations.add(currentModel);

                            if (currentModel.loc_id.equals(locationId)){
                                locationIndex = i;
                            }else {
                                locationIndex = 9999;
                            }
                        }//inner loop
                    }

                    nestedLocationNames = new ArrayList<>();
                    nestedLocationNames.add("Select location");
                    for (LocationModel model : nestedLocations) {
                        nestedLocationNames.add(model.loctext);
                    }
                    ArrayAdapter<String> nestedLocationArray_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nestedLocationNames);
                    nestedLocationArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    nestedLocationArray_adapter.notifyDataSetChanged();
                    locationSpinner.setAdapter(nestedLocationArray_adapter);
                    locationSpinner.setTitle("Example: D. Watson");

                    if (locationIndex == 9999){
                        locationSpinner.setSelection(0);
                    }else {

                        locationSpinner.setSelection(locationIndex + 1);
                    }

                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }//prpc 7

        }//prpc 8
        else if (proce.equals("8")){
            // Same relaunch-on-success handling as tag 4.
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    Toast.makeText(this, resultObj.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MeetingPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }//prpc 8

        }//prpc 9
        else if (proce.equals("9")){
            // Same relaunch-on-success handling as tags 4 and 8.
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    Toast.makeText(this, resultObj.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MeetingPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }//prpc 9

        }//prpc 11
        else if (proce.equals("11")){
            // Clears the visit comment box and hides the keyboard. The popup was dismissed when
            // the note was sent, so the new comment appears the next time the popup fetches tag
            // 13.
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    Toast.makeText(this, "" + resultObj.getString("message"), Toast.LENGTH_SHORT).show();
                    visitCommentEdit.setHint("Insert comment here...");
                    visitCommentEdit.setText("");
                    Utilss.hideKeyboard(this);
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 11

        }//prpc 12
        else if (proce.equals("12")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    Toast.makeText(this, "" + resultObj.getString("message"), Toast.LENGTH_SHORT).show();
                    agendaCommentEdit.setHint("Insert comment here...");
                    agendaCommentEdit.setText("");
                    // Row 0 is the "Select Agenda" model, so the next agenda note needs a fresh
                    // pick before the send button accepts it.
                    agendaSpinner.setSelection(0);
                    Utilss.hideKeyboard(this);
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 12

        }//prpc 10
        else if (proce.equals("10")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    agendas = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive agenda
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        JSONArray agArr = jsonObject.getJSONArray("agenda");

                            // The placeholder is added once per data entry, before that entry's
                            // agendas. With one entry it sits at index 0, the row the agenda send
                            // button refuses.
                            PlanDetailModel tempObj = new PlanDetailModel();
                            tempObj.agenda_title = "Select Agenda";
                            agendas.add(tempObj);
                        for (int a = 0; a < agArr.length(); a++) {

                            PlanDetailModel tempObj2 = new PlanDetailModel();
                            JSONObject agObj = agArr.getJSONObject(a);
                            tempObj2.agenda_visit_id = agObj.getString("agenda_id");
                            tempObj2.visit_id = agObj.getString("visit_id");
                            tempObj2.mem_id = agObj.getString("mem_id");
                            tempObj2.creater_id = agObj.getString("creater_id");
                            tempObj2.agenda_title = agObj.getString("agenda_title");
                            tempObj2.agenda_desc = agObj.getString("agenda_desc");
                            tempObj2.agenda_type = agObj.getString("agenda_type");
                            tempObj2.sdt = agObj.getString("sdt");
                            tempObj2.udt = agObj.getString("udt");
                            tempObj2.mem_name = agObj.getString("mem_name");
                            tempObj2.sub_image = agObj.getString("sub_image");
                            agendas.add(tempObj2);
                        }
                    }

                    // ArrayAdapter shows each item's toString() as the row text. The listener and
                    // the send button work from agenda_title and agenda_visit_id, read from the
                    // list by position.
                    ArrayAdapter<PlanDetailModel> agendaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, agendas);
                    agendaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    agendaSpinner.setAdapter(agendaAdapter);
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 10

        }//prpc 13
        else if (proce.equals("13")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // The Visit_comments of every data entry go into one list. The visit layout is
                    // shown even when that list is empty.
                    visitComments = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive v comment
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        JSONArray vArr = jsonObject.getJSONArray("Visit_comments");

                        for (int a = 0; a < vArr.length(); a++) {

                            PlanDetailModel tempObj2 = new PlanDetailModel();
                            JSONObject vObj = vArr.getJSONObject(a);
                            tempObj2.visit_comment_mem_id = vObj.getString("mem_id");
                            tempObj2.visit_comment_agenda_id = vObj.getString("agenda_id");
                            tempObj2.visit_comment_note_desc = vObj.getString("note_desc");
                            tempObj2.visit_comment_mem_name = vObj.getString("mem_name");
                            tempObj2.visit_comment_sub_image = vObj.getString("sub_image");
                            tempObj2.visit_comment_sdt = vObj.getString("sdt");
                            visitComments.add(tempObj2);
                        }
                    }

                    visitCommentsLayout.setVisibility(View.VISIBLE);
                    mAdapterVisit = new VisitCommentRecViewAdapter(this, visitComments);
                    visitCommentList.setAdapter(mAdapterVisit);
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 13

        }//prpc 14
        else if (proce.equals("14")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // Walks data, then agenda, then Agenda_comments, and keeps every comment in
                    // one flat list tagged with its agenda_id. Nothing is displayed until the
                    // agenda spinner filters the list.
                    allAgendaComments = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive comment
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        JSONArray agArr = jsonObject.getJSONArray("agenda");

                        for (int a = 0; a < agArr.length(); a++) {

                            JSONObject agObj = agArr.getJSONObject(a);
                            JSONArray vArr = agObj.getJSONArray("Agenda_comments");

                            for (int v = 0; v < vArr.length(); v++) {
                                PlanDetailModel tempObj2 = new PlanDetailModel();
                                JSONObject vObj = vArr.getJSONObject(v);
                                tempObj2.agenda_comment_mem_id = vObj.getString("mem_id");
                                tempObj2.agenda_comment_agenda_id = vObj.getString("agenda_id");
                                tempObj2.agenda_comment_note_desc = vObj.getString("note_desc");
                                tempObj2.agenda_comment_mem_name = agObj.getString("mem_name");
                                tempObj2.agenda_comment_sub_image = agObj.getString("sub_image");
                                tempObj2.agenda_comment_sdt = agObj.getString("sdt");
                                allAgendaComments.add(tempObj2);
                            }

                        }

                    }
                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 14

        }//prpc 15
        else if (proce.equals("15")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // Parsed like the attendee arrays of tags 2 and 3 into fetchedAttendees,
                    // without touching any view.
                    fetchedAttendees = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive fetchedAttendees
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        JSONArray agArr = jsonObject.getJSONArray("attendees");

                        for (int a = 0; a < agArr.length(); a++) {
                            PlanDetailModel tempObj = new PlanDetailModel();
                            JSONObject agObj = agArr.getJSONObject(a);
                            tempObj.attendees_id = agObj.getString("id");
                            tempObj.attendees_sub_id = agObj.getString("sub_id");
                            tempObj.attendees_visit_id = agObj.getString("visit_id");
                            tempObj.attendees_org_id = agObj.getString("org_id");
                            tempObj.attendees_team_id = agObj.getString("team_id");
                            tempObj.attendees_mem_id = agObj.getString("mem_id");
                            tempObj.attendees_mem_type = agObj.getString("mem_type");
                            tempObj.attendees_status = agObj.getString("status");
                            tempObj.attendees_sdt = agObj.getString("sdt");
                            tempObj.attendees_udt = agObj.getString("udt");
                            tempObj.attendees_sub_fullname = agObj.getString("sub_fullname");
                            tempObj.attendees_sub_msisdn = agObj.getString("sub_msisdn");
                            tempObj.attendees_sub_image = agObj.getString("sub_image");

                            fetchedAttendees.add(tempObj);

                        }
                    }

                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 15

        }//prpc 16
        else if (proce.equals("16")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    dialog.dismiss();
                    String message = resultObj.getString("message");
                    // Success refreshes only the agenda cards by sending tag 2, instead of
                    // relaunching the whole screen.
                    getAgenda();

                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 16

        }//prpc 17
        else if (proce.equals("17")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    dialog.dismiss();
                    Toast.makeText(this, resultObj.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MeetingPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK together with CLEAR_TASK clears the task before the relaunched
                    // screen starts, and NO_HISTORY keeps that new instance off the back stack
                    // once the user leaves it. This is the last step of a team-lead chain started
                    // by addChosenLead.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 17

        }//prpc 18
        else if (proce.equals("18")){
            try {
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    // allPeople is replaced as a whole. An add-leads popup that is already open
                    // keeps the rows it was built from, because those were copied into StateVO
                    // entries when it opened.
                    allPeople = new ArrayList<>();
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive all people
                        AllPeopleModel tempObj2 = new AllPeopleModel();
                        JSONObject jsonObject = jaPro.getJSONObject(i);

                            tempObj2.org_member_id = jsonObject.getString("org_member_id");
                            tempObj2.sub_id = jsonObject.getString("sub_id");
                            tempObj2.member_image = jsonObject.getString("member_image");
                            tempObj2.member_msidn = jsonObject.getString("member_msidn");
                            tempObj2.mem_name = jsonObject.getString("mem_name");
                            tempObj2.org_id = jsonObject.getString("org_id");
                            tempObj2.mem_designation = jsonObject.getString("mem_designation");
                            tempObj2.member_role_id = jsonObject.getString("member_role_id");
                            tempObj2.member_role_name = jsonObject.getString("member_role_name");
                            tempObj2.member_email = jsonObject.getString("member_email");
                            tempObj2.member_status = jsonObject.getString("member_status");
                            tempObj2.reporting_to = jsonObject.getString("reporting_to");
                            tempObj2.reporting_to_name = jsonObject.getString("reporting_to_name");
                            tempObj2.loc_lat = jsonObject.getString("loc_lat");
                            tempObj2.loc_lng = jsonObject.getString("loc_lng");
                            tempObj2.loc_text = jsonObject.getString("loc_text");
                            tempObj2.member_sdt = jsonObject.getString("member_sdt");

                            allPeople.add(tempObj2);

                    }

                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 18

        }//prpc 19
        else if (proce.equals("19")){
            try {
                // Online counterpart of populateScheduleFromDb. The weekday flags come from the
                // nested sched_details object, and with several data entries the last one stays on
                // screen.
                Log.e("Schedule", resultObj.toString());
                String success = resultObj.getString("rescode");
                if (success.equals("1")){
                    JSONArray jaPro = resultObj.getJSONArray("data");
                    for (int i = 0; i < jaPro.length(); i++) {
                        //retreive schedule
                        JSONObject jsonObject = jaPro.getJSONObject(i);
                        scheduleType = jsonObject.getString("sched_type");
                        scheduleDateText = jsonObject.getString("sched_dt");


                        fromDateTimeRaw = jsonObject.getString("from_dtm");
                        toDateTimeRaw = jsonObject.getString("to_dtm");
                        scheduleValue = jsonObject.getString("sched_value");


                        // getJSONObject throws if sched_details is missing or not an object. The
                        // catch below then prints the error, and the bounds and repeat text keep
                        // their earlier values.
                        JSONObject sub = jsonObject.getJSONObject("sched_details");
                        mondaySchedule = sub.getString("Mon");
                        tuesdaySchedule = sub.getString("Tue");
                        wednesdaySchedule = sub.getString("Wed");
                        thursdaySchedule = sub.getString("Thu");
                        fridaySchedule = sub.getString("Fri");
                        saturdaySchedule = sub.getString("Sat");
                        sundaySchedule = sub.getString("Sun");

                        String[] dateTime = fromDateTimeRaw.split("\\ ");
                        String fromDate = dateTime[0];
                        String fromTime = dateTime[1];

                        if (fromTime.equals("00:00:00")){
                            fromDateTimeDisplay = fromDate;
                        }else {
                            fromDateTimeDisplay = fromDateTimeRaw;
                        }


                        String[] dateTime2 = toDateTimeRaw.split("\\ ");
                        String toDate = dateTime2[0];
                        String toTime = dateTime2[1];

                        if (toTime.equals("00:00:00")){
                            toDateTimeDisplay = toDate;
                        }else {
                            toDateTimeDisplay = toDateTimeRaw;
                        }


                        fromDateView.setText(fromDateTimeDisplay);
                        toDateView.setText(toDateTimeDisplay);


                        if (scheduleType.equals("1")){
                            endDateDisplayLayout.setVisibility(View.VISIBLE);
                            daysDisplayLayout.setVisibility(View.GONE);
                            repeatView.setText("Daily");
                            endDateView.setText(scheduleDateText);

                        }else if (scheduleType.equals("2")){
                            endDateDisplayLayout.setVisibility(View.VISIBLE);
                            daysDisplayLayout.setVisibility(View.VISIBLE);
                            repeatView.setText("Weekly");
                            endDateView.setText(scheduleDateText);

                            if (mondaySchedule.equals("1")){
                                mondayDisplayCheck.setChecked(true);
                            }else {
                                mondayDisplayCheck.setChecked(false);
                            }
                            if (tuesdaySchedule.equals("1")){
                                tuesdayDisplayCheck.setChecked(true);
                            }else {
                                tuesdayDisplayCheck.setChecked(false);
                            }
                            if (wednesdaySchedule.equals("1")){
                                wednesdayDisplayCheck.setChecked(true);
                            }else {
                                wednesdayDisplayCheck.setChecked(false);
                            }
                            if (thursdaySchedule.equals("1")){
                                thursdayDisplayCheck.setChecked(true);
                            }else {
                                thursdayDisplayCheck.setChecked(false);
                            }
                            if (fridaySchedule.equals("1")){
                                fridayDisplayCheck.setChecked(true);
                            }else {
                                fridayDisplayCheck.setChecked(false);
                            }
                            if (saturdaySchedule.equals("1")){
                                saturdayDisplayCheck.setChecked(true);
                            }else {
                                saturdayDisplayCheck.setChecked(false);
                            }
                            if (sundaySchedule.equals("1")){
                                sundayDisplayCheck.setChecked(true);
                            }else {
                                sundayDisplayCheck.setChecked(false);
                            }

                        }else {
                            repeatView.setText("Never");
                            endDateDisplayLayout.setVisibility(View.GONE);
                            daysDisplayLayout.setVisibility(View.GONE);
                        }

                    }

                }else {
                    Utilss.showErrorDialog(this, resultObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }//prpc 19

        }
        else if (proce.equals("20")){
            // One of several team leads added: the next one is sent, the last as tag 17.
            if (!resultObj.optString("rescode").equals("1")) {
                // A failed add only shows the message. The chain still moves on to the next lead,
                // so one refusal does not stop the rest.
                Utilss.showErrorDialog(this, resultObj.optString("message"));
            }
            // Tag 20 is used only while leads remain after a removal, so this call always has one
            // left to send.
            addChosenLead();
        }
    }

    /**
     * Popup that picks several organisation members at once as team leads of the meeting. Row 0 of
     * the spinner is the placeholder; the chosen people are listed below it, and a tap drops one.
     */
    private void showAddTeamLeadsDialog() {
        View subView = LayoutInflater.from(this).inflate(R.layout.add_team_leads_dialog, null);
        final AlertDialog popup = new AlertDialog.Builder(this).setView(subView).create();
        // Rows are built from allPeople when the popup opens. The placeholder row has an empty id,
        // and every row starts unticked.
        ArrayList<StateVO> rows = new ArrayList<>();
        rows.add(new StateVO("", "Select team leads", false));
        for (AllPeopleModel p : allPeople) {
            rows.add(new StateVO(p.org_member_id, p.mem_name, false));
        }
        // Each opening starts with an empty selection, so leads picked in an earlier, cancelled
        // popup are not carried over.
        chosenLeads = new ArrayList<>();
        chosenLeadList = subView.findViewById(R.id.chosenLeadList);
        Spinner leadSpinner = subView.findViewById(R.id.teamLeadSpinner);
        // Passing this activity as the listener routes every tick to onItemClick, which refreshes
        // chosenLeadList inside this popup.
        leadSpinner.setAdapter(new MeetingTeamLeadSpinnerAdapter(this, R.layout.visit_teamlead_spinner_item, rows, this));
        subView.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first. With nothing picked, no request is sent and the progress
                // dialog is not shown.
                popup.dismiss();
                if (!chosenLeads.isEmpty()) {
                    addChosenLead();
                }
            }
        });
        // Cancel closes the popup without sending any of the picks. The selection is cleared again
        // on the next opening.
        subView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * The spinner hands on its whole selection after each tick, as entries holding only the member
     * id; their names are taken from allPeople.
     */
    @Override
    public void onItemClick(ArrayList<AllPeopleModel> selectedPeople, ArrayList<AllPeopleModel> unselectedPeople) {
        // Names are filled in by matching org_member_id against allPeople. An id with no match
        // keeps whatever name it had, and if allPeople holds the same id twice, the later entry's
        // name wins.
        for (AllPeopleModel chosen : selectedPeople) {
            for (AllPeopleModel p : allPeople) {
                if (p.org_member_id.equals(chosen.org_member_id)) {
                    chosen.mem_name = p.mem_name;
                }
            }
        }
        // The list handed over by the spinner is kept as it is, not copied, and addChosenLead
        // later removes entries from this same list.
        chosenLeads = selectedPeople;
        // PeopleSelectionAdapter lists the current picks under the label "Team lead", replacing
        // the previous list on each tick.
        chosenLeadList.setAdapter(new PeopleSelectionAdapter(this, chosenLeads, "Team lead"));
    }

    /**
     * Adds the first chosen lead with ADD_ATTENDEES (mem_type "1"), one at a time: the last one is
     * sent as tag 17, whose answer reloads the screen, the others as tag 20.
     */
    private void addChosenLead() {
        // Example with three picks A, B and C: A is sent as tag 20 with two left, its answer sends
        // B as tag 20 with one left, and that answer sends C as tag 17. Both callers make sure the
        // list is not empty, since remove(0) throws on an empty list.
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "ADD_ATTENDEES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        // visitId holds the same value as visitId2; both are copied from plan.visit_id in
        // onCreate.
        params.put("visit_id", visitId);
        // remove(0) reads and dequeues in one step, so each lead is sent once, in the order the
        // spinner reported them.
        params.put("mem_id", chosenLeads.remove(0).org_member_id);
        params.put("mem_type", "1");
        // The tag is chosen after the removal, so only the final lead goes out as "17", whose
        // success relaunches the screen.
        new NetworkManager(this, this, chosenLeads.isEmpty() ? "17" : "20", Constant.HomeUrl, params, userToken);
    }
}
