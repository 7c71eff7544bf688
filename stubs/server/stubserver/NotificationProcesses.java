// Stand-in server processes of the notification list (see StandInServer).
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table "notifications" (seeded in notification.json): one row a notification addressed to the
 * user "userid", with the user "sender_id" whose picture the list shows. notification_status is
 * "4" pending (not yet seen) and "1" read; the list reports the pending ones it has shown and
 * NOTIFICATION_PROC_UPDATE marks them read.
 */
final class NotificationProcesses {

    private NotificationProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("NOTIFICATION_PROC_LIST", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray all = s.table("notifications");
            for (int i = 0; i < all.length(); i++) {
                JSONObject n = all.getJSONObject(i);
                if (n.getString("userid").equals(u.getString("userid"))) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[] {"notification_id", "notification_title", "notification_text",
                            "notification_status", "notification_type", "notification_udt"}) {
                        row.put(key, n.getString(key));
                    }
                    JSONObject sender = s.find("users", "userid", n.optString("sender_id"));
                    row.put("sub_image", sender == null ? "" : sender.optString("profile_photo_path"));
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse("No Record Found") : reply("1", "Notifications", data);
        }));
        // ids come as notification_ids[0][notification_id], notification_ids[1][notification_id], ...
        s.handlers.put("NOTIFICATION_PROC_UPDATE", s.signedIn((u, p) -> {
            int read = 0;
            for (int k = 0; p.containsKey("notification_ids[" + k + "][notification_id]"); k++) {
                JSONObject n = s.find("notifications", "notification_id", param(p, "notification_ids[" + k + "][notification_id]"));
                if (n != null && n.getString("userid").equals(u.getString("userid"))) {
                    n.put("notification_status", "1");
                    read++;
                }
            }
            return reply("1", read + " notifications marked as read", null);
        }));
    }
}
