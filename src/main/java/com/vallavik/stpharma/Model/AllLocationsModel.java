/*
 * Serializable location record whose radius and coordinates are strings, so callers must parse
 * them before any arithmetic; every field starts null.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class AllLocationsModel implements Serializable {

    public String loc_id;
    public String loctype;
    public String loctext;
    public String loc_city;
    public String loc_area;
    public String loc_radius;
    public String loclat;
    public String loclon;
    public String mem_id;
    public String team_id;
    public String locsdt;
    public String locudt;
    public String sub_id;
    public String org_id;
    public String locdesc;
    public String city_id;

}
