/*
 * Writes one field of one training entry into a Compose list state. The selector picks course,
 * organization, start date or end date, and any other number means the description. Each call
 * copies the list and assigns it back, so observers see the change.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.ResumeTrainingItem

/**
 * 培训项字段更新器
 */
class TrainingItemUpdater(
    data: MutableState<List<ResumeTrainingItem>>,
    private val index: Int,
    currentItem: ResumeTrainingItem,
    copyString: Int,
) : (Any) -> Unit {
    private val state = data
    private val item = currentItem
    private val selector = copyString

    override fun invoke(value: Any) {
        val list = state.value.toMutableList()
        // Each edit copies the item captured at construction, not the current list entry, so only
        // the chosen field differs from that snapshot.
        val updated = when (selector) {
            0 -> item.copy(course = value as String)
            1 -> item.copy(organization = value as String)
            2 -> item.copy(startDate = value as String)
            3 -> item.copy(endDate = value as String)
            else -> item.copy(description = value as String)
        }
        // An index outside the list throws IndexOutOfBoundsException before the state is touched.
        list[index] = updated
        state.value = list
    }
}
