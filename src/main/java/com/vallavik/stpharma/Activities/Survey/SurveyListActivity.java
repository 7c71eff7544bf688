/*
 * Lists the surveys of the organisation stored under orgid. onCreate wires up the toolbar and
 * search box, then sends a LIST_SURVEYS request. onSuccess turns each row into a SurveyListModel,
 * attaches a new SurveyListRecViewAdapter and shows it, or shows the empty text instead. Both the
 * toolbar arrow and the system Back lead to a new home screen rather than to the screen that
 * opened this one.
 */
package com.vallavik.stpharma.Activities.Survey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.SurveyListRecViewAdapter;
import com.vallavik.stpharma.Model.SurveyListModel;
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

/**
 * The surveys of the chosen organisation, searchable by title. A survey the user has answered in
 * full is marked as filled; any other opens its questions.
 */
public class SurveyListActivity extends AppCompatActivity implements ResponseListner {

    private ProgressDialog dialog;
    String userId, userToken;
    RecyclerView surveyRecView;
    TextView emptyTV;
    /**
     * Stays null until the list reply arrives.
     */
    SurveyListRecViewAdapter mAdapter;

    /**
     * The last answer of a survey opens this screen anew on a cleared task, so Back goes home.
     */
    @Override
    public void onBackPressed() {
        // MainActivity is started anew and this screen finishes, instead of popping back to
        // whatever screen opened it.
        Intent i = new Intent(SurveyListActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);

        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow takes the same path as the system Back button.
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText("Surveys");

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        emptyTV = findViewById(R.id.emptyTV);
        surveyRecView = findViewById(R.id.surveyRecView);
        surveyRecView.setLayoutManager(new LinearLayoutManager(this));

        SearchView searchView = findViewById(R.id.mSearch);
        // Keeps the field expanded; the clearFocus call below stops it from taking focus and
        // raising the keyboard when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView; filtering already happens
                // on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // there is nothing to search until the list has come
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        getSurveyList();
    }

    private void getSurveyList() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "LIST_SURVEYS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        // orgid is read at the moment of the request, so the list follows whichever organisation
        // was stored last.
        params.put("orgid", PrefsManager.read("orgid", ""));
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    public void onSuccess(JSONObject result, String webuniqueId) {
        Log.e("SurveyListResponse", result.toString());
        // The dialog is dismissed before parsing, so a malformed reply cannot leave the blocking
        // dialog on screen.
        dialog.dismiss();
        try {
            if (result.getString("rescode").equals("1")) {
                ArrayList<SurveyListModel> surveyList = new ArrayList<>();
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject surveyJson = data.getJSONObject(i);
                    SurveyListModel model = new SurveyListModel();
                    model.surveyid = surveyJson.getString("surveyid");
                    model.survey_title = surveyJson.getString("survey_title");
                    model.survey_description = surveyJson.getString("survey_description");
                    // getString throws JSONException if any of these four keys is missing, which
                    // ends parsing before an adapter is set.
                    model.survey_submitted = surveyJson.getString("survey_submitted");
                    surveyList.add(model);
                }
                // Each reply builds a new adapter, and afterwards exactly one of the list and the
                // empty text is visible.
                mAdapter = new SurveyListRecViewAdapter(this, surveyList);
                surveyRecView.setAdapter(mAdapter);
                emptyTV.setVisibility(View.GONE);
                surveyRecView.setVisibility(View.VISIBLE);
            } else {
                String str = result.getString("message");
                // no surveys is not an error: the empty text says so
                if (!str.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(this, str);
                }
                emptyTV.setVisibility(View.VISIBLE);
                surveyRecView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String failureReason, String webuniqueId) {
        dialog.dismiss();
        // The surveys are not requested again from here; reopening the screen sends a new request.
        Utilss.showErrorDialog(this, failureReason);
    }
}
