/*
 * Despite its name, this is a Filter for a time-zone RecyclerView. performFiltering keeps each
 * zone whose time_zone text contains the query, ignoring case. publishResults stores that list in
 * the adapter's memberlist and redraws.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.TimeZoneRecViewAdapter;
import com.vallavik.stpharma.Model.AllTimeZoneModel;

import java.util.ArrayList;

public class TimeZoneCustomAdapter extends Filter {

    TimeZoneRecViewAdapter adapter;

    ArrayList<AllTimeZoneModel> timeZones;

    public TimeZoneCustomAdapter(ArrayList<AllTimeZoneModel> timeZones, TimeZoneRecViewAdapter adapter) {
        this.adapter = adapter;
        this.timeZones = timeZones;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing both sides makes "asia" match "Asia/Kolkata" through "ASIA/KOLKATA".
            // Matching runs over the list given to the constructor, not the adapter's current one.
            constraint = constraint.toString().toUpperCase();

            ArrayList<AllTimeZoneModel> TempTimeList = new ArrayList<>();

            for (int i = 0; i < timeZones.size(); i++) {
                if (timeZones.get(i).time_zone.toUpperCase().contains(constraint)) {

                    TempTimeList.add(timeZones.get(i));
                }
            }

            filterResults.count = TempTimeList.size();
            filterResults.values = TempTimeList;

        } else {
            // A null or empty query returns the constructor's full list, so clearing the search
            // shows every zone.
            filterResults.count = timeZones.size();
            filterResults.values = timeZones;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.memberlist = (ArrayList<AllTimeZoneModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
