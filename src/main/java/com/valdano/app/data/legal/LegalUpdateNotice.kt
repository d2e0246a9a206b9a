/*
 * Pairs user agreement and privacy policy versions with summary text lines.
 */
package com.valdano.app.data.legal

data class LegalUpdateNotice(
    val userAgreementVersion: String,
    val privacyPolicyVersion: String,
    val summary: List<String>
)
