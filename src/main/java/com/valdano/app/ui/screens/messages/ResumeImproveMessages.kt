/*
 * Renders a recruiter's resume-improvement suggestion inside a chat and provides the text styles
 * used for it. ResumeImproveMessage reads the message's extraData for a resume id, an application
 * id and the items. resumeImproveLabels turns those items into display names through
 * ResumeImproveItems. Its buttons call the navigator that the chat route supplies through
 * LocalResumeImproveChatNavigator. That local defaults to null, so no button appears outside such
 * a provider. ImproveMessageText picks between two text styles, and the entries that take a
 * composer forward to private composable lambdas with those same styles.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.currentComposer
import com.valdano.app.ui.screens.auth.StringBoolComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.ResumeImproveItems
import com.valdano.app.data.model.User

/** 聊天页里简历优化消息的跳转（改简历、看人才），由聊天路由提供。 */
val LocalResumeImproveChatNavigator: ProvidableCompositionLocal<ResumeImproveChatNavigator?> = compositionLocalOf { null }

/** Read by the Java restart lambda (ResumeImproveMessageContent) before it recomposes. */
@JvmField
val initMarker: Int = 0

/** 简历优化建议里各项的名称（items 为 [{key,label}] 或 key 字符串）。 */
internal fun resumeImproveLabels(items: Any?): List<String> = (items as? List<*>).orEmpty().mapNotNull { item ->
    when (item) {
        is Map<*, *> -> (item["label"] ?: item["key"]?.let { key -> ResumeImproveItems.toItem(key to null).label ?: key })?.toString()
        is String -> ResumeImproveItems.toItem(item to null).label ?: item
        else -> null
    }
}

/**
 * 招聘者发来的「完善简历」建议：列出要完善的项。求职者点「去完善」打开简历编辑，
 * 招聘者点「查看简历」打开人才详情（跳转由聊天路由的 [LocalResumeImproveChatNavigator] 提供）。
 */
@Composable
fun ResumeImproveMessage(message: Message, isMine: Boolean, user: User?) {
    // Null unless an enclosing provider sets it; in that case the card shows text only and has no
    // action button.
    val navigator = LocalResumeImproveChatNavigator.current
    val extra = message.extraData
    // A missing extraData or resumeId becomes 0, so the navigation callbacks always receive a
    // number.
    val resumeId = extra?.resumeId ?: 0
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite, RoundedCornerShape(10.dp))
            .padding(12.dp),
    ) {
        // A null content falls back to the fixed prompt; an empty string is not replaced and is
        // passed through as it is.
        StringBoolComposable(message.content ?: "希望你完善简历中的部分内容", false, 0, 3).invoke(currentComposer, 0)
        // Each label gets a bullet prefix; items that are neither a map nor a string were already
        // dropped by resumeImproveLabels, so a malformed list simply shows fewer lines.
        resumeImproveLabels(extra?.items).forEach { StringBoolComposable("· $it", true, 0, 3).invoke(currentComposer, 0) }
        // The navigator's callbacks are cast to untyped function shapes before use; the
        // suppression covers both casts below.
        @Suppress("UNCHECKED_CAST")
        if (navigator != null) {
            // The sender's side opens the talent detail, and the receiver's side opens resume
            // editing.
            if (isMine) {
                // applicationId may be null here; it is passed through unchanged alongside the
                // resume id.
                TextButton(onClick = { (navigator.openTalentDetail as (Any?, Any?) -> Unit)(resumeId, extra?.applicationId) }) { Text("查看简历") }
            } else {
                TextButton(onClick = { (navigator.openResumeEdit as (Any?) -> Unit)(resumeId) }) { Text("去完善") }
            }
        }
    }
}

/**
 * Main line style: primary colour, 15sp, medium weight.
 */
@Composable
private fun showResumeImproveMessage(text: String) {
    Text(text, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
}

/**
 * Item line style: secondary colour, 13sp.
 */
@Composable
private fun showResumeImproveHint(text: String) {
    Text(text, color = AppColors.textSecondary, fontSize = 13.sp)
}

/** A line of the suggestion (StringBoolComposable, kind 3): its message, or with [hint] one item to complete. */
@Composable
fun ImproveMessageText(text: String, hint: Boolean) {
    // With hint true the line uses the smaller secondary style, otherwise the main message style.
    if (hint) showResumeImproveHint(text) else showResumeImproveMessage(text)
}

/**
 * Composable lambdas hold the two styles so the composer-taking entries below can call them with
 * an explicit composer and changed flags.
 */
private val resumeImproveMessageContent: @Composable (String) -> Unit = { showResumeImproveMessage(it) }
private val resumeImproveHintContent: @Composable (String) -> Unit = { showResumeImproveHint(it) }

/** Entries the Java restart lambda (ChatComposableCall) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun showResumeImproveMessage(composer: Composer, changed: Int, text: String) {
    (resumeImproveMessageContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/**
 * Passes the caller's composer and changed flags straight to the hint lambda, so it behaves like a
 * call to showResumeImproveHint(text).
 */
@Suppress("UNCHECKED_CAST")
fun showResumeImproveHint(composer: Composer, changed: Int, text: String) {
    (resumeImproveHintContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
