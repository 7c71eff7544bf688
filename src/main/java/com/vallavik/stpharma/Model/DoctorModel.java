/*
 * Serializable doctor record of public strings: ids, location text, landline, two mobiles and
 * email, grade, speciality and qualification ids with titles, plus weekday timings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorModel implements Serializable {
    public String doctor_id;
    public String doctorName;
    public String doctor_employee_id;

    public String loc_text;
    public String contact_detail_id;
    public String contact_landline;
    public String contact_mobile_1;
    public String contact_mobile_2;
    public String contact_email;

    public String grade_title;
    public String grade_id;
    public String userid;
    public String speciality_title;
    public String speciality_id;
    public String q_title;
    public String qualification_id;

    /**
     * One field per weekday, with timing_sun after from_time and to_time; the single from_time and
     * to_time pair is shared by all days, not kept per day.
     */
    public String timing_mon;
    public String timing_tue;
    public String timing_wed;
    public String timing_thu;
    public String timing_fri;
    public String timing_sat;
    public String from_time;
    public String to_time;
    public String timing_sun;
}
