package com.vallavik.stpharma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.Utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import stubserver.StandInServer;

/**
 * Starts the stand-in server on a free local port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // the preferences stay open from test to test, as they do for the life of the app
        PrefsManager.clear();
        // granted, as on a phone where the user allowed location when home asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // a spinner reports a choice once it is laid out, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = StandInServer.start(0);
        Constant.HomeUrl = server.url();
    }

    @After
    public void stopServer() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // the app keeps one request queue for its life; what this test left in it must not
        // answer into the next test
        NetworkManager.queue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        server.stop();
    }

    /** Asserts that the server serves those bytes at that URL (an uploaded file). */
    protected void assertServed(byte[] image, String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = new byte[image.length];
            assertEquals(image.length, in.read(served));
            assertArrayEquals(image, served);
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** The screen that the activity started, started as the app would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A list's row, once the list is laid out on a phone-sized screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the error dialog on screen, or null (progress dialogs don't count). */
    protected String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected String latestTooltip() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : ((TextView) popup.getContentView()).getText().toString();
    }

    /** Posts one form to the server the way the app does (with the stored session's token), for setting up a test's data. */
    protected JSONObject post(String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("x-access-token", PrefsManager.read(PrefsManager.USERTOKEN, ""));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /**
     * Signs in as the seeded member manager@example.com (password secret123) of the seeded
     * organisation 1, storing what login and the choice of organisation store.
     */
    protected void signInAsSeededMember() throws Exception {
        JSONObject data = post("process", "USER_LOGIN", "useremail", "manager@example.com", "userpassword", "secret123")
                .getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, data.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, data.getString("token"));
        PrefsManager.write(PrefsManager.USERNAME, data.getString("username"));
        PrefsManager.write(PrefsManager.ISLOGIN, "true");
        PrefsManager.write(PrefsManager.org_id, "1");
        PrefsManager.write(PrefsManager.org_member_id, "1");
    }

    /** A verified account with a password, made through the sign-up processes. */
    protected void registerUser(String email, String password) throws Exception {
        post("process", "ADD_USER", "loginusername", "Test User", "useremail", email, "platformtype", "2");
        post("process", "NEW_ACCOUNT_VERIFICATION", "useremail", email, "verificationcode", server.issuedCode(email));
        post("process", "SET_PASSWORD", "useremail", email, "newpassword", password,
                "confirmpassword", password, "usertimezone", "Asia/Karachi (+05:00)");
    }
}
