/*
 * The organisations given to the constructor are scanned off the main thread for the typed text,
 * and publishResults then makes the matches the adapter's mList on the main thread and refreshes
 * it. That kept list is only read, never altered, so an empty query restores every organisation.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.OrganizationRecViewAdapter;
import com.vallavik.stpharma.Model.OrgModel;

import java.util.ArrayList;

/**
 * Narrows the organisations by name, ignoring case, and hands the result to the adapter.
 */
public class OrgCustomFilter extends Filter {

    OrganizationRecViewAdapter adapter;

    ArrayList<OrgModel> organisations;

    public OrgCustomFilter(ArrayList<OrgModel> organisations, OrganizationRecViewAdapter adapter) {
        this.adapter = adapter;
        this.organisations = organisations;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing gives a case-blind match: "care" becomes "CARE" and keeps an org_name
            // of "HealthCare Ltd".
            constraint = constraint.toString().toUpperCase();

            ArrayList<OrgModel> TempOrgList = new ArrayList<>();

            for (int i = 0; i < organisations.size(); i++) {
                // Each org_name must be non-null.
                if (organisations.get(i).org_name.toUpperCase().contains(constraint)) {

                    TempOrgList.add(organisations.get(i));
                }
            }

            filterResults.count = TempOrgList.size();
            filterResults.values = TempOrgList;

        } else {
            filterResults.count = organisations.size();
            // The adapter receives this same list, not a copy.
            filterResults.values = organisations;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<OrgModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
