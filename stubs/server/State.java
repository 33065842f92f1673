// Part of the stand-in backend server: the in-memory state (loaded from seed.json) and the helpers the API classes share.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    /** The live data: the seed's tables, changed by the API calls. */
    public final JsonObject db;
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> upTokens = new HashSet<>();
    final Set<String> seedPaths = new HashSet<>();
    private int nextId = 1000;
    static final JsonObject NOBODY = obj("user_id", "", "area", "-", "role_id", 5);

    State(JsonObject db) {
        this.db = db;
        walk(db);
    }

    static State load() {
        String prop = System.getProperty("xhjzfp.seed");
        File f = new File(prop != null ? prop : "stubs/server/seed.json");
        try {
            if (f.isFile()) {
                return new State(new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class));
            }
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IllegalStateException("seed not found: " + f.getAbsolutePath() + " (set -Dxhjzfp.seed)");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new State(new Gson().fromJson(r, JsonObject.class));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Collects the seed's file paths (served as images) and the highest numeric id. */
    private void walk(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) walk(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                String k = m.getKey();
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && (k.equals("url") || k.equals("cover") || k.equals("file_path"))) {
                    String p = v.getAsString();
                    int i = p.indexOf("FileManager2/");
                    if (i >= 0) seedPaths.add(p.substring(i + 13));
                    else if (!p.startsWith("http") && !p.isEmpty()) seedPaths.add(p);
                } else if (v.isJsonPrimitive() && k.equals("id") && v.getAsString().matches("\\d{1,9}")) {
                    nextId = Math.max(nextId, Integer.parseInt(v.getAsString()) + 1);
                } else {
                    walk(v);
                }
            }
        }
    }

    // ---- JSON helpers ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.addProperty(k, s(o, k));
        return c;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return obj("code", "100", "message", msg, "data", data);
    }

    static JsonObject msg(String code, String msg) {
        return obj("code", code, "message", msg);
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** One page of l: page from 1, page_size (or size); without a page param the whole list. */
    static JsonArray page(List<JsonObject> l, Req r, int size) {
        if (!r.has("page")) return arr(l);
        int n = Math.max(1, r.i("page", 1)), sz = r.i("page_size", size);
        if (sz <= 0) sz = size;
        int from = Math.min(l.size(), (n - 1) * sz);
        return arr(l.subList(from, Math.min(l.size(), from + sz)));
    }

    static JsonObject paged(String key, List<JsonObject> l, Req r, int size) {
        return obj("total_num", String.valueOf(l.size()), key, page(l, r, size));
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ---- tables ----
    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String name, String key, String val) {
        for (JsonObject o : all(name)) if (s(o, key).equals(val) && !val.isEmpty()) return o;
        return null;
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonObject auth(String userId, String token) {
        String id = tokens.get(token);
        return id != null && id.equals(userId) ? find("users", "user_id", id) : null;
    }

    /** onlymine: the code lies inside the user's area, or contains it. */
    static boolean mine(JsonObject user, String code) {
        String a = s(user, "area");
        return !a.isEmpty() && !code.isEmpty() && (code.startsWith(a) || a.startsWith(code));
    }

    JsonObject county() {
        return db.getAsJsonObject("county");
    }

    JsonObject town(String code) {
        return find("towns", "code", code);
    }

    JsonObject village(String code) {
        return find("villages", "code", code);
    }

    JsonObject house(String code) {
        return find("houses", "code", code);
    }

    String nameOf(String code) {
        if (code.equals(s(county(), "code"))) return s(county(), "name");
        JsonObject o = house(code);
        if (o == null) o = village(code);
        if (o == null) o = town(code);
        return s(o, "name");
    }

    /** Town name and village name of an area code (codes are nested: town 9 digits, village 12, house 15). */
    String townName(String code) {
        return code.length() >= 9 ? s(town(code.substring(0, 9)), "name") : "";
    }

    String villageName(String code) {
        return code.length() >= 12 ? s(village(code.substring(0, 12)), "name") : "";
    }

    JsonObject person(String id) {
        for (JsonObject h : all("houses"))
            for (JsonElement p : h.getAsJsonArray("person"))
                if (s(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
        return null;
    }

    /** File objects for posted values: an id of an existing file keeps that file, anything else is a new key. */
    JsonArray fileObjs(List<String> vals, JsonArray existing) {
        JsonArray out = new JsonArray();
        for (String v : vals) {
            JsonObject hit = null;
            if (existing != null) for (JsonElement e : existing) if (s(e.getAsJsonObject(), "id").equals(v)) hit = e.getAsJsonObject();
            out.add(hit != null ? hit : obj("id", newId(), "url", v));
        }
        return out;
    }

    boolean isFile(String key) {
        return files.containsKey(key) || seedPaths.contains(key);
    }
}
