/*
 * performFiltering scans the product lines kept from the constructor on a worker thread, and
 * publishResults makes the matches the adapter's mList on the main thread and refreshes it. The
 * lines use the same model as a dealer order's, and the kept list is only read, so each query
 * starts from every line.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Order.OrderDistributorDetailRecViewAdapter;
import com.vallavik.stpharma.Model.OderDealerDetailModel;

import java.util.ArrayList;

/**
 * Narrows the product lines of a distributor order by product name, ignoring case, and hands the result to the adapter.
 */
public class OrderDistributorDetailCustomFilter extends Filter {

    OrderDistributorDetailRecViewAdapter adapter;

    ArrayList<OderDealerDetailModel> products;

    public OrderDistributorDetailCustomFilter(ArrayList<OderDealerDetailModel> products, OrderDistributorDetailRecViewAdapter adapter) {
        this.adapter = adapter;
        this.products = products;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Both the query and each name are upper-cased, so "syr" matches an inv_product_name
            // of "Cough Syrup" as "COUGH SYRUP".
            constraint = constraint.toString().toUpperCase();

            ArrayList<OderDealerDetailModel> filtered = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                // A null inv_product_name would stop the scan, so each line needs one.
                if (products.get(i).inv_product_name.toUpperCase().contains(constraint)) {

                    filtered.add(products.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = products.size();
            // No query means the adapter gets back the full kept list.
            filterResults.values = products;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<OderDealerDetailModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
