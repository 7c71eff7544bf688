/*
 * Narrows a team RecyclerView by name. performFiltering keeps each team whose team_name contains
 * the query, ignoring case. publishResults puts the result into the adapter's mList and calls
 * notifyDataSetChanged so the rows redraw.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.TeamRecViewAdapter;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;

import java.util.ArrayList;

public class TeamCustomFilter extends Filter {

    TeamRecViewAdapter adapter;

    ArrayList<OrgTeamMembersModel> teams;

    public TeamCustomFilter(ArrayList<OrgTeamMembersModel> teams, TeamRecViewAdapter adapter) {
        this.adapter = adapter;
        this.teams = teams;
    }



    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // The query and each name are upper-cased, so "sal" becomes "SAL" and matches "West
            // Sales" as "WEST SALES". The scan always covers the constructor's list.
            constraint = constraint.toString().toUpperCase();

            ArrayList<OrgTeamMembersModel> TempTeamList = new ArrayList<>();

            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i).team_name.toUpperCase().contains(constraint)) {

                    TempTeamList.add(teams.get(i));
                }
            }

            filterResults.count = TempTeamList.size();
            filterResults.values = TempTeamList;

        } else {
            // A null or empty query gives back the full team list itself, restoring every row.
            filterResults.count = teams.size();
            filterResults.values = teams;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<OrgTeamMembersModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
