package com.valdano.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

/** The profile field that the edit dialog changes. */
enum class ProfileEditingField { NICKNAME, CONTACT_PHONE, WECHAT_ID }

/** The profile page's view of GET /users/profile. */
data class ProfilePageSnapshot(
    val nickname: String? = null,
    val avatar: String? = null,
    val contactPhone: String? = null,
    val wechatId: String? = null,
    val phone: String? = null,
    val role: String? = null,
    val realNameAuth: Boolean? = null,
)

/** A company the seeker hides the resume from (GET /users/me/blocked-companies). */
data class PrivacyBlockedCompany(
    val id: Int? = null,
    val companyName: String? = null,
)

val V2SettingsRowMinHeight: Dp get() = v2SettingsRowMinHeight

/** The arrow at a settings row's end. */
@Composable
internal fun rowArrowDefault() {
    Text("›", color = AppColors.textPlaceholder, fontSize = 14.sp)
}

/**
 * Puts [item] in the slot of the auto-message [key] ("greeting", "welcome", else offline) and
 * marks the settings changed; the template list and draft are left as they are.
 */
@Suppress("UNUSED_PARAMETER")
internal fun updateMessageTemplate(
    settingsState: MutableState<String>,
    enabled: Boolean,
    templatesState: MutableState<List<MessageTemplateItem>>,
    greetingState: MutableState<MessageTemplateItem?>,
    welcomeState: MutableState<MessageTemplateItem?>,
    offlineState: MutableState<MessageTemplateItem?>,
    draftState: MutableState<MessageTemplateDraft?>,
    sendingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    dirtyState: MutableState<Boolean>,
    key: String,
    item: MessageTemplateItem,
) {
    if (sendingState.value) return
    when (key) {
        "greeting" -> greetingState.value = item
        "welcome" -> welcomeState.value = item
        else -> offlineState.value = item
    }
    errorState.value = null
    dirtyState.value = true
}

/** Saves the auto messages of the role [contactKey] ("hr" or "seeker") with PUT /im/msg-settings. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun saveSettings(
    contactKey: String,
    saving: MutableState<Boolean>,
    autoReply: MutableState<String>,
    autoReplyText: MutableState<String>,
    welcomeText: MutableState<String>,
    offlineText: MutableState<String>,
    greetingText: MutableState<String>,
    autoReplyDelay: MutableState<Double>,
    workingSchedule: MutableState<String>,
    templateId: MutableState<Float?>,
    enabled: Boolean,
) {
    saving.value = true
    try {
        APIClient.request<Map<String, Any?>>(
            "PUT", "/im/msg-settings?role=$contactKey",
            body = mapOf(
                "autoReplyEnabled" to enabled,
                "autoReplyContent" to autoReplyText.value.ifBlank { welcomeText.value },
                "offlineReplyContent" to offlineText.value,
                "greetingContent" to greetingText.value,
            ),
            type = object : TypeToken<Map<String, Any?>>() {}.type,
        )
    } finally {
        saving.value = false
    }
}

/** A round remote picture ([url] under the site's origin); without one, [fallback]'s first character. */
@androidx.compose.runtime.Composable
internal fun RemoteImage(url: String, fallback: String, size: Dp, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    app.ui.compose.AvatarView(com.valdano.app.data.api.AppEnv.resolveUrl(url.ifEmpty { null }), fallback.ifEmpty { "用户" }, size, modifier)
}
