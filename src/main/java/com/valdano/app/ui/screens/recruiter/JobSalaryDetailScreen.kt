package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlin.math.abs

/** 薪资滚轮的起始位置。 */
const val defaultIndex = 0

/** options 中离 value 最近的下标；value 为空或没有选项时为 null。 */
fun findClosestIndex(value: Int?, options: List<Int>): Int? {
    if (value == null) return null
    return options.indices.minByOrNull { abs(options[it] - value) }
}

/** 一行高的薪资滚轮：停下时首个可见项即为所选。 */
@Composable
fun SalaryWheelColumn(items: List<Int>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selected.coerceIn(0, (items.size - 1).coerceAtLeast(0)))
    val latestOnSelect by rememberUpdatedState(onSelect)
    LaunchedEffect(listState, items) {
        snapshotFlow { listState.isScrollInProgress to listState.firstVisibleItemIndex }
            .collect(WheelSelectionCollector(items) { latestOnSelect(it) })
    }
    val row = remember(items) { WheelItemContent(items) }
    LazyColumn(state = listState, flingBehavior = rememberSnapFlingBehavior(listState), modifier = modifier.height(40.dp)) {
        items(items.size) { index -> row.invoke(this, index) }
    }
}

/**
 * 发布职位第二步的薪资明细：按周期的金额档位用两个滚轮选最低、最高薪资。
 * 打开时按已填金额定位（SalaryRangeAction 第一种），确定时写回表单（第二种）；最高总比最低高一档以上。
 */
@Composable
internal fun JobSalaryDetailScreen(form: JobEditUiState) {
    val period = form.salaryPeriod
    val maxOptions = remember(period) { expandSalaryValues(period) }
    // 最低不取最后一档，确定时总有更高的一档可作最高
    val minOptions = remember(maxOptions) { maxOptions.dropLast(1) }
    val minValue = remember { mutableStateOf<Int?>(null) }
    val maxValue = remember { mutableStateOf<Int?>(null) }
    val minIndex = remember { mutableIntStateOf(defaultIndex) }
    val maxIndex = remember { mutableIntStateOf(defaultIndex) }
    val adjusting = remember { mutableStateOf(false) }
    JobSalaryDetailPanel(minOptions.isNotEmpty()) { open ->
        if (open) {
            minValue.value = form.salaryMin.toIntOrNull()
            maxValue.value = form.salaryMax.toIntOrNull()
            SalaryRangeAction(minOptions, maxOptions, minValue, minIndex, maxValue, maxIndex, adjusting).invoke()
        } else {
            adjusting.value = false
        }
    }
    if (adjusting.value != true) return
    val option = findPeriodOption(period)
    val close = remember(adjusting) { ResetStateAction(6, adjusting) }
    JobSalaryDetailContent(
        option.label, minOptions, maxOptions, minIndex.intValue, maxIndex.intValue, minValue.value, maxValue.value,
        { minIndex.intValue = it }, { maxIndex.intValue = it }, { close.invoke() }, { close.invoke() },
    ) { selectedMin, selectedMax ->
        minIndex.intValue = selectedMin
        maxIndex.intValue = selectedMax
        SalaryRangeAction(minOptions, maxOptions, minIndex, minValue, maxIndex, maxValue, adjusting).invoke()
        form.salaryMin = minValue.value?.toString().orEmpty()
        form.salaryMax = maxValue.value?.toString().orEmpty()
    }
}

/** 薪资类型与计薪周期的一个选项（LabelComposable 第 1 种）：[label]，[selected] 时为选中样式，点击 [onClick]。 */
@Composable
fun SalaryOptionItem(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** 打开薪资滚轮的入口：[enabled] 为 false（该周期没有档位）时不能点；点后 onAdjustingChange(true)。 */
@Composable
fun JobSalaryDetailPanel(enabled: Boolean, onAdjustingChange: (Boolean) -> Unit) {
    TextButton(onClick = { onAdjustingChange(true) }, enabled = enabled) { Text("滚轮选择薪资") }
}

/**
 * 薪资滚轮弹窗：[title] 为周期名，两列滚轮选最低（[minOptions] 第 [minIndex] 档）和最高（[maxOptions] 第 [maxIndex] 档）；
 * [minValue]/[maxValue] 是打开时表单里已填的金额（有则在上方注明）。滚动时回调 onMinSelect/onMaxSelect，
 * 点空白处 onDismiss，“取消” onCancel，“确定” onConfirm(最低档, 最高档)。
 */
@Composable
fun JobSalaryDetailContent(
    title: String,
    minOptions: List<Int>,
    maxOptions: List<Int>,
    minIndex: Int,
    maxIndex: Int,
    minValue: Int?,
    maxValue: Int?,
    onMinSelect: (Int) -> Unit,
    onMaxSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
) {
    val option = SalaryPeriodOptions.find { it.label == title }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                if (minValue != null || maxValue != null) {
                    Text("已填：${minValue ?: "-"} - ${maxValue ?: "-"}", fontSize = 12.sp, color = AppColors.textTertiary)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(option?.minLabel.orEmpty(), fontSize = 13.sp, color = AppColors.textSecondary)
                        SalaryWheelColumn(minOptions, minIndex, onMinSelect)
                    }
                    Text(" - ", color = AppColors.textSecondary)
                    Column(Modifier.weight(1f)) {
                        Text(option?.maxLabel.orEmpty(), fontSize = 13.sp, color = AppColors.textSecondary)
                        SalaryWheelColumn(maxOptions, maxIndex, onMaxSelect)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(minIndex, maxIndex) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("取消") } },
    )
}
