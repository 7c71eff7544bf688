/*
 * Serializable distributor record of public strings: contact and poc_ fields, org_id, time fields
 * and status, with no behaviour; every field is null until set.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DistributorModel implements Serializable {
    public String distributor_id;
    public String distributor_name;
    public String distributor_email;
    public String distributor_contact;
    public String distributor_fax;
    public String poc_name;
    public String poc_email;
    public String poc_contact;
    public String org_id;

    public String distributor_sdt;
    public String distributor_edt;

    public String distributor_udt;

    public String distributor_status;

}
