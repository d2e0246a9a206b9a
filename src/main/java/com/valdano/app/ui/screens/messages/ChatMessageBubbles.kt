/*
 * Renders single chat messages and the small controls around them. MessageBubble picks a layout
 * from messageType. Revoked, system and resume-improve messages return early with their own view.
 * Every other type sits in a bubble aligned to the sender's side, with a long-press menu and a
 * read mark on the user's own messages. On request cards (contact exchange, interview invite,
 * resume request), agree or refuse becomes a copy of the message carrying the answer from
 * answerCard. That copy goes to onRequestAction with "accept" or "reject". Status text comes from
 * answerText, which reads the server status or the accepted flag. showImageMessage and
 * showRevokedNotice call stored composable lambdas with an explicit Composer.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.util.DateFormatUtils
import com.valdano.app.util.ResumeUtils
import androidx.compose.runtime.currentComposer
import com.valdano.app.ui.screens.auth.StringBoolComposable
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData
import com.valdano.app.data.model.User

/** 消息状态文字：同意 / 拒绝。 */
private fun answerText(status: String?, accepted: Boolean?): String? = when {
    // The accepted check comes first. With status "rejected" and accepted true, the text is 已同意;
    // with no status and accepted null, it is null and no status text is shown.
    status == "accepted" || accepted == true -> "已同意"
    status == "rejected" || accepted == false -> "已拒绝"
    else -> null
}

/**
 * Null and empty both mean on-site. An unknown type string is shown as is, so "group" shows
 * "group".
 */
private fun interviewTypeText(type: String?): String = when (type) {
    "video" -> "视频面试"
    "phone" -> "电话面试"
    null, "" -> "现场面试"
    "onsite" -> "现场面试"
    else -> type
}

/**
 * 一条聊天消息：按 messageType 画文字、表情、图片、语音、位置、简历、职位卡片、交换联系方式、
 * 面试邀请及其结果、简历优化建议；撤回的消息与系统消息居中显示。长按可复制，自己的消息还可撤回。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubble(
    msg: Message,
    isMine: Boolean,
    currentUser: User?,
    otherUser: User?,
    onJobClick: (Int) -> Unit,
    onResumeClick: (Int) -> Unit,
    onLongPress: (Message, Float, Float) -> Unit,
    onFileClick: (String, String) -> Unit,
    onDoubleTap: (() -> Unit)? = null,
    scrollToMsgId: Int? = null,
    onPlayVoice: (Int, String) -> Unit = { _, _ -> },
    onVoiceSent: (String, Int) -> Unit = { _, _ -> },
    onContactAction: (Message, String, String) -> Unit = { _, _, _ -> },
    onRequestAction: (Message, String) -> Unit = { _, _ -> },
    enableReply: Boolean = true,
    onRevoke: (() -> Unit)? = null,
) {
    // Either the revoked flag or a "revoked" status hides the content, and the wording depends on
    // who sent it.
    if (msg.isRevoked == true || msg.status == "revoked") {
        RevokedNotice(if (isMine) "你撤回了一条消息" else "对方撤回了一条消息")
        return
    }
    // These early returns skip the bubble, the long-press menu and the read mark altogether.
    when (msg.messageType) {
        "system", "notice" -> { SystemNotice(msg.content.orEmpty()); return }
        "resume_improve" -> { ResumeImproveMessage(msg, isMine, currentUser); return }
    }
    // Each bubble keeps its own menu state, so opening one menu never opens another.
    var menuOpen by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (isMine) Alignment.End else Alignment.Start) {
        // The single-tap handler is empty, so only double tap and long press act on the bubble; a
        // null onDoubleTap gives no double-tap action.
        Box(
            Modifier
                .widthIn(max = 270.dp)
                .background(if (isMine) AppColors.brand else AppColors.bgWhite, RoundedCornerShape(10.dp))
                .combinedClickable(
                    onClick = {},
                    onDoubleClick = onDoubleTap,
                    onLongClick = { menuOpen = true },
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // Text is light on the user's own brand-coloured bubble and dark on the other side's
            // white one.
            val color = if (isMine) AppColors.textInverse else AppColors.textPrimary
            val extra = msg.extraData
            when (msg.messageType) {
                "image" -> ImageMessage(extra?.imageUrl ?: msg.content.orEmpty())
                "voice" -> Text(
                    "▶ 语音 ${extra?.duration ?: 0}\"",
                    color = color,
                    modifier = Modifier.clickable { msg.id?.let { id -> extra?.audioUrl?.let { onPlayVoice(id, it) } } },
                )
                "location" -> Column {
                    // The heading uses the place name, or the address when the name is blank. With
                    // name "" and address "X", it reads "[位置] X", and X then appears again on the
                    // line below.
                    Text("[位置] ${extra?.name?.ifBlank { null } ?: extra?.address.orEmpty()}", color = color, fontWeight = FontWeight.Medium)
                    extra?.address?.let { Text(it, color = color, fontSize = 12.sp) }
                }
                "file", "resume_attachment" -> Text(
                    "📎 ${extra?.attachmentFilename ?: msg.content.orEmpty()}",
                    color = color,
                    modifier = Modifier.clickable { onFileClick(extra?.attachmentUrl.orEmpty(), extra?.attachmentFilename ?: "简历附件") },
                )
                "resume_card" -> Column(Modifier.clickable { extra?.resumeId?.let(onResumeClick) }) {
                    Text("简历：${extra?.realName.orEmpty()}", color = color, fontWeight = FontWeight.Medium)
                    // Education goes through degreeLabel, and work experience through
                    // EXPERIENCE_LABELS, falling back to the raw value. Null parts are dropped, so
                    // a single value shows without the " · " separator.
                    Text(listOfNotNull(extra?.education?.let(DateFormatUtils::degreeLabel), extra?.workExperience?.let { ResumeUtils.EXPERIENCE_LABELS[it] ?: it }).joinToString(" · "), color = color, fontSize = 12.sp)
                }
                "job_card" -> Column(Modifier.clickable { extra?.jobId?.let(onJobClick) }) {
                    Text(extra?.jobTitle ?: extra?.title ?: msg.content.orEmpty(), color = color, fontWeight = FontWeight.Medium)
                    extra?.companyName?.let { Text(it, color = color, fontSize = 12.sp) }
                    // The contact button shows only on the other side's cards while replies are
                    // allowed. It passes the job title, or an empty string, with "感兴趣".
                    if (!isMine && enableReply) {
                        TextButton(onClick = { onContactAction(msg, extra?.jobTitle ?: extra?.title.orEmpty(), "感兴趣") }) { Text("沟通这个职位") }
                    }
                }
                "exchange_request" -> showContactExchangeRequestMessage(msg, isMine) { accept ->
                    if (enableReply) onRequestAction(answerCard(msg, accept == "accept"), accept)
                }
                "exchange_accept", "exchange_reject" -> showContactExchangeReplyMessage(msg, isMine, currentUser, otherUser) {}
                "interview_invite" -> Column {
                    // The invite body is followed by the status or copy row, then the agree or
                    // refuse row. For the user's own invites, that last row draws nothing.
                    MessageContentSection(msg)
                    InterviewCalendarButton(msg, isMine)
                    // With enableReply false, the buttons still show but a tap does nothing.
                    MessageActionRow(msg, isMine) { accept -> if (enableReply) onRequestAction(answerCard(msg, accept == "accept"), accept) }
                }
                "interview_reply" -> extra?.let { showInterviewResultSection(it) }
                "resume_request" -> showMessageResponseSection(msg, isMine) { accept ->
                    if (enableReply) onRequestAction(answerCard(msg, accept == "accept"), accept)
                }
                else -> StringBoolComposable(msg.content.orEmpty(), isMine, 0, 2).invoke(currentComposer, 0)
            }
            // Copy is always offered and calls onLongPress with zero coordinates. Revoke appears
            // only when onRevoke is given.
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                DropdownMenuItem(text = { Text("复制") }, onClick = { menuOpen = false; onLongPress(msg, 0f, 0f) })
                if (onRevoke != null) {
                    DropdownMenuItem(text = { Text("撤回") }, onClick = { menuOpen = false; onRevoke() })
                }
            }
        }
        // A null isRead counts as unread.
        if (isMine) {
            Text(
                if (msg.isRead == true) "已读" else "未读",
                color = AppColors.textPlaceholder,
                fontSize = 10.sp,
                modifier = Modifier.padding(top = 2.dp, end = 2.dp),
            )
        }
    }
}

/** 面试邀请的内容：职位、方式、时间、地点、联系人与备注。 */
@Composable
fun MessageContentSection(message: Message) {
    val extra = message.extraData
    Column {
        // Without content, the heading falls back to "面试邀请".
        Text(message.content ?: "面试邀请", fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
        Text(interviewTypeText(extra?.interviewType), fontSize = 12.sp, color = AppColors.textSecondary)
        // The time is shown whenever it is non-null, even if blank; address and notes below are
        // skipped when blank.
        extra?.interviewTime?.let { Text("时间：$it", fontSize = 13.sp, color = AppColors.textPrimary) }
        extra?.address?.takeIf { it.isNotBlank() }?.let { Text("地点：$it", fontSize = 13.sp, color = AppColors.textPrimary) }
        // The phone is appended after a space, so a null phone leaves a trailing space after the
        // name.
        extra?.contactName?.let { Text("联系人：$it ${extra.contactPhone.orEmpty()}", fontSize = 13.sp, color = AppColors.textPrimary) }
        extra?.notes?.takeIf { it.isNotBlank() }?.let { Text("备注：$it", fontSize = 12.sp, color = AppColors.textSecondary) }
    }
}

/** 面试邀请下的一行：自己发出的显示对方的回复；收到且已接受的可复制面试信息与联系电话。 */
@Composable
fun InterviewCalendarButton(message: Message, isMine: Boolean, onAction: (String) -> Unit = {}) {
    // The answer text comes from answerText, with either the status string or the accepted flag
    // counting.
    val status = answerText(message.extraData?.status, message.extraData?.accepted)
    val context = LocalContext.current
    // On the user's own invite, the line shows the other side's answer, or "等待对方回复" while there is
    // none.
    if (isMine) {
        Text(status ?: "等待对方回复", fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.padding(top = 4.dp))
    } else if (message.extraData?.status == "accepted") {
        Row {
            // The interview-info button passes 1 and the phone button passes 0. The "已复制" toast is
            // shown right after either call.
            TextButton(onClick = { ContactCopyOrShareAction(context, message.extraData, 1).invoke(); Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show() }) { Text("复制面试信息") }
            // The phone button appears only when a non-blank contact phone exists.
            if (!message.extraData.contactPhone.isNullOrBlank()) {
                TextButton(onClick = { ContactCopyOrShareAction(context, message.extraData, 0).invoke(); Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show() }) { Text("复制电话") }
            }
        }
    }
}

/** 收到的请求：同意 / 拒绝按钮；已回复的显示结果。 */
@Composable
fun MessageActionRow(message: Message, isMine: Boolean, onAction: (String) -> Unit = {}) {
    // The answer is read from status, then contactExchangeStatus; the accepted flag is not
    // consulted here, so an answer stored only there still shows the buttons.
    val status = answerText(message.extraData?.status ?: message.extraData?.contactExchangeStatus, null)
    when {
        // The user's own requests never show agree or refuse buttons.
        isMine -> Unit
        status != null -> Text(status, fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.padding(top = 4.dp))
        else -> MessageResponseRow(message, isMine, onAction)
    }
}

@Composable
fun MessageResponseRow(message: Message, isMine: Boolean, onAction: (String) -> Unit = {}) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { onAction("reject") }) { Text("拒绝", color = AppColors.textSecondary) }
        // Refuse comes first. The accept label reads 接受 for an interview invite and 同意 for every
        // other request.
        TextButton(onClick = { onAction("accept") }) { Text(if (message.messageType == "interview_invite") "接受" else "同意") }
    }
}

/** 已读 / 未读标记（自己的消息）。 */
@Composable
fun MessageToggleRow(message: Message, isMine: Boolean, onAction: (String) -> Unit = {}) {
    // The read mark shows only for the user's own messages, with a null isRead shown as unread.
    if (isMine) Text(if (message.isRead == true) "已读" else "未读", fontSize = 10.sp, color = AppColors.textPlaceholder)
}

/** 交换电话 / 微信的请求。 */
@Composable
fun showContactExchangeRequestMessage(message: Message, isMine: Boolean, onAction: (String) -> Unit) {
    Column {
        // Without content the text falls back to "请求交换联系方式"; own messages use the light colour.
        Text(message.content ?: "请求交换联系方式", color = if (isMine) AppColors.textInverse else AppColors.textPrimary)
        MessageActionRow(message, isMine, onAction)
        // For the user's own request, InterviewCalendarButton adds the other side's answer or the
        // waiting text under it.
        if (isMine) InterviewCalendarButton(message, isMine)
    }
}

/** 求简历的请求：同意后对方的简历自动发来。 */
@Composable
fun showMessageResponseSection(message: Message, isMine: Boolean, onAction: (String) -> Unit) {
    // A resume request reuses the exchange-request layout, including its fallback text when
    // content is null.
    showContactExchangeRequestMessage(message, isMine, onAction)
}

/** 交换结果：同意时显示双方的联系方式。 */
@Composable
fun showContactExchangeReplyMessage(message: Message, isMine: Boolean, currentUser: User?, otherUser: User?, onAction: () -> Unit) {
    val extra = message.extraData
    val color = if (isMine) AppColors.textInverse else AppColors.textPrimary
    // The whole block is clickable, but MessageBubble passes an empty action.
    Column(Modifier.clickable(onClick = onAction)) {
        Text(message.content.orEmpty(), color = color)
        if (message.messageType == "exchange_accept") {
            // Only "wechat" is labelled 微信; any other exchange type, missing included, shows 电话.
            val label = if (extra?.exchangeType == "wechat") "微信" else "电话"
            // When the user sent the acceptance, the requester is the other side. With isMine
            // true, the requester's line reads 对方的电话 and the replier's reads 我的电话; with isMine
            // false, the labels swap.
            extra?.requesterContact?.let { Text("${if (isMine) otherUser?.displayName ?: "对方" else "我"}的$label：$it", color = color, fontSize = 13.sp) }
            extra?.replierContact?.let { Text("${if (isMine) "我" else otherUser?.displayName ?: "对方"}的$label：$it", color = color, fontSize = 13.sp) }
        }
    }
}

/** 对面试邀请的回复。 */
@Composable
fun showInterviewResultSection(extra: MessageExtraData) {
    // Either the accepted flag or the "accepted" status counts as accepted. Anything else, a
    // missing answer included, reads as refused.
    Text(if (extra.accepted == true || extra.status == "accepted") "已接受面试邀请" else "已拒绝面试邀请", color = AppColors.textPrimary)
}

/** 系统提示，居中灰字。 */
@Composable
fun SystemNotice(text: String) {
    Text(text, modifier = Modifier.fillMaxWidth(), color = AppColors.textPlaceholder, fontSize = 12.sp, textAlign = TextAlign.Center)
}

@Composable
private fun RevokedNotice(text: String) = SystemNotice(text)

@Composable
private fun ImageMessage(url: String) {
    // When resolveUrl returns null, the raw URL is loaded as given.
    AsyncImage(
        model = AppEnv.resolveUrl(url) ?: url,
        contentDescription = "图片",
        modifier = Modifier.size(160.dp).background(AppColors.bgPrimary, RoundedCornerShape(6.dp)),
    )
}

/**
 * These stored lambdas are what showImageMessage and showRevokedNotice cast and call with an
 * explicit Composer.
 */
private val imageMessageContent: @Composable (String) -> Unit = { ImageMessage(it) }
private val revokedNoticeContent: @Composable (String) -> Unit = { RevokedNotice(it) }

/** Entries the Java restart lambda (ChatComposableCall) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun showImageMessage(composer: Composer, changed: Int, text: String) {
    (imageMessageContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/**
 * Calls the revoked-notice lambda as (text, composer, changed), the same form showImageMessage
 * uses.
 */
@Suppress("UNCHECKED_CAST")
fun showRevokedNotice(composer: Composer, changed: Int, text: String) {
    (revokedNoticeContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** 聊天页的快捷按钮（换电话、换微信、发简历……）。[icon] 为 0 时只显示文字。 */
@Composable
fun QuickActionButton(
    icon: Int,
    label: String,
    enabled: Boolean,
    selected: Boolean,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Background priority is selected, then highlighted, then plain. A requested exchange
    // therefore shows as selected even on a highlighted button.
    Row(
        modifier
            .background(
                when {
                    selected -> AppColors.brandContainer
                    highlighted -> AppColors.brand.copy(alpha = 0.12f)
                    else -> AppColors.bgPrimary
                },
                RoundedCornerShape(14.dp),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A non-zero icon is loaded as a drawable resource. Color.Unspecified keeps the drawable's
        // own colours instead of tinting it.
        if (icon != 0) Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.Unspecified)
        // Disabled buttons use placeholder grey, and their clickable is switched off.
        Text(label, fontSize = 13.sp, color = if (enabled) AppColors.textPrimary else AppColors.textPlaceholder)
    }
}

/** 「更多」面板里的一个工具。 */
@Composable
fun ToolItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(
        Modifier.clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each tool shows a 52dp white rounded tile with its icon centred, then the label
        // underneath.
        Box(
            Modifier.size(52.dp).background(AppColors.bgWhite, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) { Icon(icon, contentDescription = null, tint = AppColors.textPrimary) }
        Text(label, fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.padding(top = 4.dp))
    }
}

/** 聊天页标题：对方昵称；正在输入时提示。 */
@Composable
fun ChatHeaderName(user: User, typing: Boolean) {
    Column {
        Text(user.displayName, fontSize = 17.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
        // The typing hint appears under the name only while typing is true.
        if (typing) Text("对方正在输入...", fontSize = 11.sp, color = AppColors.textSecondary)
    }
}

/** A text message's text in its bubble: light on the sender's own colour, dark on the other side's (StringBoolComposable, kind 2). */
@Composable
fun showTextBubble(text: String, isMine: Boolean) {
    // The text is drawn at 15sp, light on the user's own bubble and dark on the other side's.
    Text(text, color = if (isMine) AppColors.textInverse else AppColors.textPrimary, fontSize = 15.sp)
}
