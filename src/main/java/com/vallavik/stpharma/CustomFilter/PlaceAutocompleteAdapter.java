package com.vallavik.stpharma.CustomFilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Place suggestions for a map's search field: the places matching the typed text, found through
 * the Places API of the given client within the given bounds. A null place filter keeps every kind
 * of place. Picking one puts its full text into the field.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<String> {

    GoogleApiClient apiClient;
    LatLngBounds bounds;
    AutocompleteFilter placeFilter;
    List<String> places = new ArrayList<>();

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds, AutocompleteFilter placeFilter) {
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.placeFilter = placeFilter;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public String getItem(int position) {
        return places.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return placeSearch;
    }

    Filter placeSearch = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                // runs off the main thread, so the search may wait for its answer
                List<String> found = Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(), bounds, placeFilter);
                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null && results.count > 0) {
                places = (List<String>) results.values;
                notifyDataSetChanged();
            } else {
                places = new ArrayList<>();
                notifyDataSetInvalidated();
            }
        }
    };
}
