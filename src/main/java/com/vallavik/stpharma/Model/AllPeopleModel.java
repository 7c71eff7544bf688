/*
 * Serializable record of one organisation member as public strings, plus a checked flag for
 * selection state.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class AllPeopleModel implements Serializable{
    public String org_member_id;
    public String mem_name;
    public String member_role_id;
    public String member_role_name;
    public String member_image;
    public String mem_designation;
    public String member_email;
    public String member_msidn;
    public String member_sdt;
    public String member_status;
    public String loc_lng;
    public String loc_lat;
    public String loc_text;
    public String org_id;
    public String sub_id;
    public String reporting_to;
    public String reporting_to_name;
    public String added_by_name;
    /**
     * Starts false and is package-private, so code outside the package uses isChecked and
     * setChecked; it is not transient, so it is serialized with the data.
     */
    boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return mem_name;
    }
}
