/*
 * Serializable snapshot of one position report: user, app and platform ids, org_lat, org_lng and
 * org_radius, current lat and lon, inRadius flag and time, all unparsed public strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class LocationModelForDB implements Serializable {

    public String userid;
    public String whichapp;
    public String plattype;
    public String org_lat;
    public String org_lng;
    public String org_radius;
    public String loctype;
    public String loctext;
    public String lat;
    public String lon;
    public String inRadius;
    public String location_sub_id;
    public String member_id;
    public String location_time;
    public String org_id;
    public String team_id;


}
