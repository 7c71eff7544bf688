/*
 * Collects the fields of a visit form as public Strings: title, description, type, doctor,
 * location, team, date range, repeat choice and per-weekday values, plus two arrays of members.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class VisitFirstPageModel implements Serializable {
    public String checkBox;
    public String doctorId;
    public String endDate;
    public String friday;
    public String fromDate;
    public String locationId;
    /**
     * member_ids and member_types are separate arrays, and nothing here keeps their lengths equal.
     * Code that reads them together must check both lengths.
     */
    public String[] member_ids;
    public String[] member_types;
    public String monday;
    public String onDaysCheck;
    public String repeatSpinner;
    public String saturday;
    public String sunday;
    public String teamid;
    public String teamname;
    public String thursday;
    public String toDate;
    public String tuesday;
    public String visitType;
    public String visit_desc;
    public String visit_title;
    public String wednesday;
}
