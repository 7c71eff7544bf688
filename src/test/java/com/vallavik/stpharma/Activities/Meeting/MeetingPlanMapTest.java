/*
 * A Robolectric test of reporting arrival at a meeting. Ticking a row's arrive box opens a map
 * dialog with the device's position and the meeting's place. Confirming it restarts the list,
 * where the meeting shows as arrived with a minutes icon, and the row's location icon opens a map
 * of the meeting's place. A second test clears the stored position and expects the arrival to be
 * refused with a dialog.
 */
package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.junit.Test;

public class MeetingPlanMapTest extends MeetingTestBase {

    @Test
    public void theRepReportsArrivingAtAMeetingAndSeesItsPlaceOnTheMap() throws Exception {
        MeetingPlanListActivity meetings = openMeetings();
        // The arrive box on row 0 starts the map dialog for visit 1.
        row(meetings, R.id.planlist, 0, R.id.arriveCheckBox).performClick();
        MeetingPlanMapDialog arrival = nextOnceStarted(meetings, MeetingPlanMapDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Marker 0 is the device's position from preferences, and marker 1 is the meeting, titled
        // with its name.
        assertEquals(new LatLng(31.52, 74.35), arrival.googleMap.getMarkers().get(0).getPosition());
        assertEquals("Quarterly review with Dr. Khan", arrival.googleMap.getMarkers().get(1).getTitle());

        arrival.findViewById(R.id.okLayout).performClick();
        meetings = meetingsOf(arrival);
        // a meeting reported at comes after the accepted ones
        assertEquals("Quarterly review with Dr. Khan", text(row(meetings, R.id.planlist, 1, R.id.meetingTitleTV)));
        assertEquals("Arrived", text(row(meetings, R.id.planlist, 1, R.id.statusTV)));
        assertEquals(View.VISIBLE, row(meetings, R.id.planlist, 1, R.id.quoteImageView).getVisibility());

        row(meetings, R.id.planlist, 1, R.id.locationImageView).performClick();
        MeetingPlanMapActivity map = nextOnceStarted(meetings, MeetingPlanMapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.googleMap.getMarkers().size());
        // The single marker is the meeting's stored place at 31.5204, 74.3587, not the device's
        // 31.52, 74.35.
        assertEquals(new LatLng(31.5204, 74.3587), map.googleMap.getMarkers().get(0).getPosition());

        row(meetings, R.id.planlist, 1, R.id.quoteImageView).performClick();
        assertEquals("Quarterly review with Dr. Khan", text(nextOnceStarted(meetings, MeetingMomDialogActivity.class).findViewById(R.id.visitTitle)));
    }

    @Test
    public void withNoKnownPositionTheArrivalIsRefused() throws Exception {
        // Empty strings for lat and lng stand for a position not yet known.
        PrefsManager.write("lat", "");
        PrefsManager.write("lng", "");
        MeetingPlanListActivity meetings = openMeetings();
        row(meetings, R.id.planlist, 0, R.id.arriveCheckBox).performClick();
        MeetingPlanMapDialog arrival = nextOnceStarted(meetings, MeetingPlanMapDialog.class);

        arrival.findViewById(R.id.okLayout).performClick();
        // The refusal dialog is waited for because it appears only after the tap's work has run.
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Your position is not known yet", latestDialogMessage());
    }
}
