/*
 * Holds one inventory product as public Strings: media, barcode, category, description, SKU, unit,
 * status and stamps, plus the owning member and organisation ids.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class ProductModel implements Serializable {
    /**
     * The inv_media_ fields describe the product's media entry and are separate from the inv_prod_
     * fields for the product itself.
     */
    public String inv_media_id;
    public String inv_media_name;
    public String inv_media_notes;
    public String inv_prod_barcode;
    public String inv_prod_cat_id;
    public String inv_prod_cat_name;
    public String inv_prod_desc;
    public String inv_prod_edt;
    public String inv_prod_fid;
    public String inv_prod_ftype;
    public String inv_prod_id;
    public String inv_prod_name;
    public String inv_prod_sdt;
    public String inv_prod_sku;
    public String inv_prod_status;
    public String inv_prod_udt;
    public String inv_prod_uom;
    public String inv_stock_move_fname;
    public String member_id;
    public String org_id;
}
