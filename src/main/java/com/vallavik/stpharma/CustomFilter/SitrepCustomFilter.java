/*
 * Filtering runs on a worker thread over the reports kept from the constructor, and publishResults
 * then makes the matches the adapter's mList on the main thread and calls notifyDataSetChanged.
 * The kept list is only read, so each query is matched against every report and an empty query
 * shows them all.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.SitrepRecViewAdapter;
import com.vallavik.stpharma.Model.SitrepModel;

import java.util.ArrayList;

/**
 * Narrows the situation reports by the reporting member's name, ignoring case, and hands the
 * result to the adapter.
 */
public class SitrepCustomFilter extends Filter {

    SitrepRecViewAdapter adapter;

    ArrayList<SitrepModel> sitreps;

    public SitrepCustomFilter(ArrayList<SitrepModel> sitreps, SitrepRecViewAdapter adapter) {
        this.adapter = adapter;
        this.sitreps = sitreps;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing both the query and each mem_name makes "ani" match "Anita", seen as
            // "ANITA".
            constraint = constraint.toString().toUpperCase();

            ArrayList<SitrepModel> TempSitrepList = new ArrayList<>();

            for (int i = 0; i < sitreps.size(); i++) {
                // Each mem_name must be non-null for the comparison.
                if (sitreps.get(i).mem_name.toUpperCase().contains(constraint)) {

                    TempSitrepList.add(sitreps.get(i));
                }
            }

            filterResults.count = TempSitrepList.size();
            filterResults.values = TempSitrepList;

        } else {
            filterResults.count = sitreps.size();
            // The adapter then holds the same list instance as this filter.
            filterResults.values = sitreps;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<SitrepModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
