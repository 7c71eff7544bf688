/*
 * Matches are built off the main thread by performFiltering from the locations kept at
 * construction. publishResults then sets them as the adapter's mList on the main thread and calls
 * notifyDataSetChanged. The kept list is never modified, so clearing the query shows every
 * location again.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Disttibutor.DistributorLocationRecViewAdapter;
import com.vallavik.stpharma.Model.DistributorLocationModel;

import java.util.ArrayList;

/**
 * Narrows a distributor's locations by place or city name, ignoring case, and hands the result to
 * the adapter.
 */
public class DistributorLocationCustomFilter extends Filter {

    DistributorLocationRecViewAdapter adapter;

    ArrayList<DistributorLocationModel> locations;

    public DistributorLocationCustomFilter(ArrayList<DistributorLocationModel> locations, DistributorLocationRecViewAdapter adapter) {
        this.adapter = adapter;
        this.locations = locations;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // The reassigned constraint is now an upper-cased String, which String.contains
            // accepts as its argument.
            constraint = constraint.toString().toUpperCase();

            ArrayList<DistributorLocationModel> filtered = new ArrayList<>();

            for (int i = 0; i < locations.size(); i++) {
                // A location passes when loctext or loc_city_name contains the query; with
                // "NORTH", a loctext of "North Gate" passes even if the city does not. Neither
                // field may be null.
                if (locations.get(i).loctext.toUpperCase().contains(constraint)
                        || locations.get(i).loc_city_name.toUpperCase().contains(constraint)) {

                    filtered.add(locations.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = locations.size();
            // The kept list itself is handed over, not a copy.
            filterResults.values = locations;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<DistributorLocationModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
