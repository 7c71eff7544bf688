/*
 * Carries the data for adding an order. Unlike most models here it is not Serializable, and
 * prod_ids is a single String, not an array.
 */
package com.vallavik.stpharma.Model;

public class PushOrderAddModel {
    public String dealer_id;
    public String distributor_id;
    public String order_id;
    public String order_qty;
    public String prod_ids;
    public String time;
    public String user_loc_lat;
    public String user_loc_lng;
}
