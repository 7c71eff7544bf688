/*
 * Serializable dealer location with both loc_city and loc_city_name, coordinates and times as
 * strings, and the owning dealer's id and name.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DealerLocationModel implements Serializable {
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

    public String dealer_id;
    public String dealer_name;
    public String locdesc;
}
