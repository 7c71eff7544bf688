package com.vallavik.stpharma.Activities.Distributor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Dealer.DealerTestBase;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Signed in as the seeded member of organisation 1, whose distributors (Medline Distributors, with
 * its warehouse in Lahore, and Sehat Traders) come from stubs/seed; the device, its position and
 * its geocoder, and the dealers, are the dealer tests'.
 */
public abstract class DistributorTestBase extends DealerTestBase {

    /** The distributors list, opened from home by its button, once its distributors are in. */
    protected DistributorListActivity openDistributors() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.distributorsBtn).performClick();
        DistributorListActivity list = next(home, DistributorListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.distributorRV)).getAdapter() != null
                || list.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The organisation's distributors on the server, each with its locations. */
    protected JSONArray distributorsOnServer() throws Exception {
        JSONObject reply = post("process", "DISTRIBUTOR_PROC_LIST", "userid", "100", "org_id", "1");
        return reply.getString("rescode").equals("1") ? reply.getJSONArray("data") : new JSONArray();
    }

    protected String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
