/*
 * Stores per-key promotion timestamps as Longs in a private SharedPreferences file and prunes that
 * file on every write. write queues the change for one key, then checks the existing entries and
 * removes expired, non-Long and over-cap ones in the same edit. readTimestamp returns the stored
 * Long, or null.
 */
package com.valdano.app.data.store

import android.content.Context

/**
 * promoted tier 已读时戳的本地持久化(SharedPreferences)。
 * 写入时按 TTL 与条目上限清扫。
 */
object PromotedTiersStore {

    private const val PREFS = "promoted_tiers_state_v1"

    private const val SEEN = "seen:"

    private const val COLLAPSED = "collapsed:"

    /** TTL 7 天。 */
    private const val TTL_MS = 7L * 24L * 60L * 60L * 1000L

    /** 条目上限。 */
    private const val MAX_ENTRIES = 200

    /**
     * 写入(null 时移除)一个时戳,并清扫过期、非时戳及超出上限的条目。
     */
    fun write(context: Context, key: String, promotedAtMs: Long?) {
        runCatching {
            val store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val ed = store.edit()
            if (promotedAtMs == null) {
                ed.remove(key)
            } else {
                ed.putLong(key, promotedAtMs)
            }
            // 清扫:过期或非时戳条目移除;其余按时戳降序保留,当前 key 永不剔除
            val now = System.currentTimeMillis()
            // store.all is read before the edit is applied, so the new value is not in it; the
            // given key is excluded below anyway.
            val entries = store.all.entries
                .mapNotNull { (k, v) ->
                    val ts = (v as? Long) ?: return@mapNotNull null
                    k to ts
                }
            val live = entries
                .filter { it.first != key && now - it.second < TTL_MS }
                .sortedByDescending { it.second }
            // Every other key missing from live is removed, which covers both expired and non-Long
            // entries.
            val stale = store.all.keys.filter { k -> k != key && live.none { it.first == k } }
            stale.forEach { ed.remove(it) }
            val cap = MAX_ENTRIES
            // drop(cap - 1) keeps the 199 newest other entries; for example, 250 live entries lose
            // the oldest 51, leaving at most 200 together with the given key.
            live.drop(cap - 1).forEach { ed.remove(it.first) }
            ed.apply()
        }
    }

    /** 读持久化的时戳;不存在或出错返回 null。 */
    fun readTimestamp(context: Context, key: String): Long? = runCatching {
        val store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (store.contains(key)) store.getLong(key, 0L) else null
    }.getOrNull()

}
