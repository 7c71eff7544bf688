/*
 * Robolectric test of the distributor order form, which has no dealer spinner. The form is opened
 * from the distributor tab's add button. The test waits for the distributor spinner and product
 * list adapters, adds one product twice and submits. The order is checked on the server.
 */
package com.vallavik.stpharma.Activities.Order.OrderDistributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Order.OrderTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;

public class OrderDistributorAddActivityTest extends OrderTestBase {

    @Test
    public void placesADistributorOrder() throws Exception {
        OrderListActivity orders = openOrders();
        // The add button opens the distributor form only after the tab is switched; on the dealer
        // tab it opens the dealer form.
        showDistributorOrders(orders);
        orders.findViewById(R.id.addBtn).performClick();
        final OrderDistributorAddActivity form = next(orders, OrderDistributorAddActivity.class);
        waitUntil(() -> ((Spinner) form.findViewById(R.id.distributorSpinner)).getAdapter() != null
                && ((RecyclerView) form.findViewById(R.id.productListRV)).getAdapter() != null);
        choose(form, R.id.distributorSpinner, 2);
        addProduct(form, 2, "4");
        // added again with another quantity, which takes the place of the first
        addProduct(form, 2, "10");

        form.findViewById(R.id.submitOrder).performClick();
        waitUntil(form::isFinishing);
        next(form, OrderListActivity.class);

        JSONObject order = ordersOnServer().getJSONObject(0);
        // The order comes back with foreign_type "1".
        assertEquals("1", order.getString("foreign_type"));
        assertEquals("Sehat Traders", order.getString("distributor_name"));
        assertEquals(1, order.getJSONArray("products_details").length());
        assertEquals("ORS Sachet", order.getJSONArray("products_details").getJSONObject(0).getString("inv_product_name"));
        assertEquals("10", order.getJSONArray("products_details").getJSONObject(0).getString("order_qty"));
    }
}
