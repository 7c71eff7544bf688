/*
 * Serializable doctor location of public strings, like DealerLocationModel but linked to its owner
 * through f_type and f_key instead of named owner fields.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorLocationModel implements Serializable {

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

    public String f_type;
    public String f_key;
    public String locdesc;
}
