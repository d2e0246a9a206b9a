package com.valdano.app.data.update

/** 版本检查的最终结果：是否有更新 + 升级所需的展示/下载信息。 */
data class AppVersionInfo(
    val hasUpdate: Boolean = false,
    val latestVersion: String? = null,
    val latestVersionCode: Int = 0,
    val forceUpdate: Boolean = false,
    val downloadUrl: String? = null,
    val releaseNotes: String? = null,
)
