/*
 * Drives the location screens of the first seeded distributor, Medline Distributors, and checks
 * each change on the server through medlineLocations. openLocations opens the distributors list,
 * taps row 0's location icon and waits for the location list, which reuses the dealerRV id; every
 * test starts from there. After each add, edit or delete the test waits for the form or list to
 * finish before reading the server, so the read sees the saved change. The last test checks the
 * list's offline copy, and that a dealer delete queued offline is sent when the distributors list
 * next loads online.
 */
package com.vallavik.stpharma.Activities.Distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DistributorLocationTest extends DistributorTestBase {

    /** The locations of the first distributor, Medline Distributors, opened by its row's icon. */
    private DistributorLocationListActivity openLocations() throws Exception {
        // Row 0 is Medline Distributors, the first entry of the seeded list.
        DistributorListActivity list = openDistributors();
        row(list, R.id.distributorRV, 0, R.id.locationIcon).performClick();
        DistributorLocationListActivity locations = next(list, DistributorLocationListActivity.class);
        waitUntil(() -> ((RecyclerView) locations.findViewById(R.id.dealerRV)).getAdapter() != null);
        return locations;
    }

    private JSONArray medlineLocations() throws Exception {
        // Index 0 of the server list is Medline, the same distributor that openLocations opens.
        return distributorsOnServer().getJSONObject(0).getJSONArray("locations");
    }

    @Test
    public void aLocationIsShownOnTheMapAndOneIsAddedWithAPointTappedOnTheMap() throws Exception {
        DistributorLocationListActivity locations = openLocations();
        // The seeded warehouse is the only location at first.
        assertEquals("Medline Warehouse", text(row(locations, R.id.dealerRV, 0, R.id.placeTV)));
        row(locations, R.id.dealerRV, 0, R.id.locationIcon).performClick();
        DistributoLocationActivity map = next(locations, DistributoLocationActivity.class);
        // The map is set up asynchronously, so its markers are read only once it exists.
        waitUntil(() -> map.map != null);
        // The marker sits at the seeded warehouse point and carries the distributor's name, not
        // the location's.
        assertEquals(new LatLng(31.5497, 74.3436), map.map.getMarkers().get(0).getPosition());
        assertEquals("Medline Distributors", map.map.getMarkers().get(0).getTitle());

        locations.findViewById(R.id.addBtn).performClick();
        DistributorLocationAddActivity form = next(locations, DistributorLocationAddActivity.class);
        waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.city_ET)).getAdapter() != null);
        ((EditText) form.findViewById(R.id.locationName_RT)).setText("Medline Liberty Outlet");
        pick(form.findViewById(R.id.city_ET), "lah", "Lahore");
        // The location image opens the map picker dialog; idling the main looper lets it set up
        // its map before the tap.
        form.findViewById(R.id.locationImageView).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        form.map.click(new LatLng(31.5103, 74.3442));
        // addMap confirms the tapped point; the next idle lets the form fill in the address from
        // the geocoder that the base class sets up.
        picker.findViewById(R.id.addMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Liberty Market, Gulberg III, Lahore", text(form.findViewById(R.id.locationAddress_ET)));
        form.findViewById(R.id.addBtn).performClick();
        waitUntil(form::isFinishing);

        JSONArray medline = medlineLocations();
        // The new location is appended after the warehouse, hence index 1, and its latitude comes
        // from the map tap, stored as the string 31.5103.
        assertEquals(2, medline.length());
        assertEquals("Medline Liberty Outlet", medline.getJSONObject(1).getString("loctext"));
        assertEquals("31.5103", medline.getJSONObject(1).getString("loclat"));
    }

    @Test
    public void aLocationIsEditedAndDeleted() throws Exception {
        DistributorLocationListActivity locations = openLocations();
        row(locations, R.id.dealerRV, 0, R.id.editIcon).performClick();
        DistributorLocationEditActivity edit = next(locations, DistributorLocationEditActivity.class);
        EditText name = edit.findViewById(R.id.locationName_RT);
        // The form fills in asynchronously: the name must show the loaded location and the cities
        // must be in before anything is changed.
        waitUntil(() -> name.getText().toString().equals("Medline Warehouse")
                && ((AutoCompleteTextView) edit.findViewById(R.id.city_ET)).getAdapter() != null);
        name.setText("Medline Main Warehouse");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        // still the place of the distributor it belongs to
        assertEquals("Medline Main Warehouse", medlineLocations().getJSONObject(0).getString("loctext"));
        // The rename leaves the location's area untouched.
        assertEquals("Badami Bagh", medlineLocations().getJSONObject(0).getString("loc_area"));

        row(locations, R.id.dealerRV, 0, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        // Deleting the only location closes the list.
        waitUntil(locations::isFinishing);
        assertEquals(0, medlineLocations().length());
    }

    @Test
    public void aLocationWhoseCityIsTypedInFullIsAddedInThatCity() throws Exception {
        DistributorLocationListActivity locations = openLocations();
        locations.findViewById(R.id.addBtn).performClick();
        DistributorLocationAddActivity form = next(locations, DistributorLocationAddActivity.class);
        // Here the city is typed in full rather than chosen from the suggestions, and the point is
        // typed into the latitude and longitude fields.
        waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.city_ET)).getAdapter() != null);
        ((EditText) form.findViewById(R.id.locationName_RT)).setText("Medline Liberty Outlet");
        ((EditText) form.findViewById(R.id.city_ET)).setText("Lahore");
        ((EditText) form.findViewById(R.id.Lat_TV)).setText("31.5103");
        ((EditText) form.findViewById(R.id.Lng_TV)).setText("74.3442");
        form.findViewById(R.id.addBtn).performClick();
        waitUntil(form::isFinishing);
        // The new location is second, after the warehouse, and is stored under the typed city.
        assertEquals("Lahore", medlineLocations().getJSONObject(1).getString("loc_city_name"));
    }

    @Test
    public void aLocationsCityIsChangedByTypingTheNewCity() throws Exception {
        DistributorLocationListActivity locations = openLocations();
        row(locations, R.id.dealerRV, 0, R.id.editIcon).performClick();
        DistributorLocationEditActivity edit = next(locations, DistributorLocationEditActivity.class);
        // The edit form must first show the loaded city, Lahore, and have its suggestions; the new
        // city is then typed over it without choosing a suggestion.
        waitUntil(() -> text(edit.findViewById(R.id.city_ET)).equals("Lahore")
                && ((AutoCompleteTextView) edit.findViewById(R.id.city_ET)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.city_ET)).setText("Islamabad");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        // The edited location is still first and now lies in Islamabad.
        assertEquals("Islamabad", medlineLocations().getJSONObject(0).getString("loc_city_name"));
    }

    @Test
    public void theListIsKeptForNoConnectionAndAChangeMadeThenIsSentWhenItNextLoadsOnline() throws Exception {
        // Both lists are opened online first so their rows are stored locally; the helper takes
        // the list screen as its context.
        DataBaseHelper db = new DataBaseHelper(openDistributors());
        openDealers();
        setConnected(false);
        DistributorListActivity offline = openDistributors();
        // Offline, the list still shows both distributors from the stored copy, and the counter
        // agrees.
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.distributorRV)).getAdapter().getItemCount());
        assertEquals("2", text(offline.findViewById(R.id.counterTV)));
        // a dealer deleted with no connection is kept
        DealerListActivity dealers = openDealers();
        // Row 1 is Care Chemists; the delete is confirmed in the dialog and is only queued.
        row(dealers, R.id.dealerRV, 1, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        assertEquals(1, db.getAllDealerDeleted().size());

        setConnected(true);
        // Opening the distributors list online, not the dealers list, is what sends the queued
        // dealer delete.
        openDistributors();
        waitUntil(() -> db.getAllDealerDeleted().isEmpty());
        assertNull(dealerOnServer("Care Chemists"));
        // Three seeded dealers less the deleted one leaves two.
        assertEquals(2, dealersOnServer().length());
    }
}
