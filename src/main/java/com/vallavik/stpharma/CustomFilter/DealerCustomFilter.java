/*
 * Android's Filter drives two steps: performFiltering builds the matching list on a worker thread,
 * then publishResults runs on the main thread, points the adapter's mList at that list and
 * refreshes it. The list given to the constructor is only read, never changed, so each query is
 * matched against every dealer and clearing the query restores them all.
 */
package com.vallavik.stpharma.CustomFilter;

import android.widget.Filter;

import com.vallavik.stpharma.Adapter.Dealer.DealerRecViewAdapter;
import com.vallavik.stpharma.Model.DealerModel;

import java.util.ArrayList;

/**
 * Narrows the dealers by dealer, distributor or contact person name, ignoring case, and hands the
 * result to the adapter.
 */
public class DealerCustomFilter extends Filter {

    DealerRecViewAdapter adapter;

    ArrayList<DealerModel> dealers;

    public DealerCustomFilter(ArrayList<DealerModel> dealers, DealerRecViewAdapter adapter) {
        this.adapter = adapter;
        this.dealers = dealers;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults filterResults = new FilterResults();

        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased so the match ignores case: "ram" becomes "RAM" and
            // matches a dealer_name of "Ramesh" as "RAMESH".
            constraint = constraint.toString().toUpperCase();

            ArrayList<DealerModel> filtered = new ArrayList<>();

            for (int i = 0; i < dealers.size(); i++) {
                if (dealers.get(i).dealer_name.toUpperCase().contains(constraint)
                        || dealers.get(i).distributor_name.toUpperCase().contains(constraint)
                        || dealers.get(i).poc_name.toUpperCase().contains(constraint)) {

                    filtered.add(dealers.get(i));
                }
            }

            filterResults.count = filtered.size();
            filterResults.values = filtered;

        } else {
            // An empty or null query returns the same list instance, not a copy, so the adapter
            // then shares it with this filter.
            filterResults.count = dealers.size();
            filterResults.values = dealers;
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.mList = (ArrayList<DealerModel>) results.values;
        adapter.notifyDataSetChanged();

    }
}
