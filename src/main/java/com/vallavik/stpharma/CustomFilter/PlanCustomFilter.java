/*
 * performFiltering matches the query against the plans kept from the constructor on a worker
 * thread, and publishResults replaces the adapter's mList with the result on the main thread and
 * refreshes it. The kept list is never modified, so each query searches all plans and a cleared
 * query shows them again.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.PlanRecViewAdapter;
import com.vallavik.stpharma.Model.PlanModel;

import java.util.ArrayList;

/**
 * Narrows a visit's plans by the doctor's name or the place a row shows, ignoring case, and hands
 * the result to the adapter.
 */
public class PlanCustomFilter extends Filter {

    PlanRecViewAdapter adapter;

    ArrayList<PlanModel> plans;

    public PlanCustomFilter(ArrayList<PlanModel> plans, PlanRecViewAdapter adapter) {
        this.adapter = adapter;
        this.plans = plans;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<PlanModel> TempPlanList = new ArrayList<>();

            for (int i = 0; i < plans.size(); i++) {
                // A plan stays if doctor_name or loctext contains the query; "WARD" keeps a plan
                // whose loctext is "Ward 3" even if the doctor's name does not match. Neither
                // field may be null.
                if (plans.get(i).doctor_name.toUpperCase().contains(constraint)
                        || plans.get(i).loctext.toUpperCase().contains(constraint)) {

                    TempPlanList.add(plans.get(i));
                }
            }

            // Only values is read by publishResults, but count is still filled.
            filterResults.count = TempPlanList.size();
            filterResults.values = TempPlanList;

        } else {
            filterResults.count = plans.size();
            filterResults.values = plans;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<PlanModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
