/*
 * A one-argument callback with two jobs picked by kind. Kinds 0 and 1 map a menu index to a route
 * call for the recruiter and seeker menus. Any other kind places a Placeable inside a layout at a
 * small fixed offset.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp

/**
 * 「我的」页按菜单下标跳转，或按 (1dp, -5dp) 偏移摆放子元素。
 */
@Suppress("UNCHECKED_CAST")
class MineNavigationHandler(
        val kind: Int,
        val target: Any?,
        val payload: Any?,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val index = arg as Int
                val onRoute = target as (Any?) -> Any?
                when (index) {
                    0 -> onRoute("job_manage")
                    1 -> (payload as (Any?) -> Any?)(null)
                    2 -> onRoute("applications_received")
                    3 -> (payload as (Any?) -> Any?)("exchange")
                }
            }
            1 -> {
                val index = arg as Int
                val onRoute = target as (Any?) -> Any?
                when (index) {
                    0 -> onRoute("my_applications")
                    1 -> onRoute("my_interviews")
                    2 -> (payload as (Any?) -> Any?)(null)
                    3 -> onRoute("favorites")
                }
            }
            else -> {
                val scope = arg as Placeable.PlacementScope
                val density = payload as MeasureScope
                // The dp values become pixels through the MeasureScope density, so on a density of
                // 3 the child lands at (3, -15) px, slightly right and above its origin.
                val x = with(density) { 1.dp.roundToPx() }
                val y = with(density) { (-5).dp.roundToPx() }
                with(scope) { (target as Placeable).place(x, y) }
            }
        }
        return Unit
    }
}
