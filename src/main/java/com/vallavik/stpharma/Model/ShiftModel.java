/*
 * Holds one shift assignment as public Strings: the shift's times and name, its group and team
 * membership, location enforcement and radius, the organisation timezone and the break count.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class ShiftModel implements Serializable {
    public String applied_to;
    public String applied_to_name;
    public String no_of_breaks;
    public String org_timezone;
    public String shift_desc;
    public String shift_end_time;
    public String shift_enforce_loc;
    /**
     * There is one flag per weekday, from shift_mon through shift_sun, each kept as text, so code
     * checking whether the shift runs on a day must read the matching field.
     */
    public String shift_fri;
    public String shift_group_id;
    public String shift_group_mem;
    public String shift_group_sdt;
    public String shift_group_status;
    public String shift_group_team;
    public String shift_group_udt;
    public String shift_id;
    public String shift_loc_id;
    /**
     * The radius is kept as a String and must be parsed before it is compared with a distance.
     */
    public String shift_loc_radius;
    public String shift_mon;
    public String shift_name;
    public String shift_org_id;
    public String shift_sat;
    public String shift_start_time;
    public String shift_sun;
    public String shift_thu;
    public String shift_tue;
    public String shift_wed;
}
