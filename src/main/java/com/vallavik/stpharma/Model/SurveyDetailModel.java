/*
 * Holds one survey question with its survey's id, title and description, as public Strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class SurveyDetailModel implements Serializable {
    public String question_id;
    /**
     * There are exactly four option fields, so a question with more choices cannot be held in this
     * model.
     */
    public String question_option1;
    public String question_option2;
    public String question_option3;
    public String question_option4;
    public String question_title;
    public String question_type;
    public String survey_description;
    public String survey_title;
    public String surveyid;
}
