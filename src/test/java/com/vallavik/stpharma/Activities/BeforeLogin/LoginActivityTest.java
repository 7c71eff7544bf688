/*
 * Checks LoginActivity against the server behind AppTestBase. A good login stores ISLOGIN, USERID
 * and USERTOKEN and opens MainActivity with its welcome line. A wrong password shows the server's
 * message, starts nothing and stores no token. An empty field is refused with a tooltip before any
 * request goes out.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestBase {

    /**
     * Fills both fields and presses login without waiting; each caller waits on the result it
     * expects.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.emailLoginET)).setText(email);
        ((EditText) login.findViewById(R.id.passwordLoginET)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        registerUser("sana@example.com", "secret123");
        final LoginActivity login = logIn("sana@example.com", "secret123");

        final Intent[] next = new Intent[1];
        // Saved in the same call that tests it, because getNextStartedActivity removes the intent
        // it returns.
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("true", PrefsManager.read(PrefsManager.ISLOGIN, ""));
        assertFalse(PrefsManager.read(PrefsManager.USERID, "").isEmpty());
        assertFalse(PrefsManager.read(PrefsManager.USERTOKEN, "").isEmpty());

        // Home is built from the intent that login sent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals("Welcome, Test User", ((TextView) home.findViewById(R.id.welcomeTV)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        registerUser("omar@example.com", "secret123");
        final LoginActivity login = logIn("omar@example.com", "wrongpass");

        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Invalid email or password", latestDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The empty default comes back, so no token was written.
        assertEquals("", PrefsManager.read(PrefsManager.USERTOKEN, ""));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        // The tooltip is checked right after the click with no wait, so the field check happens
        // before any network work.
        logIn("omar@example.com", "");
        assertEquals("Password is *mandatory!", latestTooltip());

        // With the email empty and the password filled, the email tooltip replaces the password
        // one.
        logIn("", "secret123");
        assertEquals("Email / Mobile No is *mandatory!", latestTooltip());
        // sending shows the progress dialog first: none was shown
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
