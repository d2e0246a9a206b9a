package com.valdano.app.data.store

import android.content.Context
import android.content.SharedPreferences
import com.valdano.app.ValdanoApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The recruiter's apply inbox: whether the server has it on for this account (the last answer is
 * kept as last_enabled), and the applicants already asked about a call's result today.
 */
object ApplyInboxStore {
    private const val KEY_LAST_ENABLED = "last_enabled"
    private const val KEY_PROMPTED_DATE = "call_prompted_date"
    private const val KEY_PROMPTED_USERS = "call_prompted_users"

    private val sharedPrefs: SharedPreferences by lazy {
        ValdanoApp.appContext.getSharedPreferences("valdano_apply_inbox", Context.MODE_PRIVATE)
    }

    /** Null until this session learns the inbox's state. */
    @Volatile
    private var enabled: Boolean? = null

    @JvmStatic
    fun prefs(): SharedPreferences = sharedPrefs

    /** True once the inbox is known to be on in this session. */
    @JvmStatic
    fun isReady(): Boolean = enabled == true

    fun setEnabled(value: Boolean) {
        enabled = value
        sharedPrefs.edit().putBoolean(KEY_LAST_ENABLED, value).apply()
    }

    /** The call-result prompt belongs to the inbox, so it runs while the inbox is on. */
    @JvmStatic
    fun isCallTrackingEnabled(): Boolean = isReady()

    @JvmStatic
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Ids saved on an earlier day no longer count. */
    @JvmStatic
    fun promptedUsers(): List<Int> {
        if (sharedPrefs.getString(KEY_PROMPTED_DATE, null) != today()) return emptyList()
        return sharedPrefs.getString(KEY_PROMPTED_USERS, null).orEmpty()
            .split(',')
            .mapNotNull { it.trim().toIntOrNull() }
    }

    fun clear() {
        enabled = null
        sharedPrefs.edit().remove(KEY_PROMPTED_DATE).remove(KEY_PROMPTED_USERS).apply()
    }
}
