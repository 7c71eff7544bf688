package com.vallavik.stpharma.Activities.Visit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.vallavik.stpharma.R;

import org.junit.Test;

public class VisitListActivityTest extends VisitTestBase {

    @Test
    public void visitsFromHomeAreSearchedByTitleAndOpenTheirPlans() throws Exception {
        VisitListActivity visits = openVisits();
        RecyclerView list = visits.findViewById(R.id.visitlist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2", text(visits, R.id.counterTV));

        visits.findViewById(R.id.searchLayoutToolbar).performClick();
        assertEquals(View.VISIBLE, visits.findViewById(R.id.searchLayout).getVisibility());
        ((SearchView) visits.findViewById(R.id.mSearch)).setQuery("pharmacy", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pharmacy stock check", text(row(visits, R.id.visitlist, 0, R.id.meetingTitleTV)));
        assertEquals("Count the stock of the new syrup", text(row(visits, R.id.visitlist, 0, R.id.doctorNameTV)));

        row(visits, R.id.visitlist, 0, R.id.arrow).performClick();
        VisitPlanListActivity plans = plansOf(visits);
        assertEquals("Pharmacy stock check", text(plans, R.id.toolbarTitle));
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.planlist)).getAdapter().getItemCount());
        assertEquals(" ( Mall Road Pharmacy, Lahore )", text(row(plans, R.id.planlist, 0, R.id.doctorNameTV)));
        assertEquals("2019-03-06 00:00:00", text(row(plans, R.id.planlist, 0, R.id.dateTimeTV)));
    }

    @Test
    public void aVisitsPlansAreSearchedByDoctorOrPlaceAndBackReturnsToTheVisits() throws Exception {
        VisitPlanListActivity plans = openPlans(0);
        RecyclerView list = plans.findViewById(R.id.planlist);
        assertEquals("2", text(plans, R.id.counterTV));
        assertEquals("Dr. Amir Khan ( Services Hospital, Lahore )", text(row(plans, R.id.planlist, 0, R.id.doctorNameTV)));

        plans.findViewById(R.id.searchLayoutToolbar).performClick();
        ((SearchView) plans.findViewById(R.id.mSearch)).setQuery("pharmacy", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        ((SearchView) plans.findViewById(R.id.mSearch)).setQuery("khan", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        plans.onBackPressed();
        next(plans, VisitListActivity.class);
    }
}
