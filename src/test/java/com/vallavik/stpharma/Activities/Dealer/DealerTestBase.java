package com.vallavik.stpharma.Activities.Dealer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallavik.stpharma.Activities.Doctor.DoctorTestBase;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Signed in as the seeded member of organisation 1, as for the doctors (the same device position
 * and geocoder): its dealers and distributors come from stubs/seed/order.json, two dealer locations
 * from stubs/seed/dealer.json and the cities from doctor.json.
 */
public abstract class DealerTestBase extends DoctorTestBase {

    /** The dealers list, opened from home by its button, once its dealers are in. */
    protected DealerListActivity openDealers() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.dealersBtn).performClick();
        DealerListActivity dealers = next(home, DealerListActivity.class);
        waitUntil(() -> ((RecyclerView) dealers.findViewById(R.id.dealerRV)).getAdapter() != null
                || dealers.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        return dealers;
    }

    /** The organisation's dealers on the server, each with its locations. */
    protected JSONArray dealersOnServer() throws Exception {
        JSONObject reply = post("process", "DEALER_PROC_LIST", "userid", "100", "org_id", "1");
        return reply.getString("rescode").equals("1") ? reply.getJSONArray("data") : new JSONArray();
    }

    /** The dealer of that name on the server, or null. */
    protected JSONObject dealerOnServer(String name) throws Exception {
        JSONArray dealers = dealersOnServer();
        for (int i = 0; i < dealers.length(); i++) {
            if (dealers.getJSONObject(i).getString("dealer_name").equals(name)) {
                return dealers.getJSONObject(i);
            }
        }
        return null;
    }
}
