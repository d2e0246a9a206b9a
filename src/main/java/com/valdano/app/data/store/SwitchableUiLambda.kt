/*
 * Routes one untyped callback by `kind`: 0 fetches a candidate note, 1 draws an accent bar into a
 * DrawScope, and any other value sets a filter button's accessibility text; the flag `e` switches
 * each branch's behaviour.
 */
package com.valdano.app.data.store

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * 按 `kind` 分派的 UI 回调：0=候选人备注，1=卡片左侧强调条绘制，2=筛选按钮的无障碍描述。
 */
class SwitchableUiLambda(@JvmField val e: Boolean, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * `p1` must match the type expected for `kind`; a mismatch fails the cast with
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> CandidateNoteStore.resolveNote(p1 as Int?, e)
        1 -> {
            with(p1 as DrawScope) {
                if (e) {
                    // The bar is inset 14dp at top and bottom: at density 1 a 100px card gets a
                    // 72px bar, and cards shorter than 28dp clamp to zero height.
                    val inset = 14.dp.toPx()
                    val barWidth = 3.dp.toPx()
                    drawRoundRect(
                        color = AppColors.accent,
                        topLeft = Offset(0f, inset),
                        size = Size(barWidth, (size.height - inset * 2).coerceAtLeast(0f)),
                        cornerRadius = CornerRadius(barWidth, barWidth),
                    )
                }
            }
            // Drawing and semantics branches return Unit, so only kind 0 yields a meaningful
            // value.
            Unit
        }
        else -> {
            (p1 as SemanticsPropertyReceiver).contentDescription =
                if (e) "筛选，当前已有筛选条件" else "筛选"
            Unit
        }
    }
}
