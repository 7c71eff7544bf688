/*
 * Keeps two city lists: allCities, which filtering never changes, and the adapter's own contents,
 * which each filter pass clears and refills. Every pass scans allCities, and a null constraint
 * keeps them all. convertResultToString and getView both use city_name, so the text shown in the
 * dropdown is the text put into the field.
 */
package com.vallavik.stpharma.CustomFilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.AllCitiesModel;

import java.util.ArrayList;

/**
 * City suggestions for a location form's city field: the cities whose name contains the typed
 * text, ignoring case. Picking one puts its city_name into the field.
 */
public class CitiesCustomAdapter extends ArrayAdapter<AllCitiesModel> {

    /** The source of every filter pass; the adapter shows a filtered copy. */
    ArrayList<AllCitiesModel> allCities;

    public CitiesCustomAdapter(Context context, ArrayList<AllCitiesModel> cities) {
        // Both lists are copies. ArrayAdapter keeps the list it is given as its backing store, so
        // clear and addAll change only that copy, never the caller's list or allCities.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(cities));
        this.allCities = new ArrayList<>(cities);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Returning cityFilter makes an AutoCompleteTextView match on city_name instead of
        // ArrayAdapter's default toString match.
        return cityFilter;
    }

    Filter cityFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((AllCitiesModel) resultValue).city_name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<AllCitiesModel> found = new ArrayList<>();
            for (AllCitiesModel city : allCities) {
                // For example, "del" upper-cased to "DEL" matches "New Delhi" as "NEW DELHI".
                if (constraint == null || city.city_name.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    found.add(city);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = found;
            filterResults.count = found.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown items are replaced wholesale by the latest pass's matches.
            clear();
            addAll((ArrayList<AllCitiesModel>) results.values);
        }
    };

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates simple_dropdown_item_1line, whose root is a TextView, which makes
        // the cast hold.
        TextView name = (TextView) super.getView(position, convertView, parent);
        name.setText(getItem(position).city_name);
        return name;
    }
}
