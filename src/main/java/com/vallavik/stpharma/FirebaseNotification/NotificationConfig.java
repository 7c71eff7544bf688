/*
 * Static mutable fields. MyFirebaseMessagingService overwrites title and content for each incoming
 * message.
 */
package com.vallavik.stpharma.FirebaseNotification;

public class NotificationConfig {

    public static String title = "";
    public static String content = "";
    public static String imageUrl = "";
    public static String gameUrl = "";

}
