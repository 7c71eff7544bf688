// Stand-in server, distributors and their locations: the processes the distributor screens send.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Distributors are the "distributors" rows (seeded in stubs/seed/order.json, listed by
 * DISTRIBUTOR_PROC_LIST in OrderProcesses with their locations); a deleted one keeps its row with
 * distributor_status "0" and an end date, so that orders still name it. A distributor's places
 * are rows of the shared "locations" table with f_type "distributor" and f_key its id; editing and
 * deleting them are DoctorProcesses' LOC_PROC_UPDATE_LOC_BY_LOCID and LOC_PROC_DELETE_LOC_BY_LOCID.
 */
final class DistributorProcesses {

    private DistributorProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("DISTRIBUTOR_PROC_ADD", s.signedIn((u, p) -> {
            String refused = problem(p);
            if (refused != null) {
                return refuse(refused);
            }
            JSONObject distributor = new JSONObject();
            distributor.put("distributor_id", DoctorProcesses.nextId(s, "distributors", "distributor_id"));
            distributor.put("org_id", param(p, "org_id"));
            distributor.put("distributor_status", "1");
            distributor.put("distributor_sdt", DoctorProcesses.now());
            distributor.put("distributor_edt", "");
            set(distributor, p);
            s.table("distributors").put(distributor);
            return reply("1", "Distributor added successfully",
                    new JSONObject().put("distributor_id", distributor.getString("distributor_id")));
        }));

        s.handlers.put("DISTRIBUTOR_PROC_UPDATE", s.signedIn((u, p) -> {
            JSONObject distributor = active(s, param(p, "distributor_id"));
            if (distributor == null || !distributor.getString("org_id").equals(param(p, "org_id"))) {
                return refuse("Distributor not found");
            }
            String refused = problem(p);
            if (refused != null) {
                return refuse(refused);
            }
            set(distributor, p);
            return reply("1", "Distributor updated successfully", null);
        }));

        s.handlers.put("DISTRIBUTOR_PROC_DELETE", s.signedIn((u, p) -> {
            JSONObject distributor = active(s, param(p, "distributor_id"));
            if (distributor == null) {
                return refuse("Distributor not found");
            }
            distributor.put("distributor_status", "0");
            distributor.put("distributor_edt", DoctorProcesses.now());
            return reply("1", "Distributor deleted successfully", null);
        }));

        s.handlers.put("LOC_PROC_SET_LOC_BY_MEMID", s.signedIn((u, p) -> {
            JSONObject distributor = active(s, param(p, "f_key"));
            if (!param(p, "f_type").equals("distributor") || distributor == null
                    || !distributor.getString("org_id").equals(param(p, "org_id"))) {
                return refuse("Distributor not found");
            }
            String refused = DoctorProcesses.locationProblem(s, p);
            if (refused != null) {
                return refuse(refused);
            }
            JSONObject location = new JSONObject();
            location.put("loc_id", DoctorProcesses.nextId(s, "locations", "loc_id"));
            location.put("org_id", param(p, "org_id"));
            location.put("sub_id", u.getString("userid"));
            location.put("mem_id", param(p, "member_id"));
            location.put("team_id", "0");
            location.put("locsdt", DoctorProcesses.now());
            DoctorProcesses.setLocation(location, p);
            s.table("locations").put(location);
            return reply("1", "Location added successfully", null);
        }));
    }

    /** The organisation's distributors that are not deleted, each with its places under "locations". */
    static JSONArray listed(StandInServer s, String orgId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = s.table("distributors");
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (!row.optString("org_id").equals(orgId) || !row.optString("distributor_status").equals("1")) {
                continue;
            }
            JSONObject shown = new JSONObject(row.toString());
            JSONArray locations = new JSONArray();
            JSONArray places = s.table("locations");
            for (int j = 0; j < places.length(); j++) {
                JSONObject place = places.getJSONObject(j);
                if (place.optString("f_type").equals("distributor") && place.optString("f_key").equals(row.getString("distributor_id"))) {
                    JSONObject location = new JSONObject();
                    for (String key : new String[]{"loc_id", "loc_area", "loclat", "loclon", "loctext", "locdesc", "loctype", "locsdt", "locudt"}) {
                        location.put(key, place.optString(key));
                    }
                    location.put("loc_city", place.getString("city_id"));
                    location.put("loc_city_name", DoctorProcesses.cityName(s, place.getString("city_id")));
                    locations.put(location);
                }
            }
            shown.put("locations", locations);
            out.put(shown);
        }
        return out;
    }

    private static JSONObject active(StandInServer s, String distributorId) throws JSONException {
        JSONObject distributor = s.find("distributors", "distributor_id", distributorId);
        return distributor != null && distributor.optString("distributor_status").equals("1") ? distributor : null;
    }

    /** Why the distributor form's values can't be stored, or null. */
    private static String problem(Map<String, String> p) {
        if (param(p, "distributor_name").trim().isEmpty()) {
            return "Name is required";
        }
        return param(p, "dist_poc_name").trim().isEmpty() ? "Contact person's name is required" : null;
    }

    /** Puts the distributor form's values into the distributor, under the names the lists read. */
    private static void set(JSONObject distributor, Map<String, String> p) throws JSONException {
        distributor.put("distributor_name", param(p, "distributor_name").trim());
        distributor.put("distributor_email", param(p, "distributor_email"));
        distributor.put("distributor_contact", param(p, "distributor_contact"));
        distributor.put("distributor_fax", param(p, "distributor_fax"));
        distributor.put("poc_name", param(p, "dist_poc_name").trim());
        distributor.put("poc_email", param(p, "dist_poc_email"));
        distributor.put("poc_contact", param(p, "dist_poc_contact"));
        distributor.put("distributor_udt", DoctorProcesses.now());
    }
}
