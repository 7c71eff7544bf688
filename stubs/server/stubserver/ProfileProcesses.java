// Stand-in server processes of the profile: view, edit, picture, password, providers (see StandInServer).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The profile is the user's row in the users table that sign-up and login use (userdob,
 * usergender, usermsisdn, usertimezone and profile_photo_path beside loginusername and
 * passwordhash). Providers are the other emails a user adds to the account (table user_providers:
 * sub_provider_id, userid, useremail, verified, verificationcode until verified).
 */
class ProfileProcesses {

    static void register(final StandInServer s) {
        s.handlers.put("VIEW_USER_PROFILE", s.signedIn((u, p) -> {
            JSONObject data = new JSONObject();
            data.put("userid", u.getString("userid"));
            data.put("username", u.optString("loginusername"));
            data.put("useremail", u.getString("useremail"));
            for (String column : new String[]{"userdob", "usergender", "usermsisdn", "usertimezone", "profile_photo_path"}) {
                data.put(column, u.optString(column));
            }
            JSONArray providers = new JSONArray();
            JSONArray rows = s.table("user_providers");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("userid").equals(u.getString("userid")) && row.optBoolean("verified")) {
                    providers.put(new JSONObject().put("sub_provider_id", row.getString("sub_provider_id"))
                            .put("sub_provider_ident", row.getString("useremail")));
                }
            }
            data.put("providers", providers);
            return StandInServer.reply("1", "User profile", data);
        }));
        s.handlers.put("UPDATE_USER_PROFILE", s.signedIn((u, p) -> {
            if (StandInServer.param(p, "loginusername").trim().isEmpty()) {
                return StandInServer.refuse("Name is required");
            }
            u.put("loginusername", p.get("loginusername").trim());
            for (String column : new String[]{"userdob", "usergender", "usermsisdn", "usertimezone"}) {
                u.put(column, StandInServer.param(p, column));
            }
            return StandInServer.reply("1", "Profile updated", null);
        }));
        // a multipart upload: its "file" is the URL at which the server serves the picture
        s.handlers.put("UPDATE_USER_PROFILE_IMAGE", s.signedIn((u, p) -> {
            if (StandInServer.param(p, "file").isEmpty()) {
                return StandInServer.refuse("Image is required");
            }
            u.put("profile_photo_path", p.get("file"));
            return StandInServer.reply("1", "Profile picture updated", null);
        }));
        s.handlers.put("CHANGE_PASSWORD", s.signedIn((u, p) -> {
            if (!u.optString("passwordhash").equals(StandInServer.sha256(StandInServer.param(p, "oldpassword")))) {
                return StandInServer.refuse("Current password is incorrect");
            }
            String bad = StandInServer.passwordProblem(p);
            if (bad != null) {
                return StandInServer.refuse(bad);
            }
            u.put("passwordhash", StandInServer.sha256(p.get("newpassword")));
            return StandInServer.reply("1", "Password changed", null);
        }));
        s.handlers.put("ADD_PROVIDER", s.signedIn((u, p) -> {
            String email = StandInServer.param(p, "useremail").trim();
            if (email.isEmpty()) {
                return StandInServer.refuse("Other email is required");
            }
            if (taken(s.table("users"), email, null) || taken(s.table("user_providers"), email, "verified")) {
                return StandInServer.refuse(email + " is already registered");
            }
            // adding the same email again sends a new code
            JSONObject provider = pending(s, u.getString("userid"), email);
            if (provider == null) {
                provider = new JSONObject();
                provider.put("sub_provider_id", String.valueOf(s.table("user_providers").length() + 1));
                provider.put("userid", u.getString("userid"));
                provider.put("useremail", email);
                provider.put("verified", false);
                s.table("user_providers").put(provider);
            }
            s.issueCode(provider, "verificationcode");
            return StandInServer.reply("1", "Verification code sent to " + email, null);
        }));
        s.handlers.put("VERIFY_PROVIDER", s.signedIn((u, p) -> {
            JSONObject provider = pending(s, u.getString("userid"), StandInServer.param(p, "useremail"));
            if (provider == null) {
                return StandInServer.refuse("Please add this email first");
            }
            if (!provider.getString("verificationcode").equals(StandInServer.param(p, "verificationcode").trim())) {
                return StandInServer.refuse("Invalid verification code");
            }
            provider.put("verified", true);
            provider.remove("verificationcode");
            return StandInServer.reply("1", "Email verified", null);
        }));
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** Whether a row of the table (with the flag set, when one is named) has that email. */
    private static boolean taken(JSONArray rows, String email, String flag) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (key(row.optString("useremail")).equals(key(email)) && (flag == null || row.optBoolean(flag))) {
                return true;
            }
        }
        return false;
    }

    /** The user's provider row for that email still waiting for its code, or null. */
    private static JSONObject pending(StandInServer s, String userid, String email) throws Exception {
        JSONArray rows = s.table("user_providers");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("userid").equals(userid) && !row.optBoolean("verified") && key(row.getString("useremail")).equals(key(email))) {
                return row;
            }
        }
        return null;
    }
}
