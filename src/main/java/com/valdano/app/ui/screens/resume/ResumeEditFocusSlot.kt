/*
 * Pairs a bring-into-view requester with a highlight flag, so that one on-screen target can be
 * scrolled to and visually marked.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 可被定位的目标槽。
 *
 * [requester] 用于把目标滚动到可见区域；[highlighted] 表示目标当前是否高亮。
 */
@OptIn(ExperimentalFoundationApi::class)
@Stable
class ResumeEditFocusSlot {
    val requester = BringIntoViewRequester()
    /**
     * Because it is backed by mutableStateOf, composables that read it recompose when it changes.
     */
    var highlighted by mutableStateOf(false)
}
