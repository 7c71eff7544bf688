package com.vallavik.stpharma.Activities.Visit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class VisitPlanDetailActivityTest extends VisitTestBase {

    @Test
    public void aVisitShowsItsDetailScheduleAgendaAndComments() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        assertEquals("Quarterly review with Dr. Khan", text(detail, R.id.meetingTitle));
        assertEquals("Dr Jane Roe", text(detail, R.id.doctorNameTV));
        assertEquals("Roe Heart Clinic", text(detail, R.id.hosiptalNameTV));
        assertEquals("Sara Manager", text(detail, R.id.creatorName));
        assertEquals("Weekly", text(detail, R.id.repeat_display));
        assertEquals("2019-03-04 10:00:00", text(detail, R.id.from_TV_display));
        assertEquals(true, ((CheckBox) detail.findViewById(R.id.mondayCB_display)).isChecked());
        assertEquals(true, ((CheckBox) detail.findViewById(R.id.wednesdayCB_display)).isChecked());
        assertEquals("Explain the new dosage", text(row(detail, R.id.agendaList, 0, R.id.agendaTitle)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.attendeesLeaderList)).getAdapter().getItemCount());

        detail.findViewById(R.id.meetingMOM).performClick();
        Dialog notes = dialog();
        waitUntil(() -> ((RecyclerView) notes.findViewById(R.id.visitCommentRecyclerViewList)).getAdapter() != null);
        layOut(notes.getWindow().getDecorView());
        RecyclerView comments = notes.findViewById(R.id.visitCommentRecyclerViewList);
        assertEquals("Bring twenty sample packs", text(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visitComment)));
        assertEquals("Sara Manager", text(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_username)));
    }

    @Test
    public void agendaItemsAreAddedDeletedAndEdited() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.addAgendaBtn).performClick();
        waitUntil(() -> dialog().findViewById(R.id.agendaET) != null && dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.agendaET)).setText("Hand over the samples");
        choose(R.id.person_spinner, 2);
        dialog().findViewById(R.id.addBtn).performClick();
        RecyclerView agenda = detail.findViewById(R.id.agendaList);
        waitUntil(() -> agenda.getAdapter().getItemCount() == 2);
        JSONObject added = visitOnServer("1").getJSONArray("agenda").getJSONObject(1);
        assertEquals("Hand over the samples", added.getString("agenda_title"));
        assertEquals("2", added.getString("mem_id"));

        row(detail, R.id.agendaList, 0, R.id.delete_agenda).performClick();
        dialog().findViewById(R.id.yesBtn).performClick();
        waitUntil(() -> agenda.getAdapter().getItemCount() == 1);
        assertEquals(1, visitOnServer("1").getJSONArray("agenda").length());

        row(detail, R.id.agendaList, 0, R.id.edit_agenda).performClick();
        ((EditText) dialog().findViewById(R.id.agendaET)).setText("Hand over twenty samples");
        choose(R.id.person_spinner, 1);
        dialog().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JSONObject edited = visitOnServer("1").getJSONArray("agenda").getJSONObject(0);
        assertEquals("Hand over twenty samples", edited.getString("agenda_title"));
        assertEquals("1", edited.getString("mem_id"));
    }

    @Test
    public void anAttendeeIsFoundByNameAddedAsTeamLeadAndMadeAMember() throws Exception {
        VisitPlanDetailActivity visit = openDetail(1);
        visit.findViewById(R.id.addAttendeeBtn).performClick();
        AutoCompleteTextView search = dialog().findViewById(R.id.addAttendeeSearch);
        search.requestFocus();
        search.setText("ali");
        waitUntil(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        // a tap on the suggestion
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Ali Rep", search.getText().toString());
        layOut(dialog().getWindow().getDecorView());
        CheckBox teamLead = dialog().findViewById(R.id.addAttendeeTeamLeadCB);
        assertEquals(View.VISIBLE, teamLead.getVisibility());
        teamLead.setChecked(true);
        dialog().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> shadowOf(visit).peekNextStartedActivity() != null);
        JSONArray attendees = visitOnServer("2").getJSONArray("attendees");
        assertEquals("1", find(attendees, "mem_id", "2").getString("mem_type"));

        VisitPlanDetailActivity detail = detailOf(visit);
        detail.findViewById(R.id.editAttendees).performClick();
        choose(R.id.memberSpinner, 2);
        CheckBox lead = dialog().findViewById(R.id.teamLeadCB);
        assertEquals(true, lead.isChecked());
        lead.setChecked(false);
        dialog().findViewById(R.id.saveBtn).performClick();
        waitUntil(() -> "0".equals(find(visitOnServer("2").getJSONArray("attendees"), "mem_id", "2").getString("mem_type")));
    }

    @Test
    public void aMemberAlreadyAttendingIsNotAddedTwice() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.addAttendeeBtn).performClick();
        choose(R.id.addAttendeememberSpinner, 2);
        dialog().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Ali Rep is already an attendee", latestDialogMessage());
        assertEquals(2, visitOnServer("1").getJSONArray("attendees").length());
    }

    @Test
    public void aVisitIsRescheduledOnlyOnceItsDatesAreChosen() throws Exception {
        VisitPlanDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.editDescription).performClick();
        detail.findViewById(R.id.updateBtn).performClick();
        assertEquals("Kindly choose date and/or time", String.valueOf(((TextView) detail.findViewById(R.id.from_TV)).getError()));

        pickDateTime(detail, R.id.calenderFrom, R.id.clockFrom, 7, 9, 30);
        pickDateTime(detail, R.id.calenderTo, R.id.clockTo, 8, 10, 45);
        ((EditText) detail.findViewById(R.id.title_ET)).setText("Stock check and reorder");
        detail.findViewById(R.id.updateBtn).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VisitPlanDetailActivity rescheduled = detailOf(detail);
        assertEquals(daysAhead(7) + " 09:30:00", text(rescheduled, R.id.from_TV_display));
        assertEquals(daysAhead(8) + " 10:45:00", text(rescheduled, R.id.to_TV_display));
        assertEquals("Never", text(rescheduled, R.id.repeat_display));
        assertEquals("Stock check and reorder", text(rescheduled, R.id.meetingTitle));
    }

    /** In the detail's doctor-and-location popup, chooses the first doctor and its first place and saves. */
    private void saveTheFirstDoctorAndPlace(VisitPlanDetailActivity detail) throws Exception {
        detail.findViewById(R.id.editClient).performClick();
        waitUntil(() -> ((Spinner) dialog().findViewById(R.id.location_spinner)).getCount() == 7);
        dialog().findViewById(R.id.doctorRB).performClick();
        layOut(dialog().getWindow().getDecorView());
        choose(R.id.doctor_spinner, 1);
        choose(R.id.location_spinner, 1);
        dialog().findViewById(R.id.saveClientBtn).performClick();
    }

    @Test
    public void aVisitsDoctorAndPlaceAreChosenFromTheDoctorsKeptOnTheDevice() throws Exception {
        // as the doctors list keeps its doctors and their places
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        DoctorModel doctor = new DoctorModel();
        doctor.doctor_id = "1";
        doctor.doctorName = "Dr Jane Roe";
        db.addAllDoctor(new ArrayList<>(Collections.singletonList(doctor)));
        LocationModel place = new LocationModel();
        place.loc_id = "2";
        place.loctext = "Children's Care Centre";
        place.doc_id = "1";
        db.addAllDoctorsLocation(new ArrayList<>(Collections.singletonList(place)));

        VisitPlanDetailActivity detail = openDetail(0);
        saveTheFirstDoctorAndPlace(detail);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VisitPlanDetailActivity changed = detailOf(detail);
        assertEquals("Dr Jane Roe", text(changed, R.id.doctorNameTV));
        assertEquals("Children's Care Centre", text(changed, R.id.hosiptalNameTV));
    }

    @Test
    public void aVisitOpenedOnlineOpensOffline() throws Exception {
        openDetail(0);
        setConnected(false);
        VisitPlanListActivity plans = openPlans(0);
        row(plans, R.id.planlist, 0, R.id.eyeImageView).performClick();
        VisitPlanDetailActivity detail = next(plans, VisitPlanDetailActivity.class);
        assertEquals("Quarterly review with Dr. Khan", text(detail, R.id.meetingTitle));
        assertEquals("Dr Jane Roe", text(detail, R.id.doctorNameTV));
        assertEquals("Sara Manager", text(detail, R.id.creatorName));
        assertEquals("Weekly", text(detail, R.id.repeat_display));
    }

    @Test
    public void aVisitsPlaceIsChosenFromTheOrganisationsPlacesAndADoctorWithoutPlacesAsksForOne() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.editClient).performClick();
        Dialog popup = dialog();
        Spinner places = popup.findViewById(R.id.location_spinner);
        waitUntil(() -> places.getCount() == 7);
        popup.findViewById(R.id.locationRB).performClick();
        waitUntil(() -> places.getCount() == 7);
        assertEquals("City Hospital", places.getItemAtPosition(6));
        places.setSelection(6);
        layOut(popup.getWindow().getDecorView());
        popup.findViewById(R.id.saveClientBtn).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VisitPlanDetailActivity changed = detailOf(detail);
        // a place with no doctor shows in the doctor's stead
        assertEquals("City Hospital", text(changed, R.id.doctorNameTV));

        // a doctor kept on the device with no places offers "No location", which is no place
        DoctorModel doctor = new DoctorModel();
        doctor.doctor_id = "3";
        doctor.doctorName = "Dr Sana Malik";
        new DataBaseHelper(RuntimeEnvironment.getApplication()).addAllDoctor(new ArrayList<>(Collections.singletonList(doctor)));
        saveTheFirstDoctorAndPlace(changed);
        assertEquals("Kindly choose a location", latestDialogMessage());
    }

    @Test
    public void anAgendaItemAddedAfterTheNotesWereOpenedShows() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.meetingMOM).performClick();
        dialog().dismiss();
        detail.findViewById(R.id.addAgendaBtn).performClick();
        waitUntil(() -> dialog().findViewById(R.id.agendaET) != null && dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.agendaET)).setText("Hand over the samples");
        choose(R.id.person_spinner, 2);
        dialog().findViewById(R.id.addBtn).performClick();
        RecyclerView agenda = detail.findViewById(R.id.agendaList);
        waitUntil(() -> agenda.getAdapter().getItemCount() == 2);
        assertEquals("Hand over the samples", text(row(detail, R.id.agendaList, 1, R.id.agendaTitle)));
    }

    private String daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
