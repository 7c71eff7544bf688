/*
 * Tests the app's Firebase messaging and token services through Robolectric and reads what they
 * post from the shadow NotificationManager. Each push is an intent with the messaging action, and
 * its extras are the message's fields. The service is built and sent one start command.
 * Notification clicks and actions are fired as PendingIntents, and the test then checks which
 * activity, service or toast followed. waitUntil and signInAsSeededMember come from the base
 * class, and the tests lean on waitUntil wherever the effect of an action is checked after a wait
 * rather than at once.
 */
package com.vallavik.stpharma.FirebaseNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.LocationService.WalkieService;
import com.vallavik.stpharma.Pref.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushNotificationTest extends AppTestBase {
    /**
     * Robolectric's application for this test, and its notification manager, whose shadow lists
     * every notification still posted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A push as Google Play services hands it to the app. */
    private void push(String title, String body) {
        // title and body go as plain extras, so they reach the service as data fields of the
        // message, not as a notification payload.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "1234567890").putExtra("title", title).putExtra("body", body);
        // One start command (flags 0, start id 1) hands the intent to the service once, as the
        // system would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aPushShowsANotificationThatOpensTheApp() throws Exception {
        push("Visit planned", "Dr. Khan at 11:00");

        // Robolectric gives each test a fresh application, so the first posted notification here
        // is this push's.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Visit planned", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dr. Khan at 11:00", shown.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content PendingIntent makes the shadow application record an activity start,
        // which getNextStartedActivity returns.
        shown.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // its Stop action is answered and takes the notification away
        assertEquals("Stop", shown.actions[1].title.toString());
        shown.actions[1].actionIntent.send();
        // The action's effect is checked only after this wait: the test polls until the manager
        // has no notification left.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("Rejected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachNotificationsActionTakesAwayThatNotification() throws Exception {
        push("Visit planned", "Dr. Khan at 11:00");
        push("Visit planned", "Dr. Roe at 12:00");
        // Both pushes share a title, so the one to act on is picked by its text; the list's order
        // is not relied on.
        Notification first = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> n.extras.getString(Notification.EXTRA_TEXT).equals("Dr. Khan at 11:00")).findFirst().get();
        first.actions[1].actionIntent.send();
        // Only the acted-on notification may go, so the two pushes must have been posted under
        // different ids.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("Dr. Roe at 12:00", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushWithNoTitleStillShowsItsNotification() {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "1234567890").putExtra("body", "Dr. Khan at 11:00")).create().startCommand(0, 1);

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Dr. Khan at 11:00", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNewPushTokenIsStored() {
        // The token service is started with the instance-id event; afterwards the current token
        // must be stored under two keys.
        Robolectric.buildService(FirebaseIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, PrefsManager.read(PrefsManager.FirebaseToken, ""));
        // The same token is also expected in the default shared preferences under the literal key
        // F_Token.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("F_Token", ""));
    }

    @Test
    public void anAudioSitrepStartsTheWalkieServiceWhichChecksTheSessionAndOpensTheApp() throws Exception {
        // Signing in first gives the walkie service a session to find when it runs.
        signInAsSeededMember();
        push("Audio Sitrep", "New voice report");
        // Robolectric only records a started service, so the test builds and starts WalkieService
        // itself below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WalkieService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(WalkieService.class, started).create().startCommand(0, 1);
        // A one-element array lets the lambda keep the started intent, since a captured local must
        // stay effectively final.
        final Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        // The audio flag is stored as the string "true", not as a boolean.
        assertEquals("true", PrefsManager.read(PrefsManager.isAudio, ""));
        assertEquals(WalkieService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
