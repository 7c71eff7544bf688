/*
 * Carries one notification's id, status, title, text, type, update stamp and image as public
 * Strings, with no logic, and is Serializable.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    public String notification_id;
    public String notification_status;
    public String notification_text;
    public String notification_title;
    public String notification_type;
    public String notification_udt;
    public String sub_image;
}
