/*
 * Lists a visit's agenda items in a RecyclerView, each with its title, the responsible member's
 * image, and delete and edit buttons that open dialogs. With internet, delete and update are sent
 * through NetworkManager with request types "1" and "2", and onSuccess branches on that type to
 * either drop the row or restart the visit plan list screen; offline, the same actions are written
 * to DataBaseHelper instead. The shared fields deletePosition, agendaTitle and memberId are set by
 * dialog handlers just before the request or local write that reads them. The Context must be an
 * Activity, since it is cast to one for requests and finishing.
 */
package com.vallavik.stpharma.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Visit.VisitPlanListActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailRecViewAdapter extends RecyclerView.Adapter<PlanDetailRecViewAdapter.ViewHolder> implements ResponseListner {

    /**
     * Used for inflating dialogs, Glide loads, toasts and database access, and cast to Activity
     * for NetworkManager and finish().
     */
    private Context mContext;
    /**
     * mList holds the rows shown; mlistAttendees only feeds the responsible-person choices in the
     * edit dialog.
     */
    public ArrayList<PlanDetailModel> mList,mlistAttendees;
    /**
     * agendaTitle and memberId are written by the edit dialog and read by updateAgenda and
     * editAgendaLocally, so they must be set before either runs.
     */
    String editedAgendaTitle,agendaTitle,memberId;
    /**
     * Index into mList set when the user confirms a delete, then read by onSuccess type "1" or by
     * removeAgendaLocally to remove that row.
     */
    int deletePosition;
    /**
     * Non-cancelable progress dialog shown by each request and dismissed in onSuccess or
     * onFailure.
     */
    private ProgressDialog dialog;

    //Api Parser Variables
    String userToken,userId,orgId,deletingAgendaId;
    /**
     * Created in onCreateViewHolder; stores offline deletes and edits and removes the local copy
     * after a server delete succeeds.
     */
    DataBaseHelper dbHelper;

    /**
     * Rebuilt every time the edit dialog opens; position 0 is always the placeholder entry.
     */
    ArrayList<AllPeopleModel> responsiblePersons;

    /**
     * Lists are kept by reference, so removing a deleted row from mList also changes the caller's
     * list.
     */
    public PlanDetailRecViewAdapter(Context mContext, ArrayList<PlanDetailModel> mList, ArrayList<PlanDetailModel> mlistAttendees) {
        this.mContext = mContext;
        this.mList = mList;
        this.mlistAttendees = mlistAttendees;
    }

    @Override
    public PlanDetailRecViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_single_layout, parent, false);

        // The dialog, preference values and dbHelper are reassigned for each new holder; any
        // holder must exist before a button can be clicked, so these fields are set before any
        // request uses them.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Missing preferences fall back to empty strings and are sent as such.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        orgId = PrefsManager.read("orgid", "");


        dbHelper = new DataBaseHelper(mContext);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Builds the DELETE_AGENDA form map and hands it to NetworkManager; the response comes back in
     * onSuccess as request type "1".
     */
    void deleteAgenda(String agenda_id, String visit_id){
        dialog.show();
        Map map = new HashMap<>();

        map.put("process", "DELETE_AGENDA");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("visit_agenda_id", agenda_id);
        map.put("visit_id", visit_id);

        // Kept in a field because onSuccess only receives the JSON result and the request type,
        // yet must remove this id from the local database.
        deletingAgendaId = agenda_id;

        // Passing this adapter as listener and "1" as type routes the response to the delete
        // branch of onSuccess.
        NetworkManager NetworkManager = new NetworkManager(
                (Activity) mContext,
                PlanDetailRecViewAdapter.this,
                "1",
                Constant.HomeUrl,
                map,
                userToken);
    }

    @Override
    public void onSuccess(JSONObject result, String requestType) {
        // Dismissed up front so the progress dialog closes whichever branch runs.
        dialog.dismiss();
        Log.e("AgendaDelete",result.toString());
        if (requestType.equals("1")){
            try {
                String resCode = result.getString("rescode");
                if (resCode.equals("1")) {
                    // Removes the row at the position captured at confirm time;
                    // notifyDataSetChanged rebinds every row, so each row's captured position is
                    // refreshed. Example: with three rows, deleting row 1 leaves two rows whose
                    // handlers now capture 0 and 1.
                    mList.remove(deletePosition);
                    notifyDataSetChanged();
                    String message = result.getString("message");
                    Toasty.success(mContext,message + " ", Toast.LENGTH_SHORT).show();
                    // The local copy is deleted only after the server reports rescode "1".
                    dbHelper.deleteAgendaByID(deletingAgendaId);
                } else {
                    dialog.dismiss();
                    String message = result.getString("message");
                    Utilss.showErrorDialog(mContext,message);
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        }else if (requestType.equals("2")){
            try {
                String resCode = result.getString("rescode");
                if (resCode.equals("1")) {
                    dialog.dismiss();
                    String message = result.getString("message");
                    Toasty.success(mContext,"" + message + " ", Toast.LENGTH_SHORT).show();
                    // NEW_TASK with CLEAR_TASK clears the current task and starts the visit plan
                    // list as its new root, so the edited plan is reloaded rather than patched in
                    // place.
                    Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((Activity)mContext).finish();

                } else {
                    dialog.dismiss();
                    String message = result.getString("message");
                    Utilss.showErrorDialog(mContext,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(String anError, String requestType) {
        dialog.dismiss();
    }

    /**
     * Records the deletion in the deleted-agendas table so it can be kept while offline; the row
     * leaves the list only if that insert returns true.
     */
    void removeAgendaLocally(String agenda_id, String visit_id){

        ArrayList<PlanDetailModel> allDeletedAgendas = new ArrayList<>();
        PlanDetailModel agendaToRemove = new PlanDetailModel();
        agendaToRemove.agenda_id = agenda_id;
        agendaToRemove.visit_id = visit_id;

        allDeletedAgendas = dbHelper.getAllDeletedAgendas();
        if (allDeletedAgendas.isEmpty()){
        }

        if (dbHelper.addDeletedAgendas(agendaToRemove)){
            mList.remove(deletePosition);
            notifyDataSetChanged();
            Toasty.success(mContext,"Agenda deleted ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends UPDATE_AGENDA with the title and member id taken from the shared fields; the response
     * arrives as request type "2".
     */
    void updateAgenda(String agenda_id, String visit_id){
        dialog.show();
        Map map = new HashMap<>();

        map.put("process", "UPDATE_AGENDA");
        map.put("userid", userId);
        map.put("plattype", Constant.plattype);
        map.put("visit_agenda_id", agenda_id);
        map.put("visit_id", visit_id);
        map.put("agenda_title", agendaTitle);
        map.put("mem_id", memberId);

        // Type "2" makes onSuccess restart the visit plan list screen instead of updating this
        // row.
        NetworkManager NetworkManager = new NetworkManager(
                (Activity) mContext,
                PlanDetailRecViewAdapter.this,
                "2",
                Constant.HomeUrl,
                map,
                userToken);
    }

    /**
     * Offline edit: queues the change in the edited-agendas table, then applies it to the stored
     * agenda; the screen restarts only when both writes return true.
     */
    void editAgendaLocally(String agenda_id, String visit_id){
        ArrayList<PlanDetailModel> allEditedAgendas = new ArrayList<>();
        PlanDetailModel agendaToEdit = new PlanDetailModel();

        agendaToEdit.agenda_id = agenda_id;
        agendaToEdit.visit_id = visit_id;
        agendaToEdit.agenda_title = agendaTitle;
        agendaToEdit.mem_id = memberId;
        // Both member fields get the same id chosen in the spinner, which is empty when the
        // placeholder was selected.
        agendaToEdit.agenda_mem_id = memberId;

        allEditedAgendas = dbHelper.getAllEditedAgendas();
        if (allEditedAgendas.isEmpty()){
        }

        // The edit is queued before the stored agenda is changed; if queuing fails, the stored
        // agenda is left untouched.
        boolean editAgendaFlag = dbHelper.addEditAgenda(agendaToEdit);

        if (editAgendaFlag){
            boolean updateFlag = dbHelper.updateAgenda(agendaToEdit);
            if (updateFlag){
                Toasty.success(mContext,"Agenda added to local storage", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, VisitPlanListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }else {
                Utilss.showErrorDialog(mContext,"Couldn't update agenda");
            }
        }else{
            Utilss.showErrorDialog(mContext,"Couldn't edit agenda");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click and touch listeners below can capture this row's model.
        final PlanDetailModel plan = mList.get(position);
        holder.agendaTitle.setText(plan.agenda_title);
        String attendeeImage = plan.sub_image;

        // sub_image must be non-null, since equals is called on it; an empty string selects the
        // bundled default icon.
        if (attendeeImage.equals("")) {
            Glide.with(mContext).load(R.drawable.default_icon).into(holder.memImage);
            holder.memImage.setVisibility(View.VISIBLE);
        } else {
            // Remote images are resized to 200x200 and center-cropped, show the loading drawable
            // while loading and on error, and DiskCacheStrategy.ALL caches both the original and
            // the transformed image.
            Glide.with(mContext).load(attendeeImage)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading).override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.memImage);
        }

        // Returning false leaves the touch unconsumed, so the toast with the member name appears
        // for each touch event delivered to the image.
        holder.memImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Toasty.success(mContext, plan.mem_name, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because the view becomes dialog content.
                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.confirmation, null);
                final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);
                dialogBuilder.setView(dialogView);
                final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();

                TextView dialogTextView = (TextView) dialogView.findViewById(R.id.dialogTextView);
                dialogTextView.setText("Are you sure you want to delete this agenda?");
                TextView title = (TextView) dialogView.findViewById(R.id.titleTextView);
                title.setText("Delete");

                Button yesBtn = (Button) dialogView.findViewById(R.id.yesBtn);
                yesBtn.setText("Yes");

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before both paths, because onSuccess and removeAgendaLocally both
                        // read it.
                        deletePosition = position;
                        // Online, the delete goes to the server; offline, the agenda is removed
                        // from the local table first, and only on success is the deletion recorded
                        // and the row dropped.
                        if (Utilss.IsInternetAvailable(mContext)){
                            deleteAgenda(plan.agenda_visit_id,plan.visit_id);
                        }else {
                            boolean deleteBYIdFlag = dbHelper.deleteAgendaByID(plan.agenda_visit_id);
                            if (deleteBYIdFlag){
                                removeAgendaLocally(plan.agenda_visit_id, plan.visit_id);
                            }
                        }
                        // Closed right away; the online result arrives later in onSuccess.
                        alertDialog.dismiss();
                    }
                });
                Button noBtn = (Button) dialogView.findViewById(R.id.noBtn);
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.add_agenda_dialog, null);
                final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);
                dialogBuilder.setView(dialogView);
                final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
                final EditText agenda = (EditText) dialogView.findViewById(R.id.agendaET);
                final Spinner person_spinner = (Spinner) dialogView.findViewById(R.id.person_spinner);

                TextView title = (TextView) dialogView.findViewById(R.id.titleTextView);
                title.setText("Edit Agenda");
                // Pre-fills the field with the current title so an unchanged save keeps it.
                agenda.setText(plan.agenda_title);

                //Storing attendees as selectable responsible persons
                ArrayList<AllPeopleModel> modelList = new ArrayList<>();
                responsiblePersons = new ArrayList<>();

                // Converts each attendee into an AllPeopleModel holding the member id and full
                // name for the spinner.
                for (int i = 0; i < mlistAttendees.size(); i++) {
                    AllPeopleModel model = new AllPeopleModel();
                    model.org_member_id = mlistAttendees.get(i).attendees_mem_id;
                    model.mem_name = mlistAttendees.get(i).attendees_sub_fullname;
                    modelList.add(model);
                }

                // Placeholder at position 0 with no member id; onItemSelected maps it to an empty
                // memberId.
                AllPeopleModel model = new AllPeopleModel();
                model.mem_name = "Select responsible person";
                responsiblePersons.add(model);
                // Copies the converted attendees in order after the placeholder, so spinner
                // position k+1 holds attendee k.
                for (int k = 0; k < modelList.size(); k++) {
                    if (modelList.get(k).org_member_id.equals(modelList.get(k).org_member_id)) {
                        AllPeopleModel modelAttendee = new AllPeopleModel();
                        modelAttendee.org_member_id = modelList.get(k).org_member_id;
                        modelAttendee.mem_name = modelList.get(k).mem_name;
                        responsiblePersons.add(modelAttendee);
                    }
                }

                // ArrayAdapter shows each AllPeopleModel through its toString, so the spinner text
                // comes from that method.
                ArrayAdapter<AllPeopleModel> spinnerArrayAdapterMember = new ArrayAdapter<AllPeopleModel>(mContext, android.R.layout.simple_spinner_dropdown_item, responsiblePersons);
                spinnerArrayAdapterMember.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                person_spinner.setAdapter(spinnerArrayAdapterMember);

                person_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Recolors the selected item's text black each time a selection is made.
                        TextView textView = (TextView) person_spinner.getSelectedView();
                        textView.setTextColor(mContext.getResources().getColor(R.color.blackColor));
                        // The placeholder is recognised by its text. Example: with two attendees,
                        // position 0 gives memberId "" and position 2 gives the second attendee's
                        // id.
                        if (responsiblePersons.get(position).mem_name.equals("Select responsible person")) {
                            memberId = "";
                        } else {
                            memberId = responsiblePersons.get(position).org_member_id;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                Button button = (Button) dialogView.findViewById(R.id.addBtn);
                ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.closeBtn);

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read as typed; an empty title is sent or stored unchanged.
                        editedAgendaTitle = agenda.getText().toString();
                        agendaTitle = agenda.getText().toString();

                        // The connectivity check decides between the server update and the offline
                        // queue, and both paths read agendaTitle and memberId.
                        if (Utilss.IsInternetAvailable(mContext)){
                            updateAgenda(plan.agenda_visit_id, plan.visit_id);
                        }else {
                            editAgendaLocally(plan.agenda_visit_id, plan.visit_id);
                        }
                        alertDialog.dismiss();
                    }
                });
                Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder only sets content and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView agendaTitle;
        CircleImageView memImage;
        ImageView deleteButton, editButton;

        public ViewHolder(View itemView) {
            super(itemView);
            agendaTitle = itemView.findViewById(R.id.agendaTitle);
            memImage = itemView.findViewById(R.id.agenda_mem_image);

            deleteButton = itemView.findViewById(R.id.delete_agenda);
            editButton = itemView.findViewById(R.id.edit_agenda);
            itemView.setTag(itemView);
        }

    }
}
