/*
 * Exercises the team chat screens reached from home. WalkieTalkieActivity records and sends voice
 * messages under the Firebase node Chat/1, plays them back, holds them while offline, and lets a
 * user delete only their own messages for everyone; GroupDetailActivity shows and edits the group.
 * Before each test the whole Firebase database is cleared, a seeded member signs in, and
 * Parent_Team_ID and Team_Name are written as the team screens would write them. After each test,
 * every screen opened through open is paused, stopped and destroyed. Results are checked through
 * the screens, the uploaded file's URL, and dialog or toast text.
 */
package com.vallavik.stpharma.Activities.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class TeamChatTest extends AppTestBase {
    /**
     * Controllers of every screen a test opened, kept so closeScreens can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void openTeam() throws Exception {
        // removeValue on the root reference empties the whole database, so messages from an
        // earlier test do not appear.
        FirebaseDatabase.getInstance().getReference().removeValue();
        signInAsSeededMember();
        // the team screens store the team opened there
        PrefsManager.write("Parent_Team_ID", "1");
        PrefsManager.write("Team_Name", "North Field Team");
        // Granted so that btnStart can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() brings the screen to resumed and visible before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private WalkieTalkieActivity openChatFromHome() {
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.teamChatBtn).performClick();
        // Builds the chat screen from the intent home started, the same way a tap reaches it.
        return open(WalkieTalkieActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private GroupDetailActivity openGroupDetails() throws Exception {
        WalkieTalkieActivity chat = openChatFromHome();
        chat.findViewById(R.id.groupDetailBtn).performClick();
        final GroupDetailActivity details = open(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivity());
        // Waits until both text views are filled before the test reads them.
        waitUntil(() -> ((TextView) details.findViewById(R.id.participantsTV)).getText().length() > 0
                && ((TextView) details.findViewById(R.id.groupNameTV)).getText().length() > 0);
        return details;
    }

    private void record(WalkieTalkieActivity chat) throws Exception {
        chat.findViewById(R.id.btnStart).performClick();
        // the phone's recorder writes the file as it records
        Files.write(new File(chat.filePath).toPath(), "voice".getBytes("UTF-8"));
        // Stopping the recording sends the file; the first test later reads "voice" back from its
        // upload URL.
        chat.findViewById(R.id.btnStop).performClick();
    }

    /**
     * A text message shaped as the chat reads it from Chat/1, with from set to "1", the same value
     * as the team id.
     */
    private static Messages message(String senderId, String sender, String text, String timestamp) {
        Messages m = new Messages("", text, "text", timestamp, "false", sender, "", "", senderId, "", "1");
        m.setFrom("1");
        return m;
    }

    /**
     * Text of the latest toast, whose view is a TextView.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aRecordedVoiceMessageIsSentToTheTeamAndPlaysBack() throws Exception {
        final WalkieTalkieActivity chat = openChatFromHome();
        // The title comes from the stored Team_Name.
        assertEquals("North Field Team", chat.getTitle().toString());
        record(chat);

        // seen "false" marks a message that has gone out; the offline test shows "wait" before it
        // is sent.
        waitUntil(() -> chat.messages.size() == 1 && chat.messages.get(0).isSeen().equals("false"));
        Messages sent = chat.messages.get(0);
        assertEquals("audio", sent.getType());
        assertEquals("Sara Manager", sent.getSendername());
        // Downloads the file at the message's URL; its first line must be the text that record
        // wrote.
        try (Scanner uploaded = new Scanner(new URL(sent.getMessage()).openStream(), "UTF-8")) {
            assertEquals("voice", uploaded.nextLine());
        }

        // ShadowMediaPlayer plays only data sources it has been told about; this one gets a
        // duration of 4000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sent.getMessage()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player that the row creates when play is pressed.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        View voice = row((RecyclerView) chat.findViewById(R.id.messageList), 0);
        voice.findViewById(R.id.play_music).performClick();
        // Runs the prepared callback by hand; the asserts after it show playback starts from that
        // callback.
        shadowOf(player[0]).invokePreparedListener();
        assertTrue(player[0].isPlaying());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.stop_music).getVisibility());

        voice.findViewById(R.id.stop_music).performClick();
        assertFalse(player[0].isPlaying());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.play_music).getVisibility());
    }

    @Test
    public void onlyOnesOwnMessageCanBeDeletedForEveryone() throws Exception {
        // Push keys sort by creation time, so row 0 is the message from sender id 100 and row 1
        // the one from sender 101.
        FirebaseDatabase.getInstance().getReference("Chat/1").push()
                .setValue(message("100", "Sara Manager", "Visit Dr. Khan today", "09:00:00+001+02-03-2019"));
        FirebaseDatabase.getInstance().getReference("Chat/1").push()
                .setValue(message("101", "Ali Rep", "On my way", "09:05:00+001+02-03-2019"));
        final WalkieTalkieActivity chat = openChatFromHome();
        waitUntil(() -> chat.messages.size() == 2);
        final RecyclerView list = chat.findViewById(R.id.messageList);

        // Long-pressing the other member's message opens the options dialog, and deleting it for
        // everyone is refused with a toast.
        row(list, 1).findViewById(R.id.message_layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delForEveryone).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You can only delete your messages", toastText());

        row(list, 0).findViewById(R.id.message_layout).performLongClick();
        // Kept in a variable so the wait can check that the dialog is dismissed.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.delForEveryone).performClick();
        // The deleted message stays in the list with its text replaced, and the other message is
        // left as it was.
        waitUntil(() -> !dialog.isShowing() && chat.messages.get(0).getMessage().equals("This message was deleted..."));
        assertEquals("This message was deleted...",
                ((TextView) row(list, 0).findViewById(R.id.message_text_layout)).getText().toString());
        assertEquals("On my way", chat.messages.get(1).getMessage());
    }

    @Test
    public void aMessageRecordedWithNoConnectionIsKeptAndSentLater() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the chat screen treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WalkieTalkieActivity offline = openChatFromHome();
        record(offline);

        // The message is shown at once with seen "wait" and is stored in the offline table.
        assertEquals(1, offline.messages.size());
        assertEquals("wait", offline.messages.get(0).isSeen());
        DataBaseHelper db = new DataBaseHelper(offline);
        assertEquals(1, db.getAllOfflineMessages().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A new chat screen opened once the connection is back sends the kept message: it ends
        // with seen "false" and a URL under the server's files/ path, and the offline table is
        // empty.
        final WalkieTalkieActivity online = openChatFromHome();
        waitUntil(() -> online.messages.size() == 1 && online.messages.get(0).isSeen().equals("false"));
        assertTrue(online.messages.get(0).getMessage().startsWith(server.url() + "files/"));
        assertTrue(db.getAllOfflineMessages().isEmpty());
    }

    @Test
    public void theAdminRenamesTheGroup() throws Exception {
        final GroupDetailActivity details = openGroupDetails();
        // Header values of the seeded group: its name, the creator line and a count of 2
        // participants.
        assertEquals("North Field Team", ((TextView) details.findViewById(R.id.groupNameTV)).getText().toString());
        assertEquals("Created by: Sara Manager at 2019-03-01", ((TextView) details.findViewById(R.id.createrName)).getText().toString());
        assertEquals("2 participants", ((TextView) details.findViewById(R.id.participantsTV)).getText().toString());

        // editBtn enables the name field and updateBtn sends the new name; once the header shows
        // it, the field is disabled again.
        details.findViewById(R.id.editBtn).performClick();
        ((EditText) details.findViewById(R.id.groupNameET)).setText("North Stars");
        details.findViewById(R.id.updateBtn).performClick();
        waitUntil(() -> ((TextView) details.findViewById(R.id.groupNameTV)).getText().toString().equals("North Stars"));
        assertFalse(details.findViewById(R.id.groupNameET).isEnabled());
    }

    @Test
    public void theAdminRemovesAMember() throws Exception {
        final GroupDetailActivity details = openGroupDetails();
        // Second row of the member list; the confirm dialog repeats this row's name.
        View member = row((RecyclerView) details.findViewById(R.id.memberList), 1);
        assertEquals("Ali Rep", ((TextView) member.findViewById(R.id.contact_username)).getText().toString());
        member.findViewById(R.id.mmeber_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ali Rep", ((TextView) confirm.findViewById(R.id.contact_UserName)).getText().toString());
        // Confirming starts GroupDetailActivity again and finishes the current one, and the new
        // instance shows the count drop from 2 to 1.
        confirm.findViewById(R.id.yesBtn).performClick();

        final Intent[] reopened = new Intent[1];
        waitUntil(() -> (reopened[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertTrue(details.isFinishing());
        final GroupDetailActivity after = open(GroupDetailActivity.class, reopened[0]);
        waitUntil(() -> ((TextView) after.findViewById(R.id.participantsTV)).getText().toString().equals("1 participants"));
    }

    @Test
    public void aMemberWhoIsNotTheAdminCannotRenameTheGroup() throws Exception {
        // Logs in as the other seeded account through a direct USER_LOGIN post and stores its
        // userid and token, so the screens act as that member.
        JSONObject rep = post("process", "USER_LOGIN", "useremail", "rep@example.com", "userpassword", "secret123").getJSONObject("data");
        PrefsManager.write(PrefsManager.USERID, rep.getString("userid"));
        PrefsManager.write(PrefsManager.USERTOKEN, rep.getString("token"));
        GroupDetailActivity details = openGroupDetails();

        details.findViewById(R.id.editBtn).performClick();
        ((EditText) details.findViewById(R.id.groupNameET)).setText("Ali's team");
        details.findViewById(R.id.updateBtn).performClick();
        // The server refuses the rename, and the header keeps the old name.
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Only the group admin can change the group", latestDialogMessage());
        assertEquals("North Field Team", ((TextView) details.findViewById(R.id.groupNameTV)).getText().toString());
    }
}
