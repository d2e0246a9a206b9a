/*
 * Holds a password rule, a minimum length and a strong flag, and checks candidate passwords
 * against it. load fetches the site settings map and passes it to fromSettings, which parses and
 * clamps the minimum. If the request fails, load returns the default rule: 8 characters with
 * strong off.
 */
package com.valdano.app.ui.screens.auth

import com.valdano.app.data.api.APIClient

data class UserPasswordRule(val minLength: Int = 8, val strong: Boolean = false) {
    fun describeRequirement(): String =
        "$minLength-20位，含${if (strong) "大小写字母" else "字母"}和数字"

    companion object {
        const val BASE_MIN_LENGTH = 8
        const val MAX_LENGTH = 20

        /**
         * The minimum is clamped to 8..20, so "30" becomes 20 and "5" becomes 8, and a missing or
         * unparsable value gives 8. Only the exact string "true" turns on strong mode.
         */
        fun fromSettings(settings: Map<String, String>): UserPasswordRule =
            UserPasswordRule(
                (settings["passwordMinLength"]?.trim()?.toIntOrNull() ?: BASE_MIN_LENGTH).coerceIn(
                    BASE_MIN_LENGTH,
                    MAX_LENGTH
                ),
                settings["strongPasswordEnabled"] == "true"
            )

        suspend fun load(): UserPasswordRule =
            runCatching {
                fromSettings(
                    APIClient.get<Map<String, String>>(
                        "/system/site-settings"
                    )
                )
            }.getOrDefault(UserPasswordRule())
    }

    /** Returns an error message, or null when the password satisfies the rule. */
    fun validatePassword(password: String): String? {
        if (password.length < minLength || password.length > MAX_LENGTH) return "密码需为 $minLength-$MAX_LENGTH 位"
        // Only ASCII letters and digits count, so accented or other non-ASCII characters satisfy
        // none of these checks.
        val hasLetter = password.any { it in 'a'..'z' || it in 'A'..'Z' }
        val hasLower = password.any { it in 'a'..'z' }
        val hasUpper = password.any { it in 'A'..'Z' }
        val hasDigit = password.any { it in '0'..'9' }
        return if (strong) {
            if (!hasLower || !hasUpper || !hasDigit) "密码需包含大小写字母和数字" else null
        } else {
            if (!hasLetter || !hasDigit) "密码需包含字母和数字" else null
        }
    }
}
