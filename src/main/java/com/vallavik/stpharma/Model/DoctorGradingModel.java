/*
 * Serializable doctor grade whose toString returns grade_title, so the object displays as that
 * title, or null if unset.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorGradingModel implements Serializable {

    public String grade_id;
    public String grade_title;
    public String grade_sdt;
    public String grade_edt;
    public String grade_udt;
    public String grade_status;

    @Override
    public String toString() {
        return grade_title;
    }
}
