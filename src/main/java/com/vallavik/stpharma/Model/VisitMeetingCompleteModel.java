/*
 * Has the same fields as the accept and start models plus a comment, carrying the data for
 * completing a meeting.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class VisitMeetingCompleteModel implements Serializable {
    public String comment;
    public String date;
    public String memId;
    public String time;
    public String userLat;
    public String userLng;
    public String visitId;
}
