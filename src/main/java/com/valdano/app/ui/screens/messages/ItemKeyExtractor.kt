/*
 * One function object whose behaviour is chosen by mode. Mode 0 yields a message's id. Any mode
 * outside 0 to 5 casts its second argument to Conversation and yields its id. Modes 1 to 5 only
 * cast their arguments and return Unit.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Message

/** 列表 key 提取及空操作回调，由 [mode] 选择行为。 */
internal class ItemKeyExtractor(private val mode: Int) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (mode) {
            0 -> {
                p1 as Int
                val message = p2 as Message
                // Throws IllegalArgumentException when the message has no id.
                requireNotNull(message.id)
            }

            1, 3 -> {
                p1 as String
                p2 as String
                Unit
            }

            2, 5 -> {
                p1 as Int
                p2 as String
                Unit
            }

            4 -> {
                p1 as Int
                p2 as String?
                Unit
            }

            else -> {
                p1 as Int
                val conversation = p2 as Conversation
                conversation.id
            }
        }
    }
}
