/*
 * Plain, non-serializable holder of a new doctor's public string fields, with qualification_ids as
 * a String array so one doctor can carry several ids.
 */
package com.vallavik.stpharma.Model;

public class AddDoctorModel {

    public String process;
    public String userid;
    public String whichapp;
    public String plattype;
    public String doctor_name;
    public String doctor_employee_id;
    public String doctor_email;
    public String doctor_landline;
    public String mobile_1;
    public String mobile_2;
    public String grade_id;
    public String speciality_id;
    public String org_id;
    public String[] qualification_ids;

}
