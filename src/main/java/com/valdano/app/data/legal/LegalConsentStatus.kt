package com.valdano.app.data.legal

/** `GET /legal/consent-status` 响应，所有字段均可缺省。 */
data class LegalConsentStatus(
    val required: Boolean? = null,
    val userAgreementVersion: String? = null,
    val privacyPolicyVersion: String? = null,
    val summary: List<String>? = null,
    val agreed: Boolean? = null,
)
