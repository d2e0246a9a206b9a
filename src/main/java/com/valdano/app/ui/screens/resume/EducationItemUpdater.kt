/*
 * Writes one field of one education entry into a Compose list state. The selector picks the field,
 * and any number above 3 means the end date. Each call copies the list and assigns it back, so
 * observers of the state see a change.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.EducationItem

/**
 * 教育经历字段更新器
 */
class EducationItemUpdater(
    private val state: MutableState<List<EducationItem>>,
    private val index: Int,
    private val item: EducationItem,
    private val selector: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val list = state.value.toMutableList()
        val updated = when (selector) {
            0 -> item.copy(school = value as String)
            1 -> item.copy(major = value as String)
            // On a degree change, the old major is kept only when needsMajor accepts the new
            // degree; otherwise the major is blanked.
            2 -> item.copy(major = if (needsMajor(value as String)) item.major else "", degree = value)
            3 -> item.copy(startDate = value as String)
            else -> item.copy(endDate = value as String)
        }
        list[index] = updated
        state.value = list
    }
}
