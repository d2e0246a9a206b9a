/*
 * Decides whether to show a recruiter the weekly-report popup, and publishes it through the popup
 * StateFlow. check requires an access token and the recruiter role, and skips a user and week
 * already settled this session or marked seen in prefs. It then launches a single fetch of the
 * report, followed by the company stats, and builds the popup from both. check and reset share
 * requestToken, inflight and checkedFor, so reset discards any result still in flight.
 * markPopupSeen reads the current popup, so it has to run before dismissPopup clears it.
 */
package com.valdano.app.data.store

import com.valdano.app.ValdanoApp
import android.content.Context
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.HrWeeklyReport
import com.valdano.app.data.model.currentReportMonday
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 招聘经理（雇主）「数据周报 ready」弹窗。
 *
 * 在首页/工作台出现时检查;报告到达即补拉 stats
 * (/companies/mine/stats 的 unreadApplications),合进弹窗。
 * 本地「已看」标记按周一去重。
 */
object HrWeeklyReportCenter {

    /** reset 时递增,放弃在途结果。 */
    private var requestToken: Int = 0

    /** 去重,避免重复检查。 */
    private var inflight: Job? = null

    /** 本会话已检查过的「userId:mondayKey」。 */
    private var checkedFor: String = ""

    private val _popup = MutableStateFlow<HrWeeklyPopupState?>(null)
    val popup: StateFlow<HrWeeklyPopupState?> = _popup.asStateFlow()

    /** 进程级协程域,不随首页 composition 销毁。 */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private val prefs by lazy {
        ValdanoApp.instance.getSharedPreferences(
            PREF_NAME, Context.MODE_PRIVATE
        )
    }

    /** 仅招聘方身份 + 按周一幂等。 */
    fun check(userId: Int, isRecruiter: () -> Boolean) {
        // 未登录或非招聘方:清空弹窗
        if (!TokenManager.hasAccessToken() || !isRecruiter()) {
            _popup.value = null
            return
        }
        val monday = currentReportMonday()
        // The mark pairs the user with the week, so a new week or a different account triggers a
        // fresh check.
        val mark = "$userId:$monday"
        if (checkedFor == mark) return
        // 本地「已看」标记优先
        val seen = try {
            // Counts as seen only when the stored value for this user equals this week's monday;
            // an older week's value or a read error counts as unseen.
            prefs.getString("$SEEN_KEY:$userId", null) == monday
        } catch (_: Exception) {
            false
        }
        if (seen) return
        if (inflight?.isActive == true) return
        // Each launch captures its own token, and reset increments requestToken, so an older
        // launch fails the token comparison after each suspend point and drops its result.
        val token = ++requestToken
        inflight = scope.launch {
            val fetched = fetch() ?: return@launch // 网络失败静默,不写 checkedFor,下次重试
            if (token != requestToken || !isRecruiter()) return@launch
            // enabled 但未 ready:等服务端产出,不锁死 key(下次回首页再查)
            if (fetched.enabled && !fetched.ready) return@launch
            // checkedFor is only set once the server gives a final answer, so a disabled report or
            // variant "none" is not fetched again this session.
            checkedFor = mark
            if (!fetched.enabled || fetched.variant == "none") return@launch
            // 补拉 HrStats 拿 unreadApplications
            val stats = try {
                APIClient.get<HrStats>("/companies/mine/stats")
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                // If the stats call fails, the popup still appears and the unread count falls back
                // to 0.
                null
            }
            if (token != requestToken || !isRecruiter()) return@launch
            val unread = stats?.unreadApplications ?: 0
            _popup.value =
                HrWeeklyPopupState(report = fetched, unreadCount = unread, mondayKey = monday, userId = userId)
        }
    }

    /** 仅隐藏弹窗(不写「已看」)。 */
    fun dismissPopup() {
        _popup.value = null
    }

    /** 记录本周报告已看,本周不再弹。 */
    fun markPopupSeen() {
        val current = _popup.value ?: return
        try {
            // Stores the popup's own user and monday, so the next week's mondayKey no longer
            // matches and the popup can show again.
            prefs.edit().putString("$SEEN_KEY:${current.userId}", current.mondayKey).apply()
        } catch (_: Exception) {
            // ignore
        }
    }

    /** token+1 放弃在途;清 checkedFor/popup。 */
    fun reset() {
        requestToken += 1
        inflight?.cancel()
        inflight = null
        checkedFor = ""
        _popup.value = null
    }

    /** 拉取本周报告。失败返回 null。 */
    private suspend fun fetch(): HrWeeklyReport? {
        return try {
            APIClient.get<HrWeeklyReport>("/jobs/mine/weekly-report")
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            null
        }
    }

    /** 本地「已看」标记的 prefs 文件名。 */
    private const val PREF_NAME = "hr_weekly_report"
    private const val SEEN_KEY = "hr_weekly_report_seen"
}
