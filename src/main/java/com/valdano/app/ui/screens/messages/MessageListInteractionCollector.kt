/*
 * Flow collector that appends each emitted message to the shared interactions state and skips any
 * whose id is already present, so repeated emissions of a message leave the list unchanged.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Message
import kotlinx.coroutines.flow.FlowCollector

private class MessageListInteractionCollector<T>(
    private val interactions: MutableState<List<Message>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val msg = value as Message
        // Append only messages that are not in the list yet
        if (interactions.value.none { it.id == msg.id }) {
            interactions.value = interactions.value + listOf(msg)
        }
    }
}
