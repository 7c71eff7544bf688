/*
 * Serializable team member record of public strings, with is_supervisor as text, location text and
 * coordinates, and loc_dtm, which HierarchyModel lacks.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class GroupMemberDetailsModel implements Serializable {
    public String team_id;
    public String team_mem_id;
    public String sub_id;
    public String mem_name;
    public String mem_designation;
    public String mem_image;
    public String sub_email;
    public String is_supervisor;
    public String loc_text;
    public String loc_lat;
    public String loc_lng;
    public String loc_dtm;
    public String member_added_dtm;
    public String mem_status;
}
