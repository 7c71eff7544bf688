/*
 * Robolectric tests of the meeting detail screen, opened by tapping a meeting row on the list. The
 * first test waits until the agenda, attendees, people and repeat text have loaded, then checks
 * the doctor, place, creator, start time, member attendees and the first agenda item. The second
 * test ticks three team leads in the add-attendee popup and drops one of them. It then checks on
 * the reloaded screen and on the server that only one new attendee was added.
 */
package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MeetingPlanDetailActivityTest extends MeetingTestBase {

    @Test
    public void aMeetingsDetailShowsItsDoctorPlaceAttendeesAndAgenda() throws Exception {
        MeetingPlanListActivity meetings = openMeetings();
        // A tap on row 0's loinea view opens that meeting's detail.
        row(meetings, R.id.planlist, 0, R.id.loinea).performClick();
        MeetingPlanDetailActivity detail = nextOnceStarted(meetings, MeetingPlanDetailActivity.class);
        RecyclerView agenda = detail.findViewById(R.id.agendaList);
        // The repeat text is the last of these to fill, so waiting for it as well keeps the header
        // assertions from reading empty views.
        waitUntil(() -> agenda.getAdapter() != null && detail.memberAttendees != null && !detail.allPeople.isEmpty()
                && text(detail.findViewById(R.id.repeat_display)).length() > 0);

        assertEquals("Quarterly review with Dr. Khan", text(detail.findViewById(R.id.meetingTitle)));
        assertEquals("Dr Jane Roe", text(detail.findViewById(R.id.doctorNameTV)));
        assertEquals("Roe Heart Clinic", text(detail.findViewById(R.id.hosiptalNameTV)));
        assertEquals("Sara Manager", text(detail.findViewById(R.id.creatorName)));
        // The start time shows with seconds, as "<today> 10:00:00".
        assertEquals(today + " 10:00:00", text(detail.findViewById(R.id.from_TV_display)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.attendeesMemberList)).getAdapter().getItemCount());
        assertEquals("Explain the new dosage", text(row(detail, R.id.agendaList, 0, R.id.agendaTitle)));
    }

    @Test
    public void teamLeadsTickedTogetherAreAddedToTheMeetingSaveOneDropped() throws Exception {
        MeetingPlanListActivity meetings = openMeetings();
        row(meetings, R.id.planlist, 1, R.id.loinea).performClick();
        MeetingPlanDetailActivity detail = nextOnceStarted(meetings, MeetingPlanDetailActivity.class);
        waitUntil(() -> !detail.allPeople.isEmpty() && detail.memberAttendees != null);
        // Row 1 is visit 2, so the additions below go to that meeting.
        assertEquals("2", detail.visitId);
        detail.findViewById(R.id.addAttendeeBtn).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        Spinner leads = popup.findViewById(R.id.teamLeadSpinner);
        // Sara Manager (already attending), Ali Rep and Bilal Rep ticked in the spinner's list
        for (int position = 1; position <= 3; position++) {
            ((CheckBox) leads.getAdapter().getDropDownView(position, null, leads).findViewById(R.id.checkbox)).performClick();
        }
        ListView chosen = popup.findViewById(R.id.chosenLeadList);
        // All three ticked leads appear in the chosen list.
        assertEquals(3, chosen.getAdapter().getCount());
        // a tap on the chosen Ali Rep drops him
        chosen.getAdapter().getView(1, null, chosen).performClick();
        popup.findViewById(R.id.addBtn).performClick();

        // Sara is refused as attending already; Bilal, sent after her, is added and the screen reloads
        MeetingPlanDetailActivity reloaded = nextOnceStarted(detail, MeetingPlanDetailActivity.class);
        waitUntil(() -> reloaded.memberAttendees != null);
        assertEquals(2, reloaded.memberAttendees.size());
        JSONArray attendees = post("process", "GET_VISIT_DETAILS_BY_ID", "userid", "100", "visit_id", "2")
                .getJSONArray("data").getJSONObject(0).getJSONArray("attendees");
        assertEquals(2, attendees.length());
        // The added attendee is member 3 with mem_type "1", at position 1 after the one already
        // attending.
        assertEquals("3", attendees.getJSONObject(1).getString("mem_id"));
        assertEquals("1", attendees.getJSONObject(1).getString("mem_type"));
    }
}
