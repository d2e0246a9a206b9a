/*
 * Builds the pieces of the received-applications tab row: a key lambda, a chip drawer, and a view
 * of the selection as a ReceivedTab. The chip lambda and ReceivedTabSelection share one
 * MutableState<Any?> holding the selected tab's index. That value must be an Int within
 * ReceivedTab.entries.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The received-applications tabs ([TabRowLambda] mode 0) all share one content type. */
internal class ReceivedTabKeyLambda(private val tabs: Array<ReceivedTab>) : (Int) -> Any? {
    /**
     * Every index gets the same content type, whatever the tab.
     */
    override fun invoke(index: Int): Any? = "received_tab"
}

/** One tab chip; picking another tab selects its index and brings the list back to its top. */
internal fun ReceivedTabContentLambda(
    tabs: Array<ReceivedTab>,
    selectedIndexState: MutableState<Any?>,
    scope: CoroutineScope,
    listState: LazyListState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tab = tabs[index]
    val selected = selectedIndexState.value == index
    Text(
        tab.label,
        fontSize = 13.sp,
        color = if (selected) AppColors.brandAction else AppColors.textSecondary,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) AppColors.brandLight else AppColors.bgWhite)
            .clickable {
                // Tapping the selected tab does nothing. Another tab stores its index and scrolls
                // the list to its top in scope, since scrollToItem suspends.
                if (!selected) {
                    selectedIndexState.value = index
                    scope.launch { listState.scrollToItem(0) }
                }
            }
            .padding(horizontal = 14.dp, vertical = 6.dp),
    )
}

/** The selected [ReceivedTab], held as its index in [index] (the tab row's state). */
internal class ReceivedTabSelection(private val index: MutableState<Any?>) : MutableState<ReceivedTab> {
    /**
     * Maps between index and tab both ways: a stored 2 reads as SHORTLISTED, and setting REJECTED
     * stores 3.
     */
    override var value: ReceivedTab
        get() = ReceivedTab.entries[index.value as Int]
        set(tab) { index.value = tab.ordinal }

    override fun component1(): ReceivedTab = value

    /**
     * Lets the selection be destructured into a value and a setter that writes through to the
     * index.
     */
    override fun component2(): (ReceivedTab) -> Unit = { value = it }
}
