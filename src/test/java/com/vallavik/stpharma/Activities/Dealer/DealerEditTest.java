/*
 * Edits and deletes dealers from the dealer list's row icons, then checks the record the server
 * stored. The edit screen has its own form plus two tab buttons that place a step in the
 * doctor_fragment_place container: an info step and a location step, each of which saves and
 * finishes the screen. openEdit returns only once the distributor spinner has an adapter, because
 * its choices arrive after the screen opens and selecting a distributor needs them. A delete from
 * the list finishes that list and starts a new one.
 */
package com.vallavik.stpharma.Activities.Dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DealerEditTest extends DealerTestBase {

    private String text(DealerEditActivity edit, int field) {
        return ((EditText) edit.findViewById(field)).getText().toString();
    }

    /** The edit screen of the dealer of that row, once its distributors are in. */
    private DealerEditActivity openEdit(DealerListActivity dealers, int row) throws Exception {
        row(dealers, R.id.dealerRV, row, R.id.editIcon).performClick();
        DealerEditActivity edit = next(dealers, DealerEditActivity.class);
        waitUntil(() -> ((Spinner) edit.findViewById(R.id.dealerSpinner)).getAdapter() != null);
        return edit;
    }

    @Test
    public void aDealerIsEditedAndAnotherDeleted() throws Exception {
        DealerListActivity dealers = openDealers();
        DealerEditActivity edit = openEdit(dealers, 0);
        // Row 0 is City Pharmacy, and the form opens already filled with its name.
        assertEquals("City Pharmacy", text(edit, R.id.dealerNameET));
        // Distributor choice 2 is expected to be Sehat Traders.
        choose(edit, 2);
        ((EditText) edit.findViewById(R.id.dealerNameET)).setText("City Pharmacy Plus");
        ((EditText) edit.findViewById(R.id.pocEmailET)).setText("usman@pharmacy.example.com");
        edit.findViewById(R.id.nextBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Sehat Traders", dealerOnServer("City Pharmacy Plus").getString("distributor_name"));
        assertEquals("usman@pharmacy.example.com", dealerOnServer("City Pharmacy Plus").getString("poc_email"));

        // dealers is still the original list, where row 1 is Care Chemists.
        row(dealers, R.id.dealerRV, 1, R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        waitUntil(dealers::isFinishing);
        // After a delete the list finishes and starts a fresh DealerListActivity, which is checked
        // by its class name.
        assertEquals(DealerListActivity.class.getName(), shadowOf(dealers).getNextStartedActivity().getComponent().getClassName());
        assertNull(dealerOnServer("Care Chemists"));
        assertEquals(2, dealersOnServer().length());
    }

    @Test
    public void theEditScreensInfoAndLocationStepsEditThatDealer() throws Exception {
        DealerListActivity dealers = openDealers();
        DealerEditActivity edit = openEdit(dealers, 0);
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        citiesIn(edit);
        View location = step(edit);
        // The step fills its fields after it opens, so the test waits for the saved branch name
        // before editing. Otherwise the loaded values could replace the edit.
        waitUntil(() -> ((EditText) location.findViewById(R.id.locationName_RT)).getText().toString().equals("Mall Road Branch"));
        ((EditText) location.findViewById(R.id.area_ET)).setText("Regal Chowk");
        location.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Regal Chowk", dealerOnServer("City Pharmacy").getJSONArray("locations").getJSONObject(0).getString("loc_area"));

        // The same list opens the edit screen again, since the first one has finished.
        DealerEditActivity again = openEdit(dealers, 0);
        again.findViewById(R.id.infoLayoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View info = step(again);
        // While a step is shown, the screen's own form is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.dealerEditForm).getVisibility());
        waitUntil(() -> ((EditText) info.findViewById(R.id.dealerNameET)).getText().toString().equals("City Pharmacy")
                && ((Spinner) info.findViewById(R.id.dealerSpinner)).getAdapter() != null);
        ((EditText) info.findViewById(R.id.dealerFaxET)).setText("+924235550000");
        info.findViewById(R.id.nextBtn).performClick();
        waitUntil(again::isFinishing);
        assertEquals("+924235550000", dealerOnServer("City Pharmacy").getString("dealer_fax"));
        // Saving from the info step keeps the dealer's current distributor when none is chosen.
        assertEquals("Medline Distributors", dealerOnServer("City Pharmacy").getString("distributor_name"));
    }

    @Test
    public void aCityTypedOnTheLocationStepIsTheOneSaved() throws Exception {
        DealerEditActivity edit = openEdit(openDealers(), 0);
        edit.findViewById(R.id.locationLayoutBtn).performClick();
        citiesIn(edit);
        View location = step(edit);
        waitUntil(() -> ((EditText) location.findViewById(R.id.locationName_RT)).getText().toString().equals("Mall Road Branch"));
        ((EditText) location.findViewById(R.id.city_ET)).setText("Islamabad");
        location.findViewById(R.id.addBtn).performClick();
        waitUntil(edit::isFinishing);
        // Typing over the prefilled city, with no pick from the suggestions, is still what gets
        // saved.
        assertEquals("Islamabad", dealerOnServer("City Pharmacy").getJSONArray("locations").getJSONObject(0).getString("loc_city_name"));
    }

    /** The view of the step the tabs opened. */
    private View step(DealerEditActivity edit) {
        // Uses the platform fragment manager, not a support one. It throws if no step has been
        // placed in the container.
        return edit.getFragmentManager().findFragmentById(R.id.doctor_fragment_place).getView();
    }
}
