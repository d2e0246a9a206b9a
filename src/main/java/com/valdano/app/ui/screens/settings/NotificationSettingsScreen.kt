/*
 * Shows the notification settings page: a system-permission row, three push switches and a
 * quiet-hours card, all backed by the device push preferences endpoint. Two permission flags are
 * read from NotificationPermissionUtil at first composition and again through the lifecycle
 * effect, and the page counts as enabled only when both are true. Server preferences load once and
 * overwrite the local defaults only if the GET succeeds. Quiet-hours edits change QuietHoursState
 * first and then call updateSetting, which sends only the changed key and runs the caller's
 * rollback if the PUT throws, so the screen shows the new value before the server confirms it.
 */
package com.valdano.app.ui.screens.settings

import android.app.TimePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.util.NotificationPermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 免打扰时段：开关与 "HH:mm" 起止时间。 */
class QuietHoursState(enabled: Boolean, start: String, end: String) {
    /**
     * Each field is Compose state, so assigning it from a callback or from the load effect
     * recomposes the quiet-hours card.
     */
    var enabled by mutableStateOf(enabled)
    var start by mutableStateOf(start)
    var end by mutableStateOf(end)
}

/** 消息通知：系统通知权限、各类推送开关与免打扰时段（GET/PUT /device-push/preferences）。 */
@Composable
fun NotificationSettingsScreen(isRecruiter: Boolean = false, onBack: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // Held as Any? and compared with true below, so any value other than Boolean true counts as
    // off.
    val systemEnabled = remember { mutableStateOf<Any?>(NotificationPermissionUtil.areNotificationsEnabled(context)) }
    val permissionGranted = remember { mutableStateOf<Any?>(NotificationPermissionUtil.isPermissionGranted(context)) }
    val imEnabled = remember { mutableStateOf(true) }
    val applicationEnabled = remember { mutableStateOf(true) }
    val recallEnabled = remember { mutableStateOf(true) }
    // These values are shown until the load finishes, and they stay if it fails: quiet hours off,
    // from 22:00 to 08:00.
    val quietHours = remember { QuietHoursState(false, "22:00", "08:00") }

    // Both flags are read again whenever the page resumes (back from the system settings).
    DisposableEffect(lifecycleOwner) {
        // Keyed on lifecycleOwner: when the owner changes or the page leaves composition, Compose
        // disposes the returned result before any rerun.
        PasswordResetOrLifecycleAction(lifecycleOwner, context, systemEnabled, permissionGranted)(null) as DisposableEffectResult
    }
    LaunchedEffect(Unit) {
        // runCatching turns any failure into null, so a failed load leaves every switch at its
        // default and shows no message.
        runCatching { APIClient.get<DevicePushPreferences>("/device-push/preferences") }.getOrNull()?.let {
            imEnabled.value = it.imEnabled
            applicationEnabled.value = it.applicationEnabled
            recallEnabled.value = it.recallEnabled
            quietHours.enabled = it.quietEnabled
            quietHours.start = it.quietStart
            quietHours.end = it.quietEnd
        }
    }

    // Example: notifications enabled but permission not granted gives false, so the row reads 去开启,
    // the warning text appears and the quiet-hours switch is disabled.
    val systemOn = systemEnabled.value == true && permissionGranted.value == true
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("消息通知", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            NotificationSectionLabel("系统通知")
            NotificationCard {
                // Tapping the row opens the system settings whatever the state; the resume check
                // then refreshes both flags.
                Row(
                    Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight)
                        .clickable { NotificationPermissionUtil.openSettings(context) }.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("接收通知", fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                    Text(if (systemOn) "已开启" else "去开启", fontSize = 13.sp,
                        color = if (systemOn) AppColors.success else AppColors.brandAction)
                }
            }
            if (!systemOn) {
                Text("系统通知关闭时，你将收不到新消息提醒。", fontSize = 12.sp, color = AppColors.textTertiary,
                    modifier = Modifier.padding(start = 4.dp, top = 6.dp))
            }
            Spacer(Modifier.height(12.dp))
            NotificationSectionLabel("推送通知")
            NotificationCard {
                // The three switches share one row layout and differ only in their state holder
                // and the number 0, 1 or 2 passed with it.
                SwitchRow("聊天消息", imEnabled.value, NotificationToggleAction(imEnabled, scope, 0))
                RowLine()
                SwitchRow(if (isRecruiter) "新投递提醒" else "投递进度与面试", applicationEnabled.value, NotificationToggleAction(applicationEnabled, scope, 1))
                RowLine()
                SwitchRow(if (isRecruiter) "人才推荐" else "职位推荐", recallEnabled.value, NotificationToggleAction(recallEnabled, scope, 2))
            }
            Spacer(Modifier.height(12.dp))
            NotificationSectionLabel("免打扰")
            // Sets the flag at once and then saves; previous is captured before the change so that
            // a failed save can restore it.
            showQuietHoursSection(quietHours, systemOn, { enabled ->
                val previous = quietHours.enabled
                quietHours.enabled = enabled
                updateSetting(scope, "quietEnabled", enabled) { quietHours.enabled = previous }
            }) {
                RowLine()
                // Start and end are saved by separate requests, and each one undoes only its own
                // field on failure.
                TimeRow("开始时间", quietHours.start) { time ->
                    val previous = quietHours.start
                    quietHours.start = time
                    updateSetting(scope, "quietStart", time) { quietHours.start = previous }
                }
                RowLine()
                TimeRow("结束时间", quietHours.end) { time ->
                    val previous = quietHours.end
                    quietHours.end = time
                    updateSetting(scope, "quietEnd", time) { quietHours.end = previous }
                }
            }
        }
    }
}

/** Saves one preference; a failed save puts the previous value back through [rollback]. */
fun updateSetting(scope: CoroutineScope, key: String, value: Any, rollback: () -> Unit) {
    // The coroutine runs in the composition's scope, so leaving the screen cancels a save that is
    // still in flight.
    scope.launch {
        try {
            // The body carries just the changed key, for example quietStart mapped to "23:00".
            APIClient.put("/device-push/preferences", mapOf(key to value))
        } catch (e: Exception) {
            // Any Exception from the PUT undoes the optimistic change; no message is shown.
            rollback()
        }
    }
}

/**
 * 免打扰卡片：开关行；开启后显示 [content]（起止时间）。[enabled] 为 false（系统通知已关）时开关不可用。
 */
@Composable
fun showQuietHoursSection(state: QuietHoursState, enabled: Boolean, onEnabledChange: (Boolean) -> Unit, content: @Composable () -> Unit) {
    NotificationCard {
        // The whole row and the Switch both take enabled, so while system notifications are off
        // neither of them can change the state.
        Row(
            Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight)
                .clickable(enabled = enabled) { SettingsCallbackAction(1, state.enabled, onEnabledChange).invoke() }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text("夜间免打扰", fontSize = 15.sp, color = AppColors.textPrimary)
                Text("开启后该时段内不推送通知", fontSize = 12.sp, color = AppColors.textTertiary)
            }
            // The Switch passes its new value straight to onEnabledChange, the same callback the
            // row click leads to.
            Switch(checked = state.enabled, onCheckedChange = onEnabledChange, enabled = enabled)
        }
        // The time rows exist only while quiet hours are on; turning it off removes them from
        // composition.
        if (state.enabled) content()
    }
}

@Composable
private fun TimeRow(title: String, time: String, onTimeChanged: (String) -> Unit) {
    val context = LocalContext.current
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).clickable {
            // Parses "HH:mm" for the picker's start position: parts that cannot be parsed become
            // 0, and two zeros are appended so destructuring never runs short. For example,
            // "22:00" gives 22 and 0, and "9" becomes [9, 0, 0], giving 9 and 0.
            val (hour, minute) = time.split(":").map { it.toIntOrNull() ?: 0 } + listOf(0, 0)
            // The true argument opens the picker in 24-hour mode, which matches the HH:mm strings.
            TimePickerDialog(context, TimePickerListener(time, onTimeChanged), hour, minute, true).show()
        }.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        Text(time, fontSize = 14.sp, color = AppColors.textSecondary)
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, onCheckedChange: (Any?) -> Any?) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        // Passes the Boolean from the Switch to the untyped callback; the row itself has no click
        // handler, so only the Switch toggles.
        Switch(checked = checked, onCheckedChange = { onCheckedChange(it) })
    }
}

@Composable
private fun RowLine() {
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
}

@Composable
private fun NotificationSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp, bottom = 8.dp))
}

@Composable
private fun NotificationCard(content: @Composable () -> Unit) {
    // Every group uses the shared settings card modifier, so all cards on the page share one look.
    Column(Modifier.v2SettingsCard()) { content() }
}

/**
 * Exposes the label under the JVM name showSectionLabel and draws it through invokeComposable with
 * the given composer and changed flags.
 */
@JvmName("showSectionLabel")
fun notificationSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { NotificationSectionLabel(text) }

/** Removes the resume observer when the notification page leaves. */
internal class `NotificationSettingsScreenKt$NotificationSettingsScreen$lambda$28$lambda$27$$inlined$onDispose$1`(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    /**
     * This has to run for each observer that is added, or the observer would stay registered on a
     * lifecycle that outlives the page.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
