package com.vallavik.stpharma.Activities.Doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.app.AlertDialog;

import com.google.android.gms.maps.MapFragment;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DoctorLocationTest extends DoctorTestBase {

    @Test
    public void aLocationIsAddedWithACityFromTheListAndAPlaceFoundOnTheMap() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        DoctorActivity doctors = openDoctors();
        row(doctors, R.id.doctorRV, 0, R.id.edit_doctor).performClick();
        DoctorLocationListActivity list = next(doctors, DoctorLocationListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.locationlist)).getAdapter() != null);
        list.findViewById(R.id.addBtn).performClick();
        DoctorLocationAddActivity form = next(list, DoctorLocationAddActivity.class);
        AutoCompleteTextView city = form.findViewById(R.id.city_ET);
        waitUntil(() -> city.getAdapter() != null && ((AutoCompleteTextView) form.findViewById(R.id.locationName_RT)).getAdapter() != null);

        ((AutoCompleteTextView) form.findViewById(R.id.locationName_RT)).setText("Roe Evening Clinic");
        pick(city, "lah", "Lahore");
        assertEquals("Lahore", city.getText().toString());

        form.findViewById(R.id.locationAddress_ET).performClick();
        AlertDialog map = ShadowAlertDialog.getLatestAlertDialog();
        AutoCompleteTextView search = map.findViewById(R.id.locMap);
        waitUntil(() -> search.getAdapter() != null);
        pick(search, "liberty", "Liberty Market, Gulberg III, Lahore");
        assertEquals("Liberty Market, Gulberg III, Lahore", search.getText().toString());
        map.findViewById(R.id.searchMap).performClick();
        map.findViewById(R.id.addMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31.5102", ((EditText) form.findViewById(R.id.Lat_TV)).getText().toString());

        ((RadioButton) form.findViewById(R.id.personalRB)).setChecked(true);
        form.findViewById(R.id.addBtn).performClick();
        waitUntil(() -> shadowOf(form).getNextStartedActivity() != null);
        JSONArray locations = locationsOnServer("1");
        assertEquals(2, locations.length());
    }
}
