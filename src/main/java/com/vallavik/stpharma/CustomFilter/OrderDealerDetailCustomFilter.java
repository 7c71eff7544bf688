/*
 * Filtering of the product lines kept from the constructor runs off the main thread in
 * performFiltering. publishResults then sets the matches as the adapter's mList on the main thread
 * and refreshes it. The kept list is never altered, so clearing the query shows every line.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Order.OrderDealerDetailRecViewAdapter;
import com.vallavik.stpharma.Model.OderDealerDetailModel;

import java.util.ArrayList;

/**
 * Narrows the product lines of a dealer order by product name, ignoring case, and hands the result to the adapter.
 */
public class OrderDealerDetailCustomFilter extends Filter {

    OrderDealerDetailRecViewAdapter adapter;

    ArrayList<OderDealerDetailModel> products;

    public OrderDealerDetailCustomFilter(ArrayList<OderDealerDetailModel> products, OrderDealerDetailRecViewAdapter adapter) {
        this.adapter = adapter;
        this.products = products;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing the query makes the match ignore case, as each inv_product_name is
            // upper-cased too.
            constraint = constraint.toString().toUpperCase();

            ArrayList<OderDealerDetailModel> filtered = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                // For example, "para" becomes "PARA" and keeps a line named "Paracetamol 500". A
                // null inv_product_name cannot be compared.
                if (products.get(i).inv_product_name.toUpperCase().contains(constraint)) {

                    filtered.add(products.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = products.size();
            // Empty or null queries give the adapter this same list instance.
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
