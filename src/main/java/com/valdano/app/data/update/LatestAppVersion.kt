package com.valdano.app.data.update

import com.google.gson.annotations.SerializedName

/**
 * 对应 GET /app-versions/latest 的响应。
 * Gson 同时识别蛇形与小驼峰，因此无需配置字段命名策略。
 */
data class LatestAppVersion(
    val version: String? = null,
    @SerializedName(value = "versionCode", alternate = ["version_code"])
    val versionCode: Int? = null,
    @SerializedName(value = "downloadUrl", alternate = ["download_url"])
    val downloadUrl: String? = null,
    @SerializedName(value = "forceUpdate", alternate = ["force_update"])
    val forceUpdate: Boolean? = null,
    val changelog: String? = null,
)
