/*
 * Binds a list of MeetingModel visits into RecyclerView rows and turns taps on a row into screen
 * changes or server requests. onBindViewHolder picks which status controls each row shows, and its
 * click listeners copy the tapped visit's id and creator name into shared fields. The accept and
 * decline bottom sheets read those fields, and so do acceptVisit and rejectVisit after the user
 * confirms. Every request goes through NetworkManager with this adapter as listener and a key
 * string, and onSuccess branches on that key to parse the reply. onCreateViewHolder must have run
 * before any request, because it builds the progress dialog and loads the user id, token,
 * organisation id and member id from PrefsManager.
 */
package com.vallavik.stpharma.Adapter.Meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.vallavik.stpharma.Activities.Meeting.MeetingMomDialogActivity;
import com.vallavik.stpharma.Activities.Meeting.MeetingPlanDetailActivity;
import com.vallavik.stpharma.Activities.Meeting.MeetingPlanListActivity;
import com.vallavik.stpharma.Activities.Meeting.MeetingPlanMapActivity;
import com.vallavik.stpharma.Activities.Meeting.MeetingPlanMapDialog;
import com.vallavik.stpharma.CustomFilter.MeetingCustomFilter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListner so that replies to the requests it starts come back to its own
 * onSuccess and onFailure. Implements Filterable through a cached MeetingCustomFilter. Every
 * request and every finish() casts mContext to Activity, so the adapter must be built with an
 * Activity context, or those calls throw ClassCastException.
 */
public class MeetingRecViewAdapter extends RecyclerView.Adapter<MeetingRecViewAdapter.ViewHolder> implements Filterable, ResponseListner {

    private Context mContext;
    /**
     * Public and handed to MeetingCustomFilter in getFilter. Each click listener reads it again by
     * the bound position when the tap happens.
     */
    public ArrayList<MeetingModel> mList;
    DataBaseHelper dataBaseHelper;
    /**
     * Progress dialog that is replaced on every onCreateViewHolder call, so the most recently
     * built one is the one shown and dismissed. acceptVisit, rejectVisit and the two send buttons
     * show it, and onSuccess and onFailure dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * Filled from PrefsManager in onCreateViewHolder and sent with the requests below, the token
     * as the NetworkManager credential.
     */
    String userId, userToken;
    String orgId, memId;
    /**
     * The current visit, overwritten by whichever row's control was tapped last. Requests read
     * visitId when they are built, so a tap on another row before confirming changes which visit
     * is sent.
     */
    String visitId, visitCreaterName, visitTitle;
    /**
     * Built on the first getFilter call and reused after that.
     */
    MeetingCustomFilter filter;

    Spinner agendaSpinner;
    /**
     * Built by the key "6" reply, with a "Select Agenda" placeholder model ahead of each data
     * entry's agendas. This same list object backs the spinner adapter, so a spinner position is
     * also an index into it.
     */
    ArrayList<MeetingDetailModel> agendaList;
    LinearLayout visitLayout, agendaLayout, visitCommentsLayout;
    EditText visitCommentEditText, agendaCommentEditText;
    TextView visitTitleView;
    Button visitSendButton, agendaSendButton;
    RecyclerView visitCommentRecyclerView, agendaCommentRecyclerView;
    /**
     * visitComments holds the Visit_comments entries from the key "11" reply. agendaComments holds
     * every agenda's Agenda_comments from the key "12" reply, flattened into one list and filtered
     * later by agenda id.
     */
    ArrayList<MeetingDetailModel> visitComments, agendaComments;
    /**
     * Rebuilt on each spinner selection with only the comments whose agenda id matches the chosen
     * agenda.
     */
    ArrayList<MeetingDetailModel> filteredAgendaComments;
    /**
     * Both are set only in the spinner's onItemSelected. agendaVisitId is sent as visit_agenda_id,
     * and agendaTitle lets the send button refuse the placeholder.
     */
    String agendaVisitId, agendaTitle;
    private LinearLayoutManager llmVisit, llmAgenda;
    private MeetingCommentRecViewAdapter mAdapterVisit;
    private AgendaMeetingCommentRecViewAdapter mAdapterAgenda;

    /**
     * Keeps the given references without copying them.
     */
    public MeetingRecViewAdapter(Context mContext, ArrayList<MeetingModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //Network call
    //Meeting Accept
    private void acceptVisit() {
        // Shows the non-cancelable progress dialog, which stays up until onSuccess or onFailure
        // dismisses it. The request sends ACCEPT_VISIT for the current visitId and this user's
        // member and organisation ids.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "ACCEPT_VISIT");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("mem_id", memId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", orgId);

        // The NetworkManager is not kept. Key "1" makes onSuccess reopen MeetingPlanListActivity
        // in a cleared task when rescode is "1".
        NetworkManager manager = new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, params, userToken);
    }

    //Meeting Reject
    private void rejectVisit() {
        // Mirrors acceptVisit, but sends DECLINE_VISIT and uses key "2", which onSuccess handles
        // the same way as key "1".
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DECLINE_VISIT");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("mem_id", memId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", orgId);

        NetworkManager manager = new NetworkManager((Activity) mContext, this, "2", Constant.HomeUrl, params, userToken);
    }

    //Meeting Comment
    private void getVisitComment() {
        // No progress dialog and no mem_id or org_id here. The reply's key "11" makes onSuccess
        // collect each data entry's Visit_comments.
        Map<String, String> params = new HashMap<>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        NetworkManager manager = new NetworkManager((Activity) mContext, this, "11", Constant.HomeUrl, params, userToken);
    }

    //Meeting Agenda Comment
    private void getAgendaComment() {
        // Sends the same request as getVisitComment. Only the key "12" differs, and it makes
        // onSuccess read the nested agenda and Agenda_comments arrays instead.
        Map<String, String> params = new HashMap<>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        NetworkManager manager = new NetworkManager((Activity) mContext, this, "12", Constant.HomeUrl, params, userToken);
    }

    //Meeting Agenda List
    private void getAgenda() {
        // Same request again, under key "6", whose reply fills agendaList and the spinner.
        // showQuoteDialog builds an identical request inline.
        Map<String, String> params = new HashMap<>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        NetworkManager manager = new NetworkManager((Activity) mContext, this, "6", Constant.HomeUrl, params, userToken);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_single_layout, parent, false);

        // These shared fields are rebuilt and the preferences read again each time RecyclerView
        // creates a holder, not once per adapter.
        dataBaseHelper = new DataBaseHelper(mContext);
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        // Back-press cannot close it, so it stays until a network callback dismisses it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");
        memId = PrefsManager.read("org_member_id", "");

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Used for the status and text checks. The listeners below call mList.get(position) again
        // when the tap happens.
        final MeetingModel object = mList.get(position);

        //Show status controls by attendee status
        if (object.attendees_status.equals("1")) {
            //Arrived: show status and quote image
            if (!(object.rep_status.equals("") || object.rep_status.equals("null"))) {
                holder.acceptImageView.setVisibility(View.GONE);
                holder.cancelImageView.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("Arrived");
                holder.arriveCheckBox.setVisibility(View.GONE);
                holder.quoteImageView.setVisibility(View.VISIBLE);
            } else {
                //Visible checkBox only
                holder.acceptImageView.setVisibility(View.GONE);
                holder.cancelImageView.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                holder.arriveCheckBox.setVisibility(View.VISIBLE);
                holder.quoteImageView.setVisibility(View.GONE);
            }
        } else if (object.attendees_status.equals("2")) {
            //Declined: show status only
            holder.acceptImageView.setVisibility(View.GONE);
            holder.cancelImageView.setVisibility(View.GONE);
            holder.acceptButton.setVisibility(View.GONE);
            holder.rejectButton.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("Declined");
            holder.arriveCheckBox.setVisibility(View.GONE);
            holder.quoteImageView.setVisibility(View.GONE);
        } else {
            //Pending: show accept and decline controls
            holder.acceptImageView.setVisibility(View.VISIBLE);
            holder.cancelImageView.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.arriveCheckBox.setVisibility(View.GONE);
            holder.quoteImageView.setVisibility(View.GONE);
        }

        //checkBox onClick
        holder.arriveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MeetingPlanMapDialog with the whole model as "OBJ". The box is unchecked
                // straight away, so it does not stay ticked. The row turns to "Arrived" only when
                // rebound with a filled rep_status.
                Intent intent = new Intent(mContext, MeetingPlanMapDialog.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                holder.arriveCheckBox.setChecked(false);
            }
        });

        //Setting all data in view
        //visit Title
        if (object.visit_title.equals("")) {
            // An empty title shows the placeholder "Meeting Title". The date check below falls
            // back to "Date & Time" in the same way.
            holder.meetingTitleView.setText("Meeting Title");
        } else {
            holder.meetingTitleView.setText(mList.get(position).visit_title);
        }

        //Doctors or Location name
        String doctorNameString = object.doctor_name;
        // Example: doctor_name "ABC" shows "( ABC )". If doctor_name is "" or "null", loctext is
        // shown in the same parentheses.
        if (!(doctorNameString.equals("") || doctorNameString.equals("null"))) {
            holder.doctorNameView.setText("( " + mList.get(position).doctor_name + " )");
        } else {
            holder.doctorNameView.setText("( " + mList.get(position).loctext + " )");
        }

        //Visit Date
        if (object.visit_sdt.equals("")) {
            holder.dateTimeView.setText("Date & Time");
        } else {
            holder.dateTimeView.setText(mList.get(position).visit_sdt);
        }

        //reject onClick
        holder.cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decline icon and the decline button behave the same. The visit id and
                // creator name must be stored before showRejectDialog, which displays the name and
                // leads to rejectVisit reading the id.
                visitId = mList.get(position).visit_id;
                visitCreaterName = mList.get(position).Visit_creater_name;
                showRejectDialog();
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitId = mList.get(position).visit_id;
                visitCreaterName = mList.get(position).Visit_creater_name;
                showRejectDialog();
            }
        });

        //accept onClick
        holder.acceptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept counterpart of the decline listeners: it stores the same two fields, then
                // opens the accept sheet.
                visitId = mList.get(position).visit_id;
                visitCreaterName = mList.get(position).Visit_creater_name;
                showAcceptDialog();
            }
        });
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitId = mList.get(position).visit_id;
                visitCreaterName = mList.get(position).Visit_creater_name;
                showAcceptDialog();
            }
        });

        //location onClick
        holder.locationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map opens unless either coordinate is empty or the literal text "null".
                // Otherwise a warning toast is shown.
                if (!(mList.get(position).loc_Latitude.equals("") || mList.get(position).loc_Latitude.equals("null")
                        || mList.get(position).loc_Longitude.equals("") || mList.get(position).loc_Longitude.equals("null"))) {
                    // The coordinates are passed as the raw strings from the model, without
                    // parsing them here.
                    Intent intent = new Intent(mContext, MeetingPlanMapActivity.class);
                    intent.putExtra("Lat", mList.get(position).loc_Latitude);
                    intent.putExtra("Lng", mList.get(position).loc_Longitude);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Toasty.warning(mContext, "Location not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //linear layout onClick
        holder.loineaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row body and tapping the eye icon both open
                // MeetingPlanDetailActivity with the model under "OBJ".
                Intent intent = new Intent(mContext, MeetingPlanDetailActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        //eyeImage onClick
        holder.eyeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MeetingPlanDetailActivity.class);
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        //Quote image (Meeting Mom activity)
        holder.quoteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quote icon is visible only in the "Arrived" case. The visit fields are
                // copied into the shared fields and then passed as extras. This start adds no
                // FLAG_ACTIVITY_NEW_TASK, so it depends on mContext being an Activity.
                visitId = mList.get(position).visit_id;
                visitCreaterName = mList.get(position).Visit_creater_name;
                visitTitle = mList.get(position).visit_title;
                Intent intent = new Intent(mContext, MeetingMomDialogActivity.class);
                intent.putExtra("visit_id", visitId);
                intent.putExtra("visit_name", visitCreaterName);
                intent.putExtra("visit_title", visitTitle);
                mContext.startActivity(intent);
            }
        });
    }

    //Meeting Accept Dialog
    private void showAcceptDialog() {
        // Shares the layout_visit_conf_bottom_sheet layout with showRejectDialog. Only the visible
        // icon, the prompt text, the button label and the background drawable differ, and both
        // methods hide textlist.
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_visit_conf_bottom_sheet, null, false);

        ImageView acceptImageView = view.findViewById(R.id.acceptImageView);
        ImageView declineImageView = view.findViewById(R.id.declineImageView);
        acceptImageView.setVisibility(View.VISIBLE);
        declineImageView.setVisibility(View.GONE);

        TextView textReject = view.findViewById(R.id.textReject);
        TextView visitNameTextView = view.findViewById(R.id.contact_UserName);
        TextView textlist = view.findViewById(R.id.texttextlist);
        textReject.setVisibility(View.VISIBLE);
        visitNameTextView.setVisibility(View.VISIBLE);
        textlist.setVisibility(View.GONE);

        textReject.setText("Are you sure to accept?");
        // visitCreaterName was set by the accept listener just before this call.
        visitNameTextView.setText(visitCreaterName);
        textlist.setText("");

        final Button accept = view.findViewById(R.id.settingBtn);
        accept.setVisibility(View.VISIBLE);
        accept.setText("Accept");
        accept.setBackgroundResource(R.drawable.rounded_green_shape);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the connectivity check, so it goes away even when no
                // request is sent. When offline, only the no-internet dialog appears.
                bottomSheet.dismiss();
                if (Utilss.IsInternetAvailable(mContext)) {
                    acceptVisit();
                } else {
                    Utilss.showNoInternetDialog(mContext);
                }
            }
        });

        // The okBtn view acts as the cancel control here and only closes the sheet.
        final View cancelButton = view.findViewById(R.id.okBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(view);
        // Not cancelable, so back-press and outside taps do nothing and only the two buttons close
        // it.
        bottomSheet.setCancelable(false);
        bottomSheet.show();
    }

    //Meeting Reject Dialog
    private void showRejectDialog() {
        // Decline version of showAcceptDialog: decline icon, "Decline" label and a red background.
        // Confirming leads to rejectVisit when online.
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_visit_conf_bottom_sheet, null, false);

        ImageView acceptImageView = view.findViewById(R.id.acceptImageView);
        ImageView declineImageView = view.findViewById(R.id.declineImageView);
        acceptImageView.setVisibility(View.GONE);
        declineImageView.setVisibility(View.VISIBLE);

        TextView textReject = view.findViewById(R.id.textReject);
        TextView visitNameTextView = view.findViewById(R.id.contact_UserName);
        TextView textlist = view.findViewById(R.id.texttextlist);
        textReject.setVisibility(View.VISIBLE);
        visitNameTextView.setVisibility(View.VISIBLE);
        textlist.setVisibility(View.GONE);

        textReject.setText("Are you sure to decline?");
        visitNameTextView.setText(visitCreaterName);
        textlist.setText("");

        final Button reject = view.findViewById(R.id.settingBtn);
        reject.setVisibility(View.VISIBLE);
        reject.setText("Decline");
        reject.setBackgroundResource(R.drawable.rounded_red_shape);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                if (Utilss.IsInternetAvailable(mContext)) {
                    rejectVisit();
                } else {
                    Utilss.showNoInternetDialog(mContext);
                }
            }
        });

        final View cancelButton = view.findViewById(R.id.okBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        bottomSheet.setContentView(view);
        bottomSheet.setCancelable(false);
        bottomSheet.show();
    }

    //Meeting Comment Dialog
    private void showQuoteDialog() {
        // Builds the comments dialog. The local AlertDialog named dialog hides the progress-dialog
        // field inside this method and its listeners, which is why the progress dialog is reached
        // as MeetingRecViewAdapter.this.dialog below.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.quote_detail_dialog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();

        //visit detail
        visitLayout = mView.findViewById(R.id.visitLayout);
        visitTitleView = mView.findViewById(R.id.visitTitle);
        visitCommentEditText = mView.findViewById(R.id.visitCommentET);
        visitSendButton = mView.findViewById(R.id.visitSendBtn);
        visitCommentRecyclerView = mView.findViewById(R.id.visitCommentRecyclerViewList);
        llmVisit = new LinearLayoutManager(mContext);
        visitCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        visitCommentRecyclerView.setLayoutManager(llmVisit);

        //Agenda Detail
        agendaLayout = mView.findViewById(R.id.agendaLayout);
        agendaSpinner = mView.findViewById(R.id.agendaSpinner);
        agendaCommentEditText = mView.findViewById(R.id.agendaComment);
        agendaSendButton = mView.findViewById(R.id.agendaSend);
        agendaCommentRecyclerView = mView.findViewById(R.id.agendaCommentRecyclerViewList);
        llmAgenda = new LinearLayoutManager(mContext);
        agendaCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        agendaCommentRecyclerView.setLayoutManager(llmAgenda);
        final LinearLayout agendaLayouter = mView.findViewById(R.id.agendaLayouter);
        // Both comment sections start hidden. The visit section is shown by a successful key "11"
        // reply, and the agenda section on the first spinner selection that matches a comment.
        agendaLayouter.setVisibility(View.GONE);
        visitCommentsLayout = mView.findViewById(R.id.visitLayouter);
        visitCommentsLayout.setVisibility(View.GONE);

        final Button visitButton = mView.findViewById(R.id.visitBtn);
        final Button agendaButton = mView.findViewById(R.id.agendaBtn);

        //Network Call
        getVisitComment();
        getAgendaComment();
        Map<String, String> params = new HashMap<>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        // The same request getAgenda builds, so the key "6" reply fills agendaList and the
        // spinner.
        NetworkManager manager = new NetworkManager((Activity) mContext, this, "6", Constant.HomeUrl, params, userToken);

        //visit Title
        visitTitleView.setText(visitTitle);

        //visit Button onClick 
        visitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Tab switch: the selected tab gets a #7b7b7b background with #FAFAFA text, and
                // the other tab gets the reverse. Only one of the two sections stays visible.
                visitLayout.setVisibility(View.VISIBLE);
                agendaLayout.setVisibility(View.GONE);
                agendaButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                agendaButton.setTextColor(Color.parseColor("#7b7b7b"));
                visitButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                visitButton.setTextColor(Color.parseColor("#FAFAFA"));
            }
        });

        //Agenda Button onClick
        agendaButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                visitLayout.setVisibility(View.GONE);
                agendaLayout.setVisibility(View.VISIBLE);
                visitButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                visitButton.setTextColor(Color.parseColor("#7b7b7b"));
                agendaButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                agendaButton.setTextColor(Color.parseColor("#FAFAFA"));
            }
        });

        //Visit Detail send Button onClick (Meeting Comment Send)
        visitSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is refused, so text made only of spaces is sent.
                if (visitCommentEditText.getText().toString().equals("")) {
                    visitCommentEditText.setError("Insert Comment");
                } else {
                    // Sends the note with an empty visit_agenda_id. The reply under key "4" clears
                    // the field.
                    MeetingRecViewAdapter.this.dialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("process", "ADD_NOTE");
                    params.put("userid", userId);
                    params.put("visit_id", visitId);
                    params.put("mem_id", memId);
                    params.put("visit_agenda_id", "");
                    params.put("note_desc", visitCommentEditText.getText().toString());
                    params.put("plattype", Constant.plattype);
                    params.put("whichapp", Constant.whichapp);

                    NetworkManager manager = new NetworkManager((Activity) mContext, MeetingRecViewAdapter.this, "4", Constant.HomeUrl, params, userToken);
                    // The name dialog resolves to the local AlertDialog here, so the comments
                    // dialog closes as soon as the note is sent, while the progress dialog waits
                    // for the reply.
                    dialog.dismiss();
                }
            }
        });

        //Agenda Detail send Button onClick (Meeting Agenda Comment Send)
        agendaSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: empty text first, then the placeholder agenda, and
                // only then the request under key "5".
                if (agendaCommentEditText.getText().toString().equals("")) {
                    agendaCommentEditText.setError("Insert Comment");
                } else if (agendaTitle.equals("Select Agenda")) {
                    Utilss.showErrorDialog(mContext, "Select Agenda");
                } else {
                    MeetingRecViewAdapter.this.dialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("process", "ADD_NOTE");
                    params.put("userid", userId);
                    params.put("visit_id", visitId);
                    params.put("mem_id", memId);
                    // Sends the agenda chosen in the spinner. The visit-level note
                    // (visitSendButton) sends an empty agenda id instead.
                    params.put("visit_agenda_id", agendaVisitId);
                    params.put("note_desc", agendaCommentEditText.getText().toString());
                    params.put("plattype", Constant.plattype);
                    params.put("whichapp", Constant.whichapp);

                    NetworkManager manager = new NetworkManager((Activity) mContext, MeetingRecViewAdapter.this, "5", Constant.HomeUrl, params, userToken);
                    // As in the visit send button, this closes the comments AlertDialog, not the
                    // progress dialog.
                    dialog.dismiss();
                }
            }
        });

        //Agenda Spinner Selector Listener
        agendaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) agendaSpinner.getSelectedView()).setTextColor(R.color.blackColor);
                // i is a position in the spinner, whose adapter wraps agendaList itself, so the
                // index picks the matching model.
                agendaVisitId = agendaList.get(i).agenda_visit_id; //agenda_id
                agendaTitle = agendaList.get(i).agenda_title;

                int agendaCommentSize;
                // A fresh list on each selection, holding copies of the six agenda_comment fields
                // of each comment whose agenda id equals agendaVisitId. Example: 5 comments with 2
                // tagged with the chosen agenda's id gives 2 copies.
                filteredAgendaComments = new ArrayList<>();

                for (int p = 0; p < agendaComments.size(); p++) {
                    if (agendaComments.get(p).agenda_comment_agenda_id.equals(agendaVisitId)) {
                        MeetingDetailModel model = new MeetingDetailModel();
                        model.agenda_comment_mem_id = agendaComments.get(p).agenda_comment_mem_id;
                        model.agenda_comment_agenda_id = agendaComments.get(p).agenda_comment_agenda_id;
                        model.agenda_comment_note_desc = agendaComments.get(p).agenda_comment_note_desc;
                        model.agenda_comment_mem_name = agendaComments.get(p).agenda_comment_mem_name;
                        model.agenda_comment_sub_image = agendaComments.get(p).agenda_comment_sub_image;
                        model.agenda_comment_sdt = agendaComments.get(p).agenda_comment_sdt;

                        filteredAgendaComments.add(model);
                        // Runs on each match. Nothing here hides the layout again, so once shown
                        // it stays visible for later selections.
                        agendaLayouter.setVisibility(View.VISIBLE);
                    }
                    agendaCommentSize = filteredAgendaComments.size(); //Filtered agenda comment count
                }
                // The agenda adapter is replaced only when at least one comment matched the
                // selection.
                if (!filteredAgendaComments.isEmpty()) {
                    mAdapterAgenda = new AgendaMeetingCommentRecViewAdapter(mContext, filteredAgendaComments);
                    agendaCommentRecyclerView.setAdapter(mAdapterAgenda);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Shown last, after every view and listener is set up.
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of mList.
        return mList.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first use only, so every later call returns the same filter instance.
        if (filter == null) {
            filter = new MeetingCustomFilter(mList, this);
        }
        return filter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView meetingTitleView;
        TextView doctorNameView;
        TextView dateTimeView;
        TextView statusView;
        ImageView eyeImageView;
        ImageView locationImageView;
        ImageView quoteImageView;
        Button acceptButton;
        Button rejectButton;
        CheckBox arriveCheckBox;
        ImageView acceptImageView;
        ImageView cancelImageView;
        LinearLayout loineaLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            meetingTitleView = itemView.findViewById(R.id.meetingTitleTV);
            doctorNameView = itemView.findViewById(R.id.doctorNameTV);
            dateTimeView = itemView.findViewById(R.id.dateTimeTV);
            statusView = itemView.findViewById(R.id.statusTV);
            eyeImageView = itemView.findViewById(R.id.eyeImageView);
            locationImageView = itemView.findViewById(R.id.locationImageView);
            quoteImageView = itemView.findViewById(R.id.quoteImageView);
            acceptButton = itemView.findViewById(R.id.acceptBtn);
            rejectButton = itemView.findViewById(R.id.rejectBtn);
            arriveCheckBox = itemView.findViewById(R.id.arriveCheckBox);
            acceptImageView = itemView.findViewById(R.id.acceptImageView);
            cancelImageView = itemView.findViewById(R.id.cancelImageView);
            loineaLayout = itemView.findViewById(R.id.loinea);

            // Stores the row view as its own tag.
            itemView.setTag(itemView);
        }
    }

    @Override
    public void onSuccess(JSONObject response, String key) {
        // Logs every reply in full before it is handled.
        Log.e("PlanRecRes", response.toString());
        // Dismissed before any parsing for every key. If getString throws JSONException on a
        // missing field, the catch below only prints the stack trace and no dialog is left
        // showing.
        dialog.dismiss();
        //Meeting Accept
        if (key.equals("1")) {
            try {
                // rescode "1" means success. Any other value shows the server's message in an
                // error dialog.
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    // NEW_TASK together with CLEAR_TASK removes the existing task and starts a
                    // fresh MeetingPlanListActivity. The current activity is then finished.
                    Intent intent = new Intent(mContext, MeetingPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    String s = response.getString("message");
                    Utilss.showErrorDialog(mContext, s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Meeting Reject
        if (key.equals("2")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    Intent intent = new Intent(mContext, MeetingPlanListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Meeting comment
        if (key.equals("4")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    // Only the input is reset after a successful note. The visit comment list is
                    // not fetched again here.
                    visitCommentEditText.setHint("Insert comment here...");
                    visitCommentEditText.setText("");
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Meeting Agenda comment
        if (key.equals("5")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    agendaCommentEditText.setHint("Insert comment here...");
                    agendaCommentEditText.setText("");
                    // Goes back to spinner index 0, which is the placeholder when the reply had a
                    // single data entry.
                    agendaSpinner.setSelection(0);
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Meeting Agenda details
        if (key.equals("6")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    // A fresh list on each reply. The loop adds one placeholder and then the
                    // parsed agendas for each data entry.
                    agendaList = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONArray agendaArray = dataArray.getJSONObject(i).getJSONArray("agenda");
                        MeetingDetailModel model = new MeetingDetailModel();
                        // A "Select Agenda" placeholder with no agenda id goes before the agendas
                        // of each data entry. With a single entry it sits at index 0, which
                        // setSelection(0) returns to and agendaSendButton rejects. Comparing
                        // its null id with equals() never matches, so choosing it filters out
                        // every comment.
                        model.agenda_title = "Select Agenda";
                        agendaList.add(model);

                        for (int j = 0; j < agendaArray.length(); j++) {
                            MeetingDetailModel meetingDetailModel = new MeetingDetailModel();
                            JSONObject jsonObject = agendaArray.getJSONObject(j);
                            meetingDetailModel.agenda_visit_id = jsonObject.getString("agenda_id");
                            meetingDetailModel.visit_id = jsonObject.getString("visit_id");
                            meetingDetailModel.mem_id = jsonObject.getString("mem_id");
                            meetingDetailModel.creater_id = jsonObject.getString("creater_id");
                            meetingDetailModel.agenda_title = jsonObject.getString("agenda_title");
                            meetingDetailModel.agenda_desc = jsonObject.getString("agenda_desc");
                            meetingDetailModel.agenda_type = jsonObject.getString("agenda_type");
                            meetingDetailModel.sdt = jsonObject.getString("sdt");
                            meetingDetailModel.udt = jsonObject.getString("udt");
                            meetingDetailModel.mem_name = jsonObject.getString("mem_name");
                            meetingDetailModel.sub_image = jsonObject.getString("sub_image");
                            agendaList.add(meetingDetailModel);
                        }
                    }

                    // The ArrayAdapter shows each model through its toString() in both the closed
                    // spinner and its dropdown.
                    ArrayAdapter<MeetingDetailModel> agendaListAdapter = new ArrayAdapter<MeetingDetailModel>(
                            mContext, android.R.layout.simple_spinner_dropdown_item, agendaList);
                    agendaListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    agendaSpinner.setAdapter(agendaListAdapter);
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Meeting Comment List
        if (key.equals("11")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    // Comments from all data entries are joined in order. Example: two entries
                    // with 3 and 1 Visit_comments give 4 models.
                    visitComments = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONArray visitArray = dataArray.getJSONObject(i).getJSONArray("Visit_comments");
                        for (int j = 0; j < visitArray.length(); j++) {
                            MeetingDetailModel model = new MeetingDetailModel();
                            JSONObject jsonObject = visitArray.getJSONObject(j);
                            model.visit_comment_mem_id = jsonObject.getString("mem_id");
                            model.visit_comment_agenda_id = jsonObject.getString("agenda_id");
                            model.visit_comment_note_desc = jsonObject.getString("note_desc");
                            model.visit_comment_mem_name = jsonObject.getString("mem_name");
                            model.visit_comment_sub_image = jsonObject.getString("sub_image");
                            model.visit_comment_sdt = jsonObject.getString("sdt");
                            visitComments.add(model);
                        }
                    }

                    // Shown on any successful reply, even when visitComments is empty.
                    visitCommentsLayout.setVisibility(View.VISIBLE);

                    //setting adapter
                    mAdapterVisit = new MeetingCommentRecViewAdapter(mContext, visitComments);
                    visitCommentRecyclerView.setAdapter(mAdapterVisit);
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Meeting Agenda Comment List
        if (key.equals("12")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    // Flattened across data entries and agendas. Example: one entry whose 2
                    // agendas hold 2 and 3 comments gives 5 models. Each keeps its agenda_id so
                    // onItemSelected can filter by it. Nothing is displayed here.
                    agendaComments = new ArrayList<>();
                    JSONArray dataArray = response.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONArray agendaArray = dataArray.getJSONObject(i).getJSONArray("agenda");
                        for (int k = 0; k < agendaArray.length(); k++) {
                            JSONArray visitArray = agendaArray.getJSONObject(k).getJSONArray("Agenda_comments");

                            for (int j = 0; j < visitArray.length(); j++) {
                                MeetingDetailModel model = new MeetingDetailModel();
                                JSONObject jsonObject = visitArray.getJSONObject(j);
                                model.agenda_comment_mem_id = jsonObject.getString("mem_id");
                                model.agenda_comment_agenda_id = jsonObject.getString("agenda_id");
                                model.agenda_comment_note_desc = jsonObject.getString("note_desc");
                                model.agenda_comment_mem_name = jsonObject.getString("mem_name");
                                model.agenda_comment_sub_image = jsonObject.getString("sub_image");
                                model.agenda_comment_sdt = jsonObject.getString("sdt");
                                agendaComments.add(model);
                            }
                        }
                    }
                } else {
                    String msg = response.getString("message");
                    Utilss.showErrorDialog(mContext, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String failureResponse, String key) {
        // Shows the failure text passed by NetworkManager, then dismisses the progress dialog.
        Utilss.showErrorDialog(mContext, failureResponse);
        dialog.dismiss();
    }
}
