/*
 * Drives sign-up across two screens. SignupActivity sends the name and email and opens
 * SignupVerifyActivity with the address in the UseremailSignup extra. The verify screen takes a
 * four-digit code in four boxes, reveals the password step when the code is right, and then opens
 * LoginActivity. A direct USER_LOGIN post checks what the server stored: that the password works,
 * and that usertimezone is "0" when none was chosen. A wrong code keeps the code layout with the
 * server's message, and a missing name is refused before anything is sent.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignupActivityTest extends AppTestBase {

    /**
     * Shared first step: it fails unless the verify screen is started, and returns that screen's
     * intent so the caller can build it with the extras.
     */
    private Intent signUp(String name, String email) throws Exception {
        final SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        // emailTV is clicked before typing, the same order the missing-name test follows.
        signup.findViewById(R.id.emailTV).performClick();
        ((EditText) signup.findViewById(R.id.fullNameSignUpET)).setText(name);
        ((EditText) signup.findViewById(R.id.emailSignUpET)).setText(email);
        signup.findViewById(R.id.registerSignUpBtn).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(signup).getNextStartedActivity()) != null);
        assertEquals(SignupVerifyActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Assumes a four-character code, one character per box.
     */
    private void typeCode(SignupVerifyActivity verify, String code) {
        int[] boxes = {R.id.codeOneET, R.id.codeTwoET, R.id.codeThreeET, R.id.codeFourET};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void signUpThenVerifyWithTheIssuedCodeAndSetAPassword() throws Exception {
        Intent toVerify = signUp("Asha Khan", "asha@example.com");
        assertEquals("asha@example.com", toVerify.getStringExtra("UseremailSignup"));

        final SignupVerifyActivity verify = Robolectric.buildActivity(SignupVerifyActivity.class, toVerify).setup().get();
        // No button is pressed: the wait for layoutTwo shows that filling the boxes is enough for
        // the screen to check the code.
        typeCode(verify, server.issuedCode("asha@example.com"));
        waitUntil(() -> verify.findViewById(R.id.layoutTwo).getVisibility() == View.VISIBLE);

        ((EditText) verify.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) verify.findViewById(R.id.confirmPasswordEditText)).setText("secret123");
        verify.findViewById(R.id.registerVBtn).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Logs in directly with the new password; rescode "1" shows the server stored it.
        assertEquals("1", post("process", "USER_LOGIN", "useremail", "asha@example.com", "userpassword", "secret123").getString("rescode"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheCodeForm() throws Exception {
        Intent toVerify = signUp("Bilal Ahmed", "bilal@example.com");
        final SignupVerifyActivity verify = Robolectric.buildActivity(SignupVerifyActivity.class, toVerify).setup().get();
        String code = server.issuedCode("bilal@example.com");
        // Always differs from the issued code: "0000", or "1111" when the issued code is "0000".
        typeCode(verify, code.equals("0000") ? "1111" : "0000");

        waitUntil(() -> "Invalid verification code".equals(latestDialogMessage()));
        // After a refused code, layoutOne stays visible and layoutTwo stays hidden.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.layoutOne).getVisibility());
        assertEquals(View.GONE, verify.findViewById(R.id.layoutTwo).getVisibility());
    }

    @Test
    public void aCodeCorrectedAfterATypoIsVerifiedAndNoChosenTimeZoneIsSentAsZero() throws Exception {
        Intent toVerify = signUp("Dina Shah", "dina@example.com");
        final SignupVerifyActivity verify = Robolectric.buildActivity(SignupVerifyActivity.class, toVerify).setup().get();
        String code = server.issuedCode("dina@example.com");
        // First digit raised by one modulo 10 and the rest unchanged, so 5821 becomes 6821 and
        // 9821 becomes 0821.
        typeCode(verify, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        waitUntil(() -> "Invalid verification code".equals(latestDialogMessage()));

        ((EditText) verify.findViewById(R.id.codeOneET)).setText(code.substring(0, 1));
        // After the first box is set right, registerBtn submits the corrected code.
        verify.findViewById(R.id.registerBtn).performClick();
        waitUntil(() -> verify.findViewById(R.id.layoutTwo).getVisibility() == View.VISIBLE);
        ((EditText) verify.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) verify.findViewById(R.id.confirmPasswordEditText)).setText("secret123");
        verify.findViewById(R.id.registerVBtn).performClick();
        waitUntil(() -> shadowOf(verify).getNextStartedActivity() != null);
        // No time zone was chosen on the form, and the stored usertimezone comes back as "0".
        assertEquals("0", post("process", "USER_LOGIN", "useremail", "dina@example.com", "userpassword", "secret123")
                .getJSONObject("data").getString("usertimezone"));
    }

    @Test
    public void aMissingNameShowsItsTooltipAndSendsNothing() throws Exception {
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        signup.findViewById(R.id.emailTV).performClick();
        ((EditText) signup.findViewById(R.id.emailSignUpET)).setText("nobody@example.com");
        signup.findViewById(R.id.registerSignUpBtn).performClick();

        assertEquals("FullName is *mandatory!", latestTooltip());
        // An absence cannot be waited for, so a fixed 200 ms gives any request time to reach the
        // server before the check.
        Thread.sleep(200);
        // null means the server issued no code for this address.
        assertNull(server.issuedCode("nobody@example.com"));
    }
}
