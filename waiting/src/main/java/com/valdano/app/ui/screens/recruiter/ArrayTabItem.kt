/*
 * Renders one tab in a lazy list: its label and a small indicator bar beneath it. When the tab
 * equals the shared selected tab, the label is bold and the bar takes the primary colour. A click
 * runs a TabClickAction built from the same selected-tab state, coroutine scope and list state, so
 * all tabs act on that shared state.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/** tab 项：当前项高亮并显示下方指示条 */
internal class ArrayTabItem(
    private val items: Array<Any>,
    private val selectedTab: MutableState<ReceivedTab>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) {
    /**
     * The LazyItemScope parameter shadows the class's CoroutineScope field, which is why the field
     * is reached through this@ArrayTabItem below.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // Every array element must be a ReceivedTab, because the unchecked cast throws
        // ClassCastException for any other type.
        val tab = items[i] as ReceivedTab
        val selected = selectedTab.value == tab
        // Remembered so one action instance is reused across recompositions until any of these
        // four keys changes.
        val onClick =
            remember(selectedTab, tab, this@ArrayTabItem.scope, listState) {
                TabClickAction(tab, this@ArrayTabItem.scope, selectedTab, listState)
            }
        // There is no bottom padding, so the indicator bar sits flush at the tab's lower edge.
        Column(
            modifier =
                Modifier
                    .clickable(onClick = onClick)
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = tab.label,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(6.dp))
            // The bar keeps its 20×3 dp size when unselected and only turns transparent, so every
            // tab has the same height whichever one is selected.
            Box(
                modifier =
                    Modifier
                        .width(20.dp)
                        .height(3.dp)
                        .background(if (selected) AppColors.primary else Color.Transparent),
            )
        }
    }
}
