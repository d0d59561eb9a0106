package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the stand-in knows: the content of data.json (funds, news, notices, banners, switches),
 * the sessions it issued and expired, the login tokens it refuses, and a log of the requests it
 * served. Endpoints read and change it; tests can too (through {@link BackendStandIn#state()}).
 *
 * data.json is read from the class path (standin/backend/data.json), else from the file named by
 * the system property "ylb.backend.data", else from stubs/standin/backend/data.json under the
 * working directory.
 */
public final class BackendState {

    public static final String DATA_PROPERTY = "ylb.backend.data";

    private final JsonObject data;
    private final Map<String, String> sessionUser = new ConcurrentHashMap<>();
    private final Set<String> expiredSessions = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> revokedLoginTokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Object> store = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    BackendState(JsonObject data) {
        this.data = data;
    }

    static BackendState load() throws IOException {
        return new BackendState(readData());
    }

    private static JsonObject readData() throws IOException {
        InputStream in = BackendState.class.getResourceAsStream("data.json");
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        String prop = System.getProperty(DATA_PROPERTY);
        File f = prop != null ? new File(prop) : new File("stubs/standin/backend/data.json");
        if (!f.isFile()) {
            throw new IOException("backend stand-in data not found: " + f.getAbsolutePath()
                    + " (set -D" + DATA_PROPERTY + "=path/to/data.json)");
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** the whole data file (changes are kept in memory) */
    public JsonObject data() {
        return data;
    }

    /** a top-level array of data.json, e.g. "funds"; empty if absent */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** a top-level object of data.json, e.g. "switches"; empty if absent */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            data.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** free storage for endpoints of other areas */
    public Map<String, Object> store() {
        return store;
    }

    // ---- sessions (YYSESSIONID) and login tokens ----

    /** issues a new session id for the user */
    public String issueSession(String userId) {
        String id = "S" + counter.incrementAndGet() + "-" + Long.toHexString(System.nanoTime());
        sessionUser.put(id, userId == null ? "" : userId);
        return id;
    }

    /** the user of a live session; null for unknown or expired sessions */
    public String sessionUser(String sessionId) {
        if (sessionId == null || expiredSessions.contains(sessionId)) {
            return null;
        }
        return sessionUser.get(sessionId);
    }

    /** makes the session expired: requests carrying it get retcode -401 */
    public void expireSession(String sessionId) {
        expiredSessions.add(sessionId);
    }

    public boolean isExpired(String sessionId) {
        return sessionId != null && expiredSessions.contains(sessionId);
    }

    /** the access-token refresh refuses this login token (the app then logs out) */
    public void revokeLoginToken(String loginToken) {
        revokedLoginTokens.add(loginToken);
    }

    public boolean isRevoked(String loginToken) {
        return revokedLoginTokens.contains(loginToken);
    }

    // ---- request log ----

    void record(StandInRequest r) {
        log.add(r.method() + " " + r.host() + r.path());
    }

    /** "METHOD host/path" of every request served, oldest first */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** how many served requests had this original path */
    public int count(String path) {
        int n = 0;
        synchronized (log) {
            for (String s : log) {
                if (s.endsWith(path)) n++;
            }
        }
        return n;
    }
}
