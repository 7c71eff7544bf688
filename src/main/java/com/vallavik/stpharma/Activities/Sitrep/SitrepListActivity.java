/*
 * Uploads the sitreps queued in the local database, fetches the server list, stores it, and draws
 * the list from the stored rows. `onCreate` picks the path. Online, `sendKeptSitreps` posts the
 * queued reports one at a time on a worker thread, then hands off to `getReportList`. Offline, it
 * goes straight to `showSitrepsFromDb`. The server answer comes back to `onSuccess`: rescode "1"
 * goes through `saveSitreps`, which calls `showSitrepsFromDb` once `addSitrepList` succeeds, and
 * that call binds a fresh adapter. `sitrepList`, `itemCount`, `mAdapter`, `searchOpen` and the
 * progress dialog are shared across these steps, all on the main thread except the upload itself.
 */
package com.vallavik.stpharma.Activities.Sitrep;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.Adapter.SitrepRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Model.SitrepModel;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists situation reports. When online it first sends the reports kept offline, then fetches them
 * from the server, stores them in the local database and then draws the list from the stored
 * rows. When offline it draws the list from the rows stored on the last successful fetch.
 */
public class SitrepListActivity extends AppCompatActivity implements ResponseListner
{

    /**
     * Rebuilt from scratch on every server answer with rescode "1" and on every non-empty read in
     * `showSitrepsFromDb`. The latter is the list handed to the adapter.
     */
    ArrayList<SitrepModel> sitrepList;
    /**
     * Shown by `sendKeptSitreps` and `getReportList`. Dismissed on the logout, error, failure and
     * database-display paths.
     */
    private ProgressDialog dialog;
    DataBaseHelper dbHelper;
    String userToken;
    String userId;
    private RecyclerView sitreplist;
    private LinearLayoutManager llm;
    SearchView searchView;
    boolean hasLoaded=false;
    LinearLayout recyclerLayout;
    LinearLayout emptyLayout,searchLayout;
    /**
     * Search bar state toggled by the toolbar search button: 0 means the bar is hidden, 1 means
     * shown.
     */
    int searchOpen=0;
    /**
     * Count written to `counterTV`. `showSitrepsFromDb` sets it back to zero before counting the
     * stored rows, so the figure it writes equals the number of rows read.
     */
    int itemCount=0;

    ShimmerFrameLayout shimmerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitrep_list);

        //For toolbar...........................................................
        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               onBackPressed();
               finish();
            }
        });
        TextView toolbartxt=findViewById(R.id.toolbarTitle);
        toolbartxt.setText("Situational Reporting");
        //..........................................................................
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        // Not cancelable, so the back key does not close it while an upload or fetch is running.
        dialog = new ProgressDialog(this,R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dbHelper=new DataBaseHelper(this);
        // Both fall back to an empty string when absent. The token goes out as the
        // `x-access-token` header and the id as the `userid` form field.
        userToken= PrefsManager.read("UserToken","");
        userId= PrefsManager.read("UserId","");

        recyclerLayout=findViewById(R.id.recyclerLayout);
        emptyLayout=findViewById(R.id.emptyLayout);
        searchLayout=findViewById(R.id.searchLayout);
        sitreplist=findViewById(R.id.sitreplist);
        llm = new LinearLayoutManager(this);
        sitreplist.setItemAnimator(new DefaultItemAnimator());
        sitreplist.setLayoutManager(llm);

        searchView=findViewById(R.id.mSearch);
        // Keeps the search field expanded rather than collapsed to an icon, and drops its focus so
        // it is not active when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Filters the adapter most recently bound by `showSitrepsFromDb` with the typed
                // text on every change. Returning false leaves the default handling in place.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

        //condition updation .................................................... if internet connection exists call api else fetch data from db
        if(Utilss.IsInternetAvailable(this))
        {
            // Queued reports go out before the list is requested. `getReportList` runs only after
            // the queue is empty or a send is not taken.
            sendKeptSitreps();
        }
        else
        {
            // Offline, the screen shows whatever rows were stored on the last successful fetch, or
            // the empty layout if there are none.
            showSitrepsFromDb();
        }
        //...........................................................................................


        //Open SitrepAddActivity on click of add button
        ImageView addBtn=findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SitrepListActivity.this,SitrepAddActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the first report kept offline as SitrepAddActivity sends one online, with its picture
     * if it has one. Once the server has it, it is deleted and the next is sent; once none is
     * left, or one is not taken, the list loads.
     */
    private void sendKeptSitreps()
    {
        // Read fresh on each call, so every recursive call sees the queue without the row deleted
        // by the previous round.
        ArrayList<SitrepModelForDB> kept = dbHelper.getAllSitreps();
        if (kept.isEmpty())
        {
            getReportList();
            return;
        }
        // Only the head of the queue is sent per call. For example, with three kept reports the
        // first is sent, deleted and the method re-enters, then the second, and so on until the
        // read comes back empty.
        final SitrepModelForDB report = kept.get(0);
        dialog.show();
        // OkHttp's `execute()` blocks, and Android forbids network calls on the main thread, so
        // the request runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("process", "SITUATION_REPORT_ADD")
                        .addFormDataPart("userid", report.sitrep_userid)
                        .addFormDataPart("plattype", report.sitrep_plattype)
                        .addFormDataPart("whichapp", report.sitrep_whichapp)
                        .addFormDataPart("orgid", report.sitrep_orgid)
                        .addFormDataPart("situation_desc", report.situation_desc)
                        .addFormDataPart("situation_address", report.situation_address)
                        .addFormDataPart("situation_lat", report.situation_lat)
                        .addFormDataPart("situation_lng", report.situation_lng);
                // An empty stored path sends an empty `file` field instead of a file part.
                if (report.file.equals(""))
                {
                    body.addFormDataPart("file", "");
                }
                else
                {
                    // The stored value is a URI string; its path component names the image file
                    // attached to the form.
                    File image = new File(Uri.parse(report.file).getPath());
                    body.addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("multipart/mixed"), image));
                }
                Request request = new Request.Builder().url(Constant.HomeUrl).post(body.build())
                        .addHeader("x-access-token", userToken).build();
                boolean taken = false;
                try
                {
                    // A send counts as taken only when the JSON reply has rescode "1". An
                    // `IOException` or `JSONException` leaves `taken` false, which ends the queue
                    // walk.
                    taken = new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getString("rescode").equals("1");
                }
                catch (IOException | JSONException e)
                {
                    e.printStackTrace();
                }
                // Copied into a final local so the main-thread `Runnable` can capture it.
                final boolean sent = taken;
                // Posted to the main looper because the next step touches the dialog, shimmer and
                // views, which belong to the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The row is removed by its `report_time`. If the send was refused or the
                        // delete returns false, the queue walk stops and the list loads instead.
                        // Re-entering without a delete would pick the same head report again.
                        if (sent && dbHelper.deleteSitreps(report.report_time))
                        {
                            sendKeptSitreps();
                        }
                        else
                        {
                            getReportList();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Starts the loading shimmer and dialog, then builds the list request for this user and org.
     * The answer arrives in this activity's `onSuccess` or `onFailure` tagged "1".
     */
    private void getReportList()
    {
        shimmerContainer.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process","SITUATION_REPORT_LIST");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("orgid", PrefsManager.read("orgid",""));
        NetworkManager networkManager = new NetworkManager(this, this, "1", Constant.HomeUrl, params,userToken);
    }



    /**
     * Only the logout branch checks the tag. Any answer with rescode "1" builds the list, and
     * anything else shows the empty layout.
     */
    @Override
    public void onSuccess(JSONObject result, String webuniqueId) {

        Log.e("SitrepListResponse",result.toString());
        try
        {
            // "1" is the tag sent by getReportList. Its rescode "2" logs the user out; other
            // rescodes are handled below.
            if (webuniqueId.equals("1") && result.getString("rescode").equals("2"))
            {
                try
                {
                    //rescode 2: log the user out
                    if(result.getString("rescode").equals("2"))
                    {
                        Toasty.error(SitrepListActivity.this,""+result.getString("message"),Toast.LENGTH_LONG).show();
                        // Prefs are written and cleared, the local database deleted and the
                        // location service stopped before LoginActivity opens. Nothing queued or
                        // stored survives a logout.
                        PrefsManager.write("islogin", "false");
                        PrefsManager.clear();
                        dbHelper.deleteDatabase(SitrepListActivity.this);
                        stopService(new Intent(SitrepListActivity.this, LocationService.class));
                        // `finish()` only marks the activity to close, so `startActivity` on the
                        // next line still runs from it.
                        finish();
                        Intent intent = new Intent(SitrepListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // Success response with list in result
            else if(result.getString("rescode").equals("1"))
            {
                sitrepList = new ArrayList<SitrepModel>();
                JSONArray msg = result.getJSONArray("data");
                // Every item must carry all thirteen keys read below. A missing key makes
                // `getString` throw, the catch at the end takes over, and nothing from this answer
                // is saved or drawn.
                for (int i = 0; i < msg.length(); i++)
                {
                    // Not reset here, so it adds to any earlier count. The figure written after
                    // the loop is replaced when `showSitrepsFromDb` recounts after a successful
                    // save.
                    itemCount++;
                    SitrepModel model=new SitrepModel();
                    JSONObject sitrepJson=msg.getJSONObject(i);
                    model.sit_id=sitrepJson.getString("sit_id");
                    model.sit_sub_id=sitrepJson.getString("sit_sub_id");
                    model.sit_org_id=sitrepJson.getString("sit_org_id");
                    model.sit_mem_id=sitrepJson.getString("sit_mem_id");
                    model.sit_description=sitrepJson.getString("sit_description");
                    model.sit_udt=sitrepJson.getString("sit_udt");
                    model.user_loc_lat=sitrepJson.getString("user_loc_lat");
                    model.user_loc_lng=sitrepJson.getString("user_loc_lng");
                    model.user_loc_text=sitrepJson.getString("user_loc_text");
                    model.sit_status=sitrepJson.getString("sit_status");
                    model.mem_name=sitrepJson.getString("mem_name");
                    model.mem_image=sitrepJson.getString("mem_image");
                    model.imguri=sitrepJson.getString("sit_attachement");

                    sitrepList.add(model);

                    TextView other=findViewById(R.id.textOther);
                    other.setVisibility(View.GONE);
                    final ImageView searchImgBtn = findViewById(R.id.searchLayoutToolbar);
                    searchImgBtn.setVisibility(View.VISIBLE);

                    // Set once per item; the last listener wins. This version only toggles the
                    // bar, and `showSitrepsFromDb` later installs one that also opens and hides
                    // the keyboard.
                    searchImgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (searchOpen==0)
                            {
                                searchLayout.setVisibility(View.VISIBLE);
                                searchOpen=1;
                            }
                            else
                            {
                                searchLayout.setVisibility(View.GONE);
                                searchOpen=0;
                            }
                        }
                    });
                }
                TextView itemcounter=findViewById(R.id.counterTV);
                itemcounter.setText(String.valueOf(itemCount));

                //Function to save sitreplist to db
                saveSitreps(sitrepList);
            }
            else
            {
                dialog.dismiss();
                String str=result.getString("message");
                // A "no record" message shows no error dialog. Any other message is shown, and the
                // empty layout appears in both cases.
                if(!str.equals(Constant.NoRecordFound))
                {
                    Utilss.showErrorDialog(this,str);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    //This method call when get error on api call
    @Override
    public void onFailure(String failureReason, String webuniqueId)
    {
        // Reports the reason and closes the dialog. The list and layouts keep whatever state they
        // had.
        Utilss.showErrorDialog(this,failureReason.toString());
        dialog.dismiss();
    }

    /**
     * Created in `showSitrepsFromDb` and read by the search listener.
     */
    private SitrepRecViewAdapter mAdapter;

    //Method to store sitreplist  into datatbase
    void saveSitreps(ArrayList<SitrepModel> sitrepList)
    {
        // `arrayList` is never filled.
        ArrayList<SitrepModel> arrayList=new ArrayList<>();
        ArrayList<SitrepModelForDB> modelArrayList=new ArrayList<>();
        ArrayList<SitrepModelForDB> oldSitreps=dbHelper.getAllSitrepsList();

        //Condiion to check if db is empty or not
        if(oldSitreps.isEmpty())
        {
            for(int i=0;i<sitrepList.size();i++)
            {
                SitrepModelForDB m=new SitrepModelForDB();
                m.sit_id=sitrepList.get(i).sit_id;
                m.sit_sub_id=sitrepList.get(i).sit_sub_id;
                m.sit_org_id=sitrepList.get(i).sit_org_id;
                m.sit_mem_id=sitrepList.get(i).sit_mem_id;
                m.sit_description=sitrepList.get(i).sit_description;
                m.sit_udt=sitrepList.get(i).sit_udt;
                m.user_loc_lat=sitrepList.get(i).user_loc_lat;
                m.user_loc_lng=sitrepList.get(i).user_loc_lng;
                m.user_loc_text=sitrepList.get(i).user_loc_text;
                m.sit_status=sitrepList.get(i).sit_status;
                m.mem_name=sitrepList.get(i).mem_name;
                m.mem_image=sitrepList.get(i).mem_image;
                // The server's attachment, held as `imguri` in the screen model, is stored as
                // `sit_attachement`. `showSitrepsFromDb` maps it back the other way.
                m.sit_attachement=sitrepList.get(i).imguri;
                modelArrayList.add(m);
            }
        }
        else
        {
            for(int i=0;i<sitrepList.size();i++)
            {
                SitrepModelForDB m=new SitrepModelForDB();
                m.sit_id=sitrepList.get(i).sit_id;
                m.sit_sub_id=sitrepList.get(i).sit_sub_id;
                m.sit_org_id=sitrepList.get(i).sit_org_id;
                m.sit_mem_id=sitrepList.get(i).sit_mem_id;
                m.sit_description=sitrepList.get(i).sit_description;
                m.sit_udt=sitrepList.get(i).sit_udt;
                m.user_loc_lat=sitrepList.get(i).user_loc_lat;
                m.user_loc_lng=sitrepList.get(i).user_loc_lng;
                m.user_loc_text=sitrepList.get(i).user_loc_text;
                m.sit_status=sitrepList.get(i).sit_status;
                m.mem_name=sitrepList.get(i).mem_name;
                m.mem_image=sitrepList.get(i).mem_image;
                m.sit_attachement=sitrepList.get(i).imguri;
                modelArrayList.add(m);
            }
        }

        //Method to add sitreps to db
        // The list is redrawn only when addSitrepList reports success. On false nothing here
        // updates the screen.
        if(dbHelper.addSitrepList(modelArrayList))
        {
            showSitrepsFromDb();
        }
    }
    //.............................................................................................


    //Function to fetch sitreplist from db
    void showSitrepsFromDb()
    {
        ArrayList<SitrepModelForDB> oldSitreps=new ArrayList<>();
        oldSitreps=dbHelper.getAllSitrepsList();
        //If db is empty then Empty Layout will visible
        if (oldSitreps.isEmpty())
        {
            // With no stored rows, the dialog closes and the shimmer is hidden and stopped before
            // the empty layout is shown.
            dialog.dismiss();
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
            shimmerContainer.setVisibility(View.GONE);
            shimmerContainer.stopShimmerAnimation();
        }
        //Else db data is added to List for RecyclerView
        else
        {
            sitrepList = new ArrayList<SitrepModel>();

            // Reset so the counter reflects exactly the rows read. For example, five stored rows
            // give a count of 5 however many times this runs.
            itemCount=0;
            for(int i=0;i<oldSitreps.size();i++)
            {
                itemCount++;
                SitrepModel model=new SitrepModel();
                model.sit_id=oldSitreps.get(i).sit_id;
                model.sit_sub_id=oldSitreps.get(i).sit_sub_id;
                model.sit_org_id=oldSitreps.get(i).sit_org_id;
                model.sit_mem_id=oldSitreps.get(i).sit_mem_id;
                model.sit_description=oldSitreps.get(i).sit_description;
                model.sit_udt=oldSitreps.get(i).sit_udt;
                model.user_loc_lat=oldSitreps.get(i).user_loc_lat;
                model.user_loc_lng=oldSitreps.get(i).user_loc_lng;
                model.user_loc_text=oldSitreps.get(i).user_loc_text;
                model.sit_status=oldSitreps.get(i).sit_status;
                model.mem_name=oldSitreps.get(i).mem_name;
                model.mem_image=oldSitreps.get(i).mem_image;
                model.imguri=oldSitreps.get(i).sit_attachement;

                sitrepList.add(model);

                TextView other=findViewById(R.id.textOther);
                other.setVisibility(View.GONE);
                final ImageView searchImgBtn = findViewById(R.id.searchLayoutToolbar);
                searchImgBtn.setVisibility(View.VISIBLE);

                // Replaces any listener set in `onSuccess`. Opening focuses the search field and
                // raises the keyboard; closing hides the keyboard first.
                searchImgBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (searchOpen==0)
                        {
                            searchView.requestFocus();
                            Utilss.openKeyboard(SitrepListActivity.this);
                            searchLayout.setVisibility(View.VISIBLE);
                            searchOpen=1;
                        }
                        else
                        {
                            Utilss.hideKeyboard(SitrepListActivity.this);
                            searchLayout.setVisibility(View.GONE);
                            searchOpen=0;
                        }
                    }
                });
            }
            TextView temcount=findViewById(R.id.counterTV);
            temcount.setText(String.valueOf(itemCount));

            //Calling the dismiss of progressdialog
            dialog.dismiss();

            // A new adapter over the new list on every call, so the search filter always works on
            // the rows last read from the database.
            mAdapter = new SitrepRecViewAdapter(this, sitrepList);
            sitreplist.setAdapter(mAdapter);

            emptyLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);

            shimmerContainer.setVisibility(View.GONE);
            // The shimmer is hidden and stopped once rows are bound.
            shimmerContainer.stopShimmerAnimation();
        }
    }


}
