/*
 * The orders kept from the constructor are scanned on a worker thread, and the matching ones
 * replace the adapter's mList on the main thread before it is refreshed. Because that kept list is
 * only read, every query is matched against all orders and an empty query shows them all.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Order.OrderDealerRecViewAdapter;
import com.vallavik.stpharma.Model.OderDealerModel;

import java.util.ArrayList;

/**
 * Narrows the dealer orders by dealer or distributor name, ignoring case, and hands the result to the adapter.
 */
public class OrderDealerCustomFilter extends Filter {

    OrderDealerRecViewAdapter adapter;

    ArrayList<OderDealerModel> orders;

    public OrderDealerCustomFilter(ArrayList<OderDealerModel> orders, OrderDealerRecViewAdapter adapter) {
        this.adapter = adapter;
        this.orders = orders;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();

            ArrayList<OderDealerModel> filtered = new ArrayList<>();

            for (int i = 0; i < orders.size(); i++) {
                // An order is kept if either name contains the query; "AGRO" keeps an order from
                // distributor "Agro Supplies" whatever its dealer_name. Both names must be
                // non-null.
                if (orders.get(i).dealer_name.toUpperCase().contains(constraint)
                        || orders.get(i).distributor_name.toUpperCase().contains(constraint)) {

                    filtered.add(orders.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            // No copy is made: the adapter gets the same list this filter holds.
            filterResults.count = orders.size();
            filterResults.values = orders;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<OderDealerModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
