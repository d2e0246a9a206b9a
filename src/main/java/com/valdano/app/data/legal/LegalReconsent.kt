/*
 * Turns a consent-status response, which may be missing, into one of three decisions. Keep leaves
 * the pending notice alone and Clear removes it. Prompt carries a notice built from the server's
 * two versions and a trimmed, capped summary.
 */
package com.valdano.app.data.legal

/** 展示上限：summary 条数、每条字符数、版本号长度。 */
private const val MAX_SUMMARY_ITEMS = 8
private const val MAX_SUMMARY_ITEM_LENGTH = 120
private const val MAX_VERSION_LENGTH = 40

fun decide(status: LegalConsentStatus?): LegalReconsentDecision {
    if (status == null) return LegalReconsentDecision.Keep
    return when (status.required) {
        true -> {
            val main = status.userAgreementVersion
            val privacy = status.privacyPolicyVersion
            // Both versions must be non-blank and at most 40 characters. A 41-character privacy
            // version therefore yields Keep even when agreed is false, because agreed is only read
            // after this check passes.
            if (main.isNullOrBlank() || main.length > MAX_VERSION_LENGTH || privacy.isNullOrBlank() || privacy.length > MAX_VERSION_LENGTH) {
                LegalReconsentDecision.Keep
            } else if (status.agreed == true) {
                LegalReconsentDecision.Clear  // agreed=true → 清 pending
            } else if (status.agreed == false) {
                // For the summary [" a ", "", "  ", "b"], the notice gets ["a", "b"]. Each item is
                // then cut to 120 characters.
                LegalReconsentDecision.Prompt(
                    LegalUpdateNotice(
                        userAgreementVersion = main,
                        privacyPolicyVersion = privacy,
                        summary = status.summary.orEmpty()
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }  // 先滤掉空串再 cap，防空串占槽把真实更新点挤出 8 条上限
                            .take(MAX_SUMMARY_ITEMS)
                            .map { it.take(MAX_SUMMARY_ITEM_LENGTH) },
                    ),
                )
            } else {
                // agreed 缺失 → 不动 pending
                LegalReconsentDecision.Keep
            }
        }
        // When required is false, the result is Clear whatever agreed and the versions say.
        false -> LegalReconsentDecision.Clear
        null -> LegalReconsentDecision.Keep
    }
}
