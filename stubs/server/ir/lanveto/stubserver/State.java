package ir.lanveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's data: seed.json (beside this class) loaded into {@link #db}, plus the
 * issued tokens and the analytics requests received. Entities keep the API's JSON field names.
 */
public class State {
    /** teachers, klasses (presented lessons with their sessions, students, rollcalls, grade lists), domains, ... */
    public JsonObject db;
    /** access token -> teacher id */
    public final Map<String, String> tokens = new HashMap<>();
    /** every Countly request, as its parameters */
    public final List<Map<String, String>> countly = new ArrayList<>();
    private int nextId;

    public State() {
        reset();
    }

    /** Back to the seed: data reloaded, tokens and analytics dropped. */
    public synchronized void reset() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        countly.clear();
        nextId = 10000;
    }

    /** Every issued token stops working, as when the server expires them. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    public JsonObject teacher(String username) {
        return find(list("teachers"), "username", username);
    }

    public JsonObject klass(String id) {
        return find(list("klasses"), "id", id);
    }

    public JsonObject selectedLesson(String id) {
        for (JsonElement k : list("klasses")) {
            JsonObject found = find(k.getAsJsonObject().getAsJsonArray("selectedLessons"), "id", id);
            if (found != null) return found;
        }
        return null;
    }

    /** The stored rollcall of a student (selected lesson) in a session, or null. */
    public JsonObject rollcall(String selectedLessonId, String sessionId) {
        JsonObject sl = selectedLesson(selectedLessonId);
        return sl == null ? null : find(sl.getAsJsonArray("rollcalls"), "presented_lesson_session_id", sessionId);
    }

    public JsonObject gradeListDetail(String id) {
        for (JsonElement k : list("klasses")) {
            for (JsonElement g : k.getAsJsonObject().getAsJsonArray("gradeListStatuses")) {
                JsonObject found = find(g.getAsJsonObject().getAsJsonArray("gradeListDetails"), "id", id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public JsonObject revision(String id) {
        return find(list("revisions"), "id", id);
    }

    public JsonObject message(String id) {
        return find(list("messages"), "id", id);
    }

    /** The stored bytes of an archive file, or null. */
    public byte[] archive(String hash) {
        JsonObject a = db.getAsJsonObject("archives").getAsJsonObject(hash);
        return a == null ? null : Base64.getDecoder().decode(a.get("data").getAsString());
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject().get(key)))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
