// The project's stand-in for the app's backend: routing, request reading and the { data } / error envelope.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Dispatches /api/v1/... to the handlers registered with on(); answers { "data": ... } or { message, code, detail }. */
final class Api implements HttpHandler {
    static final String PREFIX = "/api/v1";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: HTTP status, message, optional code and detail. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final JsonObject detail;

        ApiError(int status, String message, String code, JsonObject detail) {
            super(message);
            this.status = status;
            this.code = code;
            this.detail = detail;
        }

        ApiError(int status, String message, String code) {
            this(status, message, code, null);
        }
    }

    /** A body written as-is (content type and bytes), not wrapped in { data }. */
    record Raw(String contentType, byte[] bytes, int status) {}

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {}

    final Store store;
    final Push push;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store, Push push) {
        this.store = store;
        this.push = push;
    }

    /** Registers a handler for a method and a path such as "/jobs/{id}" (relative to /api/v1 unless it starts with "//"). */
    void on(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        // A fixed path ("/jobs/mine") goes before the patterns, so "/jobs/{id}" does not take it.
        routes.add(names.isEmpty() ? 0 : routes.size(), new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String fullPath = ex.getRequestURI().getRawPath();
        String path = fullPath.startsWith(PREFIX) ? fullPath.substring(PREFIX.length()) : "/" + fullPath;
        try {
            Route found = null;
            Matcher match = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (route.method.equals(method)) {
                    found = route;
                    match = m;
                    break;
                }
            }
            if (found == null) {
                throw pathKnown ? new ApiError(405, "方法不支持: " + method + " " + fullPath, "METHOD_NOT_ALLOWED")
                        : new ApiError(404, "接口不存在: " + method + " " + fullPath, "NOT_FOUND");
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < found.names.size(); i++) params.put(found.names.get(i), decode(match.group(i + 1)));
            Req req = new Req(this, ex, method, path, params);
            Object result = found.handler.handle(req);
            if (result instanceof Raw raw) {
                send(ex, raw.status(), raw.contentType(), raw.bytes());
            } else {
                JsonObject envelope = new JsonObject();
                envelope.add("data", clean(Store.GSON.toJsonTree(result)));
                sendJson(ex, 200, envelope);
            }
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("message", e.getMessage());
            err.addProperty("code", e.code);
            err.add("detail", e.detail == null ? new JsonObject() : e.detail);
            err.addProperty("statusCode", e.status);
            sendJson(ex, e.status, err);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("message", "服务器错误: " + e);
            err.addProperty("code", "INTERNAL_ERROR");
            err.add("detail", new JsonObject());
            sendJson(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    /** A copy without keys that start with "_" (the store's private fields, e.g. password hashes). */
    static JsonElement clean(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) out.add(en.getKey(), clean(en.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(clean(x));
            return out;
        }
        return e;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** One request: path variables, query, JSON body or multipart file, bearer session, tenant. */
    static final class Req {
        final Api api;
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> params;
        final Map<String, String> query = new LinkedHashMap<>();
        private byte[] raw;
        private JsonObject body;

        Req(Api api, HttpExchange ex, String method, String path, Map<String, String> params) {
            this.api = api;
            this.ex = ex;
            this.method = method;
            this.path = path;
            this.params = params;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int i = pair.indexOf('=');
                    String k = decode(i < 0 ? pair : pair.substring(0, i));
                    String v = i < 0 ? "" : decode(pair.substring(i + 1));
                    query.merge(k, v, (a, b) -> a + "," + b);
                }
            }
        }

        byte[] raw() throws IOException {
            if (raw == null) raw = ex.getRequestBody().readAllBytes();
            return raw;
        }

        /** The JSON body as an object ({} when empty); a non-object body is an error. */
        JsonObject body() throws IOException {
            if (body != null) return body;
            String text = new String(raw(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return body = new JsonObject();
            JsonElement e;
            try {
                e = JsonParser.parseString(text);
            } catch (RuntimeException bad) {
                throw new ApiError(400, "请求体不是合法的 JSON", "BAD_REQUEST");
            }
            if (!e.isJsonObject()) throw new ApiError(400, "请求体应为 JSON 对象", "BAD_REQUEST");
            return body = e.getAsJsonObject();
        }

        String str(String key) throws IOException {
            JsonElement e = body().get(key);
            if (e == null || e.isJsonNull()) return query.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String key, String label) throws IOException {
            String v = str(key);
            if (v == null || v.isBlank()) throw new ApiError(400, "请填写" + label, "VALIDATION_ERROR", Json.obj("field", key));
            return v.trim();
        }

        Integer intOf(String key) throws IOException {
            String v = str(key);
            if (v == null || v.isBlank()) return null;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, key + " 应为数字", "VALIDATION_ERROR", Json.obj("field", key));
            }
        }

        boolean flag(String key) throws IOException {
            String v = str(key);
            return v != null && (v.equals("true") || v.equals("1"));
        }

        int id(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "无效的 id: " + params.get(name), "BAD_REQUEST");
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v;
        }

        int page() {
            return Math.max(1, parse(q("page"), 1));
        }

        int pageSize() {
            return Math.min(100, Math.max(1, parse(q("pageSize"), 20)));
        }

        private static int parse(String s, int dflt) {
            try {
                return s == null ? dflt : Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        String tenant() {
            String t = ex.getRequestHeaders().getFirst("X-Tenant-Id");
            return t == null || t.isBlank() ? "0" : t.trim();
        }

        String bearer() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        }

        /** The session of the bearer token, or 401. */
        Store.Session session() {
            Store.Session s = api.store.session(bearer());
            if (s == null) {
                throw new ApiError(401, bearer() == null ? "请先登录" : "登录已过期，请重新登录", "UNAUTHORIZED");
            }
            JsonObject u = api.store.get("users", s.userId());
            if (u == null || "disabled".equals(Json.s(u, "status"))) throw new ApiError(401, "账号不可用", "UNAUTHORIZED");
            // A company account whose claim (account link) was revoked has lost the company: its session ends with the reason.
            if ("revoked".equals(Json.s(u, "status"))) {
                throw new ApiError(401, "您对「" + Json.s(u, "nickname") + "」的管理权限已被取消，请重新登录", "ACCOUNT_LINK_REVOKED");
            }
            return s;
        }

        Store.Session sessionOrNull() {
            return api.store.session(bearer());
        }

        int uid() {
            return session().userId();
        }

        JsonObject user() {
            return api.store.get("users", uid());
        }

        /** The role the client names (query role, "recruiter"/"sub_account" → hr), else the token's role. */
        String role() {
            String r = q("role");
            if (r == null) return session().role();
            return r.equals("recruiter") || r.equals("sub_account") || r.equals("hr") ? "hr" : "seeker";
        }

        /** The first file part of a multipart/form-data body: name and bytes, or 400. */
        Object[] file() throws IOException {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("boundary=")) throw new ApiError(400, "请上传文件", "BAD_REQUEST");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] data = raw();
            String text = new String(data, StandardCharsets.ISO_8859_1);
            int at = 0;
            while ((at = text.indexOf(boundary, at)) >= 0) {
                int headEnd = text.indexOf("\r\n\r\n", at);
                if (headEnd < 0) break;
                String head = text.substring(at, headEnd);
                int next = text.indexOf("\r\n" + boundary, headEnd + 4);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fn.find() && next > 0) {
                    byte[] bytes = java.util.Arrays.copyOfRange(data, headEnd + 4, next);
                    String name = new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    return new Object[]{name, bytes, ct.find() ? ct.group(1).trim() : "application/octet-stream"};
                }
                at = headEnd;
            }
            throw new ApiError(400, "请上传文件", "BAD_REQUEST");
        }

        /** The URL of this server for links it hands out (uploads). */
        String origin() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host == null ? "127.0.0.1" : host);
        }
    }
}
