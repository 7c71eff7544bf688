/*
 * Drives the profile, password-change and extra-email screens end to end through Robolectric and
 * checks what they show, what PrefsManager keeps and what the server returns to post. Each test
 * begins signed in as the seeded member with real spinner selection switched on. It opens its
 * screen from the home activity through fromHome, then works it by clicking and typing. Screens
 * answer asynchronously, so results are polled with waitUntil, or with waitLater where the main
 * looper's clock must also move forward. Pictures reach the profile screen through the cropper
 * activity, which is handed a generated 4 by 4 PNG written to the cache directory.
 */
package com.vallavik.stpharma.Activities.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Activities.Sitrep.SitrepTest;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Installs the file-descriptor decoder shadow declared in SitrepTest, so a cropped picture shown
 * through a file Uri can be decoded here too.
 */
@Config(shadows = SitrepTest.ShadowFileImageDecoder.class)
public class ProfileTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
        // a spinner reports a choice once it is laid out, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        // Clears the property after every test so that later test classes see spinners in their
        // default mode again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A screen opened from home by its button, once its time zones are in. */
    private <T extends Activity> T fromHome(int buttonId, Class<T> screen) throws Exception {
        // Each call builds a fresh home activity, so a screen can be opened several times in one
        // test, as the reopening check does.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(buttonId).performClick();
        T opened = next(home, screen);
        // The password screen is not waited on for a time-zone adapter; every other screen is
        // returned only after its time-zone spinner has one, so tests can read its selection.
        if (screen != PasswordChangeActivity.class) {
            waitUntil(() -> timeZone(opened).getAdapter() != null);
        }
        return opened;
    }

    /**
     * Profile and edit screens both use R.id.searchtimeZone, so one helper serves both.
     */
    private Spinner timeZone(Activity screen) {
        return screen.findViewById(R.id.searchtimeZone);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Like waitUntil, letting the clock run too, for what the screens do after a delay. */
    private void waitLater(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            // Each poll first runs main-looper work due in the next 100 ms, so callbacks a screen
            // posts with a delay get to run while the condition is retried.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private JSONObject profileOnServer() throws Exception {
        // The same VIEW_USER_PROFILE request the app makes, for user 100, reads back the stored
        // profile independently of any screen.
        return post("process", "VIEW_USER_PROFILE", "userid", "100").getJSONObject("data");
    }

    private void lay(View view) {
        // RecyclerView creates child views only after a measure and layout pass, so this gives a
        // view a fixed 1080 by 1920 size before its children are read or clicked.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private LoginActivity logIn(String password) {
        // A fresh login screen with the seeded member's email and the given password, submitted by
        // its button; the caller waits for the outcome.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.emailLoginET)).setText("manager@example.com");
        ((EditText) login.findViewById(R.id.passwordLoginET)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void theProfileShowsWhatTheServerHoldsForTheUser() throws Exception {
        // Sets the profile on the server first, so every value checked below must have come from
        // the server and not from the test.
        post("process", "UPDATE_USER_PROFILE", "userid", "100", "loginusername", "Sara Manager", "userdob", "1990-03-07",
                "usergender", "2", "usermsisdn", "03001234567", "usertimezone", "Asia/Dubai (+04:00)");
        // Dropping what the earlier sign-in stored and logging in through the screen means the
        // values shown cannot be left over from before the update.
        PrefsManager.clear();
        logIn("secret123");
        // ISLOGIN turning "true" marks the login as finished before home is opened.
        waitUntil(() -> PrefsManager.read(PrefsManager.ISLOGIN, "").equals("true"));

        ProfileActivity profile = fromHome(R.id.profileBtn, ProfileActivity.class);
        assertEquals("Sara Manager", text(profile, R.id.fullnameProfile));
        assertEquals("manager@example.com", text(profile, R.id.emailAddressProfile));
        assertEquals("1990-03-07", text(profile, R.id.dobProfile));
        assertEquals("03001234567", text(profile, R.id.mobileNumberET));
        // Worked example: usergender "2" was sent above and the spinner shows "Female".
        assertEquals("Female", ((Spinner) profile.findViewById(R.id.genderSpinner)).getSelectedItem());
        assertEquals("Asia/Dubai (+04:00)", timeZone(profile).getSelectedItem());
        // read-only until the edit button is tapped
        assertFalse(profile.findViewById(R.id.fullnameProfile).isEnabled());
        // Besides the disabled name field, a hidden save button is the second sign that the screen
        // opens read-only.
        assertEquals(View.GONE, profile.findViewById(R.id.saveBtnProfile).getVisibility());
    }

    @Test
    public void anEditedProfileIsSeenOnReopening() throws Exception {
        // This test edits each field, saves, reopens the profile, and then confirms the values
        // from both the screen and the server.
        ProfileActivity profile = fromHome(R.id.profileBtn, ProfileActivity.class);
        // The edit button enables the fields; setting text on them before this would test a
        // read-only form.
        profile.findViewById(R.id.editToolbar).performClick();
        ((EditText) profile.findViewById(R.id.fullnameProfile)).setText("Sara Khan");
        ((EditText) profile.findViewById(R.id.mobileNumberET)).setText("03007654321");
        ((EditText) profile.findViewById(R.id.dobProfile)).setText("1988-12-01");
        ((Spinner) profile.findViewById(R.id.genderSpinner)).setSelection(1);

        // the time-zone choice: a searchable list of the zones
        timeZone(profile).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The touch opens an alert dialog, which Robolectric records as the latest one.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) choice.findViewById(R.id.timezoneSearchET)).setText("dubai");
        RecyclerView zones = choice.findViewById(R.id.timezoneRV);
        // Typing "dubai" filters the list; the wait ends once exactly one zone is left.
        waitUntil(() -> zones.getAdapter().getItemCount() == 1);
        // The single row exists as a child view only after this layout pass.
        lay(zones);
        assertEquals("Asia/Dubai (+04:00)", ((TextView) zones.getChildAt(0)).getText().toString());
        zones.getChildAt(0).performClick();
        // Picking a zone closes the dialog.
        assertFalse(choice.isShowing());
        // With real spinner selection on, the spinner reports its new choice only after it is laid
        // out and the posted work on the main looper has run.
        lay(profile.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Dubai (+04:00)", timeZone(profile).getSelectedItem());

        profile.findViewById(R.id.saveBtnProfile).performClick();
        // A one-element array lets the lambda store the started intent, since Java lambdas cannot
        // assign to a local variable.
        final Intent[] home = new Intent[1];
        // Saving posts to the server and returns to home after a delay, hence waitLater rather
        // than waitUntil.
        waitLater(() -> (home[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());

        ProfileActivity reopened = fromHome(R.id.profileBtn, ProfileActivity.class);
        assertEquals("Sara Khan", text(reopened, R.id.fullnameProfile));
        assertEquals("03007654321", text(reopened, R.id.mobileNumberET));
        assertEquals("1988-12-01", text(reopened, R.id.dobProfile));
        assertEquals("Male", ((Spinner) reopened.findViewById(R.id.genderSpinner)).getSelectedItem());
        assertEquals("Asia/Dubai (+04:00)", timeZone(reopened).getSelectedItem());
        JSONObject stored = profileOnServer();
        assertEquals("Sara Khan", stored.getString("username"));
        assertEquals("Asia/Dubai (+04:00)", stored.getString("usertimezone"));
        // The name also comes back in the login reply, not only in the profile view.
        assertEquals("Sara Khan", post("process", "USER_LOGIN", "useremail", "manager@example.com", "userpassword", "secret123")
                .getJSONObject("data").getString("username"));
    }

    /** Picks a 4 by 4 picture from the gallery on the profile screen, as its image button does; returns its bytes. */
    private byte[] pickPicture(ProfileActivity profile) throws Exception {
        // Granting storage and camera permissions up front lets the image button go straight to
        // its choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.editToolbar).performClick();
        profile.findViewById(R.id.imageSletImage).performClick();
        // The image button shows a dialog; its gallery button starts the cropper.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();

        // the cropper picks an image with the system picker and hands back its copy
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        // Building the cropper from the intent the profile started makes it start its own picker,
        // which is read back on the next line.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Worked example: a 4 by 4 ARGB bitmap compressed to PNG gives the bytes that are both
        // returned and later compared with what is served.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        // The picker is answered with a file Uri in the app's cache directory, which the shadow
        // decoder can read as a stream.
        File photo = new File(profile.getCacheDir(), "me.png");
        Files.write(photo.toPath(), image);
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The cropper's result code and intent are passed on to the profile as the answer to its
        // crop request, as the system would do.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A drawable 4 pixels wide shows that the picked picture itself is now displayed.
        assertEquals(4, ((ImageView) profile.findViewById(R.id.displayImage)).getDrawable().getIntrinsicWidth());
        return image;
    }

    @Test
    public void aNewPictureIsStoredAndShown() throws Exception {
        ProfileActivity profile = fromHome(R.id.profileBtn, ProfileActivity.class);
        byte[] image = pickPicture(profile);

        // A non-empty stored photo path marks the upload as finished.
        waitUntil(() -> !PrefsManager.read(PrefsManager.profile_photo_path, "").isEmpty());
        String path = profileOnServer().getString("profile_photo_path");
        // The path kept on the device must equal the one the server stored.
        assertEquals(path, PrefsManager.read(PrefsManager.profile_photo_path, ""));
        // The picked bytes are checked against that server path.
        assertServed(image, path);
    }

    @Test
    public void aPictureTheServerDidNotGetIsSaidSoAndTakenBack() throws Exception {
        ProfileActivity profile = fromHome(R.id.profileBtn, ProfileActivity.class);
        // Stopping the server before the pick makes the upload fail.
        server.stop();
        pickPicture(profile);

        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Something went wrong. Please try again after some time", latestDialogMessage());
        ImageView shown = profile.findViewById(R.id.displayImage);
        // The check passes once the displayed drawable is no longer 4 pixels wide, that is, the
        // picked picture has been replaced.
        waitUntil(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() != 4);
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheNewOneWorksAtTheNextLogin() throws Exception {
        // The password screen has no time-zone spinner, so fromHome returns it without waiting.
        PasswordChangeActivity change = fromHome(R.id.changePasswordBtn, PasswordChangeActivity.class);
        ((EditText) change.findViewById(R.id.currentPasswordET)).setText("guess123");
        ((EditText) change.findViewById(R.id.newPasswordET)).setText("newsecret9");
        ((EditText) change.findViewById(R.id.confirmPasswordET)).setText("newsecret9");
        change.findViewById(R.id.submitPasswordBtn).performClick();
        waitUntil(() -> latestDialogMessage() != null);
        // Worked example: current password "guess123" against the seeded "secret123" is refused
        // with this message.
        assertEquals("Current password is incorrect", latestDialogMessage());

        ((EditText) change.findViewById(R.id.currentPasswordET)).setText("secret123");
        change.findViewById(R.id.submitPasswordBtn).performClick();
        // Success shows a dialog with a settingBtn, so the wait ends once the latest dialog has
        // one.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn) != null);
        View logout = ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn);
        assertEquals("Logout", ((TextView) logout).getText().toString());
        logout.performClick();
        // The logout button empties the stored token and leads to the login screen, which next
        // asserts.
        assertEquals("", PrefsManager.read(PrefsManager.USERTOKEN, ""));
        next(change, LoginActivity.class);

        // After the change, the server's USER_LOGIN answers the old password with rescode "0".
        assertEquals("0", post("process", "USER_LOGIN", "useremail", "manager@example.com", "userpassword", "secret123").getString("rescode"));
        LoginActivity login = logIn("newsecret9");
        final Intent[] home = new Intent[1];
        // Logging in with the new password moves on to home.
        waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void mismatchedNewPasswordsAreRefusedBeforeAnythingIsSent() throws Exception {
        PasswordChangeActivity change = fromHome(R.id.changePasswordBtn, PasswordChangeActivity.class);
        ((EditText) change.findViewById(R.id.currentPasswordET)).setText("secret123");
        ((EditText) change.findViewById(R.id.newPasswordET)).setText("newsecret9");
        ((EditText) change.findViewById(R.id.confirmPasswordET)).setText("newsecret8");
        change.findViewById(R.id.submitPasswordBtn).performClick();
        // The mismatch is reported as a tooltip, and no dialog follows.
        assertEquals("Password doesn't match", latestTooltip());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherEmailIsAddedAndVerifiedWithItsCode() throws Exception {
        // The extra-email dialog lives on the edit screen, which fromHome returns once its
        // time-zone spinner has an adapter.
        EditProfileActivity edit = fromHome(R.id.editProfileBtn, EditProfileActivity.class);
        edit.findViewById(R.id.addEmailBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.SecondEmailTv)).setText("sara.work@example.com");
        dialog.findViewById(R.id.verifyBtn).performClick();
        // The code entry part of the dialog becomes visible after a delay, so the clock is moved
        // on while polling.
        waitLater(() -> dialog.findViewById(R.id.verifyProviderLayout).getVisibility() == View.VISIBLE);
        assertEquals("sara.work@example.com", ((TextView) dialog.findViewById(R.id.emailVerifyTv)).getText().toString());

        ((EditText) dialog.findViewById(R.id.verficationEt)).setText("0000".equals(server.issuedCode("sara.work@example.com")) ? "1111" : "0000");
        dialog.findViewById(R.id.saveBtn).performClick();
        // A wrong code leaves the dialog open with this message.
        waitUntil(() -> "Invalid verification code".equals(latestDialogMessage()));

        ((EditText) dialog.findViewById(R.id.verficationEt)).setText(server.issuedCode("sara.work@example.com"));
        dialog.findViewById(R.id.saveBtn).performClick();
        // The right code closes the dialog after a delay.
        waitLater(() -> !dialog.isShowing());
        assertEquals("Email verified", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The verified address is the first provider on the server's profile.
        assertEquals("sara.work@example.com", profileOnServer().getJSONArray("providers").getJSONObject(0).getString("sub_provider_ident"));
    }
}
