/*
 * Helpers that the paywall handlers share, covering formatting, purchase rules and network calls.
 * Tracking posts run on the object's own IO scope and never block or fail the caller. The suspend
 * fetches turn ordinary failures into null or an empty list, but they rethrow
 * CancellationException so that cancellation still propagates.
 */
package app.paywall

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.PilotPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import kotlin.math.max

object PaywallHelper {

    /**
     * SupervisorJob keeps one failed post from cancelling the rest, and nothing cancels this
     * scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 按性别生成 "X先生"/"X女士" 称呼；匿名、首字非汉字或性别未知时返回空串。 */
    fun formatSalutation(gender: Int?, name: String?): String {
        val nm = (name ?: "").trim()
        if (nm.isEmpty() || nm.startsWith("匿")) return ""
        val first = nm[0]
        // Only characters in U+4E00..U+9FA5 pass. For example, gender 1 with " 王五 " gives "王先生",
        // and gender 0 gives "".
        if (first.code !in 0x4E00..0x9FA5) return ""
        val title = when (gender) {
            1 -> "先生"
            2 -> "女士"
            else -> ""
        }
        if (title.isEmpty()) return ""
        return "${first}${title}"
    }

    /** 格式化金额（例如7.50， 保留两位小数， 去掉末尾的零） */
    fun formatAmount(amount: Double?): String {
        val v = amount?.takeIf { !it.isInfinite() && !it.isNaN() } ?: return "0"
        val scaled = BigDecimal(v)
            .setScale(2, RoundingMode.HALF_UP)
        // BigDecimal(v) rounds the exact binary value HALF_UP, so 7.499 gives "7.5" and 7.0 gives
        // "7". Zero is rebuilt at scale 0 so it prints "0", not "0.00".
        return (if (scaled.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else scaled.stripTrailingZeros())
            .toPlainString()
    }

    fun isInsufficientBalance(e: Exception, message: String?): Boolean =
        (e as? ApiException)?.bizCode == "ECOIN_INSUFFICIENT" || (message?.contains("余额不足") == true)

    /**
     * Falls back to the first package, and throws NoSuchElementException on an empty list.
     */
    internal fun pickSevenDayPackage(packages: List<PilotPackage>): PilotPackage =
        packages.firstOrNull { it.validDays == 7 } ?: packages.first()

    fun trackEvent(
        scene: String, action: String, packageId: Int? = null, amount: Double? = null,
    ) {
        val params = buildMap<String, Any> {
            put("scene", scene)
            put("action", action)
            put("platform", "android")
            // A packageId of 0 counts as absent. The amount is rounded to whole units and floored
            // at 0, so 10.0 gives 10 and -3.2 gives 0.
            if (packageId != null && packageId != 0) put("packageId", packageId)
            amount?.let { put("amount", max(0L, Math.round(it))) }
        }
        // 埋点 fire-and-forget，不阻塞 UI
        PaywallHelper.scope.launch {
            runCatching { APIClient.post2("/paywall-events", params) }
        }
    }

    /** 拉企业 E 币余额。 */
    internal suspend fun fetchEcoinBalance(): Double? {
        return try {
            val any = APIClient.requestOn<Map<String, Any>?>(
                "GET", "/companies/mine/vip", null, null,
                object : TypeToken<Map<String, Any>>() {}.type
            ) ?: return null
            // The balance may arrive as a number or a numeric string; anything else yields null.
            val map = any as? Map<*, *> ?: return null
            (map["ecoinBalance"] as? Number)?.toDouble()
                ?: (map["ecoinBalance"] as? String)?.toDoubleOrNull()
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled caller stops instead of reading null.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /** 充值是否可用；目前始终返回 false。 */
    internal suspend fun isPayEnabled(): Boolean {
        return false
    }

    /** 拉取试点套餐列表。 */
    internal suspend fun fetchPilotPackages(): List<PilotPackage> {
        return try {
            APIClient.requestOn(
                "GET", "/orders/pilot-packages", null, null,
                object : TypeToken<List<PilotPackage>>() {}.type
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }
}
