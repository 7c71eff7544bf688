package com.vallavik.stpharma.Activities.Dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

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

    /** The screen laid out, as on a phone, so that its spinners report their choices. */
    protected void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Chooses the spinner's entry at that position, once its entries are in. */
    protected void choose(Activity activity, int position) throws Exception {
        Spinner spinner = activity.findViewById(R.id.dealerSpinner);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        layOut(activity);
        spinner.setSelection(position);
        layOut(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the location form on screen to have its cities. */
    protected void citiesIn(Activity activity) throws Exception {
        waitUntil(() -> activity.findViewById(R.id.city_ET) != null
                && ((AutoCompleteTextView) activity.findViewById(R.id.city_ET)).getAdapter() != null);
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
