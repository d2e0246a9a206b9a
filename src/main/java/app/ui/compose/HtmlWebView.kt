package app.ui.compose

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableFloatState

/**
 * A WebView that reports the height of its content (in dp) to [listener] whenever it changes, so
 * FitContentHtmlView can size itself to the page instead of scrolling inside it.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class HtmlWebView(context: Context) : WebView(context) {
    var listener: ((Float) -> Any?)? = null

    /** The last height reported; a new page resets it to 0 so its first height is always sent. */
    var lastValue: Float = 0f

    init {
        settings.javaScriptEnabled = true
        isVerticalScrollBarEnabled = false
        addJavascriptInterface(HeightBridge(), "HeightBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                view.evaluateJavascript("HeightBridge.onHeight(document.body.scrollHeight)", null)
            }
        }
    }

    private inner class HeightBridge {
        @JavascriptInterface
        fun onHeight(cssPx: Float) {
            post {
                if (cssPx != lastValue) {
                    lastValue = cssPx
                    listener?.invoke(cssPx)
                }
            }
        }
    }
}

/** Builds the HtmlWebView (kind 0) and stores its reported height (kind 1) for FitContentHtmlView. */
class FloatStateSetter(private val state: MutableFloatState, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> HtmlWebView(value as Context)
        else -> state.floatValue = value as Float
    }
}

/** Loads [html] into the view when it differs from what it shows, and routes its height to [third]. */
class HtmlViewUpdate(
    private val first: String?,
    private val second: String?,
    private val third: MutableFloatState,
) : (HtmlWebView) -> Unit {
    override fun invoke(webView: HtmlWebView) {
        // The listener is replaced on every update, even when the content below is left
        // unchanged.
        webView.listener = FloatStateSetter(third, 1)
        // The view's tag holds the last loaded HTML. When both html and tag are null nothing
        // is loaded. A new load also resets lastValue to 0 first.
        val html = first
        // Only reload when the content differs from what the view already shows.
        if ((webView.tag as? String) != html) {
            webView.tag = html
            webView.lastValue = 0.0f
            webView.loadDataWithBaseURL(second, html ?: "", "text/html", "utf-8", null)
        }
    }
}
