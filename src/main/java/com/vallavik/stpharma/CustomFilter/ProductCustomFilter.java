/*
 * The products kept from the constructor are filtered on a worker thread, and the result becomes
 * the adapter's mList on the main thread, followed by notifyDataSetChanged. Since the kept list is
 * only read, every query starts from all products and an empty query restores them.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.ProductRecViewAdapter;
import com.vallavik.stpharma.Model.ProductModel;

import java.util.ArrayList;

/**
 * Narrows the products of a dealer order form by product name, ignoring case, and hands the result to the adapter.
 */
public class ProductCustomFilter extends Filter {

    ProductRecViewAdapter adapter;

    ArrayList<ProductModel> products;

    public ProductCustomFilter(ArrayList<ProductModel> products, ProductRecViewAdapter adapter) {
        this.adapter = adapter;
        this.products = products;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Upper-casing on both sides makes "amox" match an inv_prod_name of "Amoxicillin",
            // seen as "AMOXICILLIN".
            constraint = constraint.toString().toUpperCase();

            ArrayList<ProductModel> filtered = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                // Each inv_prod_name must be non-null.
                if (products.get(i).inv_prod_name.toUpperCase().contains(constraint)) {

                    filtered.add(products.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            filterResults.count = products.size();
            // An empty or null query passes the kept list itself to the adapter.
            filterResults.values = products;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<ProductModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
