package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Resume
import com.valdano.app.data.repo.sendAutoGreetingIfNeeded
import app.ui.theme.AppColors
import app.paywall.PaywallHelper

// Creates an HR-initiated conversation, sends the auto greeting and then opens it.
suspend fun createAndOpenConversation(
    jobId: Int?,
    jobTitle: String?,
    onCreated: (conversationId: Int, displayName: String) -> Unit,
    sendingState: MutableState<Boolean>,
    targetUserId: Int,
    targetName: String,
    allowEntitlementConsume: Boolean
) {
    val body = mutableMapOf<String, Any?>("targetUserId" to targetUserId, "initiatorRole" to "hr")
    // The flag is sent only when true; when false the key is left out of the body rather than sent
    // as false.
    if (allowEntitlementConsume) body["allowEntitlementConsume"] = true
    // Job context is attached only as a pair: both jobId (above zero) and a non-blank jobTitle are
    // needed, otherwise the conversation is created without either.
    if (jobId != null && jobId > 0 && jobTitle != null && !jobTitle.isBlank()) {
        body["jobId"] = jobId
        body["jobTitle"] = jobTitle
    }
    val conv = APIClient.post<Conversation>("/im/conversations", body)
    // The sending flag is set only after the post has returned a conversation.
    sendingState.value = true
    sendAutoGreetingIfNeeded(conv, "hr")
    // The caller is told to open the conversation only after the greeting call returns.
    onCreated(conv.id, targetName)
}

// ===== 投递处理 =====

@Composable
private fun ApplicationProcessingCard(
    application: Application,
    resume: Resume,
    isRejectedSelected: Boolean,
    isLocked: Boolean,
    onShortlist: () -> Unit,
    onInterview: () -> Unit,
    onReject: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "投递处理", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // Statuses not listed, including "viewed", get the brand colour.
            val statusColor = when (application.status) {
                "shortlisted" -> AppColors.success
                "interview" -> Color(if (AppColors.isDarkThemeEnabled) 0xFFB89AF4 else 0xFF7E57C2)
                "rejected" -> AppColors.error
                else -> AppColors.brandText
            }
            val statusText = when (application.status) {
                "shortlisted" -> "通过筛选"
                "interview" -> "面试邀请"
                "rejected" -> "不合适"
                "viewed" -> "已查看"
                else -> "已投递"
            }
            Text(
                text = statusText,
                modifier = Modifier
                    .background(
                        if (statusColor == AppColors.brandText) AppColors.brandContainer else statusColor.copy(alpha = 0.10f),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = statusColor,
                fontSize = 11.sp
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            listOf(
                Triple("通过筛选", "shortlisted", onShortlist),
                Triple("发送面试邀请", "interview", onInterview),
                Triple("不合适", "rejected", onReject)
            ).forEach { (label, status, action) ->
                val active = if (status == "rejected") isRejectedSelected else application.status == status
                // A button is usable only when the card is unlocked and the move from the current
                // status is allowed.
                val enabled = !isLocked && canTransitionStatus(application.status, status)
                val activeColor = if (status == "rejected") AppColors.error else AppColors.brandText

                Button(
                    onClick = action,
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp),
                    enabled = enabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (active) activeBg(status) else AppColors.bgLight,
                        contentColor = activeColor,
                        disabledContainerColor = if (active) activeBg(status) else AppColors.bgDisabled,
                        disabledContentColor = if (active) activeColor else AppColors.textTertiary
                    ),
                    contentPadding = PaddingValues(horizontal = 3.dp)
                ) {
                    Text(label, fontSize = 11.sp, textAlign = TextAlign.Center)
                }
            }
        }

        ResumeImproveInviteLine(
            applicationId = application.id,
            salutationName = PaywallHelper.formatSalutation(resume.gender, resume.realName)
        )
    }
}
