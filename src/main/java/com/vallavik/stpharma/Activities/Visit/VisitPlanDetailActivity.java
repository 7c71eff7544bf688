/*
 * Shows one visit plan, with its header, repeat schedule, agendas, attendees and notes, and lets
 * the user edit it. Online, onCreate starts five requests through NetworkManager, each tagged with
 * a type code. onSuccess branches on that code, fills fields and views, and stores copies of the
 * header, schedule and agendas through DataBaseHelper; offline, the show methods fill the same
 * views from DataBaseHelper instead. Edits go to the server online, and several successful replies
 * restart this screen with the same PlanModel; offline they go to local tables. Pickers, spinners
 * and popups hand ids, dates and flags to the senders through shared fields.
 */
package com.vallavik.stpharma.Activities.Visit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Adapter.AgendaCommentRecViewAdapter;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMangerAdapter;
import com.vallavik.stpharma.Adapter.DoctorVisitAdapters.TeamMemberAdapter;
import com.vallavik.stpharma.Adapter.MeetingPeopleCustomAdapter;
import com.vallavik.stpharma.Adapter.PlanDetailRecViewAdapter;
import com.vallavik.stpharma.Adapter.VisitCommentRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllLocationsModel;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the ResponseListner to every NetworkManager it creates. Each reply, from any of
 * the type codes used below, therefore reaches onSuccess or onFailure on this same instance, and
 * the branches there tell replies apart only by the type string given when the request was made.
 */
public class VisitPlanDetailActivity extends AppCompatActivity implements ResponseListner {
    /**
     * Read-only header and schedule views. The type 1 and type 19 replies fill them online, and
     * showOfflineVisit and showSchedule fill them offline. The edit form has its own EditText
     * fields and picker labels, so editing never changes these views until the screen reloads.
     */
    TextView meetingTitleView, meetingDescView, doctorNameView, hospitalNameView,
            fromDisplay, toDisplay, repeatDisplay, endTextDisplay;
    /**
     * Weekday boxes of the read-only schedule. Only a weekly schedule, type "2", sets them, each
     * from its Mon to Sun flag, where "1" ticks the box and any other value clears it.
     */
    CheckBox mondayDisplay, tuesdayDisplay, wednesdayDisplay, thursdayDisplay, fridayDisplay, saturdayDisplay, sundayDisplay;
    TextView creatorNameView, creatorDesignationView, creatorDateView, creatorTimeView, creatorNumberView;
    /**
     * displayLayout and editLayout are swapped by the edit icon and the cancel button.
     * endDateLayout and daysLayout belong to the edit form and follow the repeat spinner; the two
     * display layouts follow the loaded schedule type.
     */
    LinearLayout displayLayout, editLayout, endDateLayout, daysLayout, endDateLayoutDisplay, daysLayoutDisplay;
    ImageView editDescriptionIcon, meetingMomIcon, fromCalendarIcon, fromClockIcon,
            toCalendarIcon, toClockIcon, editClientIcon, editAttendeesIcon, addAgendaIcon,
            addAttendeeIcon, locationImage;
    CircleImageView doctorImage;
    /**
     * Picker labels of the edit form. fromDateText and toDateText hold "date time" text that
     * Update sends as is, and an empty label blocks both the update and the later pickers that
     * depend on it.
     */
    TextView fromDateText, toDateText, endDateText, errorText;
    EditText titleEdit, descriptionEdit;
    /**
     * Weekday boxes of the edit form, read only when Update is pressed. teamLeadCheck lives in the
     * edit-attendee popup and is looked up again each time that popup is built.
     */
    CheckBox editMondayCB, editTuesdayCB, editWednesdayCB,
            editThursdayCB, editFridayCB, editSaturdayCB, editSundayCB, teamLeadCheck;
    Spinner repeatSpinner;
    /**
     * These spinners belong to popups and are reassigned whenever their popup is built. Handlers
     * that run later, such as the type 7 reply or loadDoctorLocations, work on whichever instance
     * was built last.
     */
    SearchableSpinner doctorSpinner, locationSpinner, memberSpinner;
    private RecyclerView agendaList;
    private PlanDetailRecViewAdapter mAdapter;
    private VisitCommentRecViewAdapter mAdapterVisit;
    private AgendaCommentRecViewAdapter mAdapterAgenda;
    private LinearLayoutManager llm,llmAttendee, llmleader, llmmember, llmAgenda, llmVisit;
    RecyclerView memberList, leaderList;
    RadioButton doctorRadio, locationRadio;
    /**
     * Buttons of the two attendee popups, looked up again on each opening in the same way as the
     * popup spinners.
     */
    Button updateButton, cancelUpdateButton, attendeeCancelButton, attendeeSaveButton,
            addAttendeeButton, cancelAttendeeButton;
    CheckBox addTeamLeadCheck;
    /**
     * One progress dialog shared by every request. Each request that shows it relies on onSuccess
     * or onFailure to dismiss it, so when several requests are pending, the first reply to come
     * back hides it for all of them.
     */
    private ProgressDialog dialog;
    /**
     * memberAttendees and leaderAttendees are filled with the same records and feed the two
     * horizontal lists. attendees feeds the agenda adapter and the edit-attendee popup. agendas is
     * replaced by the type 10 reply with a placeholder at the front, which the notes popup spinner
     * relies on.
     */
    ArrayList<PlanDetailModel> memberAttendees, leaderAttendees, attendees, agendas, agendaAttendees;
    /**
     * Spinner entry lists. Each starts with a placeholder such as "Select location", so entry p
     * maps to model p - 1 in the matching model list, and the handlers check for the placeholder
     * before indexing.
     */
    List<String> doctorSpinnerItems, locationSpinnerItems, allLocationSpinnerItems, memberSpinnerItems;
    DataBaseHelper dbHelper;
    /**
     * Seven slots, Monday first. Slot i holds the weekday number i + 1 as text when that box is
     * ticked and "" otherwise, e.g. a ticked Friday puts "5" in slot 4.
     */
    String[] dayValues;
    TeamMangerAdapter leaderAdapter;
    TeamMemberAdapter memberAdapter;
    /**
     * doctorIndex and locationIndex are spinner positions to preselect; locationIndex 9999 means
     * the visit's location was not found. The from and to parts are Calendar values with months 0
     * to 11, and they set the lower bound of the next date picker.
     */
    int doctorIndex, locationIndex, fromYear, fromMonth, fromDay,
            toYear, toMonth, toDay;
    /**
     * repeatType is "" for Never, "1" for Daily and "2" for Weekly. scheduleDays is the comma list
     * built from dayValues, the day flags are "1" or "", and pickerMode is "from", "to" or
     * "endDate" and tells updateLabel which label to write.
     */
    String visitSdt, visitSdtAlt, pickerMode, hourText, minuteText, fromDateValue,
            fromTimeValue, fromDtmText, toDateValue, toTimeValue, toDtmText, repeatType, scheduleDays, endDate,
    selectedDoctorId, selectedDoctorName, selectedLocId, selectedLocText, selectedMemberId,orgId,creatorName,selectedMemType,
            monChecked, tueChecked, wedChecked, thuChecked, friChecked, satChecked, sunChecked, userToken, responsibleMemberId;
    /**
     * doctorId and locId come from the visit's details and let the doctor and location spinners
     * preselect the visit's own doctor and place. selectedAgendaVisitId is the agenda id sent with
     * agenda notes.
     */
    String doctorId, locId, selectedAttendeeId, userId, visitId, locLatitude, locLongitude, visitTitle, creatorDesignation,
            creatorMsisdn, creatorImage, title, description, doctorName, locationText, selectedAgendaTitle,
            agendaDescInput,agendaTitleInput, selectedAgendaVisitId;
    /**
     * dateChanged is shared by all three date pickers and is never set back to false once a picker
     * has reported a change.
     */
    boolean isDisplayMode, dateChanged, hasDoctor;
    LinearLayout visitCommentsPanel, visitPanel, agendaPanel;
    Spinner agendaSpinner;
    TextView visitTitleView;
    EditText visitCommentEdit, agendaCommentEdit;
    Button visitSendButton, agendaSendButton;
    RecyclerView visitCommentList,agendaCommentList;
    ArrayList<LocationModel> doctorLocations;
    ArrayList<DoctorModel> doctors;
    ArrayList<AllPeopleModel> orgMembers,memberChoices;
    /**
     * agendaComments holds the notes of every agenda from the type 14 reply;
     * agendaCommentsFiltered is rebuilt from it for the agenda chosen in the notes popup.
     */
    ArrayList<PlanDetailModel> agendaComments,agendaCommentsFiltered,visitComments;
    ArrayList<AllLocationsModel> allLocations;
    PlanModel plan;
    SearchableSpinner attendeeSpinner;
    /**
     * The schedule as loaded, from the type 19 reply or the local row. fromDtm and toDtm are "date
     * time" strings, and the seven flags are "1" for a ticked weekday.
     */
    String fromDate,toDate,schedType,schedDt,fromDtm,toDtm,schedValue,monFlag,tueFlag,wedFlag,thuFlag,friFlag,satFlag,sunFlag;


    /**
     * Binds the views, reads the signed-in user from preferences and takes the visit from the
     * launching intent. All edit handlers are wired here. Data is loaded from the server when
     * there is a connection, and from the local database when there is none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_detail);

        // The back arrow runs the normal back handling and then calls finish as well, so the arrow
        // always ends this screen.
        ImageView navBtn = (ImageView)findViewById(R.id.arrow);
        navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitPlanDetailActivity.this.onBackPressed();
                VisitPlanDetailActivity.this.finish();
            }
        });
        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Visit Detail");
        /** Progress Dialog */
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        // Not cancelable, so the screen stays blocked until a reply or a failure dismisses it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dbHelper = new DataBaseHelper(this);
        // Session values saved at sign-in. userId and userToken go with every request; orgId goes
        // with the organisation-wide member and location lists.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");

        /** Hooks */
        isDisplayMode = true;

        // Header views, filled by the type 1 reply online or by showOfflineVisit offline.
        meetingTitleView = (TextView) findViewById(R.id.meetingTitle);
        meetingDescView = (TextView) findViewById(R.id.meetingDesc);
        doctorNameView = (TextView) findViewById(R.id.doctorNameTV);
        hospitalNameView = (TextView) findViewById(R.id.hosiptalNameTV);

        fromDisplay = (TextView) findViewById(R.id.from_TV_display);
        toDisplay = (TextView) findViewById(R.id.to_TV_display);
        repeatDisplay = (TextView) findViewById(R.id.repeat_display);
        endTextDisplay = (TextView) findViewById(R.id.end_text_display);

        mondayDisplay = (CheckBox) findViewById(R.id.mondayCB_display);
        tuesdayDisplay = (CheckBox) findViewById(R.id.tuesdayCB_display);
        wednesdayDisplay = (CheckBox) findViewById(R.id.wednesdayCB_display);
        thursdayDisplay = (CheckBox) findViewById(R.id.thursdayCB_display);
        fridayDisplay = (CheckBox) findViewById(R.id.fridayCB_display);
        saturdayDisplay = (CheckBox) findViewById(R.id.saturdayCB_display);
        sundayDisplay = (CheckBox) findViewById(R.id.sundayCB_display);


        endDateLayoutDisplay = (LinearLayout) findViewById(R.id.endDateLayout_display);
        daysLayoutDisplay = (LinearLayout) findViewById(R.id.daysLayout_display);

        // Glide loads creatorImage into this view in both header paths; offline, tapping it opens
        // a larger copy.
        doctorImage = (CircleImageView) findViewById(R.id.doctorImageView);
        creatorNameView = (TextView) findViewById(R.id.creatorName);
        creatorDesignationView = (TextView) findViewById(R.id.creatorDes);
        creatorNumberView = (TextView) findViewById(R.id.creatorNumber);
        creatorDateView = (TextView) findViewById(R.id.creatorDate);
        creatorTimeView = (TextView) findViewById(R.id.creatorTime);

        // Only one of the display and edit layouts is visible at a time, and isDisplayMode records
        // which.
        displayLayout = (LinearLayout) findViewById(R.id.meetingDisplayLayout);
        editLayout = (LinearLayout) findViewById(R.id.meetingEditLayout);
        endDateLayout = (LinearLayout) findViewById(R.id.endDateLayout);
        daysLayout = (LinearLayout) findViewById(R.id.daysLayout);

        editDescriptionIcon = (ImageView) findViewById(R.id.editDescription);
        meetingMomIcon = (ImageView) findViewById(R.id.meetingMOM);
        fromCalendarIcon = (ImageView) findViewById(R.id.calenderFrom);
        fromClockIcon = (ImageView) findViewById(R.id.clockFrom);
        toCalendarIcon = (ImageView) findViewById(R.id.calenderTo);
        toClockIcon = (ImageView) findViewById(R.id.clockTo);
        editClientIcon = (ImageView) findViewById(R.id.editClient);
        editAttendeesIcon = (ImageView) findViewById(R.id.editAttendees);
        addAgendaIcon = (ImageView) findViewById(R.id.addAgendaBtn);
        addAttendeeIcon = (ImageView) findViewById(R.id.addAttendeeBtn);

        titleEdit = (EditText) findViewById(R.id.title_ET);
        descriptionEdit = (EditText) findViewById(R.id.description_ET);

        fromDateText = (TextView) findViewById(R.id.from_TV);
        toDateText = (TextView) findViewById(R.id.to_TV);
        endDateText = (TextView) findViewById(R.id.end_text);
        errorText = (TextView) findViewById(R.id.errorText);

        repeatSpinner = (Spinner) findViewById(R.id.repeat_spinner);

        editMondayCB = (CheckBox) findViewById(R.id.mondayCB);
        editTuesdayCB = (CheckBox) findViewById(R.id.tuesdayCB);
        editWednesdayCB = (CheckBox) findViewById(R.id.wednesdayCB);
        editThursdayCB = (CheckBox) findViewById(R.id.thursdayCB);
        editFridayCB = (CheckBox) findViewById(R.id.fridayCB);
        editSaturdayCB = (CheckBox) findViewById(R.id.saturdayCB);
        editSundayCB = (CheckBox) findViewById(R.id.sundayCB);

        memberList = (RecyclerView) findViewById(R.id.attendeesMemberList);
        leaderList = (RecyclerView) findViewById(R.id.attendeesLeaderList);

        updateButton = (Button) findViewById(R.id.updateBtn);
        cancelUpdateButton = (Button) findViewById(R.id.cancelUpdateBtn);

        agendaList = (RecyclerView) findViewById(R.id.agendaList);
        // The agenda list uses a vertical layout manager; the two attendee lists get horizontal
        // ones when they are filled.
        llm = new LinearLayoutManager(this);
        agendaList.setItemAnimator(new DefaultItemAnimator());
        agendaList.setLayoutManager(llm);


        locationImage = (ImageView) findViewById(R.id.locImageView);


        // Starts as the signed-in member. The Add Agenda person spinner may replace it, and
        // whatever it holds is sent as mem_id with new agendas and with both kinds of notes.
        responsibleMemberId = PrefsManager.read("org_member_id", "");

        /** Values Init*/
        hasDoctor = false;
        // Empty strings rather than null, so the equals checks in the pickers and in Update never
        // meet null. The seven day flags such as monChecked are set only when Update runs.
        toTimeValue = "";
        fromDateValue = "";
        fromTimeValue = "";
        toDateValue = "";
        scheduleDays = "";
        endDate = "";
        repeatType = "";
        fromDtmText = "";
        toDtmText = "";
        selectedDoctorId = "";
        selectedLocId = "";
        // Stays false until a date picker reports a change.
        dateChanged = false;

        /** Getting data from prev activity */
        Intent intent = getIntent();
        // The launching screen must put a PlanModel under "OBJ". The visit id taken from it keys
        // every request and every local lookup below, and the coordinates feed the map button.
        if (intent != null) {

            // Kept whole so it can be passed on to the map screen and to the restarted copy of
            // this screen after an edit.
            plan = (PlanModel) intent.getSerializableExtra("OBJ");

            visitId = plan.visit_id;
            locLatitude = plan.loc_Latitude;
            locLongitude = plan.loc_Longitude;
            visitTitle = plan.visit_title;
        }


        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string or the text "null" in either coordinate means the visit has no
                // coordinates, so the map is not opened.
                if (!locLatitude.equals("") && !locLatitude.equals("null")
                        && !locLongitude.equals("") && !locLongitude.equals("null")) {
                    // The map screen gets the raw coordinate strings and the whole plan.
                    Intent intent1 = new Intent(VisitPlanDetailActivity.this, VisitPlanMapActivity.class);
                    intent1.putExtra("Lat", locLatitude);
                    intent1.putExtra("Lng", locLongitude);
                    intent1.putExtra("OBJ", plan);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {
                    Toast.makeText(VisitPlanDetailActivity.this, "" + "Visit location not available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Toggles between the read-only and edit layouts without loading or saving anything.
        editDescriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDisplayMode) {
                    displayLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    isDisplayMode = false;
                } else {
                    displayLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    isDisplayMode = true;
                }
            }
        });
        // Spinner positions 0, 1 and 2 map to repeatType "", "1" and "2" in the listener below.
        final String[] repeatOptions = new String[]{"Never", "Daily", "Weekly"};
        ArrayAdapter<String> repeatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, repeatOptions);
        repeatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repeatSpinner.setAdapter(repeatAdapter);
        // Each selection rewrites repeatType and clears what the chosen mode does not use: Daily
        // clears scheduleDays, and Never clears both endDate and scheduleDays. The end date label
        // keeps whatever text it had.
        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recolours the shown item black; the cast to TextView relies on the
                // simple_spinner_item row layout given to the adapter.
                TextView selectedText = (TextView) repeatSpinner.getSelectedView();
                selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                if (repeatOptions[position].equals("Weekly")) {
                    daysLayout.setVisibility(View.VISIBLE);
                    endDateLayout.setVisibility(View.VISIBLE);
                    repeatType = "2";
                } else if (repeatOptions[position].equals("Daily")) {
                    daysLayout.setVisibility(View.GONE);
                    endDateLayout.setVisibility(View.VISIBLE);
                    repeatType = "1";
                    scheduleDays = "";
                } else {
                    daysLayout.setVisibility(View.GONE);
                    endDateLayout.setVisibility(View.GONE);
                    repeatType = "";
                    endDate = "";
                    scheduleDays = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Opens the start date picker. Its lower bound is the current moment, so no start day
        // before today can be chosen.
        fromCalendarIcon.setOnClickListener(new View.OnClickListener() {
            // Needed because the DatePickerDialog constructor taking a Context and a theme only
            // exists from API 24.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Set before any label update, so updateLabel writes into fromDateText.
                pickerMode = "from";
                final DatePickerDialog datePickerDialog = new DatePickerDialog(VisitPlanDetailActivity.this, R.style.DatePickerDialogTheme);

                Calendar newCal = Calendar.getInstance();
                int currentYear = newCal.get(Calendar.YEAR);
                int currentMonth = newCal.get((Calendar.MONTH));
                int currentDay = newCal.get(Calendar.DAY_OF_MONTH);
                datePickerDialog.getDatePicker().setMinDate(newCal.getTimeInMillis());

                // The date is taken live from the wheel's change events, not from an OK button, so
                // every scroll rewrites the from fields and the label even if the dialog is then
                // dismissed.
                datePickerDialog.getDatePicker().setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Marks that a date was picked; the to and end pickers read the same flag.
                        dateChanged = true;
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        fromYear = cal.get(Calendar.YEAR);
                        fromMonth = cal.get((Calendar.MONTH));
                        fromDay = cal.get(Calendar.DAY_OF_MONTH);
                        String yearVal = String.valueOf(year);
                        String monthVal = String.valueOf(monthOfYear);
                        String dayVal = String.valueOf(dayOfMonth);

                        updateLabel(cal);
                        Log.e("Date from calendar", yearVal);
                        Log.e("Date from calendar", monthVal);
                        Log.e("Date from calendar", dayVal);


                    }

                });

                // On a first opening the label is prefilled with today and the from fields get
                // today's values, which the to picker then uses as its lower bound. Once any
                // picker has reported a change, this prefill is skipped.
                if (!dateChanged) {

                    updateLabel(newCal);
                    fromYear = newCal.get(Calendar.YEAR);
                    fromMonth = newCal.get((Calendar.MONTH));
                    fromDay = newCal.get(Calendar.DAY_OF_MONTH);
                }

                datePickerDialog.show();

            }

        });
        // Opens the end-of-visit date picker. It needs a from date first because its lower bound
        // is built from fromYear, fromMonth and fromDay.
        toCalendarIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Checks the label text, not the from fields, so any text in the label counts as a
                // chosen from date.
                if (fromDateText.getText().toString().equals("")) {
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Kindly select from date first");
                } else {
                    pickerMode = "to";
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(VisitPlanDetailActivity.this, R.style.DatePickerDialogTheme);
                    // Starts from the present time of day with the from day's year, month and day,
                    // so the bound falls on the from day itself.
                    Calendar newCal = Calendar.getInstance();
                    newCal.set(Calendar.YEAR, fromYear);
                    newCal.set(Calendar.MONTH, fromMonth);
                    newCal.set(Calendar.DAY_OF_MONTH, fromDay);

                    // Days before the from day cannot be chosen.
                    datePickerDialog.getDatePicker().setMinDate(newCal.getTimeInMillis());

                    datePickerDialog.getDatePicker().setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                            dateChanged = true;
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            toYear = cal.get(Calendar.YEAR);
                            toMonth = cal.get((Calendar.MONTH));
                            toDay = cal.get(Calendar.DAY_OF_MONTH);
                            String yearVal = String.valueOf(year);
                            String monthVal = String.valueOf(monthOfYear);
                            String dayVal = String.valueOf(dayOfMonth);

                            updateLabel(cal);
                            Log.e("Date from calendar", yearVal);
                            Log.e("Date from calendar", monthVal);
                            Log.e("Date from calendar", dayVal);
                        }
                    });
                    // As in the from picker, the prefill runs only before any change: the label
                    // shows the from day and the to fields copy it.
                    if (!dateChanged) {
                        updateLabel(newCal);
                        toYear = newCal.get(Calendar.YEAR);
                        toMonth = newCal.get(Calendar.MONTH);
                        toDay = newCal.get(Calendar.DAY_OF_MONTH);
                    }
                    datePickerDialog.show();
                }

            }
        });
        // The repeat end date is picked by tapping its label, and it needs a to date first.
        endDateText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Set even when the check below fails; nothing reads it until a picker reports a
                // date.
                pickerMode = "endDate";
                if (toDateText.getText().toString().equals("")) {
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Kindly select to date first");
                } else {
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(VisitPlanDetailActivity.this, R.style.DatePickerDialogTheme);
                    Calendar newCal = Calendar.getInstance();
                    newCal.set(Calendar.YEAR, toYear);
                    newCal.set(Calendar.MONTH, toMonth);
                    newCal.set(Calendar.DAY_OF_MONTH, toDay);
                    // The repeat end date cannot fall before the visit's end day. toYear, toMonth
                    // and toDay are written by the "to" picker when it opens or changes.
                    datePickerDialog.getDatePicker().setMinDate(newCal.getTimeInMillis());

                    // Unlike the other two pickers this one keeps no year, month or day fields;
                    // updateLabel stores the formatted day in endDate instead.
                    datePickerDialog.getDatePicker().setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                            dateChanged = true;
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String yearVal = String.valueOf(year);
                            String monthVal = String.valueOf(monthOfYear);
                            String dayVal = String.valueOf(dayOfMonth);

                            updateLabel(cal);
                            Log.e("Date from calendar", yearVal);
                            Log.e("Date from calendar", monthVal);
                            Log.e("Date from calendar", dayVal);
                        }
                    });
                    // Before any change, the label and endDate are prefilled with the to day.
                    if (!dateChanged) {
                        updateLabel(newCal);
                    }
                    datePickerDialog.show();
                }

            }
        });
        // Time picker for the start. It opens at the current time in 24-hour mode, and its result
        // is joined to the date part already chosen.
        fromClockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar rightNow = Calendar.getInstance();
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int min = rightNow.get(Calendar.MINUTE);
                final TimePickerDialog timePickerDialog = new TimePickerDialog(VisitPlanDetailActivity.this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        // Pads single digits with a leading zero: 9:05 gives "09:05", 14:07 gives
                        // "14:07", 9:30 gives "09:30", and 14:30 stays "14:30".
                        if ((hour < 10 && min < 10)) {
                            hourText = "0" + hour;
                            minuteText = "0" + min;
                            fromTimeValue = hourText + ":" + minuteText;
                        } else if (hour >= 10 && min >= 10) {

                            fromTimeValue = hour + ":" + min;

                        } else if (hour >= 10 && min < 10) {

                            minuteText = "0" + min;
                            fromTimeValue = hour + ":" + minuteText;
                        } else {
                            hourText = "0" + hour;
                            fromTimeValue = hourText + ":" + min;
                        }
                        // The label becomes fromDateValue and the time joined by a space. With no
                        // date chosen yet it starts with a space, which still counts as filled for
                        // the checks.
                        fromDateText.setText(fromDateValue + " " + fromTimeValue);
                    }

                }, hour, min, true);

                timePickerDialog.show();

            }
        });
        // Same padding and label rules as the start time, writing toTimeValue and toDateText.
        toClockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar rightNow = Calendar.getInstance();
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                int min = rightNow.get(Calendar.MINUTE);
                final TimePickerDialog timePickerDialog = new TimePickerDialog(VisitPlanDetailActivity.this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {


                        if ((hour < 10 && min < 10)) {
                            hourText = "0" + hour;
                            minuteText = "0" + min;
                            toTimeValue = hourText + ":" + minuteText;
                        } else if (hour >= 10 && min >= 10) {

                            toTimeValue = hour + ":" + min;

                        } else if (hour >= 10 && min < 10) {

                            minuteText = "0" + min;
                            toTimeValue = hour + ":" + minuteText;
                        } else {
                            hourText = "0" + hour;
                            toTimeValue = hourText + ":" + min;
                        }
                        toDateText.setText(toDateValue + " " + toTimeValue);
                    }

                }, hour, min, true);

                timePickerDialog.show();

            }
        });
        // Reads the edit form, checks it and sends it: online through updateDetail as type 4,
        // offline into local tables through saveVisitOffline.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every press, so boxes unticked since the last press drop out. The day
                // flags mirror the boxes for the offline schedule row.
                dayValues = new String[7];
                scheduleDays = "";
                if (editMondayCB.isChecked()) {
                    dayValues[0] = "1";
                    monChecked = "1";
                } else {
                    dayValues[0] = "";
                    monChecked = "";
                }
                if (editTuesdayCB.isChecked()) {
                    dayValues[1] = "2";
                    tueChecked = "1";
                } else {
                    dayValues[1] = "";
                    tueChecked = "";
                }
                if (editWednesdayCB.isChecked()) {
                    dayValues[2] = "3";
                    wedChecked = "1";
                } else {
                    dayValues[2] = "";
                    wedChecked = "";
                }
                if (editThursdayCB.isChecked()) {
                    dayValues[3] = "4";
                    thuChecked = "1";
                } else {
                    dayValues[3] = "";
                    thuChecked = "";
                }
                if (editFridayCB.isChecked()) {
                    dayValues[4] = "5";
                    friChecked = "1";
                } else {
                    dayValues[4] = "";
                    friChecked = "";
                }
                if (editSaturdayCB.isChecked()) {
                    dayValues[5] = "6";
                    satChecked = "1";
                } else {
                    dayValues[5] = "";
                    satChecked = "";
                }
                if (editSundayCB.isChecked()) {
                    dayValues[6] = "7";
                    sunChecked = "1";
                } else {
                    dayValues[6] = "";
                    sunChecked = "";
                }

                // The checks run in order and only the first failing one shows an error; nothing
                // is sent until every check passes.
                if (fromDateText.getText().toString().equals("")) {
                    fromDateText.setError("Kindly choose date and/or time");
                } else if (toDateText.getText().toString().equals("")) {
                    toDateText.setError("Kindly choose date and/or time");
                } else if (((repeatType.equals("1") && endDateText.getText().toString().equals("")) || (repeatType.equals("2") && endDateText.getText().toString().equals("")))) {
                    endDateText.setError("Kindly choose end date");
                } else if (repeatType.equals("2") && monChecked.equals("") && tueChecked.equals("") && wedChecked.equals("") && thuChecked.equals("") && friChecked.equals("") && satChecked.equals("") && sunChecked.equals("")) {
                    errorText.setError("Kindly choose a day");
                } else {
                    // Prepends each chosen day number, so ticking Monday and Wednesday gives "1,"
                    // and then "3,1,": the list runs backwards and ends with a comma.
                    for (int i = 0; i < dayValues.length; i++) {
                        if (!dayValues[i].equals("")) {
                            scheduleDays = dayValues[i] + "," + scheduleDays;
                        }
                    }
                    // The label texts are sent as the from and to date-times, "yyyy-MM-dd HH:mm"
                    // when both a date and a time were chosen.
                    fromDtmText = fromDateText.getText().toString();
                    toDtmText = toDateText.getText().toString();
                    if (Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)) {
                        updateDetail();
                    } else {
                        saveVisitOffline();
                    }
                }


            }
        });

        // Toggles like the edit icon. Leaving edit mode also restores the loaded title and
        // description and clears the date labels and weekday boxes; the repeat spinner and the
        // stored date and time parts keep their values.
        cancelUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDisplayMode) {
                    displayLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    isDisplayMode = false;
                } else {
                    displayLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    isDisplayMode = true;
                    titleEdit.setText(title);
                    descriptionEdit.setText(description);
                    fromDateText.setText("");
                    toDateText.setText("");
                    endDateText.setText("");
                    editMondayCB.setChecked(false);
                    editTuesdayCB.setChecked(false);
                    editWednesdayCB.setChecked(false);
                    editThursdayCB.setChecked(false);
                    editFridayCB.setChecked(false);
                    editSaturdayCB.setChecked(false);
                    editSundayCB.setChecked(false);

                }
            }
        });
        // Opens the change-place popup. Doctor mode lists stored doctors and then the chosen
        // doctor's stored locations; location mode lists the organisation's locations. Save sends
        // the chosen location together with the doctor id.
        editClientIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
                View subView = inflater.inflate(R.layout.edit_client_popup, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanDetailActivity.this);
                builder.setView(subView);
                // A local AlertDialog that has the same name as the progress field; inside this
                // listener, dialog means the popup.
                final AlertDialog dialog = builder.create();
                doctorRadio = (RadioButton) subView.findViewById(R.id.doctorRB);
                locationRadio = (RadioButton) subView.findViewById(R.id.locationRB);
                doctorSpinner = (SearchableSpinner) subView.findViewById(R.id.doctor_spinner);
                locationSpinner = (SearchableSpinner) subView.findViewById(R.id.location_spinner);
                Button saveBtn = (Button) subView.findViewById(R.id.saveClientBtn);
                ImageView closeBtn = (ImageView) subView.findViewById(R.id.closeBtn);
                Button cancelBtn = (Button) subView.findViewById(R.id.cancelClientBtn);
                // Must follow the findViewById calls, since it sets the adapter on the
                // locationSpinner just found. The popup opens with the organisation's locations,
                // or with only the placeholder until the type 7 reply arrives.
                resetLocationPicker();

                doctorRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doctorSpinner.setVisibility(View.VISIBLE);
                        locationSpinner.setVisibility(View.VISIBLE);
                        // A fresh list holding only the placeholder. loadDoctorLocations later
                        // refills this same list in place through the adapter made here.
                        allLocationSpinnerItems = new ArrayList<>();
                        allLocationSpinnerItems.add("Select location");
                        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(VisitPlanDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, allLocationSpinnerItems);
                        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationAdapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationAdapter);
                        locationSpinner.setTitle("Example: D. Watson");
                        // Reads doctors from the local database, not the server, and preselects
                        // the visit's doctor; that selection then loads the doctor's locations.
                        loadDoctors();
                    }
                });
                // Location mode hides the doctor spinner and clears selectedDoctorId.
                locationRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doctorSpinner.setVisibility(View.GONE);
                        selectedDoctorId = "";
                        locationSpinner.setVisibility(View.VISIBLE);
                        resetLocationPicker();
                    }
                });
                // Position 0 is the placeholder and clears the doctor. Any other position p picks
                // doctors.get(p - 1), so position 2 picks the second doctor, and then reloads the
                // location list for that doctor.
                doctorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView selectedText = (TextView) doctorSpinner.getSelectedView();
                        selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                        String doctorString = getString(R.string.doctor_text);
                        Log.e("String", doctorString);
                        if (doctorSpinnerItems.get(position).equals("Select " + doctorString)) {
                            selectedDoctorId = "";
                        } else {

                            selectedDoctorId = doctors.get(position - 1).doctor_id;
                            selectedDoctorName = doctors.get(position - 1).doctorName;

                            // Refills the location spinner with this doctor's locations and
                            // preselects the visit's location when the doctor has it.
                            loadDoctorLocations(selectedDoctorId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView selectedText = (TextView) locationSpinner.getSelectedView();
                        selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                        // Position 0 is the placeholder, so position - 1 indexes allLocations,
                        // or in doctor mode the chosen doctor's locations (loadDoctorLocations).
                        if (doctorRadio.isChecked()) {
                            selectedLocId = position == 0 ? "" : doctorLocations.get(position - 1).loc_id;
                            selectedLocText = position == 0 ? "" : doctorLocations.get(position - 1).loctext;
                        } else if (allLocationSpinnerItems.get(position).equals("Select location")) {
                            selectedLocId = "";
                        } else {

                            selectedLocId = allLocations.get(position - 1).loc_id;
                            selectedLocText = allLocations.get(position - 1).loctext;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Online, Save goes to updateVisitLocation as type 8; offline it goes to the local
                // edited-client table. The popup closes in every branch, including the error one,
                // so the user reopens it to try again.
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedLocId starts as "" and goes back to "" whenever the placeholder
                        // is chosen.
                        if (selectedLocId.equals("")) {
                            Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Kindly choose a location");
                        } else if (Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)) {
                            updateVisitLocation();
                        } else {
                            saveLocationOffline();
                        }
                        dialog.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // Opens the popup that marks an existing attendee as lead or not. Its choices come from
        // attendees, which is filled by the type 2 reply or by showAgendas, so one of them must
        // have run first.
        editAttendeesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
                View subView = inflater.inflate(R.layout.edit_attendee_popup_for_teamlead, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanDetailActivity.this);
                builder.setView(subView);
                final AlertDialog dialog = builder.create();
                memberSpinner = (SearchableSpinner) subView.findViewById(R.id.memberSpinner);
                teamLeadCheck = (CheckBox) subView.findViewById(R.id.teamLeadCB);
                attendeeSaveButton = (Button) subView.findViewById(R.id.saveBtn);
                attendeeCancelButton = (Button) subView.findViewById(R.id.cancelBtn);
                ImageView closeBtn = (ImageView) subView.findViewById(R.id.closeBtn);
                // The records are copied twice, first into temparr and then into memberChoices
                // after the placeholder, so attendee i sits at position i + 1.
                ArrayList<AllPeopleModel> temparr = new ArrayList<>();
                memberChoices = new ArrayList<>();

                for (int i = 0; i < attendees.size(); i++) {
                    AllPeopleModel pp = new AllPeopleModel();
                    pp.org_member_id = attendees.get(i).attendees_id;
                    pp.mem_name = attendees.get(i).attendees_sub_fullname;
                    // member_status carries the attendee's mem_type here; the selection handler
                    // reads it to set the box.
                    pp.member_status = attendees.get(i).attendees_mem_type;
                    temparr.add(pp);
                }
                AllPeopleModel pp = new AllPeopleModel();
                pp.mem_name = "Select member";
                memberChoices.add(pp);
                for (int z = 0; z < temparr.size(); z++) {
                    AllPeopleModel p = new AllPeopleModel();
                    p.org_member_id = temparr.get(z).org_member_id;
                    p.mem_name = temparr.get(z).mem_name;
                    p.member_status = temparr.get(z).member_status;
                    memberChoices.add(p);
                }

                // An ArrayAdapter of models shows each model's toString in its rows.
                ArrayAdapter<AllPeopleModel> memberAdapter = new ArrayAdapter<AllPeopleModel>(VisitPlanDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, memberChoices);
                memberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                memberSpinner.setAdapter(memberAdapter);
                memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView selectedText = (TextView) memberSpinner.getSelectedView();
                        selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                        // Matched by name, so the placeholder row clears both the choice and the
                        // box.
                        if (memberChoices.get(position).mem_name.equals("Select member")) {
                            selectedAttendeeId = "";
                            teamLeadCheck.setChecked(false);
                        } else {
                            selectedAttendeeId = memberChoices.get(position).org_member_id;
                            // Ticks the box for mem_type "1", so saving without touching the box
                            // sends the same type back.
                            if(memberChoices.get(position).member_status.equals("1")){
                                teamLeadCheck.setChecked(true);
                            }else{
                                teamLeadCheck.setChecked(false);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The popup closes first. An empty selectedAttendeeId then only shows an error,
                // and the user must reopen the popup.
                attendeeSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The box decides the type: "1" when ticked and "0" otherwise, sent online
                        // through updateAttendeeType as type 9 or offline through
                        // saveAttendeeOffline.
                        if(!selectedAttendeeId.equals("")){
                            if(teamLeadCheck.isChecked()){
                                if(Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)){
                                    updateAttendeeType("1");
                                }else{
                                    saveAttendeeOffline("1");
                                }

                            }else{
                                if(Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)){
                                    updateAttendeeType("0");
                                }else{
                                    saveAttendeeOffline("0");
                                }
                            }
                        }else{
                            Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Kindly select a member");
                        }
                    }
                });
                attendeeCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Adding an agenda needs the visit's current attendees from the server, so it is refused
        // offline; the type 15 reply builds the agenda popup.
        addAgendaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)){
                    getAllPeopleForAgenda();
                }else{

                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Cannot add agenda is offline mode");
                }

            }
        });
        // The add-attendee popup lists orgMembers, which the type 18 reply fills online; adding is
        // refused offline.
        addAttendeeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utilss.IsInternetAvailable(VisitPlanDetailActivity.this)){
                    showAddAtendeeDialog();
                }else{

                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Cannot add attendee in offline mode");
                }

            }
        });
        // Opens the notes popup, which loads its own data with the types 10, 13 and 14.
        meetingMomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuoteDialog();
            }
        });

        // Offline, every part comes from the local database and no request is sent. showAgendas
        // also fills attendees, which the edit-attendee popup reads.
        if (!Utilss.IsInternetAvailable(this)) {

            showOfflineVisit();
            showSchedule();
            showAgendas();
            showAttendees();
            loadOrgMembers();

        } else {
            // Online the same parts come from the server: types 1, 19, 2, 3 and 18.
            visitDetail();
            scheduleDetail();
            getAgenda();
            getMemList();
            getAllPeople();
        }


    }
    /**
     * Sends a new agenda for this visit with the text from the Add Agenda popup and
     * responsibleMemberId as the member; the type 16 reply reloads the agenda list.
     */
    final void addAgenda() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "ADD_AGENDA");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("visit_id", visitId);
        params.put("agenda_title", agendaTitleInput);
        params.put("agenda_desc", agendaDescInput);
        params.put("mem_id",responsibleMemberId);
        new NetworkManager(this, this, "16", Constant.HomeUrl, params, userToken);
    }
    /**
     * Builds a local agenda row from the same popup fields and hands it to addNewAgenda; no agenda
     * id is set here.
     */
    private void addAgendaToDB() {
        PlanDetailModel agenda = new PlanDetailModel();
        agenda.visit_id = visitId;

        agenda.agenda_title = agendaTitleInput;
        agenda.agenda_desc = agendaDescInput;
        agenda.agenda_mem_id = responsibleMemberId;

        dbHelper.getAllNewAgendas();
        dbHelper.addNewAgenda(agenda);

    }
    /**
     * Adds selectedMemberId as an attendee with the selectedMemType set by the add popup, "1" or
     * "0"; the type 17 reply restarts the screen.
     */
    private void addAttendee() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "ADD_ATTENDEES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("visit_id", visitId);
        params.put("mem_id", selectedMemberId);
        params.put("mem_type", selectedMemType);

        new NetworkManager(this, this, "17", Constant.HomeUrl, params, userToken);
    }
    /**
     * Same process as the other detail requests; tag 2 makes onSuccess read only the agenda and
     * attendees arrays of the reply.
     */
    private void getAgenda() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("whichapp", Constant.whichapp);
        params.put("plattype", Constant.plattype);
        new NetworkManager(this, this, "2", Constant.HomeUrl, params, userToken);
    }
    /**
     * Tag 14 reads only each agenda's Agenda_comments from the same visit details reply.
     */
    private void getAgendaComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "14", Constant.HomeUrl, params, userToken);
    }
    /**
     * Lists every member of the organisation; the type 18 reply keeps them in orgMembers for the
     * add-attendee popup.
     */
    private void getAllPeople() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LIST_ALL_ORG_MEMBERS");
        params.put("userid", userId);
        params.put("org_id", orgId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "18", Constant.HomeUrl, params, userToken);
    }
    /**
     * Tag 15 reads the visit's attendees and then builds the Add Agenda popup from them.
     */
    private void getAllPeopleForAgenda() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("whichapp", Constant.whichapp);
        params.put("plattype", Constant.plattype);
        new NetworkManager(this, this, "15", Constant.HomeUrl, params, userToken);
    }
    /**
     * Tag 3 reads the attendees into the two horizontal lists.
     */
    private void getMemList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "3", Constant.HomeUrl, params, userToken);
    }
    /**
     * Tag 13 reads the Visit_comments array into the visit notes list.
     */
    private void getVisitComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "13", Constant.HomeUrl, params, userToken);
    }
    /**
     * Loads the repeat schedule; the type 19 reply shows it and stores a local copy.
     */
    private void scheduleDetail() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "VIEW_SCHEDULE");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "19", Constant.HomeUrl, params, userToken);
    }

    /**
     * Builds the add-attendee popup over orgMembers. The spinner and a type-ahead field both
     * choose a member, and Add sends the choice with the lead box deciding the member type.
     */
    private void showAddAtendeeDialog() {

        LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
        View subView = inflater.inflate(R.layout.add_attendee_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanDetailActivity.this);
        builder.setView(subView);
        final AlertDialog dialogue = builder.create();
        attendeeSpinner = (SearchableSpinner) subView.findViewById(R.id.addAttendeememberSpinner);
        addTeamLeadCheck = (CheckBox) subView.findViewById(R.id.addAttendeeTeamLeadCB);

        // Placeholder first, so member i of orgMembers sits at position i + 1.
        memberSpinnerItems = new ArrayList<>();
        memberSpinnerItems.add("Select attendee");
        for (AllPeopleModel p : orgMembers) {
            memberSpinnerItems.add(p.mem_name);
        }

        ArrayAdapter<String> memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, memberSpinnerItems);
        memberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        memberAdapter.notifyDataSetChanged();
        attendeeSpinner.setAdapter(memberAdapter);
        attendeeSpinner.setTitle("Type member name to search");
        // Typing a name offers the matching members; picking one chooses it in the spinner. The
        // adapter gets a copy, as its filter changes the list it holds.
        AutoCompleteTextView attendeeSearch = (AutoCompleteTextView) subView.findViewById(R.id.addAttendeeSearch);
        attendeeSearch.setAdapter(new MeetingPeopleCustomAdapter(this, new ArrayList<>(orgMembers)));
        attendeeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is looked up in orgMembers with indexOf, and + 1 skips the
                // placeholder; a miss returns -1, which lands on position 0, the placeholder.
                attendeeSpinner.setSelection(orgMembers.indexOf(parent.getItemAtPosition(position)) + 1);
            }
        });
        attendeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedText = (TextView) attendeeSpinner.getSelectedView();
                selectedText.setTextColor(getResources().getColor(R.color.blackColor));

                // The lead box appears only once a member is chosen.
                if (memberSpinnerItems.get(i).equals("Select attendee")) {
                    selectedMemberId = "";
                    addTeamLeadCheck.setVisibility(View.GONE);
                } else {
                    // p - 1 indexes orgMembers past the placeholder.
                    selectedMemberId = orgMembers.get(i - 1).org_member_id;
                    addTeamLeadCheck.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        addAttendeeButton = (Button) subView.findViewById(R.id.addBtn);
        cancelAttendeeButton = (Button) subView.findViewById(R.id.cancelBtn);
        final ImageView closeBtn = (ImageView) subView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogue.dismiss();

            }
        });
        addAttendeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogue.dismiss();
                // Add closes the popup first and then sets the type from the lead box: "1" when
                // ticked, "0" otherwise.
                if(addTeamLeadCheck.isChecked()){
                    selectedMemType = "1";
                }else{
                    selectedMemType = "0";
                }

                addAttendee();
            }
        });
        cancelAttendeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });

        dialogue.show();
    }
    /**
     * Builds the notes popup with a visit tab and an agenda tab. It starts three requests on the
     * same visit details, 13 for visit notes, 14 for agenda notes and 10 for the agenda spinner.
     * The tab buttons swap visibility, and each send button posts an ADD_NOTE.
     */
    private void showQuoteDialog() {

        LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
        View subView = inflater.inflate(R.layout.quote_detail_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanDetailActivity.this);
        builder.setView(subView);
        final AlertDialog dialog = builder.create();
        visitPanel = (LinearLayout)subView.findViewById(R.id.visitLayout);

        visitTitleView = (TextView)subView.findViewById(R.id.visitTitle);
        visitCommentEdit = (EditText)subView.findViewById(R.id.visitCommentET);
        visitSendButton = (Button)subView.findViewById(R.id.visitSendBtn);
        visitCommentList = (RecyclerView) subView.findViewById(R.id.visitCommentRecyclerViewList);
        llmVisit = new LinearLayoutManager(this);
        visitCommentList.setItemAnimator(new DefaultItemAnimator());
        visitCommentList.setLayoutManager(llmVisit);

        agendaPanel = (LinearLayout)subView.findViewById(R.id.agendaLayout);
        agendaSpinner = (Spinner)subView.findViewById(R.id.agendaSpinner);
        agendaCommentEdit = (EditText)subView.findViewById(R.id.agendaComment);
        agendaSendButton = (Button)subView.findViewById(R.id.agendaSend);
        agendaCommentList = (RecyclerView) subView.findViewById(R.id.agendaCommentRecyclerViewList);
        llmAgenda = new LinearLayoutManager(this);
        agendaCommentList.setItemAnimator(new DefaultItemAnimator());
        agendaCommentList.setLayoutManager(llmAgenda);

        // Hidden until the type 13 reply has filled the visit notes.
        visitCommentsPanel = (LinearLayout)subView.findViewById(R.id.visitLayouter);
        visitCommentsPanel.setVisibility(View.GONE);
        final Button visitButton = (Button) subView.findViewById(R.id.visitBtn);
        final Button agendaButton = (Button) subView.findViewById(R.id.agendaBtn);
        // Hidden until an agenda that has notes is chosen.
        final LinearLayout agendaLayouter = (LinearLayout)subView.findViewById(R.id.agendaLayouter);
        agendaLayouter.setVisibility(View.GONE);
        // The replies can arrive in any order; the agenda spinner handler guards against
        // agendaComments still being null.
        getVisitComment();
        getAgendaComment();

        // Type 10 is sent inline rather than through a helper. Its reply replaces agendas with a
        // placeholder-first list for agendaSpinner.
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "10", Constant.HomeUrl, params, userToken);

        visitTitleView.setText(visitTitle);
        // The two tab buttons trade background and text colours, so the active tab takes the
        // darker fill.
        visitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                visitPanel.setVisibility(View.VISIBLE);
                agendaPanel.setVisibility(View.GONE);
                agendaButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                agendaButton.setTextColor(Color.parseColor("#7b7b7b"));
                visitButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                visitButton.setTextColor(Color.parseColor("#FAFAFA"));


            }
        });
        agendaButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                visitPanel.setVisibility(View.GONE);
                agendaPanel.setVisibility(View.VISIBLE);
                visitButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                visitButton.setTextColor(Color.parseColor("#7b7b7b"));
                agendaButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                agendaButton.setTextColor(Color.parseColor("#FAFAFA"));
            }
        });
        // Posts a note on the visit itself, so visit_agenda_id is sent empty.
        visitSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(visitCommentEdit.getText().toString().equals("")){
                    visitCommentEdit.setError("Insert Comment");
                }else{
                    // The progress dialog is reached through the outer class because the local
                    // dialog hides the field here; the plain dialog.dismiss below closes the popup
                    // right after sending.
                    VisitPlanDetailActivity.this.dialog.show();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("process", "ADD_NOTE");
                    params.put("userid", userId);
                    params.put("visit_id", visitId);
                    params.put("mem_id", responsibleMemberId);
                    params.put("visit_agenda_id", "");
                    params.put("note_desc", visitCommentEdit.getText().toString());
                    params.put("plattype", Constant.plattype);
                    params.put("whichapp",Constant.whichapp);
                    new NetworkManager(VisitPlanDetailActivity.this,  VisitPlanDetailActivity.this, "11", Constant.HomeUrl, params, userToken);

                    dialog.dismiss();
                }

            }
        });
        // Posts a note on the chosen agenda. It needs text and a real agenda, which is checked by
        // comparing the title with the placeholder's.
        agendaSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agendaCommentEdit.getText().toString().equals("")){
                    agendaCommentEdit.setError("Insert Comment");

                }else if(selectedAgendaTitle == null || selectedAgendaTitle.equals("Select Agenda")){
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Select Agenda");
                }else{

                    VisitPlanDetailActivity.this.dialog.show();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("process", "ADD_NOTE");
                    params.put("userid", userId);
                    params.put("visit_id", visitId);
                    params.put("mem_id",responsibleMemberId);
                    // The agenda id set by the spinner handler below.
                    params.put("visit_agenda_id", selectedAgendaVisitId);
                    params.put("note_desc", agendaCommentEdit.getText().toString());
                    params.put("plattype", Constant.plattype);
                    params.put("whichapp",Constant.whichapp);
                    new NetworkManager(VisitPlanDetailActivity.this,  VisitPlanDetailActivity.this, "12", Constant.HomeUrl, params, userToken);

                    dialog.dismiss();
                }

            }
        });

        // Filters agendaComments down to the chosen agenda by agenda id and shows them. Position p
        // reads agendas.get(p) directly, which works because the type 10 reply put its placeholder
        // at the front of agendas itself.
        agendaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView selectedText = (TextView) agendaSpinner.getSelectedView();
                selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                selectedAgendaVisitId = agendas.get(position).agenda_visit_id;
                selectedAgendaTitle = agendas.get(position).agenda_title;
                agendaCommentsFiltered = new ArrayList<>();
                // The null check covers a type 14 reply that has not arrived yet; with no matching
                // notes the panel keeps its previous visibility.
                for(int i = 0; agendaComments != null && i < agendaComments.size(); i++){
                    if(agendaComments.get(i).agenda_comment_agenda_id.equals(selectedAgendaVisitId)){
                        PlanDetailModel agendaMom = new PlanDetailModel();
                        agendaMom.agenda_comment_mem_id = agendaComments.get(i).agenda_comment_mem_id;
                        agendaMom.agenda_comment_agenda_id = agendaComments.get(i).agenda_comment_agenda_id;
                        agendaMom.agenda_comment_note_desc = agendaComments.get(i).agenda_comment_note_desc;
                        agendaMom.agenda_comment_mem_name = agendaComments.get(i).agenda_comment_mem_name;
                        agendaMom.agenda_comment_sub_image  = agendaComments.get(i).agenda_comment_sub_image;
                        agendaMom.agenda_comment_sdt  = agendaComments.get(i).agenda_comment_sdt;
                        agendaMom.agenda_comment_image = agendaComments.get(i).agenda_comment_image;
                        agendaCommentsFiltered.add(agendaMom);
                        agendaLayouter.setVisibility(View.VISIBLE);
                    }
                    if(!agendaCommentsFiltered.equals("")){
                        mAdapterAgenda = new AgendaCommentRecViewAdapter(VisitPlanDetailActivity.this, agendaCommentsFiltered );
                        agendaCommentList.setAdapter(mAdapterAgenda);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the popup, not the progress dialog, because the local dialog hides the field here.
        dialog.show();
    }
    /**
     * Sends the edit form as one UPDATE_SCHEDULE: title and description from the edit fields,
     * repeatType, scheduleDays, endDate and the two date-time texts. The type 4 reply restarts the
     * screen.
     */
    private void updateDetail() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "UPDATE_SCHEDULE");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("visit_id", visitId);
        params.put("visit_title", titleEdit.getText().toString());
        params.put("visit_desc", descriptionEdit.getText().toString());
        params.put("sched_type", repeatType);
        params.put("sched_value", scheduleDays);
        params.put("sched_dt", endDate);
        params.put("todate_time", toDtmText);
        params.put("fromdate_time", fromDtmText);
        new NetworkManager(this, this, "4", Constant.HomeUrl, params, userToken);
    }
    /**
     * Writes the picked day as yyyy-MM-dd, with Locale.US so the digits stay ASCII, into the label
     * chosen by pickerMode. From and to keep their time part after a space; the end date is also
     * stored in endDate.
     */
    private void updateLabel(Calendar cal) {

       if (pickerMode.equals("from")) {

           String format = "yyyy-MM-dd";
           SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
           fromDateValue = sdf.format(cal.getTime());
            fromDateText.setText(fromDateValue + " " + fromTimeValue);
        } else if (pickerMode.equals("to")) {
            String format = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            toDateValue = sdf.format(cal.getTime());
            toDateText.setText(toDateValue + " " + toTimeValue);
        } else if (pickerMode.equals("endDate")) {
            String format = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            endDateText.setText(sdf.format(cal.getTime()));
            endDate = sdf.format(cal.getTime());
        }

    }

    /**
     * Tag 1 reads the header fields from the visit details reply.
     */
    private void visitDetail() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Fills the location spinner from the locations stored for the given doctor, in the adapter
     * shown (over allLocationSpinnerItems), as the type 7 response does: a new adapter would drop
     * the row that a selection still to be reported reads.
     */
    void loadDoctorLocations(String id) {
        // Reads this doctor's stored locations; loc_id of each is compared with the visit's locId
        // below.
        doctorLocations = new ArrayList<>();
        doctorLocations = dbHelper.getDoctorsLocationsByID(id);

        // With nothing stored, the spinner offers the placeholder and a single "No location"
        // entry, whose empty id makes Save ask for a location.
        if (doctorLocations.isEmpty()) {
            LocationModel loc = new LocationModel();
            loc.loctext = "No location";
            loc.loc_id = "";
            doctorLocations.add(0, loc);
            // locationSpinnerItems is made an alias of allLocationSpinnerItems, so clearing and
            // refilling it changes the list the shown adapter holds.
            locationSpinnerItems = allLocationSpinnerItems;
            locationSpinnerItems.clear();
            locationSpinnerItems.add("Select location");
            for (LocationModel lm : doctorLocations) {
                locationSpinnerItems.add(lm.loctext);
            }
            ((ArrayAdapter) locationSpinner.getAdapter()).notifyDataSetChanged();
            locationSpinner.setTitle("No location saved");
        } else {
            // 9999 marks that no location matched the visit's location
            locationIndex = 9999;
            // Keeps the index of the last match; the spinner then selects locationIndex + 1, past
            // the placeholder.
            for (int i = 0; i < doctorLocations.size(); i++) {
                if (doctorLocations.get(i).loc_id.equals(locId)) {
                    locationIndex = i;
                }
            }
            locationSpinnerItems = allLocationSpinnerItems;
            locationSpinnerItems.clear();
            locationSpinnerItems.add("Select location");
            for (LocationModel lm : doctorLocations) {
                locationSpinnerItems.add(lm.loctext);
            }
            ((ArrayAdapter) locationSpinner.getAdapter()).notifyDataSetChanged();
            locationSpinner.setTitle("Example: D. Watson");
            if (locationIndex == 9999) {
                locationSpinner.setSelection(0);
            } else {
                locationSpinner.setSelection(locationIndex + 1);
            }
        }
    }
    /**
     * Writes the edit form locally: the visit update row through addAllUpdateVisits and the
     * schedule row through updateSchedule. Both must succeed before the screen restarts to show
     * the stored schedule.
     */
    void saveVisitOffline(){
        PlanModel upEvent = new PlanModel();

        upEvent.visit_id = visitId;
        upEvent.visit_title = titleEdit.getText().toString();
        upEvent.visit_desc = descriptionEdit.getText().toString();
        upEvent.schedule_sched_type = repeatType;
        upEvent.schedule_sched_value = scheduleDays;
        upEvent.schedule_sched_dt = endDate;
        upEvent.schedule_to_dtm = toDtmText;
        upEvent.schedule_from_dtm = fromDtmText;


        // Carries the seven day flags set by the Update handler, which runs before this method.
        VisitScheduleModel sched = new VisitScheduleModel();

        sched.visit_id = visitId;
        sched.sched_type = repeatType;

        sched.sched_dt = endDate;
        sched.visit_title = titleEdit.getText().toString();
        sched.from_dtm = fromDtmText;
        sched.to_dtm = toDtmText;
        sched.sched_value = scheduleDays;
        sched.Mon = monChecked;
        sched.Tue = tueChecked;
        sched.Wed = wedChecked;
        sched.Thu = thuChecked;
        sched.Fri = friChecked;
        sched.Sat = satChecked;
        sched.Sun = sunChecked;

        dbHelper.getAllUpdatedVisits();
        // Each step has its own error message, so the user can tell which local write failed.
        if (dbHelper.addAllUpdateVisits(upEvent)) {
            if(dbHelper.updateSchedule(sched)){
                Toast.makeText(this, "" + "Visit updated" + " ", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
                intent1.putExtra("OBJ", plan);
                startActivity(intent1);
                finish();
            }else{
                Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Couldn't update info in local storage");
            }

        } else {
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Couldn't add info in local storage");
        }
    }
    /**
     * Sends the attendee record id chosen in the edit popup with the new type, "1" or "0"; the
     * type 9 reply restarts the screen.
     */
    void updateAttendeeType(String type){
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "UPDATE_ATTENDEE");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("visit_id", visitId);
        params.put("attend_id", selectedAttendeeId);
        params.put("mem_type", type);
        new NetworkManager(this, this, "9", Constant.HomeUrl, params, userToken);
    }
    /**
     * Fills the doctor spinner from the local database and preselects the visit's doctor: doctors
     * A, B and C with doctorId matching B give doctorIndex 2. With no stored doctors the spinner
     * keeps its previous adapter.
     */
    void loadDoctors() {
        doctors = new ArrayList<>();
        doctors = dbHelper.getAllDoctor();

        if (!doctors.isEmpty()) {
            // Position 0 is the placeholder, so doctor i stands at position i + 1.
            doctorIndex = 0;
            for (int i = 0; i < doctors.size(); i++) {
                if (doctors.get(i).doctor_id.equals(doctorId)) {
                    doctorIndex = i + 1;
                }
            }
            // The placeholder uses the app's doctor wording, and the selection handler compares
            // against the same text.
            doctorSpinnerItems = new ArrayList<>();
            doctorSpinnerItems.add("Select " + getString(R.string.doctor_text));
            for (DoctorModel dm : doctors) {
                doctorSpinnerItems.add(dm.doctorName);
            }
            ArrayAdapter<String> doctorAdapter = new ArrayAdapter<String>(VisitPlanDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, doctorSpinnerItems);
            doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            doctorAdapter.notifyDataSetChanged();
            doctorSpinner.setAdapter(doctorAdapter);
            doctorSpinner.setTitle("Example: Dr. Alan Brooks");
            // Selecting the doctor triggers the spinner handler, which then loads that doctor's
            // locations.
            doctorSpinner.setSelection(doctorIndex);
        }

    }

    /**
     * Records the attendee type change locally and applies it to the stored attendee; only when
     * both succeed does the screen restart to show it.
     */
    void saveAttendeeOffline(String type){
        PlanDetailModel attendee = new PlanDetailModel();
        attendee.visit_id = visitId;
        attendee.attendees_id =selectedAttendeeId;
        attendee.attendees_mem_type = type;

        dbHelper.getAllEditedAttendees();
        if (dbHelper.addEditedAttendee(attendee)) {
            if(dbHelper.updateAttendeeWhenEdited(attendee )){
                Toast.makeText(this, "" + "Attendee status updated" + " ", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
                intent1.putExtra("OBJ", plan);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
            }else{
                Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Couldn't update attendee" );
            }

        }else{
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Couldn't add changed to local storage" );
        }
    }
    /**
     * Puts the location spinner back to its "Select location" entry and fills it with the
     * organisation's locations: online from the type 7 response, offline from the ones kept on
     * the device (DoctorActivity keeps them), with no request.
     */
    void resetLocationPicker(){
        allLocationSpinnerItems = new ArrayList<>();
        allLocationSpinnerItems.add("Select location");
        // Decided once, so the adapter set below and the branch that follows agree even if the
        // connection changes in between.
        boolean offline = !Utilss.IsInternetAvailable(this);
        if (offline) {
            // Listed before the adapter is set: data changed before the spinner's next layout
            // would report the selection while it has no row.
            allLocations = dbHelper.getAllLocationsByOrgId();
            listAllLocations();
        }
        // A new adapter over allLocationSpinnerItems; the type 7 reply and loadDoctorLocations
        // later notify this adapter instead of replacing it.
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(VisitPlanDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, allLocationSpinnerItems);
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(locationAdapter);
        if (offline) {
            // Preselects the visit's location, one past its index, when listAllLocations found it,
            // and otherwise the placeholder.
            locationSpinner.setSelection(locationIndex == 9999 ? 0 : locationIndex + 1);
            return;
        }
        // Online, the list holds only the placeholder until the type 7 reply fills it.
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "LOC_PROC_GET_LOC_BY_ORGID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("team_id", "0");
        params.put("org_id", orgId);
        new NetworkManager(this, this, "7", Constant.HomeUrl, params, userToken);
    }
    /**
     * Builds the location entries afresh: "Select location" and the places of allLocations. The
     * visit's location, when among them, is the one to select (locationIndex).
     */
    void listAllLocations() {
        // Cleared in place, so the adapter already set on the spinner sees the new entries.
        allLocationSpinnerItems.clear();
        allLocationSpinnerItems.add("Select location");
        // 9999 marks that no location matched the visit's location
        locationIndex = 9999;
        // Entry i + 1 is location i of allLocations, and locationIndex keeps the last match.
        for (int i = 0; i < allLocations.size(); i++) {
            allLocationSpinnerItems.add(allLocations.get(i).loctext);
            if (allLocations.get(i).loc_id.equals(locId)) {
                locationIndex = i;
            }
        }
    }
    /**
     * Sends the chosen location with the doctor id and foreign_type "doctor". In location mode
     * selectedDoctorId is "", so the doctor id goes out empty. The type 8 reply restarts the
     * screen.
     */
    void updateVisitLocation() {
        dialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "UPDATE_VISIT_DOCTOR_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("visit_id", visitId);
        params.put("foreign_id", selectedDoctorId);
        params.put("foreign_type", "doctor");
        params.put("loc_id", selectedLocId);
        new NetworkManager(this, this, "8", Constant.HomeUrl, params, userToken);

    }
    /**
     * Records the place change locally for a later online update; unlike the other offline saves
     * it only shows a message and does not restart.
     */
    void saveLocationOffline(){
        PlanModel upEvent = new PlanModel();

        upEvent.visit_id = visitId;
        upEvent.foreign_id = selectedDoctorId;
        upEvent.foreign_type = "doctor";
        upEvent.loc_id = selectedLocId;
        upEvent.loctext = selectedLocText;
        upEvent.doctor_name = selectedDoctorName;


        dbHelper.getAllEditedClients();
        if (dbHelper.addEditClient(upEvent)) {
            Toast.makeText(this, "" + "Location will be updated once online", Toast.LENGTH_SHORT).show();
        } else {
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, "Couldn't add location to local storage");
        }
    }
    /**
     * Fills the header from the visit's details kept on the device (getMeetingDetailsById). It
     * applies the same rules as the type 1 response. With none kept, the no-internet dialog shows.
     */
    void showOfflineVisit(){
        // Reads the stored header; the null id check below stands for no stored row.
        PlanModel cm = dbHelper.getMeetingDetailsById(visitId);
        if (cm.visit_id == null) {
            Utilss.showNoInternetDialog(this);
            return;
        }
        title = cm.visit_title;
        description = cm.visit_desc;
        doctorName = cm.doctor_name;
        locationText = cm.loctext;
        doctorId = cm.foreign_id;
        creatorName = cm.Visit_creater_name;
        creatorDesignation = cm.Creator_designation;
        creatorMsisdn = cm.sub_msisdn;
        visitSdt = cm.visit_sdt;
        visitSdtAlt = cm.visit_sdt;
        creatorImage = cm.creator_image;
        locId = cm.loc_id;

        // visit_sdt is a date and a time joined by one space, and the two parts go to separate
        // views.
        String[] dataSplit = visitSdt.split("\\ ");
        String visitDate = dataSplit[0];
        String visitTime = dataSplit[1];
        // With no doctor the place takes the main name line and the second line hides; hasDoctor
        // records which case applied.
        if (doctorName.equals("") || doctorName.equals("null")) {
            hospitalNameView.setVisibility(View.GONE);
            doctorNameView.setText(locationText);
            hasDoctor = false;
        } else {
            doctorNameView.setText(doctorName);
            hospitalNameView.setVisibility(View.VISIBLE);
            hospitalNameView.setText(locationText);
            hasDoctor = true;
        }
        meetingTitleView.setText(title);
        meetingDescView.setText(description);
        titleEdit.setText(title);
        descriptionEdit.setText(description);
        creatorNameView.setText(creatorName);
        creatorDesignationView.setText("( " + creatorDesignation + " )");
        creatorDateView.setText("" + visitDate);
        creatorTimeView.setText("" + visitTime);

        // An empty or "null" number leaves the line blank and without a tap action.
        if (creatorMsisdn.equals("") || creatorMsisdn.equals("null")) {
            creatorNumberView.setText("");
        } else {
            creatorNumberView.setText("" + creatorMsisdn);
            // Only on this offline path does tapping the number open the dial pad with it.
            creatorNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilss.openDialPad(VisitPlanDetailActivity.this, creatorMsisdn);

                }
            });
        }

        if (!creatorImage.equals("")) {
            Glide.with(VisitPlanDetailActivity.this)
                    .load(creatorImage)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(doctorImage);
            // Tapping the picture opens it in a small popup, loaded again through Glide with the
            // same size and caching.
            doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
                    View subView = inflater.inflate(R.layout.message_image, null);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(VisitPlanDetailActivity.this);
                    builder.setView(subView);
                    final android.app.AlertDialog dialog = builder.create();
                    ImageView image = (ImageView) subView.findViewById(R.id.messageImageView);
                    Glide.with(VisitPlanDetailActivity.this)
                            .load(creatorImage)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(image);

                    dialog.show();
                }
            });
        }
    }

    /**
     * Fills the read-only schedule from the local row for this visit, if one was kept.
     */
    void showSchedule(){
       // A null visit_id in the returned row means no schedule was kept, and the read-only
       // schedule stays as laid out.
       VisitScheduleModel sched = dbHelper.getSchedule(visitId);
        if (sched.visit_id == null) {
            return;
        }
       schedType = sched.sched_type;
        schedDt = sched.sched_dt;
        fromDtm = sched.from_dtm;
        toDtm = sched.to_dtm;
        schedValue = sched.sched_value;
        monFlag = sched.Mon;
        tueFlag = sched.Tue;
        wedFlag = sched.Wed;
        thuFlag = sched.Thu;
        friFlag = sched.Fri;
        satFlag = sched.Sat;
        sunFlag = sched.Sun;

        // A start at midnight, "... 00:00:00", shows as the date alone; any other time shows the
        // whole string.
        String[] devidedValueFrom = fromDtm.split("\\ ");
        String date1 = devidedValueFrom[0];
        String time1 = devidedValueFrom[1];
        if (time1.equals("00:00:00")) {
            fromDate = date1;
        } else {
            fromDate = fromDtm;
        }
        String[] devidedValueTo = toDtm.split("\\ ");
        String date2 = devidedValueTo[0];
        String time2 = devidedValueTo[1];
        if (time2.equals("00:00:00")) {
            toDate = date2;
        } else {
            toDate = toDtm;
        }
        fromDisplay.setText(fromDate );
        toDisplay.setText(toDate);
        // Type "1" shows Daily with the end date, "2" shows Weekly with the end date and the
        // ticked days, and any other value shows Never with both rows hidden.
        if (schedType.equals("1")) {
            endDateLayoutDisplay.setVisibility(View.VISIBLE);
            daysLayoutDisplay.setVisibility(View.GONE);
            repeatDisplay.setText("Daily");
            endTextDisplay.setText(schedDt);
        } else if (schedType.equals("2")) {
            endDateLayoutDisplay.setVisibility(View.VISIBLE);
            daysLayoutDisplay.setVisibility(View.VISIBLE);
            repeatDisplay.setText("Weekly");
            endTextDisplay.setText(schedDt);
            if (monFlag.equals("1")) {
                mondayDisplay.setChecked(true);
            } else {
                mondayDisplay.setChecked(false);
            }
            if (tueFlag.equals("1")) {
                tuesdayDisplay.setChecked(true);
            } else {
                tuesdayDisplay.setChecked(false);
            }
            if (wedFlag.equals("1")) {
                wednesdayDisplay.setChecked(true);
            } else {
               wednesdayDisplay.setChecked(false);
            }
            if (thuFlag.equals("1")) {
                thursdayDisplay.setChecked(true);
            } else {
                thursdayDisplay.setChecked(false);
            }
            if (friFlag.equals("1")) {
                fridayDisplay.setChecked(true);
            } else {
               fridayDisplay.setChecked(false);
            }
            if (satFlag.equals("1")) {
                saturdayDisplay.setChecked(true);
            } else {
               saturdayDisplay.setChecked(false);
            }
            if (sunFlag.equals("1")) {
                sundayDisplay.setChecked(true);
            } else {
               sundayDisplay.setChecked(false);
            }

        } else {
            repeatDisplay.setText("Never");
            endDateLayoutDisplay.setVisibility(View.GONE);
            daysLayoutDisplay.setVisibility(View.GONE);

        }
    }
    /**
     * Loads the stored agendas and attendees, and attendees is also what the edit-attendee popup
     * lists. With no agendas only a message shows and the list gets no adapter.
     */
    void showAgendas(){
        agendas = new ArrayList<>();
        attendees = new ArrayList<>();
        agendas = dbHelper.getAgendas(visitId);
        attendees = dbHelper.getAttendees(visitId);
        if (agendas.isEmpty()) {
            Toast.makeText(VisitPlanDetailActivity.this, "No agenda found", Toast.LENGTH_SHORT).show();
        } else {

            mAdapter = new PlanDetailRecViewAdapter(this, agendas, attendees);
            agendaList.setAdapter(mAdapter);
        }

    }
    /**
     * Both lists get the stored attendees of this visit, and the two adapters decide what each one
     * shows.
     */
    void showAttendees(){
        memberAttendees = new ArrayList<>();
        leaderAttendees = new ArrayList<>();
        memberAttendees = dbHelper.getAttendees(visitId);
        leaderAttendees = dbHelper.getAttendees(visitId);
        // Both lists come from the same query, so they are empty together.
        if (memberAttendees.isEmpty() || leaderAttendees.isEmpty()) {
            Toast.makeText(VisitPlanDetailActivity.this, "No attendee found", Toast.LENGTH_SHORT).show();
        } else {
            leaderAdapter = new TeamMangerAdapter(this, leaderAttendees);
            leaderList.setAdapter(leaderAdapter);
            llmleader = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            leaderList.setLayoutManager(llmleader);
            // Scrolls each list to its second item.
            leaderList.scrollToPosition(1);
            memberAdapter = new TeamMemberAdapter(this, memberAttendees);
            memberList.setAdapter(memberAdapter);
            llmmember = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            memberList.setLayoutManager(llmmember);
            memberList.scrollToPosition(1);
        }


    }
    /**
     * Stored members for the add-attendee popup, though the icon handler still refuses adding
     * offline.
     */
    void loadOrgMembers(){
        orgMembers = new ArrayList<>();
        orgMembers = dbHelper.getAllOrgMembers();
    }

    /**
     * Any failed request, whatever its type, shows the error and dismisses the shared progress
     * dialog.
     */
    @Override
    public void onFailure(String error, String type) {
        Utilss.showErrorDialog(this, error.toString());
        dialog.dismiss();
    }

    /**
     * Handles every reply by type: 1 header, 2 agendas, 3 attendees, 19 schedule, 4, 8, 9 and 17
     * edits that restart the screen, 5 doctors, 6 doctor locations, 7 organisation locations, 10,
     * 13 and 14 notes popup data, 11 and 12 posted notes, 15 Add Agenda popup, 16 new agenda, 18
     * organisation members. Every branch catches JSONException and prints it.
     */
    @Override
    public void onSuccess(JSONObject object, String type) {
        Log.e("VisitDetailResponse", object.toString());
        // Dismissed first for every type, so with several requests pending the first reply hides
        // it.
        dialog.dismiss();
        if (type.equals("1")) {
            try {
                if (object.getString("rescode").equals("1")) {
                    JSONArray jsonArray = object.getJSONArray("data");

                    // Each record overwrites the fields, so with several records the last one
                    // wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        title = jobj.getString("visit_title");
                        description = jobj.getString("visit_desc");
                        doctorName = jobj.getString("doctor_name");
                        locationText = jobj.getString("loctext");
                        doctorId = jobj.getString("foreign_id");
                        creatorName = jobj.getString("creator_name");
                        creatorDesignation = jobj.getString("Creator_designation");
                        creatorMsisdn = jobj.getString("sub_msisdn");
                        visitSdt = jobj.getString("visit_sdt");
                        visitSdtAlt = jobj.getString("visit_sdt");
                        creatorImage = jobj.getString("creator_image");
                        locId = jobj.getString("loc_id");

                        // Kept for the header offline (showOfflineVisit).
                        MeetingModel kept = new MeetingModel();
                        kept.visit_id = visitId;
                        kept.visit_title = title;
                        kept.visit_desc = description;
                        kept.doctor_name = doctorName;
                        kept.loctext = locationText;
                        kept.foreign_id = doctorId;
                        kept.Visit_creater_name = creatorName;
                        kept.Creator_designation = creatorDesignation;
                        kept.sub_msisdn = creatorMsisdn;
                        kept.visit_sdt = visitSdt;
                        kept.creator_image = creatorImage;
                        kept.loc_id = locId;
                        dbHelper.addMeetingDetails(kept);

                        // Same header rules as showOfflineVisit, except the number gets no tap
                        // action here.
                        String[] dataSplit = visitSdt.split("\\ ");
                        String visitDate = dataSplit[0];
                        String visitTime = dataSplit[1];
                        if (doctorName.equals("") || doctorName.equals("null")) {
                            hospitalNameView.setVisibility(View.GONE);
                            doctorNameView.setText(locationText);
                            hasDoctor = false;
                        } else {
                            doctorNameView.setText(doctorName);
                            hospitalNameView.setVisibility(View.VISIBLE);
                            hospitalNameView.setText(locationText);
                            hasDoctor = true;
                        }
                        meetingTitleView.setText(title);
                        meetingDescView.setText(description);
                        titleEdit.setText(title);
                        descriptionEdit.setText(description);
                        creatorNameView.setText(creatorName);
                        creatorDesignationView.setText("( " + creatorDesignation + " )");
                        creatorDateView.setText("" + visitDate);
                        creatorTimeView.setText("" + visitTime);

                        if (creatorMsisdn.equals("") || creatorMsisdn.equals("null")) {
                            creatorNumberView.setText("");
                        } else {
                            creatorNumberView.setText("" + creatorMsisdn);
                        }

                        if (!creatorImage.equals("")) {
                            Glide.with(VisitPlanDetailActivity.this)
                                    .load(creatorImage)
                                    .placeholder(R.drawable.loading)
                                    .error(R.drawable.loading)
                                    .override(200, 200)
                                    .centerCrop()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(doctorImage);
                        }

                    }
                } else {
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.equals("2")) {
            try {
                if (object.getString("rescode").equals("1")) {
                    // Both lists are rebuilt from scratch, and the agenda and attendees arrays of
                    // every record are appended in order.
                    agendas = new ArrayList<>();
                    attendees = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject rec = jsonArray.getJSONObject(i);
                        JSONArray agendaData = rec.getJSONArray("agenda");
                        for (int j = 0; j < agendaData.length(); j++) {
                            PlanDetailModel agenda = new PlanDetailModel();
                            JSONObject agendaVal = agendaData.getJSONObject(j);
                            agenda.agenda_visit_id = agendaVal.getString("agenda_id");
                            agenda.visit_id = agendaVal.getString("visit_id");
                            agenda.mem_id = agendaVal.getString("mem_id");
                            agenda.creater_id = agendaVal.getString("creater_id");
                            agenda.agenda_title = agendaVal.getString("agenda_title");
                            agenda.agenda_desc = agendaVal.getString("agenda_desc");
                            agenda.agenda_type = agendaVal.getString("agenda_type");
                            agenda.sdt = agendaVal.getString("sdt");
                            agenda.udt = agendaVal.getString("udt");
                            agenda.mem_name = agendaVal.getString("mem_name");
                            agenda.sub_image = agendaVal.getString("sub_image");
                            agendas.add(agenda);
                        }
                        JSONArray list = rec.getJSONArray("attendees");
                        for (int j = 0; j < list.length(); j++) {
                            PlanDetailModel attendee = new PlanDetailModel();
                            JSONObject listRec = list.getJSONObject(j);
                            attendee.attendees_id = listRec.getString("id");
                            attendee.attendees_mem_id = listRec.getString("mem_id");
                            attendee.attendees_mem_type = listRec.getString("mem_type");
                            attendee.attendees_sub_fullname = listRec.getString("sub_fullname");
                            attendees.add(attendee);
                        }
                    }
                    // Kept, so the agendas show and can be edited offline (showAgendas).
                    dbHelper.addAgenda(agendas);
                    // The adapter gets both lists, the agendas and the visit's attendees.
                    mAdapter = new PlanDetailRecViewAdapter(this, agendas, attendees);
                    agendaList.setAdapter(mAdapter);
                } else {
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.equals("3")) {
            try {
                if (object.getString("rescode").equals("1")) {
                    // Each attendee object goes into both lists, so the lead and member lists
                    // share the same instances.
                    memberAttendees = new ArrayList<>();
                    leaderAttendees = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject rec = jsonArray.getJSONObject(i);
                        JSONArray list = rec.getJSONArray("attendees");
                        for(int j = 0; j < list.length(); j++){
                            PlanDetailModel attendee = new PlanDetailModel();
                            JSONObject listRec = list.getJSONObject(j);
                            attendee.attendees_id = listRec.getString("id");
                            attendee.attendees_sub_id = listRec.getString("sub_id");
                            attendee.attendees_visit_id = listRec.getString("visit_id");
                            attendee.attendees_org_id = listRec.getString("org_id");
                            attendee.attendees_team_id = listRec.getString("team_id");
                            attendee.attendees_mem_id = listRec.getString("mem_id");
                            attendee.attendees_mem_type = listRec.getString("mem_type");
                            attendee.attendees_status = listRec.getString("status");
                            attendee.attendees_sdt = listRec.getString("sdt");
                            attendee.attendees_udt = listRec.getString("udt");
                            attendee.attendees_sub_fullname = listRec.getString("sub_fullname");
                            attendee.attendees_sub_msisdn = listRec.getString("sub_msisdn");
                            attendee.attendees_sub_image = listRec.getString("sub_image");
                            memberAttendees.add(attendee);
                            leaderAttendees.add(attendee);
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
            }

        }else if (type.equals("19")) {
            try {
                Log.e("Schedule", object.toString());
                if (object.getString("rescode").equals("1")) {
                    JSONArray jsonArray = object.getJSONArray("data");

                    // Each record is stored and shown in turn, so the last one stays on screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        schedType = jobj.getString("sched_type");
                        schedDt = jobj.getString("sched_dt");
                        fromDtm = jobj.getString("from_dtm");
                        toDtm = jobj.getString("to_dtm");
                        schedValue = jobj.getString("sched_value");
                        JSONObject schedDetail  = jobj.getJSONObject("sched_details");
                        monFlag = schedDetail.getString("Mon");
                        tueFlag = schedDetail.getString("Tue");
                        wedFlag = schedDetail.getString("Wed");
                        thuFlag = schedDetail.getString("Thu");
                        friFlag = schedDetail.getString("Fri");
                        satFlag = schedDetail.getString("Sat");
                        sunFlag = schedDetail.getString("Sun");

                        // Kept for the schedule offline (showSchedule).
                        VisitScheduleModel kept = new VisitScheduleModel();
                        kept.visit_id = visitId;
                        kept.sched_type = schedType;
                        kept.sched_dt = schedDt;
                        kept.from_dtm = fromDtm;
                        kept.to_dtm = toDtm;
                        kept.sched_value = schedValue;
                        kept.Mon = monFlag;
                        kept.Tue = tueFlag;
                        kept.Wed = wedFlag;
                        kept.Thu = thuFlag;
                        kept.Fri = friFlag;
                        kept.Sat = satFlag;
                        kept.Sun = sunFlag;
                        dbHelper.addSchedule(kept);

                        // Same display rules as showSchedule: midnight times shrink to the date,
                        // and the type picks Daily, Weekly or Never.
                        String[] devidedValueFrom = fromDtm.split("\\ ");
                        String date1 = devidedValueFrom[0];
                        String time1 = devidedValueFrom[1];
                        if (time1.equals("00:00:00")) {
                            fromDate = date1;
                        } else {
                            fromDate = fromDtm;
                        }
                        String[] devidedValueTo = toDtm.split("\\ ");
                        String date2 = devidedValueTo[0];
                        String time2 = devidedValueTo[1];
                        if (time2.equals("00:00:00")) {
                            toDate = date2;
                        } else {
                            toDate = toDtm;
                        }
                        fromDisplay.setText(fromDate );
                        toDisplay.setText(toDate);
                        if (schedType.equals("1")) {
                            endDateLayoutDisplay.setVisibility(View.VISIBLE);
                            daysLayoutDisplay.setVisibility(View.GONE);
                            repeatDisplay.setText("Daily");
                            endTextDisplay.setText(schedDt);
                        } else if (schedType.equals("2")) {
                            endDateLayoutDisplay.setVisibility(View.VISIBLE);
                            daysLayoutDisplay.setVisibility(View.VISIBLE);
                            repeatDisplay.setText("Weekly");
                            endTextDisplay.setText(schedDt);
                            if (monFlag.equals("1")) {
                                mondayDisplay.setChecked(true);
                            } else {
                                mondayDisplay.setChecked(false);
                            }
                            if (tueFlag.equals("1")) {
                                tuesdayDisplay.setChecked(true);
                            } else {
                                tuesdayDisplay.setChecked(false);
                            }
                            if (wedFlag.equals("1")) {
                                wednesdayDisplay.setChecked(true);
                            } else {
                                wednesdayDisplay.setChecked(false);
                            }
                            if (thuFlag.equals("1")) {
                                thursdayDisplay.setChecked(true);
                            } else {
                                thursdayDisplay.setChecked(false);
                            }
                            if (friFlag.equals("1")) {
                                fridayDisplay.setChecked(true);
                            } else {
                                fridayDisplay.setChecked(false);
                            }
                            if (satFlag.equals("1")) {
                                saturdayDisplay.setChecked(true);
                            } else {
                                saturdayDisplay.setChecked(false);
                            }
                            if (sunFlag.equals("1")) {
                                sundayDisplay.setChecked(true);
                            } else {
                                sundayDisplay.setChecked(false);
                            }

                        } else {
                            repeatDisplay.setText("Never");
                            endDateLayoutDisplay.setVisibility(View.GONE);
                            daysLayoutDisplay.setVisibility(View.GONE);

                        }
                    }
                } else {
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.equals("4")) {
            try {
                // On success the screen restarts with the same plan, so every part reloads from
                // the server with the new schedule.
                if (object.getString("rescode").equals("1")) {
                    Toast.makeText(this, "" + object.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    // A new copy of this screen gets the same PlanModel under "OBJ", as onCreate
                    // expects, and this copy finishes.
                    Intent intent1 = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
                    intent1.putExtra("OBJ", plan);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        } else if (type.equals("5")) {
            // Doctor list from the server, built into the spinner the same way as loadDoctors,
            // with the visit's doctor preselected at position i + 1.
            try {

                if (object.getString("rescode").equals("1")) {
                    doctors = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");

                    // An empty list only shows a message and leaves the spinner unchanged.
                    if (jsonArray.length() < 1) {
                        Toast.makeText(this, "No doctor found", Toast.LENGTH_SHORT).show();
                    } else {
                        doctorIndex = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            DoctorModel dm = new DoctorModel();

                            dm.doctorName = obj.getString("doctor_name");
                            dm.doctor_id = obj.getString("doctor_id");
                            dm.grade_title = obj.getString("grade_title");
                            dm.speciality_title = obj.getString("speciality_title");
                            dm.doctor_employee_id = obj.getString("doctor_employee_id");
                            doctors.add(dm);
                            if (dm.doctor_id.equals(doctorId)) {
                                doctorIndex = i + 1;
                            }

                        }

                        doctorSpinnerItems = new ArrayList<>();
                        doctorSpinnerItems.add("Select " + getString(R.string.doctor_text));
                        for (DoctorModel dm : doctors) {
                            doctorSpinnerItems.add(dm.doctorName);
                        }
                        ArrayAdapter<String> doctorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, doctorSpinnerItems);
                        doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        doctorAdapter.notifyDataSetChanged();
                        doctorSpinner.setAdapter(doctorAdapter);
                        doctorSpinner.setTitle("Example: Dr. Alan Brooks");
                        doctorSpinner.setSelection(doctorIndex);
                    }
                } else {
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        } else if (type.equals("6")) {
            // Doctor locations from the server. An empty list, or a failure with the "No record
            // found!" message, gives a single "No location" entry; otherwise the visit's location
            // is preselected. Unlike loadDoctorLocations, this branch sets a new adapter.
            try {

                if (object.getString("rescode").equals("1")) {
                    doctorLocations = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (jsonArray.length() < 1) {
                        LocationModel loc = new LocationModel();
                        loc.loctext = "No location";
                        doctorLocations.add(0, loc);
                        locationSpinnerItems = new ArrayList<>();
                        locationSpinnerItems.add("Select location");
                        for (LocationModel lm : doctorLocations) {
                            locationSpinnerItems.add(lm.loctext);
                        }
                        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationSpinnerItems);
                        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationAdapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationAdapter);
                        locationSpinner.setTitle("No location saved");
                    } else {
                        // 9999 again marks no match, and index i maps to position i + 1.
                        locationIndex = 9999;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LocationModel loc = new LocationModel();
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            loc.loc_id = obj.getString("loc_id");
                            loc.loclat = obj.getString("loclat");
                            loc.loclon = obj.getString("loclon");
                            loc.loctext = obj.getString("loctext");
                            loc.locdesc = obj.getString("locdesc");
                            loc.loctype = obj.getString("loctype");
                            loc.locsdt = obj.getString("locsdt");
                            loc.locudt = obj.getString("locudt");
                            loc.loc_city = obj.getString("loc_city");
                            loc.loc_area = obj.getString("loc_area");
                            doctorLocations.add(loc);
                            if (loc.loc_id.equals(locId)) {
                                locationIndex = i;
                            }
                        }

                        locationSpinnerItems = new ArrayList<>();
                        locationSpinnerItems.add("Select location");
                        for (LocationModel lm : doctorLocations) {
                            locationSpinnerItems.add(lm.loctext);
                        }
                        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationSpinnerItems);
                        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationAdapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationAdapter);
                        locationSpinner.setTitle("Example: D. Watson");
                        if (locationIndex == 9999) {
                            locationSpinner.setSelection(0);
                        } else {
                            locationSpinner.setSelection(locationIndex + 1);
                        }
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    String message = object.getString("message");
                    doctorLocations = new ArrayList<>();
                    // Only this exact message builds the "No location" list; any other failure
                    // keeps the old list and shows the message.
                    if (message.equals("No record found!")) {
                        LocationModel loc = new LocationModel();
                        loc.loctext = "No location";
                        doctorLocations.add(0, loc);
                        locationSpinnerItems = new ArrayList<>();
                        locationSpinnerItems.add("Select location");
                        for (LocationModel lm : doctorLocations) {
                            locationSpinnerItems.add(lm.loctext);
                        }
                        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locationSpinnerItems);
                        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locationAdapter.notifyDataSetChanged();
                        locationSpinner.setAdapter(locationAdapter);
                        locationSpinner.setTitle("No location saved");
                    }
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, message);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }else if (type.equals("7")) {
            // The organisation's places are Location mode's entries: a reply that comes after a
            // Doctor tap leaves the doctor's places listed.
            if (doctorRadio.isChecked()) {
                // Leaves the doctor's list in place when the user switched to Doctor mode before
                // this reply arrived.
                return;
            }
            try {
                if (object.getString("rescode").equals("1")) {
                    allLocations = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // data is an array of arrays, and every inner entry becomes one location,
                        // in order.
                        JSONArray list = (JSONArray) jsonArray.get(i);
                        for (int j = 0; j < list.length(); j++) {
                            AllLocationsModel loc = new AllLocationsModel();
                            JSONObject obj = (JSONObject) list.get(j);
                            loc.loc_id = obj.getString("loc_id");
                            loc.sub_id = obj.getString("sub_id");
                            loc.org_id = obj.getString("org_id");
                            loc.mem_id = obj.getString("mem_id");
                            loc.team_id = obj.getString("team_id");
                            loc.loclat = obj.getString("loclat");
                            loc.loclon = obj.getString("loclon");
                            loc.loctext = obj.getString("loctext");
                            loc.locdesc = obj.getString("locdesc");
                            loc.loctype = obj.getString("loctype");
                            loc.locsdt = obj.getString("locsdt");
                            loc.locudt = obj.getString("locudt");
                            loc.loc_city = obj.getString("loc_city");
                            loc.loc_area = obj.getString("loc_area");
                            allLocations.add(loc);
                        }
                    }
                    // Rebuilds the entries in the list the shown adapter holds and finds the
                    // visit's location among them.
                    listAllLocations();
                    // The places fill the adapter that resetLocationPicker set; a new adapter would
                    // drop the row that a selection still to be reported reads.
                    ((ArrayAdapter) locationSpinner.getAdapter()).notifyDataSetChanged();
                    locationSpinner.setTitle("Example: D. Watson");
                    // Position 0 when the visit's location is not among them, otherwise one past
                    // its index.
                    if (locationIndex == 9999) {
                        locationSpinner.setSelection(0);
                    } else {
                        locationSpinner.setSelection(locationIndex + 1);
                    }
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }else if (type.equals("8")) {
            // A successful place change restarts the screen, so the header shows the new place.
            try {
                if (object.getString("rescode").equals("1")) {
                    Toast.makeText(this, object.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        }else if (type.equals("9")) {
            // A successful attendee type change restarts the screen, so both attendee lists
            // reload.
            try {
                if (object.getString("rescode").equals("1")) {
                    Toast.makeText(this, object.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
                    intent.putExtra("OBJ", plan);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }

        }else if (type.equals("11")) {
           // A posted visit note clears the field and hides the keyboard; the notes list is not
           // reloaded, and the popup was already closed by the send handler.
           try {
            if (object.getString("rescode").equals("1")) {
                Toast.makeText(this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                visitCommentEdit.setHint("Insert comment here...");
                visitCommentEdit.setText("");
                Utilss.hideKeyboard(VisitPlanDetailActivity.this);
            } else {
                Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }else if (type.equals("12")) {
          // A posted agenda note also sets the agenda spinner back to its placeholder, whose title
          // makes the send handler ask for an agenda again.
          try {
            if (object.getString("rescode").equals("1")) {
                Toast.makeText(this, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                agendaCommentEdit.setHint("Insert comment here...");
                agendaCommentEdit.setText("");
                agendaSpinner.setSelection(0);
                Utilss.hideKeyboard(VisitPlanDetailActivity.this);
            } else {
                Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }else if (type.equals("10")) {
        // Builds the agenda spinner list: one "Select Agenda" placeholder per record, followed by
        // that record's agendas. This replaces agendas, the list the spinner handler indexes by
        // position.
        try {
        if (object.getString("rescode").equals("1")) {
            agendas = new ArrayList<>();

            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                JSONArray agendaData = rec.getJSONArray("agenda");
                PlanDetailModel agenda = new PlanDetailModel();
                agenda.agenda_title = "Select Agenda";
                agendas.add(agenda);
                for (int j = 0; j < agendaData.length(); j++) {
                    PlanDetailModel agenda1 = new PlanDetailModel();
                    JSONObject agendaVal = agendaData.getJSONObject(j);
                    agenda1.agenda_visit_id = agendaVal.getString("agenda_id");
                    agenda1.visit_id = agendaVal.getString("visit_id");
                    agenda1.mem_id = agendaVal.getString("mem_id");
                    agenda1.creater_id = agendaVal.getString("creater_id");
                    agenda1.agenda_title = agendaVal.getString("agenda_title");
                    agenda1.agenda_desc = agendaVal.getString("agenda_desc");
                    agenda1.agenda_type = agendaVal.getString("agenda_type");
                    agenda1.sdt = agendaVal.getString("sdt");
                    agenda1.udt = agendaVal.getString("udt");
                    agenda1.mem_name = agendaVal.getString("mem_name");
                    agenda1.sub_image = agendaVal.getString("sub_image");
                    agendas.add(agenda1);
                }
            }
            // An ArrayAdapter of models shows each model's toString in its rows.
            ArrayAdapter<PlanDetailModel> agendaAdapter = new ArrayAdapter<PlanDetailModel>(this, android.R.layout.simple_spinner_dropdown_item, agendas);
            agendaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            agendaSpinner.setAdapter(agendaAdapter);

        } else {
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

}else if (type.equals("13")) {
    // Collects the visit's own notes, with media_path kept as the note image, and shows the panel
    // with them.
    try {
        if (object.getString("rescode").equals("1")) {
            visitComments = new ArrayList<>();

            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                JSONArray commentData = rec.getJSONArray("Visit_comments");
                for (int j = 0; j < commentData.length(); j++) {
                    PlanDetailModel comment = new PlanDetailModel();
                    JSONObject commentVal = commentData.getJSONObject(j);
                    comment.visit_comment_mem_id = commentVal.getString("mem_id");
                    comment.visit_comment_agenda_id = commentVal.getString("agenda_id");
                    comment.visit_comment_note_desc = commentVal.getString("note_desc");
                    comment.visit_comment_mem_name = commentVal.getString("mem_name");
                    comment.visit_comment_sub_image = commentVal.getString("sub_image");
                    comment.visit_comment_sdt  = commentVal.getString("sdt");
                    comment.visit_comment_image = commentVal.getString("media_path");
                    visitComments.add(comment);
                }
            }
            visitCommentsPanel.setVisibility(View.VISIBLE);
            mAdapterVisit = new VisitCommentRecViewAdapter(this, visitComments );
            visitCommentList.setAdapter(mAdapterVisit);

        } else {
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

    }else if (type.equals("14")) {
         // Collects the notes of every agenda into one flat list; the agenda spinner handler later
         // filters it by agenda_id. Nothing is shown here.
         try {
        if (object.getString("rescode").equals("1")) {
            agendaComments = new ArrayList<>();

            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                JSONArray agendaData = rec.getJSONArray("agenda");
                for (int j = 0; j < agendaData.length(); j++) {
                    JSONObject agendaVal = agendaData.getJSONObject(j);
                    JSONArray commentData = agendaVal.getJSONArray("Agenda_comments");

                    for (int k = 0; k < commentData.length(); k++) {
                        PlanDetailModel comment = new PlanDetailModel();
                        JSONObject commentVal = commentData.getJSONObject(k);
                        comment.agenda_comment_mem_id = commentVal.getString("mem_id");
                        comment.agenda_comment_agenda_id = commentVal.getString("agenda_id");
                        comment.agenda_comment_note_desc = commentVal.getString("note_desc");
                        comment.agenda_comment_mem_name = commentVal.getString("mem_name");
                        comment.agenda_comment_sub_image = commentVal.getString("sub_image");
                        comment.agenda_comment_sdt = commentVal.getString("sdt");
                        comment.agenda_comment_image = commentVal.getString("media_path");
                        agendaComments.add(comment);
                    }
                }
            }

        } else {
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

}     else if (type.equals("15")) {
         // Reads the visit's attendees and builds the Add Agenda popup from them; the person
         // spinner offers them after a "Select responsible person" placeholder.
         try {
        if (object.getString("rescode").equals("1")) {
            agendaAttendees = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                JSONArray list = rec.getJSONArray("attendees");
                for(int j = 0; j < list.length(); j++){
                    PlanDetailModel attendee = new PlanDetailModel();
                    JSONObject listRec = list.getJSONObject(j);
                    attendee.attendees_id = listRec.getString("id");
                    attendee.attendees_sub_id = listRec.getString("sub_id");
                    attendee.attendees_visit_id = listRec.getString("visit_id");
                    attendee.attendees_org_id = listRec.getString("org_id");
                    attendee.attendees_team_id = listRec.getString("team_id");
                    attendee.attendees_mem_id = listRec.getString("mem_id");
                    attendee.attendees_mem_type = listRec.getString("mem_type");
                    attendee.attendees_status = listRec.getString("status");
                    attendee.attendees_sdt = listRec.getString("sdt");
                    attendee.attendees_udt = listRec.getString("udt");
                    attendee.attendees_sub_fullname = listRec.getString("sub_fullname");
                    attendee.attendees_sub_msisdn = listRec.getString("sub_msisdn");
                    attendee.attendees_sub_image = listRec.getString("sub_image");
                    agendaAttendees.add(attendee);
                }


            }

            LayoutInflater inflater = LayoutInflater.from(VisitPlanDetailActivity.this);
            View subView = inflater.inflate(R.layout.add_agenda_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanDetailActivity.this);
            builder.setView(subView);
            // This local dialog hides the progress field inside this block, which is why the
            // progress dialog is dismissed through the outer class at the end.
            final AlertDialog dialog = builder.create();
            final EditText detail = (EditText) subView.findViewById(R.id.agendaET);
            final Spinner personSpinner = (Spinner) subView.findViewById(R.id.person_spinner);
            TextView titleText = (TextView)subView.findViewById(R.id.titleTextView);
            titleText.setText("Add Agenda");
            ArrayList<AllPeopleModel> temparr = new ArrayList<>();
            memberChoices = new ArrayList<>();
            for (int i = 0; i < agendaAttendees.size(); i++) {
                AllPeopleModel pp = new AllPeopleModel();
                // Uses the attendee's member id, not the attendee record id, so
                // responsibleMemberId becomes an organisation member id.
                pp.org_member_id = agendaAttendees.get(i).attendees_mem_id;
                pp.mem_name = agendaAttendees.get(i).attendees_sub_fullname;
                temparr.add(pp);
            }
            AllPeopleModel pp = new AllPeopleModel();
            pp.mem_name = "Select responsible person";
            memberChoices.add(pp);
            for (int z = 0; z < temparr.size(); z++) {
                AllPeopleModel p = new AllPeopleModel();
                p.org_member_id = temparr.get(z).org_member_id;
                p.mem_name = temparr.get(z).mem_name;
                memberChoices.add(p);
            }

            ArrayAdapter<AllPeopleModel> personAdapter = new ArrayAdapter<AllPeopleModel>(this, android.R.layout.simple_spinner_dropdown_item, memberChoices);
            personAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            personSpinner.setAdapter(personAdapter);
            personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView selectedText = (TextView) personSpinner.getSelectedView();
                    selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                    // Choosing the placeholder puts responsibleMemberId back to the signed-in
                    // member's id. The same field is sent as mem_id with later notes.
                    if (memberChoices.get(position).mem_name.equals("Select responsible person")) {
                        responsibleMemberId = PrefsManager.read("org_member_id", "");

                    } else {
                        responsibleMemberId = memberChoices.get(position).org_member_id;

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            final ImageView closeBtn = (ImageView) subView.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Sends without checking the text, then closes the popup.
            final Button sendBtn = (Button) subView.findViewById(R.id.addBtn);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agendaDescInput = detail.getText().toString();
                    // Title and description both come from the one text field, so typing "Samples"
                    // sends "Samples" as both agenda_title and agenda_desc.
                    agendaTitleInput = detail.getText().toString();
                   addAgenda();

                    dialog.dismiss();
                }
            });
            final Button cancelBtn = (Button) subView.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Dismisses the progress dialog after the popup shows; onSuccess already dismissed it
            // at the start of this call.
            VisitPlanDetailActivity.this.dialog.dismiss();

        } else {
            dialog.dismiss();
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

}else if (type.equals("16")) {
            // A new agenda reloads only the agenda list through getAgenda, type 2, instead of
            // restarting the screen.
            try {
                if (object.getString("rescode").equals("1")) {
                    dialog.dismiss();
                    Toast.makeText(this, object.getString("message") + " ", Toast.LENGTH_SHORT).show();
                    getAgenda();
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else  if (type.equals("17")) {
    // A new attendee restarts the screen, so the attendee lists reload.
    try {
        if (object.getString("rescode").equals("1")) {
            dialog.dismiss();
            Toast.makeText(this, object.getString("message") + " ", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanDetailActivity.class);
            intent.putExtra("OBJ", plan);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        } else {
            dialog.dismiss();
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

}else  if (type.equals("18")) {
    // Replaces orgMembers with the organisation's members; the add-attendee popup reads them each
    // time it opens.
    try {
        if (object.getString("rescode").equals("1")) {
            orgMembers = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                AllPeopleModel apm = new AllPeopleModel();
                JSONObject jobj = jsonArray.getJSONObject(i);
                apm.org_member_id = jobj.getString("org_member_id");
                apm.sub_id = jobj.getString("sub_id");
                apm.member_image = jobj.getString("member_image");
                apm.member_msidn = jobj.getString("member_msidn");
                apm.mem_name = jobj.getString("mem_name");
                apm.org_id = jobj.getString("org_id");
                apm.mem_designation = jobj.getString("mem_designation");
                apm.member_role_id = jobj.getString("member_role_id");
                apm.member_role_name = jobj.getString("member_role_name");
                apm.member_email = jobj.getString("member_email");
                apm.member_status = jobj.getString("member_status");
                apm.reporting_to = jobj.getString("reporting_to");
                apm.reporting_to_name = jobj.getString("reporting_to_name");
                apm.loc_lat = jobj.getString("loc_lat");
                apm.loc_lng = jobj.getString("loc_lng");
                apm.loc_text = jobj.getString("loc_text");
                apm.member_sdt = jobj.getString("member_sdt");

                orgMembers.add(apm);
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Utilss.showErrorDialog(VisitPlanDetailActivity.this, object.getString("message"));
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }

}
    }
}
