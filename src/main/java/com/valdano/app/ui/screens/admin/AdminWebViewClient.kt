/*
 * Follows the admin page's main-frame loads. It sets loading when a page starts and clears it when
 * the page finishes or fails, and a failure also puts a message in errorState. Navigation to any
 * scheme other than http and https is handed to the system.
 */
package com.valdano.app.ui.screens.admin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The admin page's navigation: loading follows the page (loading must be the screen's
 * MutableState), a main-frame failure sets errorState, and links of other schemes (tel:, mailto:)
 * go to the system.
 */
internal class AdminWebViewClient(
    private val context: Context,
    private val loading: State<Boolean>,
    private val errorState: MutableState<String?>,
) : WebViewClient() {
    /**
     * The cast only succeeds when a MutableState is passed; with a read-only State, loading is
     * never updated.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setLoading(value: Boolean) {
        (loading as? MutableState<Boolean>)?.value = value
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        setLoading(true)
        // A new load clears any earlier error, so the overlay disappears when the page retries.
        errorState.value = null
    }

    override fun onPageFinished(view: WebView, url: String?) {
        setLoading(false)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failed subresources such as images or scripts are ignored, and only the page itself
        // shows the error.
        if (!request.isForMainFrame) return
        setLoading(false)
        // A missing or blank description falls back to the generic failure text.
        errorState.value = error.description?.toString()?.takeIf { it.isNotBlank() } ?: "页面加载失败"
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri: Uri = request.url
        // Returning false lets the WebView load web links itself.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        // A scheme that no app handles is dropped silently, and true still stops the WebView from
        // trying to load it.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        return true
    }
}
