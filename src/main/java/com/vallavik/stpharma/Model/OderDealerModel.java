/*
 * Carries an order header as public Strings: one dealer and one distributor, each by id and name,
 * plus order_id, order_status, order_sdt and foreign_type.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class OderDealerModel implements Serializable {
    public String dealer_id;
    public String dealer_name;
    public String distributor_id;
    public String distributor_name;
    public String foreign_type;
    public String order_id;
    public String order_sdt;
    public String order_status;
}
