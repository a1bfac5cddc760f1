package com.callefen.offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import com.callefen.shared.unitconversion.HeightConverter;

import kotlin.Pair;

/**
 * Resources that one route writes and another reads back: the goal, manual vitals (a new
 * profile's height and weight among them) and the weight history they feed, chat messages (shared
 * with Realtime), inhaler devices, hub provisioning, and (through Questionnaires) the
 * questionnaire engines. Null for any other route.
 */
final class Records {
    private static final String GOAL = "/services/patient-hub/goals";
    private static final String HOME = "/services/mobile-backend/api/v1/home";
    private static final String VITALS = "/services/vital-signs/api/v2/vital-signs-controller/";
    private static final String WEIGHTS = "/services/vital-signs/api/v1/vital-signs-engine/weight-histories";
    private static final String WEIGHT_LOG = Store.safe("/services/vital-signs/weights");
    private static final String CHAT = "/services/messaging-service/api/";
    private static final String PROVISION = "/services/device-manager/provision/";
    private static final Pattern DEVICES = Pattern.compile(
            "^(/services/aos-service/(ixrovik|aos)/devices)(/(by-serial-number/|by-mac/)?[^/]+)?$", Pattern.CASE_INSENSITIVE);
    private static final double LB_PER_KG = 2.2046226218;

    private Records() {
    }

    static synchronized String answer(Request request, String method, String path, Object sent) throws Exception {
        String p = path.replaceAll("/+$", "");
        String q = Questionnaires.answer(method, p, sent);
        if (q != null) return q;
        JSONObject body = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
        String last = request.url().pathSegments().get(request.url().pathSegments().size() - 1);
        String goalKey = Store.safe(GOAL + "/most-recent");
        if (method.equals("POST") && p.equalsIgnoreCase(GOAL)) {
            Store.putObj(goalKey, new JSONObject().put("id", UUID.randomUUID().toString()).put("goal", body.optString("goal")));
            return "";
        }
        if (method.equals("DELETE") && p.toLowerCase().startsWith(GOAL + "/")) {
            JSONObject goal = Store.obj(goalKey);
            if (goal == null || !goal.optString("id").equals(last)) throw new OfflineInterceptor.NotFound();
            Store.putObj(goalKey, new JSONObject());
            return "";
        }
        if (method.equals("GET") && p.equalsIgnoreCase(HOME)) {
            JSONObject goal = Store.obj(goalKey);
            if (goal != null) return home(Store.safe(path), goal);
        }
        if (method.equals("POST") && p.equalsIgnoreCase(VITALS + "bulkSave")) return saveVitals(body);
        if (method.equals("GET") && p.equalsIgnoreCase(WEIGHTS)) return weights(Spiro.tz(request.url().queryParameter("timezone")));
        if (method.equals("POST") && p.equalsIgnoreCase(CHAT + "sendMessage")) {
            JSONObject me = Auth.me(request);
            return message(me == null ? "" : me.optString("preferred_profile"), body.optString("message"), body.optString("medium", "InApp")).toString();
        }
        if (method.equals("GET") && p.equalsIgnoreCase(CHAT + "messages")) return messages(request);
        Matcher m = DEVICES.matcher(p);
        if (m.find()) return device(method, m, last, body);
        if (method.equals("POST") && p.toLowerCase().startsWith(PROVISION)) return provision(p.substring(PROVISION.length()), body);
        return null;
    }

    /** A message the profile sends, kept with the chat's messages and pushed over the realtime link. */
    static synchronized JSONObject message(String profile, String text, String medium) throws Exception {
        JSONObject message = new JSONObject().put("id", UUID.randomUUID().toString()).put("createdDate", Spiro.nowIso())
                .put("textMessage", text).put("medium", medium)
                .put("sender", "").put("channelId", "").put("status", "").put("inAppStatus", "read").put("isMyMessage", true)
                .put("createdByProfileId", profile);
        Store.putArr(Store.safe(CHAT + "messages"), Store.arr(Store.safe(CHAT + "messages")).put(message));
        Realtime.push(profile, message);
        return message;
    }

    /**
     * The stored feed, its goal sections (PERSONALIZED_GOAL) carrying the kept goal as GoalEntity
     * reads it; a goal with text that the feed has no section for gets one at the feed's end.
     */
    private static String home(String key, JSONObject goal) throws Exception {
        JSONArray feed = Store.arr(key);
        boolean shown = false;
        for (int i = 0; i < feed.length(); i++) {
            JSONObject section = feed.optJSONObject(i);
            if (section == null || !"PERSONALIZED_GOAL".equals(section.optString("type"))) continue;
            section.put("data", goal);
            shown = true;
        }
        if (!shown && !goal.optString("goal").isEmpty()) feed.put(new JSONObject().put("type", "PERSONALIZED_GOAL")
                .put("callToAction", new JSONObject().put("actionUri", "nvh://action/goals")).put("data", goal));
        return feed.toString();
    }

    /**
     * Each section is kept as the latest of its kind, under the key bulkGet answers it with
     * ("weightHistoryRequest" becomes "weightHistoryResponse"). A weight comes in its measuring
     * unit (in weightInKg); it is kept in both units and logged for the weight history. A height
     * comes in its measuring unit (height in cm, or feet with heightInInch) and is kept in both,
     * rounded as the app's HeightConverter does.
     */
    private static String saveVitals(JSONObject body) throws Exception {
        String key = Store.safe(VITALS + "bulkGet");
        JSONObject kept = Store.obj(key);
        if (kept == null) kept = new JSONObject();
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            JSONObject section = body.optJSONObject(k);
            if (section == null) continue;
            if (k.equals("weightHistoryRequest")) {
                double value = section.optDouble("weightInKg", 0);
                boolean pounds = "POUND".equals(section.optString("measuringUnit"));
                section.put("weightInKg", pounds ? value / LB_PER_KG : value).put("weightInLb", pounds ? value : value * LB_PER_KG);
                Store.putArr(WEIGHT_LOG, Store.arr(WEIGHT_LOG).put(section));
            }
            if (k.equals("heightHistoryRequest")) {
                double value = section.optDouble("height", 0), inches = section.optDouble("heightInInch", 0);
                boolean feet = "FEET_INCHES".equals(section.optString("measuringUnit"));
                double cm = feet ? HeightConverter.INSTANCE.toCm(value, inches) : value;
                Pair<Double, Double> ftIn = feet ? new Pair<>(value, inches) : HeightConverter.INSTANCE.toFtAndInch(cm);
                section.put("heightInCm", cm).put("heightInFeet", ftIn.getFirst()).put("heightInInch", ftIn.getSecond());
            }
            kept.put(k.replaceAll("Request$", "Response"), section);
        }
        Store.putObj(key, kept);
        return "";
    }

    /**
     * A new profile's height and weight (auth/profiles), sent in the units it gives as the latest
     * manual height and weight (kept in both), the weight logged for the weight history; one left
     * at 0 (the wizard's "not entered") is not kept.
     */
    static synchronized void saveProfileVitals(JSONObject profile) throws Exception {
        JSONObject vitals = new JSONObject();
        String at = Spiro.nowIso();
        if (profile.optDouble("height_in_cm", 0) > 0) {
            String unit = profile.optString("height_measurement_unit", "CENTIMETER");
            vitals.put("heightHistoryRequest", new JSONObject().put("measuringUnit", unit).put("unit", unit).put("occurredAt", at)
                    .put("source", "MANUAL").put("height", profile.optDouble(unit.equals("FEET_INCHES") ? "height_in_feet" : "height_in_cm"))
                    .put("heightInInch", profile.optDouble("height_in_inch", 0)));
        }
        if (profile.optDouble("weight_in_kg", 0) > 0) {
            String unit = profile.optString("weight_measurement_unit", "KILOGRAM");
            vitals.put("weightHistoryRequest", new JSONObject().put("measuringUnit", unit).put("unit", unit).put("occurredAt", at)
                    .put("source", "MANUAL").put("weightInKg", profile.optDouble(unit.equals("POUND") ? "weight_in_lb" : "weight_in_kg")));
        }
        saveVitals(vitals);
    }

    /** One row a day in the caller's time zone, the day's last weight, oldest day first. */
    private static String weights(TimeZone tz) throws Exception {
        JSONArray log = Store.arr(WEIGHT_LOG);
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < log.length(); i++) all.add(log.getJSONObject(i));
        Collections.sort(all, (a, b) -> Spiro.parse(a.optString("occurredAt")).compareTo(Spiro.parse(b.optString("occurredAt"))));
        TreeMap<String, JSONObject> days = new TreeMap<>();
        for (JSONObject w : all) {
            Date d = Spiro.parse(w.optString("occurredAt"));
            days.put(Spiro.fmt(d, "yyyy-MM-dd", tz), new JSONObject().put("created_at_utc", Spiro.fmt(d, "yyyy-MM-dd", tz))
                    .put("created_at_tz", Spiro.fmt(d, "yyyy-MM-dd'T'HH:mm:ssXXX", tz))
                    .put("weight_in_kg", w.getDouble("weightInKg")).put("weight_in_lb", w.getDouble("weightInLb")));
        }
        return new JSONObject().put("data", new JSONArray(days.values())).toString();
    }

    /** Newest first, at most size of them, after or before the given createdDate. */
    private static String messages(Request request) throws Exception {
        JSONArray all = Store.arr(Store.safe(CHAT + "messages"));
        String after = request.url().queryParameter("createdDate.greaterThan");
        String before = request.url().queryParameter("createdDate.lessThan");
        String size = request.url().queryParameter("size");
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0 && (size == null || out.length() < Integer.parseInt(size)); i--) {
            String at = all.getJSONObject(i).optString("createdDate");
            if ((after == null || at.compareTo(after) > 0) && (before == null || at.compareTo(before) < 0)) out.put(all.get(i));
        }
        return out.toString();
    }

    /**
     * The user's inhalers of one kind (ixrovik by serial number, aos by MAC address): POST adds,
     * PATCH changes the fields it gives (an empty one stays as it was), DELETE removes; the
     * lookups answer 404 for a device not held.
     */
    private static String device(String method, Matcher m, String last, JSONObject body) throws Exception {
        String key = Store.safe(m.group(1));
        JSONArray list = Store.arr(key);
        if (method.equals("POST") && m.group(3) == null) {
            if (body.optString("id").isEmpty()) body.put("id", UUID.randomUUID().toString());
            Store.putArr(key, list.put(body));
            return "";
        }
        if (m.group(3) == null) return null;
        String field = m.group(4) == null ? "id" : m.group(2).equalsIgnoreCase("aos") ? "mac_address" : "serial_number";
        for (int i = 0; i < list.length(); i++) {
            JSONObject d = list.getJSONObject(i);
            if (!d.optString(field).equalsIgnoreCase(last)) continue;
            if (method.equals("DELETE")) list.remove(i);
            Iterator<String> keys = body.keys();
            while (method.equals("PATCH") && keys.hasNext()) {
                String k = keys.next();
                if (!"".equals(body.get(k))) d.put(k, body.get(k));
            }
            Store.putArr(key, list);
            return "";
        }
        throw new OfflineInterceptor.NotFound();
    }

    /**
     * A code the store holds (its verify-code answer, kept as server content under
     * verify-code/{code}) is verified and linked to this hub; an unknown code answers 404.
     */
    private static String provision(String step, JSONObject body) throws Exception {
        String device = Store.safe(PROVISION + "devices/" + body.optString("deviceId"));
        if (step.equalsIgnoreCase("verify-device")) return new JSONObject().put("provisioned", Store.obj(device) != null).toString();
        JSONObject code = Store.obj(Store.safe(PROVISION + "verify-code/" + body.optString("code")));
        if (code == null) throw new OfflineInterceptor.NotFound();
        if (step.equalsIgnoreCase("verify-code")) return code.toString();
        JSONObject patient = new JSONObject().put("first_name", code.optString("firstName"))
                .put("last_name", code.optString("lastName")).put("date_of_birth", code.optString("dateOfBirth"));
        String token = new JSONObject(Auth.signIn(Auth.patient(patient))).getString("access_token");
        Store.putObj(device, new JSONObject(code.toString()).put("code", body.optString("code")).put("accessToken", token)
                .put("phoneCountryCode", body.optString("phoneCountryCode")).put("phoneNumber", body.optString("phoneNumber")));
        String name = code.optString("firstName") + " " + code.optString("lastName");
        return new JSONObject().put("accessToken", token).put("title", name).toString();
    }
}
