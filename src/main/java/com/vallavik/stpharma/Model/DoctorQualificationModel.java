/*
 * Serializable qualification entry with id, title, time and status strings, plus doctor_id linking
 * it to a doctor.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorQualificationModel implements Serializable {

    public String qualification_id;
    public String qualification_title;
    public String qualification_sdt;
    public String qualification_edt;
    public String qualification_udt;
    public String qualification_status;
    public String doctor_id;
}
