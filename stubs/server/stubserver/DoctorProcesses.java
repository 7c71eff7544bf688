// Stand-in server, doctors and their locations: the processes the doctor screens send, and the
// cities and organisation locations that the doctor, dealer and distributor location forms read.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Read from the seed (stubs/seed/doctor.json): "cities", "specialities", "gradings",
 * "qualifications", the organisation's "doctors" with their "doctor_contacts",
 * "doctor_qualifications" (doctor_id, qualification_id) and "doctor_timings", and the
 * organisation's "locations". The app deletes doctors and their qualifications, and adds, edits and
 * deletes locations; "doctor_locations" (doctor_id, loc_id) ties a doctor to the locations he works
 * at. A location's loctype is "GLOBAL" (shared, sent as "1") or "PRIVATE" (personal, sent as "2").
 */
final class DoctorProcesses {

    private static final String NO_RECORD = "No Record Found";

    private DoctorProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("LIST_ALL_CITIES", s.signedIn((u, p) -> list(s.table("cities"), "City list")));

        s.handlers.put("LIST_ALL_DOCTORS", s.signedIn((u, p) -> {
            String name = param(p, "doctor_name").trim().toLowerCase(Locale.ROOT);
            JSONArray doctors = new JSONArray();
            JSONArray all = s.table("doctors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject doctor = all.getJSONObject(i);
                if (doctor.getString("org_id").equals(param(p, "org_id"))
                        && doctor.getString("doctor_name").toLowerCase(Locale.ROOT).contains(name)) {
                    doctors.put(shown(s, doctor));
                }
            }
            return list(doctors, "Doctor list");
        }));

        s.handlers.put("LIST_DOCTOR_BY_ID", s.signedIn((u, p) -> {
            JSONObject doctor = s.find("doctors", "doctor_id", param(p, "doctor_id"));
            return doctor == null ? refuse("Doctor not found") : reply("1", "Doctor details", new JSONArray().put(shown(s, doctor)));
        }));

        s.handlers.put("DELETE_DOCTOR", s.signedIn((u, p) -> {
            String doctorId = param(p, "doctor_id");
            JSONObject doctor = s.find("doctors", "doctor_id", doctorId);
            if (doctor == null || !doctor.getString("org_id").equals(param(p, "org_id"))) {
                return refuse("Doctor not found");
            }
            for (String table : new String[]{"doctors", "doctor_contacts", "doctor_qualifications", "doctor_timings", "doctor_locations"}) {
                removeRows(s.table(table), "doctor_id", doctorId, null, null);
            }
            return reply("1", "Doctor deleted successfully", null);
        }));

        s.handlers.put("DOC_PROC_DELETE_QUALIFICATION", s.signedIn((u, p) -> {
            if (removeRows(s.table("doctor_qualifications"), "doctor_id", param(p, "doctor_id"),
                    "qualification_id", param(p, "qualification_id")) == 0) {
                return refuse("Qualification not found for this doctor");
            }
            return reply("1", "Qualification deleted successfully", null);
        }));

        s.handlers.put("DOC_PROC_GET_LOC", s.signedIn((u, p) -> {
            JSONArray locations = new JSONArray();
            JSONArray links = s.table("doctor_locations");
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.getJSONObject(i);
                JSONObject location = s.find("locations", "loc_id", link.getString("loc_id"));
                if (link.getString("doctor_id").equals(param(p, "doctor_id")) && location != null) {
                    JSONObject shown = new JSONObject();
                    for (String key : new String[]{"loc_id", "loclat", "loclon", "loctext", "locdesc", "loctype", "locsdt",
                            "locudt", "loc_area", "f_type", "f_key"}) {
                        shown.put(key, location.getString(key));
                    }
                    shown.put("loc_city", location.getString("city_id"));
                    shown.put("loc_city_name", cityName(s, location.getString("city_id")));
                    locations.put(shown);
                }
            }
            return list(locations, "Doctor locations");
        }));

        s.handlers.put("DOC_PROC_SET_LOC", s.signedIn((u, p) -> {
            String doctorId = param(p, "doctor_id");
            JSONObject doctor = s.find("doctors", "doctor_id", doctorId);
            if (doctor == null || !doctor.getString("org_id").equals(param(p, "org_id"))) {
                return refuse("Doctor not found");
            }
            String locId;
            if (param(p, "existing_loc").equals("1")) {
                JSONObject location = s.find("locations", "loc_id", param(p, "loc_id"));
                if (location == null || !location.getString("org_id").equals(param(p, "org_id"))) {
                    return refuse("Location not found");
                }
                locId = location.getString("loc_id");
                if (linked(s, doctorId, locId)) {
                    return refuse("This location is already added for this doctor");
                }
            } else {
                String refused = locationProblem(s, p);
                if (refused != null) {
                    return refuse(refused);
                }
                JSONObject location = new JSONObject();
                locId = nextId(s, "locations", "loc_id");
                location.put("loc_id", locId);
                location.put("org_id", param(p, "org_id"));
                location.put("sub_id", u.getString("userid"));
                location.put("mem_id", param(p, "member_id"));
                location.put("team_id", "0");
                location.put("locsdt", now());
                setLocation(location, p);
                s.table("locations").put(location);
            }
            JSONObject link = new JSONObject();
            link.put("doctor_id", doctorId);
            link.put("loc_id", locId);
            s.table("doctor_locations").put(link);
            return reply("1", "Location added successfully", null);
        }));

        s.handlers.put("LOC_PROC_GET_LOC_BY_ORGID", s.signedIn((u, p) -> {
            // a list of lists of locations: here one list, the organisation's
            JSONArray locations = new JSONArray();
            JSONArray all = s.table("locations");
            for (int i = 0; i < all.length(); i++) {
                JSONObject location = all.getJSONObject(i);
                if (location.getString("org_id").equals(param(p, "org_id"))) {
                    JSONObject shown = new JSONObject(location.toString());
                    shown.put("loc_city", cityName(s, location.getString("city_id")));
                    locations.put(shown);
                }
            }
            return locations.length() == 0 ? refuse(NO_RECORD) : reply("1", "Location list", new JSONArray().put(locations));
        }));

        s.handlers.put("LOC_PROC_UPDATE_LOC_BY_LOCID", s.signedIn((u, p) -> {
            JSONObject location = s.find("locations", "loc_id", param(p, "loc_id"));
            if (location == null) {
                return refuse("Location not found");
            }
            String refused = locationProblem(s, p);
            if (refused != null) {
                return refuse(refused);
            }
            setLocation(location, p);
            return reply("1", "Location updated successfully", null);
        }));

        s.handlers.put("LOC_PROC_DELETE_LOC_BY_LOCID", s.signedIn((u, p) -> {
            String locId = param(p, "loc_id");
            if (removeRows(s.table("locations"), "loc_id", locId, null, null) == 0) {
                return refuse("Location not found");
            }
            removeRows(s.table("doctor_locations"), "loc_id", locId, null, null);
            return reply("1", "Location deleted successfully", null);
        }));
    }

    /** A doctor as the doctor lists read him: names of his speciality and grade, contacts, qualifications and timings. */
    private static JSONObject shown(StandInServer s, JSONObject doctor) throws JSONException {
        String doctorId = doctor.getString("doctor_id");
        JSONObject shown = new JSONObject();
        for (String key : new String[]{"doctor_id", "doctor_name", "doctor_employee_id", "speciality_id", "grade_id"}) {
            shown.put(key, doctor.getString(key));
        }
        JSONObject speciality = s.find("specialities", "speciality_id", doctor.getString("speciality_id"));
        JSONObject grade = s.find("gradings", "grade_id", doctor.getString("grade_id"));
        shown.put("speciality_title", speciality == null ? "" : speciality.getString("speciality_title"));
        shown.put("grade_title", grade == null ? "" : grade.getString("grade_title"));
        shown.put("contact", rows(s, "doctor_contacts", doctorId));

        JSONArray qualifications = new JSONArray();
        JSONArray links = rows(s, "doctor_qualifications", doctorId);
        for (int i = 0; i < links.length(); i++) {
            JSONObject q = s.find("qualifications", "qualification_id", links.getJSONObject(i).getString("qualification_id"));
            JSONObject item = new JSONObject();
            item.put("doctor_id", doctorId);
            item.put("qualification_id", links.getJSONObject(i).getString("qualification_id"));
            item.put("qualification_title", q == null ? "" : q.getString("qualification_title"));
            qualifications.put(item);
        }
        shown.put("qualifications", qualifications);

        JSONArray timings = new JSONArray();
        JSONArray stored = rows(s, "doctor_timings", doctorId);
        for (int i = 0; i < stored.length(); i++) {
            JSONObject t = stored.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (String key : new String[]{"timing_id", "doctor_id", "loc_id", "timing_loc_details", "timing_status",
                    "timing_sdt", "timing_udt", "timing_edt"}) {
                item.put(key, t.getString(key));
            }
            JSONObject days = new JSONObject();
            for (String day : new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun"}) {
                days.put("timing_" + day, t.getString("timing_" + day));
            }
            item.put("days", days);
            item.put("morning", new JSONObject().put("from_time", t.getString("morning_from")).put("to_time", t.getString("morning_to")));
            item.put("evening", new JSONObject().put("from_time", t.getString("evening_from")).put("to_time", t.getString("evening_to")));
            item.put("poc", new JSONObject().put("poc_name", t.getString("poc_name"))
                    .put("poc_contact", t.getString("poc_contact")).put("poc_email", t.getString("poc_email")));
            JSONObject location = s.find("locations", "loc_id", t.getString("loc_id"));
            item.put("loc_text", location == null ? "" : location.getString("loctext"));
            item.put("loc_desc", location == null ? "" : location.getString("locdesc"));
            item.put("loc_area", location == null ? "" : location.getString("loc_area"));
            item.put("loc_city", location == null ? "" : cityName(s, location.getString("city_id")));
            item.put("loc_type", location == null ? "" : location.getString("loctype"));
            item.put("loc_lat", location == null ? "" : location.getString("loclat"));
            item.put("loc_lon", location == null ? "" : location.getString("loclon"));
            timings.put(item);
        }
        shown.put("timings", timings);
        return shown;
    }

    /** Why the location form's values can't be stored, or null. */
    static String locationProblem(StandInServer s, Map<String, String> p) throws JSONException {
        if (param(p, "loctext").trim().isEmpty()) {
            return "Name is required";
        }
        if (s.find("cities", "city_id", param(p, "loc_city")) == null) {
            return "Select City";
        }
        try {
            double lat = Double.parseDouble(param(p, "lat"));
            double lon = Double.parseDouble(param(p, "lon"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                return "Enter a valid position";
            }
        } catch (NumberFormatException e) {
            return "Enter a valid position";
        }
        if (!param(p, "loctype").equals("1") && !param(p, "loctype").equals("2")) {
            return "Select Type";
        }
        return null;
    }

    /** Puts the location form's values into the location. */
    static void setLocation(JSONObject location, Map<String, String> p) throws JSONException {
        location.put("loclat", param(p, "lat"));
        location.put("loclon", param(p, "lon"));
        location.put("loctext", param(p, "loctext").trim());
        location.put("locdesc", param(p, "locdesc"));
        location.put("loctype", param(p, "loctype").equals("1") ? "GLOBAL" : "PRIVATE");
        location.put("city_id", param(p, "loc_city"));
        location.put("loc_area", param(p, "loc_area"));
        location.put("f_type", param(p, "f_type"));
        location.put("f_key", param(p, "f_key"));
        location.put("locudt", now());
    }

    private static boolean linked(StandInServer s, String doctorId, String locId) throws JSONException {
        JSONArray links = s.table("doctor_locations");
        for (int i = 0; i < links.length(); i++) {
            if (links.getJSONObject(i).getString("doctor_id").equals(doctorId) && links.getJSONObject(i).getString("loc_id").equals(locId)) {
                return true;
            }
        }
        return false;
    }

    static String cityName(StandInServer s, String cityId) throws JSONException {
        JSONObject city = s.find("cities", "city_id", cityId);
        return city == null ? "" : city.getString("city_name");
    }

    /** "1" with the rows, or the no-record reply the lists show as empty. */
    private static JSONObject list(JSONArray rows, String message) throws JSONException {
        return rows.length() == 0 ? refuse(NO_RECORD) : reply("1", message, rows);
    }

    /** Copies of the doctor's rows of the table. */
    private static JSONArray rows(StandInServer s, String table, String doctorId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            if (t.getJSONObject(i).getString("doctor_id").equals(doctorId)) {
                out.put(new JSONObject(t.getJSONObject(i).toString()));
            }
        }
        return out;
    }

    /** Removes the rows whose column equals the value (and, when given, whose second column equals the second value); how many went. */
    private static int removeRows(JSONArray table, String column, String value, String column2, String value2) throws JSONException {
        int removed = 0;
        for (int i = table.length() - 1; i >= 0; i--) {
            JSONObject row = table.getJSONObject(i);
            if (row.optString(column).equals(value) && (column2 == null || row.optString(column2).equals(value2))) {
                table.remove(i);
                removed++;
            }
        }
        return removed;
    }

    static String nextId(StandInServer s, String table, String column) throws JSONException {
        int max = 0;
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            max = Math.max(max, Integer.parseInt(t.getJSONObject(i).getString(column)));
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
