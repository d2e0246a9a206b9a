/*
 * Carries a single VIP flag, false unless set explicitly.
 */
package com.valdano.app.ui.screens.recruiter

data class JobPostRefreshMembership(
    val isVip: Boolean = false
)
