/*
 * Opens the dealer list from home and checks the shown count and the first row's dealer and
 * distributor names. A search by distributor name narrows the list to one dealer, whose detail
 * screen shows its distributor, email and the layout's text for a missing fax.
 */
package com.vallavik.stpharma.Activities.Dealer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.Adapter.Dealer.DealerRecViewAdapter;
import com.vallavik.stpharma.R;

import org.junit.Test;

public class DealerListTest extends DealerTestBase {

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeOpensTheDealersWithSearchAndADealersDetails() throws Exception {
        DealerListActivity dealers = openDealers();
        // The counter shows the number of dealers listed, here 3.
        assertEquals("3", text(dealers.findViewById(R.id.counterTV)));
        assertEquals("City Pharmacy", text(row(dealers, R.id.dealerRV, 0, R.id.dealerNameTV)));
        assertEquals("Medline Distributors", text(row(dealers, R.id.dealerRV, 0, R.id.distributorNameTV)));

        // found by its distributor's name
        dealers.findViewById(R.id.searchLayoutToolbar).performClick();
        ((SearchView) dealers.findViewById(R.id.mSearch)).setQuery("sehat", false);
        // The adapter is filtered after the query is set, so the test waits for the single match
        // instead of reading it at once.
        DealerRecViewAdapter adapter = (DealerRecViewAdapter) ((RecyclerView) dealers.findViewById(R.id.dealerRV)).getAdapter();
        waitUntil(() -> adapter.getItemCount() == 1);
        row(dealers, R.id.dealerRV, 0, R.id.detailIcon).performClick();
        DealerDetailActivity detail = next(dealers, DealerDetailActivity.class);
        // The detail title is the dealer's name followed by Detail.
        assertEquals("Health Mart Detail", text(detail.findViewById(R.id.toolbarTitle)));
        assertEquals("Sehat Traders", text(detail.findViewById(R.id.distributoNameTV)));
        assertEquals("info@healthmart.example.com", text(detail.findViewById(R.id.dealerEmailET)));
        // a dealer with no fax keeps the layout's text
        assertEquals("Fax not given", text(detail.findViewById(R.id.dealerFaxET)));
    }
}
