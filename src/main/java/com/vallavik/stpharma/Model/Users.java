/*
 * Records a user's id, phone number, status, date, day and time as public Strings.
 */
package com.vallavik.stpharma.Model;

public class Users {
    public String Date;
    public String Day;
    public String Status;
    public String Time;
    public String UserId;
    public String UserPhoneNumber;
}
