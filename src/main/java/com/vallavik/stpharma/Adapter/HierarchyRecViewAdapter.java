/*
 * Shows team hierarchy members with name, sub_email, an active or inactive status icon, and map,
 * chat and delete buttons; the row whose sub_id is the signed-in user hides chat and delete. A tap
 * copies the row's values into shared fields and opens a bottom sheet, and confirming checks
 * connectivity first. Delete posts REMOVE_TEAM_MEMBER as a Volley StringRequest and, on any HTTP
 * success, reopens TeamActivity. Chat posts CONTACT_PROC_INVITE through NetworkManager with tag
 * "1", and onSuccess opens ContactsListActivity when the contact is added or already exists.
 * mContext must be an Activity, as both network paths cast it.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallavik.stpharma.Activities.Contact.ContactsListActivity;
import com.vallavik.stpharma.Activities.Location.MemberLocationActivity;
import com.vallavik.stpharma.Activities.Team.TeamActivity;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HierarchyRecViewAdapter extends RecyclerView.Adapter<HierarchyRecViewAdapter.ViewHolder> implements ResponseListner {

    public ArrayList<HierarchyModel> mList;
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Shared between taps and requests. A delete tap sets teamId, teamMemberId, memberName,
     * subEmail and subId, a chat tap sets contactName and contactEmail, and onCreateViewHolder
     * sets userId and userToken; each tap overwrites the previous values.
     */
    String subId,teamId,memberName,subEmail,teamMemberId,contactName,contactEmail,userId,userToken;

    public HierarchyRecViewAdapter(Context context, ArrayList<HierarchyModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hierarchy_layout, parent, false);
        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        // Only contactAdd shows this dialog; the delete request runs with no progress indicator.
        dialog = new ProgressDialog(mContext,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HierarchyModel model = mList.get(position);
        // An empty sub_email hides the second line. Both branches set visibility because a
        // recycled holder may still be hidden from an earlier row, and sub_email must not be null.
        if(mList.get(position).sub_email.equals("")) {
            holder.numberText.setVisibility(View.GONE);
        }
        else {
            holder.numberText.setVisibility(View.VISIBLE);
        }

        // The signed-in user cannot chat with or remove themselves
        if(mList.get(position).sub_id.equals(PrefsManager.read("UserId",""))){
            holder.chatButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        else {
            // Shows the buttons again for other users, undoing the GONE that the user's own row
            // may have left on a recycled holder.
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(mList.get(position).mem_name);
        holder.numberText.setText(mList.get(position).sub_email);

        // Only mem_status "1" counts as active; any other value, including "", shows the inactive
        // icon.
        if(mList.get(position).mem_status.equals("1")) {
            holder.statusImage.setImageResource(R.drawable.active);
        }
        else {
            holder.statusImage.setImageResource(R.drawable.inactive);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time from the position captured at bind. showDeleteDialog reads
                // memberName, and the request reads teamMemberId, subId and teamId.
                teamId = mList.get(position).team_id;
                teamMemberId = mList.get(position).team_mem_id;
                memberName = mList.get(position).mem_name;
                subEmail = mList.get(position).sub_email;
                subId = mList.get(position).sub_id;

                showDeleteDialog();
            }
        });

        holder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MemberLocationActivity.class);
                // The whole HierarchyModel travels as extra "OBJ", which requires it to be
                // Serializable or Parcelable. NEW_TASK lets the start work even when mContext is
                // not an Activity.
                intent.putExtra("OBJ", mList.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored for showChatDialog, which shows contactName, and for contactAdd, which
                // sends both values as the invite.
                contactEmail = mList.get(position).sub_email;
                contactName = mList.get(position).mem_name;

                showChatDialog();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,numberText;
        ImageView statusImage,chatButton,mapButton,deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.nameTextView);
            numberText = (TextView)itemView.findViewById(R.id.numberTextView);
            statusImage = (ImageView)itemView.findViewById(R.id.statusImageView);
            chatButton = (ImageView)itemView.findViewById(R.id.chatBtn);
            mapButton = (ImageView)itemView.findViewById(R.id.mapBtn);
            deleteButton = (ImageView)itemView.findViewById(R.id.deleteBtn);

            itemView.setTag(itemView);
        }
    }

    private void showDeleteDialog() {

        final BottomSheetDialog bsDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View dView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_delete_bottom_sheet,null,false);

        TextView textReject = (TextView) dView.findViewById(R.id.textReject);

        TextView textList = (TextView) dView.findViewById(R.id.texttextlist);
        textList.setText("from member list?");

        TextView contactUsername = (TextView) dView.findViewById(R.id.contact_UserName);

        contactUsername.setText(memberName);

        // The view with id settingBtn confirms the removal and okBtn cancels it.
        View yesBtn = dView.findViewById(R.id.settingBtn);
        View noBtn = dView.findViewById(R.id.okBtn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the connectivity check, so it is gone whether the
                // request starts or the no-internet dialog appears.
                bsDialog.dismiss();
                if (Utilss.IsInternetAvailable(mContext))
                    deleteContact();
                else
                    Utilss.showNoInternetDialog(mContext);
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsDialog.dismiss();
            }
        });

        bsDialog.setContentView(dView);
        // Back and outside touches do not close the sheet; only the two buttons do.
        bsDialog.setCancelable(false);
        bsDialog.show();
    }

    /**
     * Sends the removal directly through Volley rather than the NetworkManager listener path, so
     * onSuccess and onFailure never see it. The body is not parsed: any successful HTTP reply,
     * whatever it says, starts TeamActivity and finishes this screen. A network or HTTP error
     * shows VolleyError's text in an error dialog.
     */
    private void deleteContact()    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.HomeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response",response);

                        Intent intent = new Intent(mContext, TeamActivity.class);
                        mContext.startActivity(intent);

                        ((Activity)mContext).finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMsg = error.toString();
                Log.e("Error_Response",errorMsg);
                Utilss.showErrorDialog(mContext,errorMsg);

            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("process", "REMOVE_TEAM_MEMBER");
                params.put("userid", PrefsManager.read("UserId",""));
                params.put("plattype", Constant.plattype);
                params.put("usertype", "0");
                params.put("whichapp",Constant.whichapp);
                params.put("teammemberid",teamMemberId);
                params.put("sub_id",subId);
                params.put("teamid",teamId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Form encoding matches how Volley writes getParams into the body.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token is read from preferences on each request, not from the cached
                // userToken field.
                params.put("x-access-token",PrefsManager.read("UserToken",""));

                return params;
            }
        };
        // Added to the queue that NetworkManager.queue returns for this context; Volley sends it
        // from there and calls the listeners above.
        NetworkManager.queue(mContext).add(stringRequest);
    }

    private void showChatDialog() {

        // Follows the same pattern as showDeleteDialog: a non-cancelable sheet naming contactName,
        // where settingBtn dismisses and, if online, calls contactAdd, and okBtn only dismisses.
        final BottomSheetDialog bsDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        View dView = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_bottom_sheet,null,false);

        TextView contactUsername = (TextView) dView.findViewById(R.id.contact_UserName);

        contactUsername.setText(contactName);

        View yesBtn = dView.findViewById(R.id.settingBtn);
        View noBtn = dView.findViewById(R.id.okBtn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsDialog.dismiss();
                if (Utilss.IsInternetAvailable(mContext))
                    contactAdd();
                else
                    Utilss.showNoInternetDialog(mContext);
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsDialog.dismiss();
            }
        });

        bsDialog.setContentView(dView);
        bsDialog.setCancelable(false);
        bsDialog.show();
    }
    /**
     * Shows the progress dialog and sends an invite for the tapped member's email under the
     * signed-in user. userId serves as both sub_id and userid, and contact_sub_id is fixed at "0".
     * The reply returns through onSuccess or onFailure with tag "1".
     */
    private void contactAdd()   {

        dialog.show();

        Map<String,String> params = new HashMap<>();
        params.put("process", "CONTACT_PROC_INVITE");
        params.put("sub_id", userId);
        params.put("contact_sub_id", "0");
        params.put("contact_name", contactName);
        params.put("contact_data", contactEmail);
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        new NetworkManager((Activity) mContext,this,"1",Constant.HomeUrl,params,userToken);
    }
    @Override
    public void onFailure(String message,String tag) {
        // Any failure, whatever its tag, shows the message and closes the progress dialog.
        Utilss.showErrorDialog(mContext,message);
        dialog.dismiss();
    }
    @Override
    public void onSuccess(JSONObject response,String tag)
    {
        Log.e("HireRecResponse",response.toString());
        // Closed before the tag check. Only tag "1", the invite, is handled; any other tag is just
        // logged and the dialog closed.
        dialog.dismiss();
        if(tag.equals("1")) {

            try {
                // rescode "1" means the invite was accepted: a toast, then ContactsListActivity
                // replaces this screen.
                if (response.getString("rescode").equals("1")) {

                        Utilss.showSuccessToast(response.getString("message"));
                        Intent intent = new Intent(mContext, ContactsListActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                }
                else {
                    // The match below is exact and case-sensitive, so any other wording falls
                    // through to the error dialog.
                    String errorMsg = response.getString("message");
                    // An already existing contact is handled like a successful add
                    if(errorMsg.equals("Contact already Exists")) {
                        Intent intent = new Intent(mContext, ContactsListActivity.class);
                        mContext.startActivity(intent);

                        ((Activity) mContext).finish();
                    }
                    else {
                        Utilss.showErrorDialog(mContext, errorMsg);
                    }
                }
            } catch (JSONException e) {

                // A reply without rescode or message throws JSONException, which is only printed;
                // the progress dialog is already closed, so the user sees nothing more.
                e.printStackTrace();
            }
        }
    }
}
