/*
 * Serializable holder of the single doctor_id string naming the doctor to delete.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DoctorDeleteModel implements Serializable {
    public String doctor_id;
}
