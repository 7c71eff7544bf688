/*
 * Action names shared by the notification button intents and their receiver.
 */
package com.vallavik.stpharma.FirebaseNotification;

public class AppConstant {

    public static final String YES_ACTION = "YES_ACTION";
    public static final String STOP_ACTION = "STOP_ACTION";

}
