/*
 * Turns a list item into the key a lazy list uses, with sel choosing the item type. A few values
 * of sel instead take some other argument, apply a side effect or nothing, and yield Unit. Each
 * branch casts item to a single type, so an item of the wrong type throws ClassCastException.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.valdano.app.data.api.DismissedTalent
import com.valdano.app.data.model.FavoritedMeItem
import com.valdano.app.data.model.ImSearchCompany
import com.valdano.app.data.model.ImSearchContact
import com.valdano.app.data.model.ImSearchMessage
import com.valdano.app.data.model.InteractionNewJob
import com.valdano.app.data.model.InterestedInMeItem
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.model.ViewedMeItem

/**
 * 各列表 items 的 key 函数，以及几个不返回结果的回调（空回调、semantics 描述）。
 */
class ItemKeyMapper(
    private val sel: Int,
) : (Any) -> Any {
    override fun invoke(item: Any): Any =
        when (sel) {
            0 -> (item as QuickReply).id
            1 -> {
                item as Int
                Unit
            }
            // Writes the accessibility description onto the semantics receiver passed in as item.
            2 -> {
                (item as SemanticsPropertyReceiver).contentDescription = "关闭防骗提醒"
                Unit
            }
            3 -> {
                item as Int
                Unit
            }
            // The prefixes keep keys apart when contacts, companies and messages share one list.
            // For example, conversation 42 gives "c-42" and company 42 gives "co-42".
            4 -> "c-${(item as ImSearchContact).conversationId}"
            5 -> "co-${(item as ImSearchCompany).companyId}"
            6 -> "m-${(item as ImSearchMessage).messageId}"
            7 -> {
                item as KeyboardActionScope
                Unit
            }
            8 -> (item as ViewedMeItem).id
            9 -> (item as FavoritedMeItem).id
            10 -> (item as InterestedInMeItem).id
            11 -> (item as InteractionNewJob).id
            // A Message with a null id throws IllegalArgumentException here.
            12 -> requireNotNull((item as Message).id)
            else -> (item as DismissedTalent).resumeId
        }

}
