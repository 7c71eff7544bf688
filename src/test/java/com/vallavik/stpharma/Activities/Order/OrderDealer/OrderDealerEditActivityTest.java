/*
 * Robolectric test that editing a dealer order moves it to another distributor and dealer. The
 * form preselects the order's own pair, and changing the distributor reloads the dealer spinner
 * before a new dealer is chosen and submitted.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Order.OrderTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;

public class OrderDealerEditActivityTest extends OrderTestBase {

    @Test
    public void anOrderMovesToAnotherDistributorAndDealer() throws Exception {
        placeOrder("1", "1", "[1]", "[3]");
        final OrderListActivity orders = openOrders();
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        row(orders, R.id.orderDealerRV, 0, R.id.editIcon).performClick();
        final OrderDealerEditActivity edit = next(orders, OrderDealerEditActivity.class);
        final Spinner dealers = edit.findViewById(R.id.dealerSpinner);
        // the order's own distributor and dealer come preselected
        waitUntil(() -> dealers.getCount() == 3 && dealers.getSelectedItemPosition() == 1);

        choose(edit, R.id.distributorSpinner, 2);
        // Distributor 2's dealer spinner holds two entries; the reload must finish before position
        // 1 is chosen.
        waitUntil(() -> dealers.getCount() == 2);
        choose(edit, R.id.dealerSpinner, 1);
        edit.findViewById(R.id.submitOrder).performClick();
        waitUntil(edit::isFinishing);
        next(edit, OrderListActivity.class);

        // The single order keeps its place at index 0 but now names the new distributor and
        // dealer.
        JSONObject order = ordersOnServer().getJSONObject(0);
        assertEquals("Sehat Traders", order.getString("distributor_name"));
        assertEquals("Health Mart", order.getString("dealer_name"));
    }
}
