/*
 * Click handler that asks the server to delete a talent's dismissal and, on success, removes that
 * talent from the shared state list.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.DismissedTalent
import kotlinx.coroutines.launch

// "移出已屏蔽" 按钮：先调后端取消屏蔽，成功后本地从列表里移除该 resumeId
internal class DismissTalentAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val talent: DismissedTalent,
    private val dismissedTalents: MutableState<List<DismissedTalent>>,
) : () -> Unit {
    override fun invoke() {
        val d = talent
        scope.launch {
                // Any exception from the delete call ends the coroutine, so a failed call leaves
                // the entry in the list.
                try {
                    APIClient.delete("/recommend/talent-dismiss/${d.resumeId}")
                } catch (_: Exception) { return@launch }
                // filterNot removes every entry with this resumeId, including duplicates.
                try { dismissedTalents.value = dismissedTalents.value.filterNot { it.resumeId == d.resumeId } } catch (_: Exception) { }
        }
    }
}
