/*
 * Serializable location record with member, team, organisation and subscriber ids, f_type and
 * f_key, doc_id and existing_loc, and coordinates and times kept as strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class LocationModel implements Serializable {

    public String loc_id;
    public String loctype;
    public String loctext;
    public String loc_city;
    public String loc_city_name;
    public String loc_area;

    public String loclat;
    public String loclon;

    public String mem_id;
    public String team_id;

    public String locsdt;
    public String locudt;

    public String sub_id;
    public String org_id;

    public String f_type;
    public String f_key;
    public String doc_id;
    public String existing_loc;
    public String locdesc;

}
