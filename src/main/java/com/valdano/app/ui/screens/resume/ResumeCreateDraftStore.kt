package com.valdano.app.ui.screens.resume

import android.content.SharedPreferences
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.DefaultValueProvider

/**
 * 简历创建草稿的持久化：进程重启后从上次的步骤继续，已创建的简历 id 不重复提交。
 */
object ResumeCreateDraftStore {
    private const val KEY_DRAFT = "draft"

    private val prefs: SharedPreferences by lazy { DefaultValueProvider(24)() as SharedPreferences }

    /** The stored draft, or null when none is stored or it no longer parses. */
    @JvmStatic
    fun getDraft(): ResumeCreateDraft? {
        val json = prefs.getString(KEY_DRAFT, null) ?: return null
        return runCatching { APIClient.gson.fromJson(json, ResumeCreateDraft::class.java) }.getOrNull()
    }

    /** Applies [transform] to the stored draft (a new draft when none is stored) and stores the result. */
    fun update(transform: (ResumeCreateDraft) -> ResumeCreateDraft) {
        val next = transform(getDraft() ?: ResumeCreateDraft())
        prefs.edit().putString(KEY_DRAFT, APIClient.gson.toJson(next)).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_DRAFT).apply()
    }
}
