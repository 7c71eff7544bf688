/*
 * Tests the lifecycle of a doctor's clinic locations: adding, refusing a bad city, editing,
 * showing on maps, deleting, and keeping additions made offline. Every test starts from the
 * doctors list and uses a row icon to reach the location list. It fills a form only after form()
 * has seen both autocomplete fields receive adapters, because city and place suggestions load
 * asynchronously. Cities and places are chosen through pick, so the choice passes through the
 * drop-down as a tap does. Results are read back with locationsOnServer, where doctors 1 and 2
 * each start with one location.
 */
package com.vallavik.stpharma.Activities.Doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DoctorLocationTest extends DoctorTestBase {

    /** The locations of the doctor of that row, opened by the row's edit icon. */
    private DoctorLocationListActivity openLocations(DoctorActivity doctors, int row) throws Exception {
        // On the doctors list, the edit icon of a row opens that doctor's location list, not a
        // doctor form.
        row(doctors, R.id.doctorRV, row, R.id.edit_doctor).performClick();
        DoctorLocationListActivity list = next(doctors, DoctorLocationListActivity.class);
        // The wait accepts either a filled list or the visible empty layout, so a doctor with no
        // locations does not stall it.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.locationlist)).getAdapter() != null
                || list.findViewById(R.id.emptyLayout).getVisibility() == android.view.View.VISIBLE);
        return list;
    }

    /** A location form opened from the list, once it has the cities and locations to suggest. */
    private <T extends android.app.Activity> T form(android.app.Activity list, Class<T> screen) throws Exception {
        T form = next(list, screen);
        // Both fields must have adapters before typing, because pick reads the adapter's count and
        // would fail on a field without one.
        waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.city_ET)).getAdapter() != null
                && ((AutoCompleteTextView) form.findViewById(R.id.locationName_RT)).getAdapter() != null);
        return form;
    }

    @Test
    public void aLocationIsAddedWithACityFromTheListAndAPlaceFoundOnTheMap() throws Exception {
        DoctorLocationListActivity list = openLocations(openDoctors(), 0);
        list.findViewById(R.id.addBtn).performClick();
        DoctorLocationAddActivity form = form(list, DoctorLocationAddActivity.class);
        ((EditText) form.findViewById(R.id.locationName_RT)).setText("Roe Evening Clinic");
        // Typing "lah" is enough for Lahore to be the first city suggested. Picking it from the
        // drop-down is what the refusal test shows the form requires.
        pick(form.findViewById(R.id.city_ET), "lah", "Lahore");

        // Tapping the address field opens a map dialog for finding the place, instead of taking
        // typed text.
        form.findViewById(R.id.locationAddress_ET).performClick();
        AlertDialog map = ShadowAlertDialog.getLatestAlertDialog();
        // the place search answers once the map's Places client is connected
        waitUntil(() -> form.apiClient.isConnected());
        // The search button then centres a marker on the picked place. The Liberty Market entry is
        // expected at 31.5102, 74.3441.
        pick(map.findViewById(R.id.locMap), "liberty", "Liberty Market, Gulberg III, Lahore");
        map.findViewById(R.id.searchMap).performClick();
        assertEquals(new LatLng(31.5102, 74.3441), form.map.getMarkers().get(0).getPosition());
        // Adding from the map copies the place's latitude, longitude and address line into the
        // form. Idling the main looper lets posted updates land before the fields are read.
        map.findViewById(R.id.addMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31.5102", ((EditText) form.findViewById(R.id.Lat_TV)).getText().toString());
        assertEquals("Liberty Market, Gulberg III, Lahore", ((EditText) form.findViewById(R.id.locationAddress_ET)).getText().toString());

        ((RadioButton) form.findViewById(R.id.personalRB)).setChecked(true);
        form.findViewById(R.id.addBtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("Location added successfully", latestToast());
        JSONArray locations = locationsOnServer("1");
        assertEquals(2, locations.length());
        // The new location is appended after the doctor's seeded one, so it sits at index 1.
        assertEquals("Roe Evening Clinic", locations.getJSONObject(1).getString("loctext"));
        assertEquals("Lahore", locations.getJSONObject(1).getString("loc_city_name"));
        assertEquals("PRIVATE", locations.getJSONObject(1).getString("loctype"));
        // The server returns the longitude as a string, so the value must equal "74.3441" exactly.
        assertEquals("74.3441", locations.getJSONObject(1).getString("loclon"));
    }

    @Test
    public void aCityNotFromTheListIsRefused() throws Exception {
        DoctorLocationListActivity list = openLocations(openDoctors(), 0);
        list.findViewById(R.id.addBtn).performClick();
        DoctorLocationAddActivity form = form(list, DoctorLocationAddActivity.class);
        ((EditText) form.findViewById(R.id.locationName_RT)).setText("Roe Evening Clinic");
        ((EditText) form.findViewById(R.id.city_ET)).setText("Lahor");
        form.findViewById(R.id.addBtn).performClick();

        assertEquals("Select City from Given Cities", latestTooltip());
        // Idling runs anything the click posted, so a count that stays at one proves that nothing
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, locationsOnServer("1").length());
    }

    @Test
    public void aLocationIsAddedWithItsCityTypedInFull() throws Exception {
        DoctorLocationListActivity list = openLocations(openDoctors(), 0);
        list.findViewById(R.id.addBtn).performClick();
        DoctorLocationAddActivity form = form(list, DoctorLocationAddActivity.class);
        ((EditText) form.findViewById(R.id.locationName_RT)).setText("Roe Evening Clinic");
        ((EditText) form.findViewById(R.id.city_ET)).setText("Lahore");
        ((EditText) form.findViewById(R.id.Lat_TV)).setText("31.5102");
        ((EditText) form.findViewById(R.id.Lng_TV)).setText("74.3441");
        ((RadioButton) form.findViewById(R.id.personalRB)).setChecked(true);
        form.findViewById(R.id.addBtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("Lahore", locationsOnServer("1").getJSONObject(1).getString("loc_city_name"));
    }

    @Test
    public void aLocationIsEditedWithoutTouchingItsCity() throws Exception {
        DoctorLocationListActivity list = openLocations(openDoctors(), 0);
        row(list, R.id.locationlist, 0, R.id.editIcon).performClick();
        DoctorLocationEditActivity edit = form(list, DoctorLocationEditActivity.class);
        ((EditText) edit.findViewById(R.id.locationName_RT)).setText("Roe Heart and Vascular Clinic");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Roe Heart and Vascular Clinic", locationsOnServer("1").getJSONObject(0).getString("loctext"));
        assertEquals("Lahore", locationsOnServer("1").getJSONObject(0).getString("loc_city_name"));
    }

    @Test
    public void aLocationIsShownOnTheMapEditedAndDeleted() throws Exception {
        DoctorActivity doctors = openDoctors();
        // The locations icon opens a map of all the doctor's places. The wait uses peek, so the
        // intent is left for next to take.
        row(doctors, R.id.doctorRV, 0, R.id.doctor_locations).performClick();
        waitUntil(() -> shadowOf(doctors).peekNextStartedActivity() != null);
        DoctorVisitMapDialog all = next(doctors, DoctorVisitMapDialog.class);
        // Idling lets the map add its markers before they are read. The first marker is the seeded
        // clinic at 31.5204, 74.3587.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dr Jane Roe Locations", ((TextView) all.findViewById(R.id.toolbarTitle)).getText().toString());
        MarkerOptions clinic = all.map.getMarkers().get(0);
        assertEquals("Roe Heart Clinic", clinic.getTitle());
        assertEquals(new LatLng(31.5204, 74.3587), clinic.getPosition());

        // The same doctors activity is reused to open the location list again.
        DoctorLocationListActivity list = openLocations(doctors, 0);
        // On the location list, the location icon opens a map of that one location, with its
        // marker at the same coordinates.
        row(list, R.id.locationlist, 0, R.id.locationIcon).performClick();
        DoctorSingleLocationActivity one = next(list, DoctorSingleLocationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(31.5204, 74.3587), one.map.getMarkers().get(0).getPosition());

        // The list activity is still live after the single map, so its row 0 can be tapped again
        // for editing.
        row(list, R.id.locationlist, 0, R.id.editIcon).performClick();
        DoctorLocationEditActivity edit = form(list, DoctorLocationEditActivity.class);
        ((EditText) edit.findViewById(R.id.locationName_RT)).setText("Roe Heart and Vascular Clinic");
        ((EditText) edit.findViewById(R.id.area_ET)).setText("Gulberg II");
        // Here the city is picked again even though it is unchanged, unlike the edit test above
        // that leaves the city alone.
        pick(edit.findViewById(R.id.city_ET), "lah", "Lahore");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Roe Heart and Vascular Clinic", locationsOnServer("1").getJSONObject(0).getString("loctext"));
        assertEquals("Gulberg II", locationsOnServer("1").getJSONObject(0).getString("loc_area"));

        // Deleting asks for confirmation through settingBtn. The list finishes once the server has
        // removed the location, which leaves doctor 1 with none.
        row(list, R.id.locationlist, 0, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        waitUntil(list::isFinishing);
        assertEquals(0, locationsOnServer("1").length());
    }

    @Test
    public void aLocationAddedWithNoConnectionIsKeptAndSentWhenTheConnectionIsBack() throws Exception {
        // the doctors list keeps the cities and locations the form offers
        DataBaseHelper db = new DataBaseHelper(openDoctors());
        // The wait makes sure the cities and locations are on the device before the connection is
        // dropped. Otherwise the offline form would have nothing to suggest.
        waitUntil(() -> !db.getAllLocationsByOrgId().isEmpty());
        setConnected(false);
        // Row 1 is doctor 2, whose locations the assertions below count.
        DoctorLocationListActivity list = openLocations(openDoctors(), 1);
        list.findViewById(R.id.addBtn).performClick();
        DoctorLocationAddActivity form = form(list, DoctorLocationAddActivity.class);
        // Picking a stored location name also fills its city, here Karachi, from the locally kept
        // locations.
        pick(form.findViewById(R.id.locationName_RT), "city", "City Hospital");
        assertEquals("Karachi", ((EditText) form.findViewById(R.id.city_ET)).getText().toString());
        form.findViewById(R.id.addBtn).performClick();

        // With no connection the addition is queued in the local database, and the toast differs
        // from the online one. The server still has doctor 2's single location.
        assertEquals(1, db.getAllAddedOfflineDoctorsLocations().size());
        assertEquals("Location Added", latestToast());
        assertEquals(1, locationsOnServer("2").length());

        setConnected(true);
        // Opening the doctors list while connected sends the queued addition. The queue empties
        // once it has been sent, and the location is appended at index 1.
        openDoctors();
        waitUntil(() -> db.getAllAddedOfflineDoctorsLocations().isEmpty());
        JSONArray locations = locationsOnServer("2");
        assertEquals(2, locations.length());
        assertEquals("City Hospital", locations.getJSONObject(1).getString("loctext"));
    }

    @Test
    public void theLocationsShownOnlineAreShownOffline() throws Exception {
        // The list is opened online twice before the connection is dropped. The offline opening
        // must then show the one stored location with its place and city.
        openLocations(openDoctors(), 0);
        openLocations(openDoctors(), 0);
        setConnected(false);
        DoctorLocationListActivity list = openLocations(openDoctors(), 0);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.locationlist)).getAdapter().getItemCount());
        assertEquals("Roe Heart Clinic", ((TextView) row(list, R.id.locationlist, 0, R.id.placeTV)).getText().toString());
        assertEquals("Lahore", ((TextView) row(list, R.id.locationlist, 0, R.id.cityNameTV)).getText().toString());
    }
}
