// The project's stand-in for the app's backend: login, SMS codes, users and settings, reference data, system endpoints.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class Accounts {
    private final Api api;
    private final Store store;

    Accounts(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static String normRole(String role) {
        if (role == null || role.isBlank()) return null;
        return role.equals("hr") || role.equals("recruiter") || role.equals("sub_account") ? "hr" : "seeker";
    }

    private static String hash(String salt, String password) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Api.ApiError(400, "请输入正确的手机号", "INVALID_PHONE");
    }

    private void setPassword(JsonObject user, String password) throws Exception {
        int min = Integer.parseInt(siteSettings().get("passwordMinLength").getAsString());
        if (password == null || password.length() < min || password.length() > 20) {
            throw new Api.ApiError(400, "请输入" + min + "-20位登录密码", "INVALID_PASSWORD");
        }
        String salt = Store.randomToken().substring(0, 16);
        store.merge(user, Json.obj("_salt", salt, "_password", hash(salt, password)));
    }

    private JsonObject siteSettings() {
        return store.refObject("site-settings");
    }

    /** The user as the app's User model reads it, for the given role. */
    JsonObject userView(JsonObject u, String role) {
        JsonObject v = u.deepCopy();
        int id = Json.i0(u, "id");
        JsonObject company = Hiring.companyOf(store, id);
        v.addProperty("role", role);
        boolean companyAccount = u.has("_phoneUserId");
        v.add("roles", Json.strings(Json.eq(u, "_subAccount", true) ? new String[]{"sub_account"}
                : companyAccount ? new String[]{"hr"} : new String[]{"seeker", "hr"}));
        v.addProperty("accountKind", companyAccount ? "company_account" : "personal");
        v.addProperty("hasResume", !store.list("resumes", r -> Json.eq(r, "userId", id)).isEmpty());
        v.addProperty("hasCompany", company != null && !"pre_registered".equals(Json.s(company, "status")));
        v.addProperty("companyPreRegistered", company != null && "pre_registered".equals(Json.s(company, "status")));
        v.addProperty("hasPassword", u.has("_password"));
        v.addProperty("seekerVip", false);
        v.addProperty("propMallPilot", false);
        v.addProperty("online", api.push.isOnline(id));
        if (company != null && Json.i0(company, "ownerUserId") != id) v.addProperty("linkedCompanyId", Json.i(company, "id"));
        return v;
    }

    private JsonObject login(JsonObject user, String role) {
        store.merge(user, Json.obj("_lastRole", role, "lastLoginAt", Store.now()));
        JsonObject out = store.issueTokens(Json.i0(user, "id"), role);
        out.add("user", userView(user, role));
        return out;
    }

    private JsonObject userByPhone(String phone) {
        return store.first("users", u -> phone.equals(Json.s(u, "phone")) && !Json.b(u, "deleted"));
    }

    private JsonObject createUser(String phone, String role) {
        String tail = phone.substring(phone.length() - 4);
        return store.insert("users", Json.obj("phone", phone, "nickname", ("hr".equals(role) ? "招聘者" : "用户") + tail,
                "status", "active", "deleted", false, "_lastRole", role));
    }

    /**
     * The accounts one phone owns: its personal account (its seeker and hr identities) and the company accounts made
     * for it when a company claim (account link) was approved, each a member of that company.
     */
    private JsonArray switchable(int uid) {
        JsonObject me = store.get("users", uid);
        int owner = me.has("_phoneUserId") ? Json.i0(me, "_phoneUserId") : uid;
        JsonArray out = new JsonArray();
        JsonObject personal = store.get("users", owner);
        if (personal != null && !"disabled".equals(Json.s(personal, "status"))) {
            JsonObject c = Hiring.companyOf(store, owner);
            out.add(Json.obj("id", owner, "displayName", Json.s(personal, "nickname"), "isCurrent", owner == uid,
                    "accountKind", "personal", "companyId", c == null ? null : Json.i(c, "id"), "companyName", c == null ? null : Json.s(c, "name")));
        }
        for (JsonObject a : store.list("users", x -> Json.eq(x, "_phoneUserId", owner) && !"disabled".equals(Json.s(x, "status")))) {
            int id = Json.i0(a, "id");
            JsonObject c = Hiring.companyOf(store, id);
            if (c == null) continue;
            out.add(Json.obj("id", id, "displayName", Json.s(c, "name"), "isCurrent", id == uid, "accountKind", "company_account",
                    "companyId", Json.i(c, "id"), "companyName", Json.s(c, "name")));
        }
        return out;
    }

    void register() {
        // ---- account switching and company claims (account links) ----
        api.on("GET", "/accounts/switchable", r -> Json.obj("accounts", switchable(r.uid())));
        api.on("POST", "/accounts/switch", r -> {
            Integer target = r.intOf("accountId");
            if (target == null) throw new Api.ApiError(400, "请选择账号", "VALIDATION_ERROR", Json.obj("field", "accountId"));
            for (JsonElement a : switchable(r.uid())) {
                if (Json.eq(a.getAsJsonObject(), "id", target)) return login(store.get("users", target), "hr");
            }
            throw new Api.ApiError(403, "当前登录账号无权切换到该账号", "FORBIDDEN");
        });
        api.on("POST", "/account-links", r -> {
            JsonObject me = r.user();
            int owner = me.has("_phoneUserId") ? Json.i0(me, "_phoneUserId") : r.uid();
            Integer companyId = r.intOf("companyId");
            JsonObject c = companyId == null ? null : store.get("companies", companyId);
            if (c == null || "closed".equals(Json.s(c, "status"))) throw new Api.ApiError(404, "企业不存在", "NOT_FOUND");
            String license = r.need("businessLicense", "营业执照");
            if (store.first("accountLinks", l -> Json.eq(l, "userId", owner) && Json.eq(l, "companyId", companyId)
                    && !"rejected".equals(Json.s(l, "status"))) != null) {
                throw new Api.ApiError(409, "该企业已认领或认领审核中", "CLAIM_PENDING");
            }
            return store.insert("accountLinks", Json.obj("userId", owner, "companyId", companyId, "companyName", Json.s(c, "name"),
                    "businessLicense", license, "authorizationLetter", r.str("authorizationLetter"), "remark", r.str("remark"), "status", "pending"));
        });
        // Companies to claim, by name: those the user has a claim under review for are marked.
        api.on("GET", "/account-links/companies", r -> {
            JsonObject me = r.user();
            int owner = me.has("_phoneUserId") ? Json.i0(me, "_phoneUserId") : r.uid();
            String keyword = r.q("keyword") == null ? "" : r.q("keyword").trim();
            JsonArray out = new JsonArray();
            if (keyword.isEmpty()) return out;
            for (JsonObject c : store.list("companies", c -> !"closed".equals(Json.s(c, "status")) && Json.s(c, "name") != null
                    && Json.s(c, "name").contains(keyword))) {
                int id = Json.i0(c, "id");
                boolean pending = store.first("accountLinks", l -> Json.eq(l, "userId", owner) && Json.eq(l, "companyId", id)
                        && "pending".equals(Json.s(l, "status"))) != null;
                out.add(Json.obj("id", id, "name", Json.s(c, "name"), "isClaimPending", pending));
            }
            return out;
        });
        api.on("GET", "/account-links/mine", r -> {
            JsonObject me = r.user();
            int owner = me.has("_phoneUserId") ? Json.i0(me, "_phoneUserId") : r.uid();
            List<JsonObject> rows = new java.util.ArrayList<>(store.list("accountLinks", l -> Json.eq(l, "userId", owner)));
            java.util.Collections.reverse(rows);
            return Json.arr(rows);
        });
        // Stand-in for the platform's review desk: approving a claim makes a company account (a member of the company) for the phone.
        api.on("POST", "//__stub/account-links/{id}/review", r -> {
            JsonObject link = store.get("accountLinks", r.id("id"));
            if (link == null || !Json.eq(link, "status", "pending")) throw new Api.ApiError(404, "没有待审核的认领", "NOT_FOUND");
            if (!r.flag("approve")) return store.merge(link, Json.obj("status", "rejected", "reviewedAt", Store.now(), "reason", r.str("reason")));
            JsonObject c = store.get("companies", Json.i0(link, "companyId"));
            JsonObject account = store.insert("users", Json.obj("nickname", Json.s(c, "name"), "status", "active", "deleted", false,
                    "_lastRole", "hr", "_phoneUserId", Json.i(link, "userId")));
            c.getAsJsonArray("members").add(Json.i0(account, "id"));
            store.merge(c, new JsonObject());
            return store.merge(link, Json.obj("status", "approved", "reviewedAt", Store.now(), "accountId", Json.i(account, "id")));
        });

        // Stand-in for the platform's desk that revokes an approved claim: its company account leaves the company and is revoked.
        api.on("POST", "//__stub/account-links/{id}/revoke", r -> {
            JsonObject link = store.get("accountLinks", r.id("id"));
            if (link == null || !Json.eq(link, "status", "approved")) throw new Api.ApiError(404, "没有已通过的认领", "NOT_FOUND");
            JsonObject c = store.get("companies", Json.i0(link, "companyId"));
            c.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(Json.i0(link, "accountId")));
            store.merge(c, new JsonObject());
            store.merge(store.get("users", Json.i0(link, "accountId")), Json.obj("status", "revoked"));
            return store.merge(link, Json.obj("status", "revoked", "revokedAt", Store.now()));
        });

        // ---- SMS gateway stand-in ----
        api.on("POST", "/sms/send", r -> {
            String phone = r.str("phone");
            if ((phone == null || phone.isBlank()) && r.sessionOrNull() != null) phone = Json.s(r.user(), "phone");
            checkPhone(phone);
            String type = r.str("type") == null ? "login" : r.str("type");
            String code = store.newSmsCode(phone);
            // A real SMS gateway would text the code to the phone. Here it is only printed to the
            // server's standard output and kept in the store, and GET //__stub/sms reads it back
            // from there.
            System.out.println("[stub] SMS to " + phone + " (" + type + "): code " + code);
            return Json.obj("sent", true, "expiresIn", 600);
        });
        api.on("GET", "//__stub/sms", r -> {
            String phone = r.q("phone");
            String code = phone == null ? null : store.lastSmsCode(phone);
            if (code == null) throw new Api.ApiError(404, "没有发给该号码的验证码", "NOT_FOUND");
            return Json.obj("phone", phone, "code", code);
        });

        // ---- login / register / session ----
        api.on("POST", "/auth/login/sms", r -> {
            String phone = r.need("phone", "手机号");
            checkPhone(phone);
            if (!store.checkSmsCode(phone, r.str("code"))) throw new Api.ApiError(401, "验证码错误或已过期", "SMS_CODE_INVALID");
            String role = normRole(r.str("role"));
            JsonObject user = userByPhone(phone);
            boolean isNew = user == null;
            if (isNew) user = createUser(phone, role == null ? "seeker" : role);
            if ("disabled".equals(Json.s(user, "status"))) throw new Api.ApiError(403, "账号已停用", "ACCOUNT_DISABLED");
            JsonObject out = login(user, role != null ? role : Json.s(user, "_lastRole"));
            out.addProperty("isNewUser", isNew);
            return out;
        });
        api.on("POST", "/auth/login/password", r -> {
            String phone = r.need("phone", "手机号");
            String password = r.need("password", "密码");
            JsonObject user = userByPhone(phone);
            if (user == null || !user.has("_password") || !hash(Json.s(user, "_salt"), password).equals(Json.s(user, "_password"))) {
                throw new Api.ApiError(401, "手机号或密码错误", "INVALID_CREDENTIALS");
            }
            if ("disabled".equals(Json.s(user, "status"))) throw new Api.ApiError(403, "账号已停用", "ACCOUNT_DISABLED");
            String role = normRole(r.str("role"));
            return login(user, role != null ? role : Json.s(user, "_lastRole"));
        });
        api.on("POST", "/auth/register", r -> {
            String phone = r.need("phone", "手机号");
            checkPhone(phone);
            if (userByPhone(phone) != null) throw new Api.ApiError(409, "该手机号已注册，请直接登录", "PHONE_REGISTERED");
            if (!store.checkSmsCode(phone, r.str("code"))) throw new Api.ApiError(401, "验证码错误或已过期", "SMS_CODE_INVALID");
            String role = normRole(r.str("role"));
            JsonObject user = createUser(phone, role == null ? "seeker" : role);
            if (r.str("password") != null) setPassword(user, r.str("password"));
            JsonObject out = login(user, role == null ? "seeker" : role);
            out.addProperty("isNewUser", true);
            return out;
        });
        api.on("POST", "/auth/reset-password", r -> {
            String phone = r.need("phone", "手机号");
            JsonObject user = userByPhone(phone);
            if (!store.checkSmsCode(phone, r.str("code") != null ? r.str("code") : r.str("smsCode")) || user == null) {
                throw new Api.ApiError(401, "验证码错误或已过期", "SMS_CODE_INVALID");
            }
            setPassword(user, r.str("newPassword") != null ? r.str("newPassword") : r.str("password"));
            store.revokeUser(Json.i0(user, "id"));
            JsonObject out = login(user, Json.s(user, "_lastRole"));
            out.addProperty("message", "密码已重置");
            return out;
        });
        api.on("POST", "/auth/refresh", r -> {
            JsonObject pair = store.refresh(r.str("refreshToken"));
            if (pair == null) throw new Api.ApiError(401, "登录已过期，请重新登录", "REFRESH_TOKEN_INVALID");
            JsonObject u = store.get("users", store.session(Json.s(pair, "accessToken")).userId());
            if ("revoked".equals(Json.s(u, "status"))) {
                store.revokeUser(Json.i0(u, "id"));
                throw new Api.ApiError(401, "您对「" + Json.s(u, "nickname") + "」的管理权限已被取消，请重新登录", "ACCOUNT_LINK_REVOKED");
            }
            return pair;
        });
        api.on("POST", "/users/switch-role", r -> {
            String role = normRole(r.need("role", "角色"));
            JsonObject user = r.user();
            return login(user, role);
        });
        // The admin console entry shows for the site's admins (marked at the stand-in's admin desk below).
        api.on("GET", "/auth/admin-entry", r -> Json.obj("available", Json.b(r.user(), "_admin")));
        api.on("POST", "//__stub/admins", r -> {
            String phone = r.need("phone", "手机号");
            JsonObject u = store.first("users", x -> phone.equals(Json.s(x, "phone")));
            if (u == null) throw new Api.ApiError(404, "用户不存在", "NOT_FOUND");
            return Json.obj("id", Json.i(store.merge(u, Json.obj("_admin", !"false".equals(r.str("admin")))), "id"));
        });
        // The site's admin console (a plain page here): the app opens it in a WebView.
        api.on("GET", "//admin/", r -> new Api.Raw("text/html; charset=utf-8",
                "<html><head><title>管理后台</title></head><body><h1>管理后台</h1><p>站点管理控制台</p></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8), 200));
        api.on("POST", "/auth/wechat/mobile", r -> {
            throw new Api.ApiError(503, "微信登录在本环境不可用，请使用短信验证码登录", "WECHAT_UNAVAILABLE");
        });
        api.on("POST", "/auth/wechat/mobile/rebind", r -> {
            JsonObject u = r.user();
            if (!store.checkSmsCode(Json.s(u, "phone"), r.str("smsCode"))) throw new Api.ApiError(400, "验证码错误或已过期", "SMS_CODE_INVALID");
            r.need("code", "微信授权码");
            store.merge(u, Json.obj("_wechatCode", r.str("code"), "wechatBound", true));
            return Json.obj("bound", true, "nickname", Json.s(u, "wechatNickname"));
        });
        api.on("POST", "/auth/wechat/unbind", r -> {
            JsonObject u = r.user();
            if (!store.checkSmsCode(Json.s(u, "phone"), r.str("smsCode"))) throw new Api.ApiError(400, "验证码错误或已过期", "SMS_CODE_INVALID");
            store.merge(u, Json.obj("_wechatCode", null, "wechatBound", false, "wechatNickname", null));
            return null;
        });
        api.on("GET", "/wechat/mp/bind/qrcode/{token}", r -> Json.obj("bound", Json.b(r.user(), "wechatBound")));
        // The official account's binding is offered once the site turns it on for the account (//__stub/wechat-mp).
        api.on("GET", "/wechat/mp/bind/status", r -> Json.obj("enabled", Json.b(r.user(), "_mpBindEnabled"), "bound", Json.b(r.user(), "wechatMpBound")));
        api.on("POST", "//__stub/wechat-mp", r -> {
            String phone = r.need("phone", "手机号");
            JsonObject u = store.first("users", x -> phone.equals(Json.s(x, "phone")));
            if (u == null) throw new Api.ApiError(404, "用户不存在", "NOT_FOUND");
            return Json.obj("id", Json.i(store.merge(u, Json.obj("_mpBindEnabled", true)), "id"));
        });

        // ---- user profile and account ----
        api.on("GET", "/users/profile", r -> userView(r.user(), r.session().role()));
        api.on("PUT", "/users/profile", r -> {
            JsonObject changes = r.body().deepCopy();
            for (String k : List.of("phone", "role", "roles", "status", "deleted", "deletionStatus", "realName", "createdAt")) changes.remove(k);
            changes.entrySet().removeIf(e -> e.getKey().startsWith("_"));
            return userView(store.merge(r.user(), changes), r.session().role());
        });
        api.on("PUT", "/users/password", r -> {
            JsonObject u = r.user();
            String old = r.str("oldPassword");
            String sms = r.str("smsCode") != null ? r.str("smsCode") : r.str("code");
            if (sms != null) {
                if (!store.checkSmsCode(Json.s(u, "phone"), sms)) throw new Api.ApiError(400, "验证码错误或已过期", "SMS_CODE_INVALID");
            } else if (u.has("_password") && (old == null || !hash(Json.s(u, "_salt"), old).equals(Json.s(u, "_password")))) {
                throw new Api.ApiError(400, "原密码错误", "INVALID_PASSWORD");
            }
            setPassword(u, r.str("newPassword") != null ? r.str("newPassword") : r.str("password"));
            return null;
        });
        api.on("PUT", "/users/phone", r -> {
            JsonObject u = r.user();
            String phone = r.need("newPhone", "新手机号");
            checkPhone(phone);
            JsonObject other = userByPhone(phone);
            if (other != null && Json.i0(other, "id") != Json.i0(u, "id")) throw new Api.ApiError(409, "该手机号已被其他账号使用", "PHONE_TAKEN");
            if (!store.checkSmsCode(phone, r.str("code"))) throw new Api.ApiError(400, "验证码错误或已过期", "SMS_CODE_INVALID");
            if (u.has("_password") && r.str("password") != null && !hash(Json.s(u, "_salt"), r.str("password")).equals(Json.s(u, "_password"))) {
                throw new Api.ApiError(400, "登录密码错误", "INVALID_PASSWORD");
            }
            JsonObject changes = Json.obj("phone", phone);
            if (r.flag("syncContactPhones")) changes.addProperty("contactPhone", phone);
            store.merge(u, changes);
            return Json.obj("phone", phone, "user", userView(u, r.session().role()));
        });
        api.on("DELETE", "/users/me", r -> {
            JsonObject u = r.user();
            int uid = Json.i0(u, "id");
            if (!store.checkSmsCode(Json.s(u, "phone"), r.str("smsCode"))) throw new Api.ApiError(400, "验证码错误或已过期", "SMS_CODE_INVALID");
            String role = normRole(r.str("role"));
            if (!"seeker".equals(role)) {
                JsonObject c = Hiring.companyOf(store, uid);
                if (c != null && Json.i0(c, "ownerUserId") == uid) {
                    for (JsonObject j : store.list("jobs", j -> Json.eq(j, "companyId", Json.i(c, "id")))) store.merge(j, Json.obj("status", "closed"));
                    store.merge(c, Json.obj("status", "closed", "ownerUserId", null));
                }
            }
            if (!"hr".equals(role)) store.deleteWhere("resumes", x -> Json.eq(x, "userId", uid));
            boolean seekerLeft = !store.list("resumes", x -> Json.eq(x, "userId", uid)).isEmpty();
            boolean hrLeft = Hiring.companyOf(store, uid) != null;
            JsonArray remaining = new JsonArray();
            if (seekerLeft) remaining.add("seeker");
            if (hrLeft) remaining.add("hr");
            boolean disabled = remaining.isEmpty();
            if (disabled) {
                store.merge(u, Json.obj("status", "disabled", "deleted", true, "deletionStatus", "deleted", "phone", "deleted-" + uid + "-" + Json.s(u, "phone")));
                store.revokeUser(uid);
            }
            return Json.obj("message", disabled ? "账号已注销" : "已注销该身份", "accountDisabled", disabled, "pending", false,
                    "effectiveAt", Store.now(), "remainingRoles", remaining);
        });
        api.on("POST", "/users/device-token/unbind", r -> {
            store.merge(r.user(), Json.obj("_deviceToken", null));
            return null;
        });
        api.on("GET", "//__stub/device-token", r -> {
            JsonObject u = r.q("phone") == null ? null : userByPhone(r.q("phone"));
            if (u == null) throw new Api.ApiError(404, "没有该手机号的用户", "NOT_FOUND");
            return Json.obj("phone", r.q("phone"), "deviceToken", u.get("_deviceToken"));
        });
        api.on("POST", "/device-push/register", r -> {
            store.merge(r.user(), Json.obj("_deviceToken", r.body()));
            return null;
        });
        api.on("GET", "/device-push/preferences", r -> pushPrefs(r.uid()));
        api.on("PUT", "/device-push/preferences", r -> {
            JsonObject p = pushPrefs(r.uid());
            r.body().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            store.save();
            return p;
        });
        api.on("GET", "/users/privacy-settings", r -> privacy(r.uid()));
        api.on("PUT", "/users/privacy-settings", r -> {
            JsonObject p = privacy(r.uid());
            r.body().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            store.save();
            return p;
        });
        api.on("GET", "/users/me/blocked-companies", r -> store.setting("blocked:" + r.uid(), Json.obj("names", new JsonArray())).get("names"));
        api.on("POST", "/users/me/blocked-companies", r -> {
            JsonArray names = store.setting("blocked:" + r.uid(), Json.obj("names", new JsonArray())).getAsJsonArray("names");
            String name = r.need("companyName", "公司名称");
            if (!names.contains(new com.google.gson.JsonPrimitive(name))) names.add(name);
            store.save();
            return names;
        });
        api.on("GET", "/users/real-name-auth", r -> realName(r.user()));
        api.on("POST", "/users/real-name-auth", r -> {
            JsonObject u = r.user();
            String name = r.need("realName", "真实姓名");
            String idNo = r.need("idNumber", "身份证号").toUpperCase();
            if (!validIdNumber(idNo)) throw new Api.ApiError(400, "身份证号码格式不正确", "INVALID_ID_NUMBER");
            String masked = idNo.charAt(0) + "****************" + idNo.charAt(17);
            store.merge(u, Json.obj("realName", name, "realNameAuth", true, "_realNameRecord",
                    Json.obj("status", "approved", "realName", name, "idCardMasked", masked, "verifiedAt", Store.now())));
            return realName(u);
        });
        api.on("GET", "/users/seeker-profile", r -> store.setting("seekerProfile:" + r.uid(),
                Json.obj("userId", r.uid(), "seekingStatus", "looking", "targetLocations", new JsonArray(), "expectedPositions", new JsonArray())));
        api.on("PUT", "/users/seeker-profile", r -> {
            JsonObject p = store.setting("seekerProfile:" + r.uid(), Json.obj("userId", r.uid()));
            r.body().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            p.addProperty("updatedAt", Store.now());
            store.save();
            return p;
        });
        api.on("GET", "/legal/consent-status", r -> {
            JsonObject site = legal();
            String ua = site.get("userAgreementVersion").getAsString(), pp = site.get("privacyPolicyVersion").getAsString();
            // A user agreed to the versions in force when signing up (the login page's consent).
            JsonObject c = store.setting("consent:" + r.uid(), Json.obj("userAgreementVersion", ua, "privacyPolicyVersion", pp));
            boolean agreed = ua.equals(Json.s(c, "userAgreementVersion")) && pp.equals(Json.s(c, "privacyPolicyVersion"));
            return Json.obj("required", !agreed, "agreed", agreed, "userAgreementVersion", ua, "privacyPolicyVersion", pp,
                    "summary", site.get("legalSummary"));
        });
        // The site publishes new agreement versions (and what changed): every user is asked again.
        api.on("POST", "//__stub/legal/publish", r -> {
            JsonObject site = legal();
            site.addProperty("userAgreementVersion", r.need("userAgreementVersion", "协议版本"));
            site.addProperty("privacyPolicyVersion", r.need("privacyPolicyVersion", "隐私政策版本"));
            if (r.body().has("summary")) site.add("legalSummary", r.body().get("summary"));
            store.save();
            return site;
        });
        api.on("POST", "/legal/consent", r -> {
            JsonObject c = store.setting("consent:" + r.uid(), new JsonObject());
            c.addProperty("userAgreementVersion", r.need("userAgreementVersion", "协议版本"));
            c.addProperty("privacyPolicyVersion", r.need("privacyPolicyVersion", "隐私政策版本"));
            c.addProperty("agreedAt", Store.now());
            store.save();
            return null;
        });

        // ---- reference data and system ----
        api.on("GET", "/system/site-settings", r -> siteSettings());
        api.on("GET", "/system/banners", r -> {
            String pos = r.q("position");
            JsonArray out = new JsonArray();
            for (JsonElement b : store.ref("banners").getAsJsonArray()) {
                if (pos == null || pos.equals(Json.s(b.getAsJsonObject(), "position"))) out.add(b);
            }
            return out;
        });
        api.on("GET", "/categories/job-categories", r -> store.ref("job-categories"));
        api.on("GET", "/categories/regions", r -> store.ref("regions"));
        api.on("GET", "/categories/work-areas", r -> store.ref("work-areas"));
        api.on("GET", "/categories/company-categories", r -> store.ref("company-categories"));
        api.on("GET", "/gig-market/categories", r -> store.ref("job-categories"));
        api.on("GET", "/pages/{slug}", r -> {
            JsonElement page = store.refObject("pages").get(r.params.get("slug"));
            if (page == null) throw new Api.ApiError(404, "页面不存在", "NOT_FOUND");
            return page;
        });
        api.on("GET", "/tenants/{id}/brand", r -> {
            JsonElement b = store.refObject("tenants").get(r.params.get("id"));
            if (b == null) throw new Api.ApiError(404, "租户不存在", "NOT_FOUND");
            return b;
        });
        // The latest release: the newest one published at the stand-in's release desk, else the one in data/config.json.
        api.on("GET", "/app-versions/latest", r -> {
            JsonObject best = store.refObject("config").getAsJsonObject("latestAppVersion");
            for (JsonObject v : store.list("appVersions", v -> r.q("platform") == null || Json.eq(v, "platform", r.q("platform")))) {
                if (Json.i0(v, "versionCode") >= Json.i0(best, "versionCode")) best = v;
            }
            return best;
        });
        api.on("POST", "//__stub/app-versions", r -> {
            JsonObject v = r.body().deepCopy();
            r.need("version", "版本号");
            if (!v.has("platform")) v.addProperty("platform", "android");
            return store.insert("appVersions", v);
        });
        api.on("DELETE", "//__stub/app-versions", r -> Json.obj("deleted", store.deleteWhere("appVersions", v -> true)));
        api.on("GET", "/geo/locate", r -> {
            // The nearest site city to lat/lng (within 100 km it is in the site), or the default city when no point is given.
            JsonObject city = store.cityOf(store.refObject("config").get("defaultRegionId").getAsInt());
            boolean inSite = true;
            if (r.q("lat") != null && r.q("lng") != null) {
                double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng")), best = Double.MAX_VALUE;
                for (JsonElement c : store.ref("regions").getAsJsonArray()) {
                    JsonObject o = c.getAsJsonObject();
                    double d = Hiring.distance(lat, lng, o.get("centerLat").getAsDouble(), o.get("centerLng").getAsDouble());
                    if (d < best) {
                        best = d;
                        city = o;
                    }
                }
                inSite = best <= 100_000;
            }
            return Json.obj("regionId", city.get("id"), "regionName", Json.s(city, "name"), "cityId", city.get("id"),
                    "cityName", Json.s(city, "name"), "inSite", inSite);
        });
        api.on("GET", "/geo/geocode", r -> {
            // A place the server knows (a job's address or its name) that the address names, else a site city.
            String address = r.q("address") == null ? "" : r.q("address");
            // A geocoding service resolves any address. Here an address resolves only when it
            // contains a job's stored place (its addressName or address) or the name of a region
            // city, with "市" dropped from the name. Any other address gets a 404.
            for (JsonObject j : store.list("jobs", j -> j.has("latitude") && j.has("longitude"))) {
                for (String k : new String[]{"addressName", "address"}) {
                    String place = Json.s(j, k);
                    if (place != null && !place.isBlank() && address.contains(place)) {
                        return Json.obj("latitude", j.get("latitude").getAsDouble(), "longitude", j.get("longitude").getAsDouble(),
                                "regionId", j.get("regionId"), "formattedAddress", Json.s(j, "address"));
                    }
                }
            }
            JsonObject region = findRegion(r.q("city") != null && findRegion(r.q("city")) != null ? r.q("city") : r.q("address"));
            if (region == null) throw new Api.ApiError(404, "未找到该地址", "NOT_FOUND");
            return Json.obj("latitude", region.get("centerLat").getAsDouble(), "longitude", region.get("centerLng").getAsDouble(), "regionId", region.get("id"),
                    "formattedAddress", r.q("address"));
        });
        api.on("GET", "/map/nearby", r -> {
            double lat = Double.parseDouble(r.q("lat") == null ? "0" : r.q("lat"));
            double lng = Double.parseDouble(r.q("lng") == null ? "0" : r.q("lng"));
            String kw = r.q("keyword");
            JsonArray out = new JsonArray();
            for (JsonObject j : store.list("jobs", j -> j.has("latitude") && j.has("address") && Json.matches(j, kw, "address", "addressName", "title"))) {
                double d = Hiring.distance(lat, lng, j.get("latitude").getAsDouble(), j.get("longitude").getAsDouble());
                if (d <= 5000) out.add(Json.obj("name", Json.s(j, "addressName") != null ? Json.s(j, "addressName") : Json.s(j, "address"),
                        "address", Json.s(j, "address"), "latitude", j.get("latitude"), "longitude", j.get("longitude"), "distance", Math.round(d)));
            }
            return out;
        });
        api.on("POST", "/client-errors", r -> {
            store.insert("clientErrors", r.body().deepCopy());
            return null;
        });
        api.on("GET", "//__stub/client-errors", r -> Json.arr(store.list("clientErrors", e -> true)));
        // These event endpoints only store each body in "events", with its path as "kind" and the
        // caller's userId when there is a session. No recommendation or analytics work is done on
        // it.
        for (String events : new String[]{"/paywall-events", "/seeker-register-events", "/recommend/feedback/click", "/interactions/view", "/push/click"}) {
            api.on("POST", events, r -> {
                Store.Session s = r.sessionOrNull();
                JsonObject e = r.body().deepCopy();
                e.addProperty("kind", events);
                if (s != null) e.addProperty("userId", s.userId());
                store.insert("events", e);
                return null;
            });
        }

        // ---- feedback, data export (site content: Content.java) ----
        api.on("POST", "/feedback", r -> {
            JsonObject f = r.body().deepCopy();
            r.need("content", "反馈内容");
            f.addProperty("userId", r.uid());
            f.addProperty("status", "pending");
            return store.insert("feedback", f);
        });
        api.on("GET", "/feedback", r -> {
            int uid = r.uid();
            List<JsonObject> rows = new java.util.ArrayList<>(store.list("feedback", f -> Json.eq(f, "userId", uid)));
            java.util.Collections.reverse(rows);
            return Json.page(rows, r);
        });
        api.on("GET", "/users/me/export", r -> {
            int uid = r.uid();
            JsonObject out = Json.obj("user", userView(r.user(), r.session().role()), "exportedAt", Store.now());
            for (String table : new String[]{"resumes", "applications", "favorites", "orders", "feedback"}) {
                out.add(table, Api.clean(Json.arr(store.list(table, x -> Json.eq(x, "userId", uid)))));
            }
            out.add("messages", Api.clean(Json.arr(store.list("messages", m -> Json.eq(m, "senderId", uid) || Json.eq(m, "receiverId", uid)))));
            byte[] bytes = Store.GSON.toJson(Api.clean(out)).getBytes(StandardCharsets.UTF_8);
            r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"my-data-" + uid + ".json\"");
            return new Api.Raw("application/json; charset=utf-8", bytes, 200);
        });

        // ---- uploads (kept in memory, served back under /uploads/) ----
        api.on("POST", "/upload/avatar", r -> {
            JsonObject up = upload(r, "avatar");
            store.merge(r.user(), Json.obj("avatar", Json.s(up, "url")));
            return up;
        });
        api.on("POST", "/upload/image", r -> upload(r, "image"));
        api.on("POST", "/upload/file", r -> upload(r, "file"));
        api.on("GET", "//uploads/{name}", r -> {
            byte[] bytes = store.files.get(r.params.get("name"));
            if (bytes == null) throw new Api.ApiError(404, "文件不存在", "NOT_FOUND");
            String n = r.params.get("name");
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                    : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Api.Raw(type, bytes, 200);
        });
        // Stand-in for the licence text-recognition service: it recognises no handwriting or print, only text that the
        // image carries as a block code (see imageText), and finds the licence's 名称 and 住所 lines in it as the service
        // does in the text it recognises. An image without a 名称 line is unreadable.
        api.on("POST", "/ocr/business-license", r -> {
            String url = r.need("imageUrl", "营业执照图片");
            byte[] bytes = store.files.get(url.substring(url.lastIndexOf('/') + 1));
            String text = bytes == null ? "" : imageText(bytes);
            String name = licenceField(text, "名称"), address = licenceField(text, "住所");
            if (name == null) throw new Api.ApiError(422, "未识别到营业执照信息，请上传清晰的营业执照照片", "OCR_FAILED");
            return Json.obj("companyName", name, "address", address);
        });
    }

    /**
     * The text an image carries as a block code: 8×8-pixel blocks, row by row from the top left, each dark block a 1
     * bit and each light one a 0, eight blocks to a byte of UTF-8, ended by a zero byte. "" for an unreadable image.
     */
    static String imageText(byte[] bytes) {
        java.awt.image.BufferedImage img;
        try {
            img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            return "";
        }
        if (img == null) return "";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int bits = 0, cur = 0;
        for (int y = 0; y + 8 <= img.getHeight(); y += 8) {
            for (int x = 0; x + 8 <= img.getWidth(); x += 8) {
                int luma = 0;
                for (int dy = 2; dy < 6; dy++) for (int dx = 2; dx < 6; dx++) {
                    int rgb = img.getRGB(x + dx, y + dy);
                    luma += ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
                }
                cur = cur << 1 | (luma / 16 < 128 ? 1 : 0);
                if (++bits == 8) {
                    if (cur == 0) return out.toString(StandardCharsets.UTF_8);
                    out.write(cur);
                    bits = 0;
                    cur = 0;
                }
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The value of a licence line such as "名称：某某有限公司" in recognised text, up to the line's end; null when absent. */
    static String licenceField(String text, String label) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(label + "[:：]\\s*([^\\n\\r\\x00\\uFFFD]+)").matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    /** Stores an uploaded file and answers the UploadResult shape (url, filename, size, mimeType). */
    JsonObject upload(Api.Req r, String kind) throws Exception {
        Object[] f = r.file();
        String name = (String) f[0];
        byte[] bytes = (byte[]) f[1];
        int dot = name.lastIndexOf('.');
        String key = kind + "-" + Store.randomToken().substring(0, 12) + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        store.files.put(key, bytes);
        return Json.obj("url", r.origin() + "/uploads/" + key, "filename", name, "size", bytes.length, "mimeType", f[2]);
    }

    private JsonObject pushPrefs(int uid) {
        return store.setting("push:" + uid, Json.obj("imEnabled", true, "applicationEnabled", true, "recallEnabled", true,
                "quietEnabled", false, "quietStart", "22:00", "quietEnd", "08:00"));
    }

    private JsonObject privacy(int uid) {
        return store.setting("privacy:" + uid, Json.obj("contactProtection", true, "maskRealName", false,
                "hrDisplayPref", "name", "personalizedRecommendation", true, "resumeVisibility", "public"));
    }

    private JsonObject realName(JsonObject u) {
        JsonElement rec = u.get("_realNameRecord");
        return Json.obj("realNameAuth", Json.b(u, "realNameAuth"), "record", rec == null ? null : rec);
    }

    private JsonObject findRegion(String text) {
        if (text == null) return null;
        for (JsonElement c : store.ref("regions").getAsJsonArray()) {
            JsonObject city = c.getAsJsonObject();
            if (text.contains(Json.s(city, "name").replace("市", ""))) return city;
        }
        return null;
    }

    /** GB 11643 check: 17 digits and a check character computed from weights mod 11. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The agreement versions in force: config.json's until the site publishes others. */
    private JsonObject legal() {
        JsonObject config = store.refObject("config");
        return store.setting("legal", Json.obj("userAgreementVersion", config.get("userAgreementVersion").getAsString(),
                "privacyPolicyVersion", config.get("privacyPolicyVersion").getAsString(), "legalSummary", config.get("legalSummary")));
    }
}
