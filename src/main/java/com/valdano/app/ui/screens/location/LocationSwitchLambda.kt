/*
 * Maps one argument according to variant. Variant 0 sets ignoreUnknownKeys on a JsonBuilder and
 * returns Unit. Variant 1 returns a RegionNode's code.
 */
package com.valdano.app.ui.screens.location

import com.valdano.app.data.location.RegionNode
import com.valdano.app.data.model.Job

// Shared handler; [variant] selects which behaviour runs.
class LocationSwitchLambda(
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                val jsonBuilder = value as kotlinx.serialization.json.JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                Unit
            }
            1 -> {
                val node = value as RegionNode
                node.code
            }
            else -> {
                val job = value as Job
                job.id
            }
        }
    }
}
