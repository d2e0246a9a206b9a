package com.valdano.app.ui.screens.common.gig

import android.net.Uri
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.util.DateFormatUtils
import app.navigation.Routes
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.LinkedHashMap

/**
 * 零工模块共享的常量，以及时间、电话、内部链接的解析与格式化函数。
 */

/** 零工分页大小。 */
internal const val GIG_PAGE_SIZE = 20

/** 业务时间按北京时间。 */
private val BEIJING: ZoneId = ZoneId.of("Asia/Shanghai")

/**
 * Removes whitespace, the ASCII hyphen, the fullwidth hyphen, em and en dashes, and half- and
 * fullwidth parentheses wherever they appear. For example, "(010) 1234-5678" becomes
 * "01012345678".
 */
private val CONTACT_PHONE_SEPARATORS = Regex("""[\s\-－—–()（）]""")

/** 去掉联系电话中的空白、横线与括号分隔符，其余字符不变。 */
internal fun stripPhoneSeparators(value: String): String {
    return CONTACT_PHONE_SEPARATORS.replace(value, "")
}

/**
 * Must match the whole string after separators are stripped, with one of three shapes: 1, a digit
 * from 3 to 9, then nine digits; or 0, then two or three digits, then seven or eight digits; or 4
 * or 8, then "00", then seven digits. A leading "+" or any letter fails.
 */
private val CONTACT_PHONE_PATTERN =
    Regex("""^(?:1[3-9]\d{9}|0\d{2,3}\d{7,8}|[48]00\d{7})$""")

internal fun isContactPhone(value: String): Boolean {
    // Separators are stripped before matching, so "138 0013-8000" is tested as "13800138000" and
    // fits the first branch.
    return CONTACT_PHONE_PATTERN.matches(stripPhoneSeparators(value))
}

/** 解析时间字符串（去首尾空白），按北京时区返回。 */
internal fun parseDateTime(s: String?): ZonedDateTime? {
    // The input is trimmed first. Whenever the parser yields no epoch value, control falls through
    // to the null return.
    DateFormatUtils.parseToEpochMillis(s?.trim())?.let {
        return Instant.ofEpochMilli(it).atZone(BEIJING)
    }
    return null
}

/** 北京时间格式化。 */
internal fun formatDateTime(s: String?, pattern: String): String {
    // Input that cannot be parsed gives an empty string instead of null. The pattern is only
    // compiled when parsing succeeds, so an invalid pattern throws only for readable input.
    return parseDateTime(s)?.format(DateTimeFormatter.ofPattern(pattern)).orEmpty()
}

/** 北京时间相对时间。 */
internal fun formatRelativeTime(s: String?): String {
    val time = parseDateTime(s) ?: return ""
    val now = ZonedDateTime.now(BEIJING)
    // This is the gap in milliseconds from the given time to now. A future time gives a negative
    // gap. floorDiv rounds it down, so minutes stay below 1 and the result is "刚刚".
    val diff = now.toInstant().toEpochMilli() - time.toInstant().toEpochMilli()
    val minutes = Math.floorDiv(diff, 60_000L)
    val hours = Math.floorDiv(diff, 3_600_000L)
    val days = Math.floorDiv(diff, 86_400_000L)
    // The branches are checked top-down, so the order decides the label. A time 10 hours ago shows
    // the clock, even when it falls on the previous calendar day. A time 30 hours ago shows "昨天"
    // if it is on the previous date; if it is two dates back, days is 1 and the result is "1天前".
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        hours < 24 -> time.format(DateTimeFormatter.ofPattern("HH:mm"))
        time.toLocalDate() == now.toLocalDate().minus(1, ChronoUnit.DAYS) -> "昨天"
        days < 7 -> "${days}天前"
        // Only times at least 7 days old reach this branch. They show month and day when the year
        // matches, and the full date otherwise.
        time.year == now.year -> time.format(DateTimeFormatter.ofPattern("MM-dd"))
        else -> time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    }
}

/** 北京时间口径的今天。 */
internal fun todayBeijing(): LocalDate = LocalDate.now(BEIJING)

/** 零工内容页的子栏目（section → 标题）。 */
internal val GIG_CONTENT_SECTIONS: LinkedHashMap<String, String> = linkedMapOf(
    "policy" to "政策解读",
    "rights" to "权益维护",
    "recruit" to "公开招聘",
)

/**
 * 把小程序 path 风格的内部链接解析成原生路由；不识别的路径或缺少有效 id 时返回 null。
 */
internal fun resolveRouteKey(routeUrl: String?): String? {
    val url = routeUrl?.trim().orEmpty()
    // A null or blank URL becomes "" and fails this check, so only paths starting with "/" are
    // resolved.
    if (!url.startsWith("/")) return null
    val parsed = Uri.parse(url)
    // Trailing slashes are trimmed, so "/pages-sub/gig/index/" still matches.
    val path = parsed.path.orEmpty().trimEnd('/')

    return when (path) {
        "/pages-sub/gig/index" -> "gig_home"
        // tab=company 时落到企业 tab，否则默认列表
        "/pages-sub/gig/list" ->
            if (parsed.getQueryParameter("tab") == "company") "gig_list?tab=company" else "gig_list"
        // section 须为已知子栏目，否则不解析
        "/pages-sub/gig/content" -> parsed.getQueryParameter("section")
            ?.takeIf(GIG_CONTENT_SECTIONS::containsKey)
            ?.let { "gig_content?section=$it" }
        "/pages-sub/job-fair/detail" -> parseIdParam(parsed)?.let { "job_fair_detail/$it" }
        "/pages-sub/company/detail" -> parseIdParam(parsed)?.let { "company_detail/$it" }
        // type=seek 为求职，其余按招聘处理
        "/pages-sub/gig/mine" ->
            "gig_mine?type=" + (if (parsed.getQueryParameter("type") == "seek") "seek" else "hire")
        "/pages-sub/gig/publish" ->
            "gig_publish?type=" + (if (parsed.getQueryParameter("type") == "seek") "seek" else "hire")
        "/pages-sub/gig/skill-institution" -> parseIdParam(parsed)?.let { "gig_skill_institution/$it" }
        "/pages-sub/gig/detail" -> parseIdParam(parsed)?.let { "gig_detail/$it" }
        "/pages-sub/gig/stations" -> "gig_stations"
        "/pages-sub/article/detail" -> parseIdParam(parsed)?.let { "article_detail/$it" }
        "/pages-sub/gig/skills" -> "gig_skills"
        "/pages-sub/gig/skill-class" -> parseIdParam(parsed)?.let { "gig_skill_class/$it" }
        "/pages-sub/gig/talents" -> "gig_talents"
        "/pages-sub/job/detail" -> parseIdParam(parsed)?.let { Routes.jobDetailRoute(it) }
        "/pages-sub/gig/skill-classes" -> "gig_skill_classes"
        "/pages-sub/topic/detail" -> parseIdParam(parsed)?.let { "topic_detail/$it" }
        "/pages-sub/announcement/detail" -> parseIdParam(parsed)?.let { "announcement_detail/$it" }
        else -> null
    }
}

/** 解析 path 上的 ?id= 参数，须为正整数。 */
internal fun parseIdParam(parsed: Uri): Int? =
    parsed.getQueryParameter("id")?.toIntOrNull()?.takeIf { it > 0 }

/**
 * Read from the store's current state on every access, not cached.
 */
internal val browseRegionId: Int?
    get() = BrowseRegionStore.state.value.regionId

/**
 * 在地区树中找到 id 等于 [cityId] 或其下级含有 [cityId] 的节点，返回该节点下级的 (id, 名称) 列表；
 * [cityId] 为空或加载失败时返回空列表。
 */
internal suspend fun gigDistrictsOfCity(cityId: Int?): List<Pair<Int, String>> {
    if (cityId == null) return emptyList()
    return try {
        // Takes the first top-level node whose own id matches, or that has a direct child with
        // that id. In the second case the returned list is that node's children, which include
        // cityId itself.
        RegionDataStore.loadRegionTree(false)
            .firstOrNull { node ->
                node.id == cityId || node.children.orEmpty().any { it.id == cityId }
            }
            ?.children.orEmpty()
            .map { it.id to it.name }
    } catch (e: Exception) {
        // A failure while loading or mapping falls back to an empty list, the same result as a
        // null cityId.
        emptyList()
    }
}
