/*
 * Every request goes through NetworkManager with a tag, and onSuccess and onFailure branch on that
 * tag. Tags "4" to "8" are queued offline changes, "1" is the doctors, "2" the cities and "3" the
 * organisation's locations. Each reply starts the next request. A sent change that the database
 * then drops leads back to sendQueuedChanges; any other outcome for a change leads to getDoctors.
 * Tag "1" always leads to "2", and "2" to "3", whatever the rescode. The progress dialog opened in
 * onCreate stays up through the chain and is closed by the "3" reply, by any failure, or by a JSON
 * error, which also ends the chain.
 */
package com.vallavik.stpharma.Activities.Doctor;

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
import com.vallavik.stpharma.Adapter.DoctorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.DoctorDeleteModel;
import com.vallavik.stpharma.Model.DoctorLocationAddModel;
import com.vallavik.stpharma.Model.DoctorLocationDeleteModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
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
 * Doctors list screen, opened from home; the doctor and location screens return here. Online, it
 * first sends the doctor changes made with no connection, one at a time (added, edited and deleted
 * locations, deleted qualifications, deleted doctors), then downloads the doctors, the cities and
 * the organisation's locations, keeping each in the local database for the screens used offline.
 * Offline, it shows the doctors kept last time.
 */
public class DoctorActivity extends AppCompatActivity implements ResponseListner {
    private ProgressDialog dialog;
    /**
     * Holds the offline change queues that sendQueuedChanges reads and the copies of doctors,
     * cities and locations written from the replies.
     */
    DataBaseHelper dbHelper;
    /**
     * Read from preferences once in onCreate and sent with every request; userToken goes as the
     * token argument of NetworkManager.
     */
    String userId, userToken;
    LinearLayout emptyLayout, recyclerLayout, searchLayout;
    ShimmerFrameLayout shimmerContainer;
    RecyclerView doctorRV;
    SearchView searchView;
    DoctorRecViewAdapter mAdapter;
    /**
     * 0 while the search bar is hidden, 1 while it is shown.
     */
    int searchToggleState = 0;
    /**
     * Filled together by readDoctors or getDoctorsFromDB and handed to the adapter by showDoctors.
     * Contacts and qualifications reuse DoctorModel with only their own fields set, each linked to
     * its doctor by doctor_id.
     */
    ArrayList<DoctorModel> doctors, contacts, qualifications;
    ArrayList<PracticeTimingModel> timings;
    /**
     * The queued change whose reply is awaited; it leaves the queue once the server takes it.
     */
    DoctorLocationAddModel sentLocation;
    /**
     * Each sent field is set only by its own branch in sendQueuedChanges and read only by the
     * matching tag in onSuccess, to find the queue row to remove.
     */
    LocationModel sentLocationEdit;
    DoctorLocationDeleteModel sentLocationDelete;
    DoctorQualificationModel sentQualificationDelete;
    DoctorDeleteModel sentDoctorDelete;

    /**
     * CLEAR_TOP with SINGLE_TOP returns to the MainActivity already in the stack and drops what
     * lies above it, instead of stacking a new one; the toolbar arrow takes the same path.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DoctorActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Doctors");

        // Not cancellable, so back cannot close it in the middle of the request chain.
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dbHelper = new DataBaseHelper(this);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        emptyLayout = findViewById(R.id.emptyLayout);
        recyclerLayout = findViewById(R.id.recyclerLayout);
        searchLayout = findViewById(R.id.searchLayout);
        doctorRV = findViewById(R.id.doctorRV);
        doctorRV.setItemAnimator(new DefaultItemAnimator());
        doctorRV.setLayoutManager(new LinearLayoutManager(this));

        searchView = findViewById(R.id.mSearch);
        // Kept expanded from the start, so the field is ready whenever searchLayout is shown;
        // clearFocus stops it from taking focus when the screen opens.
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
                // the search button shows only once the list is in
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Online, the queue is emptied before the list is fetched, so the downloaded doctors
        // already include the changes made offline. Offline, only the stored doctors are shown and
        // the shimmer never starts.
        if (Utilss.IsInternetAvailable(this)) {
            shimmerContainer.startShimmerAnimation();
            dialog.show();
            sendQueuedChanges();
        } else {
            getDoctorsFromDB();
        }
    }

    /**
     * Sends the first change made with no connection that is still queued; its reply sends the
     * next. With none left, the doctors are downloaded.
     */
    void sendQueuedChanges() {
        // All five queues are read on each call, and the first non-empty one in this order is
        // used. So every added location goes before any edit, and doctor deletions go last.
        // Because the lists are read again after each removal, the next call sends the next row
        // without keeping an index.
        ArrayList<DoctorLocationAddModel> added = dbHelper.getAllAddedOfflineDoctorsLocations();
        ArrayList<LocationModel> edited = dbHelper.getAllUpdatedDoctorsLocations();
        ArrayList<DoctorLocationDeleteModel> deletedLocations = dbHelper.getAllDeletedDoctorsLocations();
        ArrayList<DoctorQualificationModel> deletedQualifications = dbHelper.getAllDeletedQualifications();
        ArrayList<DoctorDeleteModel> deletedDoctors = dbHelper.getAllDeleteDoctor();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        // The tag tells onSuccess which queue the reply belongs to: "4" added location, "5" edited
        // location, "6" deleted location, "7" deleted qualification, "8" deleted doctor.
        String tag;
        if (!added.isEmpty()) {
            // the same form the add screen posts online
            sentLocation = added.get(0);
            params.put("process", "DOC_PROC_SET_LOC");
            params.put("lat", sentLocation.loclat);
            params.put("lon", sentLocation.loclon);
            params.put("locdesc", sentLocation.locdesc);
            params.put("loctext", sentLocation.loctext);
            params.put("loctype", sentLocation.loctype);
            params.put("member_id", sentLocation.mem_id);
            params.put("f_type", sentLocation.f_type);
            params.put("f_key", sentLocation.f_key);
            params.put("loc_area", sentLocation.loc_area);
            params.put("org_id", sentLocation.org_id);
            params.put("loc_city", sentLocation.loc_city);
            params.put("doctor_id", sentLocation.doc_id);
            params.put("existing_loc", sentLocation.existing_loc);
            params.put("loc_id", sentLocation.loc_id);
            tag = "4";
        } else if (!edited.isEmpty()) {
            // the same form the edit screen posts online
            sentLocationEdit = edited.get(0);
            params.put("process", "LOC_PROC_UPDATE_LOC_BY_LOCID");
            params.put("loctype", sentLocationEdit.loctype);
            params.put("lat", sentLocationEdit.loclat);
            params.put("lon", sentLocationEdit.loclon);
            params.put("loc_id", sentLocationEdit.loc_id);
            params.put("locdesc", sentLocationEdit.locdesc);
            params.put("loctext", sentLocationEdit.loctext);
            params.put("f_type", sentLocationEdit.f_type);
            params.put("f_key", sentLocationEdit.f_key);
            params.put("loc_area", sentLocationEdit.loc_area);
            params.put("loc_city", sentLocationEdit.loc_city);
            tag = "5";
        } else if (!deletedLocations.isEmpty()) {
            sentLocationDelete = deletedLocations.get(0);
            params.put("process", "LOC_PROC_DELETE_LOC_BY_LOCID");
            params.put("loc_id", sentLocationDelete.loc_id);
            tag = "6";
        } else if (!deletedQualifications.isEmpty()) {
            sentQualificationDelete = deletedQualifications.get(0);
            params.put("process", "DOC_PROC_DELETE_QUALIFICATION");
            params.put("doctor_id", sentQualificationDelete.doctor_id);
            params.put("qualification_id", sentQualificationDelete.qualification_id);
            tag = "7";
        } else if (!deletedDoctors.isEmpty()) {
            sentDoctorDelete = deletedDoctors.get(0);
            params.put("process", "DELETE_DOCTOR");
            // The organisation id comes from preferences, not from the queued row.
            params.put("org_id", PrefsManager.read("orgid", ""));
            params.put("doctor_id", sentDoctorDelete.doctor_id);
            tag = "8";
        } else {
            // An empty queue is the only way this method moves on to the list; the return skips
            // the request below.
            getDoctors();
            return;
        }
        new NetworkManager(this, this, tag, Constant.HomeUrl, params, userToken);
    }

    void getDoctors() {
        // Sent with tag "1"; its reply stores the doctors and always goes on to the cities
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ALL_DOCTORS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", PrefsManager.read("orgid", ""));
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Sends no org_id, as the location screens do.
     */
    void getCities() {
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_ALL_CITIES");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        new NetworkManager(this, this, "2", Constant.HomeUrl, params, userToken);
    }

    /**
     * The locations the location forms offer for picking, asked for as they ask (team_id "0").
     */
    void getOrgLocations() {
        Map<String, String> params = new HashMap<>();
        params.put("process", "LOC_PROC_GET_LOC_BY_ORGID");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("team_id", "0");
        params.put("org_id", PrefsManager.read("orgid", ""));
        new NetworkManager(this, this, "3", Constant.HomeUrl, params, userToken);
    }

    /**
     * Shows the doctors kept by the last online load, with their contacts, qualifications and
     * timings.
     */
    void getDoctorsFromDB() {
        // With no stored doctors, the other three tables are not read and the empty layout
        // replaces the shimmer.
        doctors = dbHelper.getAllDoctor();
        if (doctors.isEmpty()) {
            shimmerContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        } else {
            contacts = dbHelper.getDoctorContacts();
            qualifications = dbHelper.getDoctorQualifications();
            timings = dbHelper.getAllDoctorTimings();
            showDoctors();
        }
    }

    void showDoctors() {
        TextView counterTV = findViewById(R.id.counterTV);
        counterTV.setText(String.valueOf(doctors.size()));
        findViewById(R.id.textOther).setVisibility(View.GONE);
        ImageView searchButton = findViewById(R.id.searchLayoutToolbar);
        searchButton.setVisibility(View.VISIBLE);
        // The listener flips searchToggleState between 0 and 1 and shows or hides the bar with it;
        // hiding the bar does not touch the query or the filter.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchToggleState == 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchToggleState = 1;
                } else {
                    searchLayout.setVisibility(View.GONE);
                    searchToggleState = 0;
                }
            }
        });
        // mAdapter is assigned only here, so a second call replaces the adapter, and any filter
        // applied to the old one goes with it.
        mAdapter = new DoctorRecViewAdapter(this, doctors, contacts, qualifications, timings);
        doctorRV.setAdapter(mAdapter);
        shimmerContainer.stopShimmerAnimation();
        shimmerContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message, String tag) {
        dialog.dismiss();
        Utilss.showErrorDialog(this, message);
        // If tag "1" fails, the screen falls back to the stored doctors and the chain ends, so
        // cities and locations are not refreshed this time. If "2" or "3" fails, the chain simply
        // ends. For tags "4" to "8", the list still loads with the change left queued, and the
        // dialog is already closed for the rest of the chain.
        if (tag.equals("1")) {
            getDoctorsFromDB();
        } else if (!tag.equals("2") && !tag.equals("3")) {
            // a queued change that can't be sent stays queued; the list still loads
            getDoctors();
        }
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        Log.e("DoctorListRes", response.toString());
        try {
            // Read before branching, so a reply with no rescode throws into the catch, which
            // closes the dialog and stops the chain.
            String rescode = response.getString("rescode");
            if (tag.equals("1")) {
                if (rescode.equals("1")) {
                    // readDoctors parses the whole array before the stored doctors are deleted. A
                    // reply missing any field therefore throws before the database is touched, and
                    // the old copy stays.
                    readDoctors(response.getJSONArray("data"));
                    dbHelper.deleteAllDoctors();
                    dbHelper.addAllDoctor(doctors);
                    dbHelper.addDoctorContacts(contacts);
                    dbHelper.addDoctorQualifications(qualifications);
                    dbHelper.addAllTiming(timings);
                    showDoctors();
                } else {
                    String message = response.getString("message");
                    // NoRecordFound means the server has no doctors, so the stored ones are
                    // cleared to match. Any other refusal is shown to the user, and the stored
                    // copy is kept for offline use.
                    if (!message.equals(Constant.NoRecordFound)) {
                        Utilss.showErrorDialog(this, message);
                    } else {
                        dbHelper.deleteAllDoctors();
                    }
                    shimmerContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                }
                // Runs after both success and refusal; only an exception stops the chain here.
                getCities();
            } else if (tag.equals("2")) {
                if (rescode.equals("1")) {
                    ArrayList<AllCitiesModel> cities = new ArrayList<>();
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        AllCitiesModel city = new AllCitiesModel();
                        city.city_id = data.getJSONObject(i).getString("city_id");
                        city.city_name = data.getJSONObject(i).getString("city_name");
                        cities.add(city);
                    }
                    dbHelper.addAllCities(cities);
                }
                // Called whatever the rescode, as with getCities above.
                getOrgLocations();
            } else if (tag.equals("3")) {
                // Last step of the chain, so the dialog closes here before parsing.
                dialog.dismiss();
                if (rescode.equals("1")) {
                    // an array of arrays of locations, kept as one list
                    ArrayList<AllLocationsModel> locations = new ArrayList<>();
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONArray group = data.getJSONArray(i);
                        for (int j = 0; j < group.length(); j++) {
                            JSONObject o = group.getJSONObject(j);
                            AllLocationsModel location = new AllLocationsModel();
                            location.loc_id = o.getString("loc_id");
                            location.sub_id = o.getString("sub_id");
                            location.org_id = o.getString("org_id");
                            location.mem_id = o.getString("mem_id");
                            location.team_id = o.getString("team_id");
                            location.loclat = o.getString("loclat");
                            location.loclon = o.getString("loclon");
                            location.loctext = o.getString("loctext");
                            location.locdesc = o.getString("locdesc");
                            location.loctype = o.getString("loctype");
                            location.locsdt = o.getString("locsdt");
                            location.locudt = o.getString("locudt");
                            location.loc_city = o.getString("loc_city");
                            location.loc_area = o.getString("loc_area");
                            location.city_id = o.getString("city_id");
                            locations.add(location);
                        }
                    }
                    dbHelper.addAllLocationFromPlaces(locations);
                }
            } else if (!rescode.equals("1")) {
                // a queued change the server refuses stays queued; the list still loads
                getDoctors();
            } else {
                // Reached only for tags "4" to "8" with rescode "1", and each tag's delete uses
                // the keys held in its sent field. For example, a tag "4" reply removes the
                // added-location row whose loc_time matches sentLocation.loc_time. The next
                // sendQueuedChanges call then finds the next added row, or moves on to the edits
                // once none are left.
                boolean removed = false;
                if (tag.equals("4")) {
                    removed = dbHelper.deleteDoctorLocationsOfflineTime(sentLocation.loc_time);
                } else if (tag.equals("5")) {
                    removed = dbHelper.deleteUpdatedDoctorLocations(sentLocationEdit.f_key, sentLocationEdit.loc_id);
                } else if (tag.equals("6")) {
                    removed = dbHelper.deleteDoctorDeletedLocations(sentLocationDelete.doctor_id, sentLocationDelete.loc_id);
                } else if (tag.equals("7")) {
                    removed = dbHelper.deleteDeletedQualification(sentQualificationDelete.doctor_id, sentQualificationDelete.qualification_id);
                } else if (tag.equals("8")) {
                    removed = dbHelper.deleteDeleteDoctor(sentDoctorDelete.doctor_id);
                }
                // a change that can't be taken off the queue would be sent again and again
                if (removed) {
                    sendQueuedChanges();
                } else {
                    getDoctors();
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reads the doctors of the reply into flat lists of doctors, contacts, qualifications and
     * timings, each tied to its doctor by doctor_id.
     */
    void readDoctors(JSONArray data) throws JSONException {
        // Fresh lists on every call, so a reload never appends to the previous reply's data. If a
        // field is missing partway through, the lists stay partly filled, but onSuccess then skips
        // all the database writes.
        doctors = new ArrayList<>();
        contacts = new ArrayList<>();
        qualifications = new ArrayList<>();
        timings = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            DoctorModel doctor = new DoctorModel();
            // getString throws on a missing key, so every doctor must carry all seven of these
            // fields.
            doctor.doctor_id = o.getString("doctor_id");
            doctor.doctorName = o.getString("doctor_name");
            doctor.grade_title = o.getString("grade_title");
            doctor.speciality_title = o.getString("speciality_title");
            doctor.speciality_id = o.getString("speciality_id");
            doctor.grade_id = o.getString("grade_id");
            doctor.doctor_employee_id = o.getString("doctor_employee_id");
            doctors.add(doctor);
            // getJSONArray needs contact, qualifications and timings on every doctor, even when
            // they are empty arrays.
            JSONArray contactArray = o.getJSONArray("contact");
            for (int j = 0; j < contactArray.length(); j++) {
                JSONObject c = contactArray.getJSONObject(j);
                DoctorModel contact = new DoctorModel();
                contact.doctor_id = c.getString("doctor_id");
                contact.contact_detail_id = c.getString("contact_detail_id");
                contact.contact_landline = c.getString("contact_landline");
                contact.contact_mobile_1 = c.getString("contact_mobile_1");
                contact.contact_mobile_2 = c.getString("contact_mobile_2");
                contact.contact_email = c.getString("contact_email");
                contacts.add(contact);
            }
            JSONArray qualificationArray = o.getJSONArray("qualifications");
            for (int j = 0; j < qualificationArray.length(); j++) {
                JSONObject q = qualificationArray.getJSONObject(j);
                DoctorModel qualification = new DoctorModel();
                qualification.doctor_id = q.getString("doctor_id");
                qualification.q_title = q.getString("qualification_title");
                qualification.qualification_id = q.getString("qualification_id");
                qualifications.add(qualification);
            }
            JSONArray timingArray = o.getJSONArray("timings");
            for (int j = 0; j < timingArray.length(); j++) {
                JSONObject t = timingArray.getJSONObject(j);
                // A timing's days, morning, evening and poc are nested objects flattened into one
                // PracticeTimingModel: morning fills from_time and to_time, evening fills
                // from_time_1 and to_time_1.
                JSONObject days = t.getJSONObject("days");
                PracticeTimingModel timing = new PracticeTimingModel();
                timing.timing_id = t.getString("timing_id");
                timing.doctor_id = t.getString("doctor_id");
                timing.loc_id = t.getString("loc_id");
                timing.timing_loc_details = t.getString("timing_loc_details");
                timing.timing_mon = days.getString("timing_mon");
                timing.timing_tue = days.getString("timing_tue");
                timing.timing_wed = days.getString("timing_wed");
                timing.timing_thu = days.getString("timing_thu");
                timing.timing_fri = days.getString("timing_fri");
                timing.timing_sat = days.getString("timing_sat");
                timing.timing_sun = days.getString("timing_sun");
                timing.from_time = t.getJSONObject("morning").getString("from_time");
                timing.to_time = t.getJSONObject("morning").getString("to_time");
                timing.from_time_1 = t.getJSONObject("evening").getString("from_time");
                timing.to_time_1 = t.getJSONObject("evening").getString("to_time");
                timing.poc_name = t.getJSONObject("poc").getString("poc_name");
                timing.poc_contact = t.getJSONObject("poc").getString("poc_contact");
                timing.poc_email = t.getJSONObject("poc").getString("poc_email");
                timing.timing_status = t.getString("timing_status");
                timing.timing_sdt = t.getString("timing_sdt");
                timing.timing_udt = t.getString("timing_udt");
                timing.timing_edt = t.getString("timing_edt");
                timing.loc_text = t.getString("loc_text");
                timing.loc_desc = t.getString("loc_desc");
                timing.loc_area = t.getString("loc_area");
                timing.loc_city = t.getString("loc_city");
                timing.loc_type = t.getString("loc_type");
                timing.loc_lat = t.getString("loc_lat");
                timing.loc_lon = t.getString("loc_lon");
                timings.add(timing);
            }
        }
    }
}
