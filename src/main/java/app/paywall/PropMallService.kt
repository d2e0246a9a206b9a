/*
 * Wraps GET calls for order status, refresh quota, top-order status and VIP quota; each returns
 * null on any failure except coroutine cancellation, which is rethrown. Companion helpers choose a
 * default package, build a listing's status badge, and format numbers and timestamps for display.
 * The companion's pendingPayment slot is state shared between calls: confirmPendingPurchase checks
 * its token and age, queries its order, and clears it on expiry, cancellation or payment, but only
 * if the slot was not replaced meanwhile. waitForOrderPaid polls an order on its own until a
 * terminal status or its deadline.
 */
package app.paywall

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PilotPackage
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallRefreshQuota
import com.valdano.app.data.model.PropMallTopOrderStatus
import com.valdano.app.data.model.VipQuota
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.delay

class PropMallService {

    companion object {
        val instance = PropMallService()
        val defaultInstance = PropMallService()

        var sessionCache: PropMallCache? = null
        /**
         * Single slot read and cleared by confirmPendingPurchase; a new value makes any in-flight
         * confirmation of the old one return null.
         */
        var pendingPayment: PendingPayment? = null

        // 优先 30 天套餐，否则取排序后的第一个
        fun pickDefaultPackage(packages: List<PilotPackage>): PilotPackage? {
            val usable = packages
                .filter { it.vipLevel ?: 0 <= 1 }
                .filter { clampValidDays(it) > 0 }
            // Packages with validDays of zero or less are dropped by the filter above.
            if (usable.isEmpty()) return null
            // A 30-day package wins regardless of order, e.g. from 7, 30 and 90 days the 30 is
            // chosen; only without one does the comparator decide.
            return usable.firstOrNull { clampValidDays(it) == 30 }
                ?: usable.sortedWith(PilotPackageComparator()).first()
        }

        fun buildJobStatusBadge(job: PropMallJob, isTop: Boolean): StatusBadge {
            if (job.status == "top") {
                val endAt = parseToEpochMillis(job.topEndAt)
                val daysRemaining = endAt?.let {
                    // Rounds remaining time up to whole days and never below 1, so 1.2 days left
                    // shows 2, and an end already passed still shows 1.
                    ceil((it - System.currentTimeMillis()).toDouble() / 86_400_000).toInt().coerceAtLeast(1)
                } ?: 0
                // Zero days only arises when topEndAt is missing or unparseable, giving the label
                // without a count.
                val label = if (daysRemaining > 0) {
                    "置顶中 · 还剩 $daysRemaining 天"
                } else {
                    "置顶中"
                }
                return StatusBadge(label = label, tone = BadgeTone.OK, hasData = true)
            }
            return when {
                // isTop is checked before "low", so a flagged listing shows the pending-statistics
                // badge even when its status is "low".
                isTop || job.status == "new" ->
                    StatusBadge("数据统计中", BadgeTone.MUTED, false)
                job.status == "low" -> StatusBadge("曝光偏低", BadgeTone.WARN, true)
                else -> StatusBadge("正常", BadgeTone.OK, true)
            }
        }

        /**
         * Negative durations become 0, which pickDefaultPackage treats as unusable.
         */
        fun clampValidDays(pkg: PilotPackage): Int = max(0, pkg.validDays)

        fun getPriceOrZero(pkg: PilotPackage): Double {
            val price = pkg.price
            // Null, NaN, infinite, zero and negative prices all yield 0.0.
            return if (price != null && price.isFinite() && price > 0) price else 0.0
        }

        fun formatDecimal(maxFractionDigits: Int, value: Double?): String {
            val number = value ?: return "0"
            if (!number.isFinite()) return "0"
            // BigDecimal(double) takes the exact binary value before HALF_UP rounding; with 1
            // digit, 2.50 gives "2.5" and 3.0 gives "3".
            val decimal = BigDecimal(number).setScale(maxFractionDigits, RoundingMode.HALF_UP)
            val normalized = if (decimal.signum() == 0) {
                // Any zero result is replaced by plain ZERO so the output is "0" rather than a
                // scaled zero.
                BigDecimal.ZERO
            } else {
                decimal.stripTrailingZeros()
            }
            // toPlainString avoids exponent form after stripping, so 100 prints as "100", not
            // "1E+2".
            val text = normalized.toPlainString()
            return if (text == "-0") "0" else text
        }

        fun formatRate(value: Double?): String {
            if (value == null || value.isInfinite() || value.isNaN()) return ""
            // Only values strictly between 0 and 1 are shown, scaled by ten with one decimal: 0.85
            // gives "8.5", 0.8 gives "8".
            if (value <= 0.0 || value >= 1.0) return ""
            return formatDecimal(1, value * 10)
        }

        fun parseToEpochMillis(isoString: String?): Long? {
            val raw = (isoString ?: "").trim()
            if (raw.isEmpty()) return null

            // Tries text with an explicit offset first, since it needs no zone assumption.
            runCatching { OffsetDateTime.parse(raw).toInstant().toEpochMilli() }
                .getOrNull()
                ?.let { return it }

            runCatching {
                // A space separator is turned into 'T' and the result read in the device's default
                // zone.
                val localDateTime = LocalDateTime.parse(raw.replace(' ', 'T'))
                localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }.getOrNull()
                ?.let { return it }

            return runCatching {
                // Date-only text maps to the start of that day in the default zone; null if all
                // three parses fail.
                val date = LocalDate.parse(raw)
                date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }.getOrNull()
        }
    }

    suspend fun fetchOrderStatus(orderId: Int): String? {
        return try {
            APIClient.requestOn<Order>(
                method = "GET",
                path = "/orders/$orderId",
                body = null,
                type = object : TypeToken<Order>() {}.type,
            ).status
        } catch (e: CancellationException) {
            // Rethrown so a cancelled caller scope stops instead of being read as a failed
            // request.
            throw e
        } catch (_: Exception) {
            null
        }
    }

    // ── 刷新配额 ────────────────────────────────────────────────────────────

    suspend fun fetchRefreshQuota(): PropMallRefreshQuota? {
        return try {
            APIClient.requestOn(
                method = "GET",
                path = "/jobs/mine/refresh-quota",
                body = null,
                type = object : TypeToken<PropMallRefreshQuota>() {}.type,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchTopOrderStatus(orderId: Int): PropMallTopOrderStatus? {
        return try {
            APIClient.requestOn(
                method = "GET",
                path = "/prop-mall/top-orders/$orderId",
                body = null,
                type = object : TypeToken<PropMallTopOrderStatus>() {}.type,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    // ── VIP ───────────────────────────────────────────────────────────────

    suspend fun fetchVipQuota(): VipQuota? {
        return try {
            APIClient.requestOn(
                method = "GET",
                path = "/companies/mine/vip",
                body = null,
                type = object : TypeToken<VipQuota>() {}.type,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    // ── 支付确认 ────────────────────────────────────────────────────────────

    suspend fun confirmPendingPurchase(token: String): PendingPayment? {
        val payment = pendingPayment ?: return null
        if (payment.origin.token != token) return null
        // Payments older than 30 minutes (1,800,000 ms) are discarded and not queried.
        if (System.currentTimeMillis() - payment.createdAt > 30 * 60 * 1000) {
            pendingPayment = null
            return null
        }

        val status = try {
            APIClient.requestOn<Order>(
                method = "GET",
                path = "/orders/${payment.orderId}",
                body = null,
                type = object : TypeToken<Order>() {}.type,
            ).status.orEmpty()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A failed query leaves pendingPayment in place so a later call can retry.
            return null
        }

        // 请求期间待支付订单可能已被替换
        if (pendingPayment !== payment) return null
        when (status) {
            "cancelled" -> {
                pendingPayment = null
                return null
            }
            "paid" -> {
                pendingPayment = null
                // The event is tracked only after the slot is cleared, so a repeated confirm does
                // not track it twice.
                PaywallHelper.trackEvent(payment.origin.source.name, "paid", payment.eventValue, payment.eventDetail)
                return payment
            }
            else -> return null
        }
    }

    // 轮询订单直到已支付、已取消或超时
    suspend fun waitForOrderPaid(
        orderId: Int,
        timeoutMs: Long,
        pollIntervalMs: Long,
    ): Boolean {
        // Request failures count as non-terminal and are polled again; with timeoutMs 60000 and
        // pollIntervalMs 2000 there are at most about 30 polls.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            val status = try {
                APIClient.requestOn<Order>(
                    method = "GET",
                    path = "/orders/$orderId",
                    body = null,
                    type = object : TypeToken<Order>() {}.type,
                ).status
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                null
            }
            when (status) {
                "paid" -> return true
                "cancelled" -> return false
            }
            delay(pollIntervalMs)
        }
        // Timeout returns false, the same as "cancelled", so callers cannot tell the two apart.
        return false
    }
}
