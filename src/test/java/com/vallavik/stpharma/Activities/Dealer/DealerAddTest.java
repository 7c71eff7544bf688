/*
 * Adds dealers through the two-step add screen opened from the dealer list. A details step's next
 * button leads to a location step, and that step's add button saves and finishes the screen. Each
 * test then reads the dealer back from the server by name, so what is checked is what was stored,
 * not what the screen showed. One test shows that a missing name stops both the save and the move
 * to the location step.
 */
package com.vallavik.stpharma.Activities.Dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;

public class DealerAddTest extends DealerTestBase {

    private void type(DealerAddActivity add, int field, String text) {
        ((EditText) add.findViewById(field)).setText(text);
    }

    @Test
    public void aDealerIsAddedWithItsDistributorAndContactsThenItsLocation() throws Exception {
        DealerListActivity dealers = openDealers();
        dealers.findViewById(R.id.addBtn).performClick();
        DealerAddActivity add = next(dealers, DealerAddActivity.class);
        // Distributor choice 2 is expected to be Sehat Traders, as the stored record asserts
        // below.
        choose(add, 2);
        type(add, R.id.dealerNameET, "Wellness Pharmacy");
        type(add, R.id.dealerEmailET, "hello@wellness.example.com");
        type(add, R.id.dealerContactET, "+923331234567");
        type(add, R.id.pocNameET, "Ali Raza");
        type(add, R.id.pocContactET, "+923339876543");
        add.findViewById(R.id.nextBtn).performClick();

        // the location step follows, for the dealer just added
        citiesIn(add);
        type(add, R.id.locationName_RT, "Wellness Main Branch");
        pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
        type(add, R.id.area_ET, "Model Town");
        // Coordinates are typed as text and come back from the server as the same strings, so
        // 31.4805 is compared as a string.
        type(add, R.id.Lat_TV, "31.4805");
        type(add, R.id.Lng_TV, "74.3239");
        add.findViewById(R.id.addBtn).performClick();
        waitUntil(add::isFinishing);

        JSONObject dealer = dealerOnServer("Wellness Pharmacy");
        assertEquals("Sehat Traders", dealer.getString("distributor_name"));
        assertEquals("Ali Raza", dealer.getString("poc_name"));
        assertEquals("+923339876543", dealer.getString("poc_contact"));
        JSONObject location = dealer.getJSONArray("locations").getJSONObject(0);
        assertEquals("Wellness Main Branch", location.getString("loctext"));
        assertEquals("Lahore", location.getString("loc_city_name"));
        assertEquals("31.4805", location.getString("loclat"));
    }

    @Test
    public void aCityTypedInPlaceOfThePickedOneIsTheOneSaved() throws Exception {
        DealerListActivity dealers = openDealers();
        dealers.findViewById(R.id.addBtn).performClick();
        DealerAddActivity add = next(dealers, DealerAddActivity.class);
        // Only the name and the contact person are filled here, which is enough to reach the
        // location step.
        choose(add, 1);
        type(add, R.id.dealerNameET, "Wellness Pharmacy");
        type(add, R.id.pocNameET, "Ali Raza");
        add.findViewById(R.id.nextBtn).performClick();
        citiesIn(add);
        type(add, R.id.locationName_RT, "Wellness Main Branch");
        pick(add.findViewById(R.id.city_ET), "lah", "Lahore");
        // The city is first picked from the suggestions for lah, then typed over. The typed
        // Islamabad, not the earlier pick, must be the city saved.
        type(add, R.id.city_ET, "Islamabad");
        type(add, R.id.Lat_TV, "33.7100");
        type(add, R.id.Lng_TV, "73.0600");
        add.findViewById(R.id.addBtn).performClick();
        waitUntil(add::isFinishing);
        assertEquals("Islamabad", dealerOnServer("Wellness Pharmacy").getJSONArray("locations").getJSONObject(0).getString("loc_city_name"));
    }

    @Test
    public void aMissingNameShowsItsTooltipAndSendsNothing() throws Exception {
        DealerListActivity dealers = openDealers();
        dealers.findViewById(R.id.addBtn).performClick();
        DealerAddActivity add = next(dealers, DealerAddActivity.class);
        choose(add, 1);
        type(add, R.id.pocNameET, "Ali Raza");
        add.findViewById(R.id.nextBtn).performClick();
        assertEquals("Name is *mandatory!", latestTooltip());

        // nor does the location step open without it
        add.findViewById(R.id.locationLayoutBtn).performClick();
        // Idling runs anything the tab click posted, so a missing city field means the location
        // step truly did not open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(add.findViewById(R.id.city_ET));
        // The server still holds only its 3 dealers, so nothing was sent.
        assertEquals(3, dealersOnServer().length());
    }
}
