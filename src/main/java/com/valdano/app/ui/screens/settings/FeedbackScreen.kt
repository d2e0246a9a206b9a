/*
 * Feedback form: a required message, capped at FEEDBACK_MAX_LENGTH characters, and an optional
 * contact field are kept in remembered state, trimmed, and posted to /feedback from a coroutine.
 * The submitting flag disables the button and swaps its label while the request runs. The toast
 * state carries validation, success or error text to ShowToast, whose callback clears it. A
 * DisposableEffect keyed on the activity returns a DisposableEffectResult, and the result class at
 * the bottom puts a saved soft-input mode back on dispose. The two private layout helpers are also
 * reachable under JVM names through invokeComposable.
 */
package com.valdano.app.ui.screens.settings

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.launch

/**
 * The cap is applied as input arrives, not at submit: pasting 620 characters keeps the first 500,
 * and the counter then reads 500/500.
 */
private const val FEEDBACK_MAX_LENGTH = 500

/** 意见反馈：POST /feedback {content, contact}；右上角进入反馈记录。 */
@Composable
fun FeedbackScreen(onBack: () -> Unit, onHistory: () -> Unit = {}) {
    // as? gives null when the composition's context is not an Activity, and the dispose class then
    // does nothing.
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    val content = remember { mutableStateOf("") }
    val contact = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }

    ShowToast(toast.value) { toast.value = null }
    // The window keeps its size while typing; the previous input mode comes back on leave.
    DisposableEffect(activity) { TextLimitOrSoftInputAction(activity, 1)(null) as DisposableEffectResult }

    // The body checks the trimmed text first, so whitespace-only input only sets a toast and never
    // flips submitting. Otherwise submitting goes true before the launch and back to false after
    // the try/catch on both success and error, so the button re-enables either way. The submitting
    // state and 4 are handed to GuardedInvokeAction along with the body.
    val submit = GuardedInvokeAction({
        val text = content.value.trim()
        if (text.isEmpty()) {
            toast.value = "请填写反馈内容"
        } else {
            submitting.value = true
            scope.launch {
                try {
                    // Both fields are sent trimmed; an empty contact is sent as an empty string
                    // rather than left out of the map.
                    APIClient.post2("/feedback", mapOf("content" to text, "contact" to contact.value.trim()))
                    // The fields are cleared only after the post returns, so a failed submit keeps
                    // the user's text for a retry.
                    content.value = ""; contact.value = ""
                    toast.value = "感谢你的反馈，我们会尽快处理"
                } catch (e: Exception) {
                    toast.value = resolveErrorMessage(e, "提交失败")
                }
                submitting.value = false
            }
        }
    }, submitting, 4)

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("意见反馈", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(onClick = onHistory, modifier = Modifier.align(Alignment.End)) { Text("我的反馈记录", fontSize = 13.sp) }
            FeedbackSectionLabel("问题或建议")
            FeedbackCard {
                OutlinedTextField(
                    content.value, { content.value = it.take(FEEDBACK_MAX_LENGTH) },
                    placeholder = { Text("请描述你遇到的问题或建议") },
                    modifier = Modifier.fillMaxWidth().height(160.dp).padding(12.dp),
                )
                // The counter uses String.length, the same unit take() cuts by, so it never shows
                // more than the cap.
                Text("${content.value.length}/$FEEDBACK_MAX_LENGTH", fontSize = 12.sp, color = AppColors.textTertiary,
                    modifier = Modifier.align(Alignment.End).padding(end = 16.dp, bottom = 8.dp))
            }
            FeedbackSectionLabel("联系方式（选填）")
            FeedbackCard {
                OutlinedTextField(
                    contact.value, TextLimitOrSoftInputAction({ value: String -> contact.value = value }, 0) as (String) -> Unit,
                    placeholder = { Text("手机号或微信号，便于我们联系你") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                )
            }
            // enabled follows submitting, so the button ignores taps while a post is in flight.
            Button(
                onClick = { submit.invoke() },
                enabled = !submitting.value,
                modifier = Modifier.fillMaxWidth().height(46.dp),
            ) { Text(if (submitting.value) "提交中…" else "提交", fontSize = 16.sp) }
        }
    }
}

@Composable
private fun FeedbackSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp))
}

@Composable
private fun FeedbackCard(content: @Composable () -> Unit) {
    Column(Modifier.v2SettingsCard()) { content() }
}

/**
 * Kotlin compiles each file to its own facade class, so this JVM name can match the one in the
 * sibling settings files without a clash. composer and changed go straight to invokeComposable,
 * together with a lambda that calls the private label.
 */
@JvmName("showSectionLabel")
fun feedbackSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { FeedbackSectionLabel(text) }

/**
 * This is the same kind of wrapper for the private card: it passes composer and changed through,
 * with a lambda that calls FeedbackCard.
 */
@JvmName("showSettingsCard")
fun feedbackSettingsCard(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    invokeComposable(composer, changed) { FeedbackCard(content) }

/** Puts the window's soft-input mode back when the feedback page leaves. */
internal class `FeedbackScreenKt$FeedbackScreen$lambda$19$lambda$18$$inlined$onDispose$1`(
    private val previousInputMode: Int?,
    private val activity: Activity?,
) : DisposableEffectResult {
    /**
     * The mode is restored only when one was recorded and an activity exists; with a null mode or
     * a null activity, nothing happens.
     */
    override fun dispose() {
        if (previousInputMode != null) activity?.window?.setSoftInputMode(previousInputMode)
    }
}
