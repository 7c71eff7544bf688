/*
 * Holds one visit schedule as public Strings: the visit id and title, the schedule type, value,
 * dates and details, status and stamps, and per-weekday values.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class VisitScheduleModel implements Serializable {
    /**
     * The weekday fields use capitalised short names, Mon through Sun, unlike the other fields, so
     * code matching them by name must use this exact spelling.
     */
    public String Fri;
    public String Mon;
    public String Sat;
    public String Sun;
    public String Thu;
    public String Tue;
    public String Wed;
    public String from_dtm;
    public String sched_details;
    public String sched_dt;
    public String sched_dtm;
    public String sched_type;
    public String sched_value;
    public String sdt;
    public String status;
    public String to_dtm;
    public String udt;
    public String visit_id;
    public String visit_title;
}
