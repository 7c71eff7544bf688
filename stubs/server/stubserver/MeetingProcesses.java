// Stand-in server, meetings: the rep reports their position at a meeting they attend. The meeting
// list, its detail, the answers and the minutes use the visit processes (VisitProcesses.java).
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Keeps the reported position on the member's row of "visit_attendees" (stubs/seed/visit.json). */
final class MeetingProcesses {

    private MeetingProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("SET_REP_LOC", s.signedIn((u, p) -> {
            JSONObject member = s.find("org_members", "org_member_id", param(p, "mem_id"));
            JSONObject attendee = null;
            JSONArray attendees = s.table("visit_attendees");
            for (int i = 0; i < attendees.length(); i++) {
                JSONObject a = attendees.getJSONObject(i);
                if (a.optString("visit_id").equals(param(p, "visit_id")) && a.optString("mem_id").equals(param(p, "mem_id"))) {
                    attendee = a;
                }
            }
            if (attendee == null || member == null || !member.optString("userid").equals(u.optString("userid"))) {
                return refuse("You are not an attendee of this meeting");
            }
            if (param(p, "rep_lat").isEmpty() || param(p, "rep_lng").isEmpty()) {
                return refuse("Your position is not known yet");
            }
            attendee.put("rep_status", "1");
            attendee.put("rep_lat", param(p, "rep_lat"));
            attendee.put("rep_lng", param(p, "rep_lng"));
            attendee.put("rep_dtm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return reply("1", "Your position is recorded", null);
        }));
    }
}
