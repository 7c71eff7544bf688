package com.vallavik.stpharma.Utils;

/**
 * Values every request carries. HomeUrl is the one server address; the setting stpharma.server
 * (a system property) points it elsewhere, by default at the stand-in server on this machine.
 */
public class Constant {
    public static String HomeUrl = System.getProperty("stpharma.server", "http://127.0.0.1:8080/");
    public static final String plattype = "2";
    public static final String whichapp = "1";
    public static final String NoRecordFound = "No Record Found";
}
