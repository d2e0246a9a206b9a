/*
 * Acknowledge button that empties the partial-save error list; it starts no retry.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PartialSaveErrorsButton(partialSaveErrors: MutableState<List<String>>) {
    TextButton(onClick = { partialSaveErrors.value = emptyList() }) { Text("我知道了") }
}
