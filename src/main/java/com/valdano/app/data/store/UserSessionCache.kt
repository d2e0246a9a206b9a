/*
 * Stores the signed-in user's profile as JSON in private shared preferences. saveProfile
 * serializes it with APIClient's Gson, loadProfile parses it back, and clearAll wipes the stored
 * copy.
 */
package com.valdano.app.data.store

import android.content.Context
import android.content.SharedPreferences

import com.valdano.app.ValdanoApp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.User

object UserSessionCache {
    private const val PREF_NAME = "user_session_cache"
    private const val KEY_PROFILE = "profile"

    private val prefs: SharedPreferences by lazy {
        ValdanoApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun loadProfile(): User? {
        val json = prefs.getString(KEY_PROFILE, null) ?: return null
        // JSON that cannot be parsed gives null instead of throwing, the same result as when no
        // profile has been saved.
        return runCatching { APIClient.gson.fromJson(json, User::class.java) }.getOrNull()
    }

    /** The signed-in user as last cached (loadProfile under the name the message pages call). */
    fun getCachedUser(): User? = loadProfile()

    fun saveProfile(user: User) {
        // Replaces any earlier profile, and apply() writes it to disk in the background.
        prefs.edit().putString(KEY_PROFILE, APIClient.gson.toJson(user)).apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }
}
