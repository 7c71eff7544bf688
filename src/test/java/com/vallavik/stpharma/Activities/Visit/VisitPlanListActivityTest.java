/*
 * Tests the plan list of the first visit row from end to end against a local server. Each test
 * opens the visits screen from home, taps controls in row 0 of the plan list, and follows each
 * started activity with next or plansOf. It checks both the screen text and the status that the
 * server reports for plan 11 of visit 1. The steps run in the order the row's status label
 * advances: arrive, start, end.
 */
package com.vallavik.stpharma.Activities.Visit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VisitPlanListActivityTest extends VisitTestBase {

    @Test
    public void aPlanIsArrivedAtStartedAndCompletedOnlyWithAComment() throws Exception {
        VisitPlanListActivity plans = openPlans(0);
        View arrive = row(plans, R.id.planlist, 0, R.id.arriveCheckBox);
        assertEquals(View.VISIBLE, arrive.getVisibility());
        arrive.performClick();
        VisitPlanMapDialog map = next(plans, VisitPlanMapDialog.class);
        map.findViewById(R.id.okLayout).performClick();
        // The map dialog starts the plan list only after the server replies, so this polls the
        // main looper until that start shows; reading the status earlier could return the old
        // value.
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals("12", planStatusOnServer("11"));

        plans = plansOf(map);
        View start = row(plans, R.id.planlist, 0, R.id.statusTV);
        assertEquals("Start Meeting", text(start));
        start.performClick();
        dialog().findViewById(R.id.settingBtn).performClick();
        // The lambda needs an effectively final variable, and plans is reassigned, so this copy is
        // taken.
        VisitPlanListActivity started = plans;
        waitUntil(() -> shadowOf(started).peekNextStartedActivity() != null);
        assertEquals("13", planStatusOnServer("11"));

        plans = plansOf(plans);
        View end = row(plans, R.id.planlist, 0, R.id.statusTV);
        assertEquals("Meeting End", text(end));
        end.performClick();
        AlertDialog complete = ShadowAlertDialog.getLatestAlertDialog();
        complete.findViewById(R.id.settingBtn).performClick();
        // With an empty comment, a tooltip shows and the server's status stays "13".
        assertEquals("Comment is *mandatory!", latestTooltip());
        assertEquals("13", planStatusOnServer("11"));

        ((EditText) complete.findViewById(R.id.commentET)).setText("Samples handed over");
        complete.findViewById(R.id.settingBtn).performClick();
        VisitPlanListActivity completed = plans;
        waitUntil(() -> shadowOf(completed).peekNextStartedActivity() != null);
        assertEquals("15", planStatusOnServer("11"));
        assertEquals("Meeting Done", text(row(plansOf(plans), R.id.planlist, 0, R.id.statusTV)));
    }

    @Test
    public void aPlansPlaceShowsOnTheMap() throws Exception {
        VisitPlanListActivity plans = openPlans(0);
        row(plans, R.id.planlist, 0, R.id.locationImageView).performClick();
        VisitPlanMapActivity map = next(plans, VisitPlanMapActivity.class);
        // googleMap is set asynchronously, so the test waits before counting markers.
        waitUntil(() -> map.googleMap != null);
        assertEquals(1, map.googleMap.getMarkers().size());
        MarkerOptions place = map.googleMap.getMarkers().get(0);
        // These coordinates differ from the lat and lng preferences of 31.52 and 74.35, so the
        // marker does not come from the device's last location.
        assertEquals(31.5204, place.getPosition().latitude, 1e-6);
        assertEquals(74.3587, place.getPosition().longitude, 1e-6);
    }

    @Test
    public void aPlanArrivedAtStartedAndCompletedOfflineIsSentWhenTheVisitsOpenOnline() throws Exception {
        openPlans(0);
        // The first opening runs online; the plans are then reopened with no network.
        setConnected(false);
        VisitPlanListActivity plans = openPlans(0);
        row(plans, R.id.planlist, 0, R.id.arriveCheckBox).performClick();
        VisitPlanMapDialog map = next(plans, VisitPlanMapDialog.class);
        map.findViewById(R.id.okLayout).performClick();
        // Offline there is no reply to wait for, so each screen is taken straight from the started
        // intent, without plansOf's wait for the list adapter.
        plans = next(map, VisitPlanListActivity.class);
        row(plans, R.id.planlist, 0, R.id.statusTV).performClick();
        dialog().findViewById(R.id.settingBtn).performClick();
        plans = next(plans, VisitPlanListActivity.class);
        row(plans, R.id.planlist, 0, R.id.statusTV).performClick();
        AlertDialog complete = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) complete.findViewById(R.id.commentET)).setText("Samples handed over");
        complete.findViewById(R.id.settingBtn).performClick();
        plans = next(plans, VisitPlanListActivity.class);
        assertEquals("Meeting Done", text(row(plans, R.id.planlist, 0, R.id.statusTV)));
        // The row reads done, but the server still holds "4" because nothing was sent.
        assertEquals("4", planStatusOnServer("11"));

        setConnected(true);
        // Reopening the visits screen online is expected to send the queued changes, which moves
        // the status to "15".
        openVisits();
        assertEquals("15", planStatusOnServer("11"));
    }
}
