/*
 * Tests the survey detail screen: how its questions are laid out by type, answering with the
 * device's position, filtering questions by search, and refusing a choice with no option picked.
 * openSurvey opens a survey from the list that SurveyTestBase's openSurveys provides and waits for
 * the questions to load. Answers are read back from the server through SurveyProcesses.answers.
 * The questions shrink as each one is answered, and the screen closes only once none are left.
 */
package com.vallavik.stpharma.Activities.Survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.vallavik.stpharma.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.SurveyProcesses;

public class SurveyDetailActivityTest extends SurveyTestBase {

    /**
     * Opens the survey at the given list position by tapping that row, then waits for the question
     * list to get its adapter.
     */
    private SurveyDetailActivity openSurvey(int position) throws Exception {
        SurveyListActivity list = openSurveys();
        row(list, R.id.surveyRecView, position, 0).performClick();
        final SurveyDetailActivity survey = start(list, SurveyDetailActivity.class);
        waitUntil(() -> ((RecyclerView) survey.findViewById(R.id.questionRecView)).getAdapter() != null);
        return survey;
    }

    /**
     * Reads the text of a view inside the question row at the given position.
     */
    private String text(SurveyDetailActivity survey, int position, int viewId) {
        return ((TextView) row(survey, R.id.questionRecView, position, viewId)).getText().toString();
    }

    @Test
    public void aSurveyOpensWithItsQuestionsEachInTheLayoutOfItsType() throws Exception {
        SurveyDetailActivity survey = openSurvey(0);
        assertEquals("Clinic Feedback", ((TextView) survey.findViewById(R.id.toolbarTitle)).getText().toString());
        // Survey 0 has three questions: a multiple choice, a true or false, and a simple one.
        assertEquals(3, ((RecyclerView) survey.findViewById(R.id.questionRecView)).getAdapter().getItemCount());
        assertEquals("Antibiotics", text(survey, 0, R.id.option2RB));
        assertEquals(View.VISIBLE, row(survey, R.id.questionRecView, 1, R.id.tfLayout).getVisibility());
        assertEquals("Did the doctors ask for more samples?", text(survey, 1, R.id.questionTF_TV));
        assertEquals("What else did the doctors say?", text(survey, 2, R.id.questionSimple_TV));
        // The simple question hides the multiple-choice layout.
        assertEquals(View.GONE, row(survey, R.id.questionRecView, 2, R.id.mcqLayout).getVisibility());
    }

    /** Location allowed, on and known, as an answer needs. */
    private void locationKnown() {
        // Location permission, an enabled GPS provider and a last known fix are all set, so an
        // answer can carry a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(74.3);
        // The fix is given the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void anAnswerGoesWithThePositionAndTheSurveyThenShowsAsFilled() throws Exception {
        locationKnown();
        final SurveyDetailActivity survey = openSurvey(1);
        row(survey, R.id.questionRecView, 0, R.id.optionTrueRB).performClick();
        row(survey, R.id.questionRecView, 0, R.id.submitTFBtn).performClick();
        // The array is read repeatedly in the wait below until the answer arrives.
        final JSONArray answers = SurveyProcesses.answers(server);
        // Survey 1 has a single question, so after one answer the question list is empty.
        waitUntil(() -> answers.length() == 1 && ((RecyclerView) survey.findViewById(R.id.questionRecView)).getAdapter().getItemCount() == 0);
        JSONObject answer = answers.getJSONObject(0);
        assertEquals("2", answer.getString("survey_id"));
        assertEquals("Yes", answer.getString("answer"));
        // The position stored with the answer is the fix set in locationKnown.
        assertEquals("31.5", answer.getString("attempt_lat"));
        assertEquals("74.3", answer.getString("attempt_lng"));

        // the last question answered: thanks, then the list anew, where the survey is filled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(survey.isFinishing());
        final SurveyListActivity list = start(survey, SurveyListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.surveyRecView)).getAdapter() != null);
        // Tapping the same survey again gives the already-filled message.
        row(list, R.id.surveyRecView, 1, 0).performClick();
        assertEquals("This Survey is Already Filled",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageHeadTV)).getText().toString());
    }

    @Test
    public void aQuestionAnsweredWhileSearchingStaysAnsweredAndTheOthersStayToAnswer() throws Exception {
        locationKnown();
        final SurveyDetailActivity survey = openSurvey(0);
        SearchView search = survey.findViewById(R.id.mSearch);
        RecyclerView questions = survey.findViewById(R.id.questionRecView);
        // Searching "samples" leaves only the true or false question.
        search.setQuery("samples", false);
        waitUntil(() -> questions.getAdapter().getItemCount() == 1);
        row(survey, R.id.questionRecView, 0, R.id.optionTrueRB).performClick();
        row(survey, R.id.questionRecView, 0, R.id.submitTFBtn).performClick();
        waitUntil(() -> SurveyProcesses.answers(server).length() == 1 && questions.getAdapter().getItemCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Although the filtered list is empty, one question is still unanswered, so the screen
        // stays open.
        assertFalse(survey.isFinishing());

        search.setQuery("", false);
        // With the search cleared, the two unanswered questions return, and the simple one is
        // second.
        waitUntil(() -> questions.getAdapter().getItemCount() == 2);
        assertEquals("What else did the doctors say?", text(survey, 1, R.id.questionSimple_TV));
    }

    @Test
    public void aChoiceSubmittedWithNoOptionIsRefusedBeforeAnythingIsSent() throws Exception {
        SurveyDetailActivity survey = openSurvey(0);
        // Submitting the multiple-choice question with no option picked shows "Select Option" and
        // records no answer.
        row(survey, R.id.questionRecView, 0, R.id.submitBtn).performClick();
        assertEquals("Select Option", latestDialogMessage());
        assertEquals(0, SurveyProcesses.answers(server).length());
    }
}
