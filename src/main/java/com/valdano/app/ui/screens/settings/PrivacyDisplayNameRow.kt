/*
 * Draws the name display navigation row: mode "title" shows the title-only label, and any other
 * mode shows the real-name label. Tapping it opens the picker.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun privacyDisplayNameRow(
    settings: MutableState<PrivacySettings>,
    showHrDisplayPicker: MutableState<Boolean>,
) {
    val value = if (settings.value.nameDisplayMode() == "title") "仅职位称呼" else "真实姓名"
    drawNavRow("姓名展示模式", value) { showHrDisplayPicker.value = true }
}
