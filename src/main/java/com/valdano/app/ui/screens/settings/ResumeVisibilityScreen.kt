/*
 * Lets the user pick one of three resume visibility levels and saves the choice to the privacy
 * settings endpoint. The settings load once into a state holder that starts at the defaults, where
 * visibility is "public". A choice is first applied on screen through SettingsAction and then sent
 * with PUT. Success shows 已保存; failure puts the previous value back and shows a message from
 * resolveErrorMessage. The saving flag blocks new choices until the request ends.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.launch

/**
 * Each value is the string sent as profileVisibility and compared with the loaded setting; label
 * and desc are only displayed.
 */
private val VISIBILITY_OPTIONS = listOf(
    VisibilityOption("public", "公开", "所有招聘者都能在人才库中找到你的简历"),
    VisibilityOption("applied_only", "仅投递过的公司可见", "只有你投递过的公司能查看你的简历"),
    VisibilityOption("hidden", "隐藏简历", "所有招聘者都无法主动查看你的简历"),
)

/** 简历可见范围：PUT /users/privacy-settings {profileVisibility}；失败时恢复原选项。 */
@Composable
fun ResumeVisibilityScreen(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val settings = remember { mutableStateOf(PrivacySettings()) }
    val toast = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }

    ShowToast(toast.value) { toast.value = null }
    // On failure the defaults stay, and the toast shows either the server's message or 加载失败.
    LaunchedEffect(Unit) {
        try {
            settings.value = APIClient.get<PrivacySettings>("/users/privacy-settings")
        } catch (e: Exception) {
            toast.value = resolveErrorMessage(e, "加载失败")
        }
    }

    fun select(value: String) {
        val previous = settings.value.profileVisibility
        // Ignores taps while a save is running and taps on the current choice, so at most one
        // request is in flight.
        if (saving.value || previous == value) return
        SettingsAction(5, value, settings).invoke()
        saving.value = true
        scope.launch {
            try {
                APIClient.put("/users/privacy-settings", mapOf("profileVisibility" to value))
                toast.value = "已保存"
            } catch (e: Exception) {
                // Reverts to the value read before the change; for example, if a move from public
                // to hidden fails, the selection goes back to public.
                SettingsAction(5, previous, settings).invoke()
                toast.value = resolveErrorMessage(e, "保存失败")
            }
            // Cleared after either branch so that later choices are accepted again.
            saving.value = false
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("简历可见范围", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            Column(Modifier.v2SettingsCard()) {
                VISIBILITY_OPTIONS.forEachIndexed { index, option ->
                    Row(
                        Modifier.fillMaxWidth().clickable { select(option.value) }.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(option.label, fontSize = 15.sp, color = AppColors.textPrimary)
                            Spacer(Modifier.height(2.dp))
                            Text(option.desc, fontSize = 12.sp, color = AppColors.textTertiary)
                        }
                        // Both the row and the radio button call select; the same-value guard
                        // makes the second call do nothing.
                        RadioButton(selected = settings.value.profileVisibility == option.value, onClick = { select(option.value) })
                    }
                    // Draws a divider only between rows, so with three options there is one after
                    // the first and one after the second.
                    if (index < VISIBILITY_OPTIONS.lastIndex) {
                        HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
                    }
                }
            }
        }
    }
}
