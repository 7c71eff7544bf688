// Stand-in for Google Places (com.google.android.gms.location.places): the place search, answered
// by the device's Geocoder (android.location) within the bounds the caller gives.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GeoDataApi {
    private static final int MAX_PREDICTIONS = 5;

    GeoDataApi() {
    }

    /**
     * The full texts of the places whose name or address matches the query, inside the bounds when
     * given. Blocks while the geocoder looks them up, so call it off the main thread. Nothing is
     * found while the client is not connected or when the geocoder can't be reached.
     */
    public List<String> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds,
                                                   AutocompleteFilter filter) {
        List<String> predictions = new ArrayList<String>();
        if (query == null || query.trim().isEmpty() || !client.hasConnectedApi(Places.GEO_DATA_API)) {
            return predictions;
        }
        Geocoder geocoder = new Geocoder(client.getClient(Places.GEO_DATA_KEY).context);
        try {
            List<Address> found = bounds == null
                    ? geocoder.getFromLocationName(query, MAX_PREDICTIONS)
                    : geocoder.getFromLocationName(query, MAX_PREDICTIONS, bounds.southwest.latitude,
                    bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
            for (Address address : found) {
                String text = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                if (text != null && !predictions.contains(text)) {
                    predictions.add(text);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder service: no suggestions
        }
        return predictions;
    }
}
