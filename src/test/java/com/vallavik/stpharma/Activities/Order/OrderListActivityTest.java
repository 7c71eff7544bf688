/*
 * Robolectric tests of the orders screen: its dealer and distributor tabs, each filtered by the
 * shared search box, pull-to-refresh, and offline use. Orders are seeded with placeOrder, and
 * connectivity is switched with setConnected. The offline tests first visit lists and details
 * online so the app has stored them, then switch off the network and expect the same rows. An
 * order submitted offline is queued in DataBaseHelper and sent when the orders screen opens with a
 * connection.
 */
package com.vallavik.stpharma.Activities.Order;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerAddActivity;
import com.vallavik.stpharma.Activities.Order.OrderDealer.OrderDealerDetailActivity;

import com.vallavik.stpharma.Adapter.Order.OrderDealerRecViewAdapter;
import com.vallavik.stpharma.Adapter.Order.OrderDistributorRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;

public class OrderListActivityTest extends OrderTestBase {

    @Test
    public void homeOpensTheDealerAndDistributorOrdersEachWithSearch() throws Exception {
        // Two dealer orders (dealers 1 and 2) and one distributor order (dealer "0").
        placeOrder("1", "1", "[1,2]", "[3,5]");
        placeOrder("1", "2", "[3]", "[1]");
        placeOrder("2", "0", "[3]", "[10]");
        final OrderListActivity orders = openOrders();

        final RecyclerView dealerOrders = orders.findViewById(R.id.orderDealerRV);
        waitUntil(() -> dealerOrders.getAdapter() != null);
        // The counter shows only the dealer tab's two orders; the distributor order is not counted
        // there.
        assertEquals("2", ((TextView) orders.findViewById(R.id.counterTV)).getText().toString());
        // Newest first, so row 1 is the first order placed, for dealer 1.
        assertEquals("Medline Distributors", ((TextView) row(orders, R.id.orderDealerRV, 1, R.id.distributorNameTV)).getText().toString());
        assertEquals("City Pharmacy", ((TextView) row(orders, R.id.orderDealerRV, 1, R.id.dealerNameTV)).getText().toString());
        assertEquals("Pending", ((TextView) row(orders, R.id.orderDealerRV, 1, R.id.orderStatusTV)).getText().toString());

        ((SearchView) orders.findViewById(R.id.mSearch)).setQuery("care", false);
        final OrderDealerRecViewAdapter dealerAdapter = (OrderDealerRecViewAdapter) dealerOrders.getAdapter();
        // The search filters the adapter's mList, which can finish later, so the test waits for
        // it.
        waitUntil(() -> dealerAdapter.mList.size() == 1);
        assertEquals("Care Chemists", dealerAdapter.mList.get(0).dealer_name);

        ((TabLayout) orders.findViewById(R.id.orderTabs)).getTabAt(1).select();
        // The tab swaps in another fragment, so the distributor list may not exist yet, let alone
        // have an adapter.
        waitUntil(() -> orders.findViewById(R.id.orderDistributorRV) != null
                && ((RecyclerView) orders.findViewById(R.id.orderDistributorRV)).getAdapter() != null);
        final OrderDistributorRecViewAdapter distributorAdapter = (OrderDistributorRecViewAdapter)
                ((RecyclerView) orders.findViewById(R.id.orderDistributorRV)).getAdapter();
        assertEquals(1, distributorAdapter.getItemCount());
        assertEquals("Sehat Traders", distributorAdapter.mList.get(0).distributor_name);

        ((SearchView) orders.findViewById(R.id.mSearch)).setQuery("medline", false);
        waitUntil(() -> distributorAdapter.getItemCount() == 0);
    }

    @Test
    public void withOnlyDealerOrdersTheDistributorOrdersSayThereAreNoneAndARefreshEnds() throws Exception {
        placeOrder("1", "1", "[1]", "[3]");
        final OrderListActivity orders = openOrders();
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        showDistributorOrders(orders);
        // With no distributor orders the empty layout is shown in place of a list.
        waitUntil(() -> orders.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);

        // the list pulled down
        final SwipeRefreshLayout refresh = orders.findViewById(R.id.swipe_Refresh);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) orders.getFragmentManager().findFragmentById(R.id.fragment_place)).onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void anOrderPlacedWithNoConnectionIsKeptAndSentWhenTheConnectionIsBack() throws Exception {
        // the form keeps the distributors and products it has shown
        openDealerForm().finish();

        // Offline, submitting stores the order in the local push queue and sends nothing to the
        // server.
        setConnected(false);
        OrderDealerAddActivity form = openDealerForm();
        choose(form, R.id.distributorSpinner, 2);
        addProduct(form, 1, "4");
        form.findViewById(R.id.submitOrder).performClick();
        // A DataBaseHelper built on the form reads the same queue the app writes.
        final DataBaseHelper queue = new DataBaseHelper(form);
        assertEquals(1, queue.getAllPushOrderAdded().size());
        assertEquals(0, ordersOnServer().length());

        setConnected(true);
        // Opening the orders screen with a connection sends the queued order and empties the
        // queue.
        openOrders();
        waitUntil(() -> queue.getAllPushOrderAdded().isEmpty());
        JSONObject order = ordersOnServer().getJSONObject(0);
        assertEquals("Sehat Traders", order.getString("distributor_name"));
        assertEquals("Amoxil 250mg", order.getJSONArray("products_details").getJSONObject(0).getString("inv_product_name"));
        assertEquals("4", order.getJSONArray("products_details").getJSONObject(0).getString("order_qty"));
    }

    @Test
    public void theOrdersAndTheDetailsShownOnlineAreShownOffline() throws Exception {
        placeOrder("1", "1", "[1,2]", "[3,5]");
        placeOrder("2", "0", "[3]", "[10]");
        final OrderListActivity online = openOrders();
        waitUntil(() -> ((RecyclerView) online.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        row(online, R.id.orderDealerRV, 0, R.id.detailIcon).performClick();
        final OrderDealerDetailActivity detail = next(online, OrderDealerDetailActivity.class);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.productListRV)).getAdapter() != null);

        // From here on only what was stored during the online visit can be shown.
        setConnected(false);
        final OrderListActivity orders = openOrders();
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        assertEquals("City Pharmacy", ((TextView) row(orders, R.id.orderDealerRV, 0, R.id.dealerNameTV)).getText().toString());
        row(orders, R.id.orderDealerRV, 0, R.id.detailIcon).performClick();
        // The details opened offline still hold both products of the first order.
        assertEquals(2, ((RecyclerView) next(orders, OrderDealerDetailActivity.class).findViewById(R.id.productListRV)).getAdapter().getItemCount());
        showDistributorOrders(orders);
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDistributorRV)).getAdapter() != null);
        assertEquals("Sehat Traders", ((OrderDistributorRecViewAdapter) ((RecyclerView) orders.findViewById(R.id.orderDistributorRV)).getAdapter()).mList.get(0).distributor_name);
    }

    @Test
    public void twoOrdersOfTheSameProductEachKeepTheirProductsOffline() throws Exception {
        // Both orders contain product 1, and the loop opens each order's details online so both
        // are stored.
        placeOrder("1", "1", "[1,2]", "[3,5]");
        placeOrder("1", "2", "[1]", "[4]");
        final OrderListActivity online = openOrders();
        waitUntil(() -> ((RecyclerView) online.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            row(online, R.id.orderDealerRV, i, R.id.detailIcon).performClick();
            final OrderDealerDetailActivity detail = next(online, OrderDealerDetailActivity.class);
            waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.productListRV)).getAdapter() != null);
        }

        setConnected(false);
        final OrderListActivity orders = openOrders();
        waitUntil(() -> ((RecyclerView) orders.findViewById(R.id.orderDealerRV)).getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            String dealer = ((TextView) row(orders, R.id.orderDealerRV, i, R.id.dealerNameTV)).getText().toString();
            row(orders, R.id.orderDealerRV, i, R.id.detailIcon).performClick();
            RecyclerView products = next(orders, OrderDealerDetailActivity.class).findViewById(R.id.productListRV);
            // The City Pharmacy order shows its two products and the other its one, so sharing
            // product 1 does not merge or overwrite their rows.
            assertEquals(dealer.equals("City Pharmacy") ? 2 : 1, products.getAdapter().getItemCount());
        }
    }
}
