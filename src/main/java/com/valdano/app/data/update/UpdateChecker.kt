/*
 * Asks the server for the latest android release and returns AppVersionInfo only when its version
 * code exceeds the fixed code 2026112001, otherwise null.
 */
package com.valdano.app.data.update

import com.valdano.app.data.api.APIClient
import com.valdano.app.util.AppLogger

/**
 * 检查服务器端最新版本，判断是否需要更新。
 * - 平台固定为 android；
 * - 仅当服务器 version_code > 本地版本码才算有更新。
 */
object UpdateChecker {

    /** 拉取最新版本信息；网络失败/无数据/已是最新返回 null（一律静默，不打扰用户）。 */
    suspend fun check(): AppVersionInfo? {
        return try {
            val latest = APIClient.get<LatestAppVersion>(
                "/app-versions/latest",
                mapOf("platform" to "android"),
            )
            // A missing versionCode becomes 0, which never passes the comparison, so such a
            // response counts as no update.
            val serverCode = latest.versionCode ?: 0
            // 已是最新（或服务器返回的版本码不大于本地版本码）→ 无更新
            if (serverCode <= 2026112001) return null
            AppVersionInfo(
                hasUpdate = true,
                latestVersion = latest.version,
                latestVersionCode = serverCode,
                forceUpdate = latest.forceUpdate ?: false,
                downloadUrl = latest.downloadUrl,
                releaseNotes = latest.changelog,
            )
        } catch (ex: Exception) {
            // Any Exception from the request or from building the result is logged and reported as
            // null, the same as being up to date.
            AppLogger.e("UpdateChecker.check failed", throwable = ex)
            null
        }
    }
}
