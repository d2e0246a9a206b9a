/*
 * Acts as a function object whose action is chosen by kind: 0 tears down a WebView, and any other
 * kind shows a short toast. Each call returns Unit.
 */
package com.valdano.app.ui.screens.admin

import android.content.Context
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * kind：0 释放 WebView（target 为 WebView 状态），其它为弹出提示（target 为 Context）。
 */
internal class AdminWebActions(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                // Input must be the WebView itself; any other type throws ClassCastException.
                val view = input as WebView
                (target as MutableState<WebView?>).value = null
                view.stopLoading()
                view.destroy()
            }
            else -> {
                val message = input as String
                Toast.makeText(target as Context, message, Toast.LENGTH_SHORT).show()
            }
        }
        return Unit
    }
}
