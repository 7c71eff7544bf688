package com.vallavik.stpharma.CustomFilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.vallavik.stpharma.Model.AllLocationsModel;

import java.util.ArrayList;

/**
 * Suggestions of the organisation's existing locations for a location form's name field: those
 * whose name (loctext) contains the typed text, ignoring case. Each shows its name and city;
 * picking one puts its name into the field.
 */
public class AllLocationsCustomAdapter extends ArrayAdapter<AllLocationsModel> {

    /** The source of every filter pass; the adapter shows a filtered copy. */
    ArrayList<AllLocationsModel> allLocations;

    public AllLocationsCustomAdapter(Context context, ArrayList<AllLocationsModel> locations) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(locations));
        this.allLocations = new ArrayList<>(locations);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return locationFilter;
    }

    Filter locationFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((AllLocationsModel) resultValue).loctext;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<AllLocationsModel> found = new ArrayList<>();
            for (AllLocationsModel location : allLocations) {
                if (constraint == null || location.loctext.toUpperCase().contains(constraint.toString().toUpperCase())) {
                    found.add(location);
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = found;
            filterResults.count = found.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((ArrayList<AllLocationsModel>) results.values);
        }
    };

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView name = (TextView) super.getView(position, convertView, parent);
        name.setText(getItem(position).loctext + ", " + getItem(position).loc_city);
        return name;
    }
}
