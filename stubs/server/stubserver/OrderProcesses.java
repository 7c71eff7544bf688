// Stand-in server, orders of dealers and distributors: the processes the order screens send.
package stubserver;

import static stubserver.StandInServer.param;
import static stubserver.StandInServer.refuse;
import static stubserver.StandInServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tables: "distributors", "dealers" (shared with the dealer and distributor processes) and
 * "products" are read; "orders" and "order_details" hold what the app places. An order's
 * foreign_type is "2" when it names a dealer and "1" when it goes to the distributor alone; its
 * order_status is "4" pending, "5" deleted (a deleted order stays listed as such).
 */
final class OrderProcesses {

    private static final String NO_RECORD = "No Record Found";

    private OrderProcesses() {
    }

    static void register(final StandInServer s) {
        s.handlers.put("DISTRIBUTOR_PROC_LIST", s.signedIn((u, p) ->
                list(DistributorProcesses.listed(s, param(p, "org_id")), "Distributor list")));

        s.handlers.put("LIST_DEALER_BY_DISTRIBUTOR_ID", s.signedIn((u, p) -> {
            JSONObject distributor = inOrg(s, "distributors", "distributor_id", param(p, "distributor_id"), param(p, "org_id"));
            if (distributor == null) {
                return refuse("Distributor not found");
            }
            JSONArray dealers = rows(s, "dealers", "distributor_id", distributor.getString("distributor_id"));
            if (dealers.length() == 0) {
                return refuse(NO_RECORD);
            }
            JSONObject item = new JSONObject();
            item.put("distributor_id", distributor.getString("distributor_id"));
            item.put("distributor_name", distributor.optString("distributor_name"));
            item.put("Dealers", dealers);
            return reply("1", "Dealer list", new JSONArray().put(item));
        }));

        s.handlers.put("INV_PRODUCT_LIST", s.signedIn((u, p) ->
                list(rows(s, "products", "org_id", param(p, "org_id")), "Product list")));

        s.handlers.put("PUSH_ORDER_DETAILS", s.signedIn((u, p) -> {
            String orgId = param(p, "orgid");
            String refused = partiesProblem(s, p, orgId);
            if (refused != null) {
                return refuse(refused);
            }
            JSONArray prodIds = new JSONArray(param(p, "prod_ids"));
            JSONArray quantities = new JSONArray(param(p, "order_qty"));
            if (prodIds.length() == 0 || prodIds.length() != quantities.length()) {
                return refuse("Select Product");
            }
            for (int i = 0; i < prodIds.length(); i++) {
                if (inOrg(s, "products", "inv_prod_id", prodIds.getString(i), orgId) == null) {
                    return refuse("Product not found");
                }
                if (!quantity(quantities.getString(i))) {
                    return refuse("Enter a valid quantity");
                }
            }
            String now = now();
            JSONObject order = new JSONObject();
            order.put("order_id", nextId(s, "orders", "order_id"));
            order.put("org_id", orgId);
            order.put("userid", u.getString("userid"));
            order.put("member_id", param(p, "memberid"));
            order.put("order_sdt", now);
            order.put("order_status", "4");
            order.put("user_loc_lat", param(p, "user_loc_lat"));
            order.put("user_loc_lng", param(p, "user_loc_lng"));
            order.put("user_loc_text", param(p, "user_loc_text"));
            setParties(order, p);
            s.table("orders").put(order);
            for (int i = 0; i < prodIds.length(); i++) {
                JSONObject line = new JSONObject();
                line.put("order_details_id", nextId(s, "order_details", "order_details_id"));
                line.put("order_id", order.getString("order_id"));
                line.put("inv_product_id", prodIds.getString(i));
                line.put("order_qty", quantities.getString(i));
                line.put("order_details_sdt", now);
                line.put("order_details_udt", now);
                s.table("order_details").put(line);
            }
            return reply("1", "Order placed successfully", null);
        }));

        s.handlers.put("LIST_ORDERS_MOB", s.signedIn((u, p) -> {
            JSONArray orders = new JSONArray();
            JSONArray all = s.table("orders");
            // newest first
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject order = all.getJSONObject(i);
                if (order.getString("org_id").equals(param(p, "orgid")) && order.getString("userid").equals(u.getString("userid"))) {
                    orders.put(shown(s, order));
                }
            }
            return list(orders, "Order list");
        }));

        s.handlers.put("UPDATE_ORDER", s.signedIn((u, p) -> {
            JSONObject order = ownOrder(s, u, param(p, "order_id"));
            if (order == null) {
                return refuse("Order not found");
            }
            String refused = partiesProblem(s, p, order.getString("org_id"));
            if (refused != null) {
                return refuse(refused);
            }
            setParties(order, p);
            return reply("1", "Order updated successfully", null);
        }));

        s.handlers.put("DELETE_ORDER", s.signedIn((u, p) -> {
            JSONObject order = ownOrder(s, u, param(p, "order_id"));
            if (order == null) {
                return refuse("Order not found");
            }
            order.put("order_status", "5");
            return reply("1", "Order deleted successfully", null);
        }));

        s.handlers.put("UPDATE_PRODUCT", s.signedIn((u, p) -> {
            JSONObject line = s.find("order_details", "order_details_id", param(p, "order_details_id"));
            if (line == null || ownOrder(s, u, line.getString("order_id")) == null) {
                return refuse("Product not found in this order");
            }
            if (!quantity(param(p, "order_qty"))) {
                return refuse("Enter a valid quantity");
            }
            line.put("order_qty", param(p, "order_qty").trim());
            line.put("order_details_udt", now());
            return reply("1", "Quantity updated successfully", null);
        }));

        s.handlers.put("DELETE_PRODUCT", s.signedIn((u, p) -> {
            JSONArray lines = s.table("order_details");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (line.getString("order_details_id").equals(param(p, "order_details_id"))
                        && ownOrder(s, u, line.getString("order_id")) != null) {
                    lines.remove(i);
                    return reply("1", "Product removed successfully", null);
                }
            }
            return refuse("Product not found in this order");
        }));
    }

    /** "1" with the rows, or the no-record reply the lists show as empty. */
    private static JSONObject list(JSONArray rows, String message) throws JSONException {
        return rows.length() == 0 ? refuse(NO_RECORD) : reply("1", message, rows);
    }

    /** Copies of the rows whose column equals the value. */
    private static JSONArray rows(StandInServer s, String table, String column, String value) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            if (t.getJSONObject(i).optString(column).equals(value)) {
                out.put(new JSONObject(t.getJSONObject(i).toString()));
            }
        }
        return out;
    }

    private static JSONObject inOrg(StandInServer s, String table, String column, String value, String orgId) throws JSONException {
        JSONObject row = s.find(table, column, value);
        return row != null && row.optString("org_id").equals(orgId) ? row : null;
    }

    /** A dealer is named unless dealer_id is empty or "0". */
    private static boolean toDealer(java.util.Map<String, String> p) {
        String dealerId = param(p, "dealer_id");
        return !dealerId.isEmpty() && !dealerId.equals("0");
    }

    /** Why the distributor and dealer can't take the order, or null. */
    private static String partiesProblem(StandInServer s, java.util.Map<String, String> p, String orgId) throws JSONException {
        if (param(p, "distributor_id").isEmpty()) {
            return "Select Distributor";
        }
        if (inOrg(s, "distributors", "distributor_id", param(p, "distributor_id"), orgId) == null) {
            return "Distributor not found";
        }
        if (toDealer(p)) {
            JSONObject dealer = inOrg(s, "dealers", "dealer_id", param(p, "dealer_id"), orgId);
            if (dealer == null || !dealer.optString("distributor_id").equals(param(p, "distributor_id"))) {
                return "Dealer not found for this distributor";
            }
        }
        return null;
    }

    private static void setParties(JSONObject order, java.util.Map<String, String> p) throws JSONException {
        order.put("distributor_id", param(p, "distributor_id"));
        order.put("dealer_id", toDealer(p) ? param(p, "dealer_id") : "0");
        order.put("foreign_type", toDealer(p) ? "2" : "1");
    }

    private static JSONObject ownOrder(StandInServer s, JSONObject user, String orderId) throws JSONException {
        JSONObject order = s.find("orders", "order_id", orderId);
        return order != null && order.getString("userid").equals(user.getString("userid")) ? order : null;
    }

    /** An order as the lists read it, with the names of its parties and its product lines. */
    private static JSONObject shown(StandInServer s, JSONObject order) throws JSONException {
        JSONObject shown = new JSONObject();
        for (String key : new String[]{"order_id", "foreign_type", "order_sdt", "order_status", "distributor_id", "dealer_id"}) {
            shown.put(key, order.getString(key));
        }
        JSONObject distributor = s.find("distributors", "distributor_id", order.getString("distributor_id"));
        JSONObject dealer = s.find("dealers", "dealer_id", order.getString("dealer_id"));
        shown.put("distributor_name", distributor == null ? "" : distributor.optString("distributor_name"));
        shown.put("dealer_name", dealer == null ? "" : dealer.optString("dealer_name"));
        JSONArray products = new JSONArray();
        JSONArray lines = s.table("order_details");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (!line.getString("order_id").equals(order.getString("order_id"))) {
                continue;
            }
            JSONObject product = s.find("products", "inv_prod_id", line.getString("inv_product_id"));
            JSONObject item = new JSONObject(line.toString());
            item.put("inv_product_name", product == null ? "" : product.optString("inv_prod_name"));
            item.put("inv_product_sku", product == null ? "" : product.optString("inv_prod_sku"));
            item.put("inv_media_img_path", product == null ? "" : product.optString("inv_media_name"));
            products.put(item);
        }
        shown.put("products_details", products);
        return shown;
    }

    /** A whole number of at least 1. */
    private static boolean quantity(String value) {
        return value.trim().matches("0*[1-9][0-9]{0,5}");
    }

    private static String nextId(StandInServer s, String table, String column) throws JSONException {
        int max = 0;
        JSONArray t = s.table(table);
        for (int i = 0; i < t.length(); i++) {
            max = Math.max(max, Integer.parseInt(t.getJSONObject(i).getString(column)));
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
