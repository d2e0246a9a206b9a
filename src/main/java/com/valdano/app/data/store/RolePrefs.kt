/*
 * Keeps one manual role override string in private shared preferences, which are opened lazily on
 * first access.
 */
package com.valdano.app.data.store

import android.content.Context
import android.content.SharedPreferences

import com.valdano.app.ValdanoApp

object RolePrefs {
    private const val PREF_NAME = "valdano_role"
    private const val KEY_MANUAL_ROLE_OVERRIDE = "manual_role_override"

    private val prefs: SharedPreferences by lazy {
        ValdanoApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getRoleOverride(): String? = prefs.getString(KEY_MANUAL_ROLE_OVERRIDE, null)

    fun setRoleOverride(role: String) {
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        prefs.edit().putString(KEY_MANUAL_ROLE_OVERRIDE, role).apply()
    }

    /**
     * Removes every key in this preferences file, not only the override.
     */
    fun clearAll() {
        prefs.edit().clear().apply()
    }
}
