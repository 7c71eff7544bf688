package com.vallavik.stpharma.Activities.Order.OrderDistributor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Order.OrderTestBase;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Robolectric test of a distributor order's detail screen, ending with deleting the order from the
 * distributor list. openDetails switches to the distributor tab each time because every edit or
 * delete finishes the screen and the list is reopened fresh.
 */
public class OrderDistributorDetailActivityTest extends OrderTestBase {

    /** The details of the first distributor order, opened from its row's detail icon. */
    private OrderDistributorDetailActivity openDetails(OrderListActivity orders) throws Exception {
        showDistributorOrders(orders);
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDistributorRV)).getAdapter() != null);
        row(orders, R.id.orderDistributorRV, 0, R.id.detailIcon).performClick();
        final OrderDistributorDetailActivity detail = next(orders, OrderDistributorDetailActivity.class);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.productListRV)).getAdapter() != null);
        return detail;
    }

    @Test
    public void theDetailsChangeAQuantityRemoveAProductAndTheOrderIsDeleted() throws Exception {
        // Dealer "0" marks a distributor order: distributor 2, products 1 and 3 with quantities 2
        // and 4.
        placeOrder("2", "0", "[1,3]", "[2,4]");
        final OrderDistributorDetailActivity detail = openDetails(openOrders());
        assertEquals("2", ((TextView) detail.findViewById(R.id.counterTV)).getText().toString());
        assertEquals("ORS Sachet", ((TextView) row(detail, R.id.productListRV, 1, R.id.productNameTV)).getText().toString());

        // Row 0 gets quantity 6, and after reopening row 1 is removed, so the server keeps only
        // the first product with 6.
        changeQuantity(detail, 0, "6");
        waitUntil(detail::isFinishing);
        final OrderDistributorDetailActivity again = openDetails(next(detail, OrderListActivity.class));
        tapAndConfirm(again, R.id.productListRV, 1, R.id.deleteIcon);
        waitUntil(again::isFinishing);
        JSONArray products = ordersOnServer().getJSONObject(0).getJSONArray("products_details");
        assertEquals(1, products.length());
        assertEquals("Panadol 500mg", products.getJSONObject(0).getString("inv_product_name"));
        assertEquals("6", products.getJSONObject(0).getString("order_qty"));

        final OrderListActivity orders = next(again, OrderListActivity.class);
        showDistributorOrders(orders);
        tapAndConfirm(orders, R.id.orderDistributorRV, 0, R.id.deleteIcon);
        waitUntil(orders::isFinishing);
        JSONObject order = ordersOnServer().getJSONObject(0);
        // The deleted order is still returned by the server, now with order_status "5".
        assertEquals("5", order.getString("order_status"));
    }
}
