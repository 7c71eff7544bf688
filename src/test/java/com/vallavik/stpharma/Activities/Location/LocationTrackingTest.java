/*
 * Robolectric tests for background location tracking and the two screens that show a person's
 * position on a map. Each test signs in, places a GPS fix in the shadowed LocationManager and
 * starts tracking through the home screen, the way the app does. It then checks the shared
 * preferences, the positions still waiting in the local database, and what the server returns.
 * setOnline switches connectivity by swapping the shadow's active network info, and stepUntil runs
 * main-looper tasks one at a time. The helper in db is rebuilt before every test, and connected is
 * captured by the first setOnline call.
 */
package com.vallavik.stpharma.Activities.Location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Pref.PrefsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

public class LocationTrackingTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private DataBaseHelper db;
    /**
     * The network info that was active on the first setOnline call, kept so that going back online
     * restores that same object.
     */
    private NetworkInfo connected;

    @Before
    public void grantLocation() {
        // The permission is granted before any screen or service starts, so code that checks
        // ACCESS_FINE_LOCATION finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Used by the tests to see which positions are still stored locally, waiting to be sent.
        db = new DataBaseHelper(app);
    }

    private void moveDeviceTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix carries the current time, so two fixes set about a second apart carry different
        // times.
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider's last known location is set, so code that asks another provider
        // finds nothing here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is captured once, even when the first call asks for offline, so later calls
        // toggle between the real network and null.
        if (connected == null) {
            connected = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? connected : null);
    }

    /** Opens home as the app does after login and runs the service home starts. */
    private ServiceController<LocationService> startTrackingFromHome() {
        Robolectric.setupActivity(MainActivity.class);
        // getNextStartedService removes the intent from the queue, and the assert fails if home's
        // first started service is not LocationService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The service is built from home's own intent and given one start command (flags 0, start
        // id 1), so it runs as if home had started it.
        return Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
    }

    /** Signs in as the seeded rep (user 101) the way login does. */
    private void signInAsRep() throws Exception {
        JSONObject data = post("process", "USER_LOGIN", "useremail", "rep@example.com", "userpassword", "secret123").getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, data.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, data.getString("token"));
        // The organisation id is fixed at "1" rather than read from the login reply.
        PrefsManager.write(PrefsManager.org_id, "1");
    }

    /** Like waitUntil, one of the app's tasks at a time, so the condition is seen as soon as it holds. */
    private void stepUntil(Callable<Boolean> condition) throws Exception {
        // Gives a 15 000 ms deadline and fails the assert once it passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            // When the looper is idle, a 20 ms sleep lets background threads post their replies;
            // otherwise exactly one task runs before the condition is checked again.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void afterLoginTheDevicesPositionIsSentToTheServer() throws Exception {
        signInAsSeededMember();
        moveDeviceTo(31.52, 74.35);
        startTrackingFromHome();

        // the screens read the position from the preferences
        assertEquals("31.52", PrefsManager.read("lat", ""));
        assertEquals("74.35", PrefsManager.read("lng", ""));
        // kept until the server has it
        waitUntil(() -> db.getAllLocations().isEmpty());
        JSONObject last = post("process", "UL_PROC_GET_LAST_LOC_BY_SUBID", "userid", "100", "sub_id", "100")
                .getJSONArray("data").getJSONArray(0).getJSONObject(0);
        assertEquals("31.52", last.getString("loclat"));
        assertEquals("74.35", last.getString("loclon"));
    }

    @Test
    public void offlinePositionsAreKeptAndSentWhenTheConnectionIsBack() throws Exception {
        signInAsSeededMember();
        // The device goes offline before tracking starts, so the first fix can only be stored
        // locally.
        setOnline(false);
        moveDeviceTo(31.52, 74.35);
        ServiceController<LocationService> service = startTrackingFromHome();
        // Running the queued main-looper work lets the service store the fix before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.getAllLocations().size());
        assertEquals("31.52", db.getAllLocations().get(0).lat);

        // a minute on (positions are kept by the second they were taken)
        Thread.sleep(1000);
        moveDeviceTo(31.60, 74.40);
        setOnline(true);
        // Advancing the looper clock by a minute runs any work scheduled within that minute, which
        // now finds the connection back and sends both stored fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil(() -> db.getAllLocations().isEmpty());
        // The service is destroyed so that its lifecycle ends inside this test.
        service.destroy();
    }

    @Test
    public void aContactsLastPositionOpensOnTheMap() throws Exception {
        // The rep signs in and tracks first, so the server holds 31.60, 74.40 as user 101's last
        // position before the member opens the map.
        signInAsRep();
        moveDeviceTo(31.60, 74.40);
        startTrackingFromHome();
        waitUntil(() -> db.getAllLocations().isEmpty());

        signInAsSeededMember();
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
        ContactModel contact = new ContactModel();
        contact.contact_sub_id = "101";
        contact.contact_name = "Ali Rep";
        // A 4×4 PNG in the cache directory stands as the contact's photo, referenced by its file
        // URI.
        File photo = new File(app.getCacheDir(), "ali.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        contact.sub_image = Uri.fromFile(photo).toString();
        // started without running its tasks, which the steps below then run one at a time
        LocationUserActivity screen = Robolectric.buildActivity(LocationUserActivity.class,
                new Intent(app, LocationUserActivity.class).putExtra("OBJ", contact)).create().start().resume().get();

        // Marker 0 is the member's own position from preferences, and marker 1 is the contact's
        // last position as fetched from the server.
        stepUntil(() -> screen.googleMap != null && screen.googleMap.getMarkers().size() == 2);
        MarkerOptions rep = screen.googleMap.getMarkers().get(1);
        // The placeholder icon is kept so that a later change can be detected by reference.
        BitmapDescriptor placeholder = rep.getIcon();
        assertEquals(new LatLng(31.52, 74.35), screen.googleMap.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(31.60, 74.40), rep.getPosition());
        assertTrue(rep.getTitle().startsWith("Ali Rep  ("));
        assertEquals(new LatLng(31.60, 74.40), screen.googleMap.getCamera().target);
        // the contact's photo, once it has loaded, is drawn into the marker in place of the placeholder
        waitUntil(() -> rep.getIcon() != placeholder);
    }

    @Test
    public void aContactWithNoPositionYetIsSaidSo() throws Exception {
        // No tracking runs and lat and lng are never written, so neither the contact nor the
        // member has a position.
        signInAsSeededMember();
        ContactModel contact = new ContactModel();
        contact.contact_sub_id = "101";
        contact.contact_name = "Ali Rep";
        contact.sub_image = "";
        Robolectric.buildActivity(LocationUserActivity.class, new Intent(app, LocationUserActivity.class).putExtra("OBJ", contact)).setup();

        // The server's reply arrives asynchronously, so the test waits for the dialog before
        // reading it.
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("No location found for this user", latestDialogMessage());
        assertEquals("Your Location not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamMembersPositionOpensOnTheMap() throws Exception {
        signInAsSeededMember();
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
        // as the team's member list hands the member on
        HierarchyModel member = new HierarchyModel();
        member.mem_name = "Ali Rep";
        member.mem_designation = "Medical Rep";
        member.loc_text = "Mall Road";
        member.loc_lat = "31.60";
        member.loc_lng = "74.40";
        member.mem_image = "";
        // The member's position comes from the model's loc_lat and loc_lng, so this screen needs
        // no server reply for it.
        Intent intent = new Intent(app, MemberLocationActivity.class).putExtra("OBJ", member).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MemberLocationActivity screen = Robolectric.buildActivity(MemberLocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(screen.googleMap);
        assertEquals(2, screen.googleMap.getMarkers().size());
        assertEquals("Your Loc", screen.googleMap.getMarkers().get(0).getTitle());
        MarkerOptions shown = screen.googleMap.getMarkers().get(1);
        assertEquals(new LatLng(31.60, 74.40), shown.getPosition());
        // The title is the name, three spaces, the designation in brackets and a trailing space.
        assertEquals("Ali Rep   [ Medical Rep ] ", shown.getTitle());
        assertEquals("Mall Road", shown.getSnippet());
        assertEquals(new LatLng(31.60, 74.40), screen.googleMap.getCamera().target);

        // Tapping updateloc moves the camera from the member back to the device's own position
        // held in preferences.
        screen.findViewById(com.vallavik.stpharma.R.id.updateloc).performClick();
        assertEquals(new LatLng(31.52, 74.35), screen.googleMap.getCamera().target);
    }
}
