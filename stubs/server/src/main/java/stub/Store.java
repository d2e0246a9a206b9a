// The project's stand-in for the app's backend: the in-memory store (optionally snapshotted to a JSON file).
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/** Tables of JSON rows keyed by id, per-user settings, sessions, SMS codes and the reference data files. */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The key access tokens are signed with; new for each run (tokens are still checked against the session table). */
    private static final byte[] SIGNING_KEY = new byte[32];

    static {
        RANDOM.nextBytes(SIGNING_KEY);
    }

    /** A logged-in session: the user and the role the token was issued for. */
    record Session(int userId, String role, long expiresAt) {}

    private final Path dataDir;
    private final Path snapshot;
    final long accessTtlMillis;
    private Map<String, LinkedHashMap<Integer, JsonObject>> tables = new LinkedHashMap<>();
    private Map<String, Integer> nextIds = new HashMap<>();
    private Map<String, JsonObject> settings = new HashMap<>();
    private Map<String, Session> accessTokens = new HashMap<>();
    private Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> reference = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Store(Path dataDir, Path snapshot, long accessTtlMillis) {
        this.dataDir = dataDir;
        this.snapshot = snapshot;
        this.accessTtlMillis = accessTtlMillis;
        load();
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String plusSeconds(long seconds) {
        return Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.MILLIS).toString();
    }

    /** A stored time (ISO instant) moved by seconds; a missing time counts from now. */
    static String plusSecondsFrom(String iso, long seconds) {
        Instant from = iso == null ? Instant.now() : Instant.parse(iso);
        return from.plusSeconds(seconds).truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---- reference data (stubs/server/data/*.json) ----

    JsonElement ref(String name) {
        return reference.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dataDir.resolve(n + ".json"), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("missing data file " + n + ".json in " + dataDir, e);
            }
        }).deepCopy();
    }

    JsonObject refObject(String name) {
        return ref(name).getAsJsonObject();
    }

    // ---- rows ----

    private LinkedHashMap<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    synchronized JsonObject insert(String table, JsonObject row) {
        int id = nextIds.merge(table, 1, Integer::sum);
        row.addProperty("id", id);
        String now = now();
        if (!row.has("createdAt")) row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        table(table).put(id, row);
        save();
        return row;
    }

    synchronized JsonObject get(String table, int id) {
        return table(table).get(id);
    }

    synchronized List<JsonObject> list(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) if (filter.test(row)) out.add(row);
        return out;
    }

    synchronized JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table).values()) if (filter.test(row)) return row;
        return null;
    }

    /** Copies every key of changes onto the row (null values clear), stamps updatedAt and saves. */
    synchronized JsonObject merge(JsonObject row, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (e.getKey().equals("id")) continue;
            row.add(e.getKey(), e.getValue());
        }
        row.addProperty("updatedAt", now());
        save();
        return row;
    }

    synchronized boolean delete(String table, int id) {
        boolean removed = table(table).remove(id) != null;
        save();
        return removed;
    }

    synchronized int deleteWhere(String table, Predicate<JsonObject> filter) {
        int before = table(table).size();
        table(table).values().removeIf(filter);
        save();
        return before - table(table).size();
    }

    /** Per-user (or per-company) settings object, created with the given defaults the first time (null: only read). */
    synchronized JsonObject setting(String key, JsonObject defaults) {
        return defaults == null ? settings.get(key) : settings.computeIfAbsent(key, k -> defaults);
    }

    // ---- sessions ----

    synchronized JsonObject issueTokens(int userId, String role) {
        long now = System.currentTimeMillis();
        String access = jwt(Json.obj("sub", String.valueOf(userId), "role", role, "tenantId", tenantOf(userId, role),
                "iat", now / 1000, "exp", (now + accessTtlMillis) / 1000, "jti", randomToken().substring(0, 16)));
        String refresh = randomToken();
        accessTokens.put(access, new Session(userId, role, now + accessTtlMillis));
        refreshTokens.put(refresh, new Session(userId, role, now + 30L * 24 * 3600 * 1000));
        save();
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", access);
        out.addProperty("refreshToken", refresh);
        out.addProperty("expiresIn", accessTtlMillis / 1000);
        return out;
    }

    /** A JWT-shaped token: base64url header and payload, HMAC-SHA256 signature. */
    private static String jwt(JsonObject payload) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            return head + "." + b64.encodeToString(mac.doFinal(head.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user's tenant: that of the city (site) their company sits in when acting as hr, else that of their
     * resume's region, else their company's; the default tenant when none of these is in a site.
     */
    synchronized int tenantOf(int userId, String role) {
        JsonObject company = Hiring.companyOf(this, userId);
        JsonObject resume = first("resumes", r -> Json.eq(r, "userId", userId) && Json.i(r, "regionId") != null);
        Integer region = "hr".equals(role) && company != null ? Json.i(company, "regionId")
                : resume != null ? Json.i(resume, "regionId") : company != null ? Json.i(company, "regionId") : null;
        JsonObject city = cityOf(region);
        return city != null && city.has("tenantId") ? city.get("tenantId").getAsInt() : refObject("config").get("defaultTenantId").getAsInt();
    }

    /** The city (a top-level node of regions.json) that is, or holds as a district, the given region; null when none. */
    JsonObject cityOf(Integer regionId) {
        if (regionId == null) return null;
        for (JsonElement c : ref("regions").getAsJsonArray()) {
            JsonObject city = c.getAsJsonObject();
            if (Json.eq(city, "id", regionId)) return city;
            for (JsonElement d : city.getAsJsonArray("children")) if (Json.eq(d.getAsJsonObject(), "id", regionId)) return city;
        }
        return null;
    }

    synchronized Session session(String accessToken) {
        Session s = accessToken == null ? null : accessTokens.get(accessToken);
        if (s == null) return null;
        if (s.expiresAt() < System.currentTimeMillis()) {
            accessTokens.remove(accessToken);
            return null;
        }
        return s;
    }

    /** A refresh token is spent once: it answers a new pair, or null when unknown or expired. */
    synchronized JsonObject refresh(String refreshToken) {
        Session s = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (s == null || s.expiresAt() < System.currentTimeMillis()) return null;
        return issueTokens(s.userId(), s.role());
    }

    synchronized void revokeUser(int userId) {
        accessTokens.values().removeIf(s -> s.userId() == userId);
        refreshTokens.values().removeIf(s -> s.userId() == userId);
        save();
    }

    // ---- SMS gateway stand-in ----

    String newSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, code + "|" + (System.currentTimeMillis() + 10 * 60 * 1000));
        return code;
    }

    String lastSmsCode(String phone) {
        String v = smsCodes.get(phone);
        return v == null ? null : v.substring(0, v.indexOf('|'));
    }

    /** True when code is the latest one sent to phone and still valid; a matched code is spent. */
    boolean checkSmsCode(String phone, String code) {
        String v = smsCodes.get(phone);
        if (v == null || code == null) return false;
        String[] parts = v.split("\\|");
        if (Long.parseLong(parts[1]) < System.currentTimeMillis() || !parts[0].equals(code.trim())) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- snapshot ----

    private static final class Snapshot {
        Map<String, LinkedHashMap<Integer, JsonObject>> tables;
        Map<String, Integer> nextIds;
        Map<String, JsonObject> settings;
        Map<String, Session> accessTokens;
        Map<String, Session> refreshTokens;
    }

    private void load() {
        if (snapshot == null || !Files.exists(snapshot)) return;
        try {
            Snapshot s = GSON.fromJson(Files.readString(snapshot, StandardCharsets.UTF_8), new TypeToken<Snapshot>() {}.getType());
            if (s.tables != null) tables = s.tables;
            if (s.nextIds != null) nextIds = s.nextIds;
            if (s.settings != null) settings = s.settings;
            if (s.accessTokens != null) accessTokens = s.accessTokens;
            if (s.refreshTokens != null) refreshTokens = s.refreshTokens;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read snapshot " + snapshot, e);
        }
    }

    synchronized void save() {
        if (snapshot == null) return;
        Snapshot s = new Snapshot();
        s.tables = tables;
        s.nextIds = nextIds;
        s.settings = settings;
        s.accessTokens = accessTokens;
        s.refreshTokens = refreshTokens;
        try {
            Path tmp = snapshot.resolveSibling(snapshot.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(s), StandardCharsets.UTF_8);
            Files.move(tmp, snapshot, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("[stub] snapshot not written: " + e.getMessage());
        }
    }
}
