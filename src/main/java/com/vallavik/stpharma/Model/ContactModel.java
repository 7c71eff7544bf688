/*
 * Serializable record mixing contact fields with team and subscriber fields as public strings;
 * isGroup is held as a string rather than a boolean, and every field starts null.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class ContactModel implements Serializable {

    public String contact_id;
    public String contact_name;
    public String contact_prov_id;
    public String contact_party;
    public String contact_status;
    public String contact_sdt;
    public String contact_edt;
    public String isGroup;
    public String contact_sub_id;
    public String contact_udt;
    public String sub_id;
    public String team_id;
    public String team_name;
    public String team_desc;
    public String team_creater_id;
    public String sub_image;
    public String sub_provider_ident;
}
