/*
 * Tests the visit detail screen: its shown details, the notes dialog, and editing agenda items,
 * attendees, dates and the doctor-and-place popup. openDetail(0) opens visit 1 and openDetail(1)
 * visit 2, and changes are checked on the server through visitOnServer. Doctors and places kept in
 * DataBaseHelper are seeded before a screen opens, as the doctors screens would keep them. Waits
 * on the "VisitDetailResponse" log count tell when a server reply arrived. Other tests turn the
 * connection off to check screens built from the device and edits kept until the visits open
 * online.
 */
package com.vallavik.stpharma.Activities.Visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class VisitPlanDetailActivityTest extends VisitTestBase {

    @Test
    public void aVisitShowsItsDetailScheduleAgendaAndComments() throws Exception {
        // Visit 1 has a weekly schedule, one agenda item and two attendees.
        VisitPlanDetailActivity detail = openDetail(0);
        assertEquals("Quarterly review with Dr. Khan", text(detail, R.id.meetingTitle));
        assertEquals("Dr Jane Roe", text(detail, R.id.doctorNameTV));
        assertEquals("Roe Heart Clinic", text(detail, R.id.hosiptalNameTV));
        assertEquals("Sara Manager", text(detail, R.id.creatorName));
        assertEquals("Weekly", text(detail, R.id.repeat_display));
        assertEquals("2019-03-04 10:00:00", text(detail, R.id.from_TV_display));
        // The weekly schedule ticks Monday and Wednesday.
        assertEquals(true, ((CheckBox) detail.findViewById(R.id.mondayCB_display)).isChecked());
        assertEquals(true, ((CheckBox) detail.findViewById(R.id.wednesdayCB_display)).isChecked());
        assertEquals("Explain the new dosage", text(row(detail, R.id.agendaList, 0, R.id.agendaTitle)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.attendeesLeaderList)).getAdapter().getItemCount());

        // The notes dialog loads its comments later, so the test waits for the adapter and then
        // lays the dialog out, since a RecyclerView has no view holders before layout.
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
        // Person spinner position 2 saves mem_id "2", and position 1 saves mem_id "1" in the edit
        // below.
        choose(R.id.person_spinner, 2);
        dialog().findViewById(R.id.addBtn).performClick();
        RecyclerView agenda = detail.findViewById(R.id.agendaList);
        waitUntil(() -> agenda.getAdapter().getItemCount() == 2);
        // The new item is second on the server, at index 1.
        JSONObject added = visitOnServer("1").getJSONArray("agenda").getJSONObject(1);
        assertEquals("Hand over the samples", added.getString("agenda_title"));
        assertEquals("2", added.getString("mem_id"));

        // Delete asks for confirmation; the yes button removes the item locally and on the server,
        // leaving one.
        row(detail, R.id.agendaList, 0, R.id.delete_agenda).performClick();
        dialog().findViewById(R.id.yesBtn).performClick();
        waitUntil(() -> agenda.getAdapter().getItemCount() == 1);
        assertEquals(1, visitOnServer("1").getJSONArray("agenda").length());

        row(detail, R.id.agendaList, 0, R.id.edit_agenda).performClick();
        ((EditText) dialog().findViewById(R.id.agendaET)).setText("Hand over twenty samples");
        choose(R.id.person_spinner, 1);
        dialog().findViewById(R.id.addBtn).performClick();
        // Saving an edit starts another screen. peek checks for it without taking it from the
        // queue.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JSONObject edited = visitOnServer("1").getJSONArray("agenda").getJSONObject(0);
        assertEquals("Hand over twenty samples", edited.getString("agenda_title"));
        assertEquals("1", edited.getString("mem_id"));
    }

    @Test
    public void anAttendeeIsFoundByNameAddedAsTeamLeadAndMadeAMember() throws Exception {
        VisitPlanDetailActivity visit = openDetail(1);
        visit.findViewById(R.id.addAttendeeBtn).performClick();
        // Typing "ali" on visit 2 gives one suggestion once the filter has run.
        AutoCompleteTextView search = dialog().findViewById(R.id.addAttendeeSearch);
        search.requestFocus();
        search.setText("ali");
        waitUntil(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        // a tap on the suggestion
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The drop-down's list is the latest popup window's content; clicking its first row puts
        // the suggestion's name into the field.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Ali Rep", search.getText().toString());
        // The team-lead box only matters once a member has been picked, and it is checked after a
        // layout.
        layOut(dialog().getWindow().getDecorView());
        CheckBox teamLead = dialog().findViewById(R.id.addAttendeeTeamLeadCB);
        assertEquals(View.VISIBLE, teamLead.getVisibility());
        teamLead.setChecked(true);
        dialog().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> shadowOf(visit).peekNextStartedActivity() != null);
        JSONArray attendees = visitOnServer("2").getJSONArray("attendees");
        assertEquals("1", find(attendees, "mem_id", "2").getString("mem_type"));

        // Adding restarts the screen; detailOf takes the new instance.
        VisitPlanDetailActivity detail = detailOf(visit);
        detail.findViewById(R.id.editAttendees).performClick();
        // The edit dialog opens on member 2 with team lead already ticked. Unticking it and saving
        // must turn mem_type back to "0", which the wait polls from the server.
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
        // Spinner position 2 is a member already attending visit 1, so the add is refused and the
        // server keeps 2 attendees.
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
        // Updating with no dates chosen puts an error on from_TV and sends nothing.
        detail.findViewById(R.id.updateBtn).performClick();
        assertEquals("Kindly choose date and/or time", String.valueOf(((TextView) detail.findViewById(R.id.from_TV)).getError()));

        pickDateTime(detail, R.id.calenderFrom, R.id.clockFrom, 7, 9, 30);
        pickDateTime(detail, R.id.calenderTo, R.id.clockTo, 8, 10, 45);
        ((EditText) detail.findViewById(R.id.title_ET)).setText("Stock check and reorder");
        detail.findViewById(R.id.updateBtn).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        VisitPlanDetailActivity rescheduled = detailOf(detail);
        // Online the times keep their seconds, for example daysAhead(8) + " 10:45:00" for the end.
        assertEquals(daysAhead(7) + " 09:30:00", text(rescheduled, R.id.from_TV_display));
        assertEquals(daysAhead(8) + " 10:45:00", text(rescheduled, R.id.to_TV_display));
        // Choosing dates alone sets the repeat to "Never".
        assertEquals("Never", text(rescheduled, R.id.repeat_display));
        assertEquals("Stock check and reorder", text(rescheduled, R.id.meetingTitle));
    }

    /**
     * In the detail's doctor-and-location popup, chooses the first doctor and its first place and
     * saves; the organisation's places arrive after the Doctor tap, as on a slow network, and leave
     * the doctor's one place listed.
     */
    private void saveTheFirstDoctorAndPlace(VisitPlanDetailActivity detail) throws Exception {
        // Counts the replies logged so far so the wait can tell when exactly one more has arrived
        // after the doctor is picked.
        int replies = ShadowLog.getLogsForTag("VisitDetailResponse").size();
        detail.findViewById(R.id.editClient).performClick();
        dialog().findViewById(R.id.doctorRB).performClick();
        layOut(dialog().getWindow().getDecorView());
        choose(R.id.doctor_spinner, 1);
        waitUntil(() -> ShadowLog.getLogsForTag("VisitDetailResponse").size() == replies + 1);
        // A doctor with one kept place gives the location spinner 2 entries once that reply is in;
        // index 1 is then picked.
        assertEquals(2, ((Spinner) dialog().findViewById(R.id.location_spinner)).getCount());
        choose(R.id.location_spinner, 1);
        dialog().findViewById(R.id.saveClientBtn).performClick();
    }

    @Test
    public void aVisitsDoctorAndPlaceAreChosenFromTheDoctorsKeptOnTheDeviceWhileThePlacesArrive() throws Exception {
        // as the doctors list keeps its doctors and their places
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Doctor 1 kept with one place, loc_id 2, so the helper's picks land on them.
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
        // The organisation's places fill the spinner with 7 entries. After switching to the
        // location choice, the count must still be 7 before index 6 is used.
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
        // Doctor 3 is kept with no places of its own.
        doctor.doctor_id = "3";
        doctor.doctorName = "Dr Sana Malik";
        new DataBaseHelper(RuntimeEnvironment.getApplication()).addAllDoctor(new ArrayList<>(Collections.singletonList(doctor)));
        saveTheFirstDoctorAndPlace(changed);
        // With that doctor, saving through the helper is refused with this prompt.
        assertEquals("Kindly choose a location", latestDialogMessage());
    }

    @Test
    public void aDoctorChosenAndThenLeftForAPlaceIsNotSavedWithTheVisit() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        DoctorModel doctor = new DoctorModel();
        doctor.doctor_id = "1";
        doctor.doctorName = "Dr Jane Roe";
        // One kept doctor, so doctor spinner index 1 is that doctor.
        db.addAllDoctor(new ArrayList<>(Collections.singletonList(doctor)));

        VisitPlanDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.editClient).performClick();
        Dialog popup = dialog();
        Spinner places = popup.findViewById(R.id.location_spinner);
        waitUntil(() -> places.getCount() == 7);
        popup.findViewById(R.id.doctorRB).performClick();
        layOut(popup.getWindow().getDecorView());
        choose(R.id.doctor_spinner, 1);
        // Switching to a place after picking a doctor must drop the doctor: foreign_id stays "" on
        // the server and the place is shown in the doctor's stead.
        popup.findViewById(R.id.locationRB).performClick();
        waitUntil(() -> places.getCount() == 7);
        places.setSelection(6);
        layOut(popup.getWindow().getDecorView());
        popup.findViewById(R.id.saveClientBtn).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("", visitOnServer("2").getString("foreign_id"));
        assertEquals("City Hospital", text(detailOf(detail), R.id.doctorNameTV));
    }

    @Test
    public void anAgendaItemAddedAfterTheNotesWereOpenedShows() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        // The notes dialog is opened and dismissed first, and an item added afterwards must still
        // appear in the agenda list, at row 1.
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

    @Test
    public void offlineThePopupListsThePlacesKeptOnTheDeviceAndKeepsAChangeTillOnline() throws Exception {
        VisitPlanDetailActivity online = openDetail(0);
        // as the doctors screen keeps the organisation's places
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Two places are kept, as loc_id and name pairs; the popup then lists them with one more
        // entry, 3 in all.
        ArrayList<AllLocationsModel> kept = new ArrayList<>();
        for (String[] p : new String[][] {{"1", "Roe Heart Clinic"}, {"3", "City Hospital"}}) {
            AllLocationsModel place = new AllLocationsModel();
            place.loc_id = p[0];
            place.loctext = p[1];
            kept.add(place);
        }
        db.addAllLocationFromPlaces(kept);
        setConnected(false);
        // Rebuilt from the online screen's intent while disconnected, so the popup has to use the
        // kept places.
        VisitPlanDetailActivity detail = Robolectric.buildActivity(VisitPlanDetailActivity.class, online.getIntent()).setup().get();
        detail.findViewById(R.id.editClient).performClick();
        Dialog popup = dialog();
        // No progress dialog may stay showing offline, since no reply will come to close it.
        assertEquals(3, ((Spinner) popup.findViewById(R.id.location_spinner)).getCount());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // Index 2 is the place with loc_id "3", which the server holds once synced.
        choose(R.id.location_spinner, 2);
        popup.findViewById(R.id.saveClientBtn).performClick();
        // The change is kept as one pending client edit until the visits open online.
        assertEquals(1, db.getAllEditedClients().size());

        setConnected(true);
        openVisits();
        waitUntil(() -> db.getAllEditedClients().isEmpty());
        assertEquals("3", visitOnServer("1").getString("loc_id"));
    }

    @Test
    public void placesThatArriveAfterTheLocationTapAreListedOnceEach() throws Exception {
        VisitPlanDetailActivity detail = openDetail(0);
        // Counts replies before the tap; the two later ones are the popup's own places and the
        // location choice's.
        int replies = ShadowLog.getLogsForTag("VisitDetailResponse").size();
        // the tap comes before the popup's own places arrive, as on a slow network
        detail.findViewById(R.id.editClient).performClick();
        Dialog popup = dialog();
        popup.findViewById(R.id.locationRB).performClick();
        layOut(popup.getWindow().getDecorView());
        waitUntil(() -> ShadowLog.getLogsForTag("VisitDetailResponse").size() == replies + 2);
        Spinner places = popup.findViewById(R.id.location_spinner);
        // 7 entries after both replies means the places were listed once, not added again by the
        // second reply.
        assertEquals(7, places.getCount());
        places.setSelection(6);
        layOut(popup.getWindow().getDecorView());
        // selectedLocText is read straight from the activity to check the spinner's pick reached
        // it.
        assertEquals("City Hospital", detail.selectedLocText);
    }

    @Test
    public void thePopupOpensOnTheVisitsDoctorAndPlaceBetweenOthers() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        ArrayList<DoctorModel> doctors = new ArrayList<>();
        ArrayList<LocationModel> places = new ArrayList<>();
        // Each row is doctor id, doctor name and a place name. Every place is given doc_id "1" and
        // loc_id equal to the row's doctor id, so doctor 1 owns places 2, 1 and 3 in that order,
        // with the visit's place 1 between the others.
        for (String[] d : new String[][] {{"2", "Dr Ahmed Khan", "Children's Care Centre"}, {"1", "Dr Jane Roe", "Roe Heart Clinic"}, {"3", "Dr Sana Malik", "City Hospital"}}) {
            DoctorModel doctor = new DoctorModel();
            doctor.doctor_id = d[0];
            doctor.doctorName = d[1];
            doctors.add(doctor);
            // Dr Jane Roe's places, with the visit's place (1) between two others
            LocationModel place = new LocationModel();
            place.loc_id = d[0];
            place.loctext = d[2];
            place.doc_id = "1";
            places.add(place);
        }
        db.addAllDoctor(doctors);
        db.addAllDoctorsLocation(places);

        VisitPlanDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.editClient).performClick();
        Dialog popup = dialog();
        Spinner shown = popup.findViewById(R.id.location_spinner);
        // The popup first lists the organisation's 7 places with the visit's place selected.
        waitUntil(() -> shown.getCount() == 7);
        assertEquals("Roe Heart Clinic", shown.getSelectedItem());
        popup.findViewById(R.id.doctorRB).performClick();
        layOut(popup.getWindow().getDecorView());
        assertEquals("Dr Jane Roe", ((Spinner) popup.findViewById(R.id.doctor_spinner)).getSelectedItem());
        // Switching to doctors selects the visit's doctor and lists its three kept places plus one
        // more entry, 4 in all, keeping the visit's place selected.
        assertEquals(4, shown.getCount());
        assertEquals("Roe Heart Clinic", shown.getSelectedItem());
    }

    @Test
    public void aVisitNeverOpenedOnlineOpensOfflineWithTheNoInternetDialog() throws Exception {
        // openPlans(1) is a visit whose detail was never opened online, so nothing about it is
        // kept on the device.
        VisitPlanListActivity plans = openPlans(1);
        setConnected(false);
        row(plans, R.id.planlist, 0, R.id.eyeImageView).performClick();
        VisitPlanDetailActivity detail = next(plans, VisitPlanDetailActivity.class);
        // The screen shows the no-connection dialog and stays open rather than finishing.
        assertEquals("No or poor internet connection. Please check your connection and try again.", latestDialogMessage());
        assertFalse(detail.isFinishing());
    }

    /**
     * Same date rule as the visit list tests: today plus days, formatted yyyy-MM-dd in the US
     * locale.
     */
    private String daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
