/*
 * Acts as a function object chosen by kind. Kind 0 hands picked URIs to AdminWebPendingRequests
 * after resetting a Boolean state. Any other kind attaches a WebViewLifecycleObserver to the
 * owner's lifecycle for the life of a DisposableEffect.
 */
package com.valdano.app.ui.screens.admin

import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

/**
 * kind：0 交付选中的文件（target 为 AdminWebPendingRequests），
 * 其它为挂接生命周期观察者（target 为 LifecycleOwner）。
 */
internal class AdminWebEffectHandler(
    val target: Any,
    val state: MutableState<*>,
    val kind: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> {
                val uris = input as List<Uri>
                (state as MutableState<Boolean>).value = false
                (target as AdminWebPendingRequests).deliverFiles(uris.toTypedArray().takeIf { it.isNotEmpty() })
                Unit
            }
            else -> {
                val scope = input as DisposableEffectScope
                val observer = WebViewLifecycleObserver(state)
                val lifecycleOwner = target as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                // The onDispose result is the value returned, and it removes the same observer
                // instance when the effect leaves composition.
                scope.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
