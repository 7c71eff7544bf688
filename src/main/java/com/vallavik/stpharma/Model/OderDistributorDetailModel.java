/*
 * Has the same order-line fields as OderDealerDetailModel except that it has no image path: ids,
 * product name, SKU, quantity and timestamps.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class OderDistributorDetailModel implements Serializable {
    public String inv_product_id;
    public String inv_product_name;
    public String inv_product_sku;
    public String order_details_id;
    public String order_details_sdt;
    public String order_details_udt;
    public String order_id;
    public String order_qty;
}
