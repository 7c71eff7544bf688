/*
 * Shares setup and helpers for the doctor screen tests. Before each test, a member is signed in
 * and the device's last known position is written to preferences. A shadowed Geocoder answers from
 * three fixed addresses instead of a real service. The helpers open screens as a user would and
 * wait for them to load. They lay out the window so RecyclerView rows exist, pick autocomplete
 * suggestions through the real drop-down, read toasts after the main looper drains, and switch the
 * reported network between Wi-Fi and none.
 */
package com.vallavik.stpharma.Activities.Doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Signed in as the seeded member of organisation 1, whose doctors, cities and locations come from
 * stubs/seed/doctor.json; the device was last found in Lahore, and its geocoder knows a few places
 * there.
 */
@Config(shadows = DoctorTestBase.KnownPlacesGeocoder.class)
public abstract class DoctorTestBase extends AppTestBase {

    /** The device's geocoder: it knows the places of KNOWN, by name and by position. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * Order matters here: name searches return matches in this order, and a reverse lookup
         * starts from the first entry and keeps earlier entries on ties.
         */
        static final Address[] KNOWN = {
                place("Liberty Market, Gulberg III, Lahore", 31.5102, 74.3441),
                place("Liberty Chowk, Gulberg, Lahore", 31.5118, 74.3455),
                place("Mall Road, Lahore", 31.5580, 74.3293),
        };

        /**
         * Every known place gets Lahore as its locality and Pakistan as its country, so any lookup
         * reports that city.
         */
        static Address place(String line, double lat, double lng) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, line);
            address.setLocality("Lahore");
            address.setCountryName("Pakistan");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return address;
        }

        @Implementation
        protected static boolean isPresent() {
            // Reports the geocoder as available, so code that checks availability first goes on to
            // use it.
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, double south, double west, double north, double east,
                                           Geocoder.GeocodeListener listener) {
            // Matches names case-insensitively as substrings of the first address line, limited to
            // the given bounding box and to at most max results. For example, "liberty" with a
            // large max returns both Liberty entries, Market first.
            List<Address> found = new ArrayList<>();
            for (Address a : KNOWN) {
                // The && binds tighter than ||, so south and north both being 0 on their own admit
                // every place. Otherwise all four bounds must hold.
                boolean inside = south == 0 && north == 0 || a.getLatitude() >= south && a.getLatitude() <= north
                        && a.getLongitude() >= west && a.getLongitude() <= east;
                if (inside && a.getAddressLine(0).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)) && found.size() < max) {
                    found.add(a);
                }
            }
            // The listener is called synchronously before the method returns, with an empty list
            // when nothing matches.
            listener.onGeocode(found);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            // Returns one place, the nearest by straight-line distance in degrees, whatever max
            // is. From the stored 31.52, 74.35 that is Liberty Chowk, at about 0.0094, against
            // about 0.0114 for Liberty Market.
            Address nearest = KNOWN[0];
            for (Address a : KNOWN) {
                if (Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng) < Math.hypot(nearest.getLatitude() - lat, nearest.getLongitude() - lng)) {
                    nearest = a;
                }
            }
            List<Address> found = new ArrayList<>();
            found.add(nearest);
            listener.onGeocode(found);
        }
    }

    @Before
    public void signIn() throws Exception {
        // A position near the known places is written, so location-based screens start around
        // them.
        signInAsSeededMember();
        // where the location service last found the device
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
    }

    /** The doctors list, opened from home by its button, once its doctors are in. */
    protected DoctorActivity openDoctors() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.doctorsBtn).performClick();
        DoctorActivity doctors = next(home, DoctorActivity.class);
        // Either a set adapter or a visible empty layout ends the wait, so an empty list does not
        // stall it.
        waitUntil(() -> ((RecyclerView) doctors.findViewById(R.id.doctorRV)).getAdapter() != null
                || doctors.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        return doctors;
    }

    /** A view of the list's row at that position, once the screen is laid out. */
    protected View row(Activity activity, int listId, int position, int viewId) {
        // Measuring and laying out the whole window at 1080 by 1920 pixels makes the RecyclerView
        // bind the rows that fit. A position off that area has no holder, and the call then throws
        // NullPointerException.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /**
     * Types into the field and, once its suggestions are in with the given one first, picks that
     * one from the drop-down as a tap on it does.
     */
    protected void pick(AutoCompleteTextView field, String typed, String suggestion) throws Exception {
        // The field is focused first, so that its drop-down can be shown once suggestions arrive.
        field.requestFocus();
        field.setText(typed);
        // Waits until there are suggestions and the first one, converted as the field would insert
        // it, equals the expected text.
        waitUntil(() -> field.getAdapter().getCount() > 0
                && suggestion.equals(((android.widget.Filterable) field.getAdapter()).getFilter().convertResultToString(field.getAdapter().getItem(0)).toString()));
        field.showDropDown();
        // The drop-down list is taken from the latest popup window seen by the application's
        // shadow. performItemClick on position 0 runs the field's own item-click handling, as a
        // tap does.
        ListView dropDown = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dropDown.performItemClick(dropDown.getAdapter().getView(0, null, dropDown), 0, 0);
    }

    /** The doctor's locations on the server. */
    protected JSONArray locationsOnServer(String doctorId) throws Exception {
        JSONObject reply = post("process", "DOC_PROC_GET_LOC", "userid", "100", "org_id", "1", "doctor_id", doctorId);
        // Any rescode other than "1" yields an empty array, so a doctor with no locations counts
        // as 0 instead of throwing.
        return reply.getString("rescode").equals("1") ? reply.getJSONArray("data") : new JSONArray();
    }

    protected String latestToast() {
        // The main looper is idled first, so a toast posted through a handler has been shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the device report no connection. True reports a
        // connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
