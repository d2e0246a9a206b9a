/*
 * Keeps one shared composable lambda in an object, so every caller reuses the same instance.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// 列表项内容：忽略下标，每一项都渲染同一个占位组件。
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming", "ktlint:standard:argument-list-wrapping", "backing-property-wrapping", "ktlint:standard:filename")
object ComposableSingletons {
    /**
     * It can only run with a LazyItemScope receiver.
     */
    val lambda1: @Composable LazyItemScope.(Int) -> Unit = { ListItemPlaceholder() }
}
