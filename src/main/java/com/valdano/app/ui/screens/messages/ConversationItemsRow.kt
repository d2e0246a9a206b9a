/*
 * Renders one conversation row by index, with a click action remembered for each message and
 * callback pair, then draws a divider indented from the left.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdano.app.data.model.Message

private class ConversationItemsRow(
    private val items: List<Any?>,
    private val onConversationClick: ((String) -> Unit)?,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item at index is not a Message.
        val c = items[index] as Message
        showInteractionRow(msg = c, onClick = remember(c, onConversationClick) { ConversationClickAction(c, onConversationClick) })
        // 行分割线左侧缩进 76dp
        HorizontalDivider(modifier = Modifier.padding(start = 76.dp))
    }
}
