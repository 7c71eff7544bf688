/*
 * Tests the notification list reached from home: loading it, marking it read on the server,
 * searching, opening the screen a notification leads to, showing it offline and the empty state.
 * openFromHome checks that the home button targets the list, then builds that same intent into a
 * live activity. serverStatuses joins each notification's status in the server's order, one
 * character per entry, so "4441" means four notifications and "1111" means all have reached status
 * 1. Each test chooses its user: the seeded member, another seeded user logged in by password, or
 * one registered inside the test.
 */
package com.vallavik.stpharma.Activities.General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Organization.OrganizationConsentActivity;
import com.vallavik.stpharma.Activities.Visit.VisitPlanListActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The notifications of manager@example.com (user 100) come from stubs/seed/notification.json. */
public class NotificationListTest extends AppTestBase {

    private NotificationListActivity openFromHome() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.notificationsBtn).performClick();
        // Robolectric only records a started activity, so the recorded intent is built into one,
        // which keeps any extras home put on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.notification_Text)).getText().toString();
    }

    private String serverStatuses() throws Exception {
        // The statuses are read for user 100, the account the first test signs in as.
        JSONArray data = post("process", "NOTIFICATION_PROC_LIST", "userid", "100").getJSONArray("data");
        StringBuilder statuses = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            statuses.append(data.getJSONObject(i).getString("notification_status"));
        }
        return statuses.toString();
    }

    @Test
    public void notificationsFromHomeAreSearchedOpenedAndMarkedRead() throws Exception {
        signInAsSeededMember();
        // Before the list opens, the first three notifications have status 4 and the last has
        // status 1.
        assertEquals("4441", serverStatuses());
        NotificationListActivity screen = openFromHome();
        final RecyclerView list = screen.findViewById(R.id.notificationlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Ali Rep sent a situation report", text(list, 0));
        // the pending notifications the list has shown are read now, on the server
        waitUntil(() -> serverStatuses().equals("1111"));

        screen.findViewById(R.id.searchLayoutToolbar).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchLayout).getVisibility());
        ((SearchView) screen.findViewById(R.id.mSearch)).setQuery("INVITED", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent invitation = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrganizationConsentActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals("2", ((NotificationModel) invitation.getSerializableExtra("OBJ")).notification_id);

        // a visit plan opens the plans in place of the notifications
        ((SearchView) screen.findViewById(R.id.mSearch)).setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        row(list, 2).performClick();
        assertEquals(VisitPlanListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // kept on the device: with no connection the list comes from the local database
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored once the offline check is done.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly, without home. Four rows with no connection show the list was kept on the
        // device.
        RecyclerView offline = Robolectric.buildActivity(NotificationListActivity.class).setup().get().findViewById(R.id.notificationlist);
        assertEquals(4, offline.getAdapter().getItemCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void aRowFoundBySearchHasNeitherTheArrowNorTheTapOfTheRowItReplaced() throws Exception {
        // The login reply's user id and token are written to preferences, so the screens act as
        // that user.
        JSONObject login = post("process", "USER_LOGIN", "useremail", "rep@example.com", "userpassword", "secret123").getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, login.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, login.getString("token"));
        NotificationListActivity screen = openFromHome();
        RecyclerView list = screen.findViewById(R.id.notificationlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Before the search, the first row shows its arrow.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.arrow).getVisibility());

        // an order notification opens nothing
        ((SearchView) screen.findViewById(R.id.mSearch)).setQuery("order", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // After filtering, the order notification's row has no arrow, and tapping it starts no
        // activity.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.arrow).getVisibility());
        row(list, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutNotificationsSeesTheEmptyListWithoutAnError() throws Exception {
        // A freshly registered user has no notifications.
        registerUser("new@example.com", "secret123");
        JSONObject login = post("process", "USER_LOGIN", "useremail", "new@example.com", "userpassword", "secret123").getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, login.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, login.getString("token"));
        NotificationListActivity screen = openFromHome();
        waitUntil(() -> screen.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        // The empty layout replaces the list, and no dialog message is shown for the empty reply.
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerLayout).getVisibility());
        assertNull(latestDialogMessage());
    }
}
