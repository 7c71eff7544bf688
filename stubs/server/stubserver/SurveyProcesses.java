// Stand-in server, surveys: the processes the survey screens send.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Tables: "surveys" and "survey_questions" come from the seed; "survey_answers" holds what the
 * app sends, one row a user and question. A question with an answer of the user no longer shows
 * to that user, and a survey whose questions the user has all answered shows as submitted.
 */
public final class SurveyProcesses {

    private static final String NO_RECORD = "No Record Found";

    private SurveyProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("LIST_SURVEYS", s.signedIn((u, p) -> {
            JSONArray surveys = new JSONArray();
            JSONArray all = s.table("surveys");
            for (int i = 0; i < all.length(); i++) {
                JSONObject survey = all.getJSONObject(i);
                if (survey.getString("org_id").equals(param(p, "orgid"))) {
                    JSONObject item = new JSONObject(survey.toString());
                    boolean open = unanswered(s, survey, u.getString("userid")).length() > 0;
                    item.put("survey_submitted", open ? "0" : "1");
                    surveys.put(item);
                }
            }
            return surveys.length() == 0 ? refuse(NO_RECORD) : reply("1", "Survey list", surveys);
        }));

        s.handlers.put("SURVEY_QUESTIONS", s.signedIn((u, p) -> {
            JSONObject survey = survey(s, param(p, "survey_id"));
            if (survey == null || !survey.getString("org_id").equals(param(p, "orgid"))) {
                return refuse("Survey not found");
            }
            JSONArray questions = unanswered(s, survey, u.getString("userid"));
            return questions.length() == 0 ? refuse(NO_RECORD) : reply("1", "Survey questions", questions);
        }));

        s.handlers.put("ADD_ANSWER", s.signedIn((u, p) -> {
            JSONObject question = s.find("survey_questions", "question_id", param(p, "question_id"));
            if (survey(s, param(p, "survey_id")) == null || question == null
                    || !question.getString("surveyid").equals(param(p, "survey_id"))) {
                return refuse("Question not found");
            }
            if (answer(s, question, u.getString("userid")) != null) {
                return refuse("This question is already answered");
            }
            String refused = answerProblem(question, p);
            if (refused != null) {
                return refuse(refused);
            }
            JSONObject answer = new JSONObject();
            answer.put("answer_id", String.valueOf(s.table("survey_answers").length() + 1));
            answer.put("survey_id", question.getString("surveyid"));
            answer.put("question_id", question.getString("question_id"));
            answer.put("userid", u.getString("userid"));
            answer.put("answer", param(p, "answer"));
            answer.put("answer_option", param(p, "answer_option"));
            answer.put("attempt_lat", param(p, "attempt_lat"));
            answer.put("attempt_lng", param(p, "attempt_lng"));
            answer.put("attempt_address", param(p, "attempt_address"));
            answer.put("answer_sdt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("survey_answers").put(answer);
            return reply("1", "Answer submitted", null);
        }));
    }

    /** The answers stored so far, for tests to see what the app sent. */
    public static JSONArray answers(StandInServer s) {
        return s.table("survey_answers");
    }

    private static JSONObject survey(StandInServer s, String surveyId) throws JSONException {
        return s.find("surveys", "surveyid", surveyId);
    }

    /** The survey's questions the user has not answered, each with the survey's title and description. */
    private static JSONArray unanswered(StandInServer s, JSONObject survey, String userId) throws JSONException {
        JSONArray questions = new JSONArray();
        JSONArray all = s.table("survey_questions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject question = all.getJSONObject(i);
            if (question.getString("surveyid").equals(survey.getString("surveyid")) && answer(s, question, userId) == null) {
                JSONObject item = new JSONObject(question.toString());
                item.put("survey_title", survey.getString("survey_title"));
                item.put("survey_description", survey.getString("survey_description"));
                questions.put(item);
            }
        }
        return questions;
    }

    private static JSONObject answer(StandInServer s, JSONObject question, String userId) throws JSONException {
        JSONArray all = s.table("survey_answers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject answer = all.getJSONObject(i);
            if (answer.getString("question_id").equals(question.getString("question_id")) && answer.getString("userid").equals(userId)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * A choice question (type "1") takes one of its options by number, a yes/no question (type
     * "2") "Yes" or "No", any other a written answer.
     */
    private static String answerProblem(JSONObject question, Map<String, String> p) {
        String type = question.optString("question_type");
        if (type.equals("1")) {
            String option = param(p, "answer_option");
            return option.matches("[1-4]") && !question.optString("question_option" + option).isEmpty() ? null : "Select Option";
        }
        if (type.equals("2")) {
            return param(p, "answer").matches("Yes|No") ? null : "Select Option";
        }
        return param(p, "answer").trim().isEmpty() ? "Enter Answer" : null;
    }
}
