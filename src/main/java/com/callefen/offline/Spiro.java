/*
 * Turns stored spirometry session JSON into three views: a dashboard with one row per session plus
 * aggregate best, latest and predicted values, a paged timeline of complete sessions, and a
 * details object for one session. Each view reads a session's best measured values and grading
 * through best and grading, which prefer the summary's "final" block and fall back to
 * "calculated". Numbers are read through val, so missing, null or non-numeric fields become null,
 * not zero. Timestamps come from performed_at through parse and are rendered with fmt in a chosen
 * time zone.
 */
package com.callefen.offline;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/** Spirometry session calculations for dashboard, timeline and details. */
final class Spiro {
    private Spiro() {
    }

    static JSONObject summary(JSONObject s) {
        return s.optJSONObject("summary");
    }

    /**
     * Returns null when the session has no summary or no best_measured_values; a "final" object is
     * used whenever present, and "calculated" is read only when "final" is absent or not an
     * object.
     */
    static JSONObject best(JSONObject s) {
        JSONObject sum = summary(s);
        if (sum == null) return null;
        JSONObject mv = sum.optJSONObject("best_measured_values");
        if (mv == null) return null;
        JSONObject best = mv.optJSONObject("final");
        if (best ==null)best=mv.optJSONObject("calculated");
        return best;
    }

    static JSONObject grading(JSONObject s) {
        JSONObject sum = summary(s);
        if (sum == null) return null;
        JSONObject g = sum.optJSONObject("session_grading_summary");
        if (g == null) return null;
        JSONObject out = g.optJSONObject("final");
        if (out ==null)out=g.optJSONObject("calculated");
        return out;
    }

    /**
     * Empty string, never null, when the session has no grading or no FEV1 grade, so callers can
     * test isEmpty or append it directly.
     */
    static String gradeFev1(JSONObject s) {
        JSONObject g = grading(s);
        return g == null ? "" : g.optString("session_grading_fev1", "");
    }

    static String gradeFvc(JSONObject s) {
        JSONObject g = grading(s);
        return g == null ? "" : g.optString("session_grading_fvc", "");
    }

    /**
     * A field present but holding text such as "abc" makes optDouble return the NaN default, which
     * is mapped to null like a missing or JSON null field; numeric strings such as "2.5" still
     * parse.
     */
    static Double val(JSONObject o, String k) {
        return o == null || !o.has(k) || o.isNull(k) ? null : Double.isNaN(o.optDouble(k, Double.NaN)) ? null : o.optDouble(k, Double.NaN);
    }

    static String nowIso() {
        return iso(new Date());
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat keeps mutable state and is
     * not thread-safe.
     */
    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /**
     * A null or empty input, or one no pattern accepts, yields the current time rather than null,
     * so callers always get a date.
     */
    static Date parse(String s) {
        if (s == null || s.isEmpty()) return new Date();
        // SimpleDateFormat reads S as a millisecond count, so keep at most three fraction digits.
        s = s.replaceFirst("(\\.\\d{3})\\d+", "$1");
        // Patterns are tried in order and the first that parses wins, so the fractional-second
        // forms are tried before the plain ones; after truncation ".123456+02:00" has become
        // ".123+02:00" and matches the first pattern.
        String[] fs = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String f : fs) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                // Patterns with a literal Z or with no zone field read the time as UTC; patterns
                // with XXX take the offset from the string.
                if (f.endsWith("'Z'") || !f.contains("X")) fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                return fmt.parse(s);
            } catch (Exception ignored) {
            }
        }
        return new Date();
    }

    static String fmt(Date d, String f, TimeZone tz) {
        SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
        fmt.setTimeZone(tz);
        return fmt.format(d);
    }

    static TimeZone tz(String id) {
        return id == null || id.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /**
     * The list is walked from its end to its start; with the newest-first order Store.sessions
     * returns, rows run oldest to newest and lb and lc end up holding the newest session that has
     * best values. Sessions without best values are skipped entirely.
     */
    static JSONObject dashboard(List<JSONObject> all, String tzId, JSONObject userInfo) throws Exception {
        TimeZone tz = tz(tzId);
        JSONArray data = new JSONArray();
        // bf, bfv, br and bbfv are all-time maxima for the aggregation; bbf and bp are running
        // maxima used only for the row colors. All start at 0, so a value never seen stays 0.
        double bf = 0, bfv = 0, bp = 0, br = 0, bbf = 0, bbfv = 0;
        JSONObject lb = null;
        String lc = null;
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject s = all.get(i);
            JSONObject b = best(s);
            if (b == null) continue;
            Date d = parse(s.optString("performed_at"));
            Double fev1 = val(b, "fev1_measured"), fvc = val(b, "fvc_measured"), pef = val(b, "pef_measured"), rat = val(b, "fev1fvc_measured");
            JSONObject row = new JSONObject();
            // Only the calendar date, formatted in the zone tz.
            row.put("created_at_utc", fmt(d, "yyyy-MM-dd", tz));
            row.put("created_at_tz", fmt(d, "yyyy-MM-dd'T'HH:mm:ssXXX", tz));
            if (fev1 != null) row.put("fev1_actual", fev1);
            if (fvc != null) row.put("fvc_actual", fvc);
            if (pef != null) row.put("pef_actual", pef);
            row.put("session_grading", gradeFev1(s));
            // The running best is raised before the color is computed, so a session that sets a
            // new best compares against itself and gets ratio 1.
            if (fev1 != null) bbf = Math.max(bbf, fev1);
            if (fvc != null) bp = Math.max(bp, fvc);
            row.put("fev1_actual_latest_vs_best_color_code", color(fev1, bbf));
            row.put("fvc_actual_latest_vs_best_color_code", color(fvc, bp));
            data.put(row);
            if (fev1 != null) bf = Math.max(bf, fev1);
            if (fvc != null) bfv = Math.max(bfv, fvc);
            if (pef != null) br = Math.max(br, pef);
            if (rat != null) bbfv = Math.max(bbfv, rat);
            lc = fmt(d, "yyyy-MM-dd'T'HH:mm:ssXXX", tz);
            lb = b;
        }
        JSONObject agg = new JSONObject();
        agg.put("best_values", new JSONObject().put("fev1", bf).put("fvc", bfv).put("pef", br).put("fev1fvc", bbfv));
        JSONObject lv = new JSONObject();
        // Latest values come from the last visited session; fields it lacks are written as 0.
        if (lb != null)
            lv.put("fev1", nz(val(lb, "fev1_measured"))).put("fvc", nz(val(lb, "fvc_measured"))).put("pef", nz(val(lb, "pef_measured"))).put("fev1fvc", nz(val(lb, "fev1fvc_measured")));
        else lv.put("fev1", 0).put("fvc", 0).put("pef", 0).put("fev1fvc", 0);
        agg.put("latest_values", lv);
        agg.put("predicted_values", predicted(all, userInfo));
        if (lc != null) agg.put("latest_session_created_date_time", lc);
        return new JSONObject().put("aggregation", agg).put("data", data);
    }

    /**
     * With no value or no positive best the first code is returned. Otherwise, for example, 2.7
     * against a best of 3.0 gives 0.9 and the first code, 2.5 gives about 0.83 and the second, and
     * 2.0 gives about 0.67 and the third.
     */
    static String color(Double v, double best) {
        if (v == null || best <= 0) return "#30bb68";
        double r = v / best;
        return r >= .9 ? "#30bb68" : r >= .8 ? "#f5a623" : "#e5484d";
    }

    static double nz(Double d) {
        return d == null ? 0 : d;
    }

    /**
     * Tries three sources in turn and returns at the first that yields any value: stored predicted
     * values, then predictions derived from measured values and percent predicted, then the user's
     * own predicted fields. Keys a source lacks stay 0, and the third source never sets fev1fvc.
     */
    static JSONObject predicted(List<JSONObject> all, JSONObject user) throws Exception {
        JSONObject out = new JSONObject().put("fev1", 0).put("fvc", 0).put("pef", 0).put("fev1fvc", 0);
        for (JSONObject s : all) {
            JSONObject sum = summary(s);
            if (sum == null) continue;
            JSONObject pv = sum.optJSONObject("predicted_values");
            if (pv == null) continue;
            boolean any = false;
            for (String k : new String[]{"fev1", "fvc", "pef", "fev1fvc"}) {
                Double d = predictedOf(pv, k);
                if (d != null) {
                    out.put(k, d);
                    any = true;
                }
            }
            // Since out is only written when a value is found, a session that yields nothing
            // leaves out untouched for the later sources.
            if (any) return out;
        }
        for (JSONObject s : all) {
            JSONObject b = best(s), sum = summary(s);
            if (b == null || sum == null) continue;
            JSONObject rv = pctPredicted(sum.optJSONObject("relative_to_predicted_values"));
            if (rv == null) continue;
            boolean any = false;
            for (String[] p : new String[][]{{"fev1", "fev1_measured", "fev1_percent_predicted"}, {"fvc", "fvc_measured", "fvc_percent_predicted"}, {"pef", "pef_measured", "pef_percent_predicted"}, {"fev1fvc", "fev1fvc_measured", "fev1fvc_percent_predicted"}}) {
                Double m = val(b, p[1]), pp = val(rv, p[2]);
                if (m != null && pp != null && pp > 0) {
                    // Predicted equals measured times 100 over percent predicted, for example 3.0
                    // L at 75 percent gives 4.0 L; a percent of zero or below is skipped to avoid
                    // dividing by it.
                    out.put(p[0], m * 100.0 / pp);
                    any = true;
                }
            }
            if (any) return out;
        }
        if (user != null) {
            if (user.has("fev1_predicted")) out.put("fev1", user.optDouble("fev1_predicted", 0));
            if (user.has("fvc_predicted")) out.put("fvc", user.optDouble("fvc_predicted", 0));
            if (user.has("pef_predicted")) out.put("pef", user.optDouble("pef_predicted", 0));
        }
        return out;
    }

    /**
     * Depth-first search for the first nested object that holds fev1_percent_predicted, trying the
     * named reference keys first and then every other key in the object's own iteration order;
     * non-object children return null through the null check.
     */
    static JSONObject pctPredicted(JSONObject rv) {
        if (rv == null) return null;
        if (rv.has("fev1_percent_predicted")) return rv;
        for (String k : new String[]{"final", "calculated", "gli_2012", "hankinson_1999", "quanjer_1993"}) {
            JSONObject o = pctPredicted(rv.optJSONObject(k));
            if (o != null) return o;
        }
        Iterator<String> keys = rv.keys();
        while (keys.hasNext()) {
            JSONObject o = pctPredicted(rv.optJSONObject(keys.next()));
            if (o != null) return o;
        }
        return null;
    }

    /**
     * Accepts two layouts: an object under the measure name holding predicted, pred, value or
     * mean, or an object under predicted or pred holding the measure name or the name with
     * "_predicted" appended.
     */
    static Double predictedOf(JSONObject pv, String k) {
        JSONObject r = pv.optJSONObject(k);
        if (r != null) {
            for (String f : new String[]{"predicted", "pred", "value", "mean"}) {
                Double v = val(r, f);
                if (v != null) return v;
            }
        }
        for (String parent : new String[]{"predicted", "pred"}) {
            JSONObject p = pv.optJSONObject(parent);
            if (p != null) {
                Double v = val(p, k);
                if (v == null) v = val(p, k + "_predicted");
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Only complete sessions become entries, in the list's own order, and paging is applied after
     * filtering, so total counts complete sessions only. Dates are rendered in the device's
     * default zone.
     */
    static JSONObject timeline(List<JSONObject> all, int page, int per) throws Exception {
        JSONArray entries = new JSONArray();
        for (JSONObject s : all) {
            if (!isComplete(s)) continue;
            JSONObject b = best(s);
            Date d = parse(s.optString("performed_at"));
            JSONArray cells = new JSONArray();
            cells.put(cell(b == null ? "-" : fmt2(val(b, "fev1_measured")), "FEV1 (L)"));
            cells.put(cell(b == null ? "-" : fmt2(val(b, "fvc_measured")), "FVC (L)"));
            cells.put(cell(b == null ? "-" : fmt2(val(b, "pef_measured")), "PEF (L/s)"));
            String g = gradeFev1(s);
            // The grade cell is added only when a grade exists, so rows may have three or four
            // cells.
            if (!g.isEmpty()) cells.put(cell(g, "Grade"));
            JSONObject data = new JSONObject().put("title", "Spirometry").put("cells", cells);
            entries.put(new JSONObject().put("id", s.optString("id")).put("object_id", s.optString("id")).put("type", "number_row").put("name", "Spirometry").put("icon", "spirometry_task").put("date", fmt(d, "yyyy-MM-dd'T'HH:mm:ssXXX", TimeZone.getDefault())).put("date_suffix", "").put("comments", s.optString("notes", "")).put("action_uri", "nvh://action/spirometryATS2019/details?id=" + s.optString("id")).put("data", data));
        }
        JSONArray page2 = new JSONArray();
        // Pages are zero-based and per is raised to at least 1; page 2 with per 10 takes entries
        // 20 to 29. A negative page is read as 0, but meta still reports the page as passed.
        int start = Math.max(0, page) * Math.max(1, per);
        for (int i = start; i < Math.min(entries.length(), start + Math.max(1, per)); i++) {
            page2.put(entries.get(i));
        }
        return new JSONObject().put("entries", page2).put("meta", new JSONObject().put("page", page).put("total", entries.length()));
    }

    static JSONObject cell(String title, String body) throws Exception {
        return new JSONObject().put("title", title).put("body", body).put("icons", new JSONArray());
    }

    /**
     * A session counts as complete only with a non-empty tests array and a summary object.
     */
    static boolean isComplete(JSONObject s) {
        JSONArray arr = s.optJSONArray("tests");
        return arr != null && arr.length() > 0 && summary(s)!=null;
    }

    static String fmt2(Double v) {
        return v == null ? "-" : String.format(Locale.US, "%.2f", v);
    }
    /**
     * Names of the twelve flow-volume and volume-time curve arrays that details guarantees on each
     * test value.
     */
    static final String[] PLOT_KEYS={
    "fv_plot_deep_inhale_flow_array",
    "fv_plot_deep_inhale_volume_array",
    "fv_plot_forced_exhale_flow_array",
    "fv_plot_forced_exhale_volume_array",
    "fv_plot_forced_inhale_flow_array",
    "fv_plot_forced_inhale_volume_array",
    "vt_plot_deep_inhale_time_array",
    "vt_plot_deep_inhale_volume_array",
    "vt_plot_forced_exhale_time_array",
    "vt_plot_forced_exhale_volume_array",
    "vt_plot_forced_inhale_time_array",
    "vt_plot_forced_inhale_volume_array"
};

/**
 * Builds the detail view: the id and notes, one id and time per sent test, and a patched copy of
 * the summary under analysis.spiro_session_summary.
 */
static JSONObject details(JSONObject s) throws Exception {

    JSONObject out = new JSONObject();
    out.put("id", s.optString("id"));
    out.put("notes", s.optString("notes", ""));

    // Each test gets its application_id, or its index as text when that is absent, and its own
    // performed_at or the session's.
    JSONArray tests = new JSONArray();
    JSONArray src = s.optJSONArray("tests");
    if (src != null) {
        for (int i = 0; i < src.length(); i++) {
            JSONObject t = src.getJSONObject(i);
            tests.put(new JSONObject()
                    .put("id", t.optString("application_id", String.valueOf(i)))
                    .put("performed_at", t.optString("performed_at", s.optString("performed_at"))));
        }
    }
    out.put("tests", tests);

    JSONObject summary = summary(s);

    // The copy made below is a full re-parse, so patching tests_values leaves the summary inside s
    // unchanged.
    if (summary != null) {

        // Work on a copy, not the original stored session
        summary = new JSONObject(summary.toString());

        JSONArray testsValues = summary.optJSONArray("tests_values");

        if (testsValues != null) {
            for (int i = 0; i < testsValues.length(); i++) {

                // Entries that are not objects are left as they are.
                JSONObject tv = testsValues.optJSONObject(i);
                if (tv == null) {
                    continue;
                }
                // The app names every test value after its session: the i-th value is the i-th test sent.
                if (i < tests.length()) tv.put("id", tests.getJSONObject(i).getString("id"));

                // Copy values missing from the test entry out of its display_array.
                JSONObject displayArray = tv.optJSONObject("display_array");
                if (displayArray != null) {
                    Iterator<String> keys = displayArray.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // Only absent or JSON null keys are filled, so a value already on the test
                        // entry always wins over display_array.
                        if (!tv.has(key) || tv.isNull(key)) {
                            tv.put(key, displayArray.get(key));
                        }
                    }
                }

                // Always provide curve arrays, as empty arrays when they are missing.
                for (String key : PLOT_KEYS) {
                    // A JSON null counts as missing too, so callers can read every curve key as an
                    // array.
                    if (!tv.has(key) || tv.isNull(key)) {
                        tv.put(key, new JSONArray());
                    }
                }
            }
        }
    }

    // analysis is always present, holding an empty object when the session has no summary.
    out.put("analysis", new JSONObject()
            .put("spiro_session_summary", summary != null ? summary : new JSONObject()));

    return out;
}
}
