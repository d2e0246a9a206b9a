/*
 * Maps a value to a list key, a label or a placeholder result according to kind; the parameter is
 * cast to the type that kind expects, so a mismatch throws.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.MiniProgramHomeBanner
import com.valdano.app.data.model.SeekerTargetLocation

class ListItemMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val option = param as NearbyRegionOption
                option.key
            }
            // Kinds 1, 2, 3 and 6 are no-op callbacks.
            1 -> {
                param as Int
                Unit
            }
            2 -> {
                param as Int
                Unit
            }
            3 -> {
                param as Boolean
                Unit
            }
            4 -> {
                // Kind 4 builds the selected-count label, so 3 gives "已选 3 个（同城可多选）".
                val count = param as Int
                "已选 $count 个（同城可多选）"
            }
            5 -> {
                // Kind 5 joins the coordinates as "latitude,longitude" text.
                val location = param as SeekerTargetLocation
                "${location.latitude},${location.longitude}"
            }
            6 -> {
                param as Int
                Unit
            }
            else -> {
                // Any other kind treats the parameter as a banner and returns its id.
                val banner = param as MiniProgramHomeBanner
                banner.id
            }
        }
    }
}
