/*
 * Shows each incomplete-entry message on its own line, followed by a note about skipping them.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun IncompleteMessagesText(messages: List<String>) {
    Text(messages.joinToString("\n") + "\n\n选择「仍要保存」将跳过这些未填完的条目")
}
