/*
 * Serializable set of public string fields for editing a dealer and its location; it shares most
 * field names with DealerAddModel but adds loc_id and drops Dealer_Add_dealer_id and
 * Dealer_Add_location_loc_id.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DealerEditModel implements Serializable {

    public String dealer_id;
    public String dealer_name;
    public String dealer_email;
    public String dealer_contact;
    public String dealer_fax;
    public String deal_poc_name;
    public String deal_poc_email;
    public String deal_poc_contact;
    public String distributor_id;
    public String lat;
    public String lon;
    public String Dealer_Add_time;
    public String Dealer_Add_Location_time;
    public String f_type;
    public String loctext;
    public String loctype;
    public String loc_city;
    public String loc_area;
    public String locdesc;
    public String loc_id;
}
