/*
 * Dialog button that clears the incomplete-entry warnings and asks for a save that skips
 * validation.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun IncompleteContinueSaveButton(
    incompleteMessages: MutableState<List<String>>,
    allowIncompleteSave: MutableState<Boolean>,
    saveRequested: MutableState<Boolean>,
) {
    // Clearing the messages hides the warning, and the bypass flag is set before the save request.
    TextButton(onClick = {
        incompleteMessages.value = emptyList()
        allowIncompleteSave.value = true
        // 触发一次保存以跳过校验
        saveRequested.value = true
    }) { Text("仍要保存") }
}
