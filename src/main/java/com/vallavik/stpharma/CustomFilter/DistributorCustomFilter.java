/*
 * The distributors given to the constructor are scanned on a worker thread for the typed text, and
 * the matches replace the adapter's mList on the main thread before it is refreshed. That list is
 * only read, so an empty query gives back all distributors.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Disttibutor.DistributorRecViewAdapter;
import com.vallavik.stpharma.Model.DistributorModel;

import java.util.ArrayList;

/**
 * Narrows the distributors by name, ignoring case, and hands the result to the adapter.
 */
public class DistributorCustomFilter extends Filter {

    DistributorRecViewAdapter adapter;

    ArrayList<DistributorModel> distributors;

    public DistributorCustomFilter(ArrayList<DistributorModel> distributors, DistributorRecViewAdapter adapter) {
        this.adapter = adapter;
        this.distributors = distributors;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        // Null and zero-length queries skip the scan and take the else branch, which keeps every
        // row.
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<DistributorModel> filtered = new ArrayList<>();

            for (int i = 0; i < distributors.size(); i++) {
                // For example, "med" is upper-cased to "MED" and keeps a distributor_name of
                // "Medline" because "MEDLINE" contains it. A null distributor_name cannot be
                // compared.
                if (distributors.get(i).distributor_name.toUpperCase().contains(constraint)) {

                    filtered.add(distributors.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = distributors.size();
            filterResults.values = distributors;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<DistributorModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
