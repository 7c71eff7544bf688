/*
 * Narrows a visit RecyclerView by title. performFiltering keeps each visit whose visit_title
 * contains the query, ignoring case. publishResults assigns the result to the adapter's mList and
 * redraws the list.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.VisitListRecViewAdapter;
import com.vallavik.stpharma.Model.VisitListModel;

import java.util.ArrayList;

public class VisitListCustomFilter extends Filter {

    VisitListRecViewAdapter adapter;

    ArrayList<VisitListModel> visits;

    public VisitListCustomFilter(ArrayList<VisitListModel> visits, VisitListRecViewAdapter adapter) {
        this.adapter = adapter;
        this.visits = visits;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // "ward" is upper-cased to "WARD" and matches "Ward Round" as "WARD ROUND". Each query
            // starts again from the list passed to the constructor.
            constraint = constraint.toString().toUpperCase();

            ArrayList<VisitListModel> TempVisitList = new ArrayList<>();

            for (int i = 0; i < visits.size(); i++) {
                if (visits.get(i).visit_title.toUpperCase().contains(constraint)) {

                    TempVisitList.add(visits.get(i));
                }
            }

            filterResults.count = TempVisitList.size();
            filterResults.values = TempVisitList;

        } else {
            // A null or empty query hands back the constructor's list itself, so every visit
            // reappears.
            filterResults.count = visits.size();
            filterResults.values = visits;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<VisitListModel>) results.values;
        adapter.notifyDataSetChanged();

    }

}
