package com.vallavik.stpharma.Model;

import java.io.Serializable;

/**
 * Serializable time zone entry that displays as time_zone through toString; offset is kept as an
 * unparsed string.
 */
public class AllTimeZoneModel implements Serializable {
    public String time_zone;
    public String offset;

    @Override
    public String toString() {
        return time_zone;
    }
}
