/*
 * Has the same six fields as VisitMeetingAcceptModel, carrying the data for starting a meeting.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class VisitMeetingStartModel implements Serializable {
    public String date;
    public String memId;
    public String time;
    public String userLat;
    public String userLng;
    public String visitId;
}
