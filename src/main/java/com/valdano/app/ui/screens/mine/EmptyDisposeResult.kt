/*
 * Lets a DisposableEffect block return a result even when it has registered nothing that needs
 * undoing.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.DisposableEffectResult

/** 释放时不做任何处理的 `DisposableEffectResult` */
class EmptyDisposeResult : DisposableEffectResult {
    override fun dispose() {}
}
