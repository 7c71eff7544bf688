// Stand-in for the app's backend server, which can't be had: a small in-memory server speaking the same form/JSON protocol.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request is a POST of an x-www-form-urlencoded form whose "process" parameter names the
 * operation; signed-in calls carry the x-access-token header. Every reply is a JSON object with
 * "rescode" ("1" done, "0" refused, "2" session expired), "message" and "data".
 */
public class StandInServer {

    /** One operation: gets the form parameters and the x-access-token header ("" if absent). */
    public interface Handler {
        JSONObject handle(Map<String, String> p, String token) throws Exception;
    }

    /** An operation for a signed-in user; gets that user's row from the users table. */
    public interface UserHandler {
        JSONObject handle(JSONObject user, Map<String, String> p) throws Exception;
    }

    private static final String NO_ACCOUNT = "No account found for this email or mobile number";
    private final Object lock = new Object();
    final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
    /** Each process's handler; the parts' XxxProcesses.register add theirs. */
    final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** Latest code issued per user (normalised useremail), for tests in place of mail/SMS. */
    private final Map<String, String> issuedCodes = new HashMap<String, String>();
    /** Uploaded files by id, served back at /files/ID. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private HttpServer http;
    private ExecutorService executor;

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.loadSeed();
        s.registerHandlers();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The latest code (verification or reset) issued for that user, or null. */
    public String issuedCode(String useremail) {
        synchronized (lock) {
            return issuedCodes.get(key(useremail));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        System.out.println("Stand-in server listening on " + s.url());
    }

    // ---- store ----

    /** Loads every stubs/seed/*.json (each {"table": [rows]}); rows of one table add up. */
    private void loadSeed() throws IOException {
        File[] files = new File(System.getProperty("stubserver.seed", "stubs/seed")).listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                if (!f.getName().endsWith(".json")) {
                    continue;
                }
                try {
                    JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    Iterator<String> names = seed.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        JSONArray rows = seed.getJSONArray(name);
                        for (int i = 0; i < rows.length(); i++) {
                            table(name).put(rows.get(i));
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException("Bad seed file " + f + ": " + e.getMessage(), e);
                }
            }
        }
        JSONArray users = table("users");
        for (int i = 0; i < users.length(); i++) {
            try {
                nextUserId = Math.max(nextUserId, Integer.parseInt(users.getJSONObject(i).optString("userid")) + 1);
            } catch (NumberFormatException | JSONException ignored) {
                // non-numeric ids in the seed do not affect the counter
            }
        }
    }

    /** The named table, created empty if it does not exist yet. */
    JSONArray table(String name) {
        JSONArray t = tables.get(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    /** First row of the table whose column equals the value, or null. */
    JSONObject find(String table, String column, String value) throws JSONException {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.getJSONObject(i);
            if (row.optString(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Users are looked up by useremail (an email or a phone number), trimmed and case-insensitive. */
    private static String key(String useremail) {
        return useremail == null ? "" : useremail.trim().toLowerCase(Locale.ROOT);
    }

    private JSONObject user(Map<String, String> p) throws JSONException {
        String k = key(p.get("useremail"));
        JSONArray users = table("users");
        for (int i = 0; i < users.length() && !k.isEmpty(); i++) {
            if (key(users.getJSONObject(i).optString("useremail")).equals(k)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    String issueCode(JSONObject user, String column) throws JSONException {
        String code = String.format("%04d", random.nextInt(10000));
        user.put(column, code);
        issuedCodes.put(key(user.getString("useremail")), code);
        System.out.println("verification code for " + user.getString("useremail") + ": " + code);
        return code;
    }

    static String sha256(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    public static JSONObject reply(String rescode, String message, Object data) throws JSONException {
        JSONObject r = new JSONObject();
        r.put("rescode", rescode);
        r.put("message", message);
        r.put("data", data == null ? new JSONObject() : data);
        return r;
    }

    /** Why newpassword/confirmpassword can't be used, or null. */
    static String passwordProblem(Map<String, String> p) {
        if (param(p, "newpassword").isEmpty()) {
            return "Password is required";
        }
        return param(p, "newpassword").equals(param(p, "confirmpassword")) ? null : "Password and confirm password do not match";
    }

    static JSONObject refuse(String message) throws JSONException {
        return reply("0", message, null);
    }

    /** Wraps a handler for signed-in calls: the token must be the current one of the user named by userid. */
    Handler signedIn(final UserHandler h) {
        return (p, token) -> {
            JSONObject u = find("users", "userid", param(p, "userid"));
            if (u == null || token.isEmpty() || !token.equals(u.optString("token"))) {
                return reply("2", "Session expired, please login again", null);
            }
            return h.handle(u, p);
        };
    }

    /** Wraps a handler for calls naming an existing user by useremail; unknown user → "0". */
    Handler knownUser(final UserHandler h) {
        return (p, token) -> {
            JSONObject u = user(p);
            return u == null ? refuse(NO_ACCOUNT) : h.handle(u, p);
        };
    }

    // ---- processes ----

    private void registerHandlers() {
        handlers.put("ADD_USER", (p, token) -> {
            String email = param(p, "useremail").trim();
            if (email.isEmpty() || param(p, "loginusername").trim().isEmpty()) {
                return refuse("Name and email or mobile number are required");
            }
            JSONObject u = user(p);
            if (u != null && u.optBoolean("verified")) {
                return refuse(email + " is already registered, please login");
            }
            if (u == null) {
                u = new JSONObject();
                u.put("userid", String.valueOf(nextUserId++));
                u.put("usertype", "0");
                u.put("verified", false);
                table("users").put(u);
            }
            u.put("useremail", email);
            u.put("loginusername", param(p, "loginusername").trim());
            u.put("country_code", param(p, "country_code"));
            u.put("platformtype", param(p, "platformtype"));
            issueCode(u, "verificationcode");
            return reply("1", "Verification code sent to " + email, null);
        });
        handlers.put("RESEND_VERIFICATION_CODE", knownUser((u, p) -> {
            if (u.optBoolean("verified")) {
                return refuse("This account is already verified, please login");
            }
            issueCode(u, "verificationcode");
            return reply("1", "Verification code sent to " + u.getString("useremail"), null);
        }));
        handlers.put("NEW_ACCOUNT_VERIFICATION", knownUser((u, p) -> {
            if (u.optBoolean("verified")) {
                return refuse("This account is already verified, please login");
            }
            String code = u.optString("verificationcode");
            if (code.isEmpty() || !code.equals(param(p, "verificationcode").trim())) {
                return refuse("Invalid verification code");
            }
            u.put("verified", true);
            u.remove("verificationcode");
            if (p.containsKey("country_code")) {
                u.put("country_code", p.get("country_code"));
            }
            return reply("1", "Account verified, please set your password", null);
        }));
        handlers.put("SET_PASSWORD", knownUser((u, p) -> {
            if (!u.optBoolean("verified")) {
                return refuse("Please verify your account first");
            }
            if (u.has("passwordhash")) {
                return refuse("Password is already set, please login or use forgot password");
            }
            String bad = passwordProblem(p);
            if (bad != null) {
                return refuse(bad);
            }
            u.put("passwordhash", sha256(p.get("newpassword")));
            u.put("usertimezone", param(p, "usertimezone"));
            if (p.containsKey("country_code")) {
                u.put("country_code", p.get("country_code"));
            }
            return reply("1", "Password set, please login", null);
        }));
        handlers.put("FORGOT_PASSWORD", knownUser((u, p) -> {
            issueCode(u, "resetcode");
            return reply("1", "Verification code sent to " + u.getString("useremail"), null);
        }));
        handlers.put("RESET_PASSWORD", knownUser((u, p) -> {
            String code = u.optString("resetcode");
            if (code.isEmpty() || !code.equals(param(p, "verificationcode").trim())) {
                return refuse("Invalid verification code");
            }
            String bad = passwordProblem(p);
            if (bad != null) {
                return refuse(bad);
            }
            u.put("passwordhash", sha256(p.get("newpassword")));
            u.remove("resetcode");
            return reply("1", "Password changed, please login", null);
        }));
        handlers.put("ALL_TIMEZONE", (p, token) -> reply("1", "Time zones", table("timezones")));
        handlers.put("USER_LOGIN", (p, token) -> {
            JSONObject u = user(p);
            if (u == null) {
                return refuse("Invalid email or password");
            }
            if (!u.optBoolean("verified")) {
                return refuse("This account is not verified yet, please verify it first");
            }
            if (!u.has("passwordhash")) {
                return refuse("No password set for this account yet, please set one first");
            }
            if (!u.getString("passwordhash").equals(sha256(param(p, "userpassword")))) {
                return refuse("Invalid email or password");
            }
            byte[] t = new byte[24];
            random.nextBytes(t);
            u.put("token", hex(t));
            u.put("platformtype", param(p, "platformtype"));
            u.put("whichapp", param(p, "whichapp"));
            u.put("devicetoken", param(p, "devicetoken"));
            JSONObject data = new JSONObject();
            data.put("userid", u.getString("userid"));
            data.put("token", u.getString("token"));
            data.put("usertype", u.optString("usertype", "0"));
            data.put("username", u.optString("loginusername"));
            data.put("useremail", u.getString("useremail"));
            for (String column : new String[]{"userdob", "usergender", "usermsisdn", "usertimezone", "profile_photo_path"}) {
                data.put(column, u.optString(column));
            }
            return reply("1", "Login successful", data);
        });
        handlers.put("CHECK_SESSION_STATUS", signedIn((u, p) -> reply("1", "Session is active", null)));
        // each part of the app registers its processes from its own file
        OrderProcesses.register(this);
        ChatProcesses.register(this);
        LocationProcesses.register(this);
        SurveyProcesses.register(this);
        TeamProcesses.register(this);
        ProfileProcesses.register(this);
        DoctorProcesses.register(this);
        VisitProcesses.register(this);
        MeetingProcesses.register(this);
        DealerProcesses.register(this);
        NotificationProcesses.register(this);
        DistributorProcesses.register(this);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (lock) {
                file = files.get(path.substring("/files/".length()));
            }
            send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        String body;
        try {
            JSONObject r;
            try {
                byte[] raw = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String token = ex.getRequestHeaders().getFirst("x-access-token");
                synchronized (lock) {
                    Map<String, String> p = type != null && type.startsWith("multipart/")
                            ? parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9))
                            : parseForm(new String(raw, StandardCharsets.UTF_8));
                    Handler h = handlers.get(param(p, "process"));
                    r = h == null ? refuse("Unknown process") : h.handle(p, token == null ? "" : token);
                }
            } catch (Exception e) {
                r = refuse(String.valueOf(e.getMessage()));
            }
            body = r.toString();
        } catch (JSONException e) {
            body = "{\"rescode\":\"0\",\"message\":\"Internal error\",\"data\":{}}";
        }
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Text parts become parameters; a file part is kept and its parameter is the URL it is served at. */
    private Map<String, String> parseMultipart(byte[] raw, String boundary) {
        Map<String, String> p = new HashMap<String, String>();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                String id = (files.size() + 1) + "_" + file.group(1);
                files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name.group(1), url() + "files/" + id);
            } else {
                p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return p;
    }
}
