/*
 * Carries one order line as public Strings: the order id and line id, the product's id, name, SKU
 * and image path, the quantity and two timestamps. It is Serializable and has no logic.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class OderDealerDetailModel implements Serializable {
    public String inv_media_img_path;
    public String inv_product_id;
    public String inv_product_name;
    public String inv_product_sku;
    public String order_details_id;
    public String order_details_sdt;
    public String order_details_udt;
    public String order_id;
    public String order_qty;
}
