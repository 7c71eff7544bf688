/*
 * Loads one survey's questions and shows them. onCreate reads the survey from the intent, stores
 * its id for the adapter, fills in the title and description, and sends a SURVEY_QUESTIONS
 * request. onSuccess turns each returned row into a SurveyDetailModel and attaches a new
 * SurveyDetailRecViewAdapter. It then shows either the question list or the empty text. Once the
 * adapter exists, the search box filters through it.
 */
package com.vallavik.stpharma.Activities.Survey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Adapter.SurveyDetailRecViewAdapter;
import com.vallavik.stpharma.Model.SurveyDetailModel;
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
 * One survey (the "OBJ" extra, a SurveyListModel): the questions the user has not answered yet,
 * searchable by title. Each is answered in its own row; the adapter sends the answer.
 */
public class SurveyDetailActivity extends AppCompatActivity implements ResponseListner {

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until the question reply or a
     * failure arrives.
     */
    private ProgressDialog dialog;
    String userId, userToken;
    SurveyListModel survey;
    RecyclerView questionRecView;
    TextView emptyTV;
    /**
     * Stays null until the questions arrive, so searches typed before then are ignored.
     */
    SurveyDetailRecViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_detail);

        // The survey supplies the toolbar title, the description and the survey_id sent with the
        // request.
        survey = (SurveyListModel) getIntent().getSerializableExtra("OBJ");
        // the adapter sends each answer under the survey id stored here
        PrefsManager.write(PrefsManager.surveyid, survey.surveyid);

        ImageView arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText(survey.survey_title);
        TextView description = findViewById(R.id.surveyDescTV);
        description.setText(survey.survey_description);

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        emptyTV = findViewById(R.id.emptyTV);
        questionRecView = findViewById(R.id.questionRecView);
        questionRecView.setLayoutManager(new LinearLayoutManager(this));

        SearchView searchView = findViewById(R.id.mSearch);
        // Keeps the search field expanded; the clearFocus call below stops it from taking focus
        // and raising the keyboard when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        getQuestions();
    }

    private void getQuestions() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "SURVEY_QUESTIONS");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("orgid", PrefsManager.read("orgid", ""));
        // survey_id selects the survey, and orgid is read from preferences at the moment of the
        // request.
        params.put("survey_id", survey.surveyid);
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    public void onSuccess(JSONObject result, String webuniqueId) {
        Log.e("SurveyDetailResponse", result.toString());
        // The dialog is dismissed before parsing, so a JSONException below cannot leave it on
        // screen.
        dialog.dismiss();
        try {
            if (result.getString("rescode").equals("1")) {
                ArrayList<SurveyDetailModel> questionList = new ArrayList<>();
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject questionJson = data.getJSONObject(i);
                    SurveyDetailModel model = new SurveyDetailModel();
                    // Each row repeats the survey fields beside its own question fields. getString
                    // throws JSONException if any of these ten keys is missing, which ends parsing
                    // with no adapter set.
                    model.surveyid = questionJson.getString("surveyid");
                    model.survey_title = questionJson.getString("survey_title");
                    model.survey_description = questionJson.getString("survey_description");
                    model.question_id = questionJson.getString("question_id");
                    model.question_type = questionJson.getString("question_type");
                    model.question_title = questionJson.getString("question_title");
                    // All four option fields are read for every question, whatever its
                    // question_type.
                    model.question_option1 = questionJson.getString("question_option1");
                    model.question_option2 = questionJson.getString("question_option2");
                    model.question_option3 = questionJson.getString("question_option3");
                    model.question_option4 = questionJson.getString("question_option4");
                    questionList.add(model);
                }
                // Each reply builds a new adapter, and the two visibility calls below make exactly
                // one of the list and the empty text show.
                mAdapter = new SurveyDetailRecViewAdapter(this, questionList);
                questionRecView.setAdapter(mAdapter);
                emptyTV.setVisibility(View.GONE);
                questionRecView.setVisibility(View.VISIBLE);
            } else {
                String str = result.getString("message");
                // A NoRecordFound message means there are no questions to show; the user sees the
                // empty text but no error dialog.
                if (!str.equals(Constant.NoRecordFound)) {
                    Utilss.showErrorDialog(this, str);
                }
                emptyTV.setVisibility(View.VISIBLE);
                questionRecView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String failureReason, String webuniqueId) {
        dialog.dismiss();
        // The reason from the network layer is shown, and the questions are not requested again
        // while this screen stays open.
        Utilss.showErrorDialog(this, failureReason);
    }
}
