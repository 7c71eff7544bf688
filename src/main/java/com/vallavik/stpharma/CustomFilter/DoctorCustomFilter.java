/*
 * A query typed by the user is matched on a worker thread against the doctors kept from the
 * constructor, and the matching doctors become the adapter's mList on the main thread. The kept
 * list is never changed, so an empty query brings back every doctor.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.DoctorRecViewAdapter;
import com.vallavik.stpharma.Model.DoctorModel;

import java.util.ArrayList;

/**
 * Narrows the doctors by name, ignoring case, and hands the result to the adapter.
 */
public class DoctorCustomFilter extends Filter {

    DoctorRecViewAdapter adapter;

    ArrayList<DoctorModel> doctors;

    public DoctorCustomFilter(ArrayList<DoctorModel> doctors, DoctorRecViewAdapter adapter) {
        this.adapter = adapter;
        this.doctors = doctors;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<DoctorModel> filtered = new ArrayList<>();

            for (int i = 0; i < doctors.size(); i++) {
                // Upper-casing both sides makes "sha" match a doctorName of "Dr Sharma", since "DR
                // SHARMA" contains "SHA". Every doctorName must be non-null.
                if (doctors.get(i).doctorName.toUpperCase().contains(constraint)) {

                    filtered.add(doctors.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = doctors.size();
            // Here the adapter receives the very list this filter keeps.
            filterResults.values = doctors;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<DoctorModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
