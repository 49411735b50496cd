package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One decoded request to the stand-in server: its path, its JSON body (or query "param"), its query and files. */
public final class Req {
    public final String path;
    public final JsonObject json;
    public final Map<String, String> query;
    public final Map<String, byte[]> files;

    public Req(String path, JsonObject json, Map<String, String> query, Map<String, byte[]> files) {
        this.path = path;
        this.json = json == null ? new JsonObject() : json;
        this.query = query == null ? new LinkedHashMap<>() : query;
        this.files = files == null ? new LinkedHashMap<>() : files;
    }

    /** A field of the JSON body (or, failing that, of the query) as text; null when absent. */
    public String str(String name) {
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(name);
    }

    /** A field as a whole number, or def when absent or not a number. */
    public int num(String name, int def) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
