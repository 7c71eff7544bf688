package com.vallavik.stpharma.Model;

/**
 * Non-serializable attendance entry with ids, date, time, location text, coordinates, entry type
 * and in-radius flag, all public strings with no parsing or checks.
 */
public class AttendanceModel {
        public String Attendance_transaction_id;
    public String Attendance_breakid;
    public String Attendance_shiftid;
    public String Attendance_entrydate;
    public String Attendance_entrytime;
    public String Attendance_entryloctext;
    public String Attendance_entrylat;
    public String Attendance_entrylng;
    public String Attendance_entrytype;
    public String Attendance_inRadius;
}
