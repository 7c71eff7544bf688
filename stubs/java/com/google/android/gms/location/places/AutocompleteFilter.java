// Stand-in for Google Places (com.google.android.gms.location.places): the kinds of place a search
// keeps. The screens pass none (null), which keeps every place; the stand-in has no kinds to offer.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
