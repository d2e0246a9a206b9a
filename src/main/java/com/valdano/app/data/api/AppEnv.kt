package com.valdano.app.data.api

import app.model.AppConfig
import com.valdano.app.BuildConfig

/**
 * 构建环境：默认生产 支持 BuildConfig.BASE_ORIGIN 覆盖（用于自定义构建变体）
 */
object AppEnv {

    /** 实际使用的 base origin：默认生产域名 可被 BuildConfig.BASE_ORIGIN 覆盖 */
    @JvmStatic
    val siteOrigin: String by lazy {
        // Any failure reading the override, or a blank value, falls back to AppConfig.SITE_ORIGIN.
        val override = try {
            BuildConfig.BASE_ORIGIN
        } catch (t: Throwable) {
            null
        }
        override?.takeIf { it.isNotBlank() } ?: AppConfig.SITE_ORIGIN
    }

    /** 将相对路径/绝对路径统一拼成可加载 URL */
    fun resolveUrl(path: String?): String? {
        val p = path?.trim().orEmpty()
        if (p.isEmpty()) return null
        // Relative paths are appended as-is, with no slash inserted between origin and path.
        return if (p.startsWith("http://") || p.startsWith("https://")) p else siteOrigin + p
    }

    /** base origin 与路径直接拼接 */
    fun buildApiUrl(path: String): String = siteOrigin + path

    /** WebView 加载 HTML 片段时的 baseUrl：站点根地址 */
    fun webBaseUrl(): String = "$siteOrigin/"
}
