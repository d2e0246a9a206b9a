/*
 * Writes one form callback value into GigPublishState, with the setter chosen by the kind fixed at
 * construction. Picker kinds 0 to 3 store the picked value and then hide the matching picker. Text
 * kinds 4 to 9, and any other kind, only store the field, some after filtering. The caller must
 * pass the type its kind casts to (LocalDate, String or Int), or the call throws
 * ClassCastException.
 */
package com.valdano.app.ui.screens.common.gig

import com.valdano.app.data.model.GIG_SALARY_UNITS

import java.time.LocalDate

// 发布表单的输入与选择回调，按 kind 写回 [GigPublishState]
internal class GigPublishStateUpdater(
    private val state: GigPublishState,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            state.setStartDate((p1 as LocalDate).toString())
            state.setShowStartDatePicker(false)
        }
        1 -> {
            state.setSelectedOption(p1 as String)
            state.setShowOptionPicker(false)
        }
        2 -> {
            // An index outside GIG_SALARY_UNITS, such as -1 or the list's size, falls back to
            // "day".
            state.setSalaryUnit(GIG_SALARY_UNITS.getOrNull(p1 as Int)?.value ?: "day")
            state.setShowSalaryUnitPicker(false)
        }
        3 -> {
            state.setEndDate((p1 as LocalDate).toString())
            state.setShowEndDatePicker(false)
        }
        4 -> {
            state.setTitle(p1 as String)
        }
        5 -> {
            state.setAddress(p1 as String)
        }
        6 -> {
            // 只保留数字
            state.setHeadcount((p1 as String).filter { ch -> ch.isDigit() })
        }
        7 -> {
            state.setContactName(p1 as String)
        }
        8 -> {
            state.setContactPhone(p1 as String)
        }
        9 -> {
            // 最多保留 2000 个字符
            state.setDescription((p1 as String).take(2000))
        }
        else -> {
            // 只保留数字和小数点
            state.setSalaryAmount((p1 as String).filter { ch -> ch.isDigit() || ch == '.' })
        }
    }
}
