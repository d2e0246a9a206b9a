// The project's stand-in for the app's backend: site content (announcements, articles, special topics, job fairs)
// read from data/content.json and joined with the stored companies and jobs, and a user's browse history.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Content {
    private final Api api;
    private final Store store;
    private final Hiring hiring;

    Content(Api api) {
        this.api = api;
        this.store = api.store;
        this.hiring = new Hiring(api);
    }

    private List<JsonObject> items(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.refObject("content").getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject item(String kind, int id) {
        for (JsonObject o : items(kind)) if (Json.eq(o, "id", id)) return o;
        throw new Api.ApiError(404, "内容不存在", "NOT_FOUND");
    }

    /** An item shown to a role: no `roles` list means everyone; hr and recruiter are one role. */
    private static boolean forRole(JsonObject o, String role) {
        if (role == null || !o.has("roles")) return true;
        String r = role.equals("recruiter") || role.equals("sub_account") ? "hr" : role;
        for (JsonElement e : o.getAsJsonArray("roles")) if (e.getAsString().equals(r)) return true;
        return false;
    }

    /** The approved jobs of a special topic: those whose title, description or category holds its keyword, latest first. */
    private List<JsonObject> topicJobs(JsonObject topic, Integer viewer) {
        String kw = Json.s(topic, "keyword");
        List<JsonObject> out = new ArrayList<>();
        if (kw == null || kw.isBlank()) return out;
        List<JsonObject> rows = store.list("jobs", j -> Json.eq(j, "status", "approved") && Json.matches(j, kw, "title", "description", "categoryName"));
        rows.sort(Comparator.comparing((JsonObject j) -> Json.s(j, "refreshedAt"), Comparator.nullsLast(Comparator.reverseOrder())));
        for (JsonObject j : rows) out.add(hiring.jobView(j, viewer));
        return out;
    }

    /**
     * The companies at a job fair: those it lists in companyIds, then those with approved jobs in the fair's city
     * (the city itself or one of its districts), the one that posted or refreshed a job last first.
     */
    private List<JsonObject> fairCompanies(JsonObject fair) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (fair.has("companyIds")) for (JsonElement e : fair.getAsJsonArray("companyIds")) ids.add(e.getAsInt());
        Integer city = Json.i(fair, "regionId");
        // the companies that posted last come first
        List<JsonObject> approved = store.list("jobs", j -> Json.eq(j, "status", "approved"));
        approved.sort(Comparator.comparing((JsonObject j) -> Json.s(j, "refreshedAt"), Comparator.nullsLast(Comparator.reverseOrder())));
        for (JsonObject j : approved) {
            JsonObject jobCity = store.cityOf(Json.i(j, "regionId"));
            if (city != null && jobCity != null && Json.eq(jobCity, "id", city)) ids.add(Json.i0(j, "companyId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            JsonObject c = store.get("companies", id);
            if (c != null && !"closed".equals(Json.s(c, "status"))) out.add(hiring.companyView(c));
        }
        return out;
    }

    private List<JsonObject> fairJobs(List<JsonObject> companies, Integer viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : companies) {
            for (JsonObject j : store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")) && Json.eq(j, "status", "approved"))) {
                out.add(hiring.jobView(j, viewer));
            }
        }
        return out;
    }

    private static Integer viewer(Api.Req r) {
        Store.Session s = r.sessionOrNull();
        return s == null ? null : s.userId();
    }

    void register() {
        api.on("GET", "/announcements", r -> {
            String role = r.q("role"), type = r.q("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : items("announcements")) {
                if (forRole(a, role) && (type == null || type.isBlank() || type.equals(Json.s(a, "type")))) rows.add(a);
            }
            rows.sort(Comparator.comparing((JsonObject a) -> Json.b(a, "isTop") ? 0 : 1)
                    .thenComparing(a -> Json.s(a, "publishedAt"), Comparator.nullsLast(Comparator.reverseOrder())));
            return Json.page(rows, r);
        });
        api.on("GET", "/announcements/{id}", r -> {
            JsonObject a = item("announcements", r.id("id"));
            if (!forRole(a, r.q("role"))) throw new Api.ApiError(404, "内容不存在", "NOT_FOUND");
            return a;
        });
        api.on("GET", "/articles", r -> {
            List<JsonObject> rows = new ArrayList<>(items("articles"));
            rows.sort(Comparator.comparing((JsonObject a) -> Json.s(a, "publishedAt"), Comparator.nullsLast(Comparator.reverseOrder())));
            return Json.page(rows, r);
        });
        api.on("GET", "/articles/{id}", r -> {
            JsonObject a = item("articles", r.id("id"));
            JsonObject v = a.deepCopy();
            // Reads are counted per run: each view adds one.
            JsonObject views = store.setting("articleViews", new JsonObject());
            int count = Json.i0(views, String.valueOf(r.id("id"))) + 1;
            views.addProperty(String.valueOf(r.id("id")), count);
            store.save();
            v.addProperty("viewCount", Json.i0(a, "viewCount") + count);
            return v;
        });
        api.on("GET", "/topics", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : items("topics")) {
                JsonObject v = t.deepCopy();
                v.addProperty("jobCount", topicJobs(t, null).size());
                rows.add(v);
            }
            return Json.page(rows, r);
        });
        api.on("GET", "/topics/{id}", r -> {
            JsonObject t = item("topics", r.id("id"));
            JsonObject v = t.deepCopy();
            List<JsonObject> jobs = topicJobs(t, viewer(r));
            v.add("jobs", Json.arr(jobs));
            v.addProperty("jobCount", jobs.size());
            return v;
        });
        api.on("GET", "/job-fairs", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : items("job-fairs")) {
                JsonObject v = f.deepCopy();
                List<JsonObject> companies = fairCompanies(f);
                v.addProperty("companyCount", companies.size());
                v.addProperty("jobCount", fairJobs(companies, null).size());
                rows.add(v);
            }
            rows.sort(Comparator.comparing((JsonObject f) -> Json.s(f, "startAt"), Comparator.nullsLast(Comparator.naturalOrder())));
            return Json.page(rows, r);
        });
        api.on("GET", "/job-fairs/{id}", r -> {
            JsonObject f = item("job-fairs", r.id("id"));
            JsonObject v = f.deepCopy();
            List<JsonObject> companies = fairCompanies(f);
            List<JsonObject> jobs = fairJobs(companies, viewer(r));
            v.add("companies", Json.arr(companies));
            v.add("jobs", Json.arr(jobs));
            v.addProperty("companyCount", companies.size());
            v.addProperty("jobCount", jobs.size());
            return v;
        });
        // The jobs a user opened (POST /interactions/view with viewType job), the latest view first, each once.
        api.on("GET", "/interactions/my-views", r -> {
            int uid = r.uid();
            String type = r.q("viewType") == null ? "job" : r.q("viewType");
            List<JsonObject> views = store.list("events", e -> Json.eq(e, "kind", "/interactions/view") && Json.eq(e, "userId", uid)
                    && type.equals(Json.s(e, "viewType")));
            Set<Integer> seen = new LinkedHashSet<>();
            for (int i = views.size() - 1; i >= 0; i--) seen.add(Json.i0(views.get(i), "targetId"));
            List<JsonObject> rows = new ArrayList<>();
            for (int id : seen) {
                JsonObject j = store.get("jobs", id);
                if (j != null) rows.add(hiring.jobView(j, uid));
            }
            return Json.page(rows, r);
        });
    }
}
