/*
 * Narrows a survey RecyclerView by title as the user types. performFiltering keeps each survey
 * whose title contains the query, ignoring case. publishResults then puts that list into the
 * adapter's mList and redraws the rows.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.SurveyListRecViewAdapter;
import com.vallavik.stpharma.Model.SurveyListModel;

import java.util.ArrayList;

public class SurveyListCustomFilter extends Filter {

    SurveyListRecViewAdapter adapter;
    ArrayList<SurveyListModel> surveys;

    public SurveyListCustomFilter(ArrayList<SurveyListModel> surveys, SurveyListRecViewAdapter adapter) {
        this.adapter = adapter;
        this.surveys = surveys;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased, so "flu" becomes "FLU" and matches "Flu Survey" through
            // "FLU SURVEY". Every query scans the list given to the constructor, not the adapter's
            // current list.
            constraint = constraint.toString().toUpperCase();

            ArrayList<SurveyListModel> TempSurveyList = new ArrayList<>();

            for (int i = 0; i < surveys.size(); i++) {
                if (surveys.get(i).survey_title.toUpperCase().contains(constraint)) {

                    TempSurveyList.add(surveys.get(i));
                }
            }

            filterResults.count = TempSurveyList.size();
            filterResults.values = TempSurveyList;

        } else {
            // A null or empty query returns the constructor's list itself, so every survey shows
            // again.
            filterResults.count = surveys.size();
            filterResults.values = surveys;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<SurveyListModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
