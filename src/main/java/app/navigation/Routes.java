package app.navigation;

import android.net.Uri;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

/**
 * 导航路由构建辅助。
 * 集中生成带 query 参数的路由字符串。
 */
public final class Routes {
    /**
     * Holder for static route builders only; never instantiated.
     */
    private Routes() {
    }

    /** The recharge page (VIP packages and e-coin tiers) that a low balance sends to. */
    public static final String Wallet = "vip_recharge";

    /**
     * 聊天详情 route。
     *
     * @param sessionId 会话 id
     * @param messageId 消息 id（可选）
     * @param action 额外动作（可选）
     * @param defaultsMask 默认参数位掩码，对应位被置位时该参数按 null 处理
     */
    public static String chatDetailRoute(
            int sessionId,
            Integer messageId,
            String action,
            int defaultsMask) {
        // Only mask bits 2 and 4 are read here; bit 1 has no effect. Bit 2 drops messageId and bit
        // 4 drops action, even if a value was passed.
        if ((defaultsMask & 2) != 0) {
            messageId = null;
        }
        if ((defaultsMask & 4) != 0) {
            action = null;
        }
        List<String> pairs = CollectionsKt.createListBuilder();
        if (messageId != null) {
            pairs.add("messageId=" + messageId);
        }
        if (action != null) {
            // A blank action counts as absent, so "action=" is never emitted with an empty value.
            // Other values are URI-encoded so reserved characters cannot split the query.
            String normalized = StringsKt.isBlank(action) ? null : action;
            if (normalized != null) {
                pairs.add("action=" + Uri.encode(normalized));
            }
        }
        String query = CollectionsKt.joinToString(CollectionsKt.build(pairs), "&", "", "", -1, "...", null);
        // With no pairs the route has no '?': session 7 gives "chat_detail/7", and adding
        // messageId 3 gives "chat_detail/7?messageId=3".
        String suffix = query.isEmpty() ? "" : "?" + query;
        return "chat_detail/" + sessionId + suffix;
    }

    /** 职位详情 route with every optional part left at its default (the call Kotlin makes with the id alone). */
    public static String jobDetailRoute(int jobId) {
        return jobDetailRoute(jobId, null, 14, null, false);
    }

    /**
     * 职位详情 route。
     * @param jobId 职位id
     * @param src 来源标记（可选）
     * @param defaultsMask 默认参数位掩码，对应位被置位时该参数取默认值
     * @param ctx 来源页面，写入 from 参数（可选）
     * @param applyOnOpen 写入 applicationHistory 参数的值
     */
    public static String jobDetailRoute(
            int jobId,
            String src,
            int defaultsMask,
            String ctx,
            boolean applyOnOpen) {
        // Mask bits: 2 forces applyOnOpen to false, 4 drops src, and 8 drops ctx.
        if ((defaultsMask & 2) != 0) {
            applyOnOpen = false;
        }
        if ((defaultsMask & 4) != 0) {
            src = null;
        }
        if ((defaultsMask & 8) != 0) {
            ctx = null;
        }
        String srcQuery = "";
        if (src != null) {
            String safeSrc = StringsKt.isBlank(src) ? null : src;
            if (safeSrc != null) {
                srcQuery = "&src=" + Uri.encode(safeSrc);
            }
        }
        String ctxQuery = "";
        if (ctx != null) {
            String safeCtx = StringsKt.isBlank(ctx) ? null : ctx;
            if (safeCtx != null) {
                ctxQuery = "&from=" + Uri.encode(safeCtx);
            }
        }
        // applicationHistory is always present, so src and from are appended with '&'. For
        // example, (5, "push", 0, null, true) gives
        // "job_detail/5?applicationHistory=true&src=push".
        return "job_detail/" + jobId + "?applicationHistory=" + applyOnOpen + srcQuery + ctxQuery;
    }

    /**
     * 人才详情 route。
     *
     * @param talentId 人才 id
     * @param source 入口来源（可选）
     * @param jobId 来源职位 id（可选）
     * @param jobTitle 来源职位标题（可选）
     * @param applicationId 应聘记录 id（可选）
     */
    public static String talentDetailRoute(
            int talentId,
            String source,
            Integer jobId,
            String jobTitle,
            Integer applicationId) {
        List<String> pairs = CollectionsKt.createListBuilder();

        // The order of additions fixes the query order: source, sourceJobId, sourceJobTitle,
        // applicationId.
        if (source != null) {
            String normalizedSource = StringsKt.isBlank(source) ? null : source;
            if (normalizedSource != null) {
                pairs.add("source=" + Uri.encode(normalizedSource));
            }
        }
        if (jobId != null) {
            // Zero or negative ids count as absent and never reach the query.
            Integer normalizedJobId = jobId <= 0 ? null : jobId;
            if (normalizedJobId != null) {
                pairs.add("sourceJobId=" + normalizedJobId);
            }
        }
        if (jobTitle != null) {
            String normalizedTitle = StringsKt.isBlank(jobTitle) ? null : jobTitle;
            if (normalizedTitle != null) {
                pairs.add("sourceJobTitle=" + Uri.encode(normalizedTitle));
            }
        }
        if (applicationId != null) {
            Integer normalizedApplicationId = applicationId <= 0 ? null : applicationId;
            if (normalizedApplicationId != null) {
                pairs.add("applicationId=" + normalizedApplicationId);
            }
        }

        String query = CollectionsKt.joinToString(CollectionsKt.build(pairs), "&", "", "", -1, "...", null);

        String suffix = query.isEmpty() ? "" : "?" + query;
        return "talent_detail/" + talentId + suffix;
    }

    /**
     * 按位掩码将对应参数置为 null 后构建人才详情 route。
     */
    public static String talentDetailRouteOptional(
            int talentId,
            String source,
            Integer jobId,
            String jobTitle,
            Integer applicationId,
            int defaultsMask
    ) {
        // Bits 2, 4, 8 and 0x10 null out source, jobId, jobTitle and applicationId. talentId can
        // never be masked.
        return talentDetailRoute(
                talentId,
                (defaultsMask & 2) != 0 ? null : source,
                (defaultsMask & 4) != 0 ? null : jobId,
                (defaultsMask & 8) != 0 ? null : jobTitle,
                (defaultsMask & 0x10) != 0 ? null : applicationId);
    }

    /**
     * The chat that a banner or push names by string ids; the chat route takes no job, so jobId only
     * tells which job the message is about. An id that is not a number opens the messages tab.
     */
    public static String chat(String conversationId, String jobId) {
        Integer id = StringsKt.toIntOrNull(conversationId);
        return id == null ? "messages" : chatDetailRoute(id, null, null, 0);
    }
}
