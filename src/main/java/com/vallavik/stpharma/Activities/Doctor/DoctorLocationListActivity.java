/*
 * Lists the locations of one doctor, passed in through the "OBJ" intent extra, with search, a
 * counter and an add button. When a connection is available, getLocations fetches them. onSuccess
 * binds them and mirrors them into the local database: it replaces each returned row, then deletes
 * stored rows the server no longer returns. Offline, loadLocations builds the same list from that
 * stored copy. The back key and the arrow both open DoctorActivity and finish this screen.
 */
package com.vallavik.stpharma.Activities.Doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vallavik.stpharma.Adapter.DoctorLocationRecViewAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.DoctorLocationModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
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

public class DoctorLocationListActivity extends AppCompatActivity  implements ResponseListner {
    private ProgressDialog dialog;
    //RecyclerView
    private RecyclerView locationlist;
    private LinearLayoutManager llm;
    private DoctorLocationRecViewAdapter mAdapter;
    /**
     * Set only from the intent extra in onCreate. doctorId and the toolbar title come from it.
     */
    DoctorModel doctor;

    String userToken;
    String userId;
    String orgId;
    String doctorId;

    LinearLayout emptyLayout;
    LinearLayout recyclerLayout;
    public SwipeRefreshLayout swipe_Refresh;
    ShimmerFrameLayout shimmerView;
    SearchView searchView;
    LinearLayout searchLayout;
    int searchVisible=0;

    DataBaseHelper dbHelper;

    ArrayList<DoctorLocationModel> doctorLocations;
    ArrayList<LocationModel> locations;
    /**
     * Incremented once per location in both loadLocations and onSuccess, and shown in counterTV.
     * Nothing in this class resets it.
     */
    int locationCount=0;

    /**
     * The request is scoped by org_id and doctor_id, so doctorId must already be set from the
     * intent before this runs.
     */
    private void getLocations(){
        shimmerView.startShimmerAnimation();
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "DOC_PROC_GET_LOC");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("org_id", orgId);
        params.put("doctor_id", doctorId);

        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    /**
     * Offline path: converts the stored rows for this doctor into view models. On no rows it shows
     * the empty layout and returns before any adapter is set, so mAdapter stays unassigned.
     */
    void  loadLocations(String doctor_id){
        doctorLocations =new ArrayList<>();
        locations=new ArrayList<>();

        // Replaces the list created just above with the one the database helper returns.
        locations=dbHelper.getDoctorsLocationsByID(doctor_id);
        if (locations.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
            return;
        }
        doctorLocations =new ArrayList<>();
        for (int i=0;i<locations.size();i++){
            locationCount++;
            DoctorLocationModel model=new DoctorLocationModel();
            model.loc_id=locations.get(i).loc_id;
            model.loclat=locations.get(i).loclat;
            model.loclon=locations.get(i).loclon;
            model.loctext=locations.get(i).loctext;
            model.locdesc=locations.get(i).locdesc;
            model.locdesc=locations.get(i).locdesc;
            model.loc_city=locations.get(i).loc_city;
            model.loc_area=locations.get(i).loc_area;
            model.loctype=locations.get(i).loctype;
            model.locsdt=locations.get(i).locsdt;
            model.locudt=locations.get(i).locudt;
            // Copies f_type and f_key from the stored rows into the view models.
            model.f_type=locations.get(i).f_type;
            model.f_key=locations.get(i).f_key;
            model.loc_city_name=locations.get(i).loc_city_name;


            doctorLocations.add(model);


            TextView textOther=findViewById(R.id.textOther);
            textOther.setVisibility(View.GONE);
            ImageView searchLayoutToolbar=findViewById(R.id.searchLayoutToolbar);
            searchLayoutToolbar.setVisibility(View.VISIBLE);
            searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchVisible==0){
                        searchLayout.setVisibility(View.VISIBLE);
                        searchVisible=1;
                    }else{
                        searchLayout.setVisibility(View.GONE);
                        searchVisible=0;
                    }
                }
            });
        }

        // Written once after the loop, so it shows the running total. For two stored rows on a
        // first load it reads 2.
        TextView counterTV=findViewById(R.id.counterTV);
        counterTV.setText(String.valueOf(locationCount));
        dialog.dismiss();
        mAdapter = new DoctorLocationRecViewAdapter(this, doctorLocations);
        locationlist.setAdapter(mAdapter);
        emptyLayout.setVisibility(View.GONE);
        recyclerLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {

        // Instead of popping the back stack, opens DoctorActivity and finishes, matching the arrow
        // button.
        startActivity(new Intent(DoctorLocationListActivity.this, DoctorActivity.class));

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_location_list);

        ImageView arrow=findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i2=new Intent(DoctorLocationListActivity.this, DoctorActivity.class);
                startActivity(i2);
                finish();
            }
        });

        TextView toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Doctor Locations");

        dbHelper=new DataBaseHelper(this);


        Intent i =getIntent();
        if (i!=null){
            // Cast from the serializable extra. doctorId here is used by the request, the database
            // calls and the add button.
            doctor= (DoctorModel) i.getSerializableExtra("OBJ");
            doctorId=doctor.doctor_id;
            toolbarTitle.setText(doctor.doctorName+" Locations");
        }

        shimmerView= (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        //Init Dialog
        dialog = new ProgressDialog(this, R.style.MyThemeTrans);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

       userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        // Cached once along with the token and user id, and reused by each call to getLocations.
        orgId = PrefsManager.read("orgid","");



        recyclerLayout=findViewById(R.id.recyclerLayout);
        emptyLayout=findViewById(R.id.emptyLayout);
        searchLayout=findViewById(R.id.searchLayout);


        //RecyclerView
        locationlist= findViewById(R.id.locationlist);
        llm = new LinearLayoutManager(this);
        locationlist.setItemAnimator(new DefaultItemAnimator());
        locationlist.setLayoutManager(llm);


        searchView=(SearchView)findViewById(R.id.mSearch);
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });




        // Online goes to the server, whose reply also refreshes the stored copy. Offline shows
        // whatever an earlier successful reply stored.
        if(Utilss.IsInternetAvailable(DoctorLocationListActivity.this)) {
            getLocations();
        } else {
            loadLocations(doctorId);
        }

        //Add button
        ImageView addBtn=findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current doctor's id so the add screen knows which doctor the new
                // location belongs to.
                startActivity(new Intent(DoctorLocationListActivity.this,DoctorLocationAddActivity.class).putExtra("doctorId",doctorId));
            }
        });


    }


    @Override
    public void onFailure(String error, String requestId) {
        // Only dismisses the dialog and shows the error. The shimmer and the layouts keep their
        // current state.
        Utilss.showErrorDialog(this, error.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject result, String requestId) {
        Log.e("DocLocListResponse", result.toString());
        try {
            if (result.getString("rescode").equals("1")) {
                // Rebuilt on each successful reply. locationCount is not reset, so repeated loads
                // within this activity add to the earlier count.
                doctorLocations =new ArrayList<>();
                JSONArray locAr=  result.getJSONArray("data");
                for (int a = 0; a < locAr.length(); a++) {
                    locationCount++;
                    DoctorLocationModel model=new DoctorLocationModel();
                    JSONObject locationObject= locAr.getJSONObject(a);
                    model.loc_id=locationObject.getString("loc_id");
                    model.loclat=locationObject.getString("loclat");
                    model.loclon=locationObject.getString("loclon");
                    model.loctext=locationObject.getString("loctext");
                    model.locdesc=locationObject.getString("locdesc");
                    model.loc_city=locationObject.getString("loc_city");
                    model.loc_area=locationObject.getString("loc_area");
                    model.loctype=locationObject.getString("loctype");
                    model.locsdt=locationObject.getString("locsdt");
                    model.locudt=locationObject.getString("locudt");
                    model.f_type=locationObject.getString("f_type");
                    model.f_key=locationObject.getString("f_key");
                    model.loc_city_name=locationObject.getString("loc_city_name");


                    doctorLocations.add(model);

                    // Kept for this list and the visit detail offline, in place of the copy an
                    // earlier load kept.
                    LocationModel kept=new LocationModel();
                    kept.loc_id=model.loc_id;
                    kept.loclat=model.loclat;
                    kept.loclon=model.loclon;
                    kept.loctext=model.loctext;
                    kept.locdesc=model.locdesc;
                    kept.loctype=model.loctype;
                    kept.locsdt=model.locsdt;
                    kept.locudt=model.locudt;
                    kept.loc_city=model.loc_city;
                    kept.loc_area=model.loc_area;
                    kept.loc_city_name=model.loc_city_name;
                    kept.doc_id=doctorId;
                    // Deleting by doctor and location id before adding makes the pair act as a
                    // replace, so each returned location ends up with one stored row.
                    dbHelper.deleteDoctorLocations(doctorId, kept.loc_id);
                    dbHelper.addDoctorsLocation(kept);


                    TextView textOther=findViewById(R.id.textOther);
                    textOther.setVisibility(View.GONE);
                    ImageView searchLayoutToolbar=findViewById(R.id.searchLayoutToolbar);
                    searchLayoutToolbar.setVisibility(View.VISIBLE);
                    searchLayoutToolbar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (searchVisible==0){
                                searchLayout.setVisibility(View.VISIBLE);
                                searchVisible=1;
                            }else{
                                searchLayout.setVisibility(View.GONE);
                                searchVisible=0;
                            }
                        }
                    });
                }

                // Prune step: after the replaces, any stored location for this doctor whose id is
                // absent from the reply is deleted. For example, stored A, B, C with a reply of A
                // and C leaves A and C, and removes B.
                ArrayList<LocationModel> stale=dbHelper.getDoctorsLocationsByID(doctorId);
                for (LocationModel old : stale) {
                    boolean returned=false;
                    for (DoctorLocationModel m : doctorLocations) {
                        if (m.loc_id.equals(old.loc_id)) returned=true;
                    }
                    if (!returned) dbHelper.deleteDoctorLocations(doctorId, old.loc_id);
                }

                // The shimmer is stopped and hidden only on this success path and in the
                // error-message branch below.
                TextView counterTV=findViewById(R.id.counterTV);
                counterTV.setText(String.valueOf(locationCount));
                dialog.dismiss();
                shimmerView.stopShimmerAnimation();
                shimmerView.setVisibility(View.GONE);
                mAdapter = new DoctorLocationRecViewAdapter(this, doctorLocations);
                locationlist.setAdapter(mAdapter);
                emptyLayout.setVisibility(View.GONE);
                recyclerLayout.setVisibility(View.VISIBLE);
            }else{
                dialog.dismiss();
                String message=result.getString("message");
                if(!message.equals(Constant.NoRecordFound)){
                    Utilss.showErrorDialog(this, message);
                } else {
                    for (LocationModel old : dbHelper.getDoctorsLocationsByID(doctorId)) {
                        dbHelper.deleteDoctorLocations(doctorId, old.loc_id);
                    }
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.GONE);
                shimmerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A parse error mid-loop leaves rows replaced before it in the database and skips the
            // prune step.
            e.printStackTrace();
            dialog.dismiss();
            Utilss.showErrorDialog(this, e.getMessage());
        }





    }



}
