/*
 * Checks the survey list reached from home: each row shows a survey's name and a count, and a
 * search query narrows the adapter's list, after which the counts follow the rows now shown.
 */
package com.vallavik.stpharma.Activities.Survey;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.vallavik.stpharma.Adapter.SurveyListRecViewAdapter;
import com.vallavik.stpharma.R;

import org.junit.Test;

public class SurveyListActivityTest extends SurveyTestBase {

    @Test
    public void homeOpensTheSurveysOfTheOrganisationWithSearch() throws Exception {
        SurveyListActivity list = openSurveys();
        assertEquals("Clinic Feedback", ((TextView) row(list, R.id.surveyRecView, 0, R.id.surby_name)).getText().toString());
        // Row 1 reads "2", so the count is the row's one-based position in the list as shown.
        assertEquals("2", ((TextView) row(list, R.id.surveyRecView, 1, R.id.countTV)).getText().toString());

        ((SearchView) list.findViewById(R.id.mSearch)).setQuery("STOCK", false);
        final SurveyListRecViewAdapter adapter = (SurveyListRecViewAdapter) ((RecyclerView) list.findViewById(R.id.surveyRecView)).getAdapter();
        // The search result may not be applied at once, so the test polls until the adapter's list
        // holds the single match before it reads the first row.
        waitUntil(() -> adapter.mList.size() == 1);
        assertEquals("Pharmacy Stock Check", ((TextView) row(list, R.id.surveyRecView, 0, R.id.surby_name)).getText().toString());
        // rows are numbered as they are shown, not as often as they were bound
        assertEquals("1", ((TextView) row(list, R.id.surveyRecView, 0, R.id.countTV)).getText().toString());
    }
}
