/*
 * Lists one survey by id, title and description, with survey_submitted kept as text.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class SurveyListModel implements Serializable {
    public String survey_description;
    public String survey_submitted;
    public String survey_title;
    public String surveyid;
}
