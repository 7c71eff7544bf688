/*
 * Shows the logged-in user's organization invitations in a list with pull-to-refresh. The first
 * load and each swipe call getInviteList, which starts the shimmer placeholder and the progress
 * dialog and posts a LIST_MEM_INVITATIONS request, with this activity receiving the reply.
 * onSuccess rebuilds the list and adapter when rescode is "1"; otherwise it shows the empty
 * layout. onFailure shows an error instead. Both handlers close the dialog and stop the shimmer,
 * and both rescode branches, like onFailure, clear the refresh indicator.
 */
package com.vallavik.stpharma.Activities.Organization;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Adapter.ConsentRecViewAdapter;
import com.vallavik.stpharma.Model.InvitationModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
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

public class OrganizationConsentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListner {
    String userId, userToken;
    private RecyclerView inviteList;
    private LinearLayoutManager llm;
    private ConsentRecViewAdapter mAdapter;
    ArrayList<InvitationModel> invitations;
    private ProgressDialog dialog;
    /**
     * Turned off in every result path that has to end a pull-to-refresh.
     */
    public SwipeRefreshLayout swipe_Refresh;
    LinearLayout recyclerLayout, emptyLayout;
    ShimmerFrameLayout shimmerView;

    /**
     * This is the only request the screen sends, under tag "1", so onSuccess does not check the
     * tag.
     */
    private void getInviteList() {
        shimmerView.startShimmerAnimation();
        dialog.show();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("process", "LIST_MEM_INVITATIONS");
        stringStringMap.put("userid", userId);
        stringStringMap.put("plattype", Constant.plattype);
        stringStringMap.put("whichapp", Constant.whichapp);
        new NetworkManager(OrganizationConsentActivity.this, OrganizationConsentActivity.this, "1", Constant.HomeUrl, stringStringMap, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_consent);
        ImageView imageView1 = (ImageView) findViewById(R.id.arrow);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Organization Invitations");
        shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        dialog = new ProgressDialog(OrganizationConsentActivity.this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        swipe_Refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_Refresh);
        swipe_Refresh.setColorSchemeResources(R.color.colorPrimaryDark);
        // A swipe calls onRefresh on this activity, which reloads through getInviteList.
        swipe_Refresh.setOnRefreshListener(this);

        recyclerLayout = (LinearLayout) findViewById(R.id.recyclerLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");

        inviteList = (RecyclerView) findViewById(R.id.inviteList);
        llm = new LinearLayoutManager(this);
        inviteList.setItemAnimator(new DefaultItemAnimator());
        inviteList.setLayoutManager(llm);

        // With no connection no request is made, so the shimmer never starts and the list stays
        // empty.
        if (Utilss.IsInternetAvailable(OrganizationConsentActivity.this)) {
            getInviteList();
        } else {
            Utilss.showNoInternetDialog(OrganizationConsentActivity.this);
        }
    }

    @Override
    public void onFailure(String exception, String title) {
        Utilss.showErrorDialog(OrganizationConsentActivity.this, exception.toString());
        dialog.dismiss();
        // Stops every loading indicator so the user can swipe again to retry.
        shimmerView.stopShimmerAnimation();
        swipe_Refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (Utilss.IsInternetAvailable(OrganizationConsentActivity.this)) {
            getInviteList();
        } else {
            Utilss.showNoInternetDialog(OrganizationConsentActivity.this);
            // No request will answer, so the refresh spinner has to be stopped here or it would
            // keep spinning.
            swipe_Refresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(JSONObject response, String type) {
        Log.e("OrgConsentActivity", response.toString());
        // Done before parsing so the dialog and shimmer stop even if the JSON cannot be read.
        dialog.dismiss();
        shimmerView.stopShimmerAnimation();
        try {
            String resCode = response.getString("rescode");
            if (resCode.equals("1")) {
                // A new list and adapter replace the old ones on each load instead of updating
                // them in place.
                invitations = new ArrayList<>();
                JSONArray dataArr = response.getJSONArray("data");
                // An empty data array with rescode "1" still shows the list layout, just with no
                // rows; the empty layout appears only for other rescodes.
                for (int i = 0; i < dataArr.length(); i++) {
                    InvitationModel model = new InvitationModel();
                    JSONObject object = dataArr.getJSONObject(i);
                    model.org_log = object.getString("org_log");
                    model.org_name = object.getString("org_name");
                    model.org_desc = object.getString("org_desc");
                    model.invite_id = object.getString("invite_id");
                    model.org_id = object.getString("org_id");
                    invitations.add(model);
                }
                mAdapter = new ConsentRecViewAdapter(OrganizationConsentActivity.this, invitations);
                inviteList.setAdapter(mAdapter);
                emptyLayout.setVisibility(View.GONE);
                recyclerLayout.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);
                // Clears the pull-to-refresh indicator.
                swipe_Refresh.setRefreshing(false);
            } else {
                String message = response.getString("message");
                // NoRecordFound is treated as a normal empty result and gets no dialog; any other
                // message is shown as an error. Both cases show the empty layout.
                if (message.equals(Constant.NoRecordFound)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerView.setVisibility(View.GONE);
                } else {
                    Utilss.showErrorDialog(OrganizationConsentActivity.this, message);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.setVisibility(View.GONE);
                    shimmerView.setVisibility(View.GONE);
                }
                swipe_Refresh.setRefreshing(false);
            }

        } catch (JSONException e) {
            // A parse failure leaves the layouts and the refresh indicator as they were.
            e.printStackTrace();
        }
    }
}
