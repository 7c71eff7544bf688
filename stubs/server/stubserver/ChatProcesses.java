// Stand-in server processes of the team chat's screens: a team's details and members, renaming
// the group and removing a member (both only for the team's admin), and voice message uploads.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class ChatProcesses {
    private ChatProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("VIEW_TEAM", s.signedIn((u, p) -> {
            JSONObject team = s.find("teams", "team_id", StandInServer.param(p, "teamid"));
            if (team == null) {
                return StandInServer.refuse("Team not found");
            }
            JSONObject data = new JSONObject(team.toString());
            data.put("team_creater_name", name(s, team.optString("team_creater_id")));
            data.put("team_admin_name", name(s, team.optString("team_admin_id")));
            return StandInServer.reply("1", "Team details", data);
        }));
        s.handlers.put("VIEW_TEAM_MEMBERS", s.signedIn((u, p) -> {
            String teamId = StandInServer.param(p, "teamid");
            if (s.find("teams", "team_id", teamId) == null) {
                return StandInServer.refuse("Team not found");
            }
            JSONArray members = s.table("team_members");
            JSONArray data = new JSONArray();
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (!m.optString("team_id").equals(teamId)) {
                    continue;
                }
                JSONObject user = s.find("users", "userid", m.optString("sub_id"));
                JSONObject orgMember = s.find("org_members", "userid", m.optString("sub_id"));
                JSONObject row = new JSONObject(m.toString());
                row.put("mem_name", name(s, m.optString("sub_id")));
                row.put("sub_email", user == null ? "" : user.optString("useremail"));
                row.put("mem_image", user == null ? "" : user.optString("profile_photo_path"));
                row.put("mem_designation", orgMember == null ? "" : orgMember.optString("mem_designation"));
                // the member's last position (UL_PROC_SET_LOC); null (the screens' "null") when none came yet
                JSONObject last = lastLocation(s, m.optString("sub_id"));
                String[][] keys = {{"loc_lat", "loclat"}, {"loc_lng", "loclon"}, {"loc_text", "loctext"}, {"loc_dtm", "locdtm"}};
                for (String[] key : keys) {
                    row.put(key[0], last == null ? JSONObject.NULL : last.get(key[1]));
                }
                data.put(row);
            }
            return StandInServer.reply("1", "Team members", data);
        }));
        s.handlers.put("UPDATE_GROUP", asAdmin(s, (team, p) -> {
            String name = StandInServer.param(p, "groupname").trim();
            if (name.isEmpty()) {
                return StandInServer.refuse("Group name is required");
            }
            team.put("team_name", name);
            return StandInServer.reply("1", "Group name updated", null);
        }));
        s.handlers.put("DELETE_GROUP_MEMBER", asAdmin(s, (team, p) -> {
            JSONArray members = s.table("team_members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (m.optString("team_mem_id").equals(StandInServer.param(p, "groupmemberid"))
                        && m.optString("team_id").equals(team.optString("team_id"))) {
                    members.remove(i);
                    return StandInServer.reply("1", name(s, m.optString("sub_id")) + " removed from the group", null);
                }
            }
            return StandInServer.refuse("This member is not in the group");
        }));
        s.handlers.put("UPLOAD_AUDIO", s.signedIn((u, p) -> {
            if (StandInServer.param(p, "file").isEmpty()) {
                return StandInServer.refuse("No audio file was sent");
            }
            JSONObject data = new JSONObject();
            data.put("audio_url", p.get("file"));
            return StandInServer.reply("1", "Audio uploaded", data);
        }));
    }

    interface TeamHandler {
        JSONObject handle(JSONObject team, Map<String, String> p) throws Exception;
    }

    /** The group calls name the user "user_id" and the team "groupid"; only the team's admin may change it. */
    private static StandInServer.Handler asAdmin(final StandInServer s, final TeamHandler h) {
        return (p, token) -> {
            p.put("userid", StandInServer.param(p, "user_id"));
            return s.signedIn((u, q) -> {
                JSONObject team = s.find("teams", "team_id", StandInServer.param(q, "groupid"));
                if (team == null) {
                    return StandInServer.refuse("Group not found");
                }
                if (!team.optString("team_admin_id").equals(u.getString("userid"))) {
                    return StandInServer.refuse("Only the group admin can change the group");
                }
                return h.handle(team, q);
            }).handle(p, token);
        };
    }

    static JSONObject lastLocation(StandInServer s, String userid) throws Exception {
        JSONObject last = null;
        JSONArray locations = s.table("user_locations");
        for (int i = 0; i < locations.length(); i++) {
            JSONObject row = locations.getJSONObject(i);
            if (row.getString("sub_id").equals(userid) && (last == null || row.getString("locdtm").compareTo(last.getString("locdtm")) > 0)) {
                last = row;
            }
        }
        return last;
    }

    static String name(StandInServer s, String userid) throws Exception {
        JSONObject user = s.find("users", "userid", userid);
        return user == null ? "" : user.optString("loginusername");
    }
}
