/*
 * Drives the contacts screens under Robolectric: opening the list from home, adding, locating and
 * swiping away contacts, searching, and refusing a duplicate invite. signInAsSeededMember runs
 * before each test. Each test reaches a screen by clicking the control a user would, then takes
 * the activity that click started, so the flows run in the app's own order. Results are checked in
 * three places: rows in the RecyclerView, contacts in the local DataBaseHelper database, and the
 * server's answer to CONTACT_PROC_LIST_ALL. The row helpers force a layout pass first, because a
 * RecyclerView only has view holders for rows it has laid out.
 */
package com.vallavik.stpharma.Activities.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Chat.WalkieTalkieActivity;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Activities.Location.LocationUserActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ContactsTest extends AppTestBase {
    /**
     * Application context used for the local database checks and for looking up the connectivity
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
    }

    /**
     * Measures the list at exactly 1080 by 1920 pixels and lays it out at that size, so
     * RecyclerView binds holders for the visible rows. Without this pass,
     * findViewHolderForAdapterPosition finds no holder and the callers fail on null. It returns
     * the same list so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        // Throws if the position is not among the rows laid out on the 1920-pixel screen, since no
        // holder exists for it.
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contactNameTV)).getText().toString();
    }

    /**
     * Opens contacts from the home screen's contacts button and returns once the list shows
     * exactly rows items.
     */
    private ContactsListActivity openFromHome(final int rows) throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.contactsBtn).performClick();
        return waitForRows(next(home, ContactsListActivity.class), rows);
    }

    private ContactsListActivity waitForRows(ContactsListActivity list, final int rows) throws Exception {
        final RecyclerView contacts = list.findViewById(R.id.contactRV);
        // The adapter is null until the list's data arrives, so it is checked before its count is
        // read.
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Drags the row aside with the finger, as a user swipes it away. */
    private void swipe(RecyclerView list, int position) {
        View row = laidOut(list).findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The drag runs along the row's vertical centre. It goes down at x 100, then makes 18
        // moves from x 150 to 1000 in steps of 50, each stamped x/10 ms after the down (15 to 100
        // ms), and lifts at x 1000 at 120 ms. That is a 900-pixel drag across the 1080-pixel
        // width.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int x = 150; x <= 1000; x += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 1000, y, 0));
        // Runs main-looper work due within the next second, so the swipe's handling and any dialog
        // it opens are done before the caller looks for them.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void contactsAreKeptOnTheDeviceInvitedAndDeleted() throws Exception {
        // the user's teams are the groups of the list, each opening its chat
        ContactsListActivity list = openFromHome(2);
        RecyclerView rows = list.findViewById(R.id.contactRV);
        assertEquals("North Field Team", name(rows, 0));
        // The two rows shown are also the two contacts in the local database.
        assertEquals(2, new DataBaseHelper(app).getAllContacts().size());
        laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("North Field Team", next(list, WalkieTalkieActivity.class).getTitle().toString());

        // The add screen validates in order: an empty name is refused first, then a missing email
        // or number. Only a complete form opens the confirmation sheet, which echoes the address.
        list.findViewById(R.id.addBtn).performClick();
        ContactAddActivity add = next(list, ContactAddActivity.class);
        add.findViewById(R.id.addContactBtn).performClick();
        assertEquals("Name is *mandatory!", latestTooltip());
        ((EditText) add.findViewById(R.id.addContactUserName)).setText("Ali Rep");
        add.findViewById(R.id.addContactBtn).performClick();
        assertEquals("Email/Number is *mandatory!", latestTooltip());
        ((EditText) add.findViewById(R.id.addContactEmail)).setText("rep@example.com");
        add.findViewById(R.id.addContactBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("rep@example.com", ((TextView) sheet.findViewById(R.id.contact_Add_Email)).getText().toString());
        sheet.findViewById(R.id.settingBtn).performClick();
        // Confirming finishes the add screen, and the list it starts, not the old one, is the one
        // expected to show the third row.
        waitUntil(add::isFinishing);

        list = waitForRows(next(add, ContactsListActivity.class), 3);
        rows = list.findViewById(R.id.contactRV);
        assertEquals("Ali Rep", name(rows, 2));
        // a contact opens where the contact was last seen
        laidOut(rows).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.locationBtn).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationUserActivity.class.getName(), map.getComponent().getClassName());
        // The contact reaches the map screen as the serializable extra OBJ, and its contact_sub_id
        // is expected to be 101.
        assertEquals("101", ((ContactModel) map.getSerializableExtra("OBJ")).contact_sub_id);

        // kept on the device: with no connection the list comes from the local database
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored. A fresh list built with no
        // active network must still reach 3 rows from the local database, and the restore lets the
        // later delete reach the server.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        waitForRows(Robolectric.buildActivity(ContactsListActivity.class).setup().get(), 3);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // rows still points at the list shown after the add, where Ali Rep is row 2.
        swipe(rows, 2);
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("Ali Rep", ((TextView) sheet.findViewById(R.id.contact_UserName)).getText().toString());
        sheet.findViewById(R.id.settingBtn).performClick();
        // rows is reassigned above, so the lambda needs this final copy.
        final RecyclerView shown = rows;
        waitUntil(() -> shown.getAdapter().getItemCount() == 2);
        // The delete is checked in both stores: the local database and the server's list for user
        // 100 are both back to 2.
        assertEquals(2, new DataBaseHelper(app).getAllContacts().size());
        assertEquals("Contacts", post("process", "CONTACT_PROC_LIST_ALL", "userid", "100").getString("message"));
        assertEquals(2, post("process", "CONTACT_PROC_LIST_ALL", "userid", "100").getJSONArray("data").length());
    }

    @Test
    public void aContactDeletedWhileSearchingIsTheOneSwiped() throws Exception {
        // Two extra invites on the server make four rows: the two already shown plus Ali and
        // Bilal.
        post("process", "CONTACT_PROC_INVITE", "userid", "100", "contact_name", "Ali", "contact_data", "rep@example.com");
        post("process", "CONTACT_PROC_INVITE", "userid", "100", "contact_name", "Bilal", "contact_data", "bilal@example.com");
        ContactsListActivity list = openFromHome(4);
        RecyclerView rows = list.findViewById(R.id.contactRV);
        SearchView search = list.findViewById(R.id.mSearch);
        search.setQuery("bil", false);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Position 0 of the filtered list is Bilal, not the full list's first row. Ali still
        // sitting at position 2 after the query is cleared shows that the filtered row was the one
        // removed.
        swipe(rows, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        search.setQuery("", false);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Ali", name(rows, 2));
    }

    @Test
    public void aContactAlreadyInvitedIsRefused() throws Exception {
        post("process", "CONTACT_PROC_INVITE", "userid", "100", "contact_name", "Ali", "contact_data", "rep@example.com");
        ContactsListActivity list = openFromHome(3);
        list.findViewById(R.id.addBtn).performClick();
        ContactAddActivity add = next(list, ContactAddActivity.class);
        ((EditText) add.findViewById(R.id.addContactUserName)).setText("Ali Rep");
        ((EditText) add.findViewById(R.id.addContactEmail)).setText("REP@example.com");
        add.findViewById(R.id.addContactBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Contact already Exists", latestDialogMessage());
        // The add screen stays open after the refusal, so the user can change the entry.
        assertTrue(!add.isFinishing());
    }
}
