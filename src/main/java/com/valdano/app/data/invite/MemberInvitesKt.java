/*
 * Holds display labels for member invite statuses and builds the text of an invite message. The
 * label map is built once in the static initializer and exposed through its getter.
 * buildInviteMessage joins a company label, the contact phone and a join link under the site
 * origin from AppEnv.
 */
package com.valdano.app.data.invite;

import com.valdano.app.data.api.AppEnv;

import java.net.URLEncoder;
import java.util.Map;

import kotlin.text.StringsKt;

import kotlin.Pair;


public final class MemberInvitesKt {

    public static final int ZERO;

    private static final Map<String, String> MEMBER_INVITE_STATUS_LABEL;

    /**
     * Keys are active, accepted, declined, revoked, invalid and expired, and looking up any other
     * status gives null.
     */
    public static final Map<String, String> getMEMBER_INVITE_STATUS_LABEL() {
        return MEMBER_INVITE_STATUS_LABEL;
    }

    static {
        ZERO = 0;
        MEMBER_INVITE_STATUS_LABEL = kotlin.collections.MapsKt.mapOf(
                new Pair("active", "待处理"),
                new Pair("accepted", "已加入"),
                new Pair("declined", "已拒绝"),
                new Pair("revoked", "已撤回"),
                new Pair("invalid", "已失效"),
                new Pair("expired", "已过期")
        );
    }

    public static final String buildInviteMessage(String companyName, String contactPhone, String code) {
        try {
            // A null or blank name gives a generic label, and any other name is wrapped in corner
            // brackets.
            String companyLabel = (companyName == null || StringsKt.isBlank(companyName))
                    ? "企业"
                    : "「" + companyName + "」";
            // A null phone becomes empty, so the message then shows no number.
            String phone = (contactPhone != null) ? contactPhone : "";
            // Only the code is URL-encoded as UTF-8, so a code such as "a b&c" becomes "a+b%26c"
            // and cannot break the query string.
            String afterSite = AppEnv.getSiteOrigin() + "/hr/join?invite=" + URLEncoder.encode(code, "UTF-8");
            return "示例招聘：" + companyLabel + "邀请你加入，一起招聘。请点击链接，用手机号 " + phone + " 登录后确认（3 天内有效）：" + afterSite;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
