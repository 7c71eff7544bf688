/*
 * Drives the password-reset screen against the server reached through AppTestBase. The first test
 * requests a code for a registered account, types the issued digits into four boxes, sets a new
 * password and then logs in with it. Each step waits on a visible effect: the second layout
 * appearing, an activity being started, or a dialog message. The second test shows that only the
 * boxes' final contents count when the form is submitted. The third shows that an unknown account
 * keeps the first layout and shows the server's message.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetCredActivityTest extends AppTestBase {

    @Test
    public void requestACodeResetThePasswordAndLogInWithTheNewOne() throws Exception {
        registerUser("zara@example.com", "oldsecret1");
        final ForgetCredActivity forget = Robolectric.setupActivity(ForgetCredActivity.class);
        ((EditText) forget.findViewById(R.id.emailforgetET)).setText("zara@example.com");
        forget.findViewById(R.id.registerforgetBtn).performClick();
        // forgetLayoutTwo turning visible means the server accepted the code request.
        waitUntil(() -> forget.findViewById(R.id.forgetLayoutTwo).getVisibility() == View.VISIBLE);

        // Reads back the code the server issued for this account.
        String code = server.issuedCode("zara@example.com");
        int[] boxes = {R.id.codeOneET, R.id.codeTwoET, R.id.codeThreeET, R.id.codeFourET};
        // One digit per box: a code of 4729 puts 4, 7, 2 and 9 into the four boxes in order.
        for (int i = 0; i < 4; i++) {
            ((EditText) forget.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        ((EditText) forget.findViewById(R.id.passwordforgetET)).setText("newsecret1");
        ((EditText) forget.findViewById(R.id.confirmpasswordforgetET)).setText("newsecret1");
        forget.findViewById(R.id.changeforgetBtn).performClick();
        // A one-slot array lets the lambda store the intent it finds.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is saved in the same
        // call that tests it instead of being fetched a second time.
        waitUntil(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        // Starts LoginActivity from the intent the reset screen actually sent.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        ((EditText) login.findViewById(R.id.emailLoginET)).setText("zara@example.com");
        ((EditText) login.findViewById(R.id.passwordLoginET)).setText("newsecret1");
        login.findViewById(R.id.loginBtn).performClick();
        // A started activity after login shows that the new password was accepted.
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void aCodeBoxCorrectedBeforeSubmittingResetsThePassword() throws Exception {
        registerUser("omar@example.com", "oldsecret1");
        final ForgetCredActivity forget = Robolectric.setupActivity(ForgetCredActivity.class);
        ((EditText) forget.findViewById(R.id.emailforgetET)).setText("omar@example.com");
        forget.findViewById(R.id.registerforgetBtn).performClick();
        waitUntil(() -> forget.findViewById(R.id.forgetLayoutTwo).getVisibility() == View.VISIBLE);

        String code = server.issuedCode("omar@example.com");
        int[] boxes = {R.id.codeOneET, R.id.codeTwoET, R.id.codeThreeET, R.id.codeFourET};
        ((EditText) forget.findViewById(boxes[0])).setText(String.valueOf((code.charAt(0) - '0' + 1) % 10));
        // The other three boxes get the right digits, and the first box is set right again before
        // anything is submitted.
        for (int i = 1; i < 4; i++) {
            ((EditText) forget.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        ((EditText) forget.findViewById(boxes[0])).setText(code.substring(0, 1));
        ((EditText) forget.findViewById(R.id.passwordforgetET)).setText("newsecret1");
        ((EditText) forget.findViewById(R.id.confirmpasswordforgetET)).setText("newsecret1");
        forget.findViewById(R.id.changeforgetBtn).performClick();
        final Intent[] next = new Intent[1];
        // Stops at whichever comes first, an error dialog or the next screen, so a refused code
        // ends the wait at once.
        waitUntil(() -> latestDialogMessage() != null || (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        // No dialog at all means the corrected code went through without an error.
        assertEquals(null, latestDialogMessage());
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() throws Exception {
        // No account is registered for this address beforehand.
        final ForgetCredActivity forget = Robolectric.setupActivity(ForgetCredActivity.class);
        ((EditText) forget.findViewById(R.id.emailforgetET)).setText("ghost@example.com");
        forget.findViewById(R.id.registerforgetBtn).performClick();

        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("No account found for this email or mobile number", latestDialogMessage());
        // The screen stays on the request step.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forgetLayoutOne).getVisibility());
    }
}
