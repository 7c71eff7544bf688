/*
 * Serializable team member entry with the same fields as GroupMemberDetailsModel except loc_dtm;
 * is_supervisor stays text.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class HierarchyModel implements Serializable {

    public String team_id;
    public String team_mem_id;
    public String sub_id;
    public String mem_name;
    public String mem_designation;
    public String mem_image;
    public String loc_text;
    public String loc_lat;
    public String loc_lng;
    public String is_supervisor;
    public String sub_email;
    public String member_added_dtm;
    public String mem_status;
}
