/*
 * Shows a team's details and member list fetched from the server, and lets the user rename the
 * team. onCreate reads the user id and token from preferences and the team id from the intent's
 * "OBJ" contact, then sends two requests. Each request helper posts a form map through
 * NetworkManager with a tag ("1" details, "2" members, "3" rename), and every reply returns to
 * onSuccess or onFailure, which branch on that tag. One non-cancelable ProgressDialog is shown by
 * every request and hidden by every reply. After a successful rename the details are fetched
 * again, so the title and name field show the stored name.
 */
package com.vallavik.stpharma.Activities.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Adapter.GroupMemberRecViewAdapter;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Model.GroupMemberDetailsModel;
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

public class GroupDetailActivity extends AppCompatActivity implements ResponseListner {

    ImageView groupImageView;
    EditText groupNameEdit;
    EditText groupCreatedEdit;
    TextView createrText;
    TextView participantsText, groupNameText;

    private RecyclerView memberList;
    private GroupMemberRecViewAdapter mAdapter;
    private LinearLayoutManager llm;

    /**
     * Session token read from preferences in onCreate and passed to every NetworkManager call.
     */
    String userToken;

    private ProgressDialog dialog;
    /**
     * teamId comes from the intent and is set only when the contact's isGroup is "1", otherwise it
     * stays null; teamName is refreshed by each details reply.
     */
    String userId, teamId, teamName;
    ContactModel contact;
    /**
     * 0 means the name field is locked and the update button hidden, and 1 means the field is
     * editable. The edit button's handler toggles it, and a successful rename sets it back to 0.
     */
    int editMode = 0;

    ImageView editButton;
    Button updateButton;

    /**
     * Asks for the team's details (process VIEW_TEAM); the reply is handled by the "1" branch of
     * onSuccess. It runs from onCreate and again after each successful rename.
     */
    private void groupDetail() {
        dialog.show();
        Map userLoginMap = new HashMap<String,String>();
        userLoginMap.put("process","VIEW_TEAM");
        userLoginMap.put("userid",userId);
        userLoginMap.put("usertype","");
        userLoginMap.put("plattype", Constant.plattype);
        userLoginMap.put("teamid",teamId);
        // The NetworkManager object is not kept; its reply reaches this activity through the
        // listener argument, tagged with the "1" passed here.
        new NetworkManager(GroupDetailActivity.this,this,"1",Constant.HomeUrl,userLoginMap,userToken);
    }

    /**
     * Sends the name field's text at the moment Update is tapped, whatever it holds, even empty.
     * This process uses the keys "user_id" and "groupid" instead of "userid" and "teamid"; the
     * reply is handled by the "3" branch.
     */
    private void groupDetailChange() {
        dialog.show();
        Map userLoginMap = new HashMap<String,String>();
        userLoginMap.put("process","UPDATE_GROUP");
        userLoginMap.put("user_id",userId);
        userLoginMap.put("groupid",teamId);
        userLoginMap.put("groupname", groupNameEdit.getText().toString());
        new NetworkManager(GroupDetailActivity.this,this,"3",Constant.HomeUrl,userLoginMap,userToken);
    }

    /**
     * Asks for the team's members (process VIEW_TEAM_MEMBERS); the reply is handled by the "2"
     * branch, which rebuilds the list.
     */
    private void groupMemberList() {
        dialog.show();
        Map userLoginMap = new HashMap<String,String>();
        userLoginMap.put("process","VIEW_TEAM_MEMBERS");
        userLoginMap.put("userid",userId);
        userLoginMap.put("usertype","");
        userLoginMap.put("plattype", Constant.plattype);
        userLoginMap.put("teamid",teamId);
        new NetworkManager(GroupDetailActivity.this,this,"2",Constant.HomeUrl,userLoginMap,userToken);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        ImageView arrow = (ImageView)findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDetailActivity.this.onBackPressed();
                GroupDetailActivity.this.finish();
            }
        });

        // Because it is not cancelable, only onSuccess or onFailure can hide it, so the screen
        // stays blocked until a reply arrives.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // An empty string is the default, so with nothing stored the requests carry empty ids and
        // token.
        userId= PrefsManager.read("UserId", "");
        userToken= PrefsManager.read("UserToken", "");

        Intent getValue  = getIntent();

        if (getValue!=null)
        {
            contact = (ContactModel) getValue.getSerializableExtra("OBJ");

            if (contact.isGroup.equals("1")){
                teamId = contact.team_id;
            }
        }

        groupImageView = (ImageView)findViewById(R.id.groupImage);
        groupNameEdit = (EditText) findViewById(R.id.groupNameET);
        groupCreatedEdit = (EditText) findViewById(R.id.groupCreatedET);
        createrText = (TextView) findViewById(R.id.createrName);
        participantsText = (TextView) findViewById(R.id.participantsTV);
        groupNameText = (TextView) findViewById(R.id.groupNameTV);

        memberList = (RecyclerView)findViewById(R.id.memberList);
        llm = new LinearLayoutManager(this);
        memberList.setItemAnimator(new DefaultItemAnimator());
        memberList.setLayoutManager(llm);

        updateButton = (Button) findViewById(R.id.updateBtn);
        // Update appears only in edit mode; Edit appears only after a details reply succeeds (see
        // the "1" branch).
        updateButton.setVisibility(View.GONE);

        editButton = (ImageView) findViewById(R.id.editBtn);
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler toggles edit mode. A first tap unlocks the field and shows Update (0
                // to 1). A second tap locks it and hides Update without sending anything, but the
                // text already typed stays in the field.
                if (editMode == 0){
                    groupNameEdit.setEnabled(true);
                    updateButton.setVisibility(View.VISIBLE);
                    editMode = 1;
                }else {
                    groupNameEdit.setEnabled(false);
                    updateButton.setVisibility(View.GONE);
                    editMode = 0;
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupDetailChange();
            }
        });

        // Both requests are in flight together and replies can come in either order; each branch
        // updates only its own views. The first reply hides the shared dialog while the other
        // request may still be pending.
        groupDetail();
        groupMemberList();

    }

    @Override
    public void onFailure(String errror, String requsttype) {
        // Whatever the request, a failure only shows the error and hides the dialog. After a
        // failed rename, edit mode stays on, so the user can retry.
        Utilss.showErrorDialog(GroupDetailActivity.this, errror.toString());
        dialog.dismiss();
    }

    /**
     * Replaced by a new list on every successful members reply.
     */
    ArrayList<GroupMemberDetailsModel> members;

    @Override
    public void onSuccess(JSONObject response, String requsttype) {
        Log.e("GroupDetailAct",response.toString());
        // The dialog is hidden before parsing, so a malformed reply still unblocks the screen.
        dialog.dismiss();

        if (requsttype.equals("1")){
            try {
                // A rescode of "1" means success; any other code shows the server's "message". If
                // a key is missing, getString throws a JSONException, which is only printed, so
                // nothing changes on screen.
                String rescode = response.getString("rescode");
                if (rescode.equals("1")){
                    JSONObject data = response.getJSONObject("data");
                    // Every one of these keys must be present, since a missing one throws and the
                    // view updates below are skipped. Only the team name, creator name and
                    // creation time are used.
                    String team_id = data.getString("team_id");
                    String team_name = data.getString("team_name");
                    String team_desc = data.getString("team_desc");
                    String team_org_id = data.getString("team_org_id");
                    String team_timezone_type = data.getString("team_timezone_type");
                    String team_creater_id = data.getString("team_creater_id");
                    String team_admin_id = data.getString("team_admin_id");
                    String team_create_dtm = data.getString("team_create_dtm");
                    String team_creater_name = data.getString("team_creater_name");
                    String team_admin_name = data.getString("team_admin_name");

                    teamName = data.getString("team_name");

                    // Keeps the text before the first space, the date part of a "date time" value,
                    // so "D T" gives "D". If there is no space, the whole value is kept.
                    String[] time = team_create_dtm.split("\\ ");
                    String date = time[0];

                    groupNameEdit.setText(teamName);
                    groupNameText.setText(teamName);
                    // For example, "Created by: " + creator + " at " + the date part.
                    createrText.setText("Created by: "+ team_creater_name+" at "+date);
                    // The name can be edited once the group's details are shown
                    editButton.setVisibility(View.VISIBLE);

                } else {
                    Utilss.showErrorDialog(GroupDetailActivity.this, String.valueOf(response.getString("message")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requsttype.equals("2")){
            try {
                String rescode = response.getString("rescode");
                if (rescode.equals("1")){
                    // Each member object must carry all fourteen keys; one missing key throws and
                    // leaves the old list and count on screen.
                    JSONArray data = response.getJSONArray("data");

                    members = new ArrayList<>();

                    for (int i=0; i< data.length(); i++){
                        GroupMemberDetailsModel model = new GroupMemberDetailsModel();

                        JSONObject jsonObject = data.getJSONObject(i);
                        String team_id = jsonObject.getString("team_id");
                        String team_mem_id = jsonObject.getString("team_mem_id");
                        String is_supervisor = jsonObject.getString("is_supervisor");
                        String mem_image = jsonObject.getString("mem_image");
                        String sub_id = jsonObject.getString("sub_id");
                        String mem_designation = jsonObject.getString("mem_designation");
                        String mem_name = jsonObject.getString("mem_name");
                        String mem_status = jsonObject.getString("mem_status");
                        String sub_email = jsonObject.getString("sub_email");
                        String loc_lat = jsonObject.getString("loc_lat");
                        String loc_lng = jsonObject.getString("loc_lng");
                        String loc_text = jsonObject.getString("loc_text");
                        String loc_dtm = jsonObject.getString("loc_dtm");
                        String member_added_dtm = jsonObject.getString("member_added_dtm");

                        model.team_id = team_id;
                        model.team_mem_id = team_mem_id;
                        model.is_supervisor = is_supervisor;
                        model.mem_image = mem_image;
                        model.sub_id = sub_id;
                        model.mem_designation = mem_designation;
                        model.mem_name = mem_name;
                        model.mem_status = mem_status;
                        model.sub_email = sub_email;
                        model.loc_lat = loc_lat;
                        model.loc_lng = loc_lng;
                        model.loc_text = loc_text;
                        model.loc_dtm = loc_dtm;
                        model.member_added_dtm = member_added_dtm;

                        members.add(model);
                    }

                    // The count is the array length, so three objects show "3 participants".
                    int participants = data.length();

                    participantsText.setText(participants+" participants");

                    // A new adapter replaces the old one, so the list shows exactly this reply's
                    // members.
                    mAdapter = new GroupMemberRecViewAdapter(GroupDetailActivity.this,members);
                    memberList.setAdapter(mAdapter);

                } else {
                    Utilss.showErrorDialog(GroupDetailActivity.this, String.valueOf(response.getString("message")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (requsttype.equals("3")){
            try {
                String rescode = response.getString("rescode");
                // A successful rename does what a second tap on Edit does: it locks the field,
                // hides Update and resets editMode. groupDetail then shows the dialog again and
                // reloads the name from the server.
                if (rescode.equals("1")){
                    String message = response.getString("message");
                    Toast.makeText(GroupDetailActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                    groupNameEdit.setEnabled(false);
                    updateButton.setVisibility(View.GONE);
                    editMode = 0;
                    groupDetail();
                } else {
                    // Any other rescode leaves edit mode on, with the typed name still in the
                    // field.
                    Utilss.showErrorDialog(GroupDetailActivity.this, String.valueOf(response.getString("message")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
