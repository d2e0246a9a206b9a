/*
 * Shows identity verification by delegating to RealNameAuthScreen. It passes the back, privacy
 * policy and optional contact callbacks through unchanged.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.Composable

import com.valdano.app.ui.screens.seeker.RealNameAuthScreen

@Composable
fun IdentityVerifyScreen(
    onBack: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onContactUs: (() -> Unit)? = null
) {
    RealNameAuthScreen(
        onBack = onBack,
        onPrivacyPolicy = onPrivacyPolicy,
        onContactUs = onContactUs
    )
}
