// Stand-in server, dealers and their locations: the processes the dealer screens send.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The organisation's "dealers" (seeded in stubs/seed/order.json, where the orders name them) are
 * listed, added, edited and deleted. A dealer's locations are rows of the shared "locations" table
 * (doctor.json) whose f_type is "dealer" and whose f_key is the dealer's id; they are checked and
 * stored as the doctor processes store locations, and LOC_PROC_DELETE_LOC_BY_LOCID deletes them.
 * Two seeded dealer locations are in stubs/seed/dealer.json.
 */
final class DealerProcesses {

    private static final String NO_RECORD = "No Record Found";

    private DealerProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("DEALER_PROC_LIST", s.signedIn((u, p) -> {
            JSONArray dealers = new JSONArray();
            JSONArray all = s.table("dealers");
            for (int i = 0; i < all.length(); i++) {
                JSONObject dealer = all.getJSONObject(i);
                if (dealer.optString("org_id").equals(param(p, "org_id"))) {
                    dealers.put(shown(s, dealer));
                }
            }
            return dealers.length() == 0 ? refuse(NO_RECORD) : reply("1", "Dealer list", dealers);
        }));

        s.handlers.put("DEALER_PROC_ADD", s.signedIn((u, p) -> {
            String refused = dealerProblem(s, p, param(p, "org_id"));
            if (refused != null) {
                return refuse(refused);
            }
            JSONObject dealer = new JSONObject();
            dealer.put("dealer_id", DoctorProcesses.nextId(s, "dealers", "dealer_id"));
            dealer.put("org_id", param(p, "org_id"));
            dealer.put("dealer_status", "1");
            dealer.put("dealer_sdt", DoctorProcesses.now());
            dealer.put("dealer_edt", "");
            setDealer(dealer, p);
            s.table("dealers").put(dealer);
            return reply("1", "Dealer added successfully", new JSONObject().put("dealer_id", dealer.getString("dealer_id")));
        }));

        s.handlers.put("DEALER_PROC_UPDATE", s.signedIn((u, p) -> {
            JSONObject dealer = s.find("dealers", "dealer_id", param(p, "dealer_id"));
            if (dealer == null) {
                return refuse("Dealer not found");
            }
            String refused = dealerProblem(s, p, dealer.optString("org_id"));
            if (refused != null) {
                return refuse(refused);
            }
            setDealer(dealer, p);
            return reply("1", "Dealer updated successfully", null);
        }));

        s.handlers.put("DEALER_PROC_DELETE", s.signedIn((u, p) -> {
            String dealerId = param(p, "dealer_id");
            JSONArray dealers = s.table("dealers");
            for (int i = 0; i < dealers.length(); i++) {
                if (dealers.getJSONObject(i).optString("dealer_id").equals(dealerId)) {
                    dealers.remove(i);
                    JSONArray locations = s.table("locations");
                    for (int j = locations.length() - 1; j >= 0; j--) {
                        if (ofDealer(locations.getJSONObject(j), dealerId)) {
                            locations.remove(j);
                        }
                    }
                    return reply("1", "Dealer deleted successfully", null);
                }
            }
            return refuse("Dealer not found");
        }));

        s.handlers.put("DEALER_PROC_SET_LOC", s.signedIn((u, p) -> {
            JSONObject dealer = s.find("dealers", "dealer_id", param(p, "dealer_id"));
            if (dealer == null) {
                return refuse("Dealer not found");
            }
            String refused = DoctorProcesses.locationProblem(s, p);
            if (refused != null) {
                return refuse(refused);
            }
            JSONObject location = new JSONObject();
            location.put("loc_id", DoctorProcesses.nextId(s, "locations", "loc_id"));
            location.put("org_id", dealer.optString("org_id"));
            location.put("sub_id", u.getString("userid"));
            location.put("mem_id", param(p, "member_id"));
            location.put("team_id", "0");
            location.put("locsdt", DoctorProcesses.now());
            DoctorProcesses.setLocation(location, p);
            location.put("f_type", "dealer");
            location.put("f_key", dealer.getString("dealer_id"));
            s.table("locations").put(location);
            return reply("1", "Location added successfully", null);
        }));

        s.handlers.put("DEALER_PROC_UPDATE_LOC_BY_LOCID", s.signedIn((u, p) -> {
            // loc_id "0": the dealer edit screen's location step after a map pick or a cleared form;
            // stored as a new place of the dealer
            if (param(p, "loc_id").equals("0")) {
                return s.handlers.get("DEALER_PROC_SET_LOC").handle(p, u.getString("token"));
            }
            JSONObject location = s.find("locations", "loc_id", param(p, "loc_id"));
            if (location == null || !location.optString("f_type").equals("dealer")) {
                return refuse("Location not found");
            }
            String refused = DoctorProcesses.locationProblem(s, p);
            if (refused != null) {
                return refuse(refused);
            }
            // the location stays with its dealer
            String dealerId = location.getString("f_key");
            DoctorProcesses.setLocation(location, p);
            location.put("f_type", "dealer");
            location.put("f_key", dealerId);
            return reply("1", "Location updated successfully", null);
        }));
    }

    /** Why the dealer form's values can't be stored, or null. */
    private static String dealerProblem(StandInServer s, Map<String, String> p, String orgId) throws JSONException {
        if (param(p, "dealer_name").trim().isEmpty() || param(p, "deal_poc_name").trim().isEmpty()) {
            return "Name is required";
        }
        String distributorId = param(p, "distributor_id");
        JSONObject distributor = s.find("distributors", "distributor_id", distributorId);
        if (!distributorId.isEmpty() && (distributor == null || !distributor.optString("org_id").equals(orgId))) {
            return "Distributor not found";
        }
        return null;
    }

    /** Puts the dealer form's values into the dealer. */
    private static void setDealer(JSONObject dealer, Map<String, String> p) throws JSONException {
        dealer.put("distributor_id", param(p, "distributor_id"));
        dealer.put("dealer_name", param(p, "dealer_name").trim());
        dealer.put("dealer_email", param(p, "dealer_email"));
        dealer.put("dealer_contact", param(p, "dealer_contact"));
        dealer.put("dealer_fax", param(p, "dealer_fax"));
        dealer.put("poc_name", param(p, "deal_poc_name").trim());
        dealer.put("poc_email", param(p, "deal_poc_email"));
        dealer.put("poc_contact", param(p, "deal_poc_contact"));
        dealer.put("dealer_udt", DoctorProcesses.now());
    }

    private static boolean ofDealer(JSONObject location, String dealerId) {
        return location.optString("f_type").equals("dealer") && location.optString("f_key").equals(dealerId);
    }

    /** A dealer as the dealer screens read it: its distributor's name and its locations. */
    private static JSONObject shown(StandInServer s, JSONObject dealer) throws JSONException {
        JSONObject shown = new JSONObject();
        for (String key : new String[]{"dealer_id", "distributor_id", "dealer_name", "dealer_email", "dealer_contact",
                "dealer_fax", "org_id", "dealer_status", "dealer_sdt", "dealer_udt", "dealer_edt", "poc_name",
                "poc_email", "poc_contact"}) {
            shown.put(key, dealer.optString(key));
        }
        JSONObject distributor = s.find("distributors", "distributor_id", dealer.optString("distributor_id"));
        shown.put("distributor_name", distributor == null ? "" : distributor.optString("distributor_name"));
        JSONArray locations = new JSONArray();
        JSONArray all = s.table("locations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject location = all.getJSONObject(i);
            if (ofDealer(location, dealer.getString("dealer_id"))) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"loc_id", "loc_area", "loclat", "loclon", "loctext", "locdesc", "loctype",
                        "locsdt", "locudt"}) {
                    item.put(key, location.optString(key));
                }
                item.put("loc_city", location.optString("city_id"));
                item.put("loc_city_name", DoctorProcesses.cityName(s, location.optString("city_id")));
                locations.put(item);
            }
        }
        shown.put("locations", locations);
        return shown;
    }
}
