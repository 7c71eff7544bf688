/*
 * Serializable pair of loc_id and doctor_id naming the doctor location to delete.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorLocationDeleteModel implements Serializable {
    public String loc_id;
    public String doctor_id;
}
