package com.valdano.app.ui.screens.settings

/** GET/PUT /users/privacy-settings. */
data class PrivacySettings(
    val contactProtection: Boolean = true,
    @get:JvmName("getNameMask") val maskRealName: Boolean = false,
    /** "name"（真实姓名）或 "title"（仅职位称呼）。 */
    val hrDisplayPref: String = "name",
    @get:JvmName("getPersonalizedRecommend") val personalizedRecommendation: Boolean = true,
    val hideOnlineStatus: Boolean = false,
    /** 简历可见范围，见 ResumeVisibilityScreen。 */
    val profileVisibility: String = "public",
) {
    /** "name" or "title" (the recruiter's name shown as their job title only). */
    fun nameDisplayMode(): String = hrDisplayPref

    fun personalizedRecommendations(): Boolean = personalizedRecommendation

    fun onlineStatusHidden(): Boolean = hideOnlineStatus

    companion object {
        /**
         * A copy of [s] for the Java toggles: each bit set in [keep] keeps that field of [s]
         * (bit 0 personalized recommendation, 1 hide online status, 2 visibility, 5 contact
         * protection, 6 name mask); a clear bit takes the value passed.
         */
        @JvmStatic
        fun copyWith(
            s: PrivacySettings,
            personalizedRecommend: Boolean,
            hideOnlineStatus: Boolean,
            profileVisibility: String?,
            contactProtection: Boolean,
            nameMask: Boolean,
            keep: Int,
        ): PrivacySettings = s.copy(
            personalizedRecommendation = if (keep and 1 != 0) s.personalizedRecommendation else personalizedRecommend,
            hideOnlineStatus = if (keep and 2 != 0) s.hideOnlineStatus else hideOnlineStatus,
            profileVisibility = if (keep and 4 != 0 || profileVisibility == null) s.profileVisibility else profileVisibility,
            contactProtection = if (keep and 32 != 0) s.contactProtection else contactProtection,
            maskRealName = if (keep and 64 != 0) s.maskRealName else nameMask,
        )
    }
}
