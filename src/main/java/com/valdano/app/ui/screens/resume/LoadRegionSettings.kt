/*
 * Fetches site settings and the region tree in two independent requests and writes the results
 * into caller-owned Compose states. A settings failure is silent and leaves earlier values in
 * place, and the region request still runs; only a region failure sets the toast. Required fields
 * are replaced only when the comma list yields at least one non-blank name, and the raw settings
 * map is also saved to SiteSettingsStore.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.region.ResumeRegionLimit
import com.valdano.app.util.SiteSettingsStore

internal suspend fun loadRegionSettings(
    requiredFields: MutableState<Set<String>>,
    resumeRegionLimit: MutableState<Int>,
    regionOptions: MutableState<List<Pair<String, String>>>,
    toast: MutableState<String>,
) {
    runCatching {
        APIClient.get<Map<String, String>>("/system/site-settings")
    }.onSuccess { settings ->
        settings["seekerRegisterFields"]
            ?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?.takeIf { it.isNotEmpty() }
            ?.let { requiredFields.value = it }
        resumeRegionLimit.value = ResumeRegionLimit.parseLimit(settings["resumeRegionLimit"])
        SiteSettingsStore.save(settings)
    }
    runCatching {
        APIClient.get<List<ResumeRegionOption>>("/categories/regions")
    }.onSuccess { regions ->
        regionOptions.value = regions.flatMap { parent ->
            buildList {
                // Each parent becomes an id-to-name option with "全" prefixed, placed before its
                // children; any entry with a non-positive id or blank name is dropped, so parent 3
                // named "X" yields ("3", "全X").
                parent.name?.trim()?.takeIf { parent.id > 0 && it.isNotEmpty() }
                    ?.let { add(parent.id.toString() to "全$it") }
                (parent.children.orEmpty()).forEach { child ->
                    child.name?.trim()?.takeIf { child.id > 0 && it.isNotEmpty() }
                        ?.let { add(child.id.toString() to it) }
                }
            }
        }
    }.onFailure {
        toast.value = "地区加载失败，请稍后重试"
    }
}
