/*
 * Offers one bottom-sheet list picker in three forms: by index, by option text, and with a search
 * box. All three delegate to the private OptionSheet, which keeps the marked row and the search
 * text as local state. A tap only marks a row; nothing leaves the sheet until 确定 or 取消. The value
 * forms map the confirmed index back into their own options list before calling onSelect.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Bottom-sheet list picker: 取消 / title / 确定; a tap marks an item, 确定 hands its index to [onConfirm]. */
@Composable
fun MobileOptionPicker(
    visible: Boolean,
    title: String,
    items: List<String>,
    selectedIndex: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // The caller gets an index into items, which stays correct under filtering because rows keep
    // their original index.
    OptionSheet(visible, title, items, selectedIndex, searchable = false, onDismiss = onDismiss, onConfirm = onConfirm)
}

/** The same picker handing back the chosen option itself. */
@JvmName("MobileOptionPickerOfValue")
@Composable
fun MobileOptionPicker(
    visible: Boolean,
    title: String,
    options: List<String>,
    currentIndex: Int,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // OptionSheet confirms only an index within items.indices, so options[it] stays in range; with
    // a currentIndex of -1 or past the end and no tap, 确定 calls onDismiss instead.
    OptionSheet(visible, title, options, currentIndex, searchable = false, onDismiss = onDismiss) { onSelect(options[it]) }
}

/** The option picker with a search box above the list, for long category lists. */
@Composable
fun CompanyCategorySearchPicker(
    visible: Boolean,
    options: List<String>,
    currentIndex: Int,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // The title is fixed, and searchable adds the text field that narrows the list.
    OptionSheet(visible, "选择行业", options, currentIndex, searchable = true, onDismiss = onDismiss) { onSelect(options[it]) }
}

/**
 * The shared picker body; rememberModalBottomSheetState needs the ExperimentalMaterial3Api opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OptionSheet(
    visible: Boolean,
    title: String,
    items: List<String>,
    initialIndex: Int,
    searchable: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // A hidden sheet composes nothing, so marked and query are dropped and start again from
    // initialIndex and empty text the next time the sheet opens.
    if (!visible) return
    // Keyed on items and initialIndex, so a new list or a new caller selection resets the mark,
    // while taps in between survive recomposition.
    var marked by remember(items, initialIndex) { mutableIntStateOf(initialIndex) }
    var query by remember { mutableStateOf("") }
    // Holds indices into items, not strings: query "科" over [互联网, 教育科技, 科研] gives [1, 2], and
    // those original indices are what marked and onConfirm use. A blank query shows every row;
    // otherwise the trimmed query is matched without regard to case.
    val shown = remember(items, query) {
        items.indices.filter { query.isBlank() || items[it].contains(query.trim(), ignoreCase = true) }
    }
    // skipPartiallyExpanded opens the sheet fully at once rather than stopping at half height.
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    ) {
        // navigationBarsPadding keeps the header and list above the system navigation bar.
        Column(Modifier.navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("取消", color = AppColors.textSecondary, fontSize = 15.sp, modifier = Modifier.clickable(onClick = onDismiss).padding(8.dp))
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                // With no valid mark (for example initialIndex -1 and no tap), 确定 closes the sheet
                // like 取消 rather than confirming an out-of-range index.
                Text(
                    "确定",
                    color = AppColors.brandText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .clickable { if (marked in items.indices) onConfirm(marked) else onDismiss() }
                        .padding(8.dp),
                )
            }
            // Without the field, query stays empty and every item is shown.
            if (searchable) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = { Text("搜索", color = AppColors.textPlaceholder) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
            HorizontalDivider(color = AppColors.border)
            // The start position is clamped into 0..size-1, or 0 for an empty list, so an
            // initialIndex of -1 or past the end still builds a valid state. It is read only when
            // the state is first created, while query is still empty and shown matches items.
            LazyColumn(
                state = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))),
                modifier = Modifier.heightIn(max = 360.dp),
            ) {
                // The second lambda parameter is the original index taken from shown, not the row
                // position, so marking and highlighting stay correct in a filtered list.
                itemsIndexed(shown) { _, index ->
                    val selected = index == marked
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clickable { marked = index }
                            .background(if (selected) AppColors.brandContainer else AppColors.bgWhite)
                            .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            items[index],
                            color = if (selected) AppColors.brandText else AppColors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        )
                    }
                }
            }
        }
    }
}
