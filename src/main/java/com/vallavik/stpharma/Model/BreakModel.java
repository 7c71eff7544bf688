package com.vallavik.stpharma.Model;

import java.io.Serializable;

/**
 * Serializable break definition with duration, start and end times and is_paid kept as text, plus
 * a checked flag that starts false and is serialized with the rest.
 */
public class BreakModel implements Serializable {

    public String break_id;
    public String org_id;
    public String break_name;
    public String break_duration;
    public String break_desc;
    public String start_time;
    public String end_time;
    public String is_paid;
    boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
