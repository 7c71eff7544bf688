/*
 * Serializable speciality entry with id, title, time fields and status as public strings; there is
 * no toString override.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorSpecialitiesModel implements Serializable {
    public String speciality_id;
    public String speciality_title;
    public String speciality_sdt;
    public String speciality_edt;
    public String speciality_udt;
    public String speciality_status;

}
