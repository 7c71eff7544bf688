/*
 * Checks the distributor screens against the server. It covers the list with its counter, detail
 * and search; adding a distributor in two steps, its info and then its location; rejecting one
 * with no name; editing and deleting; and the edit screen's location step. Each test opens the
 * list through openDistributors, acts on a row by index (row 0 is Medline Distributors, row 1
 * Sehat Traders), waits for the screen to finish, then reads the outcome back with
 * distributorsOnServer or dealerOnServer. One test queues a dealer edit offline and checks that
 * loading the distributors list online sends it. The edit screen's location step loads a dealer
 * place, Blue Area Branch, and saving it lands on Health Mart.
 */
package com.vallavik.stpharma.Activities.Distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.Spinner;

import com.vallavik.stpharma.Activities.Dealer.DealerEditActivity;
import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
import com.vallavik.stpharma.Adapter.Disttibutor.DistributorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Fragments.Distributor.Edit.DistributorLocationEditFrag;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DistributorTest extends DistributorTestBase {

    @Test
    public void homeOpensTheDistributorsWithSearchAndADistributorsDetails() throws Exception {
        DistributorListActivity list = openDistributors();
        // Two seeded distributors, with Medline first.
        assertEquals("2", text(list.findViewById(R.id.counterTV)));
        assertEquals("Medline Distributors", text(row(list, R.id.distributorRV, 0, R.id.distributorNameTV)));

        row(list, R.id.distributorRV, 0, R.id.detailIcon).performClick();
        DistributorDetailActivity detail = next(list, DistributorDetailActivity.class);
        // The contact person is checked at once, but the location name is awaited, since it may
        // fill in later.
        assertEquals("Kamran Ali", text(detail.findViewById(R.id.pocNameET)));
        waitUntil(() -> text(detail.findViewById(R.id.locationName_RT)).equals("Medline Warehouse"));
        assertEquals("Lahore", text(detail.findViewById(R.id.city_ET)));

        // Tapping the toolbar opens the search. The lower-case query still matches Sehat Traders,
        // and because the filter runs asynchronously, the count is awaited before the row is read.
        list.findViewById(R.id.searchLayoutToolbar).performClick();
        ((SearchView) list.findViewById(R.id.mSearch)).setQuery("sehat", false);
        DistributorRecViewAdapter adapter = (DistributorRecViewAdapter) ((RecyclerView) list.findViewById(R.id.distributorRV)).getAdapter();
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("Sehat Traders", adapter.mList.get(0).distributor_name);
    }

    @Test
    public void aDistributorIsAddedWithItsInfoThenItsLocation() throws Exception {
        DistributorListActivity list = openDistributors();
        list.findViewById(R.id.addBtn).performClick();
        DistributorAddActivity add = next(list, DistributorAddActivity.class);
        // Idling lets the first step's form be set up before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.dealerNameET)).setText("Punjab Pharma Supply");
        ((EditText) add.findViewById(R.id.pocNameET)).setText("Bilal Shah");
        ((EditText) add.findViewById(R.id.pocContactET)).setText("+923331234567");
        // Next swaps in the location step, which must have its city suggestions before a city is
        // picked.
        add.findViewById(R.id.nextBtn).performClick();

        // the location step follows, with the cities to choose from
        waitUntil(() -> add.findViewById(R.id.city_ET) != null
                && ((android.widget.AutoCompleteTextView) add.findViewById(R.id.city_ET)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.locationName_RT)).setText("Punjab Pharma Depot");
        pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
        ((EditText) add.findViewById(R.id.Lat_TV)).setText("31.5580");
        ((EditText) add.findViewById(R.id.Lng_TV)).setText("74.3293");
        add.findViewById(R.id.addBtn).performClick();
        waitUntil(add::isFinishing);

        // The new distributor follows the two seeded ones, at index 2, with its location as the
        // only entry.
        JSONObject added = distributorsOnServer().getJSONObject(2);
        assertEquals("Punjab Pharma Supply", added.getString("distributor_name"));
        assertEquals("Bilal Shah", added.getString("poc_name"));
        JSONObject depot = added.getJSONArray("locations").getJSONObject(0);
        assertEquals("Punjab Pharma Depot", depot.getString("loctext"));
        assertEquals("Lahore", depot.getString("loc_city_name"));
        assertEquals("74.3293", depot.getString("loclon"));
    }

    @Test
    public void aDistributorWithNoNameIsNotSent() throws Exception {
        DistributorListActivity list = openDistributors();
        list.findViewById(R.id.addBtn).performClick();
        DistributorAddActivity add = next(list, DistributorAddActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.pocNameET)).setText("Bilal Shah");
        // Only the contact person is filled; pressing Next with no name raises the tooltip and
        // sends nothing.
        add.findViewById(R.id.nextBtn).performClick();

        assertEquals("Name is *mandatory!", latestTooltip());
        shadowOf(Looper.getMainLooper()).idle();
        // The server still holds only the two seeded distributors.
        assertEquals(2, distributorsOnServer().length());
    }

    @Test
    public void aDealerEditKeptOfflineIsSentWithItsContactPersonWhenTheDistributorsLoadOnline() throws Exception {
        DataBaseHelper db = new DataBaseHelper(openDealers());
        // The dealers list is opened online first so its rows and cities are stored, and only then
        // is the connection cut.
        waitUntil(() -> !db.getAllCities().isEmpty());
        setConnected(false);
        DealerListActivity dealers = openDealers();
        row(dealers, R.id.dealerRV, 0, R.id.editIcon).performClick();
        DealerEditActivity edit = next(dealers, DealerEditActivity.class);
        waitUntil(() -> ((Spinner) edit.findViewById(R.id.dealerSpinner)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.pocContactET)).setText("+923110000000");
        ((EditText) edit.findViewById(R.id.pocEmailET)).setText("poc@example.com");
        edit.findViewById(R.id.nextBtn).performClick();
        // The edit is only queued, as exactly one row.
        assertEquals(1, db.getAllDealerEdit().size());

        setConnected(true);
        // The queued dealer edit goes out when the distributors list loads online, carrying both
        // contact fields.
        openDistributors();
        waitUntil(() -> db.getAllDealerEdit().isEmpty());
        JSONObject edited = dealerOnServer("City Pharmacy");
        assertEquals("+923110000000", edited.getString("poc_contact"));
        assertEquals("poc@example.com", edited.getString("poc_email"));
    }

    @Test
    public void theDistributorOfARowIsEditedAndOneIsDeleted() throws Exception {
        DistributorListActivity list = openDistributors();
        row(list, R.id.distributorRV, 1, R.id.editIcon).performClick();
        DistributorEditActivity edit = next(list, DistributorEditActivity.class);
        EditText poc = edit.findViewById(R.id.pocNameET);
        // Row 1 is Sehat Traders; the form fills in asynchronously, so it is changed only once the
        // loaded contact person shows.
        waitUntil(() -> poc.getText().toString().equals("Nadia Khan"));
        assertEquals("Sehat Traders", text(edit.findViewById(R.id.dealerNameET)));
        poc.setText("Sana Mir");
        edit.findViewById(R.id.nextBtn).performClick();
        waitUntil(edit::isFinishing);
        JSONArray distributors = distributorsOnServer();
        assertEquals("Sana Mir", distributors.getJSONObject(1).getString("poc_name"));
        // Only the edited distributor changes; Medline keeps its contact person.
        assertEquals("Kamran Ali", distributors.getJSONObject(0).getString("poc_name"));

        row(list, R.id.distributorRV, 0, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        // Deleting Medline, confirmed in the dialog, closes the list and leaves Sehat Traders as
        // the only distributor.
        waitUntil(list::isFinishing);
        distributors = distributorsOnServer();
        assertEquals(1, distributors.length());
        assertEquals("Sehat Traders", distributors.getJSONObject(0).getString("distributor_name"));
    }

    @Test
    public void theLocationTabTappedAgainOnTheEditScreenOpensTheLocationStepAgain() throws Exception {
        DistributorListActivity list = openDistributors();
        row(list, R.id.distributorRV, 0, R.id.editIcon).performClick();
        DistributorEditActivity edit = next(list, DistributorEditActivity.class);
        waitUntil(() -> text(edit.findViewById(R.id.dealerNameET)).equals("Medline Distributors"));
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap on the location tab, already shown, must still leave the location edit step
        // in the fragment place.
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.getFragmentManager().findFragmentById(R.id.doctor_fragment_place) instanceof DistributorLocationEditFrag);
    }

    @Test
    public void theEditScreensLocationStepSavesTheLoadedDealerPlaceAgain() throws Exception {
        DistributorListActivity list = openDistributors();
        row(list, R.id.distributorRV, 0, R.id.editIcon).performClick();
        DistributorEditActivity edit = next(list, DistributorEditActivity.class);
        waitUntil(() -> text(edit.findViewById(R.id.dealerNameET)).equals("Medline Distributors"));
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the last dealer's place, with the cities to check it against
        waitUntil(() -> text(edit.findViewById(R.id.locationName_RT)).equals("Blue Area Branch")
                && ((android.widget.AutoCompleteTextView) edit.findViewById(R.id.city_ET)).getAdapter() != null);
        // The loaded place is in Islamabad; the test saves it unchanged and checks where it goes.
        assertEquals("Islamabad", text(edit.findViewById(R.id.city_ET)));
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        // After saving, the next screen started is the dealers list.
        next(edit, com.vallavik.stpharma.Activities.Dealer.DealerListActivity.class);
        JSONArray places = dealerOnServer("Health Mart").getJSONArray("locations");
        // Health Mart had one location; the saved place is added as a second, at index 1, with its
        // name and city.
        assertEquals(2, places.length());
        assertEquals("Blue Area Branch", places.getJSONObject(1).getString("loctext"));
        assertEquals("Islamabad", places.getJSONObject(1).getString("loc_city_name"));
    }

    @Test
    public void aCityTypedOnTheEditScreensLocationStepIsTheOneSaved() throws Exception {
        DistributorListActivity list = openDistributors();
        row(list, R.id.distributorRV, 0, R.id.editIcon).performClick();
        DistributorEditActivity edit = next(list, DistributorEditActivity.class);
        waitUntil(() -> text(edit.findViewById(R.id.dealerNameET)).equals("Medline Distributors"));
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> text(edit.findViewById(R.id.locationName_RT)).equals("Blue Area Branch")
                && ((android.widget.AutoCompleteTextView) edit.findViewById(R.id.city_ET)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.city_ET)).setText("Lahore");
        // The typed city, Lahore, replaces the loaded Islamabad without a suggestion being chosen,
        // and it is the city the saved place gets.
        edit.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Lahore", dealerOnServer("Health Mart").getJSONArray("locations").getJSONObject(1).getString("loc_city_name"));
    }
}
