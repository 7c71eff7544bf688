/*
 * Lists, shows on a map, adds, edits and deletes the places of a dealer, reached from a dealer
 * row's location icon. Each save is checked against the server's stored locations. The add and
 * edit screens share two inputs: the city field with its suggestions, and the address field, which
 * opens a map dialog where a searched place fills the address and the coordinates. The map search
 * runs only once that screen's Places client is connected, so each caller passes its own readiness
 * check. One test stops the server to check the message a failed save shows.
 */
package com.vallavik.stpharma.Activities.Dealer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class DealerLocationTest extends DealerTestBase {

    /** The locations of the dealer of that row, opened by the row's location icon. */
    private DealerLocationListActivity openLocations(DealerListActivity dealers, int row) throws Exception {
        row(dealers, R.id.dealerRV, row, R.id.locationIcon).performClick();
        DealerLocationListActivity list = next(dealers, DealerLocationListActivity.class);
        // Either an adapter or a visible empty layout ends the wait, so a dealer with no places
        // does not stall it.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.dealerRV)).getAdapter() != null
                || list.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        return list;
    }

    private JSONArray dealerLocations(String dealerName) throws Exception {
        return dealerOnServer(dealerName).getJSONArray("locations");
    }

    /** Opens the screen's map by its address field and takes the Liberty Market found there. */
    private void pickLibertyMarketOnTheMap(Activity screen, Callable<Boolean> connected) throws Exception {
        // Clicking the address field opens the map as an AlertDialog, and the lookups below search
        // that dialog, not the screen.
        screen.findViewById(R.id.locationAddress_ET).performClick();
        AlertDialog map = ShadowAlertDialog.getLatestAlertDialog();
        // the place search answers once the map's Places client is connected
        waitUntil(connected);
        pick(map.findViewById(R.id.locMap), "liberty", "Liberty Market, Gulberg III, Lahore");
        map.findViewById(R.id.searchMap).performClick();
        map.findViewById(R.id.addMap).performClick();
        // Idling runs what the add button posted before the caller reads the screen's address
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit screen of the list's first place (Health Mart's Blue Area Branch), once its form is filled. */
    private DealerLocationEditActivity editTheFirstPlace(DealerLocationListActivity list) throws Exception {
        row(list, R.id.dealerRV, 0, R.id.editIcon).performClick();
        DealerLocationEditActivity edit = next(list, DealerLocationEditActivity.class);
        citiesIn(edit);
        // The form is filled after the screen opens, so waiting for the saved name keeps the
        // loaded values from replacing the test's edits.
        waitUntil(() -> ((EditText) edit.findViewById(R.id.locationName_RT)).getText().toString().equals("Blue Area Branch"));
        return edit;
    }

    @Test
    public void aDealersLocationIsListedShownOnTheMapAndAnotherAddedFromTheMap() throws Exception {
        // Dealer row 0 is City Pharmacy, whose first place is Mall Road Branch in Lahore.
        DealerLocationListActivity list = openLocations(openDealers(), 0);
        assertEquals("Mall Road Branch", ((TextView) row(list, R.id.dealerRV, 0, R.id.placeTV)).getText().toString());
        assertEquals("Lahore", ((TextView) row(list, R.id.dealerRV, 0, R.id.cityNameTV)).getText().toString());

        row(list, R.id.dealerRV, 0, R.id.locationIcon).performClick();
        DealerLocationActivity one = next(list, DealerLocationActivity.class);
        waitUntil(() -> one.googleMap != null);
        MarkerOptions marker = one.googleMap.getMarkers().get(0);
        assertEquals("City Pharmacy", marker.getTitle());
        // The marker carries the dealer's name as its title and the place's stored coordinates.
        assertEquals(new LatLng(31.5497, 74.3436), marker.getPosition());

        list.findViewById(R.id.addBtn).performClick();
        DealerLocationAddActivity add = next(list, DealerLocationAddActivity.class);
        citiesIn(add);
        ((EditText) add.findViewById(R.id.locationName_RT)).setText("Liberty Branch");
        pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
        // The screen's own apiClient is checked, because the add and edit screens each keep one.
        pickLibertyMarketOnTheMap(add, () -> add.apiClient.isConnected());
        assertEquals("Liberty Market, Gulberg III, Lahore", ((EditText) add.findViewById(R.id.locationAddress_ET)).getText().toString());
        add.findViewById(R.id.addBtn).performClick();
        waitUntil(add::isFinishing);

        JSONArray locations = dealerLocations("City Pharmacy");
        assertEquals(2, locations.length());
        assertEquals("Liberty Branch", locations.getJSONObject(1).getString("loctext"));
        // The new place follows Mall Road Branch at index 1. Its latitude of 31.5102 comes from
        // the map pick, since none was typed.
        assertEquals("31.5102", locations.getJSONObject(1).getString("loclat"));
    }

    @Test
    public void aDealersLocationIsEditedAndDeleted() throws Exception {
        // Dealer row 2 is Health Mart, with one place, Blue Area Branch in Islamabad.
        DealerLocationListActivity list = openLocations(openDealers(), 2);
        DealerLocationEditActivity edit = editTheFirstPlace(list);
        ((EditText) edit.findViewById(R.id.locationName_RT)).setText("Blue Area Store");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Blue Area Store", dealerLocations("Health Mart").getJSONObject(0).getString("loctext"));
        // The city was not touched, so Islamabad stays.
        assertEquals("Islamabad", dealerLocations("Health Mart").getJSONObject(0).getString("loc_city_name"));

        row(list, R.id.dealerRV, 0, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        // After a delete the location list screen finishes.
        waitUntil(list::isFinishing);
        assertEquals(0, dealerLocations("Health Mart").length());
    }

    @Test
    public void anEditThatCannotReachTheServerSaysWhy() throws Exception {
        DealerLocationEditActivity edit = editTheFirstPlace(openLocations(openDealers(), 2));
        // Stopping the server makes the save fail to connect, which is the case whose message is
        // checked.
        server.stop();
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("No or poor internet connection", latestDialogMessage());
    }

    @Test
    public void aPointPickedAgainOnTheEditScreensMapMovesTheEditedPlace() throws Exception {
        DealerLocationListActivity list = openLocations(openDealers(), 2);
        DealerLocationEditActivity edit = editTheFirstPlace(list);
        pickLibertyMarketOnTheMap(edit, () -> edit.apiClient.isConnected());
        ((EditText) edit.findViewById(R.id.locationName_RT)).setText("Liberty Store");
        pick(edit.findViewById(R.id.city_ET), "lah", "Lahore");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);

        JSONArray locations = dealerLocations("Health Mart");
        // There is still one place: a map pick on the edit screen moves the existing place instead
        // of adding one.
        assertEquals(1, locations.length());
        assertEquals("Liberty Store", locations.getJSONObject(0).getString("loctext"));
        assertEquals("31.5102", locations.getJSONObject(0).getString("loclat"));
    }

    @Test
    public void aCityTypedInFullOnTheEditScreenIsTheOneSaved() throws Exception {
        DealerLocationEditActivity edit = editTheFirstPlace(openLocations(openDealers(), 2));
        ((EditText) edit.findViewById(R.id.city_ET)).setText("Lahore");
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Lahore", dealerLocations("Health Mart").getJSONObject(0).getString("loc_city_name"));
    }
}
