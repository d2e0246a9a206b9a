/*
 * Turns a download channel and the server download URL into an ordered list of install targets,
 * and tells whether a channel names a known store.
 */
package com.valdano.app.data.update

/**
 * 根据下载渠道 + 服务器下载地址，产出有序安装目标：
 * 1. 服务器 downloadUrl（非空时）；官方/未知渠道只有它；
 * 2. 商店渠道再依次为指定商店包名的 market://；
 * 3. 最后是不锁定包名的 market://（交系统选）。
 */
object UpdateTargets {
    private val STORE_PACKAGES: Map<String, List<String>> = mapOf(
        "yingyongbao" to listOf("com.tencent.android.qqdownloader"),
        "huawei" to listOf("com.huawei.appmarket"),
        "xiaomi" to listOf("com.xiaomi.market"),
        "oppo" to listOf("com.heytap.market", "com.oppo.market"),
        "vivo" to listOf("com.bbk.appstore"),
        "honor" to listOf("com.hihonor.appmarket"),
    )

    /** 是否为商店渠道。 */
    fun isStoreChannel(channel: String): Boolean = channel.lowercase() in STORE_PACKAGES

    fun of(channel: String, applicationId: String, downloadUrl: String?): List<UpdateTarget> {
        // The URL is trimmed, and a blank one gives no fallback target, so " " contributes
        // nothing.
        val fallback = downloadUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { UpdateTarget(it, null) }
        // Channel matching ignores case; an unknown channel such as "official" returns just the
        // fallback, or an empty list when there is none.
        val storePackages = STORE_PACKAGES[channel.lowercase()] ?: return listOfNotNull(fallback)
        val marketUrl = "market://details?id=$applicationId"
        // For "oppo" this yields three market targets: locked to com.heytap.market, then
        // com.oppo.market, then unlocked.
        val primary = storePackages.map { UpdateTarget(marketUrl, it) } + UpdateTarget(marketUrl, null)
        return listOfNotNull(fallback) + primary
    }
}
