/*
 * Renders one filter option as 14sp text, in the primary color when selected and onSurface
 * otherwise.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
/** Filter option label, highlighted when it matches the current selection of its section. */
internal fun receivedFilterOptionLabel(
    option: ReceivedFilterOption,
    section: ReceivedFilterSection,
    selectedJobId: Int?,
    dateRange: String?,
) {
    val label = option.label
    val key = option.value
    val isSelected =
        when (section) {
            // With no job selected, the key is compared to an empty string, so only an option
            // whose value is empty matches.
            ReceivedFilterSection.JOB -> key == (selectedJobId?.toString() ?: "")
            // The option value is compared directly with the current dateRange.
            ReceivedFilterSection.DATE_RANGE -> key == dateRange
        }
    Text(
        label,
        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        fontSize = 14.sp,
    )
}
