package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.vallavik.stpharma.R;

import org.junit.Test;

public class MeetingPlanDetailActivityTest extends MeetingTestBase {

    @Test
    public void aMeetingsDetailShowsItsDoctorPlaceAttendeesAndAgenda() throws Exception {
        MeetingPlanListActivity meetings = openMeetings();
        row(meetings, R.id.planlist, 0, R.id.loinea).performClick();
        MeetingPlanDetailActivity detail = nextOnceStarted(meetings, MeetingPlanDetailActivity.class);
        RecyclerView agenda = detail.findViewById(R.id.agendaList);
        waitUntil(() -> agenda.getAdapter() != null && detail.memberAttendees != null && detail.allPeople != null
                && text(detail.findViewById(R.id.repeat_display)).length() > 0);

        assertEquals("Quarterly review with Dr. Khan", text(detail.findViewById(R.id.meetingTitle)));
        assertEquals("Dr Jane Roe", text(detail.findViewById(R.id.doctorNameTV)));
        assertEquals("Roe Heart Clinic", text(detail.findViewById(R.id.hosiptalNameTV)));
        assertEquals("Sara Manager", text(detail.findViewById(R.id.creatorName)));
        assertEquals(today + " 10:00:00", text(detail.findViewById(R.id.from_TV_display)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.attendeesMemberList)).getAdapter().getItemCount());
        assertEquals("Explain the new dosage", text(row(detail, R.id.agendaList, 0, R.id.agendaTitle)));
    }
}
