/*
 * Keeps the latest site settings as a copy made by toMap, swapped whole under @Volatile so readers
 * on other threads see the new map.
 */
package com.valdano.app.util

/** 最近一次拉到的站点设置（/system/site-settings） */
object SiteSettingsStore {
    @Volatile
    private var settings: Map<String, String> = emptyMap()

    fun save(settings: Map<String, String>) {
        this.settings = settings.toMap()
    }
}
