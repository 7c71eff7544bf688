/*
 * Robolectric tests of a dealer order's detail screen and of deleting a whole order from the list.
 * openDetails waits for the list's adapter, taps the first row's detail icon and waits for the
 * product list. After an edit or delete the screen finishes and the order list restarts, so each
 * later check reopens the details from that new list.
 */
package com.vallavik.stpharma.Activities.Order.OrderDealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Order.OrderTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Test;

public class OrderDealerDetailActivityTest extends OrderTestBase {

    /** The details of the first dealer order, opened from its row's detail icon. */
    private OrderDealerDetailActivity openDetails(OrderListActivity orders) throws Exception {
        // row() takes a view holder from the adapter, so the list must have its adapter before any
        // row is touched.
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        row(orders, R.id.orderDealerRV, 0, R.id.detailIcon).performClick();
        final OrderDealerDetailActivity detail = next(orders, OrderDealerDetailActivity.class);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.productListRV)).getAdapter() != null);
        return detail;
    }

    @Test
    public void theDetailsChangeAQuantityAndRemoveAProduct() throws Exception {
        // Distributor 1, dealer 1, products 1 and 2 with quantities 3 and 5, so row 1 shows the
        // second product with 5.
        placeOrder("1", "1", "[1,2]", "[3,5]");
        final OrderDealerDetailActivity detail = openDetails(openOrders());
        // The counter counts product rows: two here.
        assertEquals("2", ((TextView) detail.findViewById(R.id.counterTV)).getText().toString());
        assertEquals("Amoxil 250mg", ((TextView) row(detail, R.id.productListRV, 1, R.id.productNameTV)).getText().toString());
        assertEquals("Quantity : 5", ((TextView) row(detail, R.id.productListRV, 1, R.id.productQuantityTV)).getText().toString());

        // A saved quantity finishes the screen, so the new value is checked on details opened
        // again from the restarted list.
        changeQuantity(detail, 1, "8");
        waitUntil(detail::isFinishing);
        final OrderDealerDetailActivity again = openDetails(next(detail, OrderListActivity.class));
        assertEquals("Quantity : 8", ((TextView) row(again, R.id.productListRV, 1, R.id.productQuantityTV)).getText().toString());

        // Removing row 0 leaves only the second product on the server.
        tapAndConfirm(again, R.id.productListRV, 0, R.id.deleteIcon);
        waitUntil(again::isFinishing);
        JSONArray products = ordersOnServer().getJSONObject(0).getJSONArray("products_details");
        assertEquals(1, products.length());
        assertEquals("Amoxil 250mg", products.getJSONObject(0).getString("inv_product_name"));
    }

    @Test
    public void anEmptyQuantityIsRefused() throws Exception {
        placeOrder("1", "1", "[1]", "[3]");
        OrderDealerDetailActivity detail = openDetails(openOrders());
        // An empty quantity is refused in a dialog, the screen stays open and the server keeps
        // quantity 3.
        changeQuantity(detail, 0, "");
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Enter a valid quantity", latestDialogMessage());
        assertFalse(detail.isFinishing());
        assertEquals("3", ordersOnServer().getJSONObject(0).getJSONArray("products_details").getJSONObject(0).getString("order_qty"));
    }

    @Test
    public void aDeletedOrderStaysListedAsDeleted() throws Exception {
        placeOrder("1", "2", "[1]", "[3]");
        final OrderListActivity orders = openOrders();
        // A deleted order stays in the list with the status "Deleted" rather than disappearing.
        tapAndConfirm(orders, R.id.orderDealerRV, 0, R.id.deleteIcon);
        waitUntil(orders::isFinishing);

        final OrderListActivity again = next(orders, OrderListActivity.class);
        waitUntil(() -> ((RecyclerView) again.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        assertEquals("Deleted", ((TextView) row(again, R.id.orderDealerRV, 0, R.id.orderStatusTV)).getText().toString());
    }
}
