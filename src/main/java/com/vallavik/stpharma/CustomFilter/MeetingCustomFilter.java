/*
 * performFiltering matches the query against the meetings kept from the constructor on a worker
 * thread, and publishResults then makes the result the adapter's mList on the main thread and
 * refreshes it. The kept list is only read, so each query starts from all meetings and an empty
 * one restores them.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Meeting.MeetingRecViewAdapter;
import com.vallavik.stpharma.Model.MeetingModel;

import java.util.ArrayList;

/**
 * Narrows the day's meetings by title, doctor or place, ignoring case, and hands the result to the
 * adapter.
 */
public class MeetingCustomFilter extends Filter {

    MeetingRecViewAdapter adapter;

    ArrayList<MeetingModel> meetings;

    public MeetingCustomFilter(ArrayList<MeetingModel> meetings, MeetingRecViewAdapter adapter) {
        this.adapter = adapter;
        this.meetings = meetings;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<MeetingModel> TempMeetingList = new ArrayList<>();

            for (int i = 0; i < meetings.size(); i++) {
                // A meeting stays if any one of the three fields contains the query: "CITY" keeps
                // a meeting whose loctext is "City Clinic" even when its title and doctor do not
                // match. None of the three may be null.
                if (meetings.get(i).visit_title.toUpperCase().contains(constraint)
                        || meetings.get(i).doctor_name.toUpperCase().contains(constraint)
                        || meetings.get(i).loctext.toUpperCase().contains(constraint)) {

                    TempMeetingList.add(meetings.get(i));
                }
            }

            // count is filled as Filter expects, but publishResults reads only values.
            filterResults.count = TempMeetingList.size();
            filterResults.values = TempMeetingList;

        } else {
            filterResults.count = meetings.size();
            filterResults.values = meetings;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<MeetingModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
