package com.callefen.offline;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Answers every backend request from the local store: the route is looked up in Routes.ALL by
 * method and path, and the answer is kept by Store and computed by Spiro. Put last in the app's
 * OkHttp chain, it never passes a request on to the network; a route Routes does not list gets a
 * 404. The chat's websocket upgrade goes on to Realtime, on this machine.
 */
public final class OfflineInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String ATS_SESSIONS = "/services/spirometry-service/api/v2/sessions";
    private static final String SESSIONS = "/services/spirometry-service/api/sessions/";
    /** The paths of Routes.ALL, compiled once, row for row. */
    private static final Pattern[] PATTERNS = new Pattern[Routes.ALL.length];

    static {
        for (int i = 0; i < PATTERNS.length; i++) PATTERNS[i] = Pattern.compile(Routes.ALL[i][1], Pattern.CASE_INSENSITIVE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        if (path.toLowerCase(Locale.ROOT).endsWith(Realtime.PATH) && "websocket".equalsIgnoreCase(request.header("Upgrade"))) {
            if (Auth.unauthorized(request, path)) return respond(request, 401, Auth.UNAUTHORIZED);
            return chain.proceed(request.newBuilder().url(Realtime.url(request.url())).build());
        }
        String[] route = route(request.method(), path);
        if (route == null) {
            Log.w(Store.TAG, "no local route for " + request.method() + " " + path);
            return respond(request, 404, "{\"detail\":\"Not found.\"}");
        }
        if (Auth.unauthorized(request, path)) return respond(request, 401, Auth.UNAUTHORIZED);
        try {
            String body = answer(request, route, path);
            return respond(request, 200, body);
        } catch (NotFound e) {
            return respond(request, 404, "{\"detail\":\"Not found.\"}");
        } catch (Exception e) {
            Log.e(Store.TAG, "answer " + request.method() + " " + path, e);
            return respond(request, 500, "{\"detail\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /**
     * The row of Routes.ALL for this request. Paths are matched without regard to case. Where
     * several rows match (a literal segment also matches a "[^/]+" one), the row with the fewest
     * placeholders wins, so the result does not depend on the order of the rows.
     */
    static String[] route(String method, String path) {
        String[] best = null;
        int bestWildcards = Integer.MAX_VALUE;
        for (int i = 0; i < Routes.ALL.length; i++) {
            String[] row = Routes.ALL[i];
            if (!row[0].equalsIgnoreCase(method)) continue;
            if (!PATTERNS[i].matcher(path).find()) continue;
            int wildcards = row[1].split(Pattern.quote("[^/]+"), -1).length - 1;
            if (wildcards < bestWildcards) {
                best = row;
                bestWildcards = wildcards;
            }
        }
        return best;
    }

    private static String answer(Request request, String[] route, String path) throws Exception {
        String method = request.method().toUpperCase();
        String kind = route[2];
        Object sent = parse(bodyOf(request));
        String auth = Auth.answer(request, method, path, sent);
        if (auth != null) return auth;
        String spiro = spirometry(request, method, path, sent);
        if (spiro != null) return spiro;
        String record = Records.answer(request, method, path, sent);
        if (record != null) return record;

        String key = Store.safe(path);
        switch (method) {
            case "GET":
                return stored(kind, key, route[1].contains("[^/]+"));
            case "DELETE":
                if ("list".equals(kind)) Store.putArr(key, new JSONArray());
                else Store.putObj(key, new JSONObject());
                return "";
            default:
                // POST, PATCH, PUT: what is sent is kept under the path, merged into what is there.
                if ("list".equals(kind)) {
                    if (sent instanceof JSONArray) Store.putArr(key, (JSONArray) sent);
                    return Store.arr(key).toString();
                }
                JSONObject kept = Store.obj(key);
                if (kept == null) kept = new JSONObject();
                if (sent instanceof JSONObject) merge(kept, (JSONObject) sent);
                Store.putObj(key, kept);
                return "unit".equals(kind) ? "" : kept.toString();
        }
    }

    /**
     * Spirometry sessions live in Store's session files: created, extended with tests, noted and
     * removed here, and read back as details, dashboard and timeline through Spiro. Null for any
     * other route.
     */
    private static String spirometry(Request request, String method, String path, Object sent) throws Exception {
        String p = path.replaceAll("/+$", "");
        if (method.equals("POST") && p.equalsIgnoreCase(ATS_SESSIONS)) {
            JSONObject body = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
            JSONObject session = body.optJSONObject("session");
            if (session == null) session = new JSONObject();
            String id = session.optString("id", "");
            if (id.isEmpty()) id = UUID.randomUUID().toString();
            session.put("id", id);
            if (session.optString("performed_at", "").isEmpty()) session.put("performed_at", Spiro.nowIso());
            if (session.optJSONArray("tests") == null) session.put("tests", new JSONArray());
            summary(session, body);
            Store.putSession(id, session);
            return new JSONObject().put("id", id).toString();
        }
        Matcher m = Pattern.compile(ATS_SESSIONS + "/([^/]+)/(tests|bulk/tests|progress-status)$", Pattern.CASE_INSENSITIVE).matcher(p);
        if (method.equals("PATCH") && m.find()) {
            String id = m.group(1);
            JSONObject session = Store.session(id);
            if (session == null) throw new NotFound();
            JSONArray tests = session.optJSONArray("tests");
            if (tests == null) session.put("tests", tests = new JSONArray());
            JSONObject body = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
            if (m.group(2).equalsIgnoreCase("progress-status")) {
                session.put("status", sent instanceof String ? sent : String.valueOf(sent));
            } else if (m.group(2).equalsIgnoreCase("tests")) {
                if (body.optJSONObject("test") != null) tests.put(body.getJSONObject("test"));
            } else {
                JSONArray added = body.optJSONArray("tests");
                for (int i = 0; added != null && i < added.length(); i++) tests.put(added.get(i));
            }
            summary(session, body);
            Store.putSession(id, session);
            return new JSONObject().put("id", id).toString();
        }
        m = Pattern.compile(SESSIONS + "update-note/([^/]+)$", Pattern.CASE_INSENSITIVE).matcher(p);
        if (method.equals("PATCH") && m.find()) {
            JSONObject session = Store.session(m.group(1));
            if (session == null) throw new NotFound();
            session.put("notes", sent instanceof JSONObject ? ((JSONObject) sent).optString("note", "") : "");
            Store.putSession(m.group(1), session);
            return "";
        }
        if (method.equals("GET") && p.equalsIgnoreCase(SESSIONS + "dashboard")) {
            List<JSONObject> all = Store.sessions();
            return Spiro.dashboard(all, request.url().queryParameter("timezone"), Auth.me(request)).toString();
        }
        if (method.equals("GET") && p.equalsIgnoreCase("/services/patient-log/api/timeline/entries")) {
            return Spiro.timeline(Store.sessions(), intParam(request, "page", 0), intParam(request, "size", 20)).toString();
        }
        m = Pattern.compile(SESSIONS + "([^/]+)$", Pattern.CASE_INSENSITIVE).matcher(p);
        if (m.find()) {
            String id = m.group(1);
            if (method.equals("DELETE")) {
                Store.deleteSession(id);
                return "";
            }
            if (method.equals("GET")) {
                JSONObject session = Store.session(id);
                if (session == null) throw new NotFound();
                return Spiro.details(session).toString();
            }
        }
        return null;
    }

    /** The summary comes as a JSON string in spiro_session_summary; it replaces the stored one. */
    private static void summary(JSONObject session, JSONObject body) throws Exception {
        String summary = body.optString("spiro_session_summary", "");
        if (!summary.isEmpty()) {
            Object parsed = parse(summary);
            if (parsed instanceof JSONObject) session.put("summary", parsed);
        }
    }

    /** A session or other resource by id that the store does not hold: answered with 404. */
    static final class NotFound extends Exception {
    }

    private static int intParam(Request request, String name, int fallback) {
        String v = request.url().queryParameter(name);
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * What is kept under the key, else the packaged answer in assets/offline/, else a 404 for one
     * object by id, else an empty object or list.
     */
    private static String stored(String kind, String key, boolean byId) throws NotFound {
        if ("list".equals(kind)) {
            JSONArray a = Store.arr(key);
            if (a.length() > 0) return a.toString();
        } else {
            JSONObject o = Store.obj(key);
            if (o != null) return "unit".equals(kind) ? "" : o.toString();
        }
        String asset = Store.asset("offline/" + key + ".json");
        if (asset != null) return asset;
        if (byId && "object".equals(kind)) throw new NotFound();
        return "list".equals(kind) ? "[]" : "unit".equals(kind) ? "" : "{}";
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            into.put(k, from.get(k));
        }
    }

    private static String bodyOf(Request request) throws IOException {
        if (request.body() == null) return "";
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    /** A JSON object, array or plain value; null for an empty or unreadable body. */
    private static Object parse(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return new JSONTokener(s).nextValue();
        } catch (Exception e) {
            return null;
        }
    }

    private static Response respond(Request request, int code, String body) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : code == 404 ? "Not Found" : "Error")
                .body(ResponseBody.create(body, JSON))
                .build();
    }
}
