/*
 * Builds the training section's body as a composable lambda that draws one rounded, input-coloured
 * block per entry in the shared trainings state. Each block has a title row with a remove button,
 * then rows for course and organization, a start/end date range and a multiline description. Each
 * edit callback is a TrainingItemUpdater given the state holder, the entry's index, the entry
 * itself and a per-field constant. Removal goes through RemoveTrainingAction with the same holder
 * and index.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.ResumeTrainingItem
import com.valdano.app.ui.screens.common.favorites.RemoveTrainingAction

// Section card content: one editable block per training entry.
internal fun TrainingListSectionContent(
    trainings: MutableState<List<ResumeTrainingItem>>,
): @Composable ColumnScope.() -> Unit = {
    trainings.value.forEachIndexed { index, training ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.bgInput, RoundedCornerShape(12.dp))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title mirrors the course: a null or blank course such as "  " shows the
                // fixed placeholder label, so the header never renders empty.
                Text(
                    text = training.course.takeUnless { it.isNullOrBlank() } ?: "培训名称",
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Keyed only on index, this callback is reused as long as the position stays in
                // the list, and it receives the state holder rather than a copy of the list.
                TextButton(
                    onClick = remember(index) { RemoveTrainingAction(trainings, index, 1) },
                    content = removeTrainingButtonContent,
                )
            }

            showMiniTextRow(
                label = "培训名称",
                value = training.course ?: "",
                placeholder = "课程/证书名称",
                onValueChange = remember(index, training) {
                    // Keying on index and training rebuilds the updater whenever the entry at this
                    // position is replaced, so currentItem never lags behind the values shown in
                    // the block.
                    TrainingItemUpdater(
                        data = trainings,
                        index = index,
                        currentItem = training,
                        copyString = 0,
                    )
                },
            )
            showMiniTextRow(
                label = "培训机构",
                value = training.organization ?: "",
                placeholder = "培训机构（可选）",
                onValueChange = remember(index, training) {
                    // Same pattern as the course row but with copyString 1, so each field's
                    // updater is handed a distinct constant.
                    TrainingItemUpdater(
                        data = trainings,
                        index = index,
                        currentItem = training,
                        copyString = 1,
                    )
                },
            )
            // The start and end dates get separate updaters, copyString 2 and 3, so each end of
            // the range is changed alone; a null date shows as an empty field.
            showMiniDateRangeRow(
                startDate = training.startDate ?: "",
                endDate = training.endDate ?: "",
                onFromYmChange = remember(index, training) {
                    TrainingItemUpdater(
                        data = trainings,
                        index = index,
                        currentItem = training,
                        copyString = 2,
                    )
                },
                onToYmChange = remember(index, training) {
                    TrainingItemUpdater(
                        data = trainings,
                        index = index,
                        currentItem = training,
                        copyString = 3,
                    )
                },
            )
            showMiniMultilineRow(
                label = "描述",
                value = training.description ?: "",
                placeholder = "培训内容（可选）",
                onValueChange = remember(index, training) {
                    // The description uses the multiline row and copyString 4, the last of the
                    // five per-field constants in this block.
                    TrainingItemUpdater(
                        data = trainings,
                        index = index,
                        currentItem = training,
                        copyString = 4,
                    )
                },
            )
        }
    }
}
