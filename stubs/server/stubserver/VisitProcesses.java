// Stand-in server, visits: the processes the visit screens send (lists, plans, detail, agenda,
// attendees, notes, arrival and the meeting's start and completion).
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Tables: "visits" (with their schedule), "sub_visits" (the dated plans of a visit, whose
 * visit_status goes 4 pending, 12 arrived, 13 meeting running, 15 meeting done),
 * "visit_attendees", "visit_agendas", "visit_notes" come from the seed (stubs/seed/visit.json), the
 * "doctors" and "locations" they name from stubs/seed/doctor.json; what the app sends changes them and is
 * answered back. Members are the "org_members" of org.json.
 */
final class VisitProcesses {

    private static final String NO_RECORD = "No record found!";
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private VisitProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("VIEW_VISIT_BY_MEMBER_ID", s.signedIn((u, p) -> {
            JSONArray data = new JSONArray();
            JSONArray attendees = s.table("visit_attendees");
            for (int i = 0; i < attendees.length(); i++) {
                JSONObject attendee = attendees.getJSONObject(i);
                JSONObject visit = s.find("visits", "visit_id", attendee.optString("visit_id"));
                if (attendee.optString("mem_id").equals(param(p, "mem_id")) && visit != null
                        && visit.optString("org_id").equals(param(p, "org_id"))) {
                    JSONObject row = place(s, visit);
                    for (String key : new String[] {"visit_id", "foreign_type", "foreign_id", "visit_title", "visit_sdt", "visit_desc", "from_dtm"}) {
                        row.put(key, visit.optString(key));
                    }
                    row.put("doctor_name", doctorName(s, visit));
                    row.put("Visit_creater_name", memberName(s, visit.optString("creater_id")));
                    row.put("attendees_status", attendee.optString("status"));
                    row.put("rep_status", attendee.optString("rep_status"));
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Visits", data);
        }));

        s.handlers.put("VIEW_CHILD_VISITS", s.signedIn((u, p) -> {
            JSONObject visit = s.find("visits", "visit_id", param(p, "visit_id"));
            JSONArray data = new JSONArray();
            JSONArray plans = s.table("sub_visits");
            for (int i = 0; visit != null && i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                if (plan.optString("visit_id").equals(visit.optString("visit_id"))) {
                    JSONObject row = place(s, visit);
                    row.put("sub_visit_id", plan.optString("sub_visit_id"));
                    row.put("visit_id", plan.optString("visit_id"));
                    row.put("visit_sdt", plan.optString("visit_sdt"));
                    row.put("visit_status", plan.optString("visit_status"));
                    row.put("doc_name", doctorName(s, visit));
                    row.put("loc_lng", row.optString("loc_lon"));
                    row.put("loc_text", row.optString("loctext"));
                    data.put(row);
                }
            }
            return data.length() == 0 ? refuse(NO_RECORD) : reply("1", "Plans", data);
        }));

        s.handlers.put("GET_VISIT_DETAILS_BY_ID", s.signedIn((u, p) -> {
            JSONObject visit = s.find("visits", "visit_id", param(p, "visit_id"));
            return visit == null ? refuse("Visit not found") : reply("1", "Visit details", new JSONArray().put(detail(s, visit)));
        }));

        s.handlers.put("VIEW_SCHEDULE", s.signedIn((u, p) -> {
            JSONObject visit = s.find("visits", "visit_id", param(p, "visit_id"));
            if (visit == null) {
                return refuse("Visit not found");
            }
            JSONObject row = new JSONObject();
            for (String key : new String[] {"visit_id", "visit_title", "sched_type", "sched_dt", "from_dtm", "to_dtm", "sched_value", "sdt", "udt"}) {
                row.put(key, visit.optString(key));
            }
            row.put("sched_dtm", visit.optString("from_dtm"));
            row.put("status", "1");
            JSONObject days = new JSONObject();
            for (int d = 0; d < DAYS.length; d++) {
                days.put(DAYS[d], ("," + visit.optString("sched_value")).contains("," + (d + 1) + ",") ? "1" : "0");
            }
            row.put("sched_details", days);
            return reply("1", "Schedule", new JSONArray().put(row));
        }));

        s.handlers.put("UPDATE_SCHEDULE", onVisit(s, (visit, member, p) -> {
            String from = dateTime(param(p, "fromdate_time"));
            String to = dateTime(param(p, "todate_time"));
            if (param(p, "visit_title").trim().isEmpty()) {
                return refuse("Title is required");
            }
            if (from.isEmpty() || to.isEmpty()) {
                return refuse("Kindly choose date and/or time");
            }
            if (to.compareTo(from) < 0) {
                return refuse("The visit can't end before it starts");
            }
            visit.put("visit_title", param(p, "visit_title").trim());
            visit.put("visit_desc", param(p, "visit_desc"));
            visit.put("sched_type", param(p, "sched_type"));
            visit.put("sched_value", param(p, "sched_value"));
            visit.put("sched_dt", param(p, "sched_dt"));
            visit.put("from_dtm", from);
            visit.put("to_dtm", to);
            visit.put("udt", now());
            return reply("1", "Visit updated", null);
        }));

        s.handlers.put("UPDATE_VISIT_DOCTOR_LOC", onVisit(s, (visit, member, p) -> {
            if (s.find("locations", "loc_id", param(p, "loc_id")) == null) {
                return refuse("Location not found");
            }
            if (!param(p, "foreign_id").isEmpty() && s.find("doctors", "doctor_id", param(p, "foreign_id")) == null) {
                return refuse("Doctor not found");
            }
            visit.put("foreign_id", param(p, "foreign_id"));
            visit.put("foreign_type", param(p, "foreign_id").isEmpty() ? "" : param(p, "foreign_type"));
            visit.put("loc_id", param(p, "loc_id"));
            return reply("1", "Visit updated", null);
        }));

        s.handlers.put("ADD_AGENDA", onVisit(s, (visit, member, p) -> {
            if (param(p, "agenda_title").trim().isEmpty()) {
                return refuse("Agenda is required");
            }
            JSONObject agenda = new JSONObject();
            agenda.put("agenda_id", nextId(s, "visit_agendas", "agenda_id"));
            agenda.put("visit_id", visit.optString("visit_id"));
            agenda.put("mem_id", param(p, "mem_id"));
            agenda.put("creater_id", member.optString("org_member_id"));
            agenda.put("agenda_title", param(p, "agenda_title").trim());
            agenda.put("agenda_desc", param(p, "agenda_desc"));
            agenda.put("agenda_type", "1");
            agenda.put("sdt", now());
            agenda.put("udt", now());
            s.table("visit_agendas").put(agenda);
            return reply("1", "Agenda added", null);
        }));

        s.handlers.put("UPDATE_AGENDA", onVisit(s, (visit, member, p) -> {
            JSONObject agenda = row(s, "visit_agendas", "agenda_id", param(p, "visit_agenda_id"), visit);
            if (agenda == null) {
                return refuse("Agenda not found");
            }
            if (param(p, "agenda_title").trim().isEmpty()) {
                return refuse("Agenda is required");
            }
            agenda.put("agenda_title", param(p, "agenda_title").trim());
            agenda.put("mem_id", param(p, "mem_id"));
            agenda.put("udt", now());
            return reply("1", "Agenda updated", null);
        }));

        s.handlers.put("DELETE_AGENDA", onVisit(s, (visit, member, p) -> {
            JSONArray agendas = s.table("visit_agendas");
            for (int i = 0; i < agendas.length(); i++) {
                JSONObject agenda = agendas.getJSONObject(i);
                if (agenda.optString("agenda_id").equals(param(p, "visit_agenda_id"))
                        && agenda.optString("visit_id").equals(visit.optString("visit_id"))) {
                    agendas.remove(i);
                    return reply("1", "Agenda deleted", null);
                }
            }
            return refuse("Agenda not found");
        }));

        s.handlers.put("ADD_ATTENDEES", onVisit(s, (visit, member, p) -> {
            JSONObject added = s.find("org_members", "org_member_id", param(p, "mem_id"));
            if (added == null || !added.optString("org_id").equals(visit.optString("org_id"))) {
                return refuse("Member not found");
            }
            if (attendee(s, visit, "mem_id", added.optString("org_member_id")) != null) {
                return refuse(ChatProcesses.name(s, added.optString("userid")) + " is already an attendee");
            }
            JSONObject attendee = new JSONObject();
            attendee.put("id", nextId(s, "visit_attendees", "id"));
            attendee.put("visit_id", visit.optString("visit_id"));
            attendee.put("org_id", visit.optString("org_id"));
            attendee.put("team_id", "");
            attendee.put("mem_id", added.optString("org_member_id"));
            attendee.put("mem_type", param(p, "mem_type").equals("1") ? "1" : "0");
            attendee.put("status", "4");
            attendee.put("rep_status", "");
            attendee.put("sdt", now());
            attendee.put("udt", now());
            s.table("visit_attendees").put(attendee);
            return reply("1", "Attendee added", null);
        }));

        s.handlers.put("UPDATE_ATTENDEE", onVisit(s, (visit, member, p) -> {
            JSONObject attendee = attendee(s, visit, "id", param(p, "attend_id"));
            if (attendee == null) {
                return refuse("Attendee not found");
            }
            attendee.put("mem_type", param(p, "mem_type").equals("1") ? "1" : "0");
            attendee.put("udt", now());
            return reply("1", "Attendee updated", null);
        }));

        s.handlers.put("ADD_NOTE", onVisit(s, (visit, member, p) -> {
            String agendaId = param(p, "visit_agenda_id");
            if (!agendaId.isEmpty() && row(s, "visit_agendas", "agenda_id", agendaId, visit) == null) {
                return refuse("Agenda not found");
            }
            if (param(p, "note_desc").trim().isEmpty()) {
                return refuse("Insert Comment");
            }
            JSONObject note = new JSONObject();
            note.put("visit_id", visit.optString("visit_id"));
            note.put("agenda_id", agendaId);
            note.put("mem_id", param(p, "mem_id").isEmpty() ? member.optString("org_member_id") : param(p, "mem_id"));
            note.put("note_desc", param(p, "note_desc").trim());
            // the minutes' picture comes as a multipart upload: its "file" is the URL it is served at
            note.put("media_path", param(p, "file"));
            note.put("lat", param(p, "lat"));
            note.put("lng", param(p, "lng"));
            note.put("sdt", now());
            s.table("visit_notes").put(note);
            return reply("1", "Note added", null);
        }));

        s.handlers.put("ACCEPT_VISIT", answer(s, "1", "Visit accepted"));
        s.handlers.put("DECLINE_VISIT", answer(s, "2", "Visit declined"));
        s.handlers.put("ARRIVE_VISIT", onPlan(s, "4", "12", "Arrived", "Arrival is already recorded for this visit"));
        s.handlers.put("MEETING_STARTED", onPlan(s, "12", "13", "Meeting started", "Mark your arrival before starting the meeting"));
        s.handlers.put("MEETING_COMPLETED", onPlan(s, "13", "15", "Meeting completed", "The meeting has not started"));

    }

    interface VisitHandler {
        JSONObject handle(JSONObject visit, JSONObject member, Map<String, String> p) throws Exception;
    }

    /** A change of the visit named by visit_id, by a member of the visit's organisation. */
    private static StandInServer.Handler onVisit(final StandInServer s, final VisitHandler h) {
        return s.signedIn((u, p) -> {
            JSONObject visit = s.find("visits", "visit_id", param(p, "visit_id"));
            if (visit == null) {
                return refuse("Visit not found");
            }
            JSONObject member = null;
            JSONArray members = s.table("org_members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                if (m.optString("userid").equals(u.optString("userid")) && m.optString("org_id").equals(visit.optString("org_id"))) {
                    member = m;
                }
            }
            return member == null ? refuse("You are not a member of this organisation") : h.handle(visit, member, p);
        });
    }

    /** The member's answer to a visit they attend: their attendee row takes the status. */
    private static StandInServer.Handler answer(final StandInServer s, final String status, final String message) {
        return onVisit(s, (visit, member, p) -> {
            JSONObject attendee = attendee(s, visit, "mem_id", param(p, "mem_id"));
            if (attendee == null) {
                return refuse("You are not an attendee of this visit");
            }
            attendee.put("status", status);
            attendee.put("udt", now());
            return reply("1", message, null);
        });
    }

    /**
     * A step of a plan (visit_id names the sub-visit): it must be in the status "from" and goes to
     * "to", keeping the rep's position and time; the completion keeps its comment, which it needs.
     */
    private static StandInServer.Handler onPlan(final StandInServer s, final String from, final String to,
                                                final String message, final String wrongStatus) {
        return s.signedIn((u, p) -> {
            JSONObject plan = s.find("sub_visits", "sub_visit_id", param(p, "visit_id"));
            if (plan == null) {
                return refuse("Visit not found");
            }
            if (!plan.optString("visit_status").equals(from)) {
                return refuse(wrongStatus);
            }
            if (to.equals("15")) {
                if (param(p, "commentET").trim().isEmpty()) {
                    return refuse("Comment is mandatory");
                }
                plan.put("comment", param(p, "commentET").trim());
            }
            plan.put("visit_status", to);
            plan.put("rep_lat_" + to, param(p, "rep_lat"));
            plan.put("rep_lng_" + to, param(p, "rep_lng"));
            plan.put("dtm_" + to, (param(p, "meeting_date") + " " + param(p, "meeting_time")).trim());
            return reply("1", message, null);
        });
    }

    /** The visit as its detail screen reads it, with its attendees, agendas and notes. */
    private static JSONObject detail(StandInServer s, JSONObject visit) throws Exception {
        String visitId = visit.optString("visit_id");
        JSONObject creator = s.find("org_members", "org_member_id", visit.optString("creater_id"));
        JSONObject data = place(s, visit);
        for (String key : new String[] {"visit_id", "visit_title", "visit_desc", "visit_sdt", "foreign_id", "foreign_type"}) {
            data.put(key, visit.optString(key));
        }
        data.put("doctor_name", doctorName(s, visit));
        data.put("creator_name", creator == null ? "" : ChatProcesses.name(s, creator.optString("userid")));
        data.put("Creator_designation", creator == null ? "" : creator.optString("mem_designation"));
        JSONObject creatorUser = creator == null ? null : s.find("users", "userid", creator.optString("userid"));
        data.put("sub_msisdn", creatorUser == null ? "" : creatorUser.optString("usermsisdn"));
        data.put("creator_image", creatorUser == null ? "" : creatorUser.optString("profile_photo_path"));

        JSONArray attendees = new JSONArray();
        JSONArray all = s.table("visit_attendees");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.optString("visit_id").equals(visitId)) {
                JSONObject row = new JSONObject(a.toString());
                JSONObject m = s.find("org_members", "org_member_id", a.optString("mem_id"));
                JSONObject user = m == null ? null : s.find("users", "userid", m.optString("userid"));
                row.put("sub_id", m == null ? "" : m.optString("userid"));
                row.put("sub_fullname", m == null ? "" : ChatProcesses.name(s, m.optString("userid")));
                row.put("sub_msisdn", user == null ? "" : user.optString("usermsisdn"));
                row.put("sub_image", user == null ? "" : user.optString("profile_photo_path"));
                attendees.put(row);
            }
        }
        data.put("attendees", attendees);

        JSONArray agendas = new JSONArray();
        all = s.table("visit_agendas");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.optString("visit_id").equals(visitId)) {
                JSONObject row = new JSONObject(a.toString());
                row.put("mem_name", memberName(s, a.optString("mem_id")));
                row.put("sub_image", memberImage(s, a.optString("mem_id")));
                row.put("Agenda_comments", notes(s, visitId, a.optString("agenda_id")));
                agendas.put(row);
            }
        }
        data.put("agenda", agendas);
        data.put("Visit_comments", notes(s, visitId, ""));
        return data;
    }

    /** The notes of the visit on that agenda item ("" for the visit itself). */
    private static JSONArray notes(StandInServer s, String visitId, String agendaId) throws Exception {
        JSONArray notes = new JSONArray();
        JSONArray all = s.table("visit_notes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (n.optString("visit_id").equals(visitId) && n.optString("agenda_id").equals(agendaId)) {
                JSONObject row = new JSONObject(n.toString());
                row.put("mem_name", memberName(s, n.optString("mem_id")));
                row.put("sub_image", memberImage(s, n.optString("mem_id")));
                row.put("lat", n.optString("lat"));
                row.put("lng", n.optString("lng"));
                notes.put(row);
            }
        }
        return notes;
    }

    /** The visit's place, in the keys the lists read. */
    private static JSONObject place(StandInServer s, JSONObject visit) throws JSONException {
        JSONObject loc = s.find("locations", "loc_id", visit.optString("loc_id"));
        JSONObject row = new JSONObject();
        row.put("loc_id", visit.optString("loc_id"));
        row.put("loc_lat", loc == null ? "" : loc.optString("loclat"));
        row.put("loc_lon", loc == null ? "" : loc.optString("loclon"));
        row.put("loc_desc", loc == null ? "" : loc.optString("locdesc"));
        row.put("loctext", loc == null ? "" : loc.optString("loctext"));
        JSONObject city = loc == null ? null : s.find("cities", "city_id", loc.optString("city_id"));
        row.put("loc_city_name", city == null ? "" : city.optString("city_name"));
        row.put("loc_city_id", loc == null ? "" : loc.optString("city_id"));
        return row;
    }

    private static String doctorName(StandInServer s, JSONObject visit) throws JSONException {
        JSONObject doctor = visit.optString("foreign_type").equals("doctor")
                ? s.find("doctors", "doctor_id", visit.optString("foreign_id")) : null;
        return doctor == null ? "" : doctor.optString("doctor_name");
    }

    /** The member's current name: the name of their user (org_members keeps the name they were added with). */
    private static String memberName(StandInServer s, String memberId) throws Exception {
        JSONObject m = s.find("org_members", "org_member_id", memberId);
        return m == null ? "" : ChatProcesses.name(s, m.optString("userid"));
    }

    /** The member's picture: the profile_photo_path of their user. */
    private static String memberImage(StandInServer s, String memberId) throws JSONException {
        JSONObject m = s.find("org_members", "org_member_id", memberId);
        JSONObject user = m == null ? null : s.find("users", "userid", m.optString("userid"));
        return user == null ? "" : user.optString("profile_photo_path");
    }

    private static JSONObject attendee(StandInServer s, JSONObject visit, String column, String value) throws JSONException {
        return row(s, "visit_attendees", column, value, visit);
    }

    /** The row of the table, of that visit, whose column has the value. */
    private static JSONObject row(StandInServer s, String table, String column, String value, JSONObject visit) throws JSONException {
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject r = t.getJSONObject(i);
            if (r.optString(column).equals(value) && r.optString("visit_id").equals(visit.optString("visit_id"))) {
                return r;
            }
        }
        return null;
    }

    private static String nextId(StandInServer s, String table, String column) throws JSONException {
        int max = 0;
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            max = Math.max(max, Integer.parseInt(t.getJSONObject(i).optString(column, "0")));
        }
        return String.valueOf(max + 1);
    }

    /**
     * "yyyy-MM-dd HH:mm" as the app sends it (or a date alone) as the server keeps times, with
     * seconds; "" for anything else.
     */
    private static String dateTime(String value) {
        String v = value.trim();
        if (v.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return v + " 00:00:00";
        }
        return v.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?") ? (v.length() == 16 ? v + ":00" : v) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
