/*
 * Shows the user's contacts and teams, fetched from the server and cached in a local database
 * table, and lets the user delete contacts by swiping. When online, onCreate and onRefresh request
 * the list. A reply tagged "1" is parsed, the table is replaced, and getAllContactsFromDB rebuilds
 * the adapter from the table. When offline at start, the table is read directly. A swipe records
 * the row's ids and position in fields and opens a confirmation sheet. Confirming calls
 * deleteContact, and a reply tagged "3" then removes the contact from Firebase, the table and the
 * shown list. Session-expired replies log the user out.
 */
package com.vallavik.stpharma.Activities.Contact;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.Adapter.ContactsRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  ContactsListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListner {
    private RecyclerView contactRV;
    /**
     * Replaced on each table read; swipe positions are looked up in its mList.
     */
    private ContactsRecViewAdapter mAdapter;

    private LinearLayoutManager llm;

    /**
     * The full list last read from the table. On a delete it loses the same model object removed
     * from mAdapter.mList, and its size decides whether the screen restarts.
     */
    ArrayList<ContactModel> contactList ;
    boolean isLoading = false;
    /**
     * Copied from the swiped row in onSwiped, then read later by the delete sheet, the request and
     * the success handler. chatId holds the same value as contactId and names the Firebase chat
     * node.
     */
    String contactName,userToken,userId,contactId,subId,chatId,contactSubId;
    SearchView searchView;
    /**
     * 0 while the search bar is hidden and 1 while it is shown; toggled by the toolbar search
     * icon.
     */
    int searchState = 0;
    DataBaseHelper dataBaseHelper;
    /**
     * dialog covers list loading and deleteDialog covers deletion. Both cannot be cancelled, so the
     * reply handlers dismiss both.
     */
    private ProgressDialog dialog,deleteDialog;
    ImageView addButton;
    public SwipeRefreshLayout swipe_Refresh;
    LinearLayout recyclerLayout,searchLayout,emptyLayout;
    ShimmerFrameLayout shimmerContainer;
    /**
     * Adapter position of the row last swiped. It is used to draw the row back on cancel or
     * failure and to remove it on success.
     */
    int selectedPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        ImageView imageView = findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactsListActivity.this.onBackPressed();
                finish();
            }
        });
        TextView textView = findViewById(R.id.toolbarTitle);
        textView.setText("Chats");
        dialog = new ProgressDialog(ContactsListActivity.this,R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        deleteDialog = new ProgressDialog(ContactsListActivity.this,R.style.MyTheme2);
        deleteDialog.setCancelable(false);
        deleteDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        swipe_Refresh =  findViewById(R.id.swipe_Refresh);
        swipe_Refresh.setColorSchemeResources(R.color.colorPrimaryDark);
        swipe_Refresh.setOnRefreshListener(this);
        recyclerLayout = findViewById(R.id.recyclerLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        searchLayout = findViewById(R.id.searchLayout);
        contactRV = findViewById(R.id.contactRV);
        llm = new LinearLayoutManager(this);
        dataBaseHelper = new DataBaseHelper(this);
        contactRV.setItemAnimator(new DefaultItemAnimator());
        contactRV.setLayoutManager(llm);
        // A contact swiped aside asks to be deleted (the sheet's okBtn redraws it); groups are
        // the user's teams and stay.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return mAdapter.mList.get(viewHolder.getAdapterPosition()).isGroup.equals("1") ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // At this point the row is only drawn aside; nothing is removed until the server
                // confirms the delete.
                selectedPosition = viewHolder.getAdapterPosition();
                ContactModel contact = mAdapter.mList.get(selectedPosition);
                contactName = contact.contact_name;
                contactId = contact.contact_id;
                subId = contact.sub_id;
                contactSubId = contact.contact_sub_id;
                chatId = contact.contact_id;
                showDeleteDialog();
            }
        }).attachToRecyclerView(contactRV);
        // Opens the add screen without finishing this one.
        addButton = findViewById(R.id.addBtn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), ContactAddActivity.class);
                startActivity(myIntent);

            }
        });
        // The table is cleared once the list arrives, so it ends up holding only what this response
        // returns.
        if (Utilss.IsInternetAvailable(ContactsListActivity.this)) {
            getContactList();
        }else {
            getAllContactsFromDB();
        }
        // Starts expanded but without focus, so the keyboard does not open on entry; each text
        // change runs the adapter's filter.
        searchView = findViewById(R.id.mSearch);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

    }
    /**
     * Writes the parsed list into the table. Only when AddContacts reports success is the screen
     * rebuilt from the table; a failed write leaves the current views in place.
     */
    public void addContactsInDB(ArrayList<ContactModel> arrayList){
        ArrayList<ContactModel> contactsList = new ArrayList<>();
        contactsList =  dataBaseHelper.getAllContacts();
        if (contactsList.isEmpty()){
            if (dataBaseHelper.AddContacts(arrayList)){
                getAllContactsFromDB();
            }
        }else {
            if (dataBaseHelper.AddContacts(arrayList)){
                getAllContactsFromDB();
            }
        }
    }
    /**
     * Reads the table into the field, which the adapter then shows, so that a delete removes the
     * row shown.
     */
    private void getAllContactsFromDB(){
        // Dismissed here as well because this path also runs at the end of a fetch.
        dialog.dismiss();
        contactList =  new ArrayList<>();
        contactList = dataBaseHelper.getAllContacts();
        // With an empty table, the empty layout is shown and the loading indicators are stopped;
        // no adapter is created in this case.
        if (contactList.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
            swipe_Refresh.setRefreshing(false);
            shimmerContainer.setVisibility(View.GONE);
        }else {
            TextView textView = findViewById(R.id.textOther);
            textView.setVisibility(View.GONE);
            ImageView searchLayoutToolbar = findViewById(R.id.searchLayoutToolbar);

            searchLayoutToolbar.setVisibility(View.VISIBLE);
            // The listener is attached again on each non-empty read. The first tap opens the
            // search bar and the keyboard, and the next tap hides both.
            searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (searchState == 0) {
                            searchView.requestFocus();
                            Utilss.openKeyboard(ContactsListActivity.this);
                            searchLayout.setVisibility(View.VISIBLE);
                            searchState = 1;

                    } else {
                        Utilss.hideKeyboard(ContactsListActivity.this);
                        searchLayout.setVisibility(View.GONE);
                        searchState = 0;
                    }
                }
            });

            // A new adapter over the list just read replaces the old one, so its mList starts
            // again from the full table contents.
            mAdapter = new ContactsRecViewAdapter(ContactsListActivity.this, contactList);
            contactRV.setAdapter(mAdapter);
            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);
            swipe_Refresh.setRefreshing(false);
            shimmerContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Starts the shimmer and the spinner that cannot be cancelled, then requests the full list
     * tagged "1"; both reply handlers stop them.
     */
    private void getContactList() {
        shimmerContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("process", "CONTACT_PROC_LIST_ALL");
        mParam.put("sub_id", userId);
        mParam.put("userid", userId);
        mParam.put("plattype", Constant.plattype);
        mParam.put("whichapp", Constant.whichapp);
        new NetworkManager(ContactsListActivity.this, this, "1", Constant.HomeUrl, mParam,userToken);
    }
    /**
     * The sheet is a local built on each swipe and labelled with the swiped contact's name. It
     * cannot be cancelled, so the row stays drawn aside until one of its buttons is pressed.
     */
    private void showDeleteDialog(){
        BottomSheetDialog bottomSheetDialog;
        bottomSheetDialog = new BottomSheetDialog(ContactsListActivity.this,R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") View bottomSheetView = LayoutInflater.from(ContactsListActivity.this).inflate(R.layout.layout_contact_delete_bottom_sheet,null,false);
        TextView conatctNameTV = bottomSheetView.findViewById(R.id.contact_UserName);
        conatctNameTV.setText(contactName);
        bottomSheetView.findViewById(R.id.settingBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirm closes the sheet first. When offline, the row is redrawn in place
                // instead of being deleted.
                bottomSheetDialog.dismiss();
                if (Utilss.IsInternetAvailable(ContactsListActivity.this)){
                    deleteContact();
                }else {
                    Utilss.showNoInternetDialog(ContactsListActivity.this);
                    mAdapter.notifyItemChanged(selectedPosition);
                }
            }
        });
        bottomSheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mAdapter.notifyDataSetChanged();

            }
        });
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

    }
    /**
     * Sends the ids captured from the swiped contact and reads the user id from preferences again
     * instead of using the field. Tag "3" is what the handlers test to restore or remove the row.
     */
    private void deleteContact(){
        deleteDialog.show();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("process", "CONTACT_PROC_DELETE");
        mapParams.put("sub_id", subId);
        mapParams.put("contact_id", contactId);
        mapParams.put("contact_sub_id", contactSubId);
        mapParams.put("userid", PrefsManager.read("UserId", ""));
        mapParams.put("plattype",Constant.plattype);
        mapParams.put("whichapp", Constant.whichapp);
        new NetworkManager(this, this,"3", Constant.HomeUrl,mapParams,userToken);

    }
    @Override
    public void onFailure( String error , String responseCode) {
        deleteDialog.dismiss();
        dialog.dismiss();
        shimmerContainer.stopShimmerAnimation();
        swipe_Refresh.setRefreshing(false);
        if (responseCode.equals("3")) {
            mAdapter.notifyItemChanged(selectedPosition);
        }
        Utilss.showErrorDialog(ContactsListActivity.this,error.toString());
        dialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Same order as onCreate: refetch; the table is cleared once the list arrives.
        if (Utilss.IsInternetAvailable(ContactsListActivity.this)) {

            getContactList();
        }else {
            Utilss.showNoInternetDialog(ContactsListActivity.this);
        }
    }

    @Override
    public void onSuccess(JSONObject response, String apiType ) {
        Log.e("ContactsListResponse", response.toString());
        shimmerContainer.stopShimmerAnimation();
        dialog.dismiss();
        deleteDialog.dismiss();
        try {
            // rescode "2" (session expired) on any reply is taken as the session check "-1".
            switch (response.getString("rescode").equals("2") ? "-1" : apiType){
                case "-1":
                    // Ends the session as the add screen does, but with a Toasty error toast;
                    // preferences and the local database are both wiped before login opens.
                    if (response.getString("rescode").equals("2")) {
                        Toasty.error(this, "" + response.getString("message"), Toast.LENGTH_LONG).show();
                        PrefsManager.write("islogin", "false");
                        PrefsManager.clear();
                        dataBaseHelper.deleteDatabase(this);
                        stopService(new Intent(this, LocationService.class));
                        finish();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                        dialog.dismiss();
                    }
                    break;
                case "1":
                    if (response.getString("rescode").equals("1")) {
                        // Each entry fills either the team fields or the contact fields, chosen by
                        // isGroup equal to "1". A missing key in any entry throws before the table
                        // is cleared, so nothing is saved. For example, a data array of three
                        // entries with one team gives three models, one of which has only team
                        // fields set.
                        contactList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i =0; i<jsonArray.length(); i++){
                            ContactModel contactModel = new ContactModel();
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            if (jsonObject.getString("isGroup").equals("1")){
                                contactModel.team_id=jsonObject.getString("team_id");
                                contactModel.team_name=jsonObject.getString("team_name");
                                contactModel.team_desc=jsonObject.getString("team_desc");
                                contactModel.team_creater_id=jsonObject.getString("team_creater_id");
                                contactModel.isGroup=jsonObject.getString("isGroup");
                            }else {
                                contactModel.contact_id=jsonObject.getString("contact_id");
                                contactModel.sub_id=jsonObject.getString("sub_id");
                                contactModel.contact_sub_id=jsonObject.getString("contact_sub_id");
                                contactModel.contact_prov_id=jsonObject.getString("contact_prov_id");
                                contactModel.contact_name=jsonObject.getString("contact_name");
                                contactModel.contact_party=jsonObject.getString("contact_party");
                                contactModel.contact_status=jsonObject.getString("contact_status");
                                contactModel.contact_sdt=jsonObject.getString("contact_sdt");
                                contactModel.contact_udt=jsonObject.getString("contact_udt");
                                contactModel.contact_edt=jsonObject.getString("contact_edt");
                                contactModel.sub_provider_ident=jsonObject.getString("sub_provider_ident");
                                contactModel.sub_image=jsonObject.getString("sub_image");
                                contactModel.isGroup=jsonObject.getString("isGroup");
                            }

                            contactList.add(contactModel);
                        }
                        dataBaseHelper.deleteAllContacts();
                        addContactsInDB(contactList);
                    }else {
                        String message = response.getString("message");
                        // This one message is treated as an empty list: no dialog is shown, only
                        // the empty layout. Any other message is also shown as a dialog.
                        if (!message.equals("Contacts could not be fetched")) {
                            Utilss.showErrorDialog(ContactsListActivity.this,message);
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        shimmerContainer.setVisibility(View.GONE);
                        recyclerLayout.setVisibility(View.GONE);
                        swipe_Refresh.setRefreshing(false);
                    }
                    break;
                    case "3":
                        if (response.getString("rescode").equals("1")) {
                            Utilss.showSuccessToast(response.getString("message"));
                            // Removes the node at Chat/<contact_id> in Firebase Realtime Database
                            // without waiting for the result, then deletes the local row keyed by
                            // contact_sub_id.
                            FirebaseDatabase.getInstance().getReference("Chat/"+chatId).removeValue();
                            dataBaseHelper.deleteContact(contactSubId);
                            // With one contact left, the screen restarts with a cleared task, so
                            // it refetches and can show the empty state. Otherwise the swiped
                            // contact leaves the shown (maybe searched) list at selectedPosition
                            // and the whole list, and its row is animated away.
                            if (contactList.size()==1){
                                Intent intent = new Intent(this,ContactsListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }else {
                                contactList.remove(mAdapter.mList.remove(selectedPosition));
                                mAdapter.notifyItemRemoved(selectedPosition);
                            }
                        }else {
                            // For a rejected delete, the swiped row is drawn back at its position.
                            Utilss.showErrorDialog(this,response.getString("message"));
                            mAdapter.notifyItemChanged(selectedPosition);
                        }
                        break;
                default:
                    // Any other tag shows the server's message.
                    Utilss.showErrorDialog(this,response.getString("message"));
                    dialog.dismiss();
                    break;
            }

        } catch (JSONException e) {
            // A malformed reply ends here after the spinners were dismissed; the list, the table
            // and a swiped row stay as they were.
            e.printStackTrace();
        }

    }

}
