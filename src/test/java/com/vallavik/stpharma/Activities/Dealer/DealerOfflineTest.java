/*
 * Checks that dealer changes made on the dealers screens while setConnected(false) holds are
 * queued in the local DataBaseHelper tables, and that they reach the server once the list is
 * opened again online. Each offline test first opens the list online so the local tables are
 * filled. It then waits for the stored cities and cuts the connection. Calling openDealers again
 * after setConnected(true) is the step that sends the queues, and the server is then read back
 * through dealersOnServer and dealerOnServer. The last test checks the empty state for an
 * organisation with no dealers.
 */
package com.vallavik.stpharma.Activities.Dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DealerOfflineTest extends DealerTestBase {

    @Test
    public void changesMadeWithNoConnectionAreKeptAndSentWhenTheListNextLoadsOnline() throws Exception {
        // the list keeps the dealers, their locations, the distributors and the cities
        DataBaseHelper db = new DataBaseHelper(openDealers());
        // The offline location form is later awaited with citiesIn, so the cities must be stored
        // while the connection is still up.
        waitUntil(() -> !db.getAllCities().isEmpty());
        setConnected(false);

        // a new dealer and its location
        DealerListActivity dealers = openDealers();
        dealers.findViewById(R.id.addBtn).performClick();
        DealerAddActivity add = next(dealers, DealerAddActivity.class);
        // Position 1 of the dealerSpinner; the last assertions tie this choice to Medline
        // Distributors as the new dealer's distributor_name.
        choose(add, 1);
        ((EditText) add.findViewById(R.id.dealerNameET)).setText("Wellness Pharmacy");
        ((EditText) add.findViewById(R.id.pocNameET)).setText("Ali Raza");
        add.findViewById(R.id.nextBtn).performClick();
        citiesIn(add);
        ((EditText) add.findViewById(R.id.locationName_RT)).setText("Wellness Main Branch");
        // The city is chosen by typing lah and picking the Lahore suggestion, not by typing it in
        // full.
        pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
        ((EditText) add.findViewById(R.id.Lat_TV)).setText("31.4805");
        ((EditText) add.findViewById(R.id.Lng_TV)).setText("74.3239");
        add.findViewById(R.id.addBtn).performClick();
        // Nothing is sent yet: the new dealer and its location each sit as exactly one queued row.
        assertEquals(1, db.getAllDealerAdded().size());
        assertEquals(1, db.getAllDealerLocationAdded().size());

        // an edit of the first dealer, the delete of the second, and of the third's location
        row(dealers, R.id.dealerRV, 0, R.id.editIcon).performClick();
        // Row 0 is City Pharmacy, renamed here to City Pharmacy Plus; the spinner's adapter must
        // be in before the form is saved.
        DealerEditActivity edit = next(dealers, DealerEditActivity.class);
        waitUntil(() -> ((Spinner) edit.findViewById(R.id.dealerSpinner)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.dealerNameET)).setText("City Pharmacy Plus");
        ((EditText) edit.findViewById(R.id.pocContactET)).setText("+923110000000");
        edit.findViewById(R.id.nextBtn).performClick();
        // Row 1 is Care Chemists; the dialog's settingBtn confirms the delete, and the location
        // list below is confirmed the same way.
        row(dealers, R.id.dealerRV, 1, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        // Row 2 is Health Mart; its one location, row 0 of its location list, is deleted offline.
        row(dealers, R.id.dealerRV, 2, R.id.locationIcon).performClick();
        DealerLocationListActivity locations = next(dealers, DealerLocationListActivity.class);
        row(locations, R.id.dealerRV, 0, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        // The server still holds its three seeded dealers, so none of the offline edits, deletes
        // or adds went out.
        assertEquals(3, dealersOnServer().length());

        setConnected(true);
        // Opening the list online is what sends the queued rows; every one of the five queues must
        // drain before the server is read.
        openDealers();
        waitUntil(() -> db.getAllDealerAdded().isEmpty() && db.getAllDealerLocationAdded().isEmpty()
                && db.getAllDealerLocationDeleted().isEmpty() && db.getAllDealerDeleted().isEmpty() && db.getAllDealerEdit().isEmpty());
        JSONObject added = dealerOnServer("Wellness Pharmacy");
        assertEquals("Medline Distributors", added.getString("distributor_name"));
        // the location is the new dealer's, under the id the server gave it
        assertEquals("Wellness Main Branch", added.getJSONArray("locations").getJSONObject(0).getString("loctext"));
        assertEquals("+923110000000", dealerOnServer("City Pharmacy Plus").getString("poc_contact"));
        // Care Chemists is gone and Health Mart has no location left, so the deletes were sent as
        // well as the add and the edit.
        assertNull(dealerOnServer("Care Chemists"));
        assertEquals(0, dealerOnServer("Health Mart").getJSONArray("locations").length());
    }

    @Test
    public void twoDealersAddedWithNoConnectionAreBothSentWithTheirOwnLocations() throws Exception {
        // Same setup as the first test: the online open fills the local tables before the
        // connection is cut.
        DataBaseHelper db = new DataBaseHelper(openDealers());
        waitUntil(() -> !db.getAllCities().isEmpty());
        setConnected(false);
        DealerListActivity dealers = openDealers();
        for (String name : new String[]{"Wellness Pharmacy", "Green Cross"}) {
            dealers.findViewById(R.id.addBtn).performClick();
            DealerAddActivity add = next(dealers, DealerAddActivity.class);
            choose(add, 1);
            ((EditText) add.findViewById(R.id.dealerNameET)).setText(name);
            ((EditText) add.findViewById(R.id.pocNameET)).setText("Ali Raza");
            add.findViewById(R.id.nextBtn).performClick();
            citiesIn(add);
            ((EditText) add.findViewById(R.id.locationName_RT)).setText(name + " Branch");
            pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
            ((EditText) add.findViewById(R.id.Lat_TV)).setText("31.4805");
            ((EditText) add.findViewById(R.id.Lng_TV)).setText("74.3239");
            add.findViewById(R.id.addBtn).performClick();
            // the queued rows are keyed by the second of their saving; a person takes longer than that
            Thread.sleep(1000);
        }

        setConnected(true);
        openDealers();
        // Only the added-dealer and added-location queues are used here. Each dealer must come
        // back with the branch named after it, so queued rows that shared a key would show as a
        // swapped or missing loctext.
        waitUntil(() -> db.getAllDealerAdded().isEmpty() && db.getAllDealerLocationAdded().isEmpty());
        assertEquals("Wellness Pharmacy Branch", dealerOnServer("Wellness Pharmacy").getJSONArray("locations").getJSONObject(0).getString("loctext"));
        assertEquals("Green Cross Branch", dealerOnServer("Green Cross").getJSONArray("locations").getJSONObject(0).getString("loctext"));
    }

    @Test
    public void eachDealerAddedWithNoConnectionKeepsItsOwnRow() throws Exception {
        DataBaseHelper db = new DataBaseHelper(openDealers());
        waitUntil(() -> !db.getAllCities().isEmpty());
        setConnected(false);
        DealerListActivity dealers = openDealers();
        // Counted from the local list, so the baseline already includes the dealers stored while
        // online.
        int before = db.getAllDealerList().size();
        // one more than the 61 ids the screen once had for a user
        for (int i = 0; i < 62; i++) {
            dealers.findViewById(R.id.addBtn).performClick();
            DealerAddActivity add = next(dealers, DealerAddActivity.class);
            choose(add, 1);
            ((EditText) add.findViewById(R.id.dealerNameET)).setText("Pharmacy " + i);
            ((EditText) add.findViewById(R.id.pocNameET)).setText("Ali Raza");
            // Only the info step is saved and no location is added, so only the dealer list is
            // counted.
            add.findViewById(R.id.nextBtn).performClick();
        }
        // Exactly 62 more rows; any two adds that landed on the same row would leave the count
        // short.
        assertEquals(before + 62, db.getAllDealerList().size());
    }

    @Test
    public void anOrganisationWithNoDealersShowsTheEmptyListWithoutAnError() throws Exception {
        // Organisation 2 is set before the screen opens, so the list loads for it and finds no
        // dealers.
        PrefsManager.write(PrefsManager.org_id, "2");
        DealerListActivity dealers = openDealers();
        assertEquals(View.VISIBLE, dealers.findViewById(R.id.emptyLayout).getVisibility());
        // No dialog message may have been raised for the empty reply.
        assertNull(latestDialogMessage());
    }
}
