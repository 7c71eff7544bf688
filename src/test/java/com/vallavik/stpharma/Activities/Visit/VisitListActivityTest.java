/*
 * Tests the visit list reached from home and the plan list of one visit. They cover searching
 * visits by title and plans by doctor or place, and going back from the plans to the visits. The
 * offline test keeps visit 1 in the device database as the meetings list would and rebuilds its
 * detail screen while disconnected. It then edits the schedule, an attendee and an agenda item,
 * and checks that the three pending tables of DataBaseHelper fill while the server is unchanged.
 * After reconnecting, opening the visits must empty those tables and apply each change on the
 * server.
 */
package com.vallavik.stpharma.Activities.Visit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;

import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class VisitListActivityTest extends VisitTestBase {

    @Test
    public void visitsFromHomeAreSearchedByTitleAndOpenTheirPlans() throws Exception {
        VisitListActivity visits = openVisits();
        RecyclerView list = visits.findViewById(R.id.visitlist);
        assertEquals(2, list.getAdapter().getItemCount());
        // counterTV shows the list's size as text, matching the adapter's 2 items.
        assertEquals("2", text(visits, R.id.counterTV));

        // The search view sits in a layout that stays hidden until the toolbar's search area is
        // clicked.
        visits.findViewById(R.id.searchLayoutToolbar).performClick();
        assertEquals(View.VISIBLE, visits.findViewById(R.id.searchLayout).getVisibility());
        ((SearchView) visits.findViewById(R.id.mSearch)).setQuery("pharmacy", false);
        // "pharmacy" matches one title without regard to case. That visit row's doctorNameTV then
        // holds the visit's description text.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pharmacy stock check", text(row(visits, R.id.visitlist, 0, R.id.meetingTitleTV)));
        assertEquals("Count the stock of the new syrup", text(row(visits, R.id.visitlist, 0, R.id.doctorNameTV)));

        // The row's arrow opens that visit's plan list, which plansOf picks up as the started
        // screen.
        row(visits, R.id.visitlist, 0, R.id.arrow).performClick();
        VisitPlanListActivity plans = plansOf(visits);
        assertEquals("Pharmacy stock check", text(plans, R.id.toolbarTitle));
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.planlist)).getAdapter().getItemCount());
        // The doctor part is built as doctor name + " ( " + place + ", " + city + " )", as the
        // next test shows. With no doctor, the text starts with a space.
        assertEquals(" ( Children's Care Centre, Lahore )", text(row(plans, R.id.planlist, 0, R.id.doctorNameTV)));
        assertEquals("2019-03-06 00:00:00", text(row(plans, R.id.planlist, 0, R.id.dateTimeTV)));
    }

    @Test
    public void aVisitsPlansAreSearchedByDoctorOrPlaceAndBackReturnsToTheVisits() throws Exception {
        VisitPlanListActivity plans = openPlans(0);
        RecyclerView list = plans.findViewById(R.id.planlist);
        assertEquals("2", text(plans, R.id.counterTV));
        assertEquals("Dr Jane Roe ( Roe Heart Clinic, Lahore )", text(row(plans, R.id.planlist, 0, R.id.doctorNameTV)));

        plans.findViewById(R.id.searchLayoutToolbar).performClick();
        ((SearchView) plans.findViewById(R.id.mSearch)).setQuery("pharmacy", false);
        // "pharmacy" matches neither of this visit's plans, so the list empties. "roe" matches
        // both, since the search covers doctor and place.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        ((SearchView) plans.findViewById(R.id.mSearch)).setQuery("roe", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // next asserts that back started VisitListActivity.
        plans.onBackPressed();
        next(plans, VisitListActivity.class);
    }

    @Test
    public void changesMadeOfflineAreKeptOnTheDeviceAndSentWhenTheVisitsOpenOnline() throws Exception {
        // Opening the visit online first gives an intent from which the same visit's detail is
        // rebuilt offline.
        VisitPlanDetailActivity online = openDetail(0);
        // The offline detail reads the visit from the device, so its rows are seeded first.
        keepVisitOneAsTheMeetingsListDoes();
        setConnected(false);
        VisitPlanDetailActivity detail = Robolectric.buildActivity(VisitPlanDetailActivity.class, online.getIntent()).setup().get();
        assertEquals("Quarterly review with Dr. Khan", text(detail, R.id.meetingTitle));
        assertEquals("Weekly", text(detail, R.id.repeat_display));

        detail.findViewById(R.id.editDescription).performClick();
        // Picks a date 7 days ahead at 09:30 and one 8 days ahead at 10:45. The offline screen
        // then shows the start without seconds, for example daysAhead(7) + " 09:30", while the
        // server later stores " 09:30:00".
        pickDateTime(detail, R.id.calenderFrom, R.id.clockFrom, 7, 9, 30);
        pickDateTime(detail, R.id.calenderTo, R.id.clockTo, 8, 10, 45);
        detail.findViewById(R.id.updateBtn).performClick();
        // Saving restarts the detail screen; next takes the new instance, and later steps must use
        // it.
        detail = next(detail, VisitPlanDetailActivity.class);
        assertEquals(daysAhead(7) + " 09:30", text(detail, R.id.from_TV_display));

        detail.findViewById(R.id.editAttendees).performClick();
        // Member spinner position 2 with team lead ticked becomes mem_id "2" with mem_type "1" on
        // the server after syncing.
        choose(R.id.memberSpinner, 2);
        ((CheckBox) dialog().findViewById(R.id.teamLeadCB)).setChecked(true);
        dialog().findViewById(R.id.saveBtn).performClick();
        detail = next(detail, VisitPlanDetailActivity.class);

        // Edits the first agenda item, and person spinner position 1 becomes mem_id "1" on the
        // server.
        row(detail, R.id.agendaList, 0, R.id.edit_agenda).performClick();
        ((EditText) dialog().findViewById(R.id.agendaET)).setText("Explain the dosage again");
        choose(R.id.person_spinner, 1);
        dialog().findViewById(R.id.addBtn).performClick();
        // After the agenda edit, the screen moves on to the plan list.
        next(detail, VisitPlanListActivity.class);

        // the visits kept from the last online open
        assertEquals(2, ((RecyclerView) openVisits().findViewById(R.id.visitlist)).getAdapter().getItemCount());
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Each offline change leaves exactly one pending row in its table: updated visits, edited
        // attendees and edited agendas.
        assertEquals(1, db.getAllUpdatedVisits().size());
        assertEquals(1, db.getAllEditedAttendees().size());
        assertEquals(1, db.getAllEditedAgendas().size());
        // The server still has the old agenda title, so nothing was sent while offline.
        assertEquals("Explain the new dosage", visitOnServer("1").getJSONArray("agenda").getJSONObject(0).getString("agenda_title"));

        setConnected(true);
        // Opening the visits online sends the pending changes and clears all three tables, so
        // their sizes add up to 0.
        openVisits();
        assertEquals(0, db.getAllUpdatedVisits().size() + db.getAllEditedAttendees().size() + db.getAllEditedAgendas().size());
        JSONObject visit = visitOnServer("1");
        assertEquals("Explain the dosage again", visit.getJSONArray("agenda").getJSONObject(0).getString("agenda_title"));
        assertEquals("1", visit.getJSONArray("agenda").getJSONObject(0).getString("mem_id"));
        assertEquals("1", find(visit.getJSONArray("attendees"), "mem_id", "2").getString("mem_type"));
        JSONObject schedule = post("process", "VIEW_SCHEDULE", "userid", "100", "visit_id", "1").getJSONArray("data").getJSONObject(0);
        assertEquals(daysAhead(7) + " 09:30:00", schedule.getString("from_dtm"));
        // The seeded schedule type "2", shown as Weekly, comes back as "" after the offline date
        // change.
        assertEquals("", schedule.getString("sched_type"));
    }

    /** What the meetings list keeps on the device of visit 1: its details, schedule and attendees. */
    private void keepVisitOneAsTheMeetingsListDoes() {
        // Fields are filled with empty strings rather than left null for the phone number and
        // image.
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        MeetingModel visit = new MeetingModel();
        visit.visit_id = "1";
        visit.visit_title = "Quarterly review with Dr. Khan";
        visit.visit_desc = "New dosage guidance and samples";
        visit.visit_sdt = "2019-03-01 09:00:00";
        visit.doctor_name = "Dr Jane Roe";
        visit.loctext = "Roe Heart Clinic";
        visit.Visit_creater_name = "Sara Manager";
        visit.sub_msisdn = "";
        visit.creator_image = "";
        db.addMeetingDetails(visit);
        VisitScheduleModel schedule = new VisitScheduleModel();
        schedule.visit_id = "1";
        // Type "2" with Mon "1" is what the detail screen shows as "Weekly".
        schedule.sched_type = "2";
        schedule.from_dtm = "2019-03-04 10:00:00";
        schedule.to_dtm = "2019-03-04 11:00:00";
        schedule.Mon = "1";
        db.addSchedule(schedule);
        ArrayList<MeetingDetailModel> attendees = new ArrayList<>();
        // Each entry is attendee id, member id, member type and full name. Type "1" marks the team
        // lead and "0" a plain member, as the attendee tests set them.
        for (String[] a : new String[][] {{"1", "1", "1", "Sara Manager"}, {"2", "2", "0", "Ali Rep"}}) {
            MeetingDetailModel attendee = new MeetingDetailModel();
            attendee.attendees_visit_id = "1";
            attendee.attendees_id = a[0];
            attendee.attendees_mem_id = a[1];
            attendee.attendees_mem_type = a[2];
            attendee.attendees_sub_fullname = a[3];
            attendee.attendees_sub_image = "";
            attendees.add(attendee);
        }
        db.addAttendees(attendees);
    }

    /**
     * Today plus the given days in the default time zone, formatted in the US locale. Calendar.add
     * rolls over months and years, so 28 March plus 7 gives 4 April.
     */
    private String daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
