/*
 * Drives the team screens from home while signed in as the seeded member, before every test.
 * Helpers open the team list or one team by clicking through the real screens, then use waitUntil
 * to poll until each list's adapter has loaded. The tests cover the team list and its name
 * suggestions, a team's people, sub-team and shift tabs, and adding and removing a member. Server
 * state is checked through post, which member wraps for team membership. One test calls the
 * suggestion filter's steps by reflection to reproduce a fast-typing race.
 */
package com.vallavik.stpharma.Activities.Team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Chat.WalkieTalkieActivity;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Activities.Location.MemberLocationActivity;
import com.vallavik.stpharma.Adapter.HierarchyRecViewAdapter;
import com.vallavik.stpharma.AppTestBase;
import com.vallavik.stpharma.CustomFilter.TeamCustomAdapter;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

public class TeamTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        signInAsSeededMember();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Waits for exactly two teams, the seeded member's count, so a seed with a different number of
     * teams makes this wait unmet and every test that opens a team stops here.
     */
    private TeamActivity openTeams() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.teamsBtn).performClick();
        final TeamActivity teams = next(home, TeamActivity.class);
        final RecyclerView list = teams.findViewById(R.id.teamlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return teams;
    }

    /** Opens the named team from the team list, at its people tab once they are shown. */
    private TeamDetailActivity openTeam(int position) throws Exception {
        TeamActivity teams = openTeams();
        // The click goes to the row's teamLayout child. Position 0 is the parent team and 1 its
        // sub-team, the order myTeamsAreListedFromHomeAndSearched checks.
        row(teams.findViewById(R.id.teamlist), position).findViewById(R.id.teamLayout).performClick();
        final TeamDetailActivity team = next(teams, TeamDetailActivity.class);
        waitUntil(() -> people(team) != null);
        return team;
    }

    /**
     * Returns null both when the people list isn't in the current layout (another tab is shown)
     * and when it has no adapter yet, so callers can poll it until the tab has loaded.
     */
    private static RecyclerView.Adapter people(Activity team) {
        RecyclerView list = team.findViewById(R.id.peoplelist);
        return list == null ? null : list.getAdapter();
    }

    @Test
    public void myTeamsAreListedFromHomeAndSearched() throws Exception {
        TeamActivity teams = openTeams();
        RecyclerView list = teams.findViewById(R.id.teamlist);
        assertEquals("North Field Team", text(row(list, 0), R.id.teamNameTextView));
        // The first team counts 2 people, the same two rows its people tab lists.
        assertEquals("2", text(row(list, 0), R.id.teamTotalPeopleTV));
        assertEquals("Organization", text(row(list, 0), R.id.teamTimeZoneTypeTV));
        assertEquals("Lahore Sub Team", text(row(list, 1), R.id.teamNameTextView));

        // typing offers the team names that start so; picking one searches for it
        SearchView search = teams.findViewById(R.id.mSearch);
        // The suggestion field is the SearchView's inner AutoCompleteTextView, found by
        // appcompat's search_src_text id. Text set here goes to the team suggestion adapter, not
        // to the query.
        final SearchView.SearchAutoComplete field = search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        field.setText("lah");
        // "lah" matches the one team name that starts with those letters, regardless of case.
        waitUntil(() -> field.getAdapter().getCount() == 1);
        assertEquals("Lahore Sub Team", ((OrgTeamMembersModel) field.getAdapter().getItem(0)).team_name);
        // The item-click listener is called directly with a null parent and view, so it must work
        // from the position alone. Position 0 is the only suggestion.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Lahore Sub Team", search.getQuery().toString());
        // Picking the suggestion sets the query, and the query then filters the team list itself
        // down to one row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lahore Sub Team", text(row(list, 0), R.id.teamNameTextView));
    }

    @Test
    public void aTeamShowsItsPeopleSubTeamsAndShiftsWithBreaks() throws Exception {
        final TeamDetailActivity team = openTeam(0);
        assertEquals("North Field Team", text(team.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView people = team.findViewById(R.id.peoplelist);
        assertEquals(2, people.getAdapter().getItemCount());
        // Row 0 is the signed-in member and row 1 another member, whose row carries the map and
        // delete buttons.
        View ali = row(people, 1);
        assertEquals("Ali Rep", text(ali, R.id.nameTextView));
        assertEquals("rep@example.com", text(ali, R.id.numberTextView));
        // the signed-in member can't chat with or remove themself
        assertEquals(View.GONE, row(people, 0).findViewById(R.id.deleteBtn).getVisibility());
        ali.findViewById(R.id.mapBtn).performClick();
        // The map button starts MemberLocationActivity and passes the member's HierarchyModel as
        // the "OBJ" extra.
        Intent map = shadowOf(team).getNextStartedActivity();
        assertEquals(MemberLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Ali Rep", ((HierarchyModel) map.getSerializableExtra("OBJ")).mem_name);

        team.findViewById(R.id.subTeamLayoutBtn).performClick();
        // The sub-team list only exists after the tab switches, so the wait checks both that the
        // list is present and that its adapter is set.
        waitUntil(() -> team.findViewById(R.id.subteamlist) != null
                && ((RecyclerView) team.findViewById(R.id.subteamlist)).getAdapter() != null);
        RecyclerView subTeams = team.findViewById(R.id.subteamlist);
        assertEquals(1, subTeams.getAdapter().getItemCount());
        assertEquals("Lahore Sub Team", text(row(subTeams, 0), R.id.teamNameTextView));

        team.findViewById(R.id.shiftLayoutBtn).performClick();
        // Sunday's "No shift" is used as the sign that the whole week has been filled in before
        // the other days are read.
        waitUntil(() -> team.findViewById(R.id.sundayTextView) != null
                && text(team.getWindow().getDecorView(), R.id.sundayTextView).equals("No shift"));
        View shifts = team.getWindow().getDecorView();
        assertEquals("Morning", text(shifts, R.id.mondayTextView));
        // the member's own shift, beside the team's
        assertEquals("Half day", text(shifts, R.id.saturdayTextView));
        // Tapping a day opens an AlertDialog with the shift's start time and creator, and it loads
        // the shift's breaks into breakRecycler later, so the test waits for that adapter.
        shifts.findViewById(R.id.mondayTextView).performClick();
        final AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        final RecyclerView breaks = detail.findViewById(R.id.breakRecycler);
        waitUntil(() -> breaks.getAdapter() != null);
        assertEquals("09:00", ((TextView) detail.findViewById(R.id.fromTextView)).getText().toString());
        assertEquals("Sara Manager", ((TextView) detail.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(2, breaks.getAdapter().getItemCount());
        assertEquals("Lunch", text(row(breaks, 0), R.id.breakNameTextView));
        assertEquals("30 mins", text(row(breaks, 0), R.id.breakDurationTextView));

        // the team opened is the one the chat talks to
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // A fresh home screen's team chat opens on the team last opened, so the chat's title is
        // that team's name.
        home.findViewById(R.id.teamChatBtn).performClick();
        assertEquals("North Field Team", next(home, WalkieTalkieActivity.class).getTitle().toString());
    }

    @Test
    public void aTeamsTabsKeepItsOwnTeamAfterOneOfItsSubTeamsWasOpened() throws Exception {
        final TeamDetailActivity team = openTeam(0);
        team.findViewById(R.id.subTeamLayoutBtn).performClick();
        waitUntil(() -> team.findViewById(R.id.subteamlist) != null
                && ((RecyclerView) team.findViewById(R.id.subteamlist)).getAdapter() != null);
        // Opening the sub-team starts a second TeamDetailActivity on top of the parent's screen.
        row(team.findViewById(R.id.subteamlist), 0).findViewById(R.id.teamLayout).performClick();
        final TeamDetailActivity subTeam = next(team, TeamDetailActivity.class);
        waitUntil(() -> people(subTeam) != null);

        // back on the team's screen
        team.findViewById(R.id.peopleLayoutBtn).performClick();
        waitUntil(() -> people(team) != null);
        // A first member with team_id "1" shows that the parent screen's people tab still loads
        // its own team, not the sub-team opened last.
        assertEquals("1", ((HierarchyRecViewAdapter) people(team)).mList.get(0).team_id);
    }

    @Test
    public void aMemberIsAddedToTheTeamAndRemoved() throws Exception {
        final TeamDetailActivity team = openTeam(0);
        team.findViewById(R.id.addMemberBtn).performClick();
        // the people's list, under the progress dialog that shows while they load
        Dialog dialog = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        // The people list dialog is the one shown just before the progress dialog, hence the
        // second-last entry of the shown dialogs.
        final RecyclerView everyone = dialog.findViewById(R.id.allPeopleList);
        waitUntil(() -> everyone.getAdapter() != null);
        // The organisation has three people; row 2 is the one not yet in the team.
        assertEquals(3, everyone.getAdapter().getItemCount());
        View bilal = row(everyone, 2);
        assertEquals("Bilal Rep", text(bilal, R.id.peopleNameTV));
        bilal.findViewById(R.id.peopleAddBtn).performClick();
        // The toast marks that the add request has been answered, and the server is then asked
        // whether user 102 is now in team 1.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(member("1", "102"));

        // adding someone already in the team is refused
        row(everyone, 1).findViewById(R.id.peopleAddBtn).performClick();
        // A refusal comes back as a dialog message, so the test polls until that message exists.
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals("Ali Rep is already in this team", latestDialogMessage());
        dialog.dismiss();

        team.findViewById(R.id.peopleLayoutBtn).performClick();
        // The reloaded people list now has 3 rows, with the added member last at position 2.
        waitUntil(() -> people(team) != null && people(team).getItemCount() == 3);
        View row = row(team.findViewById(R.id.peoplelist), 2);
        assertEquals("Bilal Rep", text(row, R.id.nameTextView));
        row.findViewById(R.id.deleteBtn).performClick();
        // Delete opens a sheet naming the member. Its settingBtn confirms the removal, after which
        // the team screen finishes and starts the team list.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Bilal Rep", ((TextView) sheet.findViewById(R.id.contact_UserName)).getText().toString());
        sheet.findViewById(R.id.settingBtn).performClick();
        waitUntil(team::isFinishing);
        assertEquals(TeamActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        assertNull(member("1", "102"));
    }

    /**
     * Asks the server for team teamId's members, as the signed-in user read from prefs (empty if
     * unset), and returns the first entry whose sub_id equals userid, or null when none matches.
     */
    private JSONObject member(String teamId, String userid) throws Exception {
        JSONArray members = post("process", "VIEW_TEAM_MEMBERS", "userid", PrefsManager.read(PrefsManager.USERID, ""), "teamid", teamId)
                .getJSONArray("data");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("sub_id").equals(userid)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void suggestionsStayWhenALetterTypedBeforeTheyShowMatchesNoTeam() throws Exception {
        OrgTeamMembersModel lahore = new OrgTeamMembersModel();
        lahore.team_name = "Lahore Sub Team";
        OrgTeamMembersModel north = new OrgTeamMembersModel();
        north.team_name = "North Field Team";
        // The adapter is built directly on the application context, over a mutable ArrayList
        // holding the two teams.
        TeamCustomAdapter suggestions = new TeamCustomAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(lahore, north)));
        Filter filter = suggestions.getFilter();

        // typed fast: on a phone the filter's thread runs the second pass before the first pass's
        // results are shown (Robolectric runs each pass straight through, so the steps are taken
        // here one by one)
        Object first = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "l"));
        Object second = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "lx"));
        // FilterResults is a nested class, so it is loaded by its binary name to pass as
        // publishResults' parameter type.
        Class<?> results = Class.forName("android.widget.Filter$FilterResults");
        ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                ClassParameter.from(CharSequence.class, "l"), ClassParameter.from(results, first));
        ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                ClassParameter.from(CharSequence.class, "lx"), ClassParameter.from(results, second));

        // "l" matches one team and "lx" matches none. Publishing them in that order must leave the
        // one "l" suggestion rather than an empty list.
        assertEquals(1, suggestions.getCount());
        assertEquals("Lahore Sub Team", suggestions.getItem(0).team_name);
    }

    @Test
    public void childTeamsOfTheTeamLastOpenedAreListedToo() throws Exception {
        // the manager leaves the Lahore sub-team, and the list last opened their North Field Team
        post("process", "REMOVE_TEAM_MEMBER", "userid", "100", "teamid", "2", "teammemberid", "4");
        // Parent_Team_ID is written straight to prefs as if the list had last opened team 1. Team
        // 2 must then still be listed after user 100 was removed from it.
        PrefsManager.write("Parent_Team_ID", "1");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.teamsBtn).performClick();
        final RecyclerView list = next(home, TeamActivity.class).findViewById(R.id.teamlist);
        // Two rows: the member's own team plus the child team of the team named in Parent_Team_ID.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("North Field Team", text(row(list, 0), R.id.teamNameTextView));
        assertEquals("Lahore Sub Team", text(row(list, 1), R.id.teamNameTextView));
    }

    @Test
    public void aTeamWithNoSubTeamsSaysSo() throws Exception {
        // Position 1 is the sub-team, which has no sub-teams of its own.
        final TeamDetailActivity team = openTeam(1);
        team.findViewById(R.id.subTeamLayoutBtn).performClick();
        waitUntil(() -> team.findViewById(R.id.emptyLayout) != null
                && team.findViewById(R.id.subteamlist) != null
                && team.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        // With no sub-teams, the empty layout is visible, the list gets no adapter and its
        // container is not shown.
        assertNull(((RecyclerView) team.findViewById(R.id.subteamlist)).getAdapter());
        assertTrue(team.findViewById(R.id.recyclerLinearLayout).getVisibility() != View.VISIBLE);
    }
}
