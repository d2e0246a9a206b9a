/*
 * Defines the two app roles, keyed by their stored string values.
 */
package com.valdano.app.data.model

enum class UserRole(val value: String, val displayName: String) {
    SEEKER("seeker", "求职者"),
    RECRUITER("hr", "招聘者");

    companion object {
        fun fromValue(value: String?): UserRole? {
            // recruiter/sub_account 统一映射到 HR
            val key = when (value) {
                "recruiter", SUB_ACCOUNT_VALUE -> "hr"
                else -> value
            }
            // Aliases become "hr" first, so "sub_account" gives RECRUITER, while null or unknown
            // values match nothing and yield null.
            return entries.find { it.value == key }
        }

        /** 子账号的 role 值（不在 [UserRole] 中，由 [User.isSubAccount] 单独识别） */
        const val SUB_ACCOUNT_VALUE = "sub_account"
    }
}
