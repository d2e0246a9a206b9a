/*
 * Handles drags on the age slider by passing each pointer's x position, along with the track
 * bounds, the chosen thumb and the shared start and end value refs, to talentAgeSliderDrag.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class TalentAgeSliderDragHandler(
    val trackLeft: Float,
    val trackWidth: Float,
    val isStartThumb: Boolean,
    val startValueRef: Ref.FloatRef,
    val endValueRef: Ref.FloatRef,
    val dragOffsetState: State<Float>
) : Function1<PointerInputChange, Unit> {
    override fun invoke(change: PointerInputChange) {
        talentAgeSliderDrag(
            trackLeft = trackLeft,
            trackWidth = trackWidth,
            isStartThumb = isStartThumb,
            startValueRef = startValueRef,
            endValueRef = endValueRef,
            dragOffsetState = dragOffsetState,
            offset = change.position.x
        )
        // Marking the change consumed lets other pointer handlers that check consumption skip this
        // drag.
        change.consume()
    }
}
