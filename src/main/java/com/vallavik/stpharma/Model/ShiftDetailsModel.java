/*
 * Holds one row that combines a shift with one of its breaks, all as public Strings. A shift with
 * several breaks needs several rows, each repeating the shift_ fields beside different break_
 * fields.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class ShiftDetailsModel implements Serializable {
    /**
     * The break_ fields describe one break: its name, times, duration and status, and the shift
     * and organisation it belongs to. is_paid is kept as text.
     */
    public String break_desc;
    public String break_duration;
    public String break_edt;
    public String break_end_time;
    public String break_id;
    public String break_name;
    public String break_org_id;
    public String break_sdt;
    public String break_shift_id;
    public String break_start_time;
    public String break_status;
    public String break_udt;
    public String is_paid;
    public String shift_create_dtm;
    public String shift_desc;
    public String shift_end_time;
    public String shift_id;
    public String shift_name;
    public String shift_org_id;
    public String shift_start_time;
    public String shift_status;
    public String shift_update_dtm;
    public String shift_writer_id;
    public String shift_writer_name;
}
