// The project's stand-in for the app's backend: packages, orders (payment stand-in: orders stay unpaid), e-coins,
// VIP quota, job refresh/top, prop mall, seeker VIP and resume top.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Billing {
    private final Api api;
    private final Store store;

    Billing(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static int price(Store store, String key) {
        return store.refObject("packages").getAsJsonObject("prices").get(key).getAsInt();
    }

    static JsonObject account(Store store, JsonObject company) {
        return store.setting("ecoin:" + Json.i(company, "id"), Json.obj("balance", 0, "resumeFolderBalance", 0));
    }

    /**
     * Spends e-coins of a company: ECOIN_INSUFFICIENT when the balance is short, CONSUME_CONFIRM_REQUIRED when the
     * client has not confirmed the spend; otherwise deducts and records a transaction. E-coins only come from paid
     * orders, and this stand-in never marks an order paid.
     */
    static void charge(Api api, JsonObject company, String type, int cost, boolean confirmed, String remark) {
        Store store = api.store;
        JsonObject acc = account(store, company);
        int balance = Json.i0(acc, "balance");
        if (balance < cost) {
            throw new Api.ApiError(402, "E币余额不足，请先充值", "ECOIN_INSUFFICIENT", Json.obj("required", cost, "balance", balance, "consumeType", type));
        }
        if (!confirmed) {
            throw new Api.ApiError(409, "本次操作将消耗 " + cost + " E币，请确认", "CONSUME_CONFIRM_REQUIRED", Json.obj("cost", cost, "balance", balance));
        }
        acc.addProperty("balance", balance - cost);
        store.insert("ecoinTransactions", Json.obj("companyId", Json.i(company, "id"), "transactionType", "consume", "consumeType", type,
                "amount", -cost, "balanceAfter", balance - cost, "remark", remark));
    }

    private JsonObject company(Api.Req r) {
        JsonObject c = Hiring.companyOf(store, r.uid());
        if (c == null) throw new Api.ApiError(400, "请先完善企业信息", "COMPANY_REQUIRED");
        return c;
    }

    private JsonObject ownJob(Api.Req r) {
        JsonObject job = store.get("jobs", r.id("id"));
        if (job == null || !Json.eq(job, "companyId", Json.i(company(r), "id"))) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
        return job;
    }

    private JsonObject findPackage(String id) {
        JsonObject all = store.refObject("packages");
        for (String group : new String[]{"vip", "pilot", "recharge", "resumeTop", "seekerVip", "seekerProps"}) {
            for (JsonElement p : all.getAsJsonArray(group)) {
                if (Json.eq(p.getAsJsonObject(), "id", id)) {
                    JsonObject out = p.getAsJsonObject();
                    out.addProperty("group", group);
                    return out;
                }
            }
        }
        return null;
    }

    private JsonObject order(Api.Req r, String type, String name, double amount, JsonObject extra) {
        JsonObject o = Json.obj("orderNo", "ST" + System.currentTimeMillis() + String.format("%04d", Store.randomInt(10000)), "userId", r.uid(),
                "type", type, "packageName", name, "displayName", name, "displayNameText", name, "amount", amount, "status", "pending",
                "payEnabled", false, "expireAt", Store.plusSeconds(1800));
        JsonObject c = Hiring.companyOf(store, r.uid());
        if (c != null) o.addProperty("companyId", Json.i(c, "id"));
        if (extra != null) extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return store.insert("orders", o);
    }

    private JsonObject myOrder(Api.Req r, int id) {
        JsonObject o = store.get("orders", id);
        if (o == null || !Json.eq(o, "userId", r.uid())) throw new Api.ApiError(404, "订单不存在", "NOT_FOUND");
        return o;
    }

    /** The recruiter's VIP quota: level 0 unless a paid VIP order exists (none can be paid here). */
    private JsonObject vipQuota(Api.Req r) {
        JsonObject c = company(r);
        int level = Json.i0(c, "vipLevel");
        String expire = Json.s(c, "vipExpireAt");
        boolean expired = level > 0 && (expire == null || expire.compareTo(Store.now()) < 0);
        JsonObject free = store.refObject("packages").getAsJsonObject("free");
        int usedRefresh = todayCount("refreshRecords", c, true);
        int freeRefresh = free.get("dailyRefresh").getAsInt();
        int usedChats = store.list("events", e -> Json.eq(e, "kind", "chat_start") && Json.eq(e, "userId", r.uid())
                && Json.s(e, "createdAt").startsWith(Store.now().substring(0, 10))).size();
        int freeChats = free.get("dailyChats").getAsInt();
        int downloads = store.list("unlocks", u -> Json.eq(u, "companyId", Json.i(c, "id"))).size();
        return Json.obj("vipLevel", expired ? 0 : level, "isExpired", expired, "vipPaused", false, "vipPausedRemainingDays", 0,
                "remainingDays", 0, "expireAt", expire, "ecoinBalance", Json.i0(account(store, c), "balance"),
                "unitPrice", price(store, "refresh"),
                "dailyFreeRefresh", Json.obj("limit", freeRefresh, "used", usedRefresh, "remaining", Math.max(0, freeRefresh - usedRefresh)),
                "chatQuota", Json.obj("dailyLimit", freeChats, "usedToday", usedChats, "remaining", Math.max(0, freeChats - usedChats)),
                "resumeDownloadQuota", Json.obj("maxResumeDownload", 0, "usedCount", downloads, "remainingCount", 0, "unlimited", false));
    }

    private int todayCount(String table, JsonObject company, boolean freeOnly) {
        String today = Store.now().substring(0, 10);
        return store.list(table, x -> Json.eq(x, "companyId", Json.i(company, "id")) && Json.s(x, "createdAt").startsWith(today)
                && (!freeOnly || Json.b(x, "isFree"))).size();
    }

    private JsonObject txPage(Api.Req r, String table, String typeKey) {
        JsonObject c = company(r);
        String type = typeKey == null ? null : r.q(typeKey);
        List<JsonObject> rows = new ArrayList<>(store.list(table, x -> Json.eq(x, "companyId", Json.i(c, "id"))
                && (type == null || Json.eq(x, "consumeType", type) || Json.eq(x, "transactionType", type) || Json.eq(x, "source", type))));
        Collections.reverse(rows);
        return Json.page(rows, r);
    }

    private int topCost(String boostType, int days) {
        JsonArray tiers = store.refObject("packages").getAsJsonObject("boostPricing").getAsJsonArray("super".equals(boostType) ? "superTopTiers" : "topTiers");
        for (JsonElement t : tiers) if (Json.eq(t.getAsJsonObject(), "days", days)) return Json.i0(t.getAsJsonObject(), "totalPrice");
        throw new Api.ApiError(400, "不支持的置顶天数: " + days, "VALIDATION_ERROR");
    }

    private static boolean topActive(JsonObject job) {
        String end = Json.s(job, "boostExpireAt");
        return end != null && end.compareTo(Store.now()) > 0;
    }

    /** The prop mall's tiers of a boost type as {days, totalPrice} (e-coins). */
    private JsonArray tiers(String boostType) {
        JsonArray out = new JsonArray();
        JsonArray src = store.refObject("packages").getAsJsonObject("boostPricing").getAsJsonArray(boostType.startsWith("super") ? "superTopTiers" : "topTiers");
        for (JsonElement t : src) out.add(Json.obj("days", Json.i0(t.getAsJsonObject(), "days"), "totalPrice", Json.i0(t.getAsJsonObject(), "totalPrice")));
        return out;
    }

    /** A boost type's price per day: its one-day tier. */
    private double dayPrice(String boostType) {
        for (JsonElement t : tiers(boostType)) if (Json.eq(t.getAsJsonObject(), "days", 1)) return Json.i0(t.getAsJsonObject(), "totalPrice");
        return 0;
    }

    /** A top of [days]: the tier of that many days, else the day price times the days. */
    private double topPrice(String boostType, int days) {
        for (JsonElement t : tiers(boostType)) if (Json.eq(t.getAsJsonObject(), "days", days)) return Json.i0(t.getAsJsonObject(), "totalPrice");
        return dayPrice(boostType) * days;
    }

    void register() {
        api.on("GET", "/packages", r -> store.refObject("packages").get("vip"));
        api.on("GET", "/orders/pilot-packages", r -> store.refObject("packages").get("pilot"));
        api.on("GET", "/orders/recharge-tiers", r -> {
            JsonObject c = Hiring.companyOf(store, r.uid());
            return Json.obj("tiers", store.refObject("packages").get("recharge"), "balance", c == null ? 0 : Json.i0(account(store, c), "balance"));
        });
        api.on("POST", "/orders", r -> {
            String id = r.need("packageId", "套餐");
            JsonObject p = findPackage(id);
            if (p == null) throw new Api.ApiError(404, "套餐不存在", "NOT_FOUND");
            return order(r, Json.s(p, "group"), Json.s(p, "name"), p.get("price").getAsDouble(), Json.obj("packageId", p.get("id"),
                    "validDays", p.get("validDays"), "vipLevel", p.get("vipLevel")));
        });
        api.on("GET", "/orders", r -> {
            int uid = r.uid();
            String status = r.q("status");
            List<JsonObject> rows = new ArrayList<>(store.list("orders", o -> Json.eq(o, "userId", uid) && (status == null || Json.eq(o, "status", status))));
            Collections.reverse(rows);
            return Json.page(rows, r);
        });
        api.on("GET", "/orders/{id}", r -> myOrder(r, r.id("id")));
        api.on("POST", "/orders/{id}/cancel", r -> {
            JsonObject o = myOrder(r, r.id("id"));
            if (!Json.eq(o, "status", "pending")) throw new Api.ApiError(409, "订单当前状态不能取消", "ORDER_NOT_PENDING");
            return store.merge(o, Json.obj("status", "cancelled", "cancelledAt", Store.now()));
        });
        api.on("POST", "/orders/{id}/pay", r -> {
            JsonObject o = myOrder(r, r.id("id"));
            if (!Json.eq(o, "status", "pending")) throw new Api.ApiError(409, "订单当前状态不能支付", "ORDER_NOT_PENDING");
            return Json.obj("orderId", Json.i(o, "id"), "orderNo", Json.s(o, "orderNo"), "status", "pending", "paid", false,
                    "payEnabled", false, "platform", r.q("platform"), "message", "在线支付暂未开通，订单未支付");
        });

        // ---- recruiter quota, e-coins and records ----
        api.on("GET", "/companies/mine/vip", this::vipQuota);
        api.on("GET", "/companies/mine/ecoin-account-transactions", r -> txPage(r, "ecoinTransactions", null));
        api.on("GET", "/companies/mine/ecoin-transactions", r -> txPage(r, "ecoinTransactions", "type"));
        api.on("GET", "/companies/mine/resume-folder-transactions", r -> txPage(r, "resumeFolderTransactions", "txnType"));
        api.on("GET", "/companies/mine/refresh-records", r -> txPage(r, "refreshRecords", null));
        api.on("GET", "/companies/mine/consultant", r -> store.refObject("config").get("consultant"));
        api.on("POST", "/companies/mine/contact-request", r -> {
            JsonObject c = company(r);
            JsonObject req = store.insert("contactRequests", Json.obj("companyId", Json.i(c, "id"), "userId", r.uid(),
                    "channel", r.str("channel"), "status", "pending"));
            return Json.obj("requested", true, "requestId", Json.i(req, "id"), "channel", r.str("channel"));
        });
        api.on("POST", "/companies/mine/call-phone", r -> {
            JsonObject c = company(r);
            if (!Json.b(r.user(), "realNameAuth")) throw new Api.ApiError(403, "请先完成实名认证后再联系人才", "REAL_NAME_REQUIRED", Json.obj("action", "call_phone"));
            int target = r.intOf("targetUserId") == null ? 0 : r.intOf("targetUserId");
            JsonObject u = store.get("users", target);
            if (u == null) throw new Api.ApiError(404, "对方用户不存在", "NOT_FOUND");
            JsonObject unlock = store.first("unlocks", x -> Json.eq(x, "companyId", Json.i(c, "id")) && Json.eq(x, "targetUserId", target));
            boolean applied = store.first("applications", a -> Json.eq(a, "userId", target) && Json.eq(a, "companyId", Json.i(c, "id"))) != null;
            if (unlock == null && !applied) {
                charge(api, c, "call_phone", price(store, "callPhone"), r.flag("confirmedConsume") || r.flag("allowEntitlementConsume"), "查看联系电话");
            }
            if (unlock == null) unlock = store.insert("unlocks", Json.obj("companyId", Json.i(c, "id"), "hrId", r.uid(), "targetUserId", target));
            JsonObject resume = store.first("resumes", x -> Json.eq(x, "userId", target));
            store.insert("callRecords", Json.obj("companyId", Json.i(c, "id"), "hrId", r.uid(), "targetUserId", target, "nickname", Json.s(u, "nickname"),
                    "resumeId", resume == null ? null : Json.i(resume, "id")));
            String phone = Json.s(u, "contactPhone") != null ? Json.s(u, "contactPhone") : Json.s(u, "phone");
            return Json.obj("phone", phone, "unlocked", true, "unlockedAt", Json.s(unlock, "createdAt"));
        });
        api.on("GET", "/companies/mine/call-phone-status/{id}", r -> {
            JsonObject c = company(r);
            JsonObject unlock = store.first("unlocks", x -> Json.eq(x, "companyId", Json.i(c, "id")) && Json.eq(x, "targetUserId", r.id("id")));
            return Json.obj("unlocked", unlock != null, "alreadyViewed", unlock != null, "cost", price(store, "callPhone"), "balance", Json.i0(account(store, c), "balance"));
        });
        api.on("GET", "/companies/mine/call-records", r -> txPage(r, "callRecords", null));
        // Calls candidates made to a job's contact number. The phone line is not part of the app: a test (or an
        // operator) reports each call to //__stub/inbound-calls {jobId, callerUserId}, and the company lists them.
        api.on("POST", "//__stub/inbound-calls", r -> {
            JsonObject job = store.get("jobs", r.intOf("jobId") == null ? 0 : r.intOf("jobId"));
            if (job == null) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
            int caller = r.intOf("callerUserId") == null ? 0 : r.intOf("callerUserId");
            JsonObject u = store.get("users", caller);
            JsonObject resume = store.first("resumes", x -> Json.eq(x, "userId", caller));
            return store.insert("inboundCalls", Json.obj("companyId", Json.i(job, "companyId"), "jobId", Json.i(job, "id"),
                    "jobTitle", Json.s(job, "title"), "callerUserId", caller, "nickname", u == null ? null : Json.s(u, "nickname"),
                    "resumeId", resume == null ? null : Json.i(resume, "id")));
        });
        api.on("GET", "/companies/mine/inbound-calls", r -> txPage(r, "inboundCalls", null));

        // ---- job refresh and top ----
        api.on("GET", "/jobs/mine/refresh-quota", r -> {
            JsonObject q = vipQuota(r);
            JsonObject daily = q.getAsJsonObject("dailyFreeRefresh");
            boolean member = Json.i0(q, "vipLevel") > 0;
            return Json.obj("remainingFree", daily.get("remaining"), "dailyFree", daily.get("limit"), "used", daily.get("used"),
                    "unitPrice", q.get("unitPrice"), "balance", q.get("ecoinBalance"),
                    "membershipState", member ? "active" : "inactive", "autoRefreshEnabled", member);
        });
        api.on("PUT", "/jobs/{id}/refresh", r -> {
            JsonObject job = ownJob(r);
            JsonObject c = company(r);
            if (!Json.eq(job, "status", "approved")) throw new Api.ApiError(400, "只有招聘中的职位可以刷新", "JOB_NOT_ACTIVE");
            int freeLeft = store.refObject("packages").getAsJsonObject("free").get("dailyRefresh").getAsInt() - todayCount("refreshRecords", c, true);
            int cost = 0;
            if (freeLeft <= 0) {
                cost = price(store, "refresh");
                charge(api, c, "refresh", cost, r.flag("confirmRefreshCharge"), "刷新职位");
            }
            store.merge(job, Json.obj("refreshedAt", Store.now()));
            store.insert("refreshRecords", Json.obj("companyId", Json.i(c, "id"), "jobId", Json.i(job, "id"), "isFree", freeLeft > 0,
                    "billingStatus", freeLeft > 0 ? "free" : "charged", "ecoinCost", cost, "freeRemainingAfter", Math.max(0, freeLeft - 1)));
            return null;
        });
        api.on("GET", "/jobs/mine/boost-pricing", r -> {
            JsonObject pricing = store.refObject("packages").getAsJsonObject("boostPricing").deepCopy();
            pricing.addProperty("topUnitPrice", dayPrice("top"));
            pricing.addProperty("superTopUnitPrice", dayPrice("super_top"));
            return pricing;
        });
        api.on("PUT", "/jobs/{id}/boost-top", r -> {
            JsonObject job = ownJob(r);
            int days = r.intOf("days") == null ? 0 : r.intOf("days");
            String type = r.str("boostType") == null ? "top" : r.str("boostType");
            charge(api, company(r), "top", topCost(type, days), true, "职位置顶 " + days + " 天");
            store.merge(job, Json.obj("boostExpireAt", Store.plusSeconds(days * 86400L), "topBoost", Json.obj("boostType", type,
                    "endDate", Store.plusSeconds(days * 86400L))));
            return null;
        });
        api.on("POST", "/jobs/{id}/top-reservations", r -> {
            JsonObject job = ownJob(r);
            int days = r.intOf("days") == null ? 0 : r.intOf("days");
            String type = r.str("boostType") == null ? "top" : r.str("boostType");
            String mode = r.str("startMode") == null ? "chain" : r.str("startMode");
            int cost = topCost(type, days);
            JsonObject limits = store.refObject("packages").getAsJsonObject("topLimits");
            if (days > Json.i0(limits, "maxDays")) throw new Api.ApiError(400, "单次最多预约 " + Json.i0(limits, "maxDays") + " 天", "VALIDATION_ERROR");
            List<JsonObject> pending = store.list("topReservations", x -> Json.eq(x, "jobId", Json.i(job, "id")) && Json.eq(x, "status", "pending"));
            if (pending.size() >= Json.i0(limits, "maxPending")) throw new Api.ApiError(400, "待生效的预约已达上限", "TOP_RESERVATION_LIMIT");
            String start = "date".equals(mode) ? r.need("startDate", "开始日期") + "T00:00:00Z" : pending.isEmpty()
                    ? (Json.s(job, "boostExpireAt") != null && Json.s(job, "boostExpireAt").compareTo(Store.now()) > 0 ? Json.s(job, "boostExpireAt") : Store.now())
                    : Json.s(pending.get(pending.size() - 1), "endAt");
            charge(api, company(r), "top", cost, true, "预约置顶 " + days + " 天");
            String end = java.time.Instant.parse(start).plusSeconds(days * 86400L).toString();
            return store.insert("topReservations", Json.obj("jobId", Json.i(job, "id"), "boostType", type, "days", days, "startMode", mode,
                    "startAt", start, "endAt", end, "price", cost, "status", "pending"));
        });
        api.on("PUT", "/jobs/{id}/top-reservations/{rid}/cancel", r -> {
            JsonObject job = ownJob(r);
            JsonObject res = store.get("topReservations", r.id("rid"));
            if (res == null || !Json.eq(res, "jobId", Json.i(job, "id")) || !Json.eq(res, "status", "pending")) {
                throw new Api.ApiError(404, "预约不存在或已生效", "NOT_FOUND");
            }
            store.merge(res, Json.obj("status", "cancelled"));
            JsonObject acc = account(store, company(r));
            acc.addProperty("balance", Json.i0(acc, "balance") + Json.i0(res, "price"));
            store.insert("ecoinTransactions", Json.obj("companyId", Json.i(company(r), "id"), "transactionType", "refund", "consumeType", "top",
                    "amount", Json.i0(res, "price"), "balanceAfter", Json.i0(acc, "balance"), "remark", "取消置顶预约"));
            return null;
        });
        api.on("GET", "/jobs/{id}/top-schedule", r -> {
            JsonObject job = ownJob(r);
            String top = Json.s(job, "boostExpireAt");
            boolean active = top != null && top.compareTo(Store.now()) > 0;
            JsonObject limits = store.refObject("packages").getAsJsonObject("topLimits");
            limits.addProperty("lastStartDate", Store.plusSeconds(Json.i0(limits, "maxAdvanceDays") * 86400L).substring(0, 10));
            List<JsonObject> res = store.list("topReservations", x -> Json.eq(x, "jobId", Json.i(job, "id")) && !Json.eq(x, "status", "cancelled"));
            return Json.obj("enabled", true, "serverTime", Store.now(), "jobStatus", Json.s(job, "status"),
                    "active", active ? Json.obj("boostType", job.has("topBoost") ? Json.s(job.getAsJsonObject("topBoost"), "boostType") : "top",
                            "startAt", Json.s(job, "updatedAt"), "endAt", top) : null,
                    "chainStartAt", res.isEmpty() ? (active ? top : Store.now()) : Json.s(res.get(res.size() - 1), "endAt"),
                    "reservations", Json.arr(res), "limits", limits);
        });
        api.on("GET", "/jobs/{id}/boost-insight", r -> {
            // The job's views, applications and calls of the last 7 days, the average views of the other online jobs of
            // its category, and how many of those are topped now.
            JsonObject job = ownJob(r);
            String since = Store.plusSeconds(-7 * 86400);
            Map<Integer, Integer> views = new HashMap<>();
            for (JsonObject v : store.list("views", v -> Json.eq(v, "viewType", "job") && Json.s(v, "createdAt").compareTo(since) > 0)) {
                views.merge(Json.i0(v, "targetId"), 1, Integer::sum);
            }
            List<JsonObject> peers = store.list("jobs", j -> Json.eq(j, "status", "approved") && Json.eq(j, "categoryId", Json.i(job, "categoryId"))
                    && !Json.eq(j, "id", Json.i(job, "id")));
            int applies = store.list("applications", a -> Json.eq(a, "jobId", Json.i(job, "id")) && Json.s(a, "createdAt").compareTo(since) > 0).size();
            int calls = store.list("inboundCalls", c -> Json.eq(c, "jobId", Json.i(job, "id")) && Json.s(c, "createdAt").compareTo(since) > 0).size();
            return Json.obj("enabled", true, "windowDays", 7, "views", views.getOrDefault(Json.i(job, "id"), 0),
                    "peerAvgViews", peers.isEmpty() ? 0 : peers.stream().mapToInt(j -> views.getOrDefault(Json.i0(j, "id"), 0)).sum() / peers.size(),
                    "paidPoolSize", peers.stream().filter(Billing::topActive).count(), "applies", applies, "callClicks", calls);
        });

        // ---- prop mall ----
        api.on("GET", "/prop-mall/overview", r -> {
            JsonObject c = company(r);
            JsonArray jobs = new JsonArray();
            List<JsonObject> own = store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")) && Json.eq(j, "status", "approved"));
            for (JsonObject j : own) {
                boolean top = topActive(j);
                jobs.add(Json.obj("id", Json.i(j, "id"), "jobId", Json.i(j, "id"), "title", Json.s(j, "title"), "status", top ? "top" : "normal",
                        "topEndAt", top ? Json.s(j, "boostExpireAt") : null, "views", Json.i0(j, "viewCount")));
            }
            return Json.obj("enabled", true, "windowDays", 7, "totalJobs", own.size(), "balance", Json.i0(account(store, c), "balance"),
                    "prices", Json.obj("top", dayPrice("top"), "topList", dayPrice("top"), "superTop", dayPrice("super_top"), "hasTopDiscount", false,
                            "topTiers", tiers("top"), "superTopTiers", tiers("super_top")),
                    "jobs", jobs);
        });
        api.on("GET", "/prop-mall/receipts", r -> {
            JsonObject c = company(r);
            String month = Store.now().substring(0, 7);
            double spent = 0;
            for (JsonObject t : store.list("ecoinTransactions", t -> Json.eq(t, "companyId", Json.i(c, "id")) && Json.s(t, "createdAt").startsWith(month))) {
                spent -= Json.i0(t, "amount");
            }
            int calls = store.list("callRecords", x -> Json.eq(x, "companyId", Json.i(c, "id")) && Json.s(x, "createdAt").startsWith(month)).size();
            JsonArray tops = new JsonArray();
            List<JsonObject> bought = new ArrayList<>(store.list("topReceipts", x -> Json.eq(x, "companyId", Json.i(c, "id"))));
            Collections.reverse(bought);
            for (JsonObject t : bought) {
                JsonObject job = store.get("jobs", Json.i(t, "jobId"));
                if (job == null) continue;
                boolean active = topActive(job);
                long daysLeft = active ? Math.max(1, (java.time.Instant.parse(Json.s(job, "boostExpireAt")).getEpochSecond() - java.time.Instant.now().getEpochSecond() + 86399) / 86400) : 0;
                long daysIn = (java.time.Instant.now().getEpochSecond() - java.time.Instant.parse(Json.s(t, "createdAt")).getEpochSecond()) / 86400;
                int days = Json.i0(t, "days");
                tops.add(Json.obj("jobId", Json.i(job, "id"), "title", Json.s(job, "title"), "active", active, "daysLeft", daysLeft,
                        "renewDays", days, "renewPrice", topPrice(Json.s(t, "boostType"), days),
                        "after", daysIn < 1 ? null : Json.obj("days", daysIn, "views", Json.i0(job, "viewCount"), "calls", 0,
                                "applies", store.list("applications", a -> Json.eq(a, "jobId", Json.i(job, "id"))).size())));
            }
            return Json.obj("enabled", true, "month", Json.obj("month", Integer.parseInt(month.substring(5)), "spent", spent, "calls", calls,
                    "perCall", calls > 0 ? spent / calls : null), "tops", tops);
        });
        api.on("POST", "/prop-mall/top-orders", r -> {
            Integer jobId = r.intOf("jobId");
            JsonObject job = jobId == null ? null : store.get("jobs", jobId);
            JsonObject c = company(r);
            if (job == null || !Json.eq(job, "companyId", Json.i(c, "id"))) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
            if (!Json.eq(job, "status", "approved")) throw new Api.ApiError(400, "只有招聘中的职位可以置顶", "JOB_NOT_ACTIVE");
            int days = r.intOf("days") == null ? 0 : r.intOf("days");
            if (days <= 0) throw new Api.ApiError(400, "请选择置顶天数", "VALIDATION_ERROR");
            String type = r.str("boostType") == null ? "top" : r.str("boostType");
            double cost = topPrice(type, days);
            int balance = Json.i0(account(store, c), "balance");
            if (balance >= cost) {
                // Paid in e-coins: the top starts (or extends the running one) at once.
                charge(api, c, "top", (int) Math.ceil(cost), true, "职位置顶 " + days + " 天");
                String from = topActive(job) ? Json.s(job, "boostExpireAt") : Store.now();
                String end = java.time.Instant.parse(from).plusSeconds(days * 86400L).toString();
                store.merge(job, Json.obj("boostExpireAt", end, "topBoost", Json.obj("boostType", type, "endDate", end)));
                store.insert("topReceipts", Json.obj("companyId", Json.i(c, "id"), "jobId", jobId, "days", days, "boostType", type, "cost", cost));
                return Json.obj("mode", "coins", "orderId", 0, "amount", 0);
            }
            // The shortfall is paid online (1 yuan = 1 e-coin); the payment stand-in leaves the order unpaid.
            JsonObject o = order(r, "top", ("super_top".equals(type) ? "精选置顶 " : "职位置顶 ") + days + " 天", cost - balance,
                    Json.obj("jobId", jobId, "days", days, "boostType", type));
            return Json.obj("mode", "pay", "orderId", Json.i(o, "id"), "amount", cost - balance);
        });
        api.on("GET", "/prop-mall/top-orders/{id}", r -> {
            JsonObject o = myOrder(r, r.id("id"));
            String status = Json.s(o, "status");
            return Json.obj("orderStatus", status, "actionStatus", "paid".equals(status) ? "done" : "pending".equals(status) ? "pending" : "cancelled");
        });

        // ---- seeker VIP ----
        api.on("GET", "/seeker-vip/status", r -> {
            JsonObject u = r.user();
            return Json.obj("enabled", true, "isVip", seekerVip(r), "expireAt", Json.s(u, "seekerVipExpireAt"), "badgeVisible", Json.b(u, "seekerVipBadge"),
                    "packages", store.refObject("packages").get("seekerVip"), "benefits", store.refObject("packages").get("seekerBenefits"));
        });
        api.on("POST", "/seeker-vip/orders", r -> seekerOrder(r, "seekerVip"));
        api.on("POST", "/seeker-vip/props/orders", r -> seekerOrder(r, "seekerProps"));
        api.on("GET", "/seeker-vip/overview", r -> Json.obj("isVip", seekerVip(r), "expireAt", Json.s(r.user(), "seekerVipExpireAt"),
                "packages", store.refObject("packages").get("seekerVip"), "benefits", store.refObject("packages").get("seekerBenefits")));
        api.on("GET", "/seeker-vip/badge", r -> Json.obj("visible", Json.b(r.user(), "seekerVipBadge"), "isVip", seekerVip(r)));
        api.on("GET", "/seeker-vip/orders/{id}", r -> myOrder(r, r.id("id")));
        api.on("PUT", "/seeker-vip/badge", r -> {
            JsonObject u = r.user();
            store.merge(u, Json.obj("seekerVipBadge", r.flag("visible")));
            return Json.obj("visible", r.flag("visible"), "isVip", seekerVip(r));
        });
        api.on("GET", "/seeker-vip/competitiveness/history", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : store.list("competitiveness", x -> Json.eq(x, "userId", r.uid()))) {
                JsonObject job = store.get("jobs", Json.i0(x, "jobId"));
                out.add(Json.obj("id", Json.i(x, "jobId"), "title", Json.s(x, "title"), "companyName", Json.s(x, "companyName"),
                        "jobOnline", job != null && Json.eq(job, "status", "approved"), "usedAt", Json.s(x, "createdAt")));
            }
            return out;
        });
        api.on("GET", "/seeker-vip/competitiveness/{jobId}/access", r -> competitivenessAccess(r, r.id("jobId")));
        api.on("POST", "/seeker-vip/competitiveness/{jobId}/unlock", r -> {
            int jobId = r.id("jobId");
            JsonObject access = competitivenessAccess(r, jobId);
            if (Json.b(access, "unlocked")) return access;
            if (!Json.b(access, "hasResume")) throw new Api.ApiError(400, "请先创建简历", "RESUME_REQUIRED");
            if (!Json.b(access.getAsJsonObject("access"), "allowed")) {
                throw new Api.ApiError(403, "开通求职会员或购买竞争力分析后可查看", "SEEKER_BENEFIT_REQUIRED");
            }
            JsonObject job = access.getAsJsonObject("job");
            store.insert("competitiveness", Json.obj("userId", r.uid(), "jobId", jobId, "title", Json.s(job, "title"), "companyName", Json.s(job, "companyName")));
            return competitivenessAccess(r, jobId);
        });
        api.on("GET", "/seeker-vip/competitiveness/{jobId}", r -> competitivenessReport(r, r.id("jobId")));
        api.on("GET", "/seeker-vip/message-filter", r -> {
            JsonObject setting = messageFilter(r.uid());
            boolean vip = seekerVip(r);
            JsonArray items = new JsonArray();
            // The filter works for seeker VIPs: chats with unverified companies are held back while it is on.
            if (vip && Json.b(setting, "enabled") && Json.b(setting, "filterUnverified")) {
                for (JsonObject c : store.list("conversations", c -> Json.eq(c, "seekerId", r.uid()))) {
                    JsonObject company = c.has("companyId") && !c.get("companyId").isJsonNull() ? store.get("companies", Json.i0(c, "companyId")) : null;
                    if (company != null && Json.eq(company, "verifyStatus", "approved")) continue;
                    items.add(Json.obj("conversationId", Json.i(c, "id"), "name", Json.s(store.get("users", Json.i0(c, "hrId")), "nickname"),
                            "companyName", company == null ? null : Json.s(company, "name"), "reason", "企业未认证"));
                }
            }
            return Json.obj("hasBenefit", vip, "setting", setting, "items", items);
        });
        api.on("PUT", "/seeker-vip/message-filter/setting", r -> {
            JsonObject s = messageFilter(r.uid());
            for (String k : List.of("enabled", "pushEnabled", "filterUnverified", "filterMismatch")) {
                if (r.body().has(k)) s.addProperty(k, r.flag(k));
            }
            store.save();
            return s;
        });
        api.on("GET", "/seeker-vip/auto-follow-up", r -> autoFollowUp(r));
        api.on("PUT", "/seeker-vip/auto-follow-up/setting", r -> {
            JsonObject s = store.setting("autoFollowUp:" + r.uid(), Json.obj("enabled", false, "content", "您好，我对这个职位很感兴趣，期待您的回复。"));
            if (r.body().has("content")) {
                String content = r.str("content") == null ? "" : r.str("content").trim();
                if (content.isEmpty()) throw new Api.ApiError(400, "请填写跟进话术", "VALIDATION_ERROR", Json.obj("field", "content"));
                if (content.length() > 60) throw new Api.ApiError(400, "话术不能超过 60 字", "VALIDATION_ERROR", Json.obj("field", "content"));
                s.addProperty("content", content);
            }
            if (r.body().has("enabled")) {
                if (r.flag("enabled") && !seekerVip(r)) throw new Api.ApiError(403, "开通求职会员后可开启自动跟进", "SEEKER_VIP_REQUIRED");
                s.addProperty("enabled", r.flag("enabled"));
            }
            store.save();
            return autoFollowUp(r);
        });
        api.on("GET", "/seeker-vip/job-express", r -> {
            boolean vip = seekerVip(r);
            List<JsonObject> rows = new ArrayList<>();
            if (vip) {
                // New jobs of the last three days, newest first.
                String since = Store.plusSeconds(-3 * 86400L);
                rows.addAll(store.list("jobs", j -> Json.eq(j, "status", "approved") && Json.s(j, "createdAt").compareTo(since) > 0));
                Collections.reverse(rows);
            }
            int from = Math.min(rows.size(), (r.page() - 1) * r.pageSize()), to = Math.min(rows.size(), from + r.pageSize());
            JsonArray items = new JsonArray();
            for (JsonObject j : rows.subList(from, to)) {
                JsonObject c = store.get("companies", Json.i0(j, "companyId"));
                JsonObject region = j.has("region") ? j.getAsJsonObject("region") : null;
                items.add(Json.obj("id", Json.i(j, "id"), "jobId", Json.i(j, "id"), "title", Json.s(j, "title"),
                        "companyName", c == null ? null : Json.s(c, "name"), "salaryText", salaryText(j),
                        "regionName", region == null ? null : Json.s(region, "name"), "isNew", Json.s(j, "createdAt").compareTo(Store.plusSeconds(-86400L)) > 0));
            }
            return Json.obj("hasBenefit", vip, "items", items, "hasMore", to < rows.size());
        });
        api.on("GET", "/seeker-vip/data-report", r -> {
            int uid = r.uid();
            int days = r.q("days") == null ? 7 : Integer.parseInt(r.q("days"));
            String since = Store.plusSeconds(-days * 86400L);
            boolean vip = seekerVip(r);
            int views = store.list("views", v -> Json.eq(v, "targetUserId", uid) && Json.eq(v, "viewType", "resume") && Json.s(v, "createdAt").compareTo(since) > 0).size();
            int applied = store.list("applications", a -> Json.eq(a, "userId", uid) && Json.s(a, "createdAt").compareTo(since) > 0).size();
            int chats = store.list("conversations", c -> Json.eq(c, "seekerId", uid) && Json.s(c, "createdAt").compareTo(since) > 0).size();
            int invites = store.list("interviews", i -> Json.eq(i, "seekerId", uid) && Json.s(i, "createdAt").compareTo(since) > 0).size();
            // Without seeker VIP the report is locked to its 7-day period.
            return Json.obj("featureEnabled", true, "locked", !vip, "days", days, "period", vip ? days : 7, "periods", Json.arr(List.of(new com.google.gson.JsonPrimitive(7), new com.google.gson.JsonPrimitive(30))), "weeklyEnabled",
                    Json.b(store.setting("dataReport:" + uid, Json.obj("weeklyEnabled", false)), "weeklyEnabled"),
                    "overview", Json.obj("resumeViews", views, "applications", applied, "conversations", chats, "interviews", invites),
                    "funnel", Json.arr(List.of(Json.obj("step", "applications", "count", applied), Json.obj("step", "conversations", "count", chats),
                            Json.obj("step", "interviews", "count", invites))));
        });
        api.on("PUT", "/seeker-vip/data-report/setting", r -> {
            JsonObject s = store.setting("dataReport:" + r.uid(), Json.obj("weeklyEnabled", false));
            s.addProperty("weeklyEnabled", r.flag("weeklyEnabled"));
            store.save();
            return s;
        });
        api.on("GET", "/seeker-vip/props/mine", r -> Json.arr(store.list("seekerProps", x -> Json.eq(x, "userId", r.uid()))));
        api.on("GET", "/seeker-vip/props/packages", r -> {
            String key = r.q("propKey");
            JsonArray out = new JsonArray();
            for (JsonElement p : store.refObject("packages").getAsJsonArray("seekerProps")) {
                if (key == null || Json.eq(p.getAsJsonObject(), "propKey", key)) out.add(p);
            }
            return out;
        });
        api.on("GET", "/seeker-vip/resume-templates", r -> {
            boolean vip = seekerVip(r);
            // Templates are a seeker-VIP feature: featureEnabled only for a VIP; the free template is the one in effect.
            return Json.obj("featureEnabled", vip, "isVip", vip, "effective", "simple", "templates", store.refObject("packages").get("resumeTemplates"));
        });

        // ---- resume top ----
        api.on("GET", "/resume-top/packages", r -> store.refObject("packages").get("resumeTop"));
        api.on("GET", "/resume-top/status", r -> {
            Integer id = r.q("resumeId") == null ? null : Integer.valueOf(r.q("resumeId"));
            JsonObject res = id == null ? null : store.get("resumes", id);
            if (res == null || !Json.eq(res, "userId", r.uid())) throw new Api.ApiError(404, "简历不存在", "NOT_FOUND");
            String until = Json.s(res, "topExpireAt");
            long secs = until == null ? 0 : Math.max(0, java.time.Duration.between(java.time.Instant.now(), java.time.Instant.parse(until)).getSeconds());
            return Json.obj("isTop", secs > 0, "remainingSeconds", secs, "topExpireAt", until);
        });
        api.on("GET", "/resume-top/records", r -> {
            int uid = r.uid();
            List<JsonObject> rows = new ArrayList<>(store.list("orders", o -> Json.eq(o, "userId", uid) && Json.eq(o, "type", "resumeTop")));
            Collections.reverse(rows);
            return Json.arr(rows);
        });
    }

    // ---- seeker VIP helpers ----

    /** Whether the seeker's VIP runs now; it starts only from a paid order, which this stand-in never marks paid. */
    private boolean seekerVip(Api.Req r) {
        String expire = Json.s(r.user(), "seekerVipExpireAt");
        return expire != null && expire.compareTo(Store.now()) > 0;
    }

    /**
     * A seeker's order for a VIP or prop package, with the prepay parameters the app hands to WeChat. This is the
     * payment stand-in: the parameters are its own and the order stays unpaid.
     */
    private JsonObject seekerOrder(Api.Req r, String group) throws java.io.IOException {
        JsonObject p = findPackage(r.need("packageId", "套餐"));
        if (p == null || !Json.eq(p, "group", group)) throw new Api.ApiError(404, "套餐不存在", "NOT_FOUND");
        JsonObject o = order(r, "seekerVip".equals(group) ? "seeker_vip" : "seeker_prop", Json.s(p, "name"), p.get("price").getAsDouble(),
                Json.obj("packageId", p.get("id"), "platform", r.str("platform")));
        // The appId, partnerId and sign here are fixed texts, not values derived from a merchant
        // account. WeChat Pay expects a sign computed over these fields with the merchant's key,
        // so handing them to a real WeChat client would not start a payment.
        JsonObject payment = Json.obj("orderId", Json.i(o, "id"), "appId", "wx0000000000000000", "partnerId", "0000000000",
                "prepayId", "wx" + Json.s(o, "orderNo"), "packageValue", "Sign=WXPay", "nonceStr", Store.randomToken().substring(0, 16),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "STAND-IN");
        return Json.obj("order", o, "payment", payment);
    }

    /** Remaining competitiveness props: count props left, or day props not yet expired. */
    private boolean hasCompetitivenessProp(int uid) {
        String now = Store.now();
        return !store.list("seekerProps", x -> Json.eq(x, "userId", uid) && Json.eq(x, "propKey", "competitiveness")
                && (Json.i0(x, "remaining") > 0 || Json.s(x, "expireAt") != null && Json.s(x, "expireAt").compareTo(now) > 0)).isEmpty();
    }

    private JsonObject competitivenessAccess(Api.Req r, int jobId) {
        int uid = r.uid();
        JsonObject job = store.get("jobs", jobId);
        if (job == null) throw new Api.ApiError(404, "职位不存在", "NOT_FOUND");
        JsonObject c = store.get("companies", Json.i0(job, "companyId"));
        boolean unlocked = store.first("competitiveness", x -> Json.eq(x, "userId", uid) && Json.eq(x, "jobId", jobId)) != null;
        boolean hasResume = store.first("resumes", x -> Json.eq(x, "userId", uid)) != null;
        return Json.obj("enabled", true, "job", Json.obj("id", jobId, "title", Json.s(job, "title"), "companyName", c == null ? null : Json.s(c, "name")),
                "jobOnline", Json.eq(job, "status", "approved"), "hasResume", hasResume, "unlocked", unlocked,
                "access", Json.obj("allowed", seekerVip(r) || hasCompetitivenessProp(uid)));
    }

    /** The report of an unlocked job: its applicants, how the seeker's resume meets the job, and the applicants' education. */
    private JsonObject competitivenessReport(Api.Req r, int jobId) {
        JsonObject access = competitivenessAccess(r, jobId);
        if (!Json.b(access, "unlocked")) throw new Api.ApiError(403, "请先解锁竞争力分析", "SEEKER_BENEFIT_REQUIRED");
        int uid = r.uid();
        JsonObject job = store.get("jobs", jobId);
        List<JsonObject> apps = store.list("applications", a -> Json.eq(a, "jobId", jobId));
        String week = Store.plusSeconds(-7 * 86400L);
        int recent = (int) apps.stream().filter(a -> Json.s(a, "createdAt").compareTo(week) > 0).count();
        String level = apps.size() >= 20 ? "high" : apps.size() >= 5 ? "medium" : apps.isEmpty() ? "none" : "low";
        String levelText = switch (level) { case "high" -> "竞争激烈"; case "medium" -> "竞争适中"; case "low" -> "竞争较小"; default -> "暂无人投递"; };
        JsonObject resume = store.first("resumes", x -> Json.eq(x, "userId", uid) && Json.b(x, "isDefault"));
        if (resume == null) resume = store.first("resumes", x -> Json.eq(x, "userId", uid));
        JsonArray dims = new JsonArray();
        int score = 0;
        for (String[] d : new String[][]{{"education", "学历", "education"}, {"region", "工作地点", "regionId"}, {"category", "职位类别", "categoryId"}}) {
            String want = Json.s(job, d[2]), have = resume == null ? null : Json.s(resume, d[2]);
            String status = want == null || want.isBlank() ? "match" : want.equals(have) ? "match" : have == null ? "unknown" : "mismatch";
            int percent = "match".equals(status) ? 100 : "unknown".equals(status) ? 50 : 20;
            score += percent;
            dims.add(Json.obj("key", d[0], "label", d[1], "status", status, "percent", percent,
                    "text", "match".equals(status) ? "符合要求" : "unknown".equals(status) ? "简历未填写" : "与要求不符"));
        }
        java.util.Map<String, Integer> edu = new java.util.LinkedHashMap<>();
        String mine = resume == null ? null : Json.s(resume, "education");
        for (JsonObject a : apps) {
            JsonObject res = a.has("resumeId") && !a.get("resumeId").isJsonNull() ? store.get("resumes", Json.i0(a, "resumeId")) : null;
            String e = res == null || Json.s(res, "education") == null ? "未填写" : Json.s(res, "education");
            edu.merge(e, 1, Integer::sum);
        }
        JsonArray buckets = new JsonArray();
        edu.forEach((k, n) -> buckets.add(Json.obj("key", k, "label", k, "count", n, "mine", k.equals(mine))));
        return Json.obj("jobId", jobId, "job", access.get("job"), "score", score / 3,
                "competition", Json.obj("applicants", apps.size(), "applicants7d", recent, "level", level, "levelText", levelText),
                "dimensions", dims, "distribution", Json.obj("education", buckets, "experience", new JsonArray()));
    }

    private JsonObject messageFilter(int uid) {
        return store.setting("messageFilter:" + uid, Json.obj("enabled", false, "pushEnabled", true, "filterUnverified", true, "filterMismatch", false));
    }

    private JsonObject autoFollowUp(Api.Req r) {
        JsonObject s = store.setting("autoFollowUp:" + r.uid(), Json.obj("enabled", false, "content", "您好，我对这个职位很感兴趣，期待您的回复。"));
        int sent = store.list("messages", m -> Json.eq(m, "senderId", r.uid()) && Json.eq(m, "autoFollowUp", true)).size();
        return Json.obj("hasBenefit", seekerVip(r), "enabled", Json.b(s, "enabled"), "content", Json.s(s, "content"), "sentCount", sent);
    }

    private static String salaryText(JsonObject job) {
        Integer min = Json.i(job, "salaryMin"), max = Json.i(job, "salaryMax");
        if (min == null && max == null) return "面议";
        if (min == null || max == null) return (min == null ? max : min) + "元";
        return min + "-" + max + "元";
    }
}
