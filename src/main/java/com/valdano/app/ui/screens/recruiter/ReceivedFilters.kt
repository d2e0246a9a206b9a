package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The two filters of the received applications: the job applied to, and when. */
enum class ReceivedFilterSection(val title: String) {
    JOB("职位"),
    DATE_RANGE("投递时间"),
}

/** One choice of a filter; [value] is what the list asks the server for ("" or null: all). */
data class ReceivedFilterOption(val label: String, val value: String?)

internal val receivedDateRangeOptions = listOf(
    ReceivedFilterOption("全部时间", null),
    ReceivedFilterOption("今天", "today"),
    ReceivedFilterOption("近7天", "7d"),
    ReceivedFilterOption("近30天", "30d"),
)

/**
 * The filter chips over the list: the job one only when the list is not one job's already. A chip
 * opens its options; picking one sets [selectedJobId] or [dateRange].
 */
@Composable
internal fun ReceivedFilterBar(
    jobOptions: List<ReceivedFilterOption>?,
    selectedJobId: MutableState<Int?>,
    dateRange: MutableState<String?>,
) {
    var open by remember { mutableStateOf<ReceivedFilterSection?>(null) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val sections = if (jobOptions != null) ReceivedFilterSection.entries else listOf(ReceivedFilterSection.DATE_RANGE)
        sections.forEach { section ->
            val options = if (section == ReceivedFilterSection.JOB) jobOptions.orEmpty() else receivedDateRangeOptions
            val current = options.firstOrNull {
                if (section == ReceivedFilterSection.JOB) it.value == (selectedJobId.value?.toString() ?: "") else it.value == dateRange.value
            }
            // The chip is marked while its filter narrows the list (LabelComposable mode 0: FilterChip).
            LabelComposable("${section.title}：${current?.label ?: "全部"} ▾", 0, !current?.value.isNullOrEmpty(), { open = section }, 0)
                .invoke(currentComposer, 0)
        }
    }
    val section = open ?: return
    val options = if (section == ReceivedFilterSection.JOB) jobOptions.orEmpty() else receivedDateRangeOptions
    AlertDialog(
        onDismissRequest = { open = null },
        title = { Text("按${section.title}筛选") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                options.forEach { option ->
                    Row(
                        Modifier.fillMaxWidth().clickable {
                            if (section == ReceivedFilterSection.JOB) selectedJobId.value = option.value?.toIntOrNull()
                            else dateRange.value = option.value
                            open = null
                        }.padding(vertical = 10.dp),
                    ) { receivedFilterOptionLabel(option, section, selectedJobId.value, dateRange.value) }
                }
            }
        },
        confirmButton = { TextButton(onClick = { open = null }) { Text("取消") } },
    )
}
