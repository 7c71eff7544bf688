/*
 * Has the same eight public String fields as OderDealerModel: dealer and distributor ids and
 * names, and the order's id, status, sdt and foreign_type.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class OrderDistributorModel implements Serializable {
    public String dealer_id;
    public String dealer_name;
    public String distributor_id;
    public String distributor_name;
    public String foreign_type;
    public String order_id;
    public String order_sdt;
    public String order_status;
}
