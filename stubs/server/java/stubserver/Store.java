package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the stand-in server keeps: named tables of JSON records, each first read from the data file
 * stubs/server/data/NAME.json (a JSON array; on the class path as /stubserver/NAME.json) or empty when there is none,
 * then changed in memory by the endpoints.
 */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The records of one table; callers synchronize on the store when they change it. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name + ".json")) {
                if (in != null) {
                    JsonArray arr = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement e : arr) {
                        t.add(e.getAsJsonObject());
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("can't read data file " + name, e);
            }
            tables.put(name, t);
        }
        return t;
    }

    /** A new unique id. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
