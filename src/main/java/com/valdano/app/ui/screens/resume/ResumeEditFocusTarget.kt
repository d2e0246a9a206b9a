/*
 * Turns a requested field into at most one focus slot, created only when the key is a known
 * improve item. revealImprove scrolls that slot into view and then highlights it. findSlot gives
 * the slot only to the element whose key matches.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Stable
import com.valdano.app.data.model.ResumeImproveItems
import kotlinx.coroutines.delay

/**
 * 「定位改写条目」目标。
 *
 * [improveKey] 须属于 [ResumeImproveItems.KEYS]，否则为 null、不创建 slot。
 */
@OptIn(ExperimentalFoundationApi::class)
@Stable
class ResumeEditFocusTarget(
    val requestedField: String?,
) {
    val improveKey: String? = requestedField?.takeIf { it in ResumeImproveItems.KEYS }
    private val improveSlot: ResumeEditFocusSlot? = improveKey?.let { ResumeEditFocusSlot() }

    /** 延迟后滚动到目标 slot，并短暂高亮。 */
    suspend fun revealImprove() {
        val slot = improveSlot ?: return
        delay(300)
        // A failing scroll request is swallowed, so the highlight still runs.
        runCatching { slot.requester.bringIntoView() }
        slot.highlighted = true
        // With the 300 ms wait, one call takes about 2.7 s.
        delay(2400)
        slot.highlighted = false
    }

    // improveKey 命中时返回对应 slot，否则返回 null
    fun findSlot(retryKey: String): ResumeEditFocusSlot? =
        if (retryKey == improveKey) improveSlot else null
}
