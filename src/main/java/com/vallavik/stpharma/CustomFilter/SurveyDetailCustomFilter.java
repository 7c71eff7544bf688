/*
 * performFiltering picks out the questions whose title contains the query, on a worker thread, and
 * publishResults then sets them as the adapter's mList on the main thread and calls
 * notifyDataSetChanged. The questions list is scanned in full on every query, so an empty query
 * brings them all back.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.SurveyDetailRecViewAdapter;
import com.vallavik.stpharma.Model.SurveyDetailModel;

import java.util.ArrayList;

/**
 * Narrows the questions of a survey by question_title, ignoring case, and hands the result to the
 * adapter's list.
 */
public class SurveyDetailCustomFilter extends Filter {

    SurveyDetailRecViewAdapter adapter;
    /**
     * This field is public, so other code can reassign it, and the next performFiltering scans
     * whatever list it then holds.
     */
    public ArrayList<SurveyDetailModel> questions;

    public SurveyDetailCustomFilter(ArrayList<SurveyDetailModel> questions, SurveyDetailRecViewAdapter adapter) {
        this.adapter = adapter;
        this.questions = questions;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<SurveyDetailModel> TempQuestionList = new ArrayList<>();

            for (int i = 0; i < questions.size(); i++) {
                // "dose" becomes "DOSE" and keeps a question_title of "Daily Dose Given?". Each
                // question_title must be non-null.
                if (questions.get(i).question_title.toUpperCase().contains(constraint)) {

                    TempQuestionList.add(questions.get(i));
                }
            }

            filterResults.count = TempQuestionList.size();
            filterResults.values = TempQuestionList;

        } else {
            filterResults.count = questions.size();
            filterResults.values = questions;
        }


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<SurveyDetailModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
