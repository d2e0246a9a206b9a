// The project's stand-in for the app's backend: conversations, messages, interviews, notifications, interactions.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Chat {
    private final Api api;
    private final Store store;

    Chat(Api api) {
        this.api = api;
        this.store = api.store;
    }

    /** The conversation between a seeker and a recruiter (one per pair), created when missing. */
    static JsonObject conversation(Api api, int seekerId, int hrId, JsonObject job, String initiatorRole) {
        Store store = api.store;
        JsonObject c = store.first("conversations", x -> Json.eq(x, "seekerId", seekerId) && Json.eq(x, "hrId", hrId));
        JsonObject company = Hiring.companyOf(store, hrId);
        if (c == null) {
            int creator = "hr".equals(initiatorRole) ? hrId : seekerId;
            c = store.insert("conversations", Json.obj("seekerId", seekerId, "hrId", hrId, "companyId", company == null ? null : Json.i(company, "id"),
                    "companyName", company == null ? null : Json.s(company, "name"), "createdByUserId", creator, "initiatorRole", initiatorRole,
                    "createdByRole", initiatorRole, "messageCount", 0, "seekerUnread", 0, "hrUnread", 0, "hasExchange", false));
        }
        if (job != null) {
            store.merge(c, Json.obj("jobId", Json.i(job, "id"), "jobTitle", Json.s(job, "title"), "jobSalary", salary(job)));
        }
        return c;
    }

    private static String salary(JsonObject job) {
        Integer min = Json.i(job, "salaryMin"), max = Json.i(job, "salaryMax");
        if (min == null && max == null) return "面议";
        return (min == null ? "" : min) + (max == null ? "" : "-" + max) + (Json.s(job, "salaryUnit") == null ? "" : "/" + Json.s(job, "salaryUnit"));
    }

    /** Adds a message, updates the conversation and pushes newMessage to both parties. */
    static JsonObject post(Api api, JsonObject conv, int senderId, String senderRole, String type, String content, JsonObject extra) {
        Store store = api.store;
        int seeker = Json.i0(conv, "seekerId"), hr = Json.i0(conv, "hrId");
        int receiver = senderId == seeker ? hr : seeker;
        JsonObject m = store.insert("messages", Json.obj("conversationId", Json.i(conv, "id"), "senderId", senderId, "senderRole", senderRole,
                "receiverId", receiver, "content", content, "messageType", type, "type", type, "extraData", extra == null ? new JsonObject() : extra,
                "isRead", false, "isRevoked", false, "status", "sent"));
        String unreadKey = receiver == seeker ? "seekerUnread" : "hrUnread";
        store.merge(conv, Json.obj("lastMessage", content, "lastMessageContent", content, "lastMessageTime", Json.s(m, "createdAt"),
                "lastMessageType", type, "messageCount", Json.i0(conv, "messageCount") + 1, unreadKey, Json.i0(conv, unreadKey) + 1));
        api.push.send(seeker, "newMessage", m);
        api.push.send(hr, "newMessage", m);
        // The receiver's in-app banner: who wrote, what, and the chat it opens.
        JsonObject sender = store.get("users", senderId);
        api.push.send(receiver, "notification", Json.obj("type", "chat", "title", sender == null ? "新消息" : Json.s(sender, "nickname"),
                "body", content, "conversationId", String.valueOf(Json.i(conv, "id")), "jobId", Json.i(conv, "jobId") == null ? null : String.valueOf(Json.i(conv, "jobId")),
                "avatar", sender == null ? null : Json.s(sender, "avatar")));
        return m;
    }

    /** Stores a notification for a user and pushes it as the notification event. */
    static JsonObject notify(Api api, int userId, String type, String title, String content, JsonObject extra) {
        JsonObject n = api.store.insert("notifications", Json.obj("userId", userId, "type", type, "title", title, "content", content,
                "extraData", extra, "isRead", false));
        api.push.send(userId, "notification", n);
        return n;
    }

    private String side(JsonObject conv, int uid) {
        if (Json.eq(conv, "seekerId", uid)) return "seeker";
        if (Json.eq(conv, "hrId", uid)) return "hr";
        throw new Api.ApiError(404, "会话不存在", "NOT_FOUND");
    }

    private JsonObject conv(Api.Req r) {
        JsonObject c = store.get("conversations", r.id("id"));
        if (c == null) throw new Api.ApiError(404, "会话不存在", "NOT_FOUND");
        side(c, r.uid());
        return c;
    }

    private JsonObject message(Api.Req r) {
        JsonObject m = store.get("messages", r.id("id"));
        if (m == null) throw new Api.ApiError(404, "消息不存在", "NOT_FOUND");
        JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
        side(c, r.uid());
        return m;
    }

    /** The conversation as the Conversation model reads it, for one of its two users. */
    private JsonObject view(JsonObject c, int uid) {
        JsonObject v = c.deepCopy();
        boolean seeker = Json.eq(c, "seekerId", uid);
        int other = seeker ? Json.i0(c, "hrId") : Json.i0(c, "seekerId");
        JsonObject o = Hiring.userBrief(store, other);
        if (o != null) o.addProperty("online", api.push.isOnline(other));
        v.add("otherUser", o);
        int unread = Json.i0(c, seeker ? "seekerUnread" : "hrUnread");
        v.addProperty("unreadCount", unread);
        v.addProperty("chatUnreadCount", unread);
        v.addProperty("isNewSession", Json.i0(c, "messageCount") == 0);
        Integer appId = Json.i(c, "applicationId");
        JsonObject app = appId == null ? null : store.get("applications", appId);
        v.addProperty("applicationPending", app != null && Json.eq(app, "status", "pending"));
        return v;
    }

    private JsonObject markRead(JsonObject c, int uid) {
        String now = Store.now();
        for (JsonObject m : store.list("messages", m -> Json.eq(m, "conversationId", Json.i(c, "id")) && Json.eq(m, "receiverId", uid) && !Json.b(m, "isRead"))) {
            store.merge(m, Json.obj("isRead", true, "readAt", now));
        }
        store.merge(c, Json.obj(Json.eq(c, "seekerId", uid) ? "seekerUnread" : "hrUnread", 0));
        JsonObject ev = Json.obj("conversationId", Json.i(c, "id"), "readerId", uid, "readAt", now);
        api.push.send(Json.i0(c, "seekerId"), "conversationRead", ev);
        api.push.send(Json.i0(c, "hrId"), "conversationRead", ev);
        return ev;
    }

    void register() {
        api.on("GET", "/im/conversations", r -> {
            int uid = r.uid();
            String role = r.role();
            String key = "hr".equals(role) ? "hrId" : "seekerId";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("conversations", c -> Json.eq(c, key, uid) && !Json.b(c, "deletedBy" + uid))) out.add(view(c, uid));
            out.sort(Comparator.comparing((JsonObject c) -> String.valueOf(Json.s(c, "lastMessageTime") == null ? Json.s(c, "createdAt") : Json.s(c, "lastMessageTime"))).reversed());
            JsonObject page = Json.page(out, r);
            page.addProperty("unreadTotal", out.stream().mapToInt(c -> Json.i0(c, "unreadCount")).sum());
            return page;
        });
        api.on("POST", "/im/conversations", r -> {
            int uid = r.uid();
            int target = r.intOf("targetUserId") == null ? 0 : r.intOf("targetUserId");
            JsonObject other = store.get("users", target);
            if (other == null || target == uid) throw new Api.ApiError(404, "对方用户不存在", "NOT_FOUND");
            String role = Accounts.normRole(r.str("initiatorRole"));
            if (role == null) role = r.session().role();
            Integer jobId = r.intOf("jobId");
            JsonObject job = jobId == null ? null : store.get("jobs", jobId);
            if ("hr".equals(role)) {
                JsonObject me = r.user();
                if (!Json.b(me, "realNameAuth")) throw new Api.ApiError(403, "请先完成实名认证后再联系人才", "REAL_NAME_REQUIRED",
                        Json.obj("action", "contact_talent"));
                JsonObject company = Hiring.companyOf(store, uid);
                if (company == null) throw new Api.ApiError(400, "请先完善企业信息", "COMPANY_REQUIRED");
                boolean existing = store.first("conversations", x -> Json.eq(x, "seekerId", target) && Json.eq(x, "hrId", uid)) != null;
                boolean applied = store.first("applications", a -> Json.eq(a, "userId", target) && Json.eq(a, "companyId", Json.i(company, "id"))) != null;
                if (!existing && !applied) {
                    String today = Store.now().substring(0, 10);
                    int used = store.list("events", e -> Json.eq(e, "kind", "chat_start") && Json.eq(e, "userId", uid) && Json.s(e, "createdAt").startsWith(today)).size();
                    if (used >= store.refObject("packages").getAsJsonObject("free").get("dailyChats").getAsInt()) Billing.charge(api, company, "chat", Billing.price(store, "chatStart"), r.flag("allowEntitlementConsume"), "发起沟通");
                    store.insert("events", Json.obj("kind", "chat_start", "userId", uid, "targetUserId", target));
                }
                JsonObject c = conversation(api, target, uid, job, "hr");
                return view(c, uid);
            }
            JsonObject c = conversation(api, uid, target, job, "seeker");
            return view(c, uid);
        });
        api.on("GET", "/im/conversations/{id}", r -> view(conv(r), r.uid()));
        api.on("DELETE", "/im/conversations/{id}", r -> {
            store.merge(conv(r), Json.obj("deletedBy" + r.uid(), true));
            return null;
        });
        api.on("GET", "/im/conversations/{id}/messages", r -> {
            JsonObject c = conv(r);
            List<JsonObject> all = store.list("messages", m -> Json.eq(m, "conversationId", Json.i(c, "id")));
            Collections.reverse(all);
            JsonObject page = Json.page(all, r);
            List<JsonElement> items = new ArrayList<>(page.getAsJsonArray("items").asList());
            Collections.reverse(items);
            page.add("items", Json.arr(items));
            return page;
        });
        api.on("POST", "/im/conversations/{id}/messages", r -> {
            JsonObject c = conv(r);
            int uid = r.uid();
            String type = r.str("type") != null ? r.str("type") : r.str("messageType") != null ? r.str("messageType") : "text";
            String content = r.str("content") == null ? "" : r.str("content");
            if (content.isBlank() && type.equals("text")) throw new Api.ApiError(400, "消息内容不能为空", "VALIDATION_ERROR");
            if (Json.b(c, "blockedBy" + (Json.eq(c, "seekerId", uid) ? Json.i0(c, "hrId") : Json.i0(c, "seekerId")))) {
                throw new Api.ApiError(403, "对方已将你屏蔽", "BLOCKED");
            }
            JsonObject extra = new JsonObject();
            for (String k : new String[]{"payload", "metadata", "extraData"}) {
                JsonElement e = r.body().get(k);
                if (e != null && e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> extra.add(en.getKey(), en.getValue()));
            }
            for (String k : new String[]{"jobId", "title", "salary", "companyName"}) if (r.q(k) != null && !extra.has(k)) extra.addProperty(k, r.q(k));
            return post(api, c, uid, side(c, uid), type, content, extra);
        });
        for (String path : new String[]{"/im/conversations/{id}/read"}) {
            api.on("PUT", path, r -> markRead(conv(r), r.uid()));
            api.on("POST", path, r -> markRead(conv(r), r.uid()));
        }
        api.on("POST", "/im/conversations/read-all", r -> {
            int uid = r.uid();
            String key = "hr".equals(r.role()) ? "hrId" : "seekerId";
            int n = 0;
            for (JsonObject c : store.list("conversations", c -> Json.eq(c, key, uid))) {
                markRead(c, uid);
                n++;
            }
            return Json.obj("count", n);
        });
        api.on("POST", "/im/conversations/{id}/block", r -> {
            store.merge(conv(r), Json.obj("blockedBy" + r.uid(), !r.body().has("blocked") || r.flag("blocked")));
            return null;
        });
        api.on("POST", "/im/conversations/{id}/report", r -> {
            JsonObject c = conv(r);
            store.insert("reports", Json.obj("conversationId", Json.i(c, "id"), "userId", r.uid(), "reason", r.need("reason", "举报原因")));
            return null;
        });
        api.on("POST", "/im/messages/{id}/revoke", r -> {
            JsonObject m = message(r);
            if (!Json.eq(m, "senderId", r.uid())) throw new Api.ApiError(403, "只能撤回自己发送的消息", "FORBIDDEN");
            if (Json.s(m, "createdAt").compareTo(Store.plusSeconds(-120)) < 0) throw new Api.ApiError(400, "超过2分钟的消息不能撤回", "REVOKE_EXPIRED");
            store.merge(m, Json.obj("isRevoked", true, "status", "revoked", "content", "", "revokedAt", Store.now()));
            JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
            JsonObject ev = Json.obj("messageId", Json.i(m, "id"), "conversationId", Json.i(m, "conversationId"));
            api.push.send(Json.i0(c, "seekerId"), "messageRevoked", ev);
            api.push.send(Json.i0(c, "hrId"), "messageRevoked", ev);
            return m;
        });
        api.on("POST", "/im/conversations/{id}/interview-invite", r -> {
            JsonObject c = conv(r);
            if (!"hr".equals(side(c, r.uid()))) throw new Api.ApiError(403, "只有招聘者可以发起面试邀请", "FORBIDDEN");
            JsonObject extra = Json.obj("jobTitle", r.str("jobTitle"), "interviewType", r.str("interviewType"),
                    "interviewTime", r.need("interviewTime", "面试时间"), "address", r.str("address"), "contactName", r.str("contactName"),
                    "contactPhone", r.str("contactPhone"), "notes", r.str("notes"), "status", "pending");
            JsonObject m = post(api, c, r.uid(), "hr", "interview_invite", "面试邀请：" + (r.str("jobTitle") == null ? "" : r.str("jobTitle")), extra);
            JsonObject interview = store.insert("interviews", Json.obj("conversationId", Json.i(c, "id"), "messageId", Json.i(m, "id"),
                    "seekerId", Json.i(c, "seekerId"), "hrId", Json.i(c, "hrId"), "companyName", Json.s(c, "companyName"), "status", "pending"));
            extra.entrySet().forEach(e -> interview.add(e.getKey(), e.getValue()));
            store.save();
            return m;
        });
        api.on("POST", "/im/messages/{id}/interview-reply", r -> {
            JsonObject m = message(r);
            if (!Json.eq(m, "messageType", "interview_invite") || !Json.eq(m, "receiverId", r.uid())) throw new Api.ApiError(400, "不能回复该邀请", "INVALID_REPLY");
            if (!Json.eq(m.getAsJsonObject("extraData"), "status", "pending")) throw new Api.ApiError(409, "该邀请已处理", "ALREADY_REPLIED");
            boolean accept = r.flag("accept");
            String status = accept ? "accepted" : "rejected";
            updateExtra(m, Json.obj("status", status, "accepted", accept));
            JsonObject interview = store.first("interviews", i -> Json.eq(i, "messageId", Json.i(m, "id")));
            if (interview != null) store.merge(interview, Json.obj("status", status));
            JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
            post(api, c, r.uid(), "seeker", "interview_reply", accept ? "我已接受面试邀请" : "抱歉，我无法参加这次面试",
                    Json.obj("originalMessageId", Json.i(m, "id"), "accepted", accept));
            return m;
        });
        api.on("POST", "/im/conversations/{id}/exchange-request", r -> {
            JsonObject c = conv(r);
            String type = r.str("exchangeType") == null ? "phone" : r.str("exchangeType");
            String mine = contact(r.user(), type);
            if (mine == null) throw new Api.ApiError(400, "请先填写你的" + ("wechat".equals(type) ? "微信号" : "手机号"), "CONTACT_REQUIRED");
            return post(api, c, r.uid(), side(c, r.uid()), "exchange_request", "wechat".equals(type) ? "请求交换微信" : "请求交换电话",
                    Json.obj("exchangeType", type, "status", "pending", "requesterContact", mine));
        });
        api.on("POST", "/im/messages/{id}/contact-exchange-reply", r -> {
            JsonObject m = message(r);
            if (!Json.eq(m, "messageType", "exchange_request") || !Json.eq(m, "receiverId", r.uid())) throw new Api.ApiError(400, "不能回复该请求", "INVALID_REPLY");
            JsonObject extra = m.getAsJsonObject("extraData");
            if (!Json.eq(extra, "status", "pending")) throw new Api.ApiError(409, "该请求已处理", "ALREADY_REPLIED");
            boolean accept = r.flag("accept");
            String type = Json.s(extra, "exchangeType");
            String value = r.str("contactValue") != null ? r.str("contactValue") : contact(r.user(), type);
            if (accept && (value == null || value.isBlank())) throw new Api.ApiError(400, "请填写联系方式", "CONTACT_REQUIRED");
            updateExtra(m, Json.obj("status", accept ? "accepted" : "rejected", "accepted", accept, "replierContact", accept ? value : null));
            JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
            if (accept) store.merge(c, Json.obj("hasExchange", true));
            return post(api, c, r.uid(), side(c, r.uid()), accept ? "exchange_accept" : "exchange_reject",
                    accept ? "已同意交换联系方式" : "已拒绝交换联系方式", Json.obj("exchangeType", type, "requestMessageId", Json.i(m, "id"),
                            "accepted", accept, "requesterContact", Json.s(extra, "requesterContact"), "replierContact", accept ? value : null));
        });
        api.on("POST", "/im/messages/{id}/request-resume-reply", r -> {
            JsonObject m = message(r);
            if (!Json.eq(m, "receiverId", r.uid())) throw new Api.ApiError(400, "不能回复该请求", "INVALID_REPLY");
            boolean accept = r.flag("accept");
            updateExtra(m, Json.obj("status", accept ? "accepted" : "rejected", "accepted", accept));
            JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
            if (!accept) {
                post(api, c, r.uid(), "seeker", "text", "抱歉，暂时不方便发送简历", Json.obj("requestMessageId", Json.i(m, "id")));
                return null;
            }
            int uid = r.uid();
            JsonObject resume = store.first("resumes", x -> Json.eq(x, "userId", uid) && Json.b(x, "isDefault"));
            if (resume == null) throw new Api.ApiError(400, "请先创建简历", "RESUME_REQUIRED");
            JsonObject att = store.first("attachments", a -> Json.eq(a, "resumeId", Json.i(resume, "id")));
            JsonObject extra = Json.obj("resumeId", Json.i(resume, "id"), "realName", Json.s(resume, "realName"), "education", Json.s(resume, "education"),
                    "workExperience", Json.s(resume, "workExperience"), "requestMessageId", Json.i(m, "id"));
            if (att != null) {
                extra.addProperty("attachmentId", Json.i(att, "id"));
                extra.addProperty("attachmentUrl", Json.s(att, "url"));
                extra.addProperty("attachmentFilename", Json.s(att, "filename"));
                extra.addProperty("attachmentSize", Json.i(att, "size"));
            }
            store.merge(c, Json.obj("resumeId", Json.i(resume, "id")));
            post(api, c, uid, "seeker", att != null ? "resume_attachment" : "resume_card", "[简历]", extra);
            return null;
        });
        api.on("POST", "/im/conversations/{id}/unfit", r -> {
            JsonObject c = conv(r);
            if (!"hr".equals(side(c, r.uid()))) throw new Api.ApiError(403, "只有招聘者可以标记不合适", "FORBIDDEN");
            String reason = r.str("reason");
            store.merge(c, Json.obj("unfit", true, "unfitReason", reason));
            int seeker = Json.i0(c, "seekerId");
            if (store.first("dismisses", d -> Json.eq(d, "hrId", r.uid()) && Json.eq(d, "targetUserId", seeker)) == null) {
                JsonObject resume = store.first("resumes", x -> Json.eq(x, "userId", seeker) && Json.b(x, "isDefault"));
                store.insert("dismisses", Json.obj("hrId", r.uid(), "targetUserId", seeker, "resumeId", resume == null ? null : Json.i(resume, "id"), "reason", reason));
            }
            for (JsonObject a : store.list("applications", a -> Json.eq(a, "userId", seeker) && Json.eq(a, "hrUserId", r.uid()) && Json.eq(a, "status", "pending"))) {
                store.merge(a, Json.obj("status", "rejected", "unfitReason", reason));
            }
            return null;
        });
        api.on("POST", "/recommend/talent-dismiss", r -> {
            // From talent detail the talent is named by its resume.
            JsonObject res = r.intOf("resumeId") == null ? null : store.get("resumes", r.intOf("resumeId"));
            int target = res != null ? Json.i(res, "userId") : r.intOf("targetUserId");
            return store.insert("dismisses", Json.obj("hrId", r.uid(), "targetUserId", target, "resumeId", r.intOf("resumeId"), "reason", r.str("reason")));
        });
        api.on("DELETE", "/recommend/talent-dismiss/{id}", r -> {
            int uid = r.uid();
            store.deleteWhere("dismisses", d -> Json.eq(d, "hrId", uid) && (Json.eq(d, "targetUserId", r.id("id")) || Json.eq(d, "id", r.id("id"))
                    || Json.eq(d, "resumeId", r.id("id"))));
            return null;
        });
        api.on("GET", "/recommend/talent-dismiss", r -> {
            // The recruiter's unfit candidates, kept 30 days, newest first.
            int uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject d : store.list("dismisses", d -> Json.eq(d, "hrId", uid))) {
                JsonObject u = store.get("users", Json.i0(d, "targetUserId"));
                JsonObject res = Json.i(d, "resumeId") == null ? null : store.get("resumes", Json.i(d, "resumeId"));
                String expires = Store.plusSecondsFrom(Json.s(d, "createdAt"), 30L * 86400);
                long days = Math.max(0, java.time.Duration.between(java.time.Instant.now(), java.time.Instant.parse(expires)).toDays());
                JsonObject item = Json.obj("resumeId", Json.i(d, "resumeId") == null ? 0 : Json.i(d, "resumeId"),
                        "name", res != null && Json.s(res, "realName") != null ? Json.s(res, "realName") : Json.s(u, "nickname"), "avatar", Json.s(u, "avatar"),
                        "reason", Json.s(d, "reason"), "createdAt", Json.s(d, "createdAt"), "expiresAt", expires, "remainingDays", days);
                JsonArray tmp = new JsonArray();
                tmp.add(item);
                tmp.addAll(out);
                out = tmp;
            }
            return out;
        });
        api.on("GET", "/recommend/talent-dismiss/{id}/status", r -> {
            int uid = r.uid();
            JsonObject d = store.first("dismisses", x -> Json.eq(x, "hrId", uid) && (Json.eq(x, "targetUserId", r.id("id")) || Json.eq(x, "resumeId", r.id("id"))));
            return Json.obj("dismissed", d != null, "unfit", d != null, "marked", d != null, "reason", d == null ? null : Json.s(d, "reason"),
                    "dismissedAt", d == null ? null : Json.s(d, "createdAt"));
        });
        api.on("POST", "/hr/resume-improve-invites", r -> {
            int uid = r.uid();
            JsonObject app = store.get("applications", r.intOf("applicationId") == null ? 0 : r.intOf("applicationId"));
            if (app == null || !Json.eq(app, "hrUserId", uid)) throw new Api.ApiError(404, "投递记录不存在", "NOT_FOUND");
            JsonElement items = r.body().get("items");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().isEmpty()) throw new Api.ApiError(400, "请选择需要完善的内容", "VALIDATION_ERROR");
            JsonObject invite = store.insert("improveInvites", Json.obj("applicationId", Json.i(app, "id"), "hrUserId", uid,
                    "seekerUserId", Json.i(app, "userId"), "items", items, "status", "pending"));
            JsonObject c = conversation(api, Json.i0(app, "userId"), uid, store.get("jobs", Json.i0(app, "jobId")), "hr");
            post(api, c, uid, "hr", "resume_improve", "希望你完善简历中的部分内容", Json.obj("inviteId", Json.i(invite, "id"), "items", items,
                    "applicationId", Json.i(app, "id"), "resumeId", Json.i(app, "resumeId")));
            return Json.obj("invite", invite);
        });
        api.on("GET", "/im/msg-settings", r -> msgSettings(r.uid(), r.role()));
        api.on("PUT", "/im/msg-settings", r -> {
            JsonObject s = msgSettings(r.uid(), r.role());
            r.body().entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
            store.save();
            return s;
        });
        api.on("GET", "/im/quick-replies", r -> {
            String role = r.role();
            JsonArray out = new JsonArray();
            for (JsonElement q : store.ref("quick-replies").getAsJsonObject().getAsJsonArray(role)) out.add(q);
            store.list("quickReplies", q -> Json.eq(q, "userId", r.uid()) && Json.eq(q, "role", role)).forEach(out::add);
            return out;
        });
        api.on("POST", "/im/quick-replies", r -> store.insert("quickReplies", Json.obj("userId", r.uid(), "role", r.role(),
                "content", r.need("content", "回复内容"), "custom", true)));
        api.on("DELETE", "/im/quick-replies/{id}", r -> {
            if (store.deleteWhere("quickReplies", q -> Json.eq(q, "id", r.id("id")) && Json.eq(q, "userId", r.uid())) == 0) {
                throw new Api.ApiError(404, "快捷回复不存在", "NOT_FOUND");
            }
            return null;
        });
        api.on("GET", "/im/my-interviews/count", r -> {
            int uid = r.uid();
            List<JsonObject> all = store.list("interviews", i -> Json.eq(i, "seekerId", uid) || Json.eq(i, "hrId", uid));
            long pending = all.stream().filter(i -> Json.eq(i, "status", "pending")).count();
            return Json.obj("count", all.size(), "total", all.size(), "pending", pending);
        });
        api.on("GET", "/im/my-interviews", r -> {
            int uid = r.uid();
            List<JsonObject> all = new ArrayList<>(store.list("interviews", i -> Json.eq(i, "seekerId", uid) || Json.eq(i, "hrId", uid)));
            Collections.reverse(all);
            return Json.page(all, r);
        });

        // ---- notifications and interactions ----
        api.on("GET", "/notifications", r -> {
            int uid = r.uid();
            String type = r.q("type");
            List<JsonObject> all = new ArrayList<>(store.list("notifications", n -> Json.eq(n, "userId", uid) && (type == null || type.isBlank()
                    || "audit".equals(type) == String.valueOf(Json.s(n, "type")).startsWith("audit"))));
            Collections.reverse(all);
            JsonObject page = Json.page(all, r);
            page.addProperty("unreadCount", all.stream().filter(n -> !Json.b(n, "isRead")).count());
            return page;
        });
        api.on("GET", "/notifications/unread-count", r -> {
            int uid = r.uid();
            return Json.obj("count", store.list("notifications", n -> Json.eq(n, "userId", uid) && !Json.b(n, "isRead")).size());
        });
        api.on("PUT", "/notifications/{id}/read", r -> {
            JsonObject n = store.get("notifications", r.id("id"));
            if (n == null || !Json.eq(n, "userId", r.uid())) throw new Api.ApiError(404, "通知不存在", "NOT_FOUND");
            store.merge(n, Json.obj("isRead", true));
            return null;
        });
        api.on("PUT", "/notifications/read-all", r -> {
            int uid = r.uid();
            List<JsonObject> unread = store.list("notifications", n -> Json.eq(n, "userId", uid) && !Json.b(n, "isRead"));
            unread.forEach(n -> store.merge(n, Json.obj("isRead", true)));
            return Json.obj("count", unread.size());
        });
        api.on("GET", "/interactions/viewed-me", r -> {
            int uid = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : store.list("views", v -> Json.eq(v, "targetUserId", uid))) {
                JsonObject viewer = store.get("users", Json.i0(v, "viewerUserId"));
                JsonObject item = v.deepCopy();
                item.addProperty("viewerNickname", Json.s(viewer, "nickname"));
                item.addProperty("viewerAvatar", Json.s(viewer, "avatar"));
                out.add(0, item);
            }
            return Json.page(out, r);
        });
        api.on("GET", "/interactions/favorited-me", r -> {
            int uid = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : store.list("favorites", f -> targetOwner(f) == uid)) {
                JsonObject u = store.get("users", Json.i0(f, "userId"));
                out.add(0, Json.obj("id", Json.i(f, "id"), "userId", Json.i(f, "userId"), "nickname", Json.s(u, "nickname"), "avatar", Json.s(u, "avatar"),
                        "targetId", Json.i(f, "targetId"), "targetType", Json.s(f, "targetType"),
                        "resumeId", Json.eq(f, "targetType", "resume") ? Json.i(f, "targetId") : null, "createdAt", Json.s(f, "createdAt")));
            }
            return Json.page(out, r);
        });
        api.on("GET", "/interactions/interested-in-me", r -> {
            // Who started a conversation with me: seekers who wrote to a recruiter, recruiters who wrote to a seeker.
            int uid = r.uid();
            boolean hr = "hr".equals(r.role());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("conversations", c -> Json.eq(c, hr ? "hrId" : "seekerId", uid) && !Json.eq(c, "createdByUserId", uid))) {
                int other = Json.i0(c, hr ? "seekerId" : "hrId");
                JsonObject u = store.get("users", other);
                JsonObject resume = hr ? store.first("resumes", x -> Json.eq(x, "userId", other) && Json.b(x, "isDefault")) : null;
                out.add(0, Json.obj("id", Json.i(c, "id"), "userId", other, "nickname", Json.s(u, "nickname"), "avatar", Json.s(u, "avatar"),
                        "resumeId", resume == null ? null : Json.i(resume, "id"), "jobId", Json.i(c, "jobId"), "jobTitle", Json.s(c, "jobTitle"),
                        "conversationId", Json.i(c, "id"), "createdAt", Json.s(c, "createdAt")));
            }
            return Json.page(out, r);
        });
        api.on("GET", "/interactions/new-jobs", r -> {
            // Jobs published in the last 7 days by companies the seeker follows (favorites of type company).
            int uid = r.uid();
            String since = Store.plusSeconds(-7L * 86400);
            List<Integer> companies = new ArrayList<>();
            for (JsonObject f : store.list("favorites", f -> Json.eq(f, "userId", uid) && Json.eq(f, "targetType", "company"))) companies.add(Json.i(f, "targetId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : store.list("jobs", j -> companies.contains(Json.i(j, "companyId")) && String.valueOf(Json.s(j, "createdAt")).compareTo(since) >= 0)) {
                JsonObject co = store.get("companies", Json.i0(j, "companyId"));
                out.add(0, Json.obj("id", Json.i(j, "id"), "title", Json.s(j, "title"), "companyName", Json.s(co, "name"), "salary", salary(j),
                        "city", Json.s(j, "city"), "createdAt", Json.s(j, "createdAt")));
            }
            return Json.page(out, r);
        });
        api.on("GET", "/im/search", r -> {
            // Contacts (the other user, job, company), companies and text messages of my conversations, as the role sees them.
            int uid = r.uid();
            String kw = r.q("keyword") == null ? "" : r.q("keyword").trim().toLowerCase();
            if (kw.isEmpty()) throw new Api.ApiError(400, "请输入搜索内容", "VALIDATION_ERROR");
            boolean hr = "hr".equals(r.q("role") != null ? r.q("role") : r.role());
            JsonArray contacts = new JsonArray(), companies = new JsonArray(), messages = new JsonArray();
            java.util.Set<Integer> seenCompanies = new java.util.HashSet<>();
            for (JsonObject c : store.list("conversations", c -> Json.eq(c, hr ? "hrId" : "seekerId", uid))) {
                int other = Json.i0(c, hr ? "seekerId" : "hrId");
                JsonObject u = store.get("users", other);
                String name = Json.s(u, "nickname");
                if (has(name, kw) || has(Json.s(c, "jobTitle"), kw)) {
                    contacts.add(Json.obj("conversationId", Json.i(c, "id"), "name", name, "avatar", Json.s(u, "avatar"),
                            "companyName", Json.s(c, "companyName"), "jobTitle", Json.s(c, "jobTitle")));
                }
                Integer companyId = Json.i(c, "companyId");
                if (!hr && companyId != null && has(Json.s(c, "companyName"), kw) && seenCompanies.add(companyId)) {
                    companies.add(Json.obj("companyId", companyId, "name", Json.s(c, "companyName"), "conversationId", Json.i(c, "id")));
                }
                for (JsonObject m : store.list("messages", m -> Json.eq(m, "conversationId", Json.i(c, "id")) && Json.eq(m, "messageType", "text")
                        && !Json.b(m, "isRevoked") && has(Json.s(m, "content"), kw))) {
                    JsonObject sender = store.get("users", Json.i0(m, "senderId"));
                    messages.add(Json.obj("messageId", Json.i(m, "id"), "conversationId", Json.i(c, "id"), "content", Json.s(m, "content"),
                            "senderName", Json.s(sender, "nickname"), "createdAt", Json.s(m, "createdAt")));
                }
            }
            JsonObject out = new JsonObject();
            out.add("contacts", contacts);
            out.add("companies", companies);
            out.add("messages", messages);
            return out;
        });
    }

    private int targetOwner(JsonObject f) {
        String type = Json.s(f, "targetType");
        int id = Json.i0(f, "targetId");
        if ("job".equals(type)) return Json.i0(store.get("jobs", id), "userId");
        if ("resume".equals(type)) return Json.i0(store.get("resumes", id), "userId");
        if ("company".equals(type)) return Json.i0(store.get("companies", id), "ownerUserId");
        return -1;
    }

    private static boolean has(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword);
    }

    private static String contact(JsonObject user, String type) {
        String v = "wechat".equals(type) ? Json.s(user, "wechatId") : Json.s(user, "contactPhone") != null ? Json.s(user, "contactPhone") : Json.s(user, "phone");
        return v == null || v.isBlank() ? null : v;
    }

    /** Merges into a message's extraData and pushes messageUpdated to both parties. */
    private void updateExtra(JsonObject m, JsonObject changes) {
        JsonObject extra = m.has("extraData") && m.get("extraData").isJsonObject() ? m.getAsJsonObject("extraData") : new JsonObject();
        changes.entrySet().forEach(e -> extra.add(e.getKey(), e.getValue()));
        store.merge(m, Json.obj("extraData", extra));
        JsonObject c = store.get("conversations", Json.i0(m, "conversationId"));
        api.push.send(Json.i0(c, "seekerId"), "messageUpdated", m);
        api.push.send(Json.i0(c, "hrId"), "messageUpdated", m);
    }

    private JsonObject msgSettings(int uid, String role) {
        return store.setting("msgSettings:" + uid + ":" + role, Json.obj("greetingEnabled", false,
                "greetingContent", "hr".equals(role) ? "您好，看到您的简历很合适，方便聊聊吗？" : "您好，我对这个职位很感兴趣，希望能进一步沟通。",
                "autoReplyEnabled", false, "autoReplyContent", null, "autoReplyDelay", 0, "offlineReplyEnabled", false,
                "offlineReplyContent", null, "nightModeEnabled", false));
    }
}
