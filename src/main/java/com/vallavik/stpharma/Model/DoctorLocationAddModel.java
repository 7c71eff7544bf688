/*
 * Serializable set of public string fields for a doctor location, with existing_loc alongside the
 * location's text, type, city, area, time and string coordinates.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorLocationAddModel implements Serializable {

    public String loc_id;
    public String f_type;
    public String f_key;
    public String loctype;
    public String loctext;
    public String loc_city;
    public String loc_area;
    public String loc_time;
    public String doc_id;
    public String locdesc;
    public String existing_loc;
    public String loclat;
    public String loclon;
    public String mem_id;
    public String org_id;
}
