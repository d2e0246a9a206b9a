/*
 * Appearance picker: one card lists the APPEARANCES entries as rows, each with a label and a radio
 * button that is checked when the entry's value equals AppearanceStore's current appearance.
 * Tapping a row, or its radio, runs the same SettingsAction with the context and that entry's
 * value. Dividers are drawn only between rows. The private label and card helpers are also
 * reachable under JVM names through invokeComposable.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import app.ui.theme.AppearanceStore

/**
 * Pairs of stored value and shown label. The order here is the row order, and the first element is
 * what is compared and passed to the action.
 */
private val APPEARANCES = listOf("system" to "跟随系统", "light" to "浅色模式", "dark" to "深色模式")

/** 通用设置：外观（跟随系统 / 浅色 / 深色）。 */
@Composable
fun GeneralSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // This is read during composition. A stored value that is not among APPEARANCES leaves every
    // radio unselected.
    val current = AppearanceStore.appearance.value

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("通用设置", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            GeneralSectionLabel("外观")
            GeneralCard {
                APPEARANCES.forEachIndexed { index, (value, label) ->
                    Row(
                        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight)
                            .clickable { SettingsAction(3, context, value).invoke() }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(label, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                        // The radio runs the same action as the row click, so tapping the radio
                        // and tapping the rest of the row behave alike.
                        RadioButton(selected = current == value, onClick = { SettingsAction(3, context, value).invoke() })
                    }
                    // With three entries, rows 0 and 1 get a divider and the last row gets none.
                    if (index < APPEARANCES.lastIndex) {
                        HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
                    }
                }
            }
        }
    }
}

@Composable
private fun GeneralSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp, bottom = 8.dp))
}

@Composable
private fun GeneralCard(content: @Composable () -> Unit) {
    Column(Modifier.v2SettingsCard()) { content() }
}

/**
 * Thin wrapper that passes composer and changed to invokeComposable. The JVM name matches the
 * sibling files without clashing, because each file has its own facade class.
 */
@JvmName("showSectionLabel")
fun generalSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { GeneralSectionLabel(text) }

@JvmName("showSettingsCard")
fun generalSettingsCard(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    invokeComposable(composer, changed) { GeneralCard(content) }
