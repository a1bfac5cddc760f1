/*
 * Keeps offline data as JSON files in an offline folder under the app's files directory, one file
 * per session in its sessions subfolder, and mirrors each session and a CSV of all sessions into
 * the app's external spirometry folder. Every path goes through dir and ctx, which finds the
 * application context by reflection on first use. All writes go through write, which writes a temp
 * file and renames it over the target. The first call to sessions pulls JSON files from an
 * external import folder once per process, and each session save or delete rewrites the CSV from
 * the sessions on disk.
 */
package com.callefen.offline;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** File and local store helpers. */
final class Store {
    static final String TAG = "AriaOffline";

    /**
     * Cached on first success; while it is null each call to ctx retries the lookup.
     */
    private static Context ctx;
    private static boolean imported;

    static synchronized Context ctx() {
        if (ctx == null) {
            try {
                // Reaches the application object without being handed a context, through the
                // static currentApplication method of the framework's ActivityThread class.
                Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                ctx = app.getApplicationContext();
            } catch (Throwable t) {
                Log.e(TAG, "no context", t);
            }
        }
        return ctx;
    }

    /** Returns the directory inside <filesDir>/offline, creating it if needed. */
    static File dir(String name) {
        // An empty name returns the offline folder itself, which obj, arr and their put methods
        // use.
        File d = new File(new File(ctx().getFilesDir(), "offline"), name);
        d.mkdirs();
        return d;
    }

    /**
     * Null for a missing file or any read error, after logging the error.
     */
    static String read(File f) {
        if (!f.exists()) return null;
        try (InputStream in = new FileInputStream(f)) {
            return readAll(in);
        } catch (Exception e) {
            Log.e(TAG, "read " + f, e);
            return null;
        }
    }

    /**
     * Bytes are gathered before decoding, so a UTF-8 character split across two buffer reads still
     * decodes correctly.
     */
    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) {
            b.write(buffer, 0, n);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so two writers never share the same temp file. The data is synced to disk
     * before the rename, so the target keeps its old content if writing fails; errors are logged,
     * not thrown.
     */
    static synchronized void write(File f, String s) {
        try {
            f.getParentFile().mkdirs();
            File tmp = new File(f.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(s.getBytes(StandardCharsets.UTF_8));
                out.getFD().sync();
            }
            if (!tmp.renameTo(f)) {
                throw new IOException("rename failed " + f);
            }
        } catch (Exception e) {
            Log.e(TAG, "write " + f, e);
        }
    }

    static String asset(String n) {
        try (InputStream in = ctx().getAssets().open(n)) {
            return readAll(in);
        } catch (Exception e) {
            Log.e(TAG, "asset " + n, e);
            return null;
        }
    }

    static JSONObject obj(String k) {
        String s = read(new File(dir(""), k + ".json"));
        try {
            return s == null ? null : new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    static void putObj(String k, JSONObject o) {
        write(new File(dir(""), k + ".json"), o.toString());
    }

    /**
     * Unlike obj, a missing or unparsable file yields an empty array, never null.
     */
    static JSONArray arr(String k) {
        String s = read(new File(dir(""), k + ".json"));
        try {
            return s == null ? new JSONArray() : new JSONArray(s);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    static void putArr(String k, JSONArray a) {
        write(new File(dir(""), k + ".json"), a.toString());
    }

    /**
     * The id goes through safe, so putSession and deleteSession address the same file for the same
     * id.
     */
    static JSONObject session(String id) {
        String s = read(new File(dir("sessions"), safe(id) + ".json"));
        try {
            return s == null ? null : new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The CSV is rebuilt after the local write, so it already includes this session.
     */
    static void putSession(String id, JSONObject j) {
        write(new File(dir("sessions"), safe(id) + ".json"), j.toString());
        exportSession(id, j);
        exportCsv();
    }

    static void deleteSession(String id) {
        new File(dir("sessions"), safe(id) + ".json").delete();
        File e = extDir();
        if (e != null) new File(e, safe(id) + ".json").delete();
        exportCsv();
    }

    /**
     * The flag is set before importing because putSession calls exportCsv, which calls sessions
     * and so importOnce again; the early return stops that recursion.
     */
    static synchronized void importOnce() {
        if (imported) return;
        imported = true;
        try {
            File d = ctx().getExternalFilesDir("import");
            File[] fs = d == null ? null : d.listFiles();
            if (fs == null) return;
            for (File f : fs) {
                if (!f.getName().endsWith(".json")) continue;
                try {
                    JSONObject j = new JSONObject(read(f));
                    String id = j.optString("id");
                    // Files without an id are left in place and are tried again in the next
                    // process.
                    if (!id.isEmpty()) {
                        putSession(id, j);
                        // The added suffix means the name no longer ends in .json, so the file is
                        // not imported again.
                        f.renameTo(new File(d, f.getName() + ".imported"));
                        Log.i(TAG, "imported session " + id);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "import " + f, e);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "import", t);
        }
    }

    static List<JSONObject> sessions() {
        importOnce();
        List<JSONObject> l = new ArrayList<>();
        File[] fs = dir("sessions").listFiles();
        if (fs != null) {
            for (File f : fs) {
                if (f.getName().endsWith(".json")) {
                    try {
                        l.add(new JSONObject(read(f)));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Sorted newest first by comparing performed_at as text, which matches time order when all
        // values share one ISO format and offset; unreadable files are skipped.
        Collections.sort(l, (a, b) -> b.optString("performed_at").compareTo(a.optString("performed_at")));
        return l;
    }

    /**
     * Any character outside letters, digits, underscore, dot and dash becomes an underscore, so
     * "a/b c" becomes "a_b_c".
     */
    static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    /**
     * Null when external storage is unavailable or the lookup throws; callers then skip the
     * mirror.
     */
    static File extDir() {
        try {
            File d = ctx().getExternalFilesDir("spirometry");
            if (d != null) d.mkdirs();
            return d;
        } catch (Throwable t) {
            return null;
        }
    }

    static void exportSession(String id, JSONObject j) {
        File d = extDir();
        if (d == null) return;
        try {
            write(new File(d, safe(id) + ".json"), j.toString(2));
        } catch (Exception e) {
            Log.e(TAG, "export", e);
        }
    }

    static void exportCsv() {
        File d = extDir();
        if (d == null) return;
        // One row per stored session, newest first; sessions without best values get empty number
        // columns through num.
        StringBuilder sb = new StringBuilder("session_id,performed_at,status,tests,grade_fev1,grade_fvc,fev1_l,fvc_l,fev1fvc,pef_ls,fef2575_ls\n");
        for (JSONObject s : sessions()) {
            JSONObject b = Spiro.best(s);
            sb.append(csv(s.optString("id"))).append(',').append(csv(s.optString("performed_at"))).append(',').append(csv(s.optString("status"))).append(',').append(s.optJSONArray("tests") == null ? 0 : s.optJSONArray("tests").length()).append(',').append(Spiro.gradeFev1(s)).append(',').append(Spiro.gradeFvc(s)).append(',').append(num(b, "fev1_measured")).append(',').append(num(b, "fvc_measured")).append(',').append(num(b, "fev1fvc_measured")).append(',').append(num(b, "pef_measured")).append(',').append(num(b, "fef2575_measured")).append('\n');
        }
        write(new File(d, "spirometry_sessions.csv"), sb.toString());
    }

    /**
     * Same rules as Spiro.val but returns text, with "" for missing, null or non-numeric values; a
     * whole number such as 3 is written as "3.0".
     */
    static String num(JSONObject o, String k) {
        if (o == null || !o.has(k) || o.isNull(k)) return "";
        double v = o.optDouble(k, Double.NaN);
        return Double.isNaN(v) ? "" : String.valueOf(v);
    }

    /** Quotes a CSV field when it holds a comma, quote or line break, doubling inner quotes. */
    private static String csv(String v) {
        if (v.indexOf(',') < 0 && v.indexOf('"') < 0 && v.indexOf('\n') < 0 && v.indexOf('\r') < 0) return v;
        return "\"" + v.replace("\"", "\"\"") + "\"";
    }
}
