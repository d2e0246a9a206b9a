/*
 * Fills a lazy list with one tappable chip per region option and is used as a LazyListScope
 * lambda. The shared selection state holds the chosen region id. Each chip compares that id with
 * its own to pick its background, text color and weight. A tap asks nextRegionSelection for the
 * new id, using the current and tapped ids plus the picker context passed in. The result is
 * written back, so every chip reading the selection redraws.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class RegionItemsContent(
    val items: Any?,
    val selection: MutableState<Int?>,
    val options: List<TalentRegionOption>,
    val startIndex: Int,
    val itemContent: (Int) -> Unit,
    val selectedOption: TalentRegionOption?,
    val selectedIds: List<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // items must be a List of TalentRegionOption, or this cast throws.
        val asList = items as List<TalentRegionOption>
        scope.items(asList, key = RegionItemKey(6)) { option ->
            Box(
                modifier = Modifier
                    .widthIn(max = 140.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (selection.value == option.id) AppColors.PrimarySoft else AppColors.WhiteAlt)
                    .clickable {
                        // The same options, startIndex, itemContent, selectedOption and
                        // selectedIds go unchanged to both this selection rule and the label
                        // function, so chip text and tap behavior share one context.
                        val selected = nextRegionSelection(
                            options = options,
                            selectedId = selection.value,
                            tappedId = option.id,
                            startIndex = startIndex,
                            itemContent = itemContent,
                            selectedOption = selectedOption,
                            selectedIds = selectedIds
                        )
                        // A null result leaves no chip highlighted, since no option id equals
                        // null.
                        selection.value = selected
                    }
                    .padding(horizontal = 14.dp, vertical = 11.dp)
            ) {
                Text(
                    text = selectionLabel(options, startIndex, itemContent, selectedOption, selectedIds, option),
                    color = if (selection.value == option.id) AppColors.PrimaryDark else AppColors.Text2,
                    fontWeight = if (selection.value == option.id) FontWeight.SemiBold else FontWeight.Medium,
                    lineHeight = 18.sp,
                    textAlign = TextAlign.Center,
                    fontSize = 12.5.sp,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
