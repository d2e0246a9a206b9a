package com.valdano.app.ui.screens.talents

import app.paywall.PaywallHelper
import app.paywall.PilotPaywall
import app.paywall.ContactAction
import app.ui.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun VerifiedBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.brandContainer)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Check, null, Modifier.size(11.dp), tint = AppColors.brandOnContainer)
        Text("已实名", color = AppColors.brandOnContainer, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

private fun <T> MutableState<T>.setIn(v: T) { value = v }

@Composable
private fun WorkExperienceCard(resume: Resume) {
    // A null list is treated as empty, and the section is hidden.
    val items = resume.workExperiences.orEmpty()
    if (items.isNotEmpty()) {
        SectionCard("工作经历") {
            Column {
                items.forEachIndexed { idx, item ->
                    showTimelineItem(isLast = idx == items.lastIndex) {
                        WorkExperienceTimelineContent(item)
                    }
                }
            }
        }
    }
}

private suspend fun revealPhone(
    targetUserId: Int,
    confirmed: Boolean,
    grantedAccess: Boolean,

    showPhoneDialog: MutableState<Boolean>,
    phoneDialogResult: MutableState<String?>,
    errorMessage: MutableState<String?>,
    viewsRefreshTrigger: MutableState<Boolean>,
    resumeData: MutableState<Resume?>,
    insufficientChooserOne: MutableState<InsufficientBalanceScene?>,
    phoneFeeConfirmOne: MutableState<Boolean>,
    paywall: PilotPaywall,
    revealPhoneInProgress: MutableState<Boolean>
) {
    revealPhoneInProgress.setIn(true)
    try {
        val result = APIClient.post<Map<String, Any?>>(
            "/companies/mine/call-phone",
            mapOf(
                "targetUserId" to targetUserId,
                "confirmedConsume" to confirmed,
                "allowEntitlementConsume" to grantedAccess
            )
        )
        val phone = result["phone"] as? String
        // A blank phone counts as a failure, the same as a missing one.
        if (!phone.isNullOrBlank()) {
            showPhoneDialog.value = true
            phoneDialogResult.value = phone.trim()
            // A missing or non-numeric cost counts as 0; a value like 5.0 becomes 5.
            val costEcoin = (result["costEcoin"] as? Number)?.toInt() ?: 0
            val already = result["alreadyViewed"] as? Boolean ?: false
            val consumeSource = result["consumeSource"] as? String
            // 按扣费来源生成提示文案；已查看过则不提示
            errorMessage.value = when {
                // A repeat view sets the message to null, clearing any earlier text.
                already -> null
                consumeSource == "daily_free" -> "已使用1次今日免费查看"
                consumeSource == "recharge_resume_folder" -> "已使用1份单独充值简历夹"
                consumeSource == "resume_folder" -> "已消耗1个简历夹"
                consumeSource == "recharge_ecoin" -> "已消耗${costEcoin}个单独充值招聘币"
                costEcoin > 0 -> "已消耗${costEcoin}招聘币"
                else -> "已成功查看联系方式"
            }
            viewsRefreshTrigger.setIn(true)
        } else {
            errorMessage.value = "获取号码失败"
        }
    } catch (e: Exception) {
        // When the real-name gate takes the error, return without showing anything else; the
        // finally block still clears the progress flag.
        if (RealNameGate.isRealNameRequired(e)) return
        val msg = e.message ?: "获取失败"
        val realName = resumeData.value?.realName
        // Gender and realName may both be null if the resume has not loaded.
        val salutation = PaywallHelper.formatSalutation(resumeData.value?.gender, realName)
        // 服务端要求确认扣费时，弹出扣费确认框
        if (grantedAccess && msg.contains("查看电话需要确认")) {
            phoneFeeConfirmOne.value = true
        } else if (!paywall.handle(e, msg, ContactAction.CONTACT, salutation)) {
            if (PaywallHelper.isInsufficientBalance(e, msg)) insufficientChooserOne.value = InsufficientBalanceScene.CONTACT
            else errorMessage.value = msg
        }
    } finally {
        revealPhoneInProgress.setIn(false)
    }
}

fun startCallPhone(
    onNavigateToLoginBridge: () -> Unit,
    scope: CoroutineScope,
    callPhoneInProgress: MutableState<Boolean>,
    resumeData: MutableState<Resume?>,
    errorMessage: MutableState<String?>,
    showPhoneDialog: MutableState<Boolean>,
    phoneDialogResult: MutableState<String?>,
    viewsRefreshTrigger: MutableState<Boolean>,
    insufficientChooserOne: MutableState<InsufficientBalanceScene?>,
    phoneFeeConfirmOne: MutableState<Boolean>,
    confirmPromptPending: MutableState<Boolean>,
    dailyContactEnabled: MutableState<Boolean>,
    paywall: PilotPaywall,
    hasUsedDailyContact: MutableState<Boolean>,
    revealPhoneInProgress: MutableState<Boolean>,
    callPhoneRemainingCount: MutableState<Int?>
) {
    // 未登录时先去登录
    if (TokenManager.getToken("access_token") == null) { onNavigateToLoginBridge(); return }
    // Ignore taps while a call is already running.
    if (callPhoneInProgress.value) return

    // Without a target userId no request is made.
    val targetUserId = resumeData.value?.userId ?: run {
        errorMessage.value = "无法获取联系方式"; return
    }

    scope.launch {
        callPhoneInProgress.value = true
        try {
            // With the daily contact enabled and not yet used, the dialog opens in confirm mode
            // and no request is sent. The finally block still resets callPhoneInProgress.
            if (dailyContactEnabled.value && !hasUsedDailyContact.value) {
                confirmPromptPending.value = true
                showPhoneDialog.value = true
                return@launch
            }
            // Clear the remaining count before a new reveal.
            callPhoneRemainingCount.value = null
            revealPhone(
                targetUserId, confirmed = true, grantedAccess = false,
                showPhoneDialog, phoneDialogResult, errorMessage, viewsRefreshTrigger,
                resumeData, insufficientChooserOne,
                phoneFeeConfirmOne, paywall, revealPhoneInProgress
            )
        } finally {
            callPhoneInProgress.value = false
        }
    }
}

@Composable
fun ChipDefault(text: String) { Chip(text) }
