/*
 * Shows a list of doctors, one row each with a name and four action icons: view details, edit,
 * delete and show locations. Each action checks connectivity and then either sends a request
 * through NetworkManager or falls back to the local DataBaseHelper copy and the lists handed to
 * the constructor. The adapter passes itself as the ResponseListner, so replies come back to
 * onSuccess or onFailure, and the string tag given with the request ("2", "3" or "100") picks the
 * branch that handles them. One adapter serves every row, so per-request context lives in shared
 * fields that are set when a request is sent: the doctor being deleted, the doctor whose locations
 * were asked for, and the flags that choose which dialog a tag "2" reply opens. Filtering goes
 * through DoctorCustomFilter over mList.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Doctor.DoctorActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorLocationListActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorVisitMapDialog;
import com.vallavik.stpharma.CustomFilter.DoctorCustomFilter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorModel;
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
 * Acts as the list adapter, the filter source and the network callback at once, so the click
 * handlers and the reply handlers share the fields declared further down.
 */
public class DoctorRecViewAdapter extends RecyclerView.Adapter<DoctorRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    /**
     * Besides inflating a row, every call rebuilds the database helper and the progress dialog and
     * rereads the user id, token and organisation id from preferences. These fields are first
     * filled here, so the request methods and offline paths below depend on at least one row
     * having been created.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctor_single_layout, parent, false);
        dbHelper = new DataBaseHelper(mContext);
        // The progress dialog cannot be cancelled by the user; it closes only when a reply handler
        // or a failure dismisses it, and onSuccess and onFailure both do this on entry.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // A missing preference comes back as an empty string, and that empty value is then sent as
        // is in the request parameters.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");
        return new ViewHolder(v);
    }

    /**
     * The click handlers capture the bound position and read mList at that index when clicked, so
     * they act on whatever doctor sits at that index at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DoctorModel doctor = mList.get(position);
        final DoctorModel contact = contactArrayList.get(position);
        final String doctor_id = doctor.doctor_id;

        holder.doctorNameTV.setText(doctor.doctorName);
        // When online, a tag "2" request is sent and the flags are set so that its reply builds
        // the detail dialog rather than the timing list. When offline, the same dialog is built at
        // once from the database and the in-memory lists.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilss.IsInternetAvailable(mContext)) {
                    viewTiming(mList.get(position).doctor_id);
                    detailsRequested = true;
                    showTimingDialog = false;
                    loadingTiming = false;
                } else {
                    getDoctorFromDb(mList.get(position).doctor_id);
                }
            }
        });
        fetchedTimings = new ArrayList<>();
        // Deletion never starts from the icon itself; it only runs after the user confirms in the
        // bottom sheet, which receives the doctor's id and name.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                showConfirmationDialog(doctor.doctor_id, doctor.doctorName);
            }
        });
        // The doctor id is stored in preferences under Edit_Doctor_id and the whole row model is
        // sent as the "OBJ" extra. FLAG_ACTIVITY_NEW_TASK is what Android requires to start an
        // activity from a Context that is not an Activity.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsManager.write("Edit_Doctor_id", doctor.doctor_id);
                Intent intent = new Intent(mContext, DoctorLocationListActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The doctor's name is saved under "nameaeDoc" before either path runs. Online goes to
        // loadDoctorLocations (reply tag "100"); offline filters the stored locations in
        // showLocalLocations.
        holder.locationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsManager.write("nameaeDoc", doctor.doctorName);
                if (Utilss.IsInternetAvailable(mContext)) {
                    loadDoctorLocations(doctor.doctor_id);
                } else {
                    showLocalLocations(doctor.doctor_id);
                }

            }
        });


    }

    /**
     * Builds a bottom sheet that cannot be cancelled, so only its two buttons close it. The view
     * with id settingBtn confirms the delete and okBtn only dismisses the sheet.
     */
    private void showConfirmationDialog(final String doctorId, String doctorName) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bottom_sheet, null, false);
        TextView centerTextView = sheetView.findViewById(R.id.messageTV);
        centerTextView.setText("Are you sure you want to delete");
        TextView messageName = sheetView.findViewById(R.id.messageNameTV);
        messageName.setVisibility(View.VISIBLE);
        messageName.setText(doctorName + " ?");
        View operationBtn = sheetView.findViewById(R.id.settingBtn);
        // The sheet is dismissed first. Online, the delete goes to the server and the local row is
        // removed only when the tag "3" reply succeeds. Offline, the local row is removed at once
        // and the id is recorded with addDeleteDoctor for later handling.
        operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (Utilss.IsInternetAvailable(mContext)) {
                    deleteDoctor(doctorId);
                } else {
                    //Delete from Database and Add to pending delete doctor
                    if (dbHelper.deleteDoctor(doctorId)) {
                        dbHelper.addDeleteDoctor(doctorId);
                        Utilss.showSuccessToast("Doctor Deleted");
                        // Instead of removing the row from mList, the code relaunches
                        // DoctorActivity and finishes the current Activity, so the list is rebuilt
                        // from scratch. The cast means mContext must be an Activity.
                        Intent intent = new Intent(mContext, DoctorActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                }
            }
        });
        View okBtn = sheetView.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * Holds the row's name text and the four icon views, looked up once per inflated row so that
     * rebinding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorNameTV;
        ImageView viewButton, editButton, deleteButton, locationsButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            doctorNameTV = itemView.findViewById(R.id.doctor_name);
            editButton = itemView.findViewById(R.id.edit_doctor);
            viewButton = itemView.findViewById(R.id.view_doctor);
            locationsButton = itemView.findViewById(R.id.doctor_locations);
            deleteButton = itemView.findViewById(R.id.delete_doctor);
            itemView.setTag(itemView);

        }
    }


    /**
     * Keeps the caller's lists by reference. mList drives the rows and the filter.
     * contactArrayList and qualificationArrayList are searched by doctor_id for the offline detail
     * dialog, and mTimingList becomes allTimings, which supplies the offline practice timings.
     */
    public DoctorRecViewAdapter(Context mContext, ArrayList<DoctorModel> mList, ArrayList<DoctorModel> contactList, ArrayList<DoctorModel> mQualificationList, ArrayList<PracticeTimingModel> mTimingList) {
        this.mContext = mContext;
        this.mList = mList;
        this.contactArrayList = contactList;
        this.qualificationArrayList = mQualificationList;
        this.allTimings = mTimingList;
    }

    /**
     * The filter is created on first use over mList and the same instance is returned on every
     * later call.
     */
    @Override
    public Filter getFilter() {

        if (customFilter == null) {
            customFilter = new DoctorCustomFilter(mList, this);

        }
        return customFilter;
    }

    /**
     * The row count comes only from mList, so whatever the filter leaves in mList is what gets
     * shown.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    private Context mContext;
    public ArrayList<DoctorModel> mList;
    public ArrayList<DoctorModel> contactArrayList;
    public ArrayList<DoctorModel> qualificationArrayList;
    /**
     * Set in onCreateViewHolder from preferences and sent with each request.
     */
    String userId;
    String userToken;
    String orgId;
    /**
     * Counts how many of a doctor's timings have every day field equal to placeholderValue. When
     * that count equals the number of timings, the offline timing dialog is not opened.
     */
    int emptyTimingCount;

    ArrayList<PracticeTimingModel> allTimings;

    /**
     * These are Boolean wrappers, so they stay null until first assigned, and the if in onSuccess
     * unboxes detailsRequested. The click handlers that send tag "2" requests set it.
     */
    Boolean detailsRequested, detailsOpen;
    /**
     * Written by deleteDoctor and read when the tag "3" reply succeeds. Only one value is held, so
     * a second delete sent before the first reply arrives replaces it.
     */
    String pendingDeleteDoctorId;
    // The doctor whose locations were last asked for, under whom they are kept when they arrive.
    String locationsDoctorId;
    /**
     * Records the row whose delete icon was tapped.
     */
    int selectedPosition;
    /**
     * These point at views in the most recently built detail or timing dialog. The offline and
     * online builders reassign all of them each time.
     */
    TextView doctorNameTV, landlineTV, mobile1TV, mobile2TV, emailTV, specialityTV, gradingTV, doctorIdTV;
    ListView qualificationList;
    LinearLayout practiceTimingLayout;
    ImageView closeButton, timingCloseButton;
    private ProgressDialog dialog;

    /**
     * Rebuilt from scratch on every successful tag "2" reply. The online dialogs read index 0 of
     * the doctor and contact lists and show every qualification and timing.
     */
    ArrayList<DoctorModel> fetchedDoctors, fetchedContacts;
    ArrayList<PracticeTimingModel> fetchedTimings;
    ArrayList<LocationModel> doctorLocations;
    RecyclerView timingRecycler;
    LinearLayoutManager timingLayoutManager;
    QualificationViewAdapter qualificationAdapter;
    PracticeTimingRecViewAdapterForDetailPop timingDetailAdapter;
    /**
     * showTimingDialog decides whether a tag "2" reply opens the timing list. It is set to true
     * only by the practice-timing click inside the online detail dialog.
     */
    Boolean loadingTiming, showTimingDialog;
    DoctorCustomFilter customFilter;
    /**
     * Each day field of a timing is compared with this value to decide whether that timing has no
     * day set.
     */
    String placeholderValue = "0";
    ArrayList<DoctorModel> fetchedQualifications = new ArrayList<>();
    DataBaseHelper dbHelper;


    /**
     * Builds the detail dialog without the network. The doctor row comes from the database, while
     * contacts and qualifications come from the constructor's lists, filtered by doctor_id.
     */
    private void getDoctorFromDb(final String doctorId) {
        DoctorModel contacts = new DoctorModel();
        final DoctorModel contactsModels = new DoctorModel();
        DoctorModel doctor = dbHelper.getDoctorById(doctorId);
        fetchedQualifications = new ArrayList<>();

        // Every matching contact overwrites the previous one, so if several entries share the
        // doctor_id, the last one in the list is shown.
        for (int i = 0; i < contactArrayList.size(); i++) {
            if (contactArrayList.get(i).doctor_id.equals(doctorId)) {
                contactsModels.contact_landline = contactArrayList.get(i).contact_landline;
                contactsModels.contact_mobile_1 = contactArrayList.get(i).contact_mobile_1;
                contactsModels.contact_mobile_2 = contactArrayList.get(i).contact_mobile_2;
                contactsModels.contact_email = contactArrayList.get(i).contact_email;
                contactsModels.contact_detail_id = contactArrayList.get(i).contact_detail_id;
            }
        }

        // Copies the title and ids of each qualification that belongs to this doctor, keeping
        // their order in the list.
        for (int qualCount = 0; qualCount < qualificationArrayList.size(); qualCount++) {
            if (qualificationArrayList.get(qualCount).doctor_id.equals(doctorId)) {
                DoctorModel qualidetail = new DoctorModel();
                qualidetail.q_title = qualificationArrayList.get(qualCount).q_title;
                qualidetail.doctor_id = qualificationArrayList.get(qualCount).doctor_id;
                qualidetail.qualification_id = qualificationArrayList.get(qualCount).qualification_id;
                fetchedQualifications.add(qualidetail);
            }
        }

        // This local AlertDialog hides the ProgressDialog field of the same name. Inside this
        // method, dialog.dismiss() and dialog.show() act on the detail dialog, not the progress
        // one.
        View detailLayout = LayoutInflater.from(mContext).inflate(R.layout.doctor_details, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setView(detailLayout);
        final AlertDialog dialog = alert.create();
        // Clearing detailsRequested means a tag "2" reply that arrives later skips the online
        // detail branch instead of opening a second copy of this dialog.
        loadingTiming = false;
        detailsRequested = false;
        loadingTiming = false;
        detailsOpen = false;
        emptyTimingCount = 0;

        doctorNameTV = detailLayout.findViewById(R.id.doctor_name_TV);
        landlineTV = detailLayout.findViewById(R.id.doctor_phone_number1_TV);
        mobile1TV = detailLayout.findViewById(R.id.doctor_phone_number2_TV);
        mobile2TV = detailLayout.findViewById(R.id.doctor_phone_number3_TV);
        emailTV = detailLayout.findViewById(R.id.doc_emailTV);
        specialityTV = detailLayout.findViewById(R.id.speciality_TV);
        gradingTV = detailLayout.findViewById(R.id.grading_TV);
        doctorIdTV = detailLayout.findViewById(R.id.doctor_id_TV);
        closeButton = detailLayout.findViewById(R.id.close);
        qualificationList = detailLayout.findViewById(R.id.qualificationList);

        // A single entry titled "No qualification found" is added so that the list shows that
        // message instead of staying blank.
        if (fetchedQualifications.isEmpty()) {
            DoctorModel doctorQualification = new DoctorModel();
            doctorQualification.q_title = "No qualification found";
            fetchedQualifications.add(doctorQualification);
            qualificationAdapter = new QualificationViewAdapter(mContext, fetchedQualifications);
        } else {
            qualificationAdapter = new QualificationViewAdapter(mContext, fetchedQualifications);
        }
        qualificationList.setAdapter(qualificationAdapter);

        practiceTimingLayout = detailLayout.findViewById(R.id.practiceTimingLayout);

        // Timings are filtered from allTimings when this area is tapped, not when the dialog is
        // built. Each match is copied field by field into a new list.
        practiceTimingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If there are no stored timings at all, the user gets a toast and the filter loop
                // is skipped.
                if (allTimings.isEmpty()) {
                    Utilss.showErrorToast("No data found");
                    return;
                } else {
                    fetchedTimings = new ArrayList<>();

                    for (int timingCount = 0; timingCount < allTimings.size(); timingCount++) {

                        if (allTimings.get(timingCount).doctor_id.equals(doctorId)) {

                            PracticeTimingModel timingModel = new PracticeTimingModel();
                            timingModel.timing_id = allTimings.get(timingCount).timing_id;
                            timingModel.doctor_id = allTimings.get(timingCount).doctor_id;
                            timingModel.loc_id = allTimings.get(timingCount).loc_id;
                            timingModel.timing_loc_details = allTimings.get(timingCount).timing_loc_details;
                            timingModel.timing_mon = allTimings.get(timingCount).timing_mon;
                            timingModel.timing_tue = allTimings.get(timingCount).timing_tue;
                            timingModel.timing_wed = allTimings.get(timingCount).timing_wed;
                            timingModel.timing_thu = allTimings.get(timingCount).timing_thu;
                            timingModel.timing_fri = allTimings.get(timingCount).timing_fri;
                            timingModel.timing_sat = allTimings.get(timingCount).timing_sat;
                            timingModel.timing_sun = allTimings.get(timingCount).timing_sun;
                            timingModel.from_time = allTimings.get(timingCount).from_time;
                            timingModel.to_time = allTimings.get(timingCount).to_time;
                            timingModel.from_time_1 = allTimings.get(timingCount).from_time_1;
                            timingModel.to_time_1 = allTimings.get(timingCount).to_time_1;
                            timingModel.timing_status = allTimings.get(timingCount).timing_status;
                            timingModel.timing_sdt = allTimings.get(timingCount).timing_sdt;
                            timingModel.timing_udt = allTimings.get(timingCount).timing_udt;
                            timingModel.timing_edt = allTimings.get(timingCount).timing_edt;
                            timingModel.loc_text = allTimings.get(timingCount).loc_text;
                            timingModel.loc_desc = allTimings.get(timingCount).loc_desc;
                            timingModel.loc_area = allTimings.get(timingCount).loc_area;
                            timingModel.loc_city = allTimings.get(timingCount).loc_city;
                            timingModel.loc_type = allTimings.get(timingCount).loc_type;
                            timingModel.loc_lat = allTimings.get(timingCount).loc_lat;
                            timingModel.loc_lon = allTimings.get(timingCount).loc_lon;
                            fetchedTimings.add(timingModel);
                        }
                    }
                }

                // Timings exist, but none of them belong to this doctor.
                if (fetchedTimings.isEmpty()) {
                    Utilss.showErrorToast("No data found");
                } else {
                    loadingTiming = false;

                    detailsRequested = false;
                    loadingTiming = false;
                    // Count timings that have no working day set
                    emptyTimingCount = 0;
                    // A timing counts as empty only when all seven day fields equal
                    // placeholderValue. Example: with 3 timings, 2 of them empty, the count is 2,
                    // which is not 3, so the dialog opens and lists all 3. If all 3 were empty,
                    // the count would be 3 and only the toast would show.
                    for (int pT = 0; pT < fetchedTimings.size(); pT++) {
                        if (fetchedTimings.get(pT).timing_mon.equals(placeholderValue)) {
                            if (fetchedTimings.get(pT).timing_tue.equals(placeholderValue)) {
                                if (fetchedTimings.get(pT).timing_wed.equals(placeholderValue)) {
                                    if (fetchedTimings.get(pT).timing_thu.equals(placeholderValue)) {
                                        if (fetchedTimings.get(pT).timing_fri.equals(placeholderValue)) {
                                            if (fetchedTimings.get(pT).timing_sat.equals(placeholderValue)) {
                                                if (fetchedTimings.get(pT).timing_sun.equals(placeholderValue)) {
                                                    emptyTimingCount += 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The timing dialog gets the whole fetchedTimings list, including any empty
                    // timings counted above.
                    if (emptyTimingCount != fetchedTimings.size()) {
                        View timingLayout = LayoutInflater.from(mContext).inflate(R.layout.timing_details, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder.setView(timingLayout);
                        // This timing dialog is a local variable, so its close button dismisses
                        // only this dialog and leaves the detail dialog open underneath.
                        final AlertDialog timingDialog = alertDialogBuilder.create();
                        timingCloseButton = timingLayout.findViewById(R.id.timingclose);
                        timingRecycler = timingLayout.findViewById(R.id.practiceTimeRecycler);
                        timingLayoutManager = new LinearLayoutManager(mContext);
                        timingDetailAdapter = new PracticeTimingRecViewAdapterForDetailPop(mContext, fetchedTimings);
                        timingRecycler.setLayoutManager(timingLayoutManager);
                        timingRecycler.setAdapter(timingDetailAdapter);
                        timingCloseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timingDialog.dismiss();
                            }
                        });
                        timingDialog.show();
                    } else {
                        Utilss.showErrorToast("No data found");
                    }
                }


            }
        });

        // Offline, each empty phone field is made INVISIBLE, which keeps its space in the layout,
        // and the email view is always left visible. The online branch uses GONE instead.
        doctorNameTV.setText(doctor.doctorName);
        landlineTV.setText(contactsModels.contact_landline);
        mobile1TV.setText(contactsModels.contact_mobile_1);
        mobile2TV.setText(contactsModels.contact_mobile_2);
        emailTV.setText(contactsModels.contact_email);
        doctorIdTV.setText(doctor.doctor_employee_id);
        if (contactsModels.contact_landline.equals("")) {
            landlineTV.setVisibility(View.INVISIBLE);
        } else {
            landlineTV.setVisibility(View.VISIBLE);
        }

        // Each number view opens the dial pad with its own number; this needs mContext to be an
        // Activity.
        landlineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilss.openDialPad((Activity) mContext, contactsModels.contact_landline);
            }
        });
        if (contactsModels.contact_mobile_1.equals("")) {
            mobile1TV.setVisibility(View.INVISIBLE);
        } else {
            mobile1TV.setVisibility(View.VISIBLE);
        }
        mobile1TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilss.openDialPad((Activity) mContext, contactsModels.contact_mobile_1);
            }
        });
        if (contactsModels.contact_mobile_2.equals("")) {
            mobile2TV.setVisibility(View.INVISIBLE);
        } else {
            mobile2TV.setVisibility(View.VISIBLE);
        }
        mobile2TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilss.openDialPad((Activity) mContext, contactsModels.contact_mobile_2);
            }
        });

        // The close button dismisses the local detail dialog built above.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        specialityTV.setText(doctor.speciality_title);
        // Both the literal text "null" and an empty string count as no grade, and the grade view
        // is then cleared.
        if (doctor.grade_title.equals("null") || doctor.grade_title.equals("")) {
            gradingTV.setText("");
        } else {
            gradingTV.setText(doctor.grade_title);
        }
        dialog.show();


    }

    /**
     * The same LIST_DOCTOR_BY_ID request feeds both the detail dialog and the timing list. The
     * flags set by the caller decide which one onSuccess builds when the reply with tag "2" comes
     * back.
     */
    private void viewTiming(String doctorId) {
        dialog.setMessage("");
        dialog.show();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("process", "LIST_DOCTOR_BY_ID");
        mapParams.put("userid", userId);
        mapParams.put("plattype", Constant.plattype);
        mapParams.put("doctor_id", doctorId);
        new NetworkManager((Activity) mContext, this, "2", Constant.HomeUrl, mapParams, userToken);
    }

    /**
     * The progress dialog shows "Deleting Doctor". The id is kept in pendingDeleteDoctorId so that
     * the tag "3" reply knows which local row to remove.
     */
    void deleteDoctor(String doctor_id) {
        dialog.setMessage("Deleting Doctor");
        dialog.show();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("process", "DELETE_DOCTOR");
        mapParams.put("userid", userId);
        mapParams.put("org_id", orgId);
        mapParams.put("plattype", Constant.plattype);
        mapParams.put("doctor_id", doctor_id);
        pendingDeleteDoctorId = doctor_id;
        new NetworkManager((Activity) mContext, this, "3", Constant.HomeUrl, mapParams, userToken);
    }

    /**
     * No progress dialog is shown for this request. The id is stored because the parsed location
     * entries have no doctor field, and the reply handler writes this id onto each one.
     */
    void loadDoctorLocations(String docId) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("process", "DOC_PROC_GET_LOC");
        mapParams.put("userid", userId);
        mapParams.put("plattype", Constant.plattype);
        mapParams.put("whichapp", Constant.whichapp);
        mapParams.put("org_id", orgId);
        mapParams.put("doctor_id", docId);
        locationsDoctorId = docId;
        new NetworkManager((Activity) mContext, this, "100", Constant.HomeUrl, mapParams, userToken);

    }

    /**
     * Reads every stored location and keeps only those whose doc_id matches. Whether nothing is
     * stored at all or nothing matches, the user sees the same error dialog.
     */
    void showLocalLocations(String docId) {
        ArrayList<LocationModel> allLocations = new ArrayList<>();
        allLocations = dbHelper.getAllDoctorsLocations();
        if (allLocations.isEmpty())
            Utilss.showErrorDialog(mContext, "No location found");
        else {
            doctorLocations = new ArrayList<>();
            // Each match is copied without doc_id or loc_city_name, so the list sent to the map
            // screen leaves both fields unset.
            for (int count = 0; count < allLocations.size(); count++) {
                if (allLocations.get(count).doc_id.equals(docId)) {
                    LocationModel loc_modal = new LocationModel();
                    loc_modal.loc_id = allLocations.get(count).loc_id;
                    loc_modal.loclat = allLocations.get(count).loclat;
                    loc_modal.loclon = allLocations.get(count).loclon;
                    loc_modal.loctext = allLocations.get(count).loctext;
                    loc_modal.locdesc = allLocations.get(count).locdesc;
                    loc_modal.loctype = allLocations.get(count).loctype;
                    loc_modal.locsdt = allLocations.get(count).locsdt;
                    loc_modal.locudt = allLocations.get(count).locudt;
                    loc_modal.loc_city = allLocations.get(count).loc_city;
                    loc_modal.loc_area = allLocations.get(count).loc_area;
                    doctorLocations.add(loc_modal);

                }
            }
            if (doctorLocations.isEmpty()) {
                Utilss.showErrorDialog(mContext, "No location found");
                dialog.dismiss();
            } else {
                // The list travels as the "OBJ" extra, which works because an ArrayList is
                // Serializable.
                Intent intent = new Intent(mContext, DoctorVisitMapDialog.class);
                intent.putExtra("OBJ", doctorLocations);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Handles a failure for any tag in the same way: the progress dialog closes and the message is
     * shown. No flags or pending ids are reset here.
     */
    @Override
    public void onFailure(String message, String tag_string_req) {
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }

    /**
     * The progress dialog is dismissed once on entry for every tag, before the reply is routed by
     * the tag given when the request was sent.
     */
    @Override
    public void onSuccess(JSONObject object, String tag_string_req) {
        dialog.dismiss();
        // A missing key makes JSONObject's getters throw JSONException. That goes to the catch at
        // the end of this branch, so no dialog opens.
        if (tag_string_req.equals("2")) {
            dialog.dismiss();
            try {
                String resCode = object.getString("rescode");
                if (resCode.equals("1")) {
                    fetchedDoctors = new ArrayList<>();
                    fetchedContacts = new ArrayList<>();
                    fetchedTimings = new ArrayList<>();
                    fetchedQualifications = new ArrayList<>();

                    JSONArray dataArray = object.getJSONArray("data");
                    // Every doctor entry is parsed. Its contacts, qualifications and timings are
                    // added to flat lists that do not record which doctor each came from.
                    for (int docRec = 0; docRec < dataArray.length(); docRec++) {
                        DoctorModel docDetails = new DoctorModel();
                        JSONObject docObject = dataArray.getJSONObject(docRec);
                        docDetails.doctorName = docObject.getString("doctor_name");
                        docDetails.doctor_id = docObject.getString("doctor_id");
                        docDetails.grade_title = docObject.getString("grade_title");
                        docDetails.speciality_title = docObject.getString("speciality_title");
                        docDetails.speciality_id = docObject.getString("speciality_id");
                        docDetails.grade_id = docObject.getString("grade_id");
                        docDetails.doctor_employee_id = docObject.getString("doctor_employee_id");
                        JSONArray contactArray = docObject.getJSONArray("contact");
                        for (int contCount = 0; contCount < contactArray.length(); contCount++) {
                            DoctorModel doctorContact = new DoctorModel();
                            JSONObject contObject = contactArray.getJSONObject(contCount);
                            doctorContact.contact_landline = contObject.getString("contact_landline");
                            doctorContact.contact_mobile_1 = contObject.getString("contact_mobile_1");
                            doctorContact.contact_mobile_2 = contObject.getString("contact_mobile_2");
                            doctorContact.contact_email = contObject.getString("contact_email");
                            doctorContact.contact_detail_id = contObject.getString("contact_detail_id");
                            fetchedContacts.add(doctorContact);
                        }

                        JSONArray qualificationArray = docObject.getJSONArray("qualifications");
                        for (int qualCount = 0; qualCount < qualificationArray.length(); qualCount++) {
                            DoctorModel qualidetail = new DoctorModel();
                            JSONObject qualiObject = qualificationArray.getJSONObject(qualCount);
                            qualidetail.q_title = qualiObject.getString("qualification_title");
                            qualidetail.doctor_id = qualiObject.getString("doctor_id");
                            qualidetail.qualification_id = qualiObject.getString("qualification_id");
                            fetchedQualifications.add(qualidetail);
                        }

                        JSONArray timingArray = docObject.getJSONArray("timings");
                        for (int timingCount = 0; timingCount < timingArray.length(); timingCount++) {
                            PracticeTimingModel practiceTimings = new PracticeTimingModel();
                            JSONObject timingObject = timingArray.getJSONObject(timingCount);
                            practiceTimings.timing_id = timingObject.getString("timing_id");
                            practiceTimings.doctor_id = timingObject.getString("doctor_id");
                            practiceTimings.loc_id = timingObject.getString("loc_id");
                            practiceTimings.timing_loc_details = timingObject.getString("timing_loc_details");
                            // Day fields come from the nested "days" object. The "morning" times
                            // go to from_time and to_time, and the "evening" times go to
                            // from_time_1 and to_time_1.
                            JSONObject daysObject = timingObject.getJSONObject("days");
                            practiceTimings.timing_mon = daysObject.getString("timing_mon");
                            practiceTimings.timing_tue = daysObject.getString("timing_tue");
                            practiceTimings.timing_wed = daysObject.getString("timing_wed");
                            practiceTimings.timing_thu = daysObject.getString("timing_thu");
                            practiceTimings.timing_fri = daysObject.getString("timing_fri");
                            practiceTimings.timing_sat = daysObject.getString("timing_sat");
                            practiceTimings.timing_sun = daysObject.getString("timing_sun");
                            JSONObject morningObj = timingObject.getJSONObject("morning");
                            practiceTimings.from_time = morningObj.getString("from_time");
                            practiceTimings.to_time = morningObj.getString("to_time");
                            JSONObject eveningObj = timingObject.getJSONObject("evening");
                            practiceTimings.from_time_1 = eveningObj.getString("from_time");
                            practiceTimings.to_time_1 = eveningObj.getString("to_time");
                            practiceTimings.timing_status = timingObject.getString("timing_status");
                            practiceTimings.timing_sdt = timingObject.getString("timing_sdt");
                            practiceTimings.timing_udt = timingObject.getString("timing_udt");
                            practiceTimings.timing_edt = timingObject.getString("timing_edt");
                            practiceTimings.loc_text = timingObject.getString("loc_text");
                            practiceTimings.loc_desc = timingObject.getString("loc_desc");
                            practiceTimings.loc_area = timingObject.getString("loc_area");
                            practiceTimings.loc_city = timingObject.getString("loc_city");
                            practiceTimings.loc_type = timingObject.getString("loc_type");
                            practiceTimings.loc_lat = timingObject.getString("loc_lat");
                            practiceTimings.loc_lon = timingObject.getString("loc_lon");
                            fetchedTimings.add(practiceTimings);
                        }
                        fetchedDoctors.add(docDetails);

                    }

                    dialog.dismiss();
                    // Builds the same detail layout as the offline path, but from the fetched
                    // lists. Here too the local dialog hides the ProgressDialog field.
                    if (detailsRequested) {

                        View detailLayout = LayoutInflater.from(mContext).inflate(R.layout.doctor_details, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                        alert.setView(detailLayout);
                        final AlertDialog dialog = alert.create();
                        loadingTiming = false;
                        detailsRequested = false;
                        loadingTiming = false;

                        doctorNameTV = detailLayout.findViewById(R.id.doctor_name_TV);
                        landlineTV = detailLayout.findViewById(R.id.doctor_phone_number1_TV);
                        mobile1TV = detailLayout.findViewById(R.id.doctor_phone_number2_TV);
                        mobile2TV = detailLayout.findViewById(R.id.doctor_phone_number3_TV);
                        emailTV = detailLayout.findViewById(R.id.doc_emailTV);
                        specialityTV = detailLayout.findViewById(R.id.speciality_TV);
                        gradingTV = detailLayout.findViewById(R.id.grading_TV);
                        doctorIdTV = detailLayout.findViewById(R.id.doctor_id_TV);
                        closeButton = detailLayout.findViewById(R.id.close);
                        qualificationList = detailLayout.findViewById(R.id.qualificationList);

                        // As offline, an empty qualification list gets one placeholder entry so
                        // that the list is not blank.
                        if (fetchedQualifications.isEmpty()) {
                            DoctorModel doctorQualification = new DoctorModel();
                            doctorQualification.q_title = "No qualification found";
                            fetchedQualifications.add(doctorQualification);
                            qualificationAdapter = new QualificationViewAdapter(mContext, fetchedQualifications);
                            qualificationList.setAdapter(qualificationAdapter);
                        } else {
                            qualificationAdapter = new QualificationViewAdapter(mContext, fetchedQualifications);
                            qualificationList.setAdapter(qualificationAdapter);
                        }

                        practiceTimingLayout = detailLayout.findViewById(R.id.practiceTimingLayout);

                        // Tapping the timing area inside this dialog sends a fresh tag "2" request
                        // for the first doctor. The flags it sets make the reply open only the
                        // timing list, without another detail dialog.
                        practiceTimingLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewTiming(fetchedDoctors.get(0).doctor_id);
                                showTimingDialog = true;
                                detailsRequested = false;
                                loadingTiming = false;
                            }
                        });

                        // The detail dialog uses only the first doctor and the first contact from
                        // the response. A response with no contact entries makes get(0) throw
                        // here; the catch below then leaves the detail dialog unopened.
                        doctorNameTV.setText(fetchedDoctors.get(0).doctorName);
                        // Online, each contact field that is empty or the text "null" is set to
                        // GONE, which removes it from the layout; otherwise it is made visible and
                        // filled.
                        if (fetchedContacts.get(0).contact_landline.equals("null") || fetchedContacts.get(0).contact_landline.equals("")) {
                            landlineTV.setVisibility(View.GONE);
                        } else {
                            landlineTV.setVisibility(View.VISIBLE);
                            landlineTV.setText(fetchedContacts.get(0).contact_landline);
                        }

                        if (fetchedContacts.get(0).contact_mobile_1.equals("null") || fetchedContacts.get(0).contact_mobile_1.equals(""))
                            mobile1TV.setVisibility(View.GONE);
                        else {
                            mobile1TV.setVisibility(View.VISIBLE);
                            mobile1TV.setText(fetchedContacts.get(0).contact_mobile_1);
                        }

                        if (fetchedContacts.get(0).contact_mobile_2.equals("null") || fetchedContacts.get(0).contact_mobile_2.equals(""))
                            mobile2TV.setVisibility(View.GONE);
                        else {
                            mobile2TV.setVisibility(View.VISIBLE);
                            mobile2TV.setText(fetchedContacts.get(0).contact_mobile_2);
                        }


                        if (fetchedContacts.get(0).contact_email.equals("") || fetchedContacts.get(0).contact_email.equals("null"))
                            emailTV.setVisibility(View.GONE);
                        else {
                            emailTV.setVisibility(View.VISIBLE);
                            emailTV.setText(fetchedContacts.get(0).contact_email);
                        }

                        // The employee id view follows the same rule: it is hidden when the value
                        // is empty or "null".
                        if (fetchedDoctors.get(0).doctor_employee_id.equals("") || fetchedDoctors.get(0).doctor_employee_id.equals("null"))
                            doctorIdTV.setVisibility(View.GONE);
                        else {
                            doctorIdTV.setVisibility(View.VISIBLE);
                            doctorIdTV.setText(fetchedDoctors.get(0).doctor_employee_id);
                        }
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The speciality is written only when it has a real value; otherwise the
                        // view keeps the text from the layout.
                        if (!(fetchedDoctors.get(0).speciality_title.equals("") || fetchedDoctors.get(0).speciality_title.equals("null"))) {
                            specialityTV.setText(fetchedDoctors.get(0).speciality_title);
                        }
                        if (fetchedDoctors.get(0).grade_title.equals("null") || fetchedDoctors.get(0).equals("")) {
                            gradingTV.setText("");
                        } else {
                            gradingTV.setText(fetchedDoctors.get(0).grade_title);
                        }
                        dialog.show();
                    }

                    // The timing list opens here only when showTimingDialog is true, and it shows
                    // every fetched timing without the empty-day count used offline.
                    if (showTimingDialog) {
                        if (fetchedTimings.isEmpty()) {
                            Utilss.showErrorToast("No data found");
                        } else {
                            loadingTiming = false;

                            detailsRequested = false;
                            loadingTiming = false;

                            View timingLayout = LayoutInflater.from(mContext).inflate(R.layout.timing_details, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setView(timingLayout);
                            final AlertDialog timingDialog = alertDialogBuilder.create();
                            timingCloseButton = timingLayout.findViewById(R.id.timingclose);
                            timingRecycler = timingLayout.findViewById(R.id.practiceTimeRecycler);
                            timingLayoutManager = new LinearLayoutManager(mContext);
                            timingDetailAdapter = new PracticeTimingRecViewAdapterForDetailPop(mContext, fetchedTimings);
                            timingRecycler.setLayoutManager(timingLayoutManager);
                            timingRecycler.setAdapter(timingDetailAdapter);
                            timingCloseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    timingDialog.dismiss();
                                }
                            });
                            timingDialog.show();
                        }
                    }

                } else {
                    // Any rescode other than "1" shows the server's message in an error dialog.
                    String message = object.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                // A parse error or an index error only prints a stack trace. The progress dialog
                // was already dismissed on entry, so the user sees nothing.
                e.printStackTrace();
            }
        } else if (tag_string_req.equals("3")) {
            try {
                String resCode = object.getString("rescode");
                if (resCode.equals("1")) {
                    String message = object.getString("message");
                    dbHelper.deleteDoctor(pendingDeleteDoctorId);
                    Utilss.showSuccessToast(message);
                    // As on the offline path, the list is rebuilt by relaunching DoctorActivity
                    // and finishing the current Activity.
                    Intent intent = new Intent(mContext, DoctorActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    String message = object.getString("message");
                    Utilss.showErrorDialog(mContext, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag_string_req.equals("100")) {
            try {

                String resCode = object.getString("rescode");
                if (resCode.equals("1")) {
                    doctorLocations = new ArrayList<>();
                    JSONArray locationArray = object.getJSONArray("data");
                    for (int i = 0; i < locationArray.length(); i++) {
                        LocationModel modal = new LocationModel();

                        JSONObject singleLocationObject = (JSONObject) locationArray.get(i);
                        modal.loc_id = singleLocationObject.getString("loc_id");
                        modal.loclat = singleLocationObject.getString("loclat");
                        modal.loclon = singleLocationObject.getString("loclon");
                        modal.loctext = singleLocationObject.getString("loctext");
                        modal.locdesc = singleLocationObject.getString("locdesc");
                        modal.loctype = singleLocationObject.getString("loctype");
                        modal.locsdt = singleLocationObject.getString("locsdt");
                        modal.locudt = singleLocationObject.getString("locudt");
                        modal.loc_city = singleLocationObject.getString("loc_city");
                        modal.loc_area = singleLocationObject.getString("loc_area");
                        modal.loc_city_name = singleLocationObject.getString("loc_city_name");
                        // The reply entries carry no doctor id, so the id saved by
                        // loadDoctorLocations is written here. showLocalLocations later filters on
                        // it.
                        modal.doc_id = locationsDoctorId;
                        doctorLocations.add(modal);
                        // Kept for offline, in place of the copy an earlier load kept.
                        dbHelper.deleteDoctorLocations(locationsDoctorId, modal.loc_id);
                        dbHelper.addDoctorsLocation(modal);
                    }

                    // The map screen opens only when at least one location was parsed.
                    if (!doctorLocations.isEmpty()) {
                        // Show the locations on the map screen
                        Intent intent = new Intent(mContext, DoctorVisitMapDialog.class);
                        intent.putExtra("OBJ", doctorLocations);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Utilss.showErrorDialog(mContext, "No location found");
                        dialog.dismiss();
                    }

                } else if (resCode.equals("0")) {
                    Utilss.showErrorDialog(mContext, "No location found");
                    dialog.dismiss();
                }

            } catch (JSONException e) {
                // If a location entry fails to parse, the entries before it are already saved to
                // the database, but the map screen is not opened.
                dialog.dismiss();
                e.printStackTrace();
            }
        }
    }

}
