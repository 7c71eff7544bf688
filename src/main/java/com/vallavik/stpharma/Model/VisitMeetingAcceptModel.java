/*
 * Carries the data for accepting a meeting: visit id, member id, date, time and the user's
 * coordinates, all as Strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class VisitMeetingAcceptModel implements Serializable {
    public String date;
    public String memId;
    public String time;
    public String userLat;
    public String userLng;
    public String visitId;
}
