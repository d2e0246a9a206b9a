package com.valdano.app.ui.screens.recruiter

import kotlinx.coroutines.flow.FlowCollector

// Reports the settled index once the wheel has stopped scrolling.
internal class WheelSelectionCollector(
    private val options: List<Int>,
    private val onSelected: (Int) -> Unit
) : FlowCollector<Pair<Boolean, Int?>> {
    override suspend fun emit(value: Pair<Boolean, Int?>) {
        val (scrolling, index) = value
        // Drops values while scrolling, null indices and out-of-range indices, so onSelected only
        // gets a valid index.
        if (!scrolling && index != null && index in options.indices) {
            onSelected(index)
        }
    }
}
