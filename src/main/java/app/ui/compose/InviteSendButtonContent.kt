/*
 * Chooses the send button's label from the sending flag and the count of selected items, and draws
 * it as 16 sp semibold text as the content lambda of a button's RowScope. Because selectedItems is
 * a SnapshotStateList read during composition, the label recomposes when the selection changes.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class InviteSendButtonContent(
    val sending: Boolean,
    val selectedItems: SnapshotStateList<*>
) : @Composable (RowScope) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(button: RowScope) {
        val s: String
        // Sending takes precedence over the count; with three selected items and no send in
        // progress, the label shows 3.
        if (sending) {
            s = "发送中..."
        } else {
            s = if (!selectedItems.isEmpty()) {
                "发送邀请（已选 ${selectedItems.size} 项）"
            } else {
                "发送邀请"
            }
        }
        Text(
            text = s,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
