/*
 * Serves the questionnaire routes from the store. A route pattern splits the path into engine
 * base, optional numeric id and action. Each questionnaire has a stored definition and a state
 * object: answers keyed by question id, the position "at", a completed flag, a note and
 * lastCompleted. Every action reads that state, changes it through question(), and writes it back.
 * Answers carry no questionnaire id, so keep() searches the listed definitions for the question.
 */
package com.callefen.offline;

import java.io.File;
import java.util.Locale;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The questionnaire engines, Cs (.../questionnaire-engine) and Ct (.../api/questionnaire). Each
 * answers from the definitions it holds as server content, the all-questions answer of each id
 * (a definition with a "summary" object ends in that summary, one without in NO_SUMMARY), and
 * keeps the user's answers, the question they are at and the note per questionnaire. Null for
 * any other route.
 */
final class Questionnaires {
    /**
     * Group 1 is the engine base, group 2 the id, group 3 the action. For example,
     * "/x/api/questionnaire/7/next-question" gives base "/x/api/questionnaire", id 7 and action
     * "next-question". Both "answer" and "answers" match.
     */
    private static final Pattern ROUTE = Pattern.compile(
            "^(.*/(?:questionnaire-engine|api/questionnaire))(?:/(\\d+))?"
                    + "(?:/(mine|next-question|current-question|previous-question|answers?|add-note))?$", Pattern.CASE_INSENSITIVE);

    private Questionnaires() {
    }

    static String answer(String method, String path, Object sent) throws Exception {
        Matcher m = ROUTE.matcher(path);
        if (!m.find()) return null;
        String base = m.group(1);
        String action = m.group(3) == null ? "" : m.group(3).toLowerCase(Locale.US);
        // A GET with an id but no action falls through to the final branch and opens that
        // questionnaire.
        if (method.equals("GET") && m.group(2) == null) return list(base).toString();
        if (action.startsWith("answer")) {
            // A single answer is wrapped so that one loop handles both shapes.
            JSONArray answers = sent instanceof JSONArray ? (JSONArray) sent : new JSONArray().put(sent);
            String next = null;
            // Answers are kept in order and only the last one's next question is returned. An
            // empty array, or a last answer whose question no definition holds, leaves next null.
            for (int i = 0; i < answers.length(); i++) next = keep(base, answers.getJSONObject(i));
            if (next == null) throw new OfflineInterceptor.NotFound();
            return next;
        }
        int id = Integer.parseInt(m.group(2));
        JSONObject definition = Store.obj(definitionKey(base, id));
        if (definition == null) throw new OfflineInterceptor.NotFound();
        JSONObject state = state(base, id);
        String out = "";
        if (action.equals("add-note")) {
            // Anything other than an object clears the note to an empty string.
            state.put("note", sent instanceof JSONObject ? ((JSONObject) sent).optString("note") : "");
        } else if (action.equals("previous-question")) {
            // Without a stored position, the current position is taken as the first unanswered
            // question. Clearing completed lets a step back from the summary reopen the set. For
            // example, at 3 gives question 2, and at 0 stays at 0.
            int at = state.has("at") ? state.getInt("at") : firstUnanswered(definition, state);
            state.put("completed", false);
            out = question(definition, state, Math.max(0, at - 1));
        } else {
            // A finished questionnaire that is opened again starts a new set of answers.
            if (state.optBoolean("completed")) state.put("answers", new JSONObject()).put("completed", false).remove("note");
            // Every other action (next, current, mine, or none) shows the first question without a
            // kept answer.
            out = question(definition, state, firstUnanswered(definition, state));
        }
        // Saved after question(), which sets "at" and may mark the set completed.
        Store.putObj(stateKey(base, id), state);
        return out;
    }

    private static String definitionKey(String base, int id) {
        // list() recognises definitions by the stored file name of this key, so the two formats
        // must stay in step.
        return Store.safe(base + "/" + id + "/all-questions");
    }

    private static String stateKey(String base, int id) {
        return Store.safe(base + "/" + id + "/state");
    }

    private static JSONObject state(String base, int id) throws Exception {
        JSONObject state = Store.obj(stateKey(base, id));
        if (state == null) state = new JSONObject();
        // Guarantees an answers object, which firstUnanswered and question read without checks.
        if (state.optJSONObject("answers") == null) state.put("answers", new JSONObject());
        return state;
    }

    /** Every definition the engine holds, by id, without its questions. */
    private static JSONArray list(String base) throws Exception {
        Pattern file = Pattern.compile(Pattern.quote(Store.safe(base + "/")) + "(\\d+)_all-questions\\.json");
        TreeMap<Integer, JSONObject> found = new TreeMap<>();
        // A directory that cannot be listed gives an empty list.
        File[] files = Store.dir("").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            Matcher m = file.matcher(files[i].getName());
            if (!m.matches()) continue;
            int id = Integer.parseInt(m.group(1));
            JSONObject q = Store.obj(definitionKey(base, id));
            if (q == null) continue;
            q.remove("questions");
            q.remove("summary");
            String last = state(base, id).optString("lastCompleted");
            if (!last.isEmpty()) q.put("lastCompleted", last);
            // The TreeMap orders the result by ascending id.
            found.put(id, q.put("id", id));
        }
        return new JSONArray(found.values());
    }

    /** Keeps the answer in the questionnaire that holds its question and answers the next question. */
    private static String keep(String base, JSONObject answer) throws Exception {
        // An answer without questionId or id is matched against question id 0.
        int questionId = answer.has("questionId") ? answer.getInt("questionId") : answer.optInt("id");
        JSONArray all = list(base);
        for (int i = 0; i < all.length(); i++) {
            int id = all.getJSONObject(i).getInt("id");
            JSONArray questions = Store.obj(definitionKey(base, id)).getJSONArray("questions");
            for (int n = 0; n < questions.length(); n++) {
                if (questions.getJSONObject(n).optInt("id") != questionId) continue;
                JSONObject state = state(base, id);
                if (state.optBoolean("completed")) state.put("answers", new JSONObject()).put("completed", false).remove("note");
                state.getJSONObject("answers").put(String.valueOf(questionId), answer.put("id", questionId));
                // The next question is the following position, even if it already has an answer.
                String next = question(Store.obj(definitionKey(base, id)), state, n + 1);
                Store.putObj(stateKey(base, id), state);
                return next;
            }
        }
        return null;
    }

    private static int firstUnanswered(JSONObject definition, JSONObject state) throws Exception {
        JSONArray questions = definition.getJSONArray("questions");
        for (int n = 0; n < questions.length(); n++) {
            if (!state.getJSONObject("answers").has(String.valueOf(questions.getJSONObject(n).optInt("id")))) return n;
        }
        // With every question answered this returns the count, which question() treats as
        // finished.
        return questions.length();
    }

    /**
     * Question n with its kept answer, as the one-by-one engine answers it; past the last one, the
     * completed state (the definition's summary with this set's note, or NO_SUMMARY).
     */
    private static String question(JSONObject definition, JSONObject state, int n) throws Exception {
        JSONArray questions = definition.getJSONArray("questions");
        JSONObject answers = state.getJSONObject("answers");
        state.put("at", n);
        if (n >= questions.length()) {
            // lastCompleted is stamped only when the set first becomes completed, not on each
            // later view of the summary.
            if (!state.optBoolean("completed")) state.put("completed", true).put("lastCompleted", Spiro.nowIso());
            JSONObject summary = definition.optJSONObject("summary");
            if (summary == null) return new JSONObject().put("type", "NO_SUMMARY").toString();
            summary.put("questionnaireName", definition.optString("title")).put("note", state.optString("note"));
            return new JSONObject().put("type", "GET_SUMMARY").put("data", summary).toString();
        }
        JSONObject q = questions.getJSONObject(n);
        // With no kept answer, put(null) leaves "answer" off the question. totalAnsweredQuestions
        // counts every kept answer in the set.
        q.put("questionNumber", n).put("totalQuestions", questions.length()).put("totalAnsweredQuestions", answers.length())
                .put("answer", answers.opt(String.valueOf(q.optInt("id"))));
        JSONObject data = new JSONObject().put("status", "OK").put("message", "").put("question", q);
        return new JSONObject().put("type", "GET_ONE_BY_ONE").put("data", data).toString();
    }
}
