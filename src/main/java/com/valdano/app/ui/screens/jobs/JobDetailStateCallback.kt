/*
 * Turns single-argument callbacks into writes on one shared JobDetailUiState, and the kind fixed
 * at construction picks which field is written and how p1 is cast.
 */
package com.valdano.app.ui.screens.jobs

/**
 * 把 JobDetailUiState 的 setter 当成普通 Function1 向下传递的回调，用 kind 区分语义。
 */
class JobDetailStateCallback(
    private val state: JobDetailUiState,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * p1 must match the kind: an Int for 0, a Boolean for 1, a String otherwise; a wrong type
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            KIND_APPLY_BOOST_CONFIRM -> {
                // 菜单下标从 0 开始，天数从 1 开始
                state.boostDays = ((p1 as Int) + 1).toString()
                state.showBoostDaysMenu = false
            }
            KIND_OPEN_PHONE_FLOW -> state.isPreparingCall = p1 as Boolean
            else -> state.toast = p1 as String
        }
        Unit
    }

    /**
     * KIND_SHOW_TOAST has no branch of its own; like any kind other than 0 or 1, it reaches the
     * toast branch.
     */
    companion object {
        const val KIND_APPLY_BOOST_CONFIRM = 0
        const val KIND_OPEN_PHONE_FLOW = 1
        const val KIND_SHOW_TOAST = 2
    }
}
