// The project's stand-in for the app's backend: small JSON helpers shared by the handlers.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Json {
    private Json() {}

    /** An object from alternating keys and values (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], Store.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static int i0(JsonObject o, String k) {
        Integer v = i(o, k);
        return v == null ? 0 : v;
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equals("true") || e.getAsString().equals("1"));
    }

    static boolean eq(JsonObject o, String k, Object v) {
        String s = s(o, k);
        return s != null && v != null && (s.equals(v.toString()) || s.equals(v + ".0"));
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonArray strings(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }

    /** The PaginatedResponse shape: items, total, page, pageSize, totalPages, hasMore. */
    static JsonObject page(List<? extends JsonElement> all, Api.Req r) {
        int page = r.page(), size = r.pageSize();
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return obj("items", arr(all.subList(from, to)), "total", all.size(), "page", page, "pageSize", size,
                "totalPages", (all.size() + size - 1) / size, "hasMore", to < all.size());
    }

    /** Text search: true when the keyword is blank or any of the fields contains it. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isBlank()) return true;
        for (String f : fields) {
            String v = s(o, f);
            if (v != null && v.contains(keyword.trim())) return true;
        }
        return false;
    }
}
