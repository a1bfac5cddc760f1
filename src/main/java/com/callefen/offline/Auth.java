package com.callefen.offline;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain stand-ins for the backend's sign-in service and its SMS service. Accounts are kept by
 * email (never a password): users/create makes one, authenticate signs a kept one in, and each
 * sign-in hands out a fresh token that names its account until token/destroy. /auth/me answers the
 * token's account; POST auth/profiles keeps the profile under profiles/{id}/ (read and changed
 * there by the generic store), its height and weight as the latest manual vitals (Records), and
 * makes it the account's preferred_profile. Hub patients are server content: profiles listed
 * under HUB_PATIENTS, signed in by last_name and date_of_birth.
 * An SMS code is written to the Android log instead of being sent.
 */
final class Auth {
    /** The token type the app's AuthStore keeps. */
    private static final String TYPE = "Bearer";
    private static final String ACCOUNTS = "auth_accounts";
    private static final String TOKENS = "auth_tokens";
    private static final String SMS_CODES = "sms_codes";
    static final String HUB_PATIENTS = "hub_patients";
    private static final String PROFILES = "/services/patient-hub/profiles/";
    private static final String REFUSED = "{\"reason\":\"invalid_grant\"}";
    static final String UNAUTHORIZED = "{\"detail\":\"Authentication credentials were not provided.\"}";

    /** The calls the app makes before sign-in (a hub's provisioning too), answered without a token. */
    private static final Pattern OPEN = Pattern.compile("/(regions|countries|app_version|authenticate|users/create"
            + "|send-reset-password|provision/[^/]+)/?$|/share_code/[^/]+/?$", Pattern.CASE_INSENSITIVE);
    /** The calls answered from the token's account: without one they are refused too. */
    private static final Pattern ACCOUNT = Pattern.compile("/(auth/me|auth/profiles|refresh-token|token-to-jwt/[^/]+)/?$",
            Pattern.CASE_INSENSITIVE);

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A call that needs a signed-in caller and has no token, or no account behind it where it needs one. */
    static boolean unauthorized(Request request, String path) {
        if (OPEN.matcher(path).find()) return false;
        String token = token(request);
        return token.isEmpty() || ACCOUNT.matcher(path).find() && account(username(token)) == null;
    }

    /** The answer of a sign-in, account or SMS route; null for any other route. */
    static synchronized String answer(Request request, String method, String path, Object sent) throws Exception {
        String p = path.replaceAll("/+$", "").toLowerCase(Locale.ROOT);
        JSONObject body = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
        String token = token(request);
        if (p.endsWith("/auth/users/create")) {
            String email = body.optString("email");
            JSONObject account = account(email);
            if (account == null) account = new JSONObject().put("id", UUID.randomUUID().toString());
            account.put("username", email).put("email", email).put("country_of_residence", body.opt("country_of_residence"));
            keep(email, account);
            return signIn(email);
        }
        if (p.endsWith("/auth-service/authenticate")) {
            String email = body.optString("email");
            return account(email) == null ? REFUSED : signIn(email);
        }
        if (p.endsWith("/auth-service/hub/authenticate")) {
            return hub(body.optString("lastName").trim(), body.optString("birthDate").trim());
        }
        if (p.endsWith("/refresh-token") || p.contains("/token-to-jwt/")) return signIn(username(token));
        if (p.endsWith("/auth/token/destroy")) {
            JSONObject tokens = obj(TOKENS);
            tokens.remove(token);
            Store.putObj(TOKENS, tokens);
            return "";
        }
        if (p.endsWith("/auth/me")) return account(username(token)).toString();
        if (p.endsWith("/auth/profiles")) {
            String id = UUID.randomUUID().toString();
            body.put("id", id);
            Store.putObj(Store.safe(PROFILES + id + "/"), body);
            Records.saveProfileVitals(body);
            keep(username(token), account(username(token)).put("preferred_profile", id));
            return body.toString();
        }
        if (p.endsWith("/request-sms-code")) {
            String phone = body.optString("phone_number");
            String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
            Store.putObj(SMS_CODES, obj(SMS_CODES).put(phone, code));
            Log.i(Store.TAG, "SMS code for " + phone + ": " + code);
            return new JSONObject().put("to", phone).put("status", "pending").toString();
        }
        if (p.endsWith("/verify-sms-code")) {
            String phone = body.optString("phone_number");
            String code = obj(SMS_CODES).optString(phone);
            boolean valid = !code.isEmpty() && code.equals(body.optString("sms_code"));
            return new JSONObject().put("to", phone).put("valid", valid).put("status", valid ? "approved" : "pending").toString();
        }
        return null;
    }

    /** Signs in the hub patient whose last name (any case) and birth date match. */
    private static String hub(String lastName, String birthDate) throws Exception {
        JSONArray patients = Store.arr(HUB_PATIENTS);
        for (int i = 0; i < patients.length(); i++) {
            JSONObject patient = patients.getJSONObject(i);
            if (!patient.optString("last_name").trim().equalsIgnoreCase(lastName) || !patient.optString("date_of_birth").equals(birthDate)) continue;
            return signIn(patient(patient));
        }
        return REFUSED;
    }

    /**
     * The account of a hub patient (a profile: last_name, date_of_birth). The first sign-in keeps
     * the patient's profile (with its id, or a new one) as the account's preferred profile.
     */
    static String patient(JSONObject patient) throws Exception {
        String username = "hub:" + patient.optString("last_name").trim().toLowerCase(Locale.ROOT) + ":" + patient.optString("date_of_birth");
        if (account(username) == null) {
            JSONObject profile = new JSONObject(patient.toString());
            if (profile.optString("id").isEmpty()) profile.put("id", UUID.randomUUID().toString());
            Store.putObj(Store.safe(PROFILES + profile.getString("id") + "/"), profile);
            keep(username, new JSONObject().put("id", UUID.randomUUID().toString()).put("username", username)
                    .put("preferred_profile", profile.getString("id")));
        }
        return username;
    }

    /** The account the request's token belongs to (what /auth/me answers); null when none. */
    static JSONObject me(Request request) {
        return me(request.header("authorization"));
    }

    /** The account the token of an authorization header belongs to; null when none. */
    static JSONObject me(String authorization) {
        return account(username(token(authorization)));
    }

    /** A fresh token for the account: a JWT (unsigned) whose exp and iat the app reads. */
    static String signIn(String username) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject().put("sub", username).put("jti", UUID.randomUUID().toString())
                .put("iat", now).put("exp", now + 30L * 24 * 3600);
        String token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
        Store.putObj(TOKENS, obj(TOKENS).put(token, username));
        return new JSONObject().put("access_token", token).put("token_type", TYPE).toString();
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** What follows the scheme in the authorization header; empty when there is nothing. */
    private static String token(Request request) {
        return token(request.header("authorization"));
    }

    private static String token(String header) {
        int space = header == null ? -1 : header.indexOf(' ');
        return space < 0 ? "" : header.substring(space + 1).trim();
    }

    /** The account name the token belongs to; empty for a token that names none. */
    private static String username(String token) {
        return obj(TOKENS).optString(token);
    }

    /** The kept account of that name, or null. */
    private static JSONObject account(String username) {
        return username.isEmpty() ? null : obj(ACCOUNTS).optJSONObject(username);
    }

    private static void keep(String username, JSONObject account) throws Exception {
        Store.putObj(ACCOUNTS, obj(ACCOUNTS).put(username, account));
    }

    /** The object kept under the key; an empty one when there is none. */
    private static JSONObject obj(String key) {
        JSONObject o = Store.obj(key);
        return o == null ? new JSONObject() : o;
    }
}
