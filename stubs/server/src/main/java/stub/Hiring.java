// The project's stand-in for the app's backend: companies, jobs, applications, resumes, favorites, search, talents.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Hiring {
    private final Api api;
    private final Store store;

    Hiring(Api api) {
        this.api = api;
        this.store = api.store;
    }

    private JsonObject ownLabel(Api.Req r) {
        JsonObject l = store.get("labelDict", r.id("id"));
        if (l == null || !Json.eq(l, "companyId", Json.i0(myCompany(r), "id"))) throw new Api.ApiError(404, "标签不存在", "NOT_FOUND");
        return l;
    }

    /** A label's name as sent: required, at most 10 characters, unique in the company (but for label [self]). */
    private String labelName(Api.Req r, int self) throws java.io.IOException {
        String name = r.str("name") == null ? "" : r.str("name").trim();
        if (name.isEmpty()) throw new Api.ApiError(400, "请输入标签名称", "VALIDATION_ERROR");
        if (name.length() > 10) throw new Api.ApiError(400, "标签名称最多10个字", "VALIDATION_ERROR");
        int cid = Json.i0(myCompany(r), "id");
        if (store.first("labelDict", x -> Json.eq(x, "companyId", cid) && name.equals(Json.s(x, "name")) && Json.i0(x, "id") != self) != null) {
            throw new Api.ApiError(409, "标签“" + name + "”已存在", "LABEL_EXISTS");
        }
        return name;
    }

    private static List<Integer> ids(JsonObject row) {
        List<Integer> out = new ArrayList<>();
        if (row.has("labels") && row.get("labels").isJsonArray()) for (JsonElement e : row.getAsJsonArray("labels")) out.add(Json.i0(e.getAsJsonObject(), "id"));
        return out;
    }

    private static boolean hasLabel(JsonObject row, int labelId) {
        return ids(row).contains(labelId);
    }

    /** The labels (id, name, color) of the dictionary ids that still stand, in the given order. */
    private JsonArray labelsOf(int companyId, List<Integer> labelIds) {
        JsonArray out = new JsonArray();
        for (int id : labelIds) {
            JsonObject l = store.get("labelDict", id);
            if (l != null && Json.eq(l, "companyId", companyId)) out.add(Json.obj("id", id, "name", Json.s(l, "name"), "color", Json.s(l, "color")));
        }
        return out;
    }

    /** The company a user owns or belongs to, or null. */
    static JsonObject companyOf(Store store, int uid) {
        return store.first("companies", c -> !"closed".equals(Json.s(c, "status")) && (Json.eq(c, "ownerUserId", uid)
                || (c.has("members") && c.getAsJsonArray("members").contains(new JsonPrimitive(uid)))));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JsonObject myCompany(Api.Req r) {
        JsonObject c = companyOf(store, r.uid());
        if (c == null) throw new Api.ApiError(400, "请先完善企业信息", "COMPANY_REQUIRED");
        return c;
    }

    private JsonObject ownJob(Api.Req r) {
        JsonObject job = store.get("jobs", r.id("id"));
        JsonObject c = companyOf(store, r.uid());
        if (job == null || c == null || !Json.eq(job, "companyId", Json.i(c, "id"))) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
        return job;
    }

    private static JsonArray entries(JsonObject res, String key) {
        return res.has(key) && res.get(key).isJsonArray() ? res.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** expectedRegionIds sent with a resume also give expectedRegionId (the first) and expectedRegions [{id, name}]. */
    private void withRegionNames(JsonObject resume) {
        if (!resume.has("expectedRegionIds") || !resume.get("expectedRegionIds").isJsonArray()) return;
        JsonArray named = new JsonArray();
        for (JsonElement e : resume.getAsJsonArray("expectedRegionIds")) {
            int id = e.getAsInt();
            JsonObject city = store.cityOf(id);
            String name = null;
            if (city != null && Json.eq(city, "id", id)) name = Json.s(city, "name");
            else if (city != null) for (JsonElement d : city.getAsJsonArray("children")) if (Json.eq(d.getAsJsonObject(), "id", id)) name = Json.s(d.getAsJsonObject(), "name");
            named.add(Json.obj("id", id, "name", name));
        }
        resume.add("expectedRegions", named);
        if (named.size() > 0) resume.addProperty("expectedRegionId", named.get(0).getAsJsonObject().get("id").getAsInt());
    }

    private JsonObject ownResume(Api.Req r, int id) {
        JsonObject res = store.get("resumes", id);
        if (res == null || !Json.eq(res, "userId", r.uid())) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
        return res;
    }

    static JsonObject userBrief(Store store, int uid) {
        JsonObject u = store.get("users", uid);
        if (u == null) return null;
        return Json.obj("id", uid, "nickname", Json.s(u, "nickname"), "avatar", Json.s(u, "avatar"), "realName", Json.s(u, "realName"),
                "role", Json.s(u, "_lastRole"));
    }

    private JsonObject regionById(Integer id) {
        JsonObject city = store.cityOf(id);
        if (city == null) return null;
        JsonObject out = Json.obj("id", id, "name", Json.s(city, "name"), "parentId", null,
                "latitude", city.get("centerLat").getAsDouble(), "longitude", city.get("centerLng").getAsDouble());
        if (Json.eq(city, "id", id)) return out;
        for (JsonElement d : city.getAsJsonArray("children")) {
            if (Json.eq(d.getAsJsonObject(), "id", id)) return Json.obj("id", id, "name", Json.s(d.getAsJsonObject(), "name"),
                    "parentId", Json.i(city, "id"), "city", Json.s(city, "name"));
        }
        return null;
    }

    private String categoryName(Integer id) {
        if (id == null) return null;
        List<JsonElement> queue = new ArrayList<>();
        store.ref("job-categories").getAsJsonArray().forEach(queue::add);
        while (!queue.isEmpty()) {
            JsonObject c = queue.remove(0).getAsJsonObject();
            if (Json.eq(c, "id", id)) return Json.s(c, "name");
            if (c.has("children")) c.getAsJsonArray("children").forEach(queue::add);
        }
        return null;
    }

    /** The job as the Job model reads it, with its company, publisher and the viewer's marks. */
    JsonObject jobView(JsonObject job, Integer viewer) {
        JsonObject v = job.deepCopy();
        JsonObject c = store.get("companies", Json.i0(job, "companyId"));
        if (c != null) {
            v.add("company", companyView(c));
            v.addProperty("companyName", Json.s(c, "name"));
        }
        v.add("user", userBrief(store, Json.i0(job, "userId")));
        // A job without its own choice follows its company's default.
        if (Json.eq(job, "phonePrivacy", "hidden") || (!job.has("phonePrivacy") && c != null && Json.eq(c, "phonePrivacy", "hidden"))) {
            v.remove("contactPhone");
            v.remove("contactPhone2");
        }
        v.addProperty("hasContactPhone", job.has("contactPhone") && !Json.s(job, "contactPhone").isBlank());
        v.addProperty("recruitmentEnded", !"approved".equals(Json.s(job, "status")));
        String top = Json.s(job, "boostExpireAt");
        v.addProperty("isTop", top != null && top.compareTo(Store.now()) > 0);
        if (viewer != null) {
            v.addProperty("isFavorited", store.first("favorites", f -> Json.eq(f, "userId", viewer) && Json.eq(f, "targetType", "job")
                    && Json.eq(f, "targetId", Json.i(job, "id"))) != null);
            JsonObject app = store.first("applications", a -> Json.eq(a, "userId", viewer) && Json.eq(a, "jobId", Json.i(job, "id")));
            if (app != null) v.add("appliedMark", Json.obj("applied", true, "applicationId", Json.i(app, "id"), "status", Json.s(app, "status"),
                    "appliedAt", Json.s(app, "createdAt"), "label", "已投递"));
        }
        return v;
    }

    JsonObject companyView(JsonObject c) {
        JsonObject v = c.deepCopy();
        int id = Json.i0(c, "id");
        v.addProperty("jobCount", store.list("jobs", j -> Json.eq(j, "companyId", id) && Json.eq(j, "status", "approved")).size());
        v.addProperty("isVip", Json.i0(c, "vipLevel") > 0);
        return v;
    }

    /** The Monday (Beijing time) that names this week's report, as the app keys it. */
    private static String reportWeek() {
        return java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai"))
                .with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).toString();
    }

    void register() {
        // ---- companies ----
        api.on("POST", "/companies/pre-register", r -> {
            int uid = r.uid();
            String name = r.need("name", "企业名称");
            String contact = r.need("contactPerson", "联系人");
            Integer regionId = r.intOf("regionId");
            JsonObject existing = companyOf(store, uid);
            JsonObject fields = Json.obj("name", name, "contactPerson", contact, "regionId", regionId, "region", regionById(regionId));
            if (existing != null) return companyView(store.merge(existing, fields));
            if (store.first("companies", c -> name.equals(Json.s(c, "name")) && !"closed".equals(Json.s(c, "status"))) != null) {
                throw new Api.ApiError(409, "该企业已被注册，可申请认领或加入", "COMPANY_EXISTS", Json.obj("name", name));
            }
            fields.addProperty("ownerUserId", uid);
            fields.add("members", new JsonArray());
            fields.addProperty("status", "pre_registered");
            fields.addProperty("verifyStatus", "unverified");
            fields.addProperty("vipLevel", 0);
            fields.addProperty("contactPhone", Json.s(r.user(), "phone"));
            return companyView(store.insert("companies", fields));
        });
        api.on("GET", "/companies/mine", r -> {
            JsonObject c = companyOf(store, r.uid());
            return c == null ? null : companyView(c);
        });
        api.on("PUT", "/companies/mine", r -> {
            JsonObject c = myCompany(r);
            JsonObject changes = r.body().deepCopy();
            for (String k : List.of("ownerUserId", "members", "status", "verifyStatus", "vipLevel")) changes.remove(k);
            if (changes.has("regionId")) changes.add("region", Store.GSON.toJsonTree(regionById(Json.i(changes, "regionId"))));
            return companyView(store.merge(c, changes));
        });
        api.on("POST", "/companies/mine/verify", r -> {
            JsonObject c = myCompany(r);
            JsonObject changes = r.body().deepCopy();
            if (!changes.has("licenseUrl") && changes.has("imageUrl")) changes.add("licenseUrl", changes.get("imageUrl"));
            if (Json.s(changes, "licenseUrl") == null || Json.s(changes, "licenseUrl").isBlank()) {
                throw new Api.ApiError(400, "请上传企业营业执照", "VALIDATION_ERROR");
            }
            for (String k : List.of("id", "ownerUserId", "members", "status", "verifyStatus", "vipLevel")) changes.remove(k);
            if (changes.has("regionId")) changes.add("region", Store.GSON.toJsonTree(regionById(Json.i(changes, "regionId"))));
            String name = changes.has("name") ? Json.s(changes, "name") : Json.s(c, "name");
            if (name == null || name.isBlank()) throw new Api.ApiError(400, "请输入企业名称", "VALIDATION_ERROR");
            if (store.first("companies", x -> name.equals(Json.s(x, "name")) && !Json.eq(x, "id", Json.i(c, "id"))
                    && !"closed".equals(Json.s(x, "status"))) != null) {
                throw new Api.ApiError(409, "该企业名称已被其他账号认证，可申请认领或加入", "COMPANY_EXISTS", Json.obj("name", name));
            }
            // The submission is kept, and the review the real service does later approves it here at once.
            store.insert("verifications", Json.obj("companyId", Json.i(c, "id"), "userId", r.uid(), "submission", r.body(),
                    "status", "approved", "reviewedAt", Store.now()));
            changes.addProperty("verifySubmittedAt", Store.now());
            changes.addProperty("verifyStatus", "verified");
            changes.addProperty("licenseVerifyStatus", "verified");
            changes.addProperty("isLicenseVerified", true);
            changes.addProperty("status", "approved");
            changes.addProperty("verifyRemark", (String) null);
            return companyView(store.merge(c, changes));
        });
        api.on("POST", "/companies/claim", r -> {
            String name = r.need("companyName", "企业名称");
            JsonObject c = store.first("companies", x -> name.equals(Json.s(x, "name")) && !"closed".equals(Json.s(x, "status")));
            return store.insert("claims", Json.obj("userId", r.uid(), "companyName", name, "companyId", c == null ? null : Json.i(c, "id"),
                    "licenseUrl", r.need("licenseUrl", "营业执照"), "status", "pending"));
        });
        // The company video waits for the platform's review (status pending) until an operator decides.
        api.on("POST", "/companies/mine/video", r -> {
            JsonObject up = new Accounts(api).upload(r, "video");
            up.addProperty("status", "pending");
            store.merge(myCompany(r), Json.obj("videoUrl", Json.s(up, "url"), "video", up));
            return up;
        });
        api.on("GET", "/companies/mine/video", r -> myCompany(r).get("video"));
        api.on("DELETE", "/companies/mine/video", r -> {
            store.merge(myCompany(r), Json.obj("videoUrl", null, "video", null));
            return null;
        });
        api.on("GET", "/companies", r -> {
            String kw = r.q("keyword");
            Integer region = r.q("regionId") == null ? null : Integer.valueOf(r.q("regionId"));
            boolean vipOnly = "true".equals(r.q("isVip"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("companies", c -> !"closed".equals(Json.s(c, "status")) && Json.matches(c, kw, "name", "industry", "description"))) {
                if (vipOnly && Json.i0(c, "vipLevel") <= 0) continue;
                if (region != null && !Json.eq(c, "regionId", region) && !Json.eq(regionById(Json.i(c, "regionId")), "parentId", region)) continue;
                out.add(companyView(c));
            }
            return Json.page(out, r);
        });
        api.on("GET", "/companies/{id}", r -> {
            JsonObject c = store.get("companies", r.id("id"));
            if (c == null) throw new Api.ApiError(404, "企业不存在", "NOT_FOUND");
            return companyView(c);
        });
        api.on("GET", "/companies/{id}/jobs", r -> {
            Store.Session s = r.sessionOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : store.list("jobs", j -> Json.eq(j, "companyId", r.id("id")) && Json.eq(j, "status", "approved"))) {
                out.add(jobView(j, s == null ? null : s.userId()));
            }
            return Json.page(out, r);
        });
        api.on("POST", "/companies/mine/member-invites", r -> {
            JsonObject c = myCompany(r);
            if (!Json.eq(c, "ownerUserId", r.uid())) throw new Api.ApiError(403, "仅企业主账号可邀请成员", "FORBIDDEN");
            String phone = r.need("phone", "手机号");
            if (!phone.matches("1\\d{10}")) throw new Api.ApiError(400, "请输入正确的手机号", "VALIDATION_ERROR");
            if (c.getAsJsonArray("members").size() >= Team.SEAT_LIMIT) throw new Api.ApiError(409, "子账号名额已用完", "SEAT_LIMIT");
            String code = Store.randomToken().substring(0, 10);
            JsonObject inv = store.insert("invites", Json.obj("companyId", Json.i(c, "id"), "phone", phone, "inviteCode", code,
                    "status", "active", "expiresAt", Store.plusSeconds(3 * 86400), "invitedBy", r.uid(), "link", "/hr/join?invite=" + code));
            JsonObject out = inv.deepCopy();
            out.addProperty("code", code);
            out.addProperty("companyName", Json.s(c, "name"));
            return out;
        });
        api.on("POST", "/companies/member-invites/{id}/accept", r -> {
            String key = r.params.get("id");
            JsonObject inv = store.first("invites", i -> key.equals(Json.s(i, "inviteCode")) || key.equals(Json.s(i, "id")));
            if (inv == null || Store.now().compareTo(Json.s(inv, "expiresAt")) > 0) throw new Api.ApiError(404, "邀请不存在或已过期", "INVITE_INVALID");
            if (!Json.eq(inv, "status", "active") && !Json.eq(inv, "status", "accepted")) throw new Api.ApiError(409, "该邀请已失效", "INVITE_CLOSED");
            JsonObject c = store.get("companies", Json.i0(inv, "companyId"));
            JsonObject u = r.user();
            if (!Json.eq(inv, "phone", Json.s(u, "phone"))) throw new Api.ApiError(403, "该邀请不是发给当前手机号的", "INVITE_PHONE_MISMATCH");
            JsonObject mine = companyOf(store, r.uid());
            if (mine != null && Json.i0(mine, "id") == Json.i0(c, "id")) {
                return Json.obj("companyName", Json.s(c, "name"), "joined", true, "alreadyMember", true);
            }
            if (mine != null) throw new Api.ApiError(409, "你已属于其他企业，请先退出", "ALREADY_IN_COMPANY");
            if (!r.flag("confirm") && r.body().has("confirm")) return Json.obj("companyName", Json.s(c, "name"), "joined", false, "alreadyMember", false);
            c.getAsJsonArray("members").add(r.uid());
            store.merge(c, new JsonObject());
            store.merge(inv, Json.obj("status", "accepted", "acceptedBy", r.uid()));
            store.merge(u, Json.obj("_subAccount", true, "subAccountStatus", "active"));
            return Json.obj("companyName", Json.s(c, "name"), "joined", true, "alreadyMember", false);
        });
        api.on("POST", "/companies/members/leave", r -> {
            JsonObject c = myCompany(r);
            if (Json.eq(c, "ownerUserId", r.uid())) throw new Api.ApiError(400, "企业主账号不能退出企业", "OWNER_CANNOT_LEAVE");
            JsonArray members = c.getAsJsonArray("members");
            members.remove(new JsonPrimitive(r.uid()));
            store.merge(c, new JsonObject());
            store.merge(r.user(), Json.obj("_subAccount", false, "subAccountStatus", null));
            return Json.obj("left", true, "companyName", Json.s(c, "name"));
        });
        api.on("GET", "/companies/mine/stats", r -> {
            JsonObject c = myCompany(r);
            int cid = Json.i0(c, "id");
            List<JsonObject> jobs = store.list("jobs", j -> Json.eq(j, "companyId", cid));
            List<JsonObject> apps = store.list("applications", a -> Json.eq(a, "companyId", cid));
            int views = 0;
            for (JsonObject j : jobs) views += Json.i0(j, "viewCount");
            return Json.obj("jobCount", jobs.size(), "activeJobCount", jobs.stream().filter(j -> Json.eq(j, "status", "approved")).count(),
                    "applicationCount", apps.size(), "unreadApplications", apps.stream().filter(a -> !Json.b(a, "isRead")).count(),
                    "viewCount", views, "conversationCount", store.list("conversations", x -> Json.eq(x, "companyId", cid)).size(),
                    "memberCount", 1 + c.getAsJsonArray("members").size());
        });
        api.on("GET", "/companies/mine/candidates/{id}/note", r -> store.first("notes", n -> Json.eq(n, "companyId", Json.i(myCompany(r), "id"))
                && Json.eq(n, "candidateUserId", r.id("id"))));
        api.on("PUT", "/companies/mine/candidates/{id}/note", r -> {
            int cid = Json.i0(myCompany(r), "id");
            String content = r.str("content") == null ? "" : r.str("content");
            JsonObject n = store.first("notes", x -> Json.eq(x, "companyId", cid) && Json.eq(x, "candidateUserId", r.id("id")));
            if (n == null) return store.insert("notes", Json.obj("companyId", cid, "candidateUserId", r.id("id"), "content", content, "authorUserId", r.uid()));
            return store.merge(n, Json.obj("content", content, "authorUserId", r.uid()));
        });
        api.on("POST", "/companies/mine/candidates/notes/query", r -> {
            int cid = Json.i0(myCompany(r), "id");
            JsonObject out = new JsonObject();
            JsonElement ids = r.body().get("candidateUserIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject n = store.first("notes", x -> Json.eq(x, "companyId", cid) && Json.eq(x, "candidateUserId", id.getAsInt()));
                if (n != null) out.add(String.valueOf(id.getAsInt()), n);
            }
            return out;
        });
        api.on("POST", "/companies/mine/candidates/labels/query", r -> {
            int cid = Json.i0(myCompany(r), "id");
            JsonObject out = new JsonObject();
            JsonElement ids = r.body().get("candidateUserIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject row = store.first("candidateLabels", x -> Json.eq(x, "companyId", cid) && Json.eq(x, "candidateUserId", id.getAsInt()));
                out.add(String.valueOf(id.getAsInt()), row == null ? new JsonArray() : row.get("labels"));
            }
            return out;
        });
        // The company's candidate label dictionary; a candidate's labels are a row of candidateLabels.
        api.on("GET", "/companies/mine/candidate-labels", r -> {
            int cid = Json.i0(myCompany(r), "id");
            JsonArray out = new JsonArray();
            for (JsonObject l : store.list("labelDict", x -> Json.eq(x, "companyId", cid))) {
                int n = store.list("candidateLabels", x -> Json.eq(x, "companyId", cid) && hasLabel(x, Json.i0(l, "id"))).size();
                JsonObject v = l.deepCopy();
                v.addProperty("candidateCount", n);
                out.add(v);
            }
            return out;
        });
        api.on("POST", "/companies/mine/candidate-labels", r -> store.insert("labelDict", Json.obj("companyId", Json.i0(myCompany(r), "id"),
                "name", labelName(r, 0), "color", r.str("color"))));
        api.on("PUT", "/companies/mine/candidate-labels/{id}", r -> {
            JsonObject l = ownLabel(r);
            String name = labelName(r, r.id("id"));
            store.merge(l, Json.obj("name", name, "color", r.str("color") == null ? Json.s(l, "color") : r.str("color")));
            for (JsonObject row : store.list("candidateLabels", x -> Json.eq(x, "companyId", Json.i0(l, "companyId")) && hasLabel(x, Json.i0(l, "id")))) {
                store.merge(row, Json.obj("labels", labelsOf(Json.i0(l, "companyId"), ids(row))));
            }
            return l;
        });
        api.on("DELETE", "/companies/mine/candidate-labels/{id}", r -> {
            JsonObject l = ownLabel(r);
            int cid = Json.i0(l, "companyId");
            store.delete("labelDict", Json.i0(l, "id"));
            for (JsonObject row : store.list("candidateLabels", x -> Json.eq(x, "companyId", cid) && hasLabel(x, Json.i0(l, "id")))) {
                store.merge(row, Json.obj("labels", labelsOf(cid, ids(row))));
            }
            return Json.obj("deleted", true);
        });
        api.on("PUT", "/companies/mine/candidates/{id}/labels", r -> {
            int cid = Json.i0(myCompany(r), "id");
            List<Integer> wanted = new ArrayList<>();
            JsonElement ids = r.body().get("labelIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject l = store.get("labelDict", id.getAsInt());
                if (l == null || !Json.eq(l, "companyId", cid)) throw new Api.ApiError(400, "标签不存在", "LABEL_NOT_FOUND");
                if (!wanted.contains(id.getAsInt())) wanted.add(id.getAsInt());
            }
            JsonArray labels = labelsOf(cid, wanted);
            JsonObject row = store.first("candidateLabels", x -> Json.eq(x, "companyId", cid) && Json.eq(x, "candidateUserId", r.id("id")));
            if (row == null) store.insert("candidateLabels", Json.obj("companyId", cid, "candidateUserId", r.id("id"), "labels", labels));
            else store.merge(row, Json.obj("labels", labels));
            return labels;
        });
        api.on("POST", "/companies/mine/contact-statuses", r -> {
            int uid = r.uid();
            JsonArray out = new JsonArray();
            JsonElement ids = r.body().get("targetUserIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                int t = id.getAsInt();
                JsonObject conv = store.first("conversations", x -> Json.eq(x, "hrId", uid) && Json.eq(x, "seekerId", t));
                boolean phone = store.first("unlocks", x -> Json.eq(x, "hrId", uid) && Json.eq(x, "targetUserId", t)) != null;
                out.add(Json.obj("targetUserId", t, "hasChatted", conv != null, "conversationId", conv == null ? null : Json.i(conv, "id"), "hasViewedPhone", phone));
            }
            return Json.obj("statuses", out);
        });

        // ---- jobs ----
        api.on("POST", "/jobs", r -> {
            JsonObject c = myCompany(r);
            JsonObject job = r.body().deepCopy();
            r.need("title", "职位名称");
            for (String k : List.of("id", "status", "viewCount", "applyCount", "userId", "companyId", "boostExpireAt")) job.remove(k);
            // Past the free package's open jobs, a company without VIP pays e-coins for a post, once the client confirms it.
            int open = store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")) && !Json.eq(j, "status", "closed")).size();
            if (Json.i0(c, "vipLevel") == 0 && open >= store.refObject("packages").getAsJsonObject("free").get("maxJobCount").getAsInt()) {
                int cost = Billing.price(store, "publish");
                if (!r.flag("confirmPublishCharge")) throw new Api.ApiError(409, "免费职位数已用完，发布该职位将消耗 " + cost + " E币，是否确认发布？",
                        "JOB_PUBLISH_CHARGE_CONFIRMATION_REQUIRED", Json.obj("cost", cost));
                Billing.charge(api, c, "publish", cost, true, "发布职位");
            }
            fillJob(job);
            job.addProperty("userId", r.uid());
            job.addProperty("publisherUserId", r.uid());
            job.addProperty("companyId", Json.i(c, "id"));
            // The job goes straight to approved here, while on the platform it waits for the job
            // review that the stub review route below imitates. So GET /jobs lists a new job at
            // once, and apply accepts it at once.
            job.addProperty("status", "approved");
            job.addProperty("viewCount", 0);
            job.addProperty("applyCount", 0);
            job.addProperty("refreshedAt", Store.now());
            job.addProperty("expireAt", Store.plusSeconds(30L * 86400));
            return jobView(store.insert("jobs", job), r.uid());
        });
        api.on("PUT", "/jobs/{id}", r -> {
            JsonObject job = ownJob(r);
            JsonObject changes = r.body().deepCopy();
            for (String k : List.of("id", "status", "viewCount", "applyCount", "userId", "companyId", "boostExpireAt", "publisherUserId")) changes.remove(k);
            fillJob(changes);
            return jobView(store.merge(job, changes), r.uid());
        });
        api.on("POST", "/recommend/job-dismiss", r -> {
            int uid = r.uid();
            Integer jobId = r.intOf("jobId");
            JsonObject job = jobId == null ? null : store.get("jobs", jobId);
            if (job == null) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
            String reason = r.need("reason", "原因");
            store.list("jobDismissals", d -> Json.eq(d, "userId", uid) && Json.eq(d, "jobId", jobId)).forEach(d -> store.delete("jobDismissals", Json.i0(d, "id")));
            store.insert("jobDismissals", Json.obj("userId", uid, "jobId", jobId, "companyId", Json.i(job, "companyId"), "reason", reason,
                    "scene", r.str("scene"), "createdAt", Store.now()));
            return Json.obj("ok", true);
        });
        api.on("DELETE", "/recommend/job-dismiss/{jobId}", r -> {
            int uid = r.uid();
            store.list("jobDismissals", d -> Json.eq(d, "userId", uid) && Json.eq(d, "jobId", r.id("jobId"))).forEach(d -> store.delete("jobDismissals", Json.i0(d, "id")));
            return Json.obj("ok", true);
        });
        api.on("GET", "/jobs", r -> {
            Store.Session s = r.sessionOrNull();
            Integer viewer = s == null ? null : s.userId();
            JsonArray blocked = viewer == null ? new JsonArray() : store.setting("blocked:" + viewer, Json.obj("names", new JsonArray())).getAsJsonArray("names");
            String kw = r.q("keyword"), cat = r.q("category"), catId = r.q("categoryId"), company = r.q("companyId");
            String regions = r.q("regionIds") != null ? r.q("regionIds") : r.q("regionId");
            List<JsonObject> rows = store.list("jobs", j -> Json.eq(j, "status", "approved")
                    && Json.matches(j, kw, "title", "description", "categoryName", "companyName", "address", "requirements")
                    && (cat == null || cat.equals(Json.s(j, "categoryName"))) && (catId == null || Json.eq(j, "categoryId", catId))
                    && (company == null || Json.eq(j, "companyId", company)) && inRegions(j, regions)
                    && (r.q("jobType") == null || Json.eq(j, "jobType", r.q("jobType")))
                    && ("1".equals(r.q("gigShortTerm")) ? Json.eq(j, "jobType", "part_time") || Json.eq(j, "jobType", "short_term") : true));
            rows.removeIf(j -> {
                JsonObject c = store.get("companies", Json.i0(j, "companyId"));
                return c != null && blocked.contains(new JsonPrimitive(Json.s(c, "name")));
            });
            // Nearby: jobs with a position within radius km of lat/lng when a radius is given, and of the last freshHours when given.
            Map<JsonObject, Double> distances = new java.util.IdentityHashMap<>();
            if (r.q("lat") != null && r.q("lng") != null) {
                double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
                Double radiusM = r.q("radius") == null ? null : Double.parseDouble(r.q("radius")) * 1000;
                for (JsonObject j : rows) {
                    if (j.has("latitude") && j.has("longitude")) distances.put(j, distance(lat, lng, j.get("latitude").getAsDouble(), j.get("longitude").getAsDouble()));
                }
                String since = r.q("freshHours") == null ? null : java.time.Instant.now().minusSeconds(Long.parseLong(r.q("freshHours")) * 3600).toString();
                rows.removeIf(j -> radiusM != null && (!distances.containsKey(j) || distances.get(j) > radiusM) || (since != null && Json.s(j, "createdAt") != null && Json.s(j, "createdAt").compareTo(since) < 0));
            }
            // jobs the viewer marked "not interested", and with reason company that company's jobs
            if (viewer != null) rows.removeIf(j -> store.first("jobDismissals", d -> Json.eq(d, "userId", viewer)
                    && (Json.eq(d, "jobId", Json.i(j, "id")) || Json.eq(d, "reason", "company") && Json.eq(d, "companyId", Json.i(j, "companyId")))) != null);
            String now = Store.now();
            Comparator<JsonObject> order = Comparator.comparing((JsonObject j) -> Json.s(j, "boostExpireAt") != null && Json.s(j, "boostExpireAt").compareTo(now) > 0 ? 0 : 1);
            if ("salary".equals(r.q("sortBy"))) order = order.thenComparing(j -> -Json.i0(j, "salaryMax"));
            else if ("distance".equals(r.q("sortBy")) && !distances.isEmpty()) order = Comparator.comparing((JsonObject j) -> distances.getOrDefault(j, Double.MAX_VALUE));
            else if ("latest".equals(r.q("sortBy"))) order = Comparator.comparing((JsonObject j) -> Json.s(j, "createdAt"), Comparator.reverseOrder());
            else order = order.thenComparing((JsonObject j) -> Json.s(j, "refreshedAt"), Comparator.reverseOrder());
            rows.sort(order);
            List<JsonObject> out = new ArrayList<>();
            rows.forEach(j -> {
                JsonObject v = jobView(j, viewer);
                if (distances.containsKey(j)) v.addProperty("distanceM", Math.round(distances.get(j)));
                out.add(v);
            });
            if (kw != null && viewer != null) addHistory(viewer, kw);
            return Json.page(out, r);
        });
        api.on("GET", "/jobs/{id}", r -> {
            JsonObject job = store.get("jobs", r.id("id"));
            if (job == null) throw new Api.ApiError(404, "职位不存在或已删除", "NOT_FOUND");
            Store.Session s = r.sessionOrNull();
            JsonObject mine = s == null ? null : companyOf(store, s.userId());
            boolean owner = mine != null && Json.eq(job, "companyId", Json.i(mine, "id"));
            if (!owner && !Json.eq(job, "status", "approved") && !Json.eq(job, "status", "closed")) throw new Api.ApiError(404, "职位不存在或已下线", "NOT_FOUND");
            if (!owner) store.merge(job, Json.obj("viewCount", Json.i0(job, "viewCount") + 1));
            if (!owner && s != null) store.insert("views", Json.obj("viewerUserId", s.userId(), "targetUserId", Json.i(job, "userId"),
                    "viewType", "job", "targetId", Json.i(job, "id"), "targetTitle", Json.s(job, "title")));
            return jobView(job, s == null ? null : s.userId());
        });
        // The phone privacy choices for a company's jobs: the company's own default and the site's.
        api.on("GET", "/jobs/phone-privacy-settings", r -> {
            JsonObject c = companyOf(store, r.uid());
            String companyDefault = c == null ? null : Json.s(c, "phonePrivacy");
            JsonArray choices = Json.arr(List.of(
                    Json.obj("value", "public", "label", "公开手机号", "description", "求职者可查看并直接拨打联系电话"),
                    Json.obj("value", "hidden", "label", "隐藏手机号", "description", "求职者看不到联系电话，通过平台沟通")));
            return Json.obj("options", choices, "all", choices, "defaultValue", companyDefault != null ? companyDefault : "public",
                    "companyDefault", companyDefault, "siteDefault", "public", "isMember", false);
        });
        api.on("GET", "/jobs/mine", r -> {
            JsonObject c = companyOf(store, r.uid());
            if (c == null) return Json.page(List.of(), r);
            String status = r.q("status"), publisher = r.q("publisherUserId"), keyword = r.q("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")) && (status == null || Json.eq(j, "status", status))
                    && (publisher == null || Json.eq(j, "publisherUserId", publisher)) && Json.matches(j, keyword, "title"))) out.add(jobView(j, r.uid()));
            out.sort(Comparator.comparing((JsonObject j) -> Json.s(j, "updatedAt")).reversed());
            return Json.page(out, r);
        });
        api.on("GET", "/jobs/mine/stats", r -> {
            JsonObject c = companyOf(store, r.uid());
            Map<String, Integer> n = new HashMap<>();
            String publisher = r.q("publisherUserId");
            String now = Store.now();
            int topped = 0;
            List<JsonObject> jobs = c == null ? List.of() : store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id"))
                    && (publisher == null || Json.eq(j, "publisherUserId", publisher)));
            for (JsonObject j : jobs) {
                n.merge(Json.s(j, "status"), 1, Integer::sum);
                if (Json.s(j, "boostExpireAt") != null && Json.s(j, "boostExpireAt").compareTo(now) > 0) topped++;
            }
            JsonArray accounts = new JsonArray();
            if (c != null) {
                List<Integer> ids = new ArrayList<>(List.of(Json.i0(c, "ownerUserId")));
                for (JsonElement m : c.getAsJsonArray("members")) ids.add(m.getAsInt());
                // each account by its user id, as job_manage's publisher filter sends it back
                for (int id : ids) {
                    JsonObject brief = userBrief(store, id);
                    if (brief != null) brief.addProperty("userId", id);
                    accounts.add(brief);
                }
            }
            return Json.obj("total", jobs.size(), "approved", n.getOrDefault("approved", 0), "pending", n.getOrDefault("pending", 0),
                    "draft", n.getOrDefault("draft", 0), "rejected", n.getOrDefault("rejected", 0), "expired", n.getOrDefault("expired", 0),
                    "closed", n.getOrDefault("closed", 0), "topped", topped, "isCompanyOwner", c != null && Json.eq(c, "ownerUserId", r.uid()),
                    "publisherAccounts", accounts);
        });
        api.on("GET", "/jobs/mine/exposure", r -> {
            JsonObject c = myCompany(r);
            JsonArray jobs = new JsonArray();
            String now = Store.now();
            for (JsonObject j : store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")) && Json.eq(j, "status", "approved"))) {
                boolean top = Json.s(j, "boostExpireAt") != null && Json.s(j, "boostExpireAt").compareTo(now) > 0;
                boolean fresh = Json.s(j, "createdAt").compareTo(Store.plusSeconds(-86400)) > 0;
                String status = top ? "top" : fresh ? "new" : Json.i0(j, "viewCount") < 10 ? "low" : "normal";
                jobs.add(Json.obj("jobId", Json.i(j, "id"), "title", Json.s(j, "title"), "viewCount", Json.i0(j, "viewCount"),
                        "applyCount", Json.i0(j, "applyCount"), "status", status, "topEndAt", top ? Json.s(j, "boostExpireAt") : null));
            }
            // The app's exposure figures: each online job's views in the last 7 days, and the average of other companies' online jobs.
            String since = Store.plusSeconds(-7 * 86400);
            Map<Integer, Integer> views = new HashMap<>();
            for (JsonObject v : store.list("views", v -> Json.eq(v, "viewType", "job") && Json.s(v, "createdAt").compareTo(since) > 0)) {
                views.merge(Json.i0(v, "targetId"), 1, Integer::sum);
            }
            List<JsonObject> peers = store.list("jobs", j -> !Json.eq(j, "companyId", Json.i(c, "id")) && Json.eq(j, "status", "approved"));
            Integer peerAvg = peers.isEmpty() ? null : peers.stream().mapToInt(j -> views.getOrDefault(Json.i0(j, "id"), 0)).sum() / peers.size();
            JsonArray items = new JsonArray();
            for (JsonElement j : jobs) {
                int id = Json.i0(j.getAsJsonObject(), "jobId");
                items.add(Json.obj("jobId", id, "impressions", views.getOrDefault(id, 0), "peerAvg", peerAvg));
            }
            return Json.obj("jobs", jobs, "total", jobs.size(), "windowDays", 7, "items", items);
        });
        // The platform makes each company's report of the week in a job of its own; this stands in for that job and
        // makes this week's report for every company that has none yet.
        api.on("POST", "//__stub/weekly-reports/run", r -> {
            String week = reportWeek();
            int made = 0;
            for (JsonObject c : store.list("companies", x -> true)) {
                int cid = Json.i0(c, "id");
                if (store.first("weeklyReports", w -> Json.eq(w, "companyId", cid) && Json.eq(w, "week", week)) != null) continue;
                String since = Store.plusSeconds(-7 * 86400);
                int activeJobs = store.list("jobs", j -> Json.eq(j, "companyId", cid) && Json.eq(j, "status", "approved")).size();
                // A company with no job online has nothing to report ("none").
                store.insert("weeklyReports", Json.obj("companyId", cid, "week", week, "variant", activeJobs == 0 ? "none" : "summary",
                        "weekStart", since, "weekEnd", Store.now(),
                        "newApplications", store.list("applications", a -> Json.eq(a, "companyId", cid) && Json.s(a, "createdAt").compareTo(since) > 0).size(),
                        "newConversations", store.list("conversations", a -> Json.eq(a, "companyId", cid) && Json.s(a, "createdAt").compareTo(since) > 0).size(),
                        "jobViews", store.list("views", v -> Json.eq(v, "viewType", "job") && Json.s(v, "createdAt").compareTo(since) > 0
                                && Json.eq(store.get("jobs", Json.i0(v, "targetId")), "companyId", cid)).size(),
                        "activeJobs", activeJobs));
                made++;
            }
            return Json.obj("week", week, "made", made);
        });
        // This week's report, once made; until then it is enabled but not ready.
        api.on("GET", "/jobs/mine/weekly-report", r -> {
            int cid = Json.i0(myCompany(r), "id");
            String week = reportWeek();
            JsonObject w = store.first("weeklyReports", x -> Json.eq(x, "companyId", cid) && Json.eq(x, "week", week));
            JsonObject out = w == null ? Json.obj("week", week) : w.deepCopy();
            out.addProperty("enabled", true);
            out.addProperty("ready", w != null);
            return out;
        });
        // Stand-in for the platform's job review (jobs are approved as they are posted): a review sets the status
        // and sends the publisher an audit notice.
        api.on("POST", "//__stub/jobs/{id}/review", r -> {
            JsonObject job = store.get("jobs", r.id("id"));
            if (job == null) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
            boolean approve = r.flag("approve");
            String reason = r.str("reason");
            store.merge(job, Json.obj("status", approve ? "approved" : "rejected", "rejectReason", approve ? null : reason));
            Chat.notify(api, Json.i0(job, "publisherUserId"), "audit_job", approve ? "职位审核通过" : "职位审核未通过",
                    "「" + Json.s(job, "title") + "」" + (approve ? "已上线" : "未通过审核" + (reason == null ? "" : "：" + reason)),
                    Json.obj("jobId", Json.i(job, "id")));
            return jobView(job, Json.i0(job, "publisherUserId"));
        });
        // ---- company posters: their templates, and a stand-in for the mini-program code service ----
        api.on("GET", "/share-posters", r -> {
            String type = r.q("templateType");
            JsonArray items = new JsonArray();
            for (JsonElement t : store.ref("share-posters").getAsJsonArray()) {
                if (type == null || type.equals(Json.s(t.getAsJsonObject(), "templateType"))) items.add(t);
            }
            return Json.obj("items", items, "total", items.size());
        });
        // A template's background: one solid colour, named by its hex code.
        api.on("GET", "//__stub/poster-backgrounds/{name}", r -> {
            String hex = r.params.get("name").replace(".png", "");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(375, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(Integer.parseInt(hex, 16)));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            return new Api.Raw("image/png", png(img), 200);
        });
        // The code is an image that carries its page and scene ("page?scene") as the block code Accounts.imageText reads.
        api.on("GET", "/wxa-code/unlimit", r -> {
            byte[] text = (r.need("page", "页面") + "?" + r.need("scene", "场景")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // Unlike WeChat's mini-program code, which is an image the WeChat client scans, this
            // stub draws a 32 by 32 grid of 8-pixel cells. Each cell is one bit of the UTF-8 bytes
            // of "page?scene", taken high bit first, black for 1 and white for 0. The grid holds
            // 128 bytes: longer text is cut off, and shorter text is followed by white cells.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int bit = 0; bit < 32 * 32; bit++) {
                int b = bit / 8 < text.length ? text[bit / 8] & 255 : 0;
                int rgb = (b >> (7 - bit % 8) & 1) == 1 ? 0x000000 : 0xFFFFFF;
                for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) img.setRGB(bit % 32 * 8 + x, bit / 32 * 8 + y, rgb);
            }
            String key = "wxacode-" + Store.randomToken().substring(0, 12) + ".png";
            store.files.put(key, png(img));
            return Json.obj("url", r.origin() + "/uploads/" + key);
        });
        api.on("PUT", "/jobs/{id}/close", r -> {
            store.merge(ownJob(r), Json.obj("status", "closed", "closedAt", Store.now(), "closeReason", r.str("reason")));
            return null;
        });
        api.on("PUT", "/jobs/{id}/reopen", r -> {
            JsonObject job = ownJob(r);
            return jobView(store.merge(job, Json.obj("status", "approved", "closedAt", null, "refreshedAt", Store.now(),
                    "expireAt", Store.plusSeconds(30L * 86400))), r.uid());
        });
        api.on("DELETE", "/jobs/{id}", r -> {
            JsonObject job = ownJob(r);
            store.delete("jobs", Json.i0(job, "id"));
            return null;
        });
        api.on("PUT", "/jobs/{id}/auto-refresh", r -> {
            JsonObject job = ownJob(r);
            Integer hours = r.intOf("intervalHours");
            store.merge(job, Json.obj("autoRefreshIntervalHours", hours == null || hours <= 0 ? null : hours,
                    "nextAutoRefreshAt", hours == null || hours <= 0 ? null : Store.plusSeconds(hours * 3600L)));
            return null;
        });

        // ---- applications ----
        api.on("POST", "/applications", r -> apply(r, r.intOf("jobId")));
        api.on("POST", "/jobs/{id}/apply", r -> apply(r, r.id("id")));
        api.on("GET", "/applications", r -> {
            int uid = r.uid();
            String status = r.q("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : store.list("applications", a -> Json.eq(a, "userId", uid) && (status == null || Json.eq(a, "status", status)))) {
                JsonObject v = a.deepCopy();
                JsonObject job = store.get("jobs", Json.i0(a, "jobId"));
                v.add("job", job == null ? null : jobView(job, uid));
                out.add(0, v);
            }
            return Json.page(out, r);
        });
        api.on("GET", "/applications/received", r -> {
            JsonObject c = myCompany(r);
            String status = r.q("status"), jobId = r.q("jobId"), range = r.q("dateRange");
            String since = "today".equals(range) ? java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS).toString()
                    : "7d".equals(range) ? Store.plusSeconds(-7 * 86400L) : "30d".equals(range) ? Store.plusSeconds(-30 * 86400L) : null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : store.list("applications", a -> Json.eq(a, "companyId", Json.i(c, "id")) && (status == null || Json.eq(a, "status", status))
                    && (jobId == null || Json.eq(a, "jobId", jobId)) && (since == null || Json.s(a, "createdAt").compareTo(since) >= 0))) out.add(0, receivedView(a));
            return Json.page(out, r);
        });
        api.on("GET", "/applications/received/{id}", r -> {
            JsonObject a = received(r);
            store.merge(a, Json.obj("isRead", true));
            return receivedView(a);
        });
        api.on("PUT", "/applications/received/{id}/status", r -> {
            JsonObject a = received(r);
            String status = r.need("status", "状态");
            if (!List.of("pending", "shortlisted", "approved", "interview", "rejected", "unfit").contains(status)) {
                throw new Api.ApiError(400, "不支持的状态: " + status, "VALIDATION_ERROR");
            }
            store.merge(a, Json.obj("status", status, "unfitReason", r.str("unfitReason"), "isRead", true, "handledAt", Store.now()));
            Chat.notify(api, Json.i0(a, "userId"), "application_status", "投递状态更新",
                    "你投递的「" + Json.s(a, "jobTitle") + "」状态：" + status, Json.obj("applicationId", Json.i(a, "id"), "status", status));
            return receivedView(a);
        });
        api.on("POST", "/applications/received/read-all", r -> {
            JsonObject c = myCompany(r);
            int n = 0;
            for (JsonObject a : store.list("applications", a -> Json.eq(a, "companyId", Json.i(c, "id")) && !Json.b(a, "isRead"))) {
                store.merge(a, Json.obj("isRead", true));
                n++;
            }
            return Json.obj("count", n);
        });

        // ---- resumes ----
        api.on("GET", "/resumes", r -> {
            int uid = r.uid();
            return Json.arr(store.list("resumes", x -> Json.eq(x, "userId", uid)));
        });
        api.on("POST", "/resumes", r -> {
            int uid = r.uid();
            JsonObject res = r.body().deepCopy();
            res.remove("id");
            res.addProperty("userId", uid);
            res.addProperty("isDefault", store.list("resumes", x -> Json.eq(x, "userId", uid)).isEmpty());
            if (!res.has("educations")) res.add("educations", new JsonArray());
            if (!res.has("realName")) res.addProperty("realName", Json.s(r.user(), "realName"));
            res.addProperty("status", "active");
            withRegionNames(res);
            return store.insert("resumes", res);
        });
        api.on("GET", "/resumes/public/preview", r -> Json.page(publicResumes(r), r));
        // Guests' events on the public preview cards (view, click, dismiss), kept for the feed's ranking.
        api.on("POST", "/resumes/public/events", r -> {
            JsonElement events = r.body().get("events");
            if (events != null && events.isJsonArray()) for (JsonElement e : events.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("kind", "public_talent");
                row.addProperty("sessionId", r.str("sessionId"));
                store.insert("events", row);
            }
            return Json.obj("accepted", events == null ? 0 : events.getAsJsonArray().size());
        });
        api.on("GET", "/resumes/{id}", r -> {
            JsonObject res = store.get("resumes", r.id("id"));
            if (res == null) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
            Store.Session s = r.session();
            if (!Json.eq(res, "userId", s.userId())) {
                if (!"hr".equals(s.role())) throw new Api.ApiError(403, "无权查看该简历", "FORBIDDEN");
                return hrResume(r, res);
            }
            return res;
        });
        api.on("GET", "/resumes/{id}/pdf", r -> {
            JsonObject res = store.get("resumes", r.id("id"));
            if (res == null) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
            if (!Json.eq(res, "userId", r.uid()) && !"hr".equals(r.session().role())) throw new Api.ApiError(403, "无权查看该简历", "FORBIDDEN");
            r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"resume_" + Json.i(res, "id") + ".pdf\"");
            return new Api.Raw("application/pdf", pdf(Json.eq(res, "userId", r.uid()) ? res : hrResume(r, res)), 200);
        });
        api.on("PUT", "/resumes/{id}", r -> {
            JsonObject res = ownResume(r, r.id("id"));
            JsonObject changes = r.body().deepCopy();
            changes.remove("userId");
            withRegionNames(changes);
            if (Json.b(changes, "isDefault")) for (JsonObject o : store.list("resumes", x -> Json.eq(x, "userId", r.uid()))) store.merge(o, Json.obj("isDefault", false));
            return store.merge(res, changes);
        });
        api.on("DELETE", "/resumes/{id}", r -> {
            ownResume(r, r.id("id"));
            store.delete("resumes", r.id("id"));
            store.deleteWhere("attachments", a -> Json.eq(a, "resumeId", r.id("id")));
            return null;
        });
        api.on("POST", "/resumes/{id}/educations", r -> {
            JsonObject res = ownResume(r, r.id("id"));
            JsonObject edu = r.body().deepCopy();
            JsonArray list = res.has("educations") && res.get("educations").isJsonArray() ? res.getAsJsonArray("educations") : new JsonArray();
            int next = 1;
            for (JsonElement e : list) next = Math.max(next, Json.i0(e.getAsJsonObject(), "id") + 1);
            edu.addProperty("id", next);
            list.add(edu);
            store.merge(res, Json.obj("educations", list));
            return edu;
        });
        // The resume editor's entries, kept in the resume under their list key: POST adds one with the next id,
        // PUT /{eid} replaces it (keeping its id), DELETE /{eid} removes it.
        for (String[] sec : new String[][]{{"work-experiences", "workExperiences"}, {"projects", "projects"}, {"trainings", "trainings"}, {"educations", "educations"}}) {
            String key = sec[1];
            if (!key.equals("educations")) api.on("POST", "/resumes/{id}/" + sec[0], r -> {
                JsonObject res = ownResume(r, r.id("id"));
                JsonObject entry = r.body().deepCopy();
                JsonArray list = entries(res, key);
                int next = 1;
                for (JsonElement e : list) next = Math.max(next, Json.i0(e.getAsJsonObject(), "id") + 1);
                entry.addProperty("id", next);
                list.add(entry);
                store.merge(res, Json.obj(key, list));
                return entry;
            });
            api.on("PUT", "/resumes/{id}/" + sec[0] + "/{eid}", r -> {
                JsonObject res = ownResume(r, r.id("id"));
                JsonArray list = entries(res, key);
                for (int i = 0; i < list.size(); i++) {
                    if (!Json.eq(list.get(i).getAsJsonObject(), "id", r.id("eid"))) continue;
                    JsonObject entry = r.body().deepCopy();
                    entry.addProperty("id", r.id("eid"));
                    list.set(i, entry);
                    store.merge(res, Json.obj(key, list));
                    return entry;
                }
                throw new Api.ApiError(404, "记录不存在", "NOT_FOUND");
            });
            api.on("DELETE", "/resumes/{id}/" + sec[0] + "/{eid}", r -> {
                JsonObject res = ownResume(r, r.id("id"));
                JsonArray list = entries(res, key);
                JsonArray kept = new JsonArray();
                for (JsonElement e : list) if (!Json.eq(e.getAsJsonObject(), "id", r.id("eid"))) kept.add(e);
                if (kept.size() == list.size()) throw new Api.ApiError(404, "记录不存在", "NOT_FOUND");
                store.merge(res, Json.obj(key, kept));
                return null;
            });
        }
        api.on("GET", "/resumes/{id}/attachments", r -> {
            JsonObject res = store.get("resumes", r.id("id"));
            Store.Session s = r.session();
            if (res == null || (!Json.eq(res, "userId", s.userId()) && store.first("applications", a -> Json.eq(a, "resumeId", r.id("id"))
                    && Json.eq(a, "hrUserId", s.userId())) == null)) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
            return Json.arr(store.list("attachments", a -> Json.eq(a, "resumeId", r.id("id"))));
        });
        api.on("POST", "/resumes/{id}/attachments", r -> {
            ownResume(r, r.id("id"));
            JsonObject up = new Accounts(api).upload(r, "resume");
            return store.insert("attachments", Json.obj("resumeId", r.id("id"), "userId", r.uid(), "url", Json.s(up, "url"),
                    "filename", Json.s(up, "filename"), "size", Json.i(up, "size"), "mimeType", Json.s(up, "mimeType"), "source", "upload"));
        });
        api.on("DELETE", "/resumes/{id}/attachments/{aid}", r -> {
            ownResume(r, r.id("id"));
            if (store.deleteWhere("attachments", a -> Json.eq(a, "id", r.id("aid")) && Json.eq(a, "resumeId", r.id("id"))) == 0) {
                throw new Api.ApiError(404, "附件不存在", "NOT_FOUND");
            }
            return null;
        });
        api.on("POST", "/resumes/{id}/attachments/generate", r -> {
            int uid = r.uid();
            JsonObject res = r.id("id") == 0 ? store.first("resumes", x -> Json.eq(x, "userId", uid) && Json.b(x, "isDefault")) : ownResume(r, r.id("id"));
            if (res == null) throw new Api.ApiError(400, "请先创建简历", "RESUME_REQUIRED");
            String key = "resume-" + Store.randomToken().substring(0, 12) + ".pdf";
            store.files.put(key, pdf(res));
            return Json.obj("resumeId", Json.i(res, "id"), "url", r.origin() + "/uploads/" + key, "filename", "resume_" + Json.i(res, "id") + ".pdf",
                    "size", store.files.get(key).length, "mimeType", "application/pdf");
        });
        api.on("GET", "/gig-jobs", r -> {
            String kw = r.q("keyword"), type = r.q("type"), cat = r.q("category"), region = r.q("regionId");
            List<JsonObject> rows = new ArrayList<>(store.list("gigJobs", g -> Json.eq(g, "status", "active") && Json.matches(g, kw, "title", "description")
                    && (type == null || Json.eq(g, "type", type)) && (cat == null || Json.eq(g, "category", cat)) && (region == null || Json.eq(g, "regionId", region))));
            Collections.reverse(rows);
            return Json.page(rows, r);
        });
        api.on("GET", "/gig-jobs/mine", r -> {
            int uid = r.uid();
            List<JsonObject> rows = new ArrayList<>(store.list("gigJobs", g -> Json.eq(g, "userId", uid) && (r.q("type") == null || Json.eq(g, "type", r.q("type")))));
            Collections.reverse(rows);
            return Json.page(rows, r);
        });
        api.on("GET", "/gig-jobs/{id}", r -> {
            JsonObject g = store.get("gigJobs", r.id("id"));
            if (g == null) throw new Api.ApiError(404, "信息不存在", "NOT_FOUND");
            return g;
        });
        api.on("POST", "/gig-jobs", r -> {
            JsonObject g = r.body().deepCopy();
            r.need("title", "标题");
            g.remove("id");
            g.addProperty("userId", r.uid());
            g.addProperty("status", "active");
            if (!g.has("type")) g.addProperty("type", "hire");
            return store.insert("gigJobs", g);
        });
        api.on("PUT", "/gig-jobs/{id}", r -> {
            JsonObject g = store.get("gigJobs", r.id("id"));
            if (g == null || !Json.eq(g, "userId", r.uid())) throw new Api.ApiError(404, "信息不存在", "NOT_FOUND");
            JsonObject changes = r.body().deepCopy();
            changes.remove("userId");
            return store.merge(g, changes);
        });
        api.on("GET", "/hr/resumes", r -> Json.page(publicResumes(r), r));
        api.on("GET", "/hr/resumes/{id}", r -> {
            JsonObject res = store.get("resumes", r.id("id"));
            if (res == null) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
            return hrResume(r, res);
        });
        api.on("GET", "/hr/resume-views", r -> {
            int uid = r.uid();
            String d = r.q("days");
            String since = Store.plusSeconds(-(d == null ? 7 : Long.parseLong(d)) * 86400L);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : store.list("views", v -> Json.eq(v, "viewerUserId", uid) && Json.eq(v, "viewType", "resume")
                    && Json.s(v, "createdAt").compareTo(since) > 0)) {
                JsonObject res = store.get("resumes", Json.i0(v, "targetId"));
                out.add(0, Json.obj("id", Json.i(v, "id"), "resumeId", Json.i(v, "targetId"), "resumeUserId", Json.i(v, "targetUserId"),
                        "viewedAt", Json.s(v, "createdAt"), "resume", res == null ? null : masked(res)));
            }
            return Json.page(out, r);
        });

        // ---- favorites ----
        api.on("POST", "/favorites/toggle", r -> {
            int uid = r.uid();
            String type = r.need("targetType", "收藏类型");
            int target = r.intOf("targetId");
            JsonObject f = store.first("favorites", x -> Json.eq(x, "userId", uid) && Json.eq(x, "targetType", type) && Json.eq(x, "targetId", target));
            if (f != null) store.delete("favorites", Json.i0(f, "id"));
            else store.insert("favorites", Json.obj("userId", uid, "targetType", type, "targetId", target));
            return Json.obj("favorited", f == null, "isFavorited", f == null);
        });
        api.on("GET", "/favorites/check", r -> {
            int uid = r.uid();
            boolean on = store.first("favorites", x -> Json.eq(x, "userId", uid) && Json.eq(x, "targetType", r.q("targetType"))
                    && Json.eq(x, "targetId", r.q("targetId"))) != null;
            return Json.obj("favorited", on, "isFavorited", on);
        });
        api.on("GET", "/favorites/jobs", r -> favorites(r, "job"));
        api.on("GET", "/favorites/companies", r -> favorites(r, "company"));
        api.on("GET", "/favorites/resumes", r -> favorites(r, "resume"));

        // ---- search ----
        api.on("GET", "/search/history", r -> history(r.uid()));
        api.on("POST", "/search/history", r -> {
            addHistory(r.uid(), r.need("keyword", "关键词"));
            return null;
        });
        api.on("DELETE", "/search/history", r -> {
            history(r.uid()).asList().clear();
            store.save();
            return null;
        });
        api.on("GET", "/search/hot", r -> {
            Map<String, Integer> counts = new HashMap<>();
            for (JsonObject h : store.list("searches", x -> true)) counts.merge(Json.s(h, "keyword"), 1, Integer::sum);
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparing((String w) -> -counts.get(w)));
            JsonArray out = new JsonArray();
            words.stream().limit(10).forEach(out::add);
            return Json.obj("words", out);
        });
        api.on("GET", "/job-alerts/subscription", r -> Json.obj("subscription", alert(r.uid())));
        api.on("PUT", "/job-alerts/subscription", r -> {
            JsonObject s = alert(r.uid());
            r.body().entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
            s.addProperty("updatedAt", Store.now());
            store.save();
            return s;
        });
    }

    /** A one-page PDF of the resume's plain fields (CJK text in the standard STSong-Light font). */
    private static byte[] pdf(JsonObject res) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL\n");
        for (Map.Entry<String, JsonElement> e : res.entrySet()) {
            if (e.getKey().startsWith("_") || e.getKey().endsWith("Id") || e.getKey().equals("id") || !e.getValue().isJsonPrimitive()) continue;
            StringBuilder hex = new StringBuilder();
            for (char ch : (e.getKey() + ": " + e.getValue().getAsString()).toCharArray()) hex.append(String.format("%04X", (int) ch));
            text.append('<').append(hex).append("> Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 7 0 R >>",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [5 0 R] >>",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 6 0 R >>",
            "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private JsonObject alert(int uid) {
        return store.setting("jobAlert:" + uid, Json.obj("enabled", false, "keywords", new JsonArray(), "categoryIds", new JsonArray(),
                "regionIds", new JsonArray(), "frequency", "daily"));
    }

    private JsonArray history(int uid) {
        return store.setting("history:" + uid, Json.obj("items", new JsonArray())).getAsJsonArray("items");
    }

    private void addHistory(int uid, String keyword) {
        JsonArray items = history(uid);
        for (int i = items.size() - 1; i >= 0; i--) if (keyword.equals(Json.s(items.get(i).getAsJsonObject(), "keyword"))) items.remove(i);
        items.add(Json.obj("keyword", keyword, "searchedAt", Store.now()));
        while (items.size() > 20) items.remove(0);
        JsonArray reversed = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) reversed.add(items.get(i));
        items.asList().clear();
        items.addAll(reversed);
        store.insert("searches", Json.obj("userId", uid, "keyword", keyword));
    }

    private boolean inRegions(JsonObject job, String regions) {
        if (regions == null) return true;
        for (String id : regions.split(",")) {
            if (Json.eq(job, "regionId", id.trim())) return true;
            JsonObject reg = regionById(Json.i(job, "regionId"));
            if (reg != null && Json.eq(reg, "parentId", id.trim())) return true;
        }
        return false;
    }

    private void fillJob(JsonObject job) {
        if (job.has("categoryId") && !job.has("categoryName")) job.addProperty("categoryName", categoryName(Json.i(job, "categoryId")));
        if (job.has("regionId")) {
            JsonObject reg = regionById(Json.i(job, "regionId"));
            if (reg != null) {
                job.add("region", Json.obj("id", reg.get("id"), "name", Json.s(reg, "name"), "parentId", reg.get("parentId")));
                if (!job.has("city")) job.addProperty("city", reg.has("city") ? Json.s(reg, "city") : Json.s(reg, "name"));
                if (!job.has("latitude") && reg.has("latitude")) {
                    job.add("latitude", reg.get("latitude"));
                    job.add("longitude", reg.get("longitude"));
                }
            }
        }
    }

    /** A seeker applies: one application per job, a conversation with the publisher, a message and a notification. */
    private JsonObject apply(Api.Req r, Integer jobId) throws Exception {
        int uid = r.uid();
        JsonObject job = jobId == null ? null : store.get("jobs", jobId);
        if (job == null || !Json.eq(job, "status", "approved")) throw new Api.ApiError(404, "职位不存在或已停止招聘", "NOT_FOUND");
        if (Json.eq(job, "userId", uid)) throw new Api.ApiError(400, "不能投递自己发布的职位", "INVALID_APPLY");
        if (store.first("applications", a -> Json.eq(a, "userId", uid) && Json.eq(a, "jobId", jobId)) != null) {
            throw new Api.ApiError(409, "你已投递过该职位", "ALREADY_APPLIED");
        }
        Integer resumeId = r.intOf("resumeId");
        JsonObject resume = resumeId != null ? ownResume(r, resumeId)
                : store.first("resumes", x -> Json.eq(x, "userId", uid) && Json.b(x, "isDefault"));
        if (resume == null) resume = store.first("resumes", x -> Json.eq(x, "userId", uid));
        if (resume == null) throw new Api.ApiError(400, "请先创建简历再投递", "RESUME_REQUIRED");
        int hrId = Json.i0(job, "userId");
        JsonObject app = store.insert("applications", Json.obj("jobId", jobId, "jobTitle", Json.s(job, "title"), "resumeId", Json.i(resume, "id"),
                "userId", uid, "hrUserId", hrId, "companyId", Json.i(job, "companyId"), "status", "pending", "isRead", false,
                "message", r.str("message")));
        store.merge(job, Json.obj("applyCount", Json.i0(job, "applyCount") + 1));
        JsonObject conv = Chat.conversation(api, uid, hrId, job, "seeker");
        store.merge(conv, Json.obj("applicationId", Json.i(app, "id"), "resumeId", Json.i(resume, "id")));
        Chat.post(api, conv, uid, "seeker", "apply", "我投递了「" + Json.s(job, "title") + "」，期待您的回复",
                Json.obj("appliedJobId", jobId, "appliedJobTitle", Json.s(job, "title"), "resumeId", Json.i(resume, "id"), "applicationId", Json.i(app, "id")));
        Chat.notify(api, hrId, "application", "收到新投递", Json.s(r.user(), "nickname") + " 投递了「" + Json.s(job, "title") + "」",
                Json.obj("applicationId", Json.i(app, "id"), "jobId", jobId));
        JsonObject v = app.deepCopy();
        v.addProperty("conversationId", Json.i(conv, "id"));
        return v;
    }

    private JsonObject received(Api.Req r) {
        JsonObject c = myCompany(r);
        JsonObject a = store.get("applications", r.id("id"));
        if (a == null || !Json.eq(a, "companyId", Json.i(c, "id"))) throw new Api.ApiError(404, "投递记录不存在", "NOT_FOUND");
        return a;
    }

    private JsonObject receivedView(JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject job = store.get("jobs", Json.i0(a, "jobId"));
        v.add("job", job == null ? null : Json.obj("id", Json.i(job, "id"), "title", Json.s(job, "title"), "status", Json.s(job, "status")));
        v.add("resume", store.get("resumes", Json.i0(a, "resumeId")));
        v.add("user", userBrief(store, Json.i0(a, "userId")));
        JsonObject conv = store.first("conversations", c -> Json.eq(c, "seekerId", Json.i(a, "userId")) && Json.eq(c, "hrId", Json.i(a, "hrUserId")));
        if (conv != null) v.addProperty("conversationId", Json.i(conv, "id"));
        return v;
    }

    /** Seekers' resumes visible to recruiters: visibility not hidden; names masked; filtered by keyword/category/region. */
    private List<JsonObject> publicResumes(Api.Req r) {
        String kw = r.q("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : store.list("resumes", x -> Json.matches(x, kw, "title", "expectedPosition", "summary", "education", "skills"))) {
            int owner = Json.i0(res, "userId");
            JsonObject privacy = store.setting("privacy:" + owner, null);
            if (privacy != null && "hidden".equals(Json.s(privacy, "resumeVisibility"))) continue;
            if (!Json.b(res, "isDefault")) continue;
            if (r.q("regionId") != null && !Json.eq(res, "regionId", r.q("regionId"))) continue;
            if (r.q("jobCategoryId") != null && !Json.eq(res, "expectedJobCategoryId", r.q("jobCategoryId"))) continue;
            if (!oneOf(r.q("gender"), res, "gender") || !oneOf(r.q("education"), res, "education")
                    || !oneOf(r.q("workExperience"), res, "workExperience") || !oneOf(r.q("seekingStatus"), res, "seekingStatus")) continue;
            Integer age = ageOf(res);
            if ((r.q("minAge") != null || r.q("maxAge") != null) && age == null) continue;
            if (r.q("minAge") != null && age < Integer.parseInt(r.q("minAge"))) continue;
            if (r.q("maxAge") != null && age > Integer.parseInt(r.q("maxAge"))) continue;
            Store.Session viewer = r.sessionOrNull();
            if (viewer != null && store.first("dismisses", d -> Json.eq(d, "hrId", viewer.userId()) && Json.eq(d, "targetUserId", owner)) != null) continue;
            out.add(masked(res));
        }
        Collections.reverse(out);
        return out;
    }

    /** A comma-separated filter value: absent passes, else the resume's field must be one of the values. */
    private static boolean oneOf(String wanted, JsonObject res, String key) {
        if (wanted == null || wanted.isEmpty()) return true;
        String v = res.has(key) && !res.get(key).isJsonNull() ? res.get(key).getAsString() : null;
        return v != null && java.util.Arrays.asList(wanted.split(",")).contains(v);
    }

    /** The resume's age as sent, or from its birth date (yyyy-…). */
    private static Integer ageOf(JsonObject res) {
        if (res.has("age") && !res.get("age").isJsonNull()) return res.get("age").getAsInt();
        String birth = Json.s(res, "birthday");
        if (birth == null || birth.length() < 4) return null;
        return java.time.Year.now().getValue() - Integer.parseInt(birth.substring(0, 4));
    }

    private JsonObject masked(JsonObject res) {
        JsonObject v = res.deepCopy();
        String name = Json.s(res, "realName");
        if (name != null && !name.isEmpty()) v.addProperty("realName", name.charAt(0) + "**");
        v.remove("phone");
        v.remove("email");
        v.remove("wechatId");
        v.add("user", userBrief(store, Json.i0(res, "userId")));
        return v;
    }

    /** A recruiter reads a resume: full contact only when the seeker applied to the company; the view is recorded. */
    private JsonObject hrResume(Api.Req r, JsonObject res) {
        int uid = r.uid();
        JsonObject c = companyOf(store, uid);
        boolean applied = c != null && store.first("applications", a -> Json.eq(a, "resumeId", Json.i(res, "id")) && Json.eq(a, "companyId", Json.i(c, "id"))) != null;
        store.insert("views", Json.obj("viewerUserId", uid, "targetUserId", Json.i(res, "userId"), "viewType", "resume",
                "targetId", Json.i(res, "id"), "targetTitle", Json.s(res, "title")));
        JsonObject v = applied ? res.deepCopy() : masked(res);
        v.add("user", userBrief(store, Json.i0(res, "userId")));
        v.addProperty("applied", applied);
        return v;
    }

    private JsonObject favorites(Api.Req r, String type) {
        int uid = r.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.list("favorites", x -> Json.eq(x, "userId", uid) && Json.eq(x, "targetType", type))) {
            int id = Json.i0(f, "targetId");
            JsonObject target = switch (type) {
                case "job" -> store.get("jobs", id) == null ? null : jobView(store.get("jobs", id), uid);
                case "company" -> store.get("companies", id) == null ? null : companyView(store.get("companies", id));
                default -> store.get("resumes", id) == null ? null : masked(store.get("resumes", id));
            };
            if (target != null) {
                target.addProperty("favoritedAt", Json.s(f, "createdAt"));
                out.add(0, target);
            }
        }
        return Json.page(out, r);
    }

    static byte[] png(java.awt.image.BufferedImage img) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
