/*
 * A Robolectric test of the meeting minutes screen, reached from the meetings list through the
 * detail screen. It adds a visit comment with a picture attached through the image cropper, then
 * an agenda comment. It reopens the minutes from the same intent to check that both comments and
 * the attachment come back, and that the server stored the device's latitude with the comment.
 * nextOnceStarted opens a screen by tapping a list row's icon, loaded waits until all three lists
 * are filled, and attachPicture relays the picker and cropper results.
 */
package com.vallavik.stpharma.Activities.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vallavik.stpharma.Activities.Sitrep.SitrepTest;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@Config(shadows = SitrepTest.ShadowFileImageDecoder.class)
public class MeetingMomDialogActivityTest extends MeetingTestBase {

    @Test
    public void minutesWithAPictureAndAnAgendaCommentShowWhenTheMeetingIsReopened() throws Exception {
        // The eye icon on row 0 opens the detail of visit 1.
        MeetingPlanDetailActivity detail = nextOnceStarted(openMeetings(), MeetingPlanDetailActivity.class, R.id.eyeImageView);
        detail.findViewById(R.id.meetingMOM).performClick();
        MeetingMomDialogActivity minutes = loaded(nextOnceStarted(detail, MeetingMomDialogActivity.class));

        // The attach button starts the cropper activity, which attachPicture then picks up from
        // the started-activity queue.
        minutes.findViewById(R.id.visitAttachImage).performClick();
        attachPicture(minutes);
        // The preview layout shows once the cropped picture is back.
        assertEquals(View.VISIBLE, minutes.findViewById(R.id.visitImageLayout).getVisibility());
        ((EditText) minutes.findViewById(R.id.visitCommentET)).setText("Samples handed over");
        minutes.findViewById(R.id.visitSendBtn).performClick();
        // The comment list grows to two entries, and the one sent here is at position 1, which is
        // checked after reopening.
        waitUntil(() -> minutes.visitComments.size() == 2);
        assertEquals(View.GONE, minutes.findViewById(R.id.visitImageLayout).getVisibility());

        minutes.findViewById(R.id.agendaBtn).performClick();
        // A layout pass is needed before sending, so that the agenda spinner's current choice is
        // reported to the screen.
        layOut(minutes);
        minutes.findViewById(R.id.agendaSend).performClick();
        // Sending with an empty comment sets the error "Insert Comment" on the field.
        assertEquals("Insert Comment", ((EditText) minutes.findViewById(R.id.agendaComment)).getError().toString());
        ((Spinner) minutes.findViewById(R.id.agendaSpinner)).setSelection(1);
        // After setSelection another layout pass runs, so that the spinner reports item 1 before
        // the comment is sent.
        layOut(minutes);
        ((EditText) minutes.findViewById(R.id.agendaComment)).setText("Dosage explained");
        minutes.findViewById(R.id.agendaSend).performClick();
        waitUntil(() -> minutes.agendaComments.size() == 2);

        // Reopening from the minutes screen's own intent makes a fresh screen load everything from
        // the server again.
        MeetingMomDialogActivity reopened = loaded(Robolectric.buildActivity(MeetingMomDialogActivity.class, minutes.getIntent()).setup().get());
        View comment = row(reopened, R.id.visitCommentRecyclerViewList, 1, R.id.visitComment);
        assertEquals("Samples handed over", text(comment));
        // The attachment label sits in the same row as the comment text, reached through the
        // comment view's parent.
        assertEquals(View.VISIBLE, ((View) comment.getParent()).findViewById(R.id.attachmentTV).getVisibility());
        reopened.findViewById(R.id.agendaBtn).performClick();
        layOut(reopened);
        ((Spinner) reopened.findViewById(R.id.agendaSpinner)).setSelection(1);
        assertEquals("Dosage explained", text(row(reopened, R.id.agendaCommentRecyclerViewList, 1, R.id.visitComment)));
        // The server check reads the second visit comment, the one sent in this test.
        JSONObject note = post("process", "GET_VISIT_DETAILS_BY_ID", "userid", "100", "visit_id", "1")
                .getJSONArray("data").getJSONObject(0).getJSONArray("Visit_comments").getJSONObject(1);
        // "31.52" is the latitude that MeetingTestBase writes to preferences, so the comment was
        // sent with the device's position.
        assertEquals("31.52", note.getString("lat"));
        assertNull(latestDialogMessage());
    }

    /** The detail opened by a row's icon. */
    private <T extends Activity> T nextOnceStarted(MeetingPlanListActivity meetings, Class<T> screen, int icon) throws Exception {
        row(meetings, R.id.planlist, 0, icon).performClick();
        return nextOnceStarted(meetings, screen);
    }

    /** The minutes, once the agenda and both kinds of comments are in. */
    private MeetingMomDialogActivity loaded(MeetingMomDialogActivity minutes) throws Exception {
        // agendaComments is tested for emptiness rather than null, and loading counts as done only
        // once it holds an entry.
        waitUntil(() -> minutes.agendas != null && minutes.visitComments != null && !minutes.agendaComments.isEmpty());
        return minutes;
    }

    /** Picks a picture through the cropper, as the system picker hands one back. */
    private void attachPicture(Activity minutes) throws Exception {
        Intent cropIntent = shadowOf(minutes).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The cropper starts its own picture picker, and the test answers that request with a file
        // URI in place of the system picker.
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The cropper's result code and intent are passed back to the minutes screen as the reply
        // to the crop request.
        shadowOf(minutes).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
