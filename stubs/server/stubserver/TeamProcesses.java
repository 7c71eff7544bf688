// Stand-in server processes of the team, people, shift, organisation and contact screens.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tables: "teams" and "team_members" (VIEW_TEAM and VIEW_TEAM_MEMBERS are ChatProcesses'),
 * "org_members" and "organisations" (org.json), "org_invitations" (invitations addressed to an
 * email), "shifts", "shift_breaks" and "shift_groups" (a shift applied to a team or to an
 * organisation member) from the seed; "contacts" holds the contacts the app invites.
 */
final class TeamProcesses {

    private static final String NO_RECORD = "No Record Found";

    private TeamProcesses() {
    }

    static void register(final StandInServer s) {
        // ---- teams ----
        s.handlers.put("TEAMS_BY_MEMBER_ID", s.signedIn((u, p) -> {
            JSONObject member = s.find("org_members", "org_member_id", param(p, "teammemberid"));
            if (member == null || !member.getString("userid").equals(u.getString("userid"))) {
                return refuse("You are not a member of this organisation");
            }
            JSONArray data = new JSONArray();
            JSONArray teams = s.table("teams");
            for (int i = 0; i < teams.length(); i++) {
                JSONObject team = teams.getJSONObject(i);
                if (team.getString("team_org_id").equals(member.getString("org_id"))
                        && teamMember(s, team.getString("team_id"), member.getString("userid")) != null) {
                    data.put(team(s, team));
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Teams", data);
        }));
        s.handlers.put("VIEW_CHILD_TEAMS", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray teams = s.table("teams");
            for (int i = 0; i < teams.length(); i++) {
                JSONObject team = teams.getJSONObject(i);
                // a team with no parent_team_id is no team's child, not even of an empty id
                if (team.getString("team_org_id").equals(param(p, "orgid"))
                        && param(p, "parent_team_id").equals(team.optString("parent_team_id", null))) {
                    data.put(team(s, team));
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Child teams", data);
        }));
        s.handlers.put("LIST_ALL_ORG_MEMBERS", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray members = s.table("org_members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (m.getString("org_id").equals(param(p, "org_id"))) {
                    JSONObject user = s.find("users", "userid", m.getString("userid"));
                    JSONObject boss = s.find("org_members", "org_member_id", m.optString("reporting_to"));
                    JSONObject row = new JSONObject();
                    row.put("org_member_id", m.getString("org_member_id"));
                    row.put("sub_id", m.getString("userid"));
                    row.put("org_id", m.getString("org_id"));
                    row.put("mem_name", ChatProcesses.name(s, m.getString("userid")));
                    row.put("member_email", m.optString("mem_email"));
                    row.put("mem_designation", m.optString("mem_designation"));
                    row.put("reporting_to", m.optString("reporting_to"));
                    row.put("reporting_to_name", boss == null ? "" : ChatProcesses.name(s, boss.getString("userid")));
                    row.put("member_image", user == null ? "" : user.optString("profile_photo_path"));
                    row.put("member_msidn", user == null ? "" : user.optString("usermsisdn"));
                    row.put("member_role_id", m.optString("member_role_id", "2"));
                    row.put("member_role_name", m.optString("member_role_name", "Member"));
                    row.put("member_status", m.optString("member_status", "1"));
                    row.put("member_sdt", m.optString("member_sdt"));
                    // the member's last position (UL_PROC_SET_LOC), "" when none came yet
                    JSONObject last = ChatProcesses.lastLocation(s, m.getString("userid"));
                    String[][] keys = {{"loc_lat", "loclat"}, {"loc_lng", "loclon"}, {"loc_text", "loctext"}};
                    for (String[] key : keys) {
                        row.put(key[0], last == null ? "" : last.optString(key[1]));
                    }
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Organisation members", data);
        }));
        s.handlers.put("ADD_TEAM_MEMBER", s.signedIn((u, p) -> {
            JSONObject team = s.find("teams", "team_id", param(p, "teamid"));
            JSONObject member = s.find("org_members", "org_member_id", param(p, "teammemberid"));
            if (team == null || member == null || !member.getString("userid").equals(param(p, "sub_id"))
                    || !member.getString("org_id").equals(team.getString("team_org_id"))) {
                return refuse("This person can't be added to this team");
            }
            if (teamMember(s, team.getString("team_id"), member.getString("userid")) != null) {
                return refuse(ChatProcesses.name(s, member.getString("userid")) + " is already in this team");
            }
            JSONArray rows = s.table("team_members");
            JSONObject row = new JSONObject();
            row.put("team_mem_id", String.valueOf(nextId(rows, "team_mem_id")));
            row.put("team_id", team.getString("team_id"));
            row.put("sub_id", member.getString("userid"));
            row.put("org_member_id", member.getString("org_member_id"));
            row.put("is_supervisor", "0");
            row.put("mem_status", "1");
            row.put("added_by_id", u.getString("userid"));
            row.put("member_added_dtm", now());
            rows.put(row);
            return reply("1", ChatProcesses.name(s, member.getString("userid")) + " added to " + team.getString("team_name"), null);
        }));
        s.handlers.put("REMOVE_TEAM_MEMBER", s.signedIn((u, p) -> {
            JSONArray rows = s.table("team_members");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject m = rows.getJSONObject(i);
                if (m.getString("team_mem_id").equals(param(p, "teammemberid"))
                        && m.getString("team_id").equals(param(p, "teamid"))) {
                    rows.remove(i);
                    return reply("1", "Member removed from the team", null);
                }
            }
            return refuse("This member is not in the team");
        }));

        // ---- shifts ----
        s.handlers.put("VIEW_APPLIED_SHIFT", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray groups = s.table("shift_groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                boolean toTeam = !param(p, "team_id").isEmpty() && group.getString("shift_group_team").equals(param(p, "team_id"));
                boolean toMember = !param(p, "memberid").isEmpty() && group.getString("shift_group_mem").equals(param(p, "memberid"));
                JSONObject shift = s.find("shifts", "shift_id", group.getString("shift_id"));
                if ((toTeam || toMember) && shift.getString("shift_org_id").equals(param(p, "orgid"))) {
                    JSONObject row = new JSONObject(shift.toString());
                    for (String key : new String[] {"shift_group_id", "shift_group_team", "shift_group_mem",
                            "shift_group_sdt", "shift_group_udt", "shift_group_status"}) {
                        row.put(key, group.getString(key));
                    }
                    row.put("applied_to", toTeam ? "team" : "member");
                    row.put("applied_to_name", toTeam
                            ? s.find("teams", "team_id", group.getString("shift_group_team")).getString("team_name")
                            : ChatProcesses.name(s, s.find("org_members", "org_member_id", group.getString("shift_group_mem")).getString("userid")));
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Applied shifts", data);
        }));
        s.handlers.put("VIEW_SHIFT", s.signedIn((u, p) -> {
            JSONObject shift = s.find("shifts", "shift_id", param(p, "shiftid"));
            if (shift == null) {
                return refuse("Shift not found");
            }
            JSONObject row = new JSONObject(shift.toString());
            JSONObject writer = s.find("users", "userid", shift.getString("shift_writer_id"));
            row.put("shift_writer_name", writer == null ? "" : writer.getString("loginusername"));
            JSONArray breaks = new JSONArray();
            JSONArray all = s.table("shift_breaks");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("break_shift_id").equals(shift.getString("shift_id"))) {
                    breaks.put(all.getJSONObject(i));
                }
            }
            row.put("shift_breaks", breaks);
            return reply("1", "Shift", new JSONArray().put(row));
        }));

        // ---- organisations and invitations ----
        s.handlers.put("LIST_MEM_ORGANIZATIONS", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray members = s.table("org_members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (m.getString("userid").equals(u.getString("userid"))) {
                    data.put(organisation(s, m));
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Organisations", data);
        }));
        s.handlers.put("LIST_MEM_INVITATIONS", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray invitations = s.table("org_invitations");
            for (int i = 0; i < invitations.length(); i++) {
                JSONObject invite = invitations.getJSONObject(i);
                if (invite.getString("invite_status").equals("0") && addressedTo(invite, u)) {
                    JSONObject org = s.find("organisations", "org_id", invite.getString("org_id"));
                    JSONObject row = new JSONObject();
                    row.put("invite_id", invite.getString("invite_id"));
                    row.put("org_id", org.getString("org_id"));
                    row.put("org_name", org.getString("org_name"));
                    row.put("org_desc", org.optString("org_desc"));
                    row.put("org_log", org.optString("org_logo"));
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Invitations", data);
        }));
        s.handlers.put("ACCEPT_INVITATION", s.signedIn((u, p) -> {
            JSONObject invite = pendingInvitation(s, u, param(p, "invite_id"));
            if (invite == null) {
                return refuse("Invitation not found");
            }
            invite.put("invite_status", "1");
            JSONArray members = s.table("org_members");
            JSONObject m = new JSONObject();
            m.put("org_member_id", String.valueOf(nextId(members, "org_member_id")));
            m.put("org_id", invite.getString("org_id"));
            m.put("userid", u.getString("userid"));
            m.put("mem_name", u.optString("loginusername"));
            m.put("mem_email", u.getString("useremail"));
            m.put("mem_designation", invite.optString("mem_designation"));
            m.put("reporting_to", "");
            members.put(m);
            JSONObject org = organisation(s, m);
            // the new membership, so that the app can open in that organisation
            return reply("1", "You have joined " + org.getString("org_name"), org);
        }));
        s.handlers.put("REJECT_INVITATION", s.signedIn((u, p) -> {
            JSONObject invite = pendingInvitation(s, u, param(p, "invite_id"));
            if (invite == null) {
                return refuse("Invitation not found");
            }
            invite.put("invite_status", "2");
            return reply("1", "Invitation declined", null);
        }));

        // ---- contacts: the user's teams (groups) and the people the user invited ----
        s.handlers.put("CONTACT_PROC_LIST_ALL", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray teams = s.table("teams");
            for (int i = 0; i < teams.length(); i++) {
                JSONObject team = teams.getJSONObject(i);
                if (teamMember(s, team.getString("team_id"), u.getString("userid")) != null) {
                    JSONObject group = new JSONObject();
                    for (String key : new String[] {"team_id", "team_name", "team_desc", "team_creater_id"}) {
                        group.put(key, team.optString(key));
                    }
                    group.put("isGroup", "1");
                    data.put(group);
                }
            }
            JSONArray contacts = s.table("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                if (contacts.getJSONObject(i).getString("sub_id").equals(u.getString("userid"))) {
                    // with the contact user's current picture
                    JSONObject contact = new JSONObject(contacts.getJSONObject(i).toString());
                    JSONObject user = s.find("users", "userid", contact.getString("contact_sub_id"));
                    contact.put("sub_image", user == null ? "" : user.optString("profile_photo_path"));
                    data.put(contact);
                }
            }
            return data.length() == 0 ? refuse("Contacts could not be fetched") : reply("1", "Contacts", data);
        }));
        s.handlers.put("CONTACT_PROC_INVITE", s.signedIn((u, p) -> {
            String name = param(p, "contact_name").trim();
            String address = param(p, "contact_data").trim();
            if (name.isEmpty() || address.isEmpty()) {
                return refuse("Name and email or number are required");
            }
            JSONArray contacts = s.table("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.getString("sub_id").equals(u.getString("userid")) && c.getString("contact_party").equalsIgnoreCase(address)) {
                    return refuse("Contact already Exists");
                }
            }
            JSONObject known = null;
            JSONArray users = s.table("users");
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("useremail").equalsIgnoreCase(address)) {
                    known = users.getJSONObject(i);
                }
            }
            JSONObject c = new JSONObject();
            c.put("contact_id", String.valueOf(nextId(contacts, "contact_id")));
            c.put("sub_id", u.getString("userid"));
            c.put("contact_sub_id", known == null ? "0" : known.getString("userid"));
            c.put("contact_prov_id", "1");
            c.put("contact_name", name);
            c.put("contact_party", address);
            c.put("contact_status", known == null ? "0" : "1");
            c.put("contact_sdt", now());
            c.put("contact_udt", now());
            c.put("contact_edt", "");
            c.put("sub_provider_ident", address);
            c.put("isGroup", "0");
            contacts.put(c);
            return reply("1", known == null ? "Invitation sent to " + address : name + " added to your contacts", null);
        }));
        s.handlers.put("CONTACT_PROC_DELETE", s.signedIn((u, p) -> {
            JSONArray contacts = s.table("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.getString("contact_id").equals(param(p, "contact_id")) && c.getString("sub_id").equals(u.getString("userid"))) {
                    contacts.remove(i);
                    return reply("1", c.getString("contact_name") + " deleted", null);
                }
            }
            return refuse("Contact not found");
        }));
    }

    /** A team in the keys the team lists read, with its members. */
    private static JSONObject team(StandInServer s, JSONObject team) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"team_id", "team_name", "team_desc", "team_org_id", "team_timezone_type",
                "parent_team_id", "team_status", "team_creater_id", "team_admin_id"}) {
            row.put(key, team.optString(key));
        }
        row.put("team_sdt", team.optString("team_create_dtm"));
        row.put("team_udt", team.optString("team_create_dtm"));
        row.put("team_edt", "");
        JSONArray members = new JSONArray();
        JSONArray all = s.table("team_members");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (!m.getString("team_id").equals(team.getString("team_id"))) {
                continue;
            }
            JSONObject org = orgMember(s, team.getString("team_org_id"), m.getString("sub_id"));
            JSONObject user = s.find("users", "userid", m.getString("sub_id"));
            JSONObject row2 = new JSONObject();
            row2.put("id", m.getString("team_mem_id"));
            row2.put("team_mem_id", m.getString("team_mem_id"));
            row2.put("team_id", m.getString("team_id"));
            row2.put("sub_id", m.getString("sub_id"));
            row2.put("is_supervisor", m.getString("is_supervisor"));
            row2.put("team_mem_status", m.optString("mem_status"));
            row2.put("team_mem_sdt", m.optString("member_added_dtm"));
            row2.put("team_mem_udt", m.optString("member_added_dtm"));
            row2.put("team_mem_edt", "");
            row2.put("added_by_id", m.optString("added_by_id", team.optString("team_creater_id")));
            row2.put("org_id", team.getString("team_org_id"));
            row2.put("org_member_id", org == null ? "" : org.getString("org_member_id"));
            row2.put("mem_name", user == null ? "" : user.optString("loginusername"));
            row2.put("mem_designation", org == null ? "" : org.optString("mem_designation"));
            row2.put("reporting_to", org == null ? "" : org.optString("reporting_to"));
            row2.put("sub_image", user == null ? "" : user.optString("profile_photo_path"));
            for (String key : new String[] {"cv_id", "mem_employee_id", "member_edt", "member_role_id", "member_sdt",
                    "member_status", "member_udt", "prov_id", "sub_gender"}) {
                row2.put(key, org == null ? "" : org.optString(key));
            }
            members.put(row2);
        }
        row.put("mem_count", String.valueOf(members.length()));
        row.put("team_members", members);
        return row;
    }

    private static JSONObject teamMember(StandInServer s, String teamId, String userid) throws Exception {
        JSONArray all = s.table("team_members");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("team_id").equals(teamId) && m.getString("sub_id").equals(userid)) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject orgMember(StandInServer s, String orgId, String userid) throws Exception {
        JSONArray all = s.table("org_members");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("org_id").equals(orgId) && m.getString("userid").equals(userid)) {
                return m;
            }
        }
        return null;
    }

    /** The organisation of a membership, in the keys the organisation lists read. */
    private static JSONObject organisation(StandInServer s, JSONObject member) throws Exception {
        JSONObject org = s.find("organisations", "org_id", member.getString("org_id"));
        JSONObject row = new JSONObject();
        row.put("org_id", org.getString("org_id"));
        row.put("org_name", org.getString("org_name"));
        row.put("org_desc", org.optString("org_desc"));
        row.put("org_logo", org.optString("org_logo"));
        row.put("org_member_id", member.getString("org_member_id"));
        return row;
    }

    private static boolean addressedTo(JSONObject invite, JSONObject user) throws Exception {
        return invite.getString("invite_email").equalsIgnoreCase(user.getString("useremail").trim());
    }

    private static JSONObject pendingInvitation(StandInServer s, JSONObject user, String inviteId) throws Exception {
        JSONObject invite = s.find("org_invitations", "invite_id", inviteId);
        return invite != null && invite.getString("invite_status").equals("0") && addressedTo(invite, user) ? invite : null;
    }

    private static int nextId(JSONArray rows, String column) throws Exception {
        int next = 1;
        for (int i = 0; i < rows.length(); i++) {
            next = Math.max(next, Integer.parseInt(rows.getJSONObject(i).getString(column)) + 1);
        }
        return next;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
