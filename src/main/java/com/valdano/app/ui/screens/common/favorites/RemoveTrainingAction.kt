package com.valdano.app.ui.screens.common.favorites

import androidx.compose.runtime.MutableState

/** Kind 1: removes the resume editor's training entry at [index]. */
class RemoveTrainingAction(
    private val trainings: MutableState<out List<Any?>>,
    private val index: Int,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val state = trainings as MutableState<List<Any?>>
        state.value = state.value.filterIndexed { i, _ -> i != index }
    }
}
