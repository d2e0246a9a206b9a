// The project's stand-in for the app's backend: a company's team (its members and the invites its owner sends).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Team {
    /** Sub-account seats of a company (the owner's account is not counted). */
    static final int SEAT_LIMIT = 5;

    private final Api api;
    private final Store store;

    Team(Api api) {
        this.api = api;
        this.store = api.store;
    }

    private JsonObject ownedCompany(Api.Req r) {
        JsonObject c = Hiring.companyOf(store, r.uid());
        if (c == null) throw new Api.ApiError(400, "请先完善企业信息", "COMPANY_REQUIRED");
        if (!Json.eq(c, "ownerUserId", r.uid())) throw new Api.ApiError(403, "仅企业主账号可管理成员", "FORBIDDEN");
        return c;
    }

    /** An invite past its expiry reads as expired. */
    private JsonObject inviteView(JsonObject inv) {
        JsonObject v = inv.deepCopy();
        if (Json.eq(inv, "status", "active") && Store.now().compareTo(Json.s(inv, "expiresAt")) > 0) v.addProperty("status", "expired");
        v.addProperty("code", Json.s(inv, "inviteCode"));
        JsonObject c = store.get("companies", Json.i0(inv, "companyId"));
        v.addProperty("companyName", c == null ? null : Json.s(c, "name"));
        return v;
    }

    private JsonObject member(JsonObject c, int uid, boolean owner) {
        JsonObject u = store.get("users", uid);
        JsonObject quotas = store.setting("memberQuota:" + Json.i(c, "id"), new JsonObject());
        return Json.obj("userId", uid, "nickname", Json.s(u, "nickname"), "realName", Json.s(u, "realName"), "phone", Json.s(u, "phone"),
                "avatar", Json.s(u, "avatar"), "isOwner", owner, "status", owner ? "active" : Json.s(u, "subAccountStatus"),
                "remark", quotas.has(uid + ":remark") ? quotas.get(uid + ":remark").getAsString() : null,
                "ecoinQuota", quotas.has(String.valueOf(uid)) ? quotas.get(String.valueOf(uid)).getAsInt() : 0);
    }

    void register() {
        api.on("GET", "/companies/mine/members", r -> {
            JsonObject c = Hiring.companyOf(store, r.uid());
            if (c == null) throw new Api.ApiError(400, "请先完善企业信息", "COMPANY_REQUIRED");
            JsonArray members = new JsonArray();
            int allocated = 0;
            for (JsonElement m : c.getAsJsonArray("members")) {
                JsonObject row = member(c, m.getAsInt(), false);
                allocated += Json.i0(row, "ecoinQuota");
                members.add(row);
            }
            JsonObject acc = Billing.account(store, c);
            int balance = Json.i0(acc, "balance");
            return Json.obj("owner", member(c, Json.i0(c, "ownerUserId"), true), "members", members, "seatUsed", members.size(),
                    "seatLimit", SEAT_LIMIT,
                    "ecoin", Json.obj("enterpriseBalance", balance, "allocatedBalance", allocated, "availableBalance", Math.max(0, balance - allocated)),
                    "resumeFolder", Json.obj("enterpriseBalance", Json.i0(acc, "resumeFolderBalance"), "allocatedBalance", 0,
                            "availableBalance", Json.i0(acc, "resumeFolderBalance")));
        });
        // The owner names a member and sets the e-coins the member may spend.
        api.on("PUT", "/companies/mine/members/{id}", r -> {
            JsonObject c = ownedCompany(r);
            int uid = r.id("id");
            if (!c.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(uid))) throw new Api.ApiError(404, "成员不存在", "NOT_FOUND");
            JsonObject quotas = store.setting("memberQuota:" + Json.i(c, "id"), new JsonObject());
            Integer quota = r.intOf("ecoinQuota");
            if (quota != null) {
                if (quota < 0) throw new Api.ApiError(400, "分配的E币不能为负数", "VALIDATION_ERROR");
                quotas.addProperty(String.valueOf(uid), quota);
            }
            if (r.str("remark") != null) quotas.addProperty(uid + ":remark", r.str("remark").trim());
            store.merge(c, new JsonObject());
            return member(c, uid, false);
        });
        api.on("GET", "/companies/mine/member-invites", r -> {
            JsonObject c = ownedCompany(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : store.list("invites", i -> Json.eq(i, "companyId", Json.i(c, "id")))) out.add(0, inviteView(inv));
            return Json.arr(out);
        });
        api.on("POST", "/companies/mine/member-invites/{id}/revoke", r -> {
            JsonObject c = ownedCompany(r);
            JsonObject inv = store.get("invites", r.id("id"));
            if (inv == null || !Json.eq(inv, "companyId", Json.i(c, "id"))) throw new Api.ApiError(404, "邀请不存在", "NOT_FOUND");
            if (!Json.eq(inviteView(inv), "status", "active")) throw new Api.ApiError(409, "该邀请已处理，无法撤回", "INVITE_CLOSED");
            return inviteView(store.merge(inv, Json.obj("status", "revoked")));
        });
        // The invites sent to the signed-in user's phone that still wait for an answer.
        api.on("GET", "/companies/member-invites/mine", r -> {
            String phone = Json.s(r.user(), "phone");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject inv : store.list("invites", i -> Json.eq(i, "phone", phone))) {
                JsonObject v = inviteView(inv);
                if (!Json.eq(v, "status", "active")) continue;
                v.addProperty("inviteId", Json.i(inv, "id"));
                out.add(v);
            }
            return Json.arr(out);
        });
        api.on("POST", "/companies/member-invites/{id}/decline", r -> {
            JsonObject inv = store.get("invites", r.id("id"));
            if (inv == null || !Json.eq(inv, "phone", Json.s(r.user(), "phone"))) throw new Api.ApiError(404, "邀请不存在", "NOT_FOUND");
            if (!Json.eq(inviteView(inv), "status", "active")) throw new Api.ApiError(409, "该邀请已失效", "INVITE_CLOSED");
            return inviteView(store.merge(inv, Json.obj("status", "declined", "declinedBy", r.uid())));
        });
    }
}
