/*
 * Searches doctors by name and lists the matches. A submit tap sends a LIST_ALL_DOCTORS request
 * through NetworkManager under request id "1". onSuccess then parses the JSON reply into separate
 * flat lists of doctors, contacts, qualifications and practice timings, which a
 * DoctorRecViewAdapter shows in the RecyclerView. The one ProgressDialog is shown before each
 * request and dismissed in both callbacks. Every reply path ends by making one of emptyLayout and
 * recyclerLayout visible and hiding the other.
 */
package com.vallavik.stpharma.Activities.Doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.DoctorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSearchActivity extends AppCompatActivity implements ResponseListner {
    /**
     * Non-cancelable, so the user cannot dismiss it while a search runs; it closes only in
     * onSuccess or onFailure.
     */
    private ProgressDialog dialog;
    DataBaseHelper dbHelper;
    /**
     * Rebuilt on each non-empty reply, sized to the reply's "data" array and filled in reply
     * order.
     */
    String[] doctorIds;
    int lastIndex,
            searchOpen = 0,
            doctorCount = 0;
    ImageView submitButton;
    EditText doctorNameInput;
    /**
     * Scratch holders for the arrays of the doctor being parsed; they are overwritten for each
     * doctor.
     */
    JSONArray contacts, qualificationsArray, timingsArray;
    /**
     * Recreated on every successful reply, so results of an earlier search are never appended to.
     */
    ArrayList<DoctorModel> doctors,
            allItems,
            contactList,
            qualifications;
    ArrayList<PracticeTimingModel> timings;
    LinearLayout searchLayout;
    String orgId, userId, userToken;
    LinearLayout emptyLayout, recyclerLayout;
    DoctorRecViewAdapter adapter;
    LinearLayoutManager layoutManager;
    RecyclerView doctorList;
    SearchView searchView;


    /**
     * Shows the progress dialog with the typed text and hides emptyLayout; the reply handler
     * decides what becomes visible next.
     */
    void requestDoctorList(){
        dialog.setMessage("Searching " + doctorNameInput.getText().toString());
        dialog.show();
        emptyLayout.setVisibility(View.GONE);
        //LIST_ALL_DOCTORS
        Map<String, String> params = new HashMap();
        params.put("process", "LIST_ALL_DOCTORS");
        params.put("userid", userId);

        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("doctor_name", doctorNameInput.getText().toString());
        // org_id is read from preferences at send time, not taken from the orgId field captured in
        // onCreate.
        params.put("org_id", PrefsManager.read("orgid", ""));
        // the response of request "1" arrives in onSuccess / onFailure
        NetworkManager networkManager
                = new NetworkManager(DoctorSearchActivity.this, DoctorSearchActivity.this, "1", Constant.HomeUrl, params, userToken);
    }


    /**
     * Builds and sends the same request as requestDoctorList, parameter for parameter; the two
     * differ only in which branch of the submit handler calls them.
     */
    void refreshDoctorList(){
        dialog.setMessage("Searching " + doctorNameInput.getText().toString());
        dialog.show();
        emptyLayout.setVisibility(View.GONE);
        //LIST_ALL_DOCTORS
        Map<String, String> params = new HashMap();
        params.put("process", "LIST_ALL_DOCTORS");
        params.put("userid", userId);

        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("doctor_name", doctorNameInput.getText().toString());
        params.put("org_id", PrefsManager.read("orgid", ""));
        NetworkManager networkManager
                = new NetworkManager(DoctorSearchActivity.this, DoctorSearchActivity.this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search);
        ImageView imageView = findViewById(R.id.arrow);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task instead of
        // stacking a new one, and finish() removes this screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorSearchActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        TextView textView = findViewById(R.id.toolbarTitle);
        textView.setText("Doctors");
        // Session values are read once here; userToken is passed with every request this screen
        // sends.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");
        emptyLayout = findViewById(R.id.emptyLayout);
        recyclerLayout = findViewById(R.id.recyclerLayout);
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        doctorNameInput = findViewById(R.id.doctorNameET);
        submitButton = findViewById(R.id.submitBtn);
        lastIndex = 0;
        dbHelper = new DataBaseHelper(DoctorSearchActivity.this);
        searchLayout = findViewById(R.id.searchLayout);

        doctorList = findViewById(R.id.doctorlist);

        // The field starts empty, so the first submit needs a typed name.
        doctorNameInput.setText("");

        // With a connection, an empty field shows a red tooltip below it and sends nothing, and
        // any other text calls refreshDoctorList. Without a connection, requestDoctorList is
        // called with no empty-name check.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilss.IsInternetAvailable(DoctorSearchActivity.this)) {
                    // The check is an exact equals(""), so a name of only spaces passes it.
                    if (doctorNameInput.getText().toString().equals("")) {
                        new Tooltip.Builder(doctorNameInput)
                                .setText("Doctor Name is *mandatory!")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .show();
                    }
                    else {

                        refreshDoctorList();
                    }
                }
                else {
                    requestDoctorList();
                }

            }
        });
    }

    /**
     * requestId is not checked. The layouts keep whatever state the previous reply left.
     */
    @Override
    public void onFailure(String message, String requestId) {
        Utilss.showErrorDialog(DoctorSearchActivity.this, message.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response, String requestId) {
        // Dismissed before the request id is checked, so the dialog closes for any reply.
        Log.e("DoctorActivityResponse", response.toString());
        dialog.dismiss();
        if (requestId.equals("1")) {
            try {
                // A rescode of "1" means success; any other value takes the else branch, which
                // reads "message".
                if (response.getString("rescode").equals("1")) {
                    // Cleared so the next search needs a newly typed name.
                    doctorNameInput.setText("");
                    doctors = new ArrayList<>();
                    contactList = new ArrayList<>();
                    qualifications = new ArrayList<>();
                    timings = new ArrayList<>();
                    allItems = new ArrayList<>();
                    JSONArray dataJsonArray = response.getJSONArray("data");
                    // With zero doctors, emptyLayout is shown and recyclerLayout is hidden.
                    // The counter and any earlier adapter are left untouched.
                    if(dataJsonArray.length() < 1){
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                    }
                    else {
                        // doctorCount is reset and then raised once per entry, so a fully parsed
                        // reply of 3 doctors ends with 3 on the counter.
                        doctorIds = new String[dataJsonArray.length()];
                        doctorCount = 0;
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            doctorCount++;
                            JSONObject wrapped = (JSONObject) dataJsonArray.get(i);
                            DoctorModel doctor = new DoctorModel();
                            // getString and getJSONArray throw on a missing key. Parsing then
                            // stops part way, the partly filled lists are never given to an
                            // adapter, and the error handler hides the previous result.
                            final String doctorId = wrapped.getString("doctor_id");
                            doctorIds[i] = doctorId;
                            final String doctorName = wrapped.getString("doctor_name");
                            final String gradeTitle = wrapped.getString("grade_title");
                            final String speciality_title = wrapped.getString("speciality_title");
                            final String speciality_id = wrapped.getString("speciality_id");
                            final String grade_id = wrapped.getString("grade_id");
                            final String doctor_employee_id = wrapped.getString("doctor_employee_id");
                            doctor.doctorName = doctorName;
                            doctor.doctor_id = doctorId;
                            doctor.grade_title = gradeTitle;
                            doctor.speciality_title = speciality_title;
                            doctor.speciality_id = speciality_id;
                            doctor.grade_id = grade_id;
                            doctor.doctor_employee_id = doctor_employee_id;
                            // Contacts of all doctors go into one list, each keeping the doctor_id
                            // from its own JSON object. Two doctors with 2 and 1 contacts give
                            // contactList a size of 3.
                            contacts = wrapped.getJSONArray("contact");
                            for (int j = 0; j < contacts.length(); j++) {
                                DoctorModel contact = new DoctorModel();
                                JSONObject wrappedContacts = contacts.getJSONObject(j);
                                final String contact_detail_id = wrappedContacts.getString("contact_detail_id");
                                final String doctor_id = wrappedContacts.getString("doctor_id");
                                final String contact_mobile_1 = wrappedContacts.getString("contact_mobile_1");
                                final String contact_mobile_2 = wrappedContacts.getString("contact_mobile_2");
                                final String contact_landline = wrappedContacts.getString("contact_landline");
                                final String contact_email = wrappedContacts.getString("contact_email");
                                contact.doctor_id = doctor_id;
                                contact.contact_detail_id = contact_detail_id;
                                contact.contact_landline = contact_landline;
                                contact.contact_mobile_1 = contact_mobile_1;
                                contact.contact_mobile_2 = contact_mobile_2;
                                contact.contact_email = contact_email;
                                contactList.add(contact);
                            }
                            // Flattened the same way as contacts: one entry per qualification,
                            // tagged with the doctor_id from the qualification object.
                            qualificationsArray = wrapped.getJSONArray("qualifications");
                            for (int j = 0; j < qualificationsArray.length(); j++) {
                                DoctorModel qual = new DoctorModel();
                                JSONObject qualification = qualificationsArray.getJSONObject(j);
                                final String q_title = qualification.getString("qualification_title");
                                final String doctor_id = qualification.getString("doctor_id");
                                final String qualification_id = qualification.getString("qualification_id");
                                qual.q_title = q_title;
                                qual.doctor_id = doctor_id;
                                qual.qualification_id = qualification_id;
                                qualifications.add(qual);
                            }
                            timingsArray = wrapped.getJSONArray("timings");
                            // Both branches add the doctor, show textOther, hide the toolbar icon
                            // and replace its click listener. Only the listener differs: this one
                            // also focuses searchView and shows or hides the keyboard. A doctor
                            // with an empty "timings" array is still added. Because the listener
                            // is replaced for each doctor, the last doctor in the reply decides
                            // which listener stays.
                            if (timingsArray.length() > 0) {
                                for (int j = 0; j < timingsArray.length(); j++) {
                                    PracticeTimingModel time = new PracticeTimingModel();
                                    JSONObject timing = timingsArray.getJSONObject(j);
                                    final String timing_id = timing.getString("timing_id");
                                    final String doctor_id = timing.getString("doctor_id");
                                    final String loc_id = timing.getString("loc_id");
                                    final String timing_loc_details = timing.getString("timing_loc_details");
                                    // days, morning, evening and poc are nested objects. The
                                    // evening from_time/to_time go into from_time_1/to_time_1 so
                                    // they do not overwrite the morning pair.
                                    JSONObject days = timing.getJSONObject("days");
                                    final String timing_mon = days.getString("timing_mon");
                                    final String timing_tue = days.getString("timing_tue");
                                    final String timing_wed = days.getString("timing_wed");
                                    final String timing_thu = days.getString("timing_thu");
                                    final String timing_fri = days.getString("timing_fri");
                                    final String timing_sat = days.getString("timing_sat");
                                    final String timing_sun = days.getString("timing_sun");
                                    JSONObject morning = timing.getJSONObject("morning");
                                    final String from_time = morning.getString("from_time");
                                    final String to_time = morning.getString("to_time");
                                    JSONObject evening = timing.getJSONObject("evening");
                                    final String from_time_1 = evening.getString("from_time");
                                    final String to_time_1 = evening.getString("to_time");
                                    JSONObject poc = timing.getJSONObject("poc");
                                    final String poc_name = poc.getString("poc_name");
                                    final String poc_contact = poc.getString("poc_contact");
                                    final String poc_email = poc.getString("poc_email");
                                    final String timing_status = timing.getString("timing_status");
                                    final String timing_sdt = timing.getString("timing_sdt");
                                    final String timing_udt = timing.getString("timing_udt");
                                    final String timing_edt = timing.getString("timing_edt");
                                    final String loc_text = timing.getString("loc_text");
                                    final String loc_desc = timing.getString("loc_desc");
                                    final String loc_area = timing.getString("loc_area");
                                    final String loc_city = timing.getString("loc_city");
                                    final String loc_type = timing.getString("loc_type");
                                    final String loc_lat = timing.getString("loc_lat");
                                    final String loc_lon = timing.getString("loc_lon");
                                    time.timing_id = timing_id;
                                    time.doctor_id = doctor_id;
                                    time.loc_id = loc_id;
                                    time.timing_loc_details = timing_loc_details;
                                    time.timing_mon = timing_mon;
                                    time.timing_tue = timing_tue;
                                    time.timing_wed = timing_wed;
                                    time.timing_thu = timing_thu;
                                    time.timing_fri = timing_fri;
                                    time.timing_sat = timing_sat;
                                    time.timing_sun = timing_sun;
                                    time.from_time = from_time;
                                    time.to_time = to_time;
                                    time.from_time_1 = from_time_1;
                                    time.to_time_1 = to_time_1;
                                    time.poc_name = poc_name;
                                    time.poc_contact = poc_contact;
                                    time.poc_email = poc_email;
                                    time.timing_status = timing_status;
                                    time.timing_sdt = timing_sdt;
                                    time.timing_udt = timing_udt;
                                    time.timing_edt = timing_edt;
                                    time.loc_text = loc_text;
                                    time.loc_desc = loc_desc;
                                    time.loc_area = loc_area;
                                    time.loc_city = loc_city;
                                    time.loc_type = loc_type;
                                    time.loc_lat = loc_lat;
                                    time.loc_lon = loc_lon;
                                    timings.add(time);
                                }

                                doctors.add(doctor);
                                // These views are looked up and set to the same state on every
                                // doctor, so the final state does not depend on the count.
                                TextView searchedLabel = findViewById(R.id.textOther);
                                searchedLabel.setVisibility(View.VISIBLE);
                                ImageView searchLayoutToolbar = findViewById(R.id.searchLayoutToolbar);
                                searchLayoutToolbar.setVisibility(View.GONE);
                                searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap flips searchOpen between 0 and 1, and
                                        // searchLayout's visibility follows it.
                                        if (searchOpen == 0) {
                                            searchView.requestFocus();
                                            Utilss.openKeyboard(DoctorSearchActivity.this);
                                            searchLayout.setVisibility(View.VISIBLE);
                                            searchOpen = 1;
                                        } else {
                                            Utilss.hideKeyboard(DoctorSearchActivity.this);
                                            searchLayout.setVisibility(View.GONE);
                                            searchOpen = 0;
                                        }
                                    }
                                });
                            } else {
                                doctors.add(doctor);
                                TextView searchedLabel = findViewById(R.id.textOther);
                                searchedLabel.setVisibility(View.VISIBLE);
                                ImageView searchLayoutToolbar = findViewById(R.id.searchLayoutToolbar);
                                searchLayoutToolbar.setVisibility(View.GONE);
                                searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (searchOpen == 0) {
                                            searchLayout.setVisibility(View.VISIBLE);
                                            searchOpen = 1;
                                        } else {
                                            searchLayout.setVisibility(View.GONE);
                                            searchOpen = 0;
                                        }
                                    }
                                });
                            }
                        }
                        // Shows the number of entries parsed, which after a full loop equals the
                        // length of "data".
                        String countText = String.valueOf(doctorCount);
                        TextView counterTV = findViewById(R.id.counterTV);
                        counterTV.setVisibility(View.VISIBLE);
                        counterTV.setText(countText);
                        // Holds the doctors, then the contacts, then the qualifications, in that
                        // order; timings are not added.
                        allItems.addAll(doctors);
                        allItems.addAll(contactList);
                        allItems.addAll(qualifications);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.VISIBLE);
                        // A new layout manager and adapter are set on each success, replacing any
                        // earlier ones. The adapter receives the four separate lists, not
                        // allItems.
                        layoutManager = new LinearLayoutManager(DoctorSearchActivity.this);
                        doctorList.setItemAnimator(new DefaultItemAnimator());
                        doctorList.setLayoutManager(layoutManager);
                        adapter = new DoctorRecViewAdapter(DoctorSearchActivity.this,
                                doctors,
                                contactList,
                                qualifications,
                                timings
                        );
                        doctorList.setAdapter(adapter);
                    }

                }
                else{
                    // Any rescode other than "1" clears the field, hides the keyboard and shows
                    // emptyLayout. The error dialog is skipped when the message equals
                    // Constant.NoRecordFound, so a search with no matches shows only the empty
                    // panel.
                    Utilss.hideKeyboard(DoctorSearchActivity.this);
                    doctorNameInput.setText("");
                    dialog.dismiss();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    String message = response.getString("message");
                    if(!message.equals(Constant.NoRecordFound)){
                        Utilss.showErrorDialog(DoctorSearchActivity.this, message);
                    }
                }
            } catch (JSONException e) {
                // A JSONException from the rescode or message lookup lands here too, so a reply
                // without "rescode" shows the exception text in the error dialog.
                e.printStackTrace();
                dialog.dismiss();
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                Utilss.showErrorDialog(DoctorSearchActivity.this, e.getMessage());
            }
        }
    }
}
