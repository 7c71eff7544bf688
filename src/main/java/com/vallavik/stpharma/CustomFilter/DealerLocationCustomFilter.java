/*
 * performFiltering runs off the main thread and only reads the locations kept from the
 * constructor. publishResults then runs on the main thread, replaces the adapter's mList with the
 * result and calls notifyDataSetChanged. Because the kept list is never altered, each new query is
 * matched against all locations rather than against the previous result.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Dealer.DealerLocationRecViewAdapter;
import com.vallavik.stpharma.Model.DealerLocationModel;

import java.util.ArrayList;

/**
 * Narrows a dealer's locations by place or city name, ignoring case, and hands the result to the
 * adapter.
 */
public class DealerLocationCustomFilter extends Filter {

    DealerLocationRecViewAdapter adapter;

    ArrayList<DealerLocationModel> locations;

    public DealerLocationCustomFilter(ArrayList<DealerLocationModel> locations, DealerLocationRecViewAdapter adapter) {
        this.adapter = adapter;
        this.locations = locations;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing the query once here lets every row be compared with its fields
            // upper-cased too.
            constraint = constraint.toString().toUpperCase();

            ArrayList<DealerLocationModel> filtered = new ArrayList<>();

            for (int i = 0; i < locations.size(); i++) {
                // A row is kept if either field contains the query: "pune" becomes "PUNE" and
                // keeps a row whose loc_city_name is "Pune", whatever its loctext. Both fields
                // must be non-null.
                if (locations.get(i).loctext.toUpperCase().contains(constraint)
                        || locations.get(i).loc_city_name.toUpperCase().contains(constraint)) {

                    filtered.add(locations.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = locations.size();
            filterResults.values = locations;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<DealerLocationModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
