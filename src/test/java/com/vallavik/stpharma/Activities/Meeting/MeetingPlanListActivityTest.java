/*
 * Robolectric tests of the meetings list screen opened from home. They cover searching by title,
 * doctor or place, the rep accepting one meeting and declining another through a bottom sheet, and
 * accept sheets that name each row's own creator. The last test runs the list online until it has
 * stored the meetings, their details and the organisation's members, then switches offline and
 * checks that the list and a meeting's detail come from what was stored. answer confirms whatever
 * sheet was opened last, and each answer restarts the list, picked up through meetingsOf.
 */
package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class MeetingPlanListActivityTest extends MeetingTestBase {

    @Test
    public void theDaysMeetingsFromHomeAreSearchedByTitleDoctorOrPlace() throws Exception {
        MeetingPlanListActivity meetings = openMeetings();
        RecyclerView list = meetings.findViewById(R.id.planlist);
        // Both seeded meetings are scheduled on today's date, so both are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Quarterly review with Dr. Khan", text(row(meetings, R.id.planlist, 0, R.id.meetingTitleTV)));
        // Where a doctor is set, the row shows the doctor's name in parentheses.
        assertEquals("( Dr Jane Roe )", text(row(meetings, R.id.planlist, 0, R.id.doctorNameTV)));

        // The search field stays hidden until the toolbar item is tapped.
        meetings.findViewById(R.id.searchLayoutToolbar).performClick();
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.searchLayout).getVisibility());
        ((SearchView) meetings.findViewById(R.id.mSearch)).setQuery("children", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // "children" matches only visit 2, whose place shows in the doctor field's slot.
        assertEquals("( Children's Care Centre )", text(row(meetings, R.id.planlist, 0, R.id.doctorNameTV)));
    }

    @Test
    public void theRepAcceptsOneMeetingAndDeclinesAnother() throws Exception {
        // The manager invites member 2 to visit 2 as well, so the rep has two unanswered meetings.
        post("process", "ADD_ATTENDEES", "userid", "100", "visit_id", "2", "mem_id", "2", "mem_type", "0");
        signInAsRep();
        MeetingPlanListActivity meetings = openMeetings();
        assertEquals(View.VISIBLE, row(meetings, R.id.planlist, 1, R.id.acceptBtn).getVisibility());

        row(meetings, R.id.planlist, 0, R.id.acceptBtn).performClick();
        answer();
        // Answering restarts the list screen, so the new screen is picked up from the old one.
        meetings = meetingsOf(meetings);
        // the unanswered meeting first, then the accepted one, whose rep can now report arriving
        assertEquals("Pharmacy stock check", text(row(meetings, R.id.planlist, 0, R.id.meetingTitleTV)));
        assertEquals(View.VISIBLE, row(meetings, R.id.planlist, 1, R.id.arriveCheckBox).getVisibility());

        // Row 0 is now the meeting not yet answered.
        row(meetings, R.id.planlist, 0, R.id.rejectBtn).performClick();
        answer();
        meetings = meetingsOf(meetings);
        // The declined meeting moves to row 1 with the "Declined" status, and its accept button is
        // hidden.
        assertEquals("Declined", text(row(meetings, R.id.planlist, 1, R.id.statusTV)));
        assertEquals(View.GONE, row(meetings, R.id.planlist, 1, R.id.acceptBtn).getVisibility());
    }

    @Test
    public void eachAcceptSheetNamesItsOwnRowsCreator() throws Exception {
        // as the list keeps its meetings: two unanswered ones made by different members
        ArrayList<MeetingModel> kept = new ArrayList<>();
        for (String[] m : new String[][] {{"7", "Sara Manager"}, {"8", "Omar Lead"}}) {
            MeetingModel meeting = new MeetingModel();
            meeting.visit_id = m[0];
            meeting.visit_title = "Visit " + m[0];
            // The status "4" puts both rows in the unanswered state, so each shows accept and
            // reject buttons.
            meeting.attendees_status = "4";
            meeting.Visit_creater_name = m[1];
            meeting.schedule_from_dtm = today + " 10:00:00";
            kept.add(meeting);
        }
        new DataBaseHelper(RuntimeEnvironment.getApplication()).addMeetingPlan(kept);
        // Offline, the list reads the two meetings stored just above rather than asking the
        // server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MeetingPlanListActivity meetings = openMeetings();
        // A reject tap on the second row comes first, so each accept sheet afterwards is checked
        // against its own row's creator and not the row tapped last.
        row(meetings, R.id.planlist, 1, R.id.rejectBtn).performClick();
        for (int i = 0; i < 2; i++) {
            row(meetings, R.id.planlist, i, R.id.acceptBtn).performClick();
            assertEquals(kept.get(i).Visit_creater_name, text(ShadowDialog.getLatestDialog().findViewById(R.id.contact_UserName)));
        }
    }

    /** Confirms the answer in the bottom sheet on screen. */
    private void answer() {
        // getLatestDialog returns the sheet that the tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.settingBtn).performClick();
    }

    @Test
    public void offlineTheMeetingsAndTheirDetailComeFromWhatTheListKept() throws Exception {
        MeetingPlanListActivity online = openMeetings();
        // Both counters read 2, the number of meetings, and members are stored before going
        // offline, so the offline pass finds everything it reads.
        waitUntil(() -> online.detailIndex == 2 && online.scheduleIndex == 2 && !online.db.getAllOrgMembers().isEmpty());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MeetingPlanListActivity meetings = openMeetings();
        assertEquals(2, ((RecyclerView) meetings.findViewById(R.id.planlist)).getAdapter().getItemCount());
        row(meetings, R.id.planlist, 0, R.id.eyeImageView).performClick();
        MeetingPlanDetailActivity detail = nextOnceStarted(meetings, MeetingPlanDetailActivity.class);
        assertEquals("Dr Jane Roe", text(detail.findViewById(R.id.doctorNameTV)));
        assertEquals("Roe Heart Clinic", text(detail.findViewById(R.id.hosiptalNameTV)));
        // The parentheses and spaces around the designation are stripped before comparing.
        assertEquals("Area Manager", text(detail.findViewById(R.id.creatorDes)).replaceAll("[() ]+", " ").trim());
        assertEquals(today + " 10:00:00", text(detail.findViewById(R.id.from_TV_display)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.attendeesLeaderList)).getAdapter().getItemCount());
    }
}
