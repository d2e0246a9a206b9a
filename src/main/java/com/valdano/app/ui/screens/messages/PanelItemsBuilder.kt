/*
 * Adds the items of an emoji grid or of a quick reply list to the scope it is given. The kind must
 * match the scope type, or the cast throws.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import com.valdano.app.data.model.QuickReply

/** kind 为 0 时构建 EmojiPanel 网格的 items，其它时构建 QuickRepliesPanel 列表的 items。 */
class PanelItemsBuilder(
    private val items: List<Any>,
    private val kind: Int,
    private val onSelect: (Any) -> Unit,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            // Grid cells have no key, so each emoji is tracked by its position.
            0 -> (arg as LazyGridScope).items(items) { item ->
                EmojiPanelItem(item as String, onSelect)
            }
            else -> (arg as LazyListScope).items(items, key = ItemKeyMapper(0)) { item ->
                QuickReplyPanelItem(item as QuickReply, onSelect)
            }
        }
    }
}
