/*
 * Robolectric tests of organisation invitations and of home's organisation list, chooser and
 * search for the seeded member. The seeded member starts in one organisation with two pending
 * invitations. home and invitations open the screens and wait for the expected row counts.
 * Rejecting or accepting goes through a confirm sheet, finishes the invitations screen and
 * restarts home. The chosen organisation is read back from PrefsManager.
 */
package com.vallavik.stpharma.Activities.Organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrganizationTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the organisation list holds exactly the given number of rows, so callers also
     * check that count.
     */
    private MainActivity home(final int organisations) throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView list = home.findViewById(R.id.orgList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == organisations);
        return home;
    }

    private OrganizationConsentActivity invitations(MainActivity home, final int rows) throws Exception {
        home.findViewById(R.id.invitationsBtn).performClick();
        final OrganizationConsentActivity screen = next(home, OrganizationConsentActivity.class);
        final RecyclerView list = screen.findViewById(R.id.inviteList);
        // With no invitations the adapter may never fill, so zero rows is detected by the empty
        // layout becoming visible.
        waitUntil(() -> rows == 0 ? screen.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE
                : list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return screen;
    }

    @Test
    public void oneInvitationIsDeclinedAndAnotherAcceptedOpeningHomeInThatOrganisation() throws Exception {
        OrganizationConsentActivity screen = invitations(home(1), 2);
        RecyclerView list = screen.findViewById(R.id.inviteList);
        assertEquals("Sehat Care Network", text(row(list, 0), R.id.orgNameTV));
        View medline = row(list, 1);
        assertEquals("Medline Field Services", text(medline, R.id.orgNameTV));
        // Rejecting Medline Field Services needs the sheet's confirm button, after which the
        // screen finishes.
        medline.findViewById(R.id.reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.settingBtn).performClick();
        waitUntil(screen::isFinishing);

        screen = invitations(next(screen, MainActivity.class), 1);
        row(screen.findViewById(R.id.inviteList), 0).findViewById(R.id.accept).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to accept invitation?", text(sheet.getWindow().getDecorView(), R.id.messageHeadTV));
        sheet.findViewById(R.id.settingBtn).performClick();
        waitUntil(screen::isFinishing);

        // Accepting switches the stored organisation to the accepted one: org_id "2" and its name.
        assertEquals("2", PrefsManager.read(PrefsManager.org_id, ""));
        assertEquals("Sehat Care Network", PrefsManager.read(PrefsManager.org_name, ""));
        JSONArray organisations = post("process", "LIST_MEM_ORGANIZATIONS", "userid", "100").getJSONArray("data");
        // The stored member id equals the server's second listed organisation membership for the
        // user.
        assertEquals(organisations.getJSONObject(1).getString("org_member_id"), PrefsManager.read(PrefsManager.org_member_id, ""));
        MainActivity home = next(screen, MainActivity.class);
        final RecyclerView orgs = home.findViewById(R.id.orgList);
        waitUntil(() -> orgs.getAdapter() != null && orgs.getAdapter().getItemCount() == 2);
        // After accepting, home lists two organisations and no invitations remain.
        invitations(home, 0);
    }

    @Test
    public void noInvitationsLeaveTheListEmpty() throws Exception {
        // Both invitations are rejected on the server first, so the screen hides the list and
        // shows no error dialog.
        post("process", "REJECT_INVITATION", "userid", "100", "invite_id", "1");
        post("process", "REJECT_INVITATION", "userid", "100", "invite_id", "2");
        OrganizationConsentActivity screen = invitations(home(1), 0);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerLayout).getVisibility());
        assertEquals(null, latestDialogMessage());
    }

    @Test
    public void homeSearchesTheUsersOrganisationsAndTheChosenOneIsStored() throws Exception {
        // One invitation is accepted on the server beforehand, so home starts with two
        // organisations.
        post("process", "ACCEPT_INVITATION", "userid", "100", "invite_id", "1");
        MainActivity home = home(2);
        RecyclerView list = home.findViewById(R.id.orgList);
        ((SearchView) home.findViewById(R.id.orgSearch)).setQuery("sehat", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sehat Care Network", text(row(list, 0), R.id.org_name));

        home.findViewById(R.id.chooseOrgBtn).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser dialog's content view is itself a RecyclerView with one row per
        // organisation.
        RecyclerView choices = (RecyclerView) shadowOf(chooser).getView();
        assertEquals(2, choices.getAdapter().getItemCount());
        CheckBox sehat = row(choices, 1).findViewById(R.id.descTv);
        sehat.performClick();
        assertTrue(sehat.isChecked());
        // Checking Sehat stores its org_id and org_member_id at once, with no further
        // confirmation.
        assertEquals("2", PrefsManager.read(PrefsManager.org_id, ""));
        assertEquals("4", PrefsManager.read(PrefsManager.org_member_id, ""));
    }
}
