/*
 * Holds one doctor's practice timing at a location as public Strings: clinic and doctor ids,
 * location and point-of-contact details, and per-weekday values with timing stamps.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class PracticeTimingModel implements Serializable {
    public String clinic_id;
    public String doctor_id;
    public String from_time;
    /**
     * from_time_1 and to_time_1 hold a second time range beside from_time and to_time. Both pairs
     * are plain text with no ordering check between start and end.
     */
    public String from_time_1;
    public String loc_area;
    public String loc_city;
    public String loc_desc;
    public String loc_id;
    public String loc_lat;
    public String loc_lon;
    public String loc_text;
    public String loc_title;
    public String loc_type;
    public String poc_contact;
    public String poc_email;
    public String poc_name;
    public String timing_edt;
    /**
     * Each weekday has its own String field, from timing_mon through timing_sun, so code that
     * loops over the days must name all seven fields.
     */
    public String timing_fri;
    public String timing_id;
    public String timing_loc_details;
    public String timing_mon;
    public String timing_sat;
    public String timing_sdt;
    public String timing_status;
    public String timing_sun;
    public String timing_thu;
    public String timing_tue;
    public String timing_udt;
    public String timing_wed;
    public String to_time;
    public String to_time_1;
}
