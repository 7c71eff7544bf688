/*
 * Shows a list of visit plans as rows and lets the user start, end, mark arrival at or view each
 * planned meeting. Each row's controls depend on its visit_status: "4" shows only the arrive
 * checkbox, "12" offers Start Meeting, "13" is a running meeting with an End button, and "15" is
 * done. Starting and completing go through a dialog, then either a request to Constant.HomeUrl
 * through NetworkManager, whose reply returns to onSuccess keyed by a request code, or, without
 * internet, a row written through DataBaseHelper plus a local status change. Click handlers and
 * the dialogs share state through fields and PrefsManager keys such as "visasasaId",
 * "MeetingRunning" and "isVisitStarted", while notification id 123 marks a running meeting.
 * onCreateViewHolder must have run before any dialog or request, because it creates dbHelper and
 * the progress dialog and loads the user's ids.
 */
package com.vallavik.stpharma.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Activities.Visit.VisitPlanDetailActivity;
import com.vallavik.stpharma.Activities.Visit.VisitPlanListActivity;
import com.vallavik.stpharma.Activities.Visit.VisitPlanMapActivity;
import com.vallavik.stpharma.Activities.Visit.VisitPlanMapDialog;
import com.vallavik.stpharma.CustomFilter.PlanCustomFilter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListner for every request it sends, so one onSuccess and one onFailure serve
 * all request codes. It is also Filterable through a PlanCustomFilter over the same list.
 */
public class PlanRecViewAdapter extends RecyclerView.Adapter<PlanRecViewAdapter.ViewHolder> implements ResponseListner, Filterable {
    /**
     * Row data, indexed by adapter position in binding and by the click handlers. getItemCount
     * reports its size, and the filter receives this same reference.
     */
    public ArrayList<PlanModel> mList;
    private Context mContext;
    Button meetingButton;
    /**
     * Progress spinner shown before each request and dismissed in onSuccess or onFailure. It is
     * created in onCreateViewHolder, so it is null until at least one holder exists.
     */
    private ProgressDialog dialog;
    TextView minutesTV, secondsTV;
    /**
     * Id of the row last clicked or last bound in state "13". Each such write is paired with a
     * write to the "visasasaId" pref, which is what the requests and offline inserts actually
     * read.
     */
    String visitId;
    /**
     * Added to the remaining countdown on every timer tick. It starts at 0, so the timers display
     * the time remaining.
     */
    long baseMillis = 0;
    int seconds;
    int millis;
    long totalMillis = 0;
    /**
     * Shown as the contact name in both confirmation dialogs. It is shared by all rows, so it
     * holds the creator of whichever row was last clicked or last bound as running.
     */
    String creatorName;
    /**
     * Set to "true" when a meeting starts and to "false" when a running row is bound.
     */
    String meetingRunning = "";
    String visitTitle;
    /**
     * Views and lists used by the agenda and comment responses (codes 4, 5, 6 and 11). They must
     * be assigned before such a response arrives, because onSuccess writes to them directly.
     */
    Spinner agendaSpinner;
    ArrayList<PlanDetailModel> agendaList;
    EditText agendaCommentET;
    private LinearLayoutManager llmAgenda;
    private LinearLayoutManager llmVisit;
    RecyclerView commentRecyclerView;
    private AgendaCommentRecViewAdapter mAdapterAgenda;
    private VisitCommentRecViewAdapter mAdapterVisit;
    ArrayList<PlanDetailModel> visitCommentList;
    EditText visitCommentET;
    ArrayList<PlanDetailModel> agendaCommentList;
    LinearLayout commentLayout;
    /**
     * Milliseconds left, written on every tick by both timers.
     */
    long remainingMillis;
    int minutes;
    /**
     * Caches one row's views. The tag set in the constructor is the item view itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorNameTV, dateTimeTV, statusTV;
        ImageView eyeImageView, locationImageView, quoteImageView;
        CheckBox arriveCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);

            doctorNameTV = itemView.findViewById(R.id.doctorNameTV);
            dateTimeTV = itemView.findViewById(R.id.dateTimeTV);
            statusTV = itemView.findViewById(R.id.statusTV);
            eyeImageView = itemView.findViewById(R.id.eyeImageView);
            locationImageView = itemView.findViewById(R.id.locationImageView);
            quoteImageView = itemView.findViewById(R.id.quoteImageView);
            arriveCheckBox = itemView.findViewById(R.id.arriveCheckBox);

            itemView.setTag(itemView);

        }
    }

    /**
     * Local store for offline meeting starts and completions. It is recreated in every
     * onCreateViewHolder call.
     */
    DataBaseHelper dbHelper;

    /**
     * Session values read from prefs in onCreateViewHolder and sent with every request. A missing
     * key reads as "", so requests carry empty strings rather than null.
     */
    String userId;
    String userToken,orgId;
    String memberId;


    /**
     * Keeps the caller's list reference without copying it, so later changes made by the caller
     * show after the adapter is notified.
     */
    public PlanRecViewAdapter(Context mContext,ArrayList<PlanModel> mList){

        this.mContext = mContext;
        this.mList=mList;
    }

    /**
     * Besides inflating the row, each call replaces dbHelper and the progress dialog and rereads
     * the user ids. These fields therefore hold the values from the most recent holder creation,
     * and the dialogs and requests depend on at least one call having happened.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_single_layout, parent, false);
        dbHelper = new DataBaseHelper(mContext);
        // The dialog is non-cancelable, so it stays up until onSuccess or onFailure dismisses it.
        dialog=new ProgressDialog(mContext,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        orgId = PrefsManager.read("orgid", "");
        memberId=PrefsManager.read("org_member_id", "");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int posi) {

        // A final copy so the anonymous listeners can use it. Clicks index mList with the position
        // the row had when it was bound, not its current one.
        final int position = posi;

        // Status values are compared with equals on the model's field, so a null visit_status
        // throws NullPointerException while binding.
        final PlanModel planModel=mList.get(position);
        if (planModel.visit_status.equals("4")) {

            // When no row in the list is in state "13", rows not in that state mark no meeting as
            // running and cancel notification 123, the id show_Notification posts under. Binding
            // such a row then clears the ongoing-meeting notification.
            clearMeetingRunningUnlessARowRuns();

            // The "Declined" text is set but hidden, leaving the arrive checkbox as the row's only
            // visible action.
            holder.statusTV.setVisibility(View.GONE);
            holder.statusTV.setText("Declined");
            holder.arriveCheckBox.setVisibility(View.VISIBLE);
            holder.quoteImageView.setVisibility(View.GONE);

        } else if(planModel.visit_status.equals("12")){
            // Status "12" is a planned meeting not yet started. Its status label becomes a green
            // Start Meeting button.
            clearMeetingRunningUnlessARowRuns();

            holder.statusTV.setVisibility(View.VISIBLE);
            holder.statusTV.setBackgroundResource(R.drawable.rounded_green_shape);
            holder.statusTV.setTextColor(Color.parseColor("#FAFAFA"));
            holder.statusTV.setText("Start Meeting");
            holder.arriveCheckBox.setVisibility(View.GONE);
            holder.quoteImageView.setVisibility(View.GONE);

            // The click records the row's sub_visit_id under "visasasaId" before showAcceptDialog,
            // because startMeeting and the offline insert read the id from that pref, not from the
            // row.
            holder.statusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visitId = mList.get(position).sub_visit_id;
                    PrefsManager.write("visasasaId",visitId);
                    creatorName = mList.get(position).Visit_creater_name;
                    visitTitle = mList.get(position).visit_title;
                    String docName = planModel.doctor_name;
                    // The notification text uses doctor_name unless it is empty or the text
                    // "null", and loctext otherwise. For example, doctor_name "null" with loctext
                    // "Main Street Clinic" gives "Your meeting with Main Street Clinic is
                    // running".
                    PrefsManager.write("namadaadaddadaadae",
                            !docName.equals("") && !docName.equals("null")
                                    ?
                                    mList.get(position).doctor_name
                                    :
                                    mList.get(position).loctext);
                    showAcceptDialog();
                }
            });

        } else if(planModel.visit_status.equals("15")){
            // Holders are recycled, so the listener is removed here; otherwise a Done row could
            // keep a Start or End click left by an earlier row.
            clearMeetingRunningUnlessARowRuns();

            holder.statusTV.setVisibility(View.VISIBLE);
            holder.statusTV.setText("Meeting Done");
            holder.statusTV.setOnClickListener(null);
            holder.arriveCheckBox.setVisibility(View.GONE);
            holder.quoteImageView.setVisibility(View.GONE);

        }else if (planModel.visit_status.equals("13")) {
            // Binding a running row rewrites the shared pref and fields and reposts the
            // notification. Every bind of such a row, for example when scrolling, calls
            // show_Notification again, and because the id is the same, the new notification
            // replaces the old one.
            visitId = mList.get(position).sub_visit_id;
            PrefsManager.write("visasasaId",visitId);
            creatorName = mList.get(position).Visit_creater_name;
            visitTitle = mList.get(position).visit_title;

            holder.statusTV.setVisibility(View.VISIBLE);
            holder.statusTV.setText("Meeting Continue");
            holder.arriveCheckBox.setVisibility(View.GONE);
            holder.quoteImageView.setVisibility(View.GONE);

            // Together with clearMeetingRunningUnlessARowRuns, this keeps "MeetingRunning" at
            // "true" only while some row in mList has status "13".
            PrefsManager.write("MeetingRunning", "true");

            String docName = planModel.doctor_name;
            PrefsManager.write("namadaadaddadaadae",
                    !docName.equals("") && !docName.equals("null")
                    ?
                    mList.get(position).doctor_name
                    :
                    mList.get(position).loctext);

            meetingRunning = "false";

            show_Notification();

            holder.statusTV.setBackgroundResource(R.drawable.rounded_rectangular);
            holder.statusTV.setTextColor(Color.parseColor("#FAFAFA"));
            // This later setText replaces "Meeting Continue", so a running row shows "Meeting End"
            // on the rounded background.
            holder.statusTV.setText("Meeting End");
            // The click re-records this row's id and creator so the completion dialog and its
            // request refer to this row.
            holder.statusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visitId = mList.get(position).sub_visit_id;
                    PrefsManager.write("visasasaId",visitId);
                    creatorName = mList.get(position).Visit_creater_name;
                    showMeetingCompleteDialog();
                }
            });
        }
        // The listener is attached for every status, but the checkbox is visible only for "4". A
        // tap is refused with a toast while "isVisitStarted" reads "true"; otherwise it opens
        // VisitPlanMapDialog with the row's model. FLAG_ACTIVITY_NEW_TASK lets startActivity
        // succeed even when mContext is not an Activity.
        holder.arriveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsManager.read("isVisitStarted", "").equals("true")) {
                    Utilss.showErrorToast("Kindly Finish Meeting First.!");
                } else {
                    Intent openDialog = new Intent(mContext, VisitPlanMapDialog.class);
                    openDialog.putExtra("OBJ", mList.get(position));
                    openDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(openDialog);
                }
                // The box is unchecked after every tap, so it behaves as a button and never stays
                // checked.
                holder.arriveCheckBox.setChecked(false);
            }
        });

        // Fields are concatenated as they are, so a missing value prints as "null". For example,
        // "Dr A", "Main St" and "Springfield" give "Dr A ( Main St, Springfield )".
        holder.doctorNameTV.setText(mList.get(position).doctor_name + " ( " + mList.get(position).loctext + ", " + mList.get(position).loc_city_name + " )");

        // An empty start date falls back to the placeholder label "Date & Time".
        if (planModel.visit_sdt.equals(""))
            holder.dateTimeTV.setText("Date & Time");
        else
            holder.dateTimeTV.setText(mList.get(position).visit_sdt);


        // The eye opens the plan's visit in detail: agendas, attendees, notes and schedule.
        holder.eyeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, VisitPlanDetailActivity.class);
                // The row's PlanModel travels as the "OBJ" extra, the same key the arrive dialog
                // uses.
                i.putExtra("OBJ", mList.get(position));
                mContext.startActivity(i);
            }
        });

        holder.locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map opens unless either coordinate is empty or the literal text "null".
                if (!mList.get(position).loc_Latitude.equals("") && !mList.get(position).loc_Latitude.equals("null") &&
                        !mList.get(position).loc_Longitude.equals("") && !mList.get(position).loc_Longitude.equals("null")) {
                    Intent i = new Intent(mContext, VisitPlanMapActivity.class);
                    // The coordinates are passed as the raw strings from the model; the map
                    // activity receives text, not numbers.
                    i.putExtra("Lat", mList.get(position).loc_Latitude);
                    i.putExtra("Lng", mList.get(position).loc_Longitude);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } else {
                    Toasty.warning(mContext, "Location not available", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Confirms a meeting start in a non-cancelable bottom sheet, so only its two buttons close it.
     * With internet, Start calls startMeeting; without it, the start is stored locally and the
     * list is relaunched.
     */
    private void showAcceptDialog() {

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(
                mContext, R.style.BottomSheetDialogTheme);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View sheetView = inflate.inflate(R.layout.layout_visit_conf_bottom_sheet, null, false);
        ImageView acceptImageView = sheetView.findViewById(R.id.acceptImageView);
        ImageView declineImageView = sheetView.findViewById(R.id.declineImageView);
        acceptImageView.setVisibility(View.VISIBLE);
        declineImageView.setVisibility(View.GONE);

        TextView textReject = sheetView.findViewById(R.id.textReject);
        TextView contact_UserName = sheetView.findViewById(R.id.contact_UserName);

        TextView tv3 = sheetView.findViewById(R.id.texttextlist);
        textReject.setVisibility(View.VISIBLE);
        contact_UserName.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.GONE);

        textReject.setText("Are you sure to start meeting?");
        // creatorName was set by the Start click just before this dialog opened.
        contact_UserName.setText(creatorName);
        tv3.setText("");

        final Button settingBtn = sheetView.findViewById(R.id.settingBtn);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setText("Start");
        settingBtn.setBackgroundResource(R.drawable.rounded_green_shape);


        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before either path runs, so a failed offline insert leaves
                // nothing on screen.
                mBottomSheetDialog.dismiss();
                if (Utilss.IsInternetAvailable(mContext)) {
                    startMeeting();
                } else {
                    // "HH" is the 0–23 hour field, so a tap at five past midnight records
                    // "00:05:30". The same pattern is used for every
                    // meeting_time, both sent and stored locally, in the default time zone.
                    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
                    Date now = new Date();
                    String strTime = sdfTime.format(now);
                    //date
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date now1 = new Date();
                    String strDate = sdfDate.format(now1);
                    Boolean IsInserted = false;
                    // This six-argument overload records the start, with the position from the
                    // "lat" and "lng" prefs. The status changes only if it reports success.
                    IsInserted = dbHelper.addVisitMeetingAccept(
                            PrefsManager.read("visasasaId", ""),
                            memberId,
                            PrefsManager.read("lat", ""),
                            PrefsManager.read("lng", ""),
                            strDate,
                            strTime
                    );
                    if (IsInserted) {
                        // Status "13" makes the relaunched list bind this row as a running meeting
                        // with an End button.
                        dbHelper.updateVisitDetailByVisitId(PrefsManager.read("visasasaId", ""), "13");
                        PrefsManager.write("MeetingRunning", "true");
                        meetingRunning = "true";
                        // CLEAR_TASK with NEW_TASK replaces the task with a fresh list. The
                        // following cast requires mContext to be an Activity, or a
                        // ClassCastException is thrown.
                        Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                        // Both calls post under id 123, so the second replaces the first and one
                        // notification remains.
                        show_Notification();
                        show_Notification();
                    }
                }
            }
        });


        // Cancel only closes the sheet; nothing is stored or sent.
        sheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBottomSheetDialog.dismiss();

            }
        });


        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();

    }

    /**
     * Asks for a completion comment and then completes the running meeting, either by sending
     * MEETING_COMPLETED (code "12") or, offline, by storing the completion with the comment and
     * setting status "15".
     */
    private void showMeetingCompleteDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.visit_complete_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView textReject = view.findViewById(R.id.textReject);
        TextView contact_UserName = view.findViewById(R.id.contact_UserName);
        textReject.setVisibility(View.VISIBLE);
        contact_UserName.setVisibility(View.VISIBLE);

        textReject.setText("Are you sure to complete meeting?");
        contact_UserName.setText(creatorName);

        final EditText commentEditText = view.findViewById(R.id.commentET);
        commentEditText.setVisibility(View.VISIBLE);

        final Button settingBtn = view.findViewById(R.id.settingBtn);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setText("Completed");
        settingBtn.setBackgroundResource(R.drawable.rounded_green_shape);


        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is refused; a single space passes. The dialog stays
                // open and a tooltip points at the field.
                if (commentEditText.getText().toString().equals("")) {
                    new Tooltip.Builder(commentEditText)
                            .setText("Comment is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM)
                            .show();
                } else {

                    // The dialog closes only after the comment check passes, so an empty comment
                    // never dismisses it.
                    alertDialog.dismiss();

                    if (Utilss.IsInternetAvailable(mContext)) {
                        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
                        Date now = new Date();
                        String strTime = sdfTime.format(now);
                        //date
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now1 = new Date();
                        String strDate = sdfDate.format(now1);

                        dialog.show();

                        Map<String, String> map = new HashMap<>();
                        map.put("process", "MEETING_COMPLETED");
                        map.put("userid", userId);
                        map.put("visit_id", PrefsManager.read("visasasaId", ""));
                        map.put("mem_id", memberId);
                        map.put("plattype", Constant.plattype);
                        map.put("whichapp", Constant.whichapp);
                        map.put("org_id", orgId);
                        map.put("rep_lat", PrefsManager.read("lat", ""));
                        map.put("rep_lng", PrefsManager.read("lng", ""));
                        map.put("commentET", commentEditText.getText().toString());
                        map.put("meeting_date", strDate);
                        map.put("meeting_time", strTime);
                        // Code "12" routes the reply to the branch of onSuccess that clears
                        // "isVisitStarted" and "MeetingRunning" and cancels the notification.
                        NetworkManager networkManager = new NetworkManager((Activity) mContext, PlanRecViewAdapter.this, "12", Constant.HomeUrl, map, userToken);


                    } else {
                        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
                        Date now = new Date();
                        String strTime = sdfTime.format(now);
                        //date
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now1 = new Date();
                        String strDate = sdfDate.format(now1);

                        Boolean IsInserted = false;
                        // The seven-argument overload stores the completion together with its
                        // comment, as opposed to the start record.
                        IsInserted = dbHelper.addVisitMeetingAccept(
                                PrefsManager.read("visasasaId", ""),
                                memberId,
                                PrefsManager.read("lat", ""),
                                PrefsManager.read("lng", ""),
                                strDate,
                                strTime,
                                commentEditText.getText().toString()
                        );
                        if (IsInserted) {

                            // Offline completion repeats locally what a successful "12" reply
                            // does: status "15" so the row shows Meeting Done, both prefs set to
                            // "false" so the arrive checkbox works again, and notification 123
                            // cancelled.
                            dbHelper.updateVisitDetailByVisitId(PrefsManager.read("visasasaId", ""), "15");
                            PrefsManager.write("isVisitStarted", "false");
                            PrefsManager.write("MeetingRunning", "false");
                            NotificationManager mNotificationManager = (NotificationManager)mContext.getApplicationContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.cancel(123);
                            Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }


                    }
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Sends MEETING_STARTED for the visit stored under "visasasaId", with the current date and
     * time and the position from prefs. Code "1" routes the reply.
     */
    private void startMeeting() {

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        Date now = new Date();
        String strTime = sdfTime.format(now);
        //date
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now1 = new Date();
        String strDate = sdfDate.format(now1);

        dialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("process", "MEETING_STARTED");
        map.put("userid", userId);
        map.put("visit_id", PrefsManager.read("visasasaId", ""));
        map.put("mem_id", memberId);
        map.put("plattype", Constant.plattype);
        map.put("whichapp", Constant.whichapp);
        map.put("org_id", orgId);
        map.put("rep_lat", PrefsManager.read("lat", ""));
        map.put("rep_lng", PrefsManager.read("lng", ""));
        map.put("meeting_date", strDate);
        map.put("meeting_time", strTime);
        NetworkManager networkManager = new NetworkManager((Activity) mContext, PlanRecViewAdapter.this, "1", Constant.HomeUrl, map, userToken);

    }


    /**
     * Dispatches on the request code passed when the request was built. Each branch acts only when
     * "rescode" is "1" and otherwise shows the server's "message" in an error dialog. A
     * JSONException is only printed, so the screen stays as it is.
     */
    @Override
    public void onSuccess(JSONObject obj, String requestcode) {

        Log.e("PlanRecRes", obj.toString());
        // The spinner is dismissed before any parsing, so it closes even when the reply cannot be
        // read.
        dialog.dismiss();
        if (requestcode.equals("1")) {
            try {

                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    // "MeetingRunning" is not written here; binding the relaunched list's row in
                    // status "13" writes it.
                    meetingRunning = "true";
                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                    show_Notification();
                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("2")) {
            try {

                // Codes "2" and "13" clear "MeetingRunning" and the notification but, unlike "12",
                // leave "isVisitStarted" unchanged.
                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    PrefsManager.write("MeetingRunning", "false");
                    NotificationManager mNotificationManager = (NotificationManager)mContext.getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(123);
                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("12")) {
            try {

                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    PrefsManager.write("isVisitStarted", "false");
                    PrefsManager.write("MeetingRunning", "false");
                    NotificationManager mNotificationManager = (NotificationManager)mContext.getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(123);
                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("13")) {
            try {

                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    PrefsManager.write("MeetingRunning", "false");
                    NotificationManager mNotificationManager = (NotificationManager)mContext.getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(123);
                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("4")) {
            try {

                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    // After a saved agenda comment, the input is emptied for the next entry.
                    agendaCommentET.setHint("Insert comment here...");
                    agendaCommentET.setText("");

                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("5")) {
            try {

                if (obj.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(obj.getString("message"));
                    visitCommentET.setHint("Insert comment here...");
                    visitCommentET.setText("");
                    // Index 0 of the spinner is the "Select Agenda" placeholder that the code "6"
                    // reply inserts.
                    agendaSpinner.setSelection(0);

                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("122")) {
            try {

                if (obj.getString("rescode").equals("1")) {

                    // The comments under data, then agenda, then Agenda_comments are flattened
                    // into one list; for example, two agendas with 3 and 1 comments give 4
                    // entries. A missing key throws partway through, leaving the new list partly
                    // filled.
                    agendaCommentList = new ArrayList<>();
                    JSONArray dataAry = obj.getJSONArray("data");
                    for (int i = 0; i < dataAry.length(); i++) {
                        JSONObject data = dataAry.getJSONObject(i);
                        JSONArray agendaAry = data.getJSONArray("agenda");
                        for (int j = 0; j < agendaAry.length(); j++) {
                            JSONObject agenda = agendaAry.getJSONObject(j);
                            JSONArray agendaCommentAry = agenda.getJSONArray("Agenda_comments");
                            for (int k = 0; k < agendaCommentAry.length(); k++) {
                                PlanDetailModel agendaCommentModel = new PlanDetailModel();
                                JSONObject agendaComment = agendaCommentAry.getJSONObject(k);
                                agendaCommentModel.agenda_comment_mem_id = agendaComment.getString("mem_id");
                                agendaCommentModel.agenda_comment_agenda_id = agendaComment.getString("agenda_id");
                                agendaCommentModel.agenda_comment_note_desc = agendaComment.getString("note_desc");
                                agendaCommentModel.agenda_comment_mem_name = agendaComment.getString("mem_name");
                                agendaCommentModel.agenda_comment_sub_image = agendaComment.getString("sub_image");
                                agendaCommentModel.agenda_comment_sdt = agendaComment.getString("sdt");
                                agendaCommentList.add(agendaCommentModel);
                            }
                        }
                    }

                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("6")) {
            try {

                if (obj.getString("rescode").equals("1")) {

                    agendaList = new ArrayList<>();
                    PlanDetailModel planDetail;
                    JSONObject agenda;
                    JSONArray dataAry = obj.getJSONArray("data");
                    for (int i = 0; i < dataAry.length(); i++) {
                        JSONObject data = dataAry.getJSONObject(i);
                        JSONArray agendaAry = data.getJSONArray("agenda");

                        // The placeholder is added once per data element, before that element's
                        // agendas. For one element with agendas A1 and A2, the list is [Select
                        // Agenda, A1, A2].
                        planDetail = new PlanDetailModel();
                        planDetail.agenda_title = "Select Agenda";
                        agendaList.add(planDetail);

                        for (int j = 0; j < agendaAry.length(); j++) {
                            planDetail = new PlanDetailModel();
                            agenda = agendaAry.getJSONObject(j);
                            planDetail.agenda_visit_id = agenda.getString("agenda_id");
                            planDetail.visit_id = agenda.getString("visit_id");
                            planDetail.mem_id = agenda.getString("mem_id");
                            planDetail.creater_id = agenda.getString("creater_id");
                            planDetail.agenda_title = agenda.getString("agenda_title");
                            planDetail.agenda_desc = agenda.getString("agenda_desc");
                            planDetail.agenda_type = agenda.getString("agenda_type");
                            planDetail.sdt = agenda.getString("sdt");
                            planDetail.udt = agenda.getString("udt");
                            planDetail.mem_name = agenda.getString("mem_name");
                            planDetail.sub_image = agenda.getString("sub_image");
                            agendaList.add(planDetail);
                        }
                    }

                    // ArrayAdapter shows each item through its toString, so PlanDetailModel's
                    // toString decides the text in the spinner.
                    ArrayAdapter<PlanDetailModel> spinnerArrayAdapter = new ArrayAdapter<PlanDetailModel>(mContext, android.R.layout.simple_spinner_dropdown_item, agendaList);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    agendaSpinner.setAdapter(spinnerArrayAdapter);

                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestcode.equals("11")) {
            try {

                if (obj.getString("rescode").equals("1")) {

                    // Each reply builds a fresh list and a new adapter, then reveals the comment
                    // area.
                    visitCommentList = new ArrayList<>();
                    JSONArray dataAry = obj.getJSONArray("data");
                    for (int i = 0; i < dataAry.length(); i++) {
                        JSONObject data = dataAry.getJSONObject(i);
                        JSONArray visitCommentAry = data.getJSONArray("Visit_comments");
                        for (int j = 0; j < visitCommentAry.length(); j++) {
                            PlanDetailModel planDetail = new PlanDetailModel();
                            JSONObject visitComment = visitCommentAry.getJSONObject(j);
                            planDetail.visit_comment_mem_id = visitComment.getString("mem_id");
                            planDetail.visit_comment_agenda_id = visitComment.getString("agenda_id");
                            planDetail.visit_comment_note_desc = visitComment.getString("note_desc");
                            planDetail.visit_comment_mem_name = visitComment.getString("mem_name");
                            planDetail.visit_comment_sub_image = visitComment.getString("sub_image");
                            planDetail.visit_comment_sdt = visitComment.getString("sdt");
                            visitCommentList.add(planDetail);
                        }
                    }

                    commentLayout.setVisibility(View.VISIBLE);
                    mAdapterVisit = new VisitCommentRecViewAdapter(mContext, visitCommentList);
                    commentRecyclerView.setAdapter(mAdapterVisit);


                } else {
                    Utilss.showErrorDialog(mContext, obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Posts the ongoing-meeting notification under id 123, on the low-importance channel
     * "MYCHANNEL"; tapping it opens VisitPlanListActivity. It uses classes from API 26, and
     * posting again with the same id replaces the earlier notification. Each place that ends a
     * meeting removes it with cancel(123).
     */
    @TargetApi(android.os.Build.VERSION_CODES.O)
    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN)
    public void show_Notification() {
        // The name comes from the pref written when a row was clicked or bound, so it names the
        // most recent such row.
        String meetingWithName = PrefsManager.read("namadaadaddadaadae", "");

        Intent intent = new Intent(mContext, VisitPlanListActivity.class);



        String NOTIFICATION_CHANNEL_ID = "MYCHANNEL";
        // Creating a channel that already exists does not reset its importance, so calling this on
        // every bind keeps any change the user made.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_LOW);

        // With request code 1 and the same intent, every call yields the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,1, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);



        Notification notification = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_ID)

                .setContentText("Your meeting with " + meetingWithName + " is running")
                .setContentTitle("Meeting")

                // the pending intent that is launched when the notification is clicked
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.app_icon, "Title", pendingIntent)

                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        notificationManager.createNotificationChannel(notificationChannel);

        notificationManager.notify(123, notification);

    }

    /**
     * Counts down ten minutes (600000 ms) in one-second ticks and saves the remaining milliseconds
     * to "milliSc" on each tick so startTimerDestoryActivity can resume. minutesTV, secondsTV and
     * meetingButton must be assigned before starting, or the first tick throws.
     */
    public void startTimer() {

        new CountDownTimer(600000, 1000) {

            public void onTick(long millisUntilFinished) {

                remainingMillis = millisUntilFinished;

                totalMillis = baseMillis + remainingMillis;

                // With 125400 ms left, seconds is 125, minutes is 2 and seconds becomes 5, so the
                // button reads "2 : 05".
                seconds = (int) (totalMillis / 1000);
                minutes = seconds / 60;
                seconds = seconds % 60;
                millis = (int) (totalMillis % 1000);


                Log.e("adadad",  String.valueOf(remainingMillis));
                PrefsManager.write("milliSc", String.valueOf(remainingMillis));
                minutesTV.setText(String.valueOf(minutes));
                secondsTV.setText(String.format("%02d", seconds));

                meetingButton.setText(minutes  + " : " + String.format("%02d", seconds));
                // The button stays hidden while counting and reappears in onFinish, where tapping
                // it opens the completion dialog.
                meetingButton.setVisibility(View.GONE);

            }

            public void onFinish() {
                meetingButton.setVisibility(View.VISIBLE);
                meetingButton.setText("Meeting Completed");

                meetingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMeetingCompleteDialog();
                    }
                });
            }
        }.start();


    }

    /**
     * Resumes the countdown from the saved "milliSc". The current time is only logged and is not
     * used in the count. An empty value becomes 0, so the timer finishes almost at once and shows
     * "Meeting Completed"; a non-numeric value throws NumberFormatException.
     */
    public void startTimerDestoryActivity() {


        long currentTimeMilliseconds = System.currentTimeMillis();

        Log.e("daadaaaaaaaaaaaadtime",String.valueOf(currentTimeMilliseconds));
        String savedMillis = PrefsManager.read("milliSc","");
        if(savedMillis.equals("")) savedMillis = "0";

        long milli = Long.parseLong(savedMillis);

        Log.e("daadaaaaaaaaaaaad",String.valueOf( (currentTimeMilliseconds-milli)));
        new CountDownTimer(milli, 1000) {

            public void onTick(long millisUntilFinished) {

                remainingMillis = millisUntilFinished;

                totalMillis = baseMillis + remainingMillis;

                seconds = (int) (totalMillis / 1000);
                minutes = seconds / 60;
                seconds = seconds % 60;
                millis = (int) (totalMillis % 1000);


                PrefsManager.write("milliSc", String.valueOf(remainingMillis));
                minutesTV.setText(String.valueOf(minutes));
                secondsTV.setText(String.format("%02d", seconds));
                meetingButton.setText(minutes + " : " + String.format("%02d", seconds));
                meetingButton.setVisibility(View.GONE);

            }

            public void onFinish() {
                meetingButton.setVisibility(View.VISIBLE);
                meetingButton.setText("Meeting Completed");

                meetingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMeetingCompleteDialog();
                    }
                });
            }
        }.start();


    }


    /**
     * Shows the failure text and closes the spinner. Prefs, rows and the notification are left
     * unchanged, so the user can retry.
     */
    @Override
    public void onFailure(String message,String requestCode) {
        Utilss.showErrorDialog(mContext,message);
        dialog.dismiss();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns at the first row in status "13". Otherwise, including for an empty list, it sets
     * "MeetingRunning" to "false" and cancels notification 123. It runs on every bind of a "4",
     * "12" or "15" row, so each such bind scans the whole list.
     */
    private void clearMeetingRunningUnlessARowRuns() {
        for (PlanModel m : mList) {
            if ("13".equals(m.visit_status)) return;
        }
        PrefsManager.write("MeetingRunning", "false");
        NotificationManager mNotificationManager = (NotificationManager)mContext.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(123);
    }



/**
 * Creates the filter on first use and then returns that same instance. It holds the list reference
 * from that moment, so later reassigning mList does not reach the filter.
 */
@Override
public Filter getFilter() {
    if (customFilter == null) {
        customFilter = new PlanCustomFilter(mList, PlanRecViewAdapter.this);
    }
    return customFilter;
}

    PlanCustomFilter customFilter;

}
