/*
 * Runs one of five message-screen callbacks chosen by index, casting value, primary and secondary
 * to the types that branch expects. A mismatched type throws ClassCastException.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData
import java.time.LocalDate

class MessageScreenAction(
    val index: Int,
    val primary: Any,
    val secondary: Any
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (index) {
            0 -> {
                // Either fine or coarse location access is enough to open the picker
                val permissions = value as Map<*, *>
                // A missing key reads as null, which also counts as not granted, so the denial
                // flag is set only when neither permission is true.
                if (permissions["android.permission.ACCESS_FINE_LOCATION"] != true &&
                    permissions["android.permission.ACCESS_COARSE_LOCATION"] != true
                ) {
                    (secondary as ChatDetailUiState).setLocationPermissionDenied(true)
                } else {
                    (primary as ChatDetailSessionState).setShowLocationPicker(true)
                }
            }
            // Forwards the message id, the accept choice and the exchange type; the exchange type
            // is null when the message has no extra data.
            1 -> {
                val accepted = value as Boolean
                val message = secondary as Message
                val extraData: MessageExtraData? = message.extraData
                (primary as (Int?, Boolean, String?) -> Unit)(message.id, accepted, extraData?.exchangeType)
            }
            2 -> {
                val date = value as LocalDate
                (primary as MutableState<String>).value = date.toString()
                (secondary as MutableState<Boolean>).value = false
            }
            3 -> {
                val scope = value as LazyListScope
                val list = (primary as MutableState<List<Any?>>).value
                val onItemClick = secondary as (Any?) -> Unit
                // Each entry of the current list becomes a lazy item rendered by MessageListItem,
                // which receives the shared click callback.
                scope.items(list, key = MessageItemKey(12)) { item ->
                    MessageListItem(item, onItemClick)
                }
            }
            else -> {
                // The cast only checks the type; the boolean itself is ignored, and the system
                // notification setting is read again and stored.
                value as Boolean
                val enabled = com.valdano.app.util.NotificationPermissionUtil.areNotificationsEnabled(primary as Context)
                (secondary as MutableState<Boolean?>).value = enabled
            }
        }
    }
}
