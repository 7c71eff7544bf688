/*
 * Supplies team names to an autocomplete dropdown. The constructor keeps a snapshot of the team
 * list. The inner filter keeps the teams whose names start with the typed text, ignoring case, and
 * matches only against that snapshot. publishResults then replaces the adapter's items with those
 * matches. getView shows each team's name in a row inflated from item_autocomplete.
 */
package com.vallavik.stpharma.CustomFilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.R;

import java.util.ArrayList;

public class TeamCustomAdapter extends ArrayAdapter<OrgTeamMembersModel> {


    Context context;
    /**
     * originalItems is a copy taken in the constructor, so later edits to items do not reach it.
     */
    ArrayList<OrgTeamMembersModel> items, originalItems;//the objects to be auto completed
    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a suggestion is picked, the team's name goes into the input box instead of the
            // object's toString.
            return ((OrgTeamMembersModel) (resultValue)).team_name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each pass fills a new list, so a pass never changes results that are still
                // being shown.
                ArrayList<OrgTeamMembersModel> filteredItems = new ArrayList<>();
                for (OrgTeamMembersModel t : originalItems) {
                    // This is a prefix match, so "ma" finds "Marketing" but not "Pharma". An empty
                    // constraint matches every team, because startsWith("") is true.
                    if (t.team_name.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        filteredItems.add(t);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults below
                // passes over.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<OrgTeamMembersModel> filteredListing = (ArrayList<OrgTeamMembersModel>) results.values;
            // With zero matches the dropdown keeps its previous suggestions. Otherwise the items
            // are cleared and refilled from the matches.
            if (results != null && results.count > 0) {
                clear();
                for (OrgTeamMembersModel c : filteredListing) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };

    public TeamCustomAdapter(Context context, ArrayList<OrgTeamMembersModel> items) {
        // simple_list_item_1 is handed to the superclass, but getView below inflates its own row
        // layout instead.
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
        originalItems = new ArrayList<>(items);
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrgTeamMembersModel model=getItem(position);
        if (convertView == null) {
            // Inflation happens only when there is no recycled row. A recycled row is reused as it
            // is, and only its text is set.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_autocomplete,parent,false);
        }

        TextView txtPartyName=(TextView)convertView.findViewById(R.id.partyName);

        if(model!=null)
        {
            txtPartyName.setText(model.team_name);
        }

        return convertView;
    }
}
