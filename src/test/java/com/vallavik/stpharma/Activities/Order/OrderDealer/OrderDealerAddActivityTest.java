/*
 * Robolectric tests of the dealer order form, driven through the OrderTestBase helpers and checked
 * against the server's order list. Each test opens the form from the orders screen and picks a
 * distributor. It then waits for the dealer spinner to reload, picks a dealer, adds product rows
 * with quantities and submits. The order is then read back with ordersOnServer, and a refused
 * submit is checked through its toast.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Order.OrderTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OrderDealerAddActivityTest extends OrderTestBase {

    @Test
    public void placesADealerOrderWithProductsAndQuantities() throws Exception {
        final OrderDealerAddActivity form = openDealerForm();
        choose(form, R.id.distributorSpinner, 1);
        final Spinner dealers = form.findViewById(R.id.dealerSpinner);
        // The dealer spinner refills only after the distributor is chosen, so the test waits for
        // its three entries before selecting position 2.
        waitUntil(() -> dealers.getCount() == 3);
        choose(form, R.id.dealerSpinner, 2);
        addProduct(form, 0, "2");
        addProduct(form, 2, "12");
        // added again with another quantity, which takes the place of the first
        addProduct(form, 0, "3");

        form.findViewById(R.id.submitOrder).performClick();
        waitUntil(() -> form.isFinishing());
        next(form, OrderListActivity.class);

        // ordersOnServer lists newest first, so index 0 is the order just placed.
        JSONObject order = ordersOnServer().getJSONObject(0);
        assertEquals("Medline Distributors", order.getString("distributor_name"));
        assertEquals("Care Chemists", order.getString("dealer_name"));
        JSONArray products = order.getJSONArray("products_details");
        assertEquals(2, products.length());
        assertEquals("Panadol 500mg", products.getJSONObject(0).getString("inv_product_name"));
        assertEquals("3", products.getJSONObject(0).getString("order_qty"));
        assertEquals("ORS Sachet", products.getJSONObject(1).getString("inv_product_name"));
        assertEquals("12", products.getJSONObject(1).getString("order_qty"));
    }

    @Test
    public void aDealerChosenForOneDistributorIsNotSentWithAnotherThatHasNoDealers() throws Exception {
        // Adds a third distributor with no dealers, which the form lists at position 3.
        post("process", "DISTRIBUTOR_PROC_ADD", "userid", "100", "org_id", "1",
                "distributor_name", "Nayab Pharma", "dist_poc_name", "Imran Khan");
        final OrderDealerAddActivity form = openDealerForm();
        choose(form, R.id.distributorSpinner, 1);
        final Spinner dealers = form.findViewById(R.id.dealerSpinner);
        waitUntil(() -> dealers.getCount() == 3);
        choose(form, R.id.dealerSpinner, 2);
        choose(form, R.id.distributorSpinner, 3);
        // The form shows "No Dealer Found" in a dialog for that distributor, so the dealer choice
        // made under distributor 1 must not survive into the submit.
        waitUntil(() -> "No Dealer Found".equals(latestDialogMessage()));
        addProduct(form, 0, "3");

        form.findViewById(R.id.submitOrder).performClick();
        waitUntil(() -> form.isFinishing());
        JSONObject order = ordersOnServer().getJSONObject(0);
        assertEquals("Nayab Pharma", order.getString("distributor_name"));
        // The order carries foreign_type "1", the same value the distributor order form's test
        // expects for an order with no dealer.
        assertEquals("1", order.getString("foreign_type"));
    }

    @Test
    public void withNoDistributorOrNoQuantityTheOrderIsRefused() throws Exception {
        OrderDealerAddActivity form = openDealerForm();
        form.findViewById(R.id.submitOrder).performClick();
        assertEquals("Select Distributor", latestToast());

        choose(form, R.id.distributorSpinner, 1);
        // Adding a row with no quantity typed gives "Enter Quantity" and adds nothing, so the next
        // submit still finds no product.
        row(form, R.id.productListRV, 0, R.id.addToCartBtn).performClick();
        assertEquals("Enter Quantity", latestToast());
        form.findViewById(R.id.submitOrder).performClick();
        assertEquals("Select Product", latestToast());

        // Neither refusal leaves the form or sends anything.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, ordersOnServer().length());
    }
}
