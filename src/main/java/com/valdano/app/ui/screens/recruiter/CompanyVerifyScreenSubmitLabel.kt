/*
 * Picks the text shown inside the submit button's row from the saving progress, whether a company
 * record exists, and the license and review flags, then draws it at 16 sp semibold. The Boolean
 * flags arrive as plain values. isSaving, existingCompany, pendingReviewLicenseUrl and
 * licenseChangedLocally are read from MutableState during composition, so a change to any of them
 * recomposes the label.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Company

internal class CompanyVerifyScreenSubmitLabel(
    private val serverHasLicense: Boolean,
    private val profileReviewPending: Boolean,
    private val reviewPending: Boolean,
    private val certifiedNothingToSubmit: Boolean,
    private val isSaving: MutableState<Boolean>,
    private val existingCompany: MutableState<Company?>,
    private val pendingReviewLicenseUrl: MutableState<String?>,
    private val licenseChangedLocally: MutableState<Boolean>,
) {
    @Composable
    fun invoke(
        it: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The mask is 0x11 rather than 3 because this body receives a RowScope argument; it skips
        // only when the masked flags equal 16 and the composer is skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1407242777,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:1368)"
                )
            }
            val pending: String = "审核中，请等待"
            // While saving, 保存中... appears only for an existing company with a server license; any
            // other save shows 提交中.... Example: isSaving true with existingCompany null gives
            // 提交中...; with existingCompany set and serverHasLicense true it gives 保存中....
            val label: String = if (
                !isSaving.value || (
                    existingCompany.value != null &&
                    serverHasLicense
                )
            ) {
                when {
                    isSaving.value -> "保存中..."
                    existingCompany.value == null -> "完成认证"
                    // Label for a company that already has a license on the server
                    serverHasLicense -> when {
                        // Order settles overlaps. With profileReviewPending true, a non-blank
                        // pending license URL wins (审核中，请等待), then a local license change
                        // (提交营业执照), otherwise 企业资料审核中. A rejected license status is checked only
                        // when no profile review is pending.
                        profileReviewPending && !pendingReviewLicenseUrl.value.isNullOrBlank() -> pending
                        profileReviewPending && licenseChangedLocally.value -> "提交营业执照"
                        profileReviewPending -> "企业资料审核中"
                        existingCompany.value?.licenseVerifyStatus == "rejected" -> "重新认证营业执照"
                        reviewPending -> pending
                        existingCompany.value?.verifyStatus == "rejected" -> "重新提交审核"
                        certifiedNothingToSubmit -> "营业执照已认证"
                        else -> "保存修改"
                    }
                    else -> "提交营业执照"
                }
            } else {
                "提交中..."
            }
            Text(
                text = label,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
