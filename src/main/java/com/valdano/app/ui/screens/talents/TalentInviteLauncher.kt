/*
 * Starts an invite load for the selected items in a coroutine, using loadingState as a guard: a
 * call while it is true does nothing, and otherwise it is set to true before the launch.
 * talentInviteLoadBlock receives loadingState as well.
 */
package com.valdano.app.ui.screens.talents

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TalentInviteLauncher(
    @JvmField val scope: CoroutineScope,
    @JvmField val loadingState: MutableState<Boolean>,
    @JvmField val pageIndex: Int,
    @JvmField val context: Context,
    @JvmField val resultsState: MutableState<*>,
    @JvmField val counterState: MutableIntState,
) : (List<*>) -> Unit {

    override fun invoke(selectedItems: List<*>) {
        if (loadingState.value) return

        // This is set synchronously, so a second tap before the coroutine starts is already
        // refused.
        loadingState.value = true
        scope.launch {
            talentInviteLoadBlock(
                pageIndex = pageIndex,
                selectedItems = selectedItems,
                context = context,
                resultsState = resultsState,
                counterState = counterState,
                loadingState = loadingState,
            )
        }
    }
}
