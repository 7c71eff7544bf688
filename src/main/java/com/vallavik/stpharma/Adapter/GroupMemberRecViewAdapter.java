/*
 * Lists group members as rows showing mem_name, sub_email and a profile image, and lets the user
 * remove a member. A delete tap copies that row's ids into shared fields. showDeleteDialog then
 * asks for confirmation, and deleteContact sends DELETE_GROUP_MEMBER through NetworkManager with
 * tag "3". The reply comes back through the ResponseListner callbacks, which close the progress
 * dialog and, on rescode "1", relaunch GroupDetailActivity with the current intent's extras and
 * finish the current screen. onCreateViewHolder must run before any delete because it builds the
 * progress dialog and loads userId and userToken, and mContext must be an Activity because it is
 * cast to one.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.Chat.GroupDetailActivity;
import com.vallavik.stpharma.Model.GroupMemberDetailsModel;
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

public class GroupMemberRecViewAdapter extends RecyclerView.Adapter<GroupMemberRecViewAdapter.ViewHolder> implements ResponseListner {

    /**
     * The caller's list is kept, not copied, so the rows and getItemCount follow whatever that
     * list holds when the RecyclerView asks.
     */
    public ArrayList<GroupMemberDetailsModel> mList;
    private Context mContext;
    /**
     * Replaced on every onCreateViewHolder; deleteContact shows, and the callbacks dismiss,
     * whichever instance the field holds at that moment.
     */
    private ProgressDialog dialog;
    /**
     * State for the one pending delete: a tap fills groupMemberId, memberName and groupId, then the
     * dialog and request read them, so a later tap replaces them.
     */
    String groupMemberId,userToken,memberName,userId,groupId;

    public GroupMemberRecViewAdapter(Context context, ArrayList<GroupMemberDetailsModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_member_single_layout, parent, false);
        dialog = new ProgressDialog(mContext,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Missing preferences read as "", and the delete request then sends those empty strings as
        // user_id and token.
        userId = PrefsManager.read("UserId","");
        userToken = PrefsManager.read("UserToken","");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupMemberDetailsModel model = mList.get(position);
        holder.nameText.setText(mList.get(position).mem_name);
        holder.numberText.setText(mList.get(position).sub_email);
        final String imageUrl = model.mem_image;

        // Only a non-empty image URL gets a load and the tap-to-enlarge listener, else the
        // placeholder shows with no listener; mem_image must be non-null or equals throws.
        if(!imageUrl.equals("")){
            // The thumbnail is decoded at 200x200 and centre-cropped; the loading drawable covers
            // both the wait and a failed load.
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImage);

            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogView1 = LayoutInflater.from(mContext).inflate(R.layout.message_image, null);
                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(mContext);
                    alertDialog1.setView(dialogView1);
                    final AlertDialog alertDialog2 = alertDialog1.create();
                    ImageView imageView = (ImageView) dialogView1.findViewById(R.id.messageImageView);

                    // Uses the same options as the row load, so the dialog shows the image at the
                    // same 200x200 size and Glide can serve it from the caches that load filled.
                    Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    alertDialog2.show();
                }
            });
        } else {
            Glide.with(mContext)
                    .load(R.drawable.loading)
                    .into(holder.profileImage);
            // Clears any listener a recycled holder still carries from an earlier row that had an
            // image, so tapping the placeholder does nothing.
            holder.profileImage.setOnClickListener(null);
        }
        // Every row offers delete; the listener records which member a tap refers to.
        holder.deleteButton.setVisibility(View.VISIBLE);
        // The listener captures the position from this bind and reads that row from mList at tap
        // time.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupMemberId = mList.get(position).team_mem_id;
                memberName = mList.get(position).mem_name;
                groupId = mList.get(position).team_id;

                // Must follow the three assignments above: the dialog shows memberName, and the
                // request later sends groupMemberId and groupId.
                showDeleteDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,numberText;
        CircleImageView profileImage;
        ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.contact_username);
            numberText = (TextView)itemView.findViewById(R.id.contact_nuber);
            profileImage = (CircleImageView)itemView.findViewById(R.id.contact_user_profileImage);
            deleteButton = (ImageView)itemView.findViewById(R.id.mmeber_delete);

            itemView.setTag(itemView);
        }
    }

    /**
     * Builds the confirmation dialog naming memberName. Yes starts deleteContact and closes the
     * dialog, No only closes it, and the stored ids stay in the fields until the next tap
     * overwrites them.
     */
    private void showDeleteDialog() {
        View dialogView1 = LayoutInflater.from(mContext).inflate(R.layout.member_delete_dialog, null);
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(mContext);
        alertDialog1.setView(dialogView1);
        final AlertDialog alertDialog2 = alertDialog1.create();

        TextView contactUsername = (TextView) dialogView1.findViewById(R.id.contact_UserName);

        contactUsername.setText(memberName);

        Button yesBtn = (Button) dialogView1.findViewById(R.id.yesBtn);
        Button noBtn = (Button) dialogView1.findViewById(R.id.noBtn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteContact();
                alertDialog2.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.dismiss();
            }
        });

        alertDialog2.show();
    }

    /**
     * Shows the progress dialog, then builds the form from the user in preferences and the group
     * and member ids of the last tapped row. The NetworkManager instance is not kept; the outcome
     * arrives only through onSuccess or onFailure, tagged "3" so onSuccess can tell it apart.
     */
    private void deleteContact()    {

        dialog.setTitle("");
        dialog.setMessage("Deleting Member");
        dialog.show();

        Map<String,String> params = new HashMap<>();

        params.put("process", "DELETE_GROUP_MEMBER");
        params.put("user_id",userId);
        params.put("groupmemberid",groupMemberId);
        params.put("groupid",groupId);

        new NetworkManager((Activity) mContext,this,"3", Constant.HomeUrl,params,userToken);

    }

    @Override
    public void onFailure(String message,String tag) {
        // Reports the message for any tag and closes the progress dialog, leaving the list as it
        // was.
        Utilss.showErrorDialog(mContext,message);
        dialog.dismiss();
    }
    @Override
    public void onSuccess(JSONObject response,String tag)
    {
        Log.e("MemberRecDialogRes",response.toString());
        // Dismissed before the tag check, so any reply closes the progress dialog even when its
        // tag is not handled here.
        dialog.dismiss();
        if(tag.equals("3")) {

            try {
                // rescode "1" means the member was removed; any other value shows the server's
                // message. A reply missing rescode or message throws JSONException, which is only
                // printed, so the user sees no dialog.
                if (response.getString("rescode").equals("1")) {

                    String errorMsg = response.getString("message");
                    Toasty.success(mContext,""+errorMsg, Toast.LENGTH_SHORT).show();
                    // The reopened screen gets the same group as this one
                    Intent intent = new Intent(mContext, GroupDetailActivity.class).putExtras(((Activity) mContext).getIntent());
                    // mList is left unchanged; instead a new GroupDetailActivity starts and this
                    // Activity finishes, taking the adapter with it.
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
                else {
                    String errorMsg = response.getString("message");
                    Utilss.showErrorDialog(mContext,errorMsg);

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }


}
