/*
 * Lists people with a name, a picture and an add button per row; pressing add asks the server to
 * add that person to the team the current screen was opened with. The click stores the row's ids
 * in the adapter's fields, then addPeople shows the progress dialog and builds an ADD_TEAM_MEMBER
 * request from those fields, with this adapter as the listener. NetworkManager answers through
 * onSuccess or onFailure. Both dismiss the dialog and show the server's message, as a success
 * toast or as an error dialog.
 */
package com.vallavik.stpharma.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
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

public class AllPeopleRecViewAdapter extends RecyclerView.Adapter<AllPeopleRecViewAdapter.ViewHolder> implements ResponseListner {


    private Context mContext;
    public ArrayList<AllPeopleModel> mList;
    private ProgressDialog dialog;
    private static CheckBox lastChecked = null;
    private static int lastCheckedPos = 0;
    /**
     * Ids of the member to add, written by the add-button click immediately before addPeople reads
     * them into the request.
     */
    String subId, teamId, teamMemberId;

    public AllPeopleRecViewAdapter(Context mContext, ArrayList<AllPeopleModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Needs dialog to exist, which onCreateViewHolder guarantees once any row has been created,
     * and needs the three id fields set by the click.
     */
    private void addPeople() {

        // Not cancelable, so the dialog stays on screen until onSuccess or onFailure dismisses it.
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("Adding People");
        dialog.show();

        // Shared request fields: the user id and token come from preferences, with an empty string
        // when absent, plus the platform and app constants.
        Map<String, String> params = new HashMap<>();
        params.put("process", "ADD_TEAM_MEMBER");
        params.put("userid", PrefsManager.read("UserId", ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        params.put("teammemberid", teamMemberId);
        params.put("sub_id", subId);
        params.put("teamid", teamId);

        // The "1" is the request code handed back to onSuccess and onFailure, and onSuccess uses
        // it to pick the add-member branch.
        new NetworkManager((Activity) mContext, AllPeopleRecViewAdapter.this, "1", Constant.HomeUrl, params, PrefsManager.read("UserToken", ""));


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        AllPeopleModel model = mList.get(position);


        holder.nameText.setText(mList.get(position).mem_name);

        String member_image_url = model.member_image;

        // An empty URL skips loading entirely, leaving the image view showing whatever it already
        // holds.
        if (!member_image_url.equals("")) {

            Glide.with(mContext)
                    .load(member_image_url)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.profileImage);

        }

        // The listener captures the position at bind time and reads the row's ids from mList only
        // when the button is clicked.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Requires mContext to be an Activity whose intent holds an OrgTeamMembersModel
                // under "OBJ"; the casts below depend on both.
                subId = mList.get(position).sub_id;
                teamMemberId = mList.get(position).org_member_id;
                // The team is the one the team screen was opened with ("OBJ"), not the row's.
                teamId = ((OrgTeamMembersModel) ((Activity) mContext).getIntent().getSerializableExtra("OBJ")).team_id;


                addPeople();

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_people_single, viewGroup, false);

        // A new ProgressDialog is made for each new view holder and replaces the field, so
        // addPeople and the callbacks use the one from the most recently created holder.
        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        CircleImageView profileImage;
        Button addButton;

        public ViewHolder(View view) {
            super(view);

            profileImage = (CircleImageView) view.findViewById(R.id.peopleImageView);
            nameText = (TextView) view.findViewById(R.id.peopleNameTV);
            addButton = (Button) view.findViewById(R.id.peopleAddBtn);


            view.setTag(view);

        }
    }


    @Override
    public void onFailure(String error, String requestCode) {
        Utilss.showErrorDialog(mContext, error);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject responce, String requestCode) {
        String status = null;
        Log.e("PeopleListRes", responce.toString());


        // Dismissed before any parsing, so a response missing its keys still clears the progress
        // dialog.
        dialog.dismiss();

        try {
            if (requestCode.equals("1")) {

                try {
                    // A rescode of "1" shows the message as a success toast, and any other value
                    // shows it in an error dialog; a missing key throws JSONException, which is
                    // only printed.
                    status = responce.getString("rescode");
                    String msg;

                    if (status.equals("1")) {
                        msg = responce.getString("message");
                        Toasty.success(mContext, "" + msg, Toast.LENGTH_LONG).show();

                    } else {
                        msg = responce.getString("message");
                        Utilss.showErrorDialog(mContext, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Responses with any other request code also show their message field in an error
                // dialog.
                String msg = responce.getString("message");
                Utilss.showErrorDialog(mContext, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
