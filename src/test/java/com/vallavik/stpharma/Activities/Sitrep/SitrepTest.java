/*
 * Drives the situation-report screens end to end through Robolectric: filing a report with text
 * and a picture, refusing an empty one, keeping one on the device while offline and sending it
 * later, listing, searching and mapping reports, and the ended-session path. Each test signs in as
 * the seeded member and writes a fixed position and address to PrefsManager, which the checks then
 * expect in the filed reports. Screens are opened from home through openList and openAddForm.
 * Pictures are passed through the cropper activity as a 4 by 4 PNG. The nested image-decoder
 * shadow, also used by ProfileTest, lets file Uris be shown under Robolectric.
 */
package com.vallavik.stpharma.Activities.Sitrep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Registers the nested decoder shadow for this class's tests.
 */
@Config(shadows = SitrepTest.ShadowFileImageDecoder.class)
public class SitrepTest extends AppTestBase {
    /**
     * Robolectric's legacy graphics (no native graphics on Linux Arm) leave ImageDecoder's decoding
     * from a file descriptor unimplemented, which ImageView.setImageURI(file Uri) uses: read the
     * file as a stream, which it implements.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            // The file descriptor is wrapped in a stream and read through an 8192-byte buffer,
            // using the stream-based creation that is implemented.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    /**
     * Used to reach the cache directory, system services and the device database from the tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
        // where the location service last found the device
        PrefsManager.write("lat", "31.52");
        PrefsManager.write("lng", "74.35");
        PrefsManager.write("address", "Mall Road, Lahore");
    }

    /** The report list as home opens it. */
    private SitrepListActivity openList() {
        // A new home activity on each call, so a test can open the list more than once, as the
        // offline test does after going back online.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.sitrepBtn).performClick();
        return next(home, SitrepListActivity.class);
    }

    private SitrepAddActivity openAddForm() {
        SitrepListActivity list = openList();
        list.findViewById(R.id.addBtn).performClick();
        // The add form is reached as a user would reach it, through the list's add button.
        return next(list, SitrepAddActivity.class);
    }

    private RecyclerView rows(SitrepListActivity list) {
        RecyclerView rows = list.findViewById(R.id.sitreplist);
        // A fixed 1080 by 1920 measure and layout, so the list's rows exist as child views before
        // they are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Attaches a picture to the form as the cropper hands one back; its bytes. */
    private byte[] attachImage(SitrepAddActivity form) throws Exception {
        // the cropper picks an image with the system picker and hands back its copy
        form.findViewById(R.id.btnImg).performClick();
        Intent cropIntent = shadowOf(form).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        // The cropper's picker asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        // The picker's answer is a file Uri to the PNG just written in the cache directory.
        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), image);
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick, the cropper has set its result and finished, so its result code and
        // intent can be passed on.
        assertTrue(cropper.isFinishing());
        shadowOf(form).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A visible image layout shows that the form took the attached picture.
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageLayout).getVisibility());
        return image;
    }

    @Test
    public void aReportWithTextAndAnImageIsFiledAtTheCurrentPosition() throws Exception {
        SitrepAddActivity form = openAddForm();
        ((EditText) form.findViewById(R.id.messageET)).setText("Road blocked near the clinic");

        byte[] image = attachImage(form);

        form.findViewById(R.id.btnSubmit).performClick();
        final Intent[] home = new Intent[1];
        // After a successful submit, the form starts home.
        waitUntil(() -> (home[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());

        // The first report in the server's list is read back for user 100 in organisation 1.
        JSONObject report = post("process", "SITUATION_REPORT_LIST", "userid", "100", "orgid", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("Road blocked near the clinic", report.getString("sit_description"));
        // The latitude is the "31.52" written to prefs in signIn.
        assertEquals("31.52", report.getString("user_loc_lat"));
        assertEquals("Mall Road, Lahore", report.getString("user_loc_text"));
        assertServed(image, report.getString("sit_attachement"));
    }

    @Test
    public void anEmptyReportIsRefused() throws Exception {
        SitrepAddActivity form = openAddForm();
        form.findViewById(R.id.btnSubmit).performClick();

        // Worked example: submitting with no text sets "Comment is required" as the error on the
        // message field.
        assertEquals("Comment is required", ((EditText) form.findViewById(R.id.messageET)).getError().toString());
        // Running the pending main-looper work first means a late start would still be caught by
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // Nothing was saved in the device database either.
        assertTrue(new DataBaseHelper(app).getAllSitreps().isEmpty());
    }

    @Test
    public void offlineAReportIsKeptOnTheDeviceAndSentWhenTheListNextLoadsOnline() throws Exception {
        SitrepAddActivity form = openAddForm();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later in this test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the form stores the report on the device rather than sending it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((EditText) form.findViewById(R.id.messageET)).setText("Pharmacy out of stock");
        byte[] image = attachImage(form);
        form.findViewById(R.id.btnSubmit).performClick();

        ArrayList<SitrepModelForDB> kept = new DataBaseHelper(app).getAllSitreps();
        assertEquals(1, kept.size());
        assertEquals("Pharmacy out of stock", kept.get(0).situation_desc);
        assertEquals("31.52", kept.get(0).situation_lat);
        // The toast and the finishing form happen even though nothing reached the server.
        assertEquals("Situation report logged", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(form.isFinishing());

        // Back online, opening the list sends the kept report, which then shows as the list's only
        // row.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        SitrepListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.sitreplist);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Once sent, the report is removed from the device database.
        assertTrue(new DataBaseHelper(app).getAllSitreps().isEmpty());
        JSONObject report = post("process", "SITUATION_REPORT_LIST", "userid", "100", "orgid", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("Pharmacy out of stock", report.getString("sit_description"));
        assertEquals("Mall Road, Lahore", report.getString("user_loc_text"));
        assertServed(image, report.getString("sit_attachement"));
    }

    @Test
    public void reportsAreListedSearchedAndOpenedOnTheMap() throws Exception {
        // The first report is posted for user 100 with the seeded member's token.
        post("process", "SITUATION_REPORT_ADD", "userid", "100", "orgid", "1", "situation_desc", "Pharmacy out of stock",
                "situation_lat", "31.52", "situation_lng", "74.35", "situation_address", "Gulberg", "file", "");
        JSONObject rep = post("process", "USER_LOGIN", "useremail", "rep@example.com", "userpassword", "secret123").getJSONObject("data");
        // The second report goes out under the rep's token, so it belongs to user 101.
        PrefsManager.write(PrefsManager.USERTOKEN, rep.getString("token"));
        post("process", "SITUATION_REPORT_ADD", "userid", "101", "orgid", "1", "situation_desc", "Road blocked near the clinic",
                "situation_lat", "31.60", "situation_lng", "74.40", "situation_address", "Mall Road", "file", "");
        // The stored token now belongs to the rep, so the seeded member signs in again before the
        // list is opened.
        signInAsSeededMember();

        SitrepListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.sitreplist);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The counter shows the number of reports listed.
        assertEquals("2", ((TextView) list.findViewById(R.id.counterTV)).getText().toString());

        ((SearchView) list.findViewById(R.id.mSearch)).setQuery("ali", false);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = rows(list).getChildAt(0);
        assertEquals("Ali Rep", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Worked example: "Road blocked near the clinic" is shown as its first 20 characters,
        // "Road blocked near th", followed by "....".
        assertEquals("Road blocked near th....", ((TextView) row.findViewById(R.id.comment)).getText().toString());

        row.findViewById(R.id.mapIcon).performClick();
        SitrepUserLocationActivity map = next(list, SitrepUserLocationActivity.class);
        // The main looper is run so the map activity can place its marker before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.map.getMarkers().size());
        MarkerOptions report = map.map.getMarkers().get(0);
        assertEquals(new LatLng(31.60, 74.40), report.getPosition());
        assertEquals("Ali Rep", report.getTitle());
        // The camera is centred on the report's position, 31.60, 74.40.
        assertEquals(new LatLng(31.60, 74.40), map.map.getCamera().target);
    }

    @Test
    public void whenTheSessionHasEndedTheListSendsTheUserToLogIn() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // the same account logs in on another phone, which ends this one's session
        post("process", "USER_LOGIN", "useremail", "manager@example.com", "userpassword", "secret123");
        home.findViewById(R.id.sitrepBtn).performClick();
        final SitrepListActivity list = next(home, SitrepListActivity.class);
        // The list ends itself once the server refuses the old session.
        waitUntil(list::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The stored token is cleared on the way to the login screen.
        assertEquals("", PrefsManager.read(PrefsManager.USERTOKEN, ""));
    }

    @Test
    public void withNoReportsTheListSaysSo() throws Exception {
        SitrepListActivity list = openList();
        // With no reports, the empty layout is shown and the list layout is hidden.
        waitUntil(() -> list.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recyclerLayout).getVisibility());
        // No dialog message was shown for the empty list.
        assertNull(latestDialogMessage());
    }
}
