/*
 * Flow-row content that renders each job tag in list order through renderJobTag, so an empty list
 * renders nothing.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

class JobTagsFlowContent(
    val items: ArrayList<RenderJobTag>
) {
    @Composable
    operator fun invoke(flowScope: FlowRowScope): Unit {
        for (item in items) {
            renderJobTag(item = item)
        }
    }
}
