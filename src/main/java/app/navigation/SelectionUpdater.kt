/*
 * Stores a selected tab and an interaction value into two shared Compose states, overwriting both
 * on every call.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SelectionUpdater(
    val valueState: MutableState<String>,
    val indexState: MutableIntState,
) : (Int, String) -> Unit {
    override fun invoke(selectedTab: Int, interactionSub: String) {
        indexState.intValue = selectedTab
        valueState.value = interactionSub
    }
}
