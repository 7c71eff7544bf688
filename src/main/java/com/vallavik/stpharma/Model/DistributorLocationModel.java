/*
 * Serializable distributor location laid out like DealerLocationModel but owned through
 * distributor_id and distributor_name; coordinates and times stay strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DistributorLocationModel implements Serializable {
    public String loc_id;
    public String loctype;
    public String loctext;
    public String loc_city;
    public String loc_city_name;
    public String loc_area;

    public String loclat;
    public String loclon;

    public String locsdt;
    public String locudt;

    public String distributor_id;
    public String distributor_name;
    public String locdesc;


}
