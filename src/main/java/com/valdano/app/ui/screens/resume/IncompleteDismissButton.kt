/*
 * Dismiss button that clears the incomplete-entry messages without setting the validation bypass
 * or requesting a save.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun IncompleteDismissButton(incompleteMessages: MutableState<List<String>>) {
    TextButton(onClick = { incompleteMessages.value = emptyList() }) { Text("关闭") }
}
