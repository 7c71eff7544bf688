// Stand-in server processes of location tracking and situation reports (see StandInServer).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Positions the location service sends (table user_locations: sub_id, org_id, mem_id, loclat,
 * loclon, loctext, locextra, loctype, locdtm), and situation reports (table situation_reports, in
 * the keys the list reads), listed with the reporter's current name and picture from their user.
 */
class LocationProcesses {

    static void register(final StandInServer s) {
        s.handlers.put("UL_PROC_SET_LOC", s.signedIn((u, p) -> {
            String subId = u.getString("userid");
            String time = StandInServer.param(p, "location_time");
            if (StandInServer.param(p, "lat").isEmpty() || StandInServer.param(p, "lon").isEmpty() || time.isEmpty()) {
                return StandInServer.refuse("Position and time are required");
            }
            // the same position sent again (a reply lost on the way) replaces the stored one
            JSONArray locations = s.table("user_locations");
            for (int i = locations.length() - 1; i >= 0; i--) {
                JSONObject row = locations.getJSONObject(i);
                if (row.getString("sub_id").equals(subId) && row.getString("locdtm").equals(time)) {
                    locations.remove(i);
                }
            }
            JSONObject row = new JSONObject();
            row.put("sub_id", subId);
            row.put("org_id", StandInServer.param(p, "org_id"));
            row.put("mem_id", StandInServer.param(p, "member_id"));
            row.put("loclat", p.get("lat"));
            row.put("loclon", p.get("lon"));
            row.put("loctext", StandInServer.param(p, "loctext"));
            row.put("locextra", "");
            row.put("loctype", StandInServer.param(p, "loctype"));
            row.put("locdtm", time);
            locations.put(row);
            return StandInServer.reply("1", "Location saved", null);
        }));
        s.handlers.put("UL_PROC_GET_LAST_LOC_BY_SUBID", s.signedIn((u, p) -> {
            JSONObject last = null;
            JSONArray locations = s.table("user_locations");
            for (int i = 0; i < locations.length(); i++) {
                JSONObject row = locations.getJSONObject(i);
                if (row.getString("sub_id").equals(StandInServer.param(p, "sub_id"))
                        && (last == null || row.getString("locdtm").compareTo(last.getString("locdtm")) > 0)) {
                    last = row;
                }
            }
            if (last == null) {
                return StandInServer.refuse("No location found for this user");
            }
            // a list of lists of positions; here the one last position
            return StandInServer.reply("1", "Last location", new JSONArray().put(new JSONArray().put(last)));
        }));
        s.handlers.put("SITUATION_REPORT_ADD", s.signedIn((u, p) -> {
            if (StandInServer.param(p, "situation_desc").trim().isEmpty()) {
                return StandInServer.refuse("Comment is required");
            }
            JSONObject member = member(s, u.getString("userid"), StandInServer.param(p, "orgid"));
            if (member == null) {
                return StandInServer.refuse("You are not a member of this organisation");
            }
            JSONArray reports = s.table("situation_reports");
            JSONObject report = new JSONObject();
            report.put("sit_id", String.valueOf(reports.length() + 1));
            report.put("sit_sub_id", u.getString("userid"));
            report.put("sit_org_id", member.getString("org_id"));
            report.put("sit_mem_id", member.getString("org_member_id"));
            report.put("sit_description", p.get("situation_desc"));
            report.put("sit_udt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.put("user_loc_lat", StandInServer.param(p, "situation_lat"));
            report.put("user_loc_lng", StandInServer.param(p, "situation_lng"));
            report.put("user_loc_text", StandInServer.param(p, "situation_address"));
            report.put("sit_status", "1");
            report.put("mem_name", member.optString("mem_name"));
            report.put("mem_image", member.optString("mem_image"));
            // a multipart upload's "file" is the URL the image is served at; a text report sends ""
            report.put("sit_attachement", StandInServer.param(p, "file"));
            reports.put(report);
            return StandInServer.reply("1", "Situation reported", report);
        }));
        s.handlers.put("SITUATION_REPORT_LIST", s.signedIn((u, p) -> {
            if (member(s, u.getString("userid"), StandInServer.param(p, "orgid")) == null) {
                return StandInServer.refuse("You are not a member of this organisation");
            }
            // the organisation's reports, newest first
            JSONArray list = new JSONArray();
            JSONArray reports = s.table("situation_reports");
            for (int i = reports.length() - 1; i >= 0; i--) {
                if (reports.getJSONObject(i).getString("sit_org_id").equals(StandInServer.param(p, "orgid"))) {
                    // the reporter's current name and picture
                    JSONObject report = new JSONObject(reports.getJSONObject(i).toString());
                    JSONObject user = s.find("users", "userid", report.getString("sit_sub_id"));
                    report.put("mem_name", ChatProcesses.name(s, report.getString("sit_sub_id")));
                    report.put("mem_image", user == null ? "" : user.optString("profile_photo_path"));
                    list.put(report);
                }
            }
            if (list.length() == 0) {
                return StandInServer.refuse("No Record Found");
            }
            return StandInServer.reply("1", "Situation reports", list);
        }));
    }

    /** The user's row in the organisation's org_members, or null. */
    private static JSONObject member(StandInServer s, String userid, String orgId) throws Exception {
        JSONArray members = s.table("org_members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (m.optString("userid").equals(userid) && m.optString("org_id").equals(orgId)) {
                return m;
            }
        }
        return null;
    }
}
