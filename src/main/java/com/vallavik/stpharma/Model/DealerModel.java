/*
 * Serializable dealer record of public strings; unlike DealerDistributorModel it has dealer_edt
 * and no toString override, so it prints as the default class-and-hash text.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DealerModel implements Serializable {

    public String dealer_id;
    public String dealer_name;
    public String dealer_email;
    public String dealer_contact;
    public String dealer_fax;
    public String poc_name;
    public String poc_email;
    public String poc_contact;
    public String distributor_id;
    public String distributor_name;
    public String org_id;

    public String dealer_sdt;
    public String dealer_edt;

    public String dealer_udt;

    public String dealer_status;


}
