/*
 * Binds each team in mList to a card showing its name, description, member count and time-zone
 * type. Each card also holds two horizontal nested lists, and both get the shared member list plus
 * that team's id. Tapping the card's layout or its arrow writes the team id and name to
 * PrefsManager and opens TeamDetailActivity with the team model attached. Filtering goes through a
 * TeamCustomFilter, built on first request over mList and this adapter.
 */
package com.vallavik.stpharma.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Team.TeamDetailActivity;
import com.vallavik.stpharma.Adapter.TeamAdapter.HorizontalRecyclerViewAdapter;
import com.vallavik.stpharma.Adapter.TeamAdapter.VerticalRecyclerViewAdapter;
import com.vallavik.stpharma.CustomFilter.TeamCustomFilter;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class TeamRecViewAdapter extends RecyclerView.Adapter<TeamRecViewAdapter.ViewHolder> implements Filterable {

    /**
     * mList sets the row count and is read on each bind and tap. memberlist is only passed, whole,
     * to every row's nested adapters.
     */
    public ArrayList<OrgTeamMembersModel> memberlist, mList;
    private Context mContext;
    private TeamRecViewAdapter mAdapter;
    private ProgressDialog dialog;
    private LinearLayoutManager llm, llm2;
    /**
     * Built lazily by getFilter and then reused, so it stays tied to the list reference mList held
     * on the first call.
     */
    TeamCustomFilter filter;
    /**
     * Overwritten on every bind and every tap, so it holds whichever team id was written last. The
     * code reads it only right after setting it.
     */
    String parentTeamId;
    String teamIdArg;

    /**
     * The lists are kept by reference, not copied. Changes the caller or the filter makes to them
     * appear after the adapter is notified.
     */
    public TeamRecViewAdapter(Context mContext, ArrayList<OrgTeamMembersModel> list, ArrayList<OrgTeamMembersModel> memberlist, String TeamId) {
        this.mContext = mContext;
        this.mList = list;
        this.memberlist = memberlist;
        this.teamIdArg = TeamId;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView teamNameView;
        TextView moreDataView;
        RecyclerView teamListView;
        RecyclerView teamManagerView;
        TextView timeZoneTypeLabel;
        TextView totalPeopleLabel;
        TextView teamDescLabel;
        TextView teamNameLabel;
        ImageView arrowImage;
        LinearLayout teamLayout;

        /**
         * Runs once per inflated row, not per bind. The layout managers and animators set here
         * stay on the holder as it is reused for other teams.
         */
        public ViewHolder(View v) {
            super(v);
            teamNameView = (TextView) v.findViewById(R.id.teamNameTextView);
            moreDataView = (TextView) v.findViewById(R.id.moredata);
            teamLayout = (LinearLayout) v.findViewById(R.id.teamLayout);
            teamListView = (RecyclerView) v.findViewById(R.id.teamList);
            teamManagerView = (RecyclerView) v.findViewById(R.id.teammanager);
            // Both nested lists lay out left to right (HORIZONTAL, not reversed).
            llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            llm2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            teamListView.setItemAnimator(new DefaultItemAnimator());
            teamListView.setLayoutManager(llm);
            teamManagerView.setItemAnimator(new DefaultItemAnimator());
            teamManagerView.setLayoutManager(llm2);
            dialog = new ProgressDialog(mContext, R.style.MyTheme2);
            dialog.setCancelable(false);
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            teamNameLabel = (TextView)v.findViewById(R.id.teamNameTV);
            teamDescLabel = (TextView)v.findViewById(R.id.teamDescTV);
            timeZoneTypeLabel = (TextView)v.findViewById(R.id.teamTimeZoneTypeTV);
            totalPeopleLabel = (TextView)v.findViewById(R.id.teamTotalPeopleTV);
            arrowImage = (ImageView)v.findViewById(R.id.arrowIV);
            v.setTag(v);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrgTeamMembersModel orgTeamMembersModel = this.mList.get(position);
        holder.teamNameLabel.setText(mList.get(position).team_name);
        holder.teamDescLabel.setText(mList.get(position).team_desc);
        holder.totalPeopleLabel.setText(mList.get(position).mem_count);
        // Only the exact string "1" shows "Organization"; any other value, such as "0" or an empty
        // string, shows "People". The field must be non-null, since equals is called on it.
        if(mList.get(position).team_timezone_type.equals("1")){
            holder.timeZoneTypeLabel.setText("Organization");
        }else{
            holder.timeZoneTypeLabel.setText("People");
        }
        holder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the tap opens the team that sat
                // in this slot when the row was bound.
                parentTeamId = mList.get(position).team_id;
                // The team id and name go to preferences under fixed keys before the detail screen
                // starts. The same team object also travels as the "OBJ" extra.
                PrefsManager.write("Parent_Team_ID", parentTeamId);
                PrefsManager.write("Team_Name", mList.get(position).team_name);
                Intent i = new Intent(mContext, TeamDetailActivity.class);
                i.putExtra("OBJ", mList.get(position));
                // Android requires NEW_TASK when startActivity is called from a non-Activity
                // context; without it such a call throws.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
        holder.teamNameView.setText(mList.get(position).team_name);
        // Same navigation as the arrow, so tapping the team layout and tapping the arrow lead to
        // the same place.
        holder.teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentTeamId =mList.get(position).team_id;
                PrefsManager.write("Parent_Team_ID",parentTeamId);
                PrefsManager.write("Team_Name", mList.get(position).team_name);
                Intent i = new Intent(mContext, TeamDetailActivity.class);
                i.putExtra("OBJ", mList.get(position));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
        // The nested adapters get the full member list and this team's id rather than a list
        // filtered for this team.
        parentTeamId =mList.get(position).team_id;
        HorizontalRecyclerViewAdapter horizontalRecyclerViewAdapter= new HorizontalRecyclerViewAdapter(mContext, memberlist,parentTeamId);
        holder.teamListView.setAdapter(horizontalRecyclerViewAdapter);


        holder.teamManagerView.smoothScrollToPosition(1);
        VerticalRecyclerViewAdapter verticalRecyclerViewAdapter = new VerticalRecyclerViewAdapter(mContext, memberlist,parentTeamId);
        holder.teamManagerView.setAdapter(verticalRecyclerViewAdapter);
        holder.teamManagerView.smoothScrollToPosition(1);
    }
    @Override
    public int getItemCount() {
        return mList.size();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.team_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        // Built only when no filter exists yet; every later call returns that same instance.
        if (filter == null) {
            filter = new TeamCustomFilter(mList, TeamRecViewAdapter.this);
        }
        return filter;
    }
}
