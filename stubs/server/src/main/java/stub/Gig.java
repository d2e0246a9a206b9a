// The project's stand-in for the app's backend: the gig zone's stations, skills training (institutions and classes)
// and content sections, from data/gig.json. The gigs themselves (/gig-jobs) are in Hiring.java.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Gig {
    private final Api api;
    private final Store store;

    Gig(Api api) {
        this.api = api;
        this.store = api.store;
    }

    private List<JsonObject> rows(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.refObject("gig").getAsJsonArray(kind)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject one(String kind, int id, String missing) {
        for (JsonObject o : rows(kind, x -> Json.eq(x, "id", id))) return o;
        throw new Api.ApiError(404, missing, "NOT_FOUND");
    }

    void register() {
        // A region (a city or one of its districts) keeps the stations of its city; without one, all.
        api.on("GET", "/gig-stations", r -> {
            JsonObject city = r.q("regionId") == null ? null : store.cityOf(Integer.valueOf(r.q("regionId")));
            return Json.page(rows("stations", s -> r.q("regionId") == null || (city != null && Json.eq(s, "regionId", Json.i(city, "id")))), r);
        });
        api.on("GET", "/gig-skills/institutions", r -> Json.page(rows("institutions", i -> true), r));
        api.on("GET", "/gig-skills/institutions/{id}", r -> one("institutions", r.id("id"), "机构不存在"));
        api.on("GET", "/gig-skills/classes", r -> {
            String inst = r.q("institutionId");
            List<JsonObject> out = rows("classes", c -> inst == null || Json.eq(c, "institutionId", inst));
            out.sort(Comparator.comparing((JsonObject c) -> Json.s(c, "startDate")));
            return Json.page(out, r);
        });
        api.on("GET", "/gig-skills/classes/{id}", r -> one("classes", r.id("id"), "课程不存在"));
        api.on("GET", "/gig-content", r -> {
            String section = r.q("section");
            List<JsonObject> out = rows("content", c -> section == null || section.equals(Json.s(c, "section")));
            out.sort(Comparator.comparing((JsonObject c) -> Json.s(c, "publishedAt")).reversed());
            return Json.page(out, r);
        });
    }
}
