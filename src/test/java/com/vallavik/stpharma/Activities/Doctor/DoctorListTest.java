/*
 * Drives the doctor list, search, details and deletion screens end to end under Robolectric, and
 * checks each result three ways: on the screen, in the local DataBaseHelper, and on the server
 * through doctorsOnServer. Each test opens its screens the way a user would, through home and the
 * helpers of DoctorTestBase. It waits with waitUntil wherever a click starts loading or a dialog
 * appears later. The offline checks call setConnected(false) and then reopen a fresh list. They
 * pass only because an earlier online opening in the same test stored the doctors on the device.
 */
package com.vallavik.stpharma.Activities.Doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.DoctorRecViewAdapter;
import com.vallavik.stpharma.Adapter.QualificationSelectionAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class DoctorListTest extends DoctorTestBase {

    /**
     * Asks the server, as user 100 of organisation 1, for every doctor and returns the reply's
     * data array. The deletion and qualification tests count or inspect it to prove that the
     * server changed, not only the screen.
     */
    private JSONArray doctorsOnServer() throws Exception {
        return post("process", "LIST_ALL_DOCTORS", "userid", "100", "org_id", "1").getJSONArray("data");
    }

    /**
     * Casts without checking, so an id that points at a non-text widget throws ClassCastException
     * instead of failing an assertion.
     */
    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeOpensTheDoctorsKeptInTheLocalDatabaseWithSearch() throws Exception {
        DoctorActivity doctors = openDoctors();
        // The counter holds the number of doctors as text, so the three seeded doctors show as
        // "3". That matches the three rows the local database holds after this first online
        // opening.
        assertEquals("3", text(doctors.findViewById(R.id.counterTV)));
        assertEquals("Dr Jane Roe", text(row(doctors, R.id.doctorRV, 0, R.id.doctor_name)));
        assertEquals(3, new DataBaseHelper(doctors).getAllDoctor().size());

        // The toolbar's search layout has to be opened before a query is set. Filtering runs after
        // the query changes, so the test waits for the adapter to shrink to the single match.
        doctors.findViewById(R.id.searchLayoutToolbar).performClick();
        ((SearchView) doctors.findViewById(R.id.mSearch)).setQuery("khan", false);
        DoctorRecViewAdapter adapter = (DoctorRecViewAdapter) ((RecyclerView) doctors.findViewById(R.id.doctorRV)).getAdapter();
        waitUntil(() -> adapter.getItemCount() == 1);
        // After filtering, mList holds only the matches, so position 0 is the one doctor whose
        // name contains "khan".
        assertEquals("Dr Ahmed Khan", adapter.mList.get(0).doctorName);

        // with no connection the list is the one kept
        setConnected(false);
        // A new activity is opened because the open one already has its list. Three rows with no
        // connection show that the list now comes from what the online opening stored.
        DoctorActivity offline = openDoctors();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.doctorRV)).getAdapter().getItemCount());
        assertEquals("3", text(offline.findViewById(R.id.counterTV)));
    }

    @Test
    public void aDoctorIsFoundByNameAndAnEmptyNameIsRefused() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The search screen is reached through the home button rather than started directly, so
        // the navigation itself is tested too.
        home.findViewById(R.id.doctorSearchBtn).performClick();
        DoctorSearchActivity search = next(home, DoctorSearchActivity.class);
        EditText name = search.findViewById(R.id.doctorNameET);
        name.setText("jane");
        search.findViewById(R.id.submitBtn).performClick();
        RecyclerView found = search.findViewById(R.id.doctorlist);
        // The result list has no adapter until the search reply is handled, so the adapter's
        // appearance marks the search as finished.
        waitUntil(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Dr Jane Roe", ((DoctorRecViewAdapter) found.getAdapter()).mList.get(0).doctorName);
        assertEquals("1", text(search.findViewById(R.id.counterTV)));

        // the name is cleared once found; searching again without one is refused
        search.findViewById(R.id.submitBtn).performClick();
        // The refusal appears as a tooltip, not a dialog, and its text must match character for
        // character, asterisk included.
        assertEquals("Doctor Name is *mandatory!", latestTooltip());
    }

    @Test
    public void aSearchKeepsTheDoctorsForUseWithNoConnection() throws Exception {
        // This opening stores all three doctors on the device. The later search for one name must
        // not reduce that store, which the offline reopening confirms by still counting three.
        openDoctors();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.doctorSearchBtn).performClick();
        DoctorSearchActivity search = next(home, DoctorSearchActivity.class);
        ((EditText) search.findViewById(R.id.doctorNameET)).setText("jane");
        search.findViewById(R.id.submitBtn).performClick();
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.doctorlist)).getAdapter() != null);

        setConnected(false);
        DoctorActivity offline = openDoctors();
        assertEquals("3", text(offline.findViewById(R.id.counterTV)));
    }

    @Test
    public void aDoctorsDetailsShowQualificationsAndPracticeTimings() throws Exception {
        DoctorActivity doctors = openDoctors();
        row(doctors, R.id.doctorRV, 0, R.id.view_doctor).performClick();
        // The wait requires that the latest alert dialog is showing and that its name field can
        // already be found. A dialog can exist before its content has been set.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.doctor_name_TV) != null);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dr Jane Roe", text(details.findViewById(R.id.doctor_name_TV)));
        assertEquals("Cardiology", text(details.findViewById(R.id.speciality_TV)));
        assertEquals("+923001234567", text(details.findViewById(R.id.doctor_phone_number2_TV)));
        // The seeded doctor has no third phone number, so that field is hidden rather than shown
        // empty.
        assertEquals(View.GONE, details.findViewById(R.id.doctor_phone_number3_TV).getVisibility());
        ListView qualifications = details.findViewById(R.id.qualificationList);
        // getView is called on the adapter directly, so the row exists without a layout pass.
        // Position 1 is the second qualification, and its counter is numbered from one, hence "2".
        View second = qualifications.getAdapter().getView(1, null, qualifications);
        assertEquals("2", text(second.findViewById(R.id.textCounter)));
        assertEquals("FCPS", text(second.findViewById(R.id.text)));

        // This tap opens a second alert dialog holding the timings, which becomes the latest one.
        // That is why getLatestAlertDialog is read again instead of reusing details.
        details.findViewById(R.id.practiceTimingLayout).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.practiceTimeRecycler) != null);
        RecyclerView timings = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.practiceTimeRecycler);
        // A RecyclerView binds no view holders until it is measured and laid out. It is given an
        // exact 1080-pixel width and at most 4000 pixels of height before position 0 is asked for.
        timings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        timings.layout(0, 0, 1080, 4000);
        View clinic = timings.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("12 Main Boulevard, Gulberg, Lahore", text(clinic.findViewById(R.id.address)));
        assertEquals("Morning: (09:00-13:00)", text(clinic.findViewById(R.id.mondayFromtimings)));
        assertEquals("Evening: (17:00-20:30)", text(clinic.findViewById(R.id.mondayTotimings)));
        // The clinic has no hours on Tuesday, so that day's whole layout is hidden.
        assertEquals(View.GONE, clinic.findViewById(R.id.tuesdayTimingLayout).getVisibility());
    }

    @Test
    public void aDoctorIsDeletedOnceConfirmed() throws Exception {
        DoctorActivity doctors = openDoctors();
        // Row 2 is the third seeded doctor, whose id is "3", as the last assertion relies on. The
        // confirmation dialog shows the name followed by " ?".
        row(doctors, R.id.doctorRV, 2, R.id.delete_doctor).performClick();
        assertEquals("Dr Sana Malik ?", text(ShadowDialog.getLatestDialog().findViewById(R.id.messageNameTV)));
        // settingBtn confirms the deletion. Afterwards the screen finishes and starts another
        // DoctorActivity, which the next two lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();

        waitUntil(doctors::isFinishing);
        assertEquals(DoctorActivity.class.getName(), shadowOf(doctors).getNextStartedActivity().getComponent().getClassName());
        // The server keeps the other two doctors.
        assertEquals(2, doctorsOnServer().length());
        // getDoctorById still returns an object for a missing doctor, with a null doctor_id, so
        // the local removal is checked through that field.
        assertNull(new DataBaseHelper(doctors).getDoctorById("3").doctor_id);
    }

    @Test
    public void inTheDoctorsFormATappedQualificationIsDeleted() throws Exception {
        // the doctor form that lists a doctor's qualifications is not in the app; its list is
        // shown here on the doctors screen, in editing as the form sets it
        DoctorActivity doctors = openDoctors();
        // Writing this preference puts the adapter into editing, as the doctor form does, so that
        // a tap on a row deletes that qualification.
        PrefsManager.write("Edit_Doctor_Enabled", "True");
        ArrayList<DoctorQualificationModel> qualifications = new ArrayList<>();
        for (String[] q : new String[][]{{"1", "MBBS"}, {"2", "FCPS"}}) {
            DoctorQualificationModel model = new DoctorQualificationModel();
            model.qualification_id = q[0];
            model.qualification_title = q[1];
            qualifications.add(model);
        }
        QualificationSelectionAdapter adapter = new QualificationSelectionAdapter(doctors, qualifications, "1");
        ListView list = new ListView(doctors);
        list.setAdapter(adapter);

        // Tapping position 1 removes the FCPS entry. The adapter shrinks only after the reply
        // arrives, so the test waits for a count of one, which leaves MBBS at position 0.
        adapter.getView(1, null, list).performClick();
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals("MBBS", ((DoctorQualificationModel) adapter.getItem(0)).qualification_title);
        // The first doctor on the server now has one qualification, which ties the deletion to
        // that doctor's record.
        assertEquals(1, doctorsOnServer().getJSONObject(0).getJSONArray("qualifications").length());
        // startsWith accepts any text that follows the success phrase in the toast.
        assertTrue(latestToast().startsWith("Qualification deleted successfully"));
    }
}
