package com.valdano.app.ui.screens.settings

/** GET/PUT /users/privacy-settings. */
data class PrivacySettings(
    val contactProtection: Boolean = true,
    val maskRealName: Boolean = false,
    /** "name"（真实姓名）或 "title"（仅职位称呼）。 */
    val hrDisplayPref: String = "name",
    val personalizedRecommendation: Boolean = true,
    /** 简历可见范围，见 ResumeVisibilityScreen。 */
    val profileVisibility: String = "public",
)
