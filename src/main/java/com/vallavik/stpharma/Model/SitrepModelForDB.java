/*
 * Holds a situation report as public Strings with more fields than SitrepModel: file and
 * attachment, report time, platform and app markers, and separate situation and user coordinates.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class SitrepModelForDB implements Serializable {
    public String file;
    public String mem_image;
    public String mem_name;
    public String report_time;
    public String sit_attachement;
    public String sit_description;
    public String sit_id;
    public String sit_mem_id;
    public String sit_org_id;
    public String sit_status;
    public String sit_sub_id;
    public String sit_udt;
    public String sitrep_orgid;
    public String sitrep_plattype;
    public String sitrep_userid;
    public String sitrep_whichapp;
    /**
     * The situation_ fields hold where the situation is, while the user_loc_ fields hold where the
     * reporting user is. The two pairs can differ and are kept apart.
     */
    public String situation_address;
    public String situation_desc;
    public String situation_lat;
    public String situation_lng;
    public String user_loc_lat;
    public String user_loc_lng;
    public String user_loc_text;
}
