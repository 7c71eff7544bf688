/*
 * Builds the home screen. It greets the user by the stored name, starts location tracking and
 * gives each part of the app its own button. When online, it also asks the server for the user's
 * organisations. The reply reaches onSuccess, which replaces the organisations field and attaches
 * a new OrganizationRecViewAdapter to the on-screen list. The search box filters through that
 * adapter, and the choose button opens a dialog over the same organisations field. Until a
 * successful reply arrives, orgAdapter is null and organisations is empty, so search does nothing
 * and the choose dialog shows no rows.
 */
package com.vallavik.stpharma.Activities.General;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Dealer.DealerListActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorActivity;
import com.vallavik.stpharma.Activities.Doctor.DoctorSearchActivity;
import com.vallavik.stpharma.Activities.Order.OrderListActivity;
import com.vallavik.stpharma.Activities.Contact.ContactsListActivity;
import com.vallavik.stpharma.Activities.Organization.OrganizationConsentActivity;
import com.vallavik.stpharma.Activities.Team.TeamActivity;
import com.vallavik.stpharma.Adapter.OrgRecViewAdapter;
import com.vallavik.stpharma.Adapter.OrganizationRecViewAdapter;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Activities.Chat.WalkieTalkieActivity;
import com.vallavik.stpharma.Activities.Profile.EditProfileActivity;
import com.vallavik.stpharma.Activities.Profile.PasswordChangeActivity;
import com.vallavik.stpharma.Activities.Profile.ProfileActivity;
import com.vallavik.stpharma.Activities.Sitrep.SitrepListActivity;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Activities.Survey.SurveyListActivity;
import com.vallavik.stpharma.Activities.Visit.VisitListActivity;
import com.vallavik.stpharma.Activities.Meeting.MeetingPlanListActivity;
import com.vallavik.stpharma.Activities.Distributor.DistributorListActivity;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the signed-in user, the user's organisations (listed with a search, and chosen
 * with the check boxes of OrgRecViewAdapter, which stores the choice), and a button into each part
 * of the app.
 */
public class MainActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Each successful reply replaces this list rather than adding to it, and chooseOrganisation
     * reads whatever list is here when the button is tapped.
     */
    ArrayList<OrgModel> organisations = new ArrayList<>();
    /**
     * Stays null until the first successful reply, which is why the search listener checks it
     * before filtering.
     */
    OrganizationRecViewAdapter orgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView welcomeTextView = findViewById(R.id.welcomeTV);
        // When no name is stored, the empty-string fallback gives just "Welcome, ".
        welcomeTextView.setText("Welcome, " + PrefsManager.read(PrefsManager.USERNAME, ""));

        // track the device's position while signed in; the end of the session stops it
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous, and 1 is the request code handed back with
            // the answer; the next line runs at once without waiting for the user to answer.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        startService(new Intent(this, LocationService.class));

        RecyclerView orgList = findViewById(R.id.orgList);
        orgList.setLayoutManager(new LinearLayoutManager(this));
        ((SearchView) findViewById(R.id.orgSearch)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its own submit action; the
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (orgAdapter != null) {
                    // Filtering runs on every change of the text, not only on submit.
                    orgAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        findViewById(R.id.chooseOrgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseOrganisation();
            }
        });
        // Offline, the organisations are never requested, so orgAdapter stays null and the list
        // stays empty for as long as this screen is open.
        if (Utilss.IsInternetAvailable(this)) {
            getOrganisations();
        }

        // the parts of the app
        open(R.id.ordersBtn, OrderListActivity.class);
        open(R.id.teamChatBtn, WalkieTalkieActivity.class);
        open(R.id.sitrepBtn, SitrepListActivity.class);
        open(R.id.surveysBtn, SurveyListActivity.class);
        open(R.id.teamsBtn, TeamActivity.class);
        open(R.id.contactsBtn, ContactsListActivity.class);
        open(R.id.invitationsBtn, OrganizationConsentActivity.class);
        open(R.id.profileBtn, ProfileActivity.class);
        open(R.id.editProfileBtn, EditProfileActivity.class);
        open(R.id.changePasswordBtn, PasswordChangeActivity.class);
        open(R.id.doctorsBtn, DoctorActivity.class);
        open(R.id.doctorSearchBtn, DoctorSearchActivity.class);
        open(R.id.visitsBtn, VisitListActivity.class);
        open(R.id.meetingsBtn, MeetingPlanListActivity.class);
        open(R.id.dealersBtn, DealerListActivity.class);
        open(R.id.notificationsBtn, NotificationListActivity.class);
        open(R.id.distributorsBtn, DistributorListActivity.class);
    }

    /** The organisations the user is a member of, each with the user's membership id. */
    private void getOrganisations() {
        Map<String, String> params = new HashMap<>();
        // The server picks the operation by process, and userid together with the token passed
        // below says whose memberships are listed.
        params.put("process", "LIST_MEM_ORGANIZATIONS");
        params.put("userid", PrefsManager.read(PrefsManager.USERID, ""));
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        // Creating the NetworkManager sends the request; the reply comes back to this activity's
        // onSuccess or onFailure tagged with the code "1".
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, PrefsManager.read(PrefsManager.USERTOKEN, ""));
    }

    /** The organisations with check boxes: checking one makes it the organisation the app works in. */
    private void chooseOrganisation() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A new list view and adapter are built on every tap, over the organisations field as it
        // stands. OK has no listener of its own, so it only closes the dialog.
        list.setAdapter(new OrgRecViewAdapter(this, organisations));
        new AlertDialog.Builder(this).setTitle("Choose organisation").setView(list).setPositiveButton("OK", null).show();
    }

    @Override
    public void onSuccess(JSONObject result, String processId) {
        try {
            // A rescode of "1" marks success; any other code comes with a message.
            if (result.getString("rescode").equals("1")) {
                organisations = new ArrayList<>();
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    OrgModel org = new OrgModel();
                    // getString throws JSONException if a row lacks any of these five keys, which
                    // sends control to the catch below before the adapter is set.
                    org.org_id = object.getString("org_id");
                    org.org_name = object.getString("org_name");
                    org.org_desc = object.getString("org_desc");
                    org.org_logo = object.getString("org_logo");
                    org.org_member_id = object.getString("org_member_id");
                    organisations.add(org);
                }
                // Building the adapter over the same organisations list keeps the on-screen list,
                // the search filter and the choose dialog working on one set of organisations.
                orgAdapter = new OrganizationRecViewAdapter(this, organisations);
                ((RecyclerView) findViewById(R.id.orgList)).setAdapter(orgAdapter);
            } else if (!result.getString("message").equals(Constant.NoRecordFound)) {
                Utilss.showErrorDialog(this, result.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String failure, String processId) {
        // The failure text from the network layer is shown as it is, and the organisations are not
        // requested again.
        Utilss.showErrorDialog(this, failure);
    }

    /** Opens a part of the app from its button on the home screen. */
    private void open(int buttonId, final Class<?> screen) {
        // Each call captures its own screen class, so all seventeen buttons in onCreate share this
        // one method.
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this names the activity, because inside the listener "this" refers
                // to the listener.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
