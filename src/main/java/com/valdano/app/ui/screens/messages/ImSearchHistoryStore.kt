/*
 * Keeps search keywords most-recent-first in private SharedPreferences as one delimiter-joined
 * string. addKeyword reads the list through loadHistory, moves or inserts the trimmed keyword at
 * the front, and writes back at most MAX_SIZE entries.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import android.content.SharedPreferences

/**
 * IM 全局搜索历史存储：最多保留 MAX_SIZE 条，最新在最前，重复搜索自动置顶。
 * 跨页面共享，持久化到 SharedPreferences。
 */
internal object ImSearchHistoryStore {
    private const val PREF_NAME = "valdano_im_search_history"
    private const val KEY_ITEMS = "items"
    private const val MAX_SIZE = 10
    private const val DELIMITER = "\u0001" // 用 ASCII 控制符分隔各条记录

    @JvmStatic
    val prefs: SharedPreferences by lazy {
        getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun loadHistory(): List<String> {
        val raw = prefs.getString(KEY_ITEMS, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        return raw.split(DELIMITER).filter { it.isNotEmpty() }
    }

    /** 新增或命中去重（移到最前）；空字符串不入历史 */
    fun addKeyword(keyword: String) {
        val kw = keyword.trim()
        if (kw.isEmpty()) return
        val current = loadHistory().toMutableList()
        // Removing the old copy first keeps entries unique, e.g. [b, a] plus a gives [a, b].
        current.remove(kw)
        current.add(0, kw)
        prefs.edit()
            .putString(KEY_ITEMS, current.take(MAX_SIZE).joinToString(DELIMITER))
            .apply()
    }
}
