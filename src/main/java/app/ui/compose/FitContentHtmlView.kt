/*
 * Renders an HTML fragment in an Android web view whose height follows its content. The fragment
 * is wrapped in a full page with a viewport meta tag, the given CSS and, under the dark theme,
 * extra override rules. The height lives in a float state that is handed to both the factory
 * (FloatStateSetter) and HtmlViewUpdate, while the modifier reads it as dp, so a new value there
 * re-lays out the view at that height.
 */
package app.ui.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.model.AppConfig
import app.ui.theme.AppColors
import com.valdano.app.data.api.AppEnv

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun FitContentHtmlView(
    html: String,
    modifier: Modifier = Modifier,
    baseUrl: String = AppEnv.webBaseUrl(),
    css: String = defaultFitContentHtmlCss()
): Unit {
    // Starts at 1 and is recreated whenever html changes, so a new fragment starts again at 1 and
    // does not inherit the previous page's height.
    val contentHeight: MutableFloatState = remember(html) { mutableFloatStateOf(value = 1f) }
    val linkColor = AppColors.textPrimary
    val bgColor = AppColors.border
    val accentText = AppColors.brandOnContainer
    
    // Extra rules that force theme colors onto the page in dark mode
    val darkModeStyleBlock = if (AppColors.isDarkThemeEnabled) {
        // These rules are joined with no separator into one CSS string. Each uses !important so
        // page styles cannot override theme text, link and border colors, and backgrounds are
        // forced transparent.
        val colors = listOf(
            "body,body *{color:#" + linkColor.toCssHex() + " !important;-webkit-text-fill-color:#" + linkColor.toCssHex() + " !important;}",
            "body,body *{background-color:transparent !important;}",
            "body a,body a *{color:#" + accentText.toCssHex() + " !important;-webkit-text-fill-color:#" + accentText.toCssHex() + " !important;}",
            "table,td,th,hr{border-color:#" + bgColor.toCssHex() + " !important;}",
            "body mark,body mark *{background-color:#332C12 !important;color:#F2C45E !important;-webkit-text-fill-color:#F2C45E !important;}"
        )
        buildString {
            for (line in colors) {
                append(line)
            }
        }
    } else {
        ""
    }
    
    // Rebuilt only when html, css or the dark-mode block changes. trimIndent drops the blank first
    // and last lines of the template and its shared leading indentation.
    val finalHtml = remember(html, css, darkModeStyleBlock) {
        val sb = StringBuilder()
        sb.append("\n        <html><head>\n        <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\" />\n        <style>")
        sb.append(css)
        sb.append(darkModeStyleBlock)
        sb.append("</style>\n        </head><body>")
        sb.append(html)
        sb.append("</body></html>\n        ")
        sb.toString().trimIndent()
    }
    
    // The state value is used directly as dp, so a value of 240f gives a height of 240.dp.
    val finalModifier = modifier
        .height(height = contentHeight.floatValue.dp)
        .heightIn(min = 1.dp)
        
    // Remembered per state object, so one factory serves each html value. The cast types the
    // factory as producing an HtmlWebView for AndroidView.
    @Suppress("UNCHECKED_CAST")
    val factory = remember(contentHeight) { FloatStateSetter(contentHeight, 0) as (android.content.Context) -> HtmlWebView }
    
    // Recreated when the page, base URL or state changes, so AndroidView's update step always
    // receives the current values.
    val update = remember(contentHeight, finalHtml, baseUrl) {
        HtmlViewUpdate(finalHtml, baseUrl, contentHeight)
    }
    
    AndroidView(factory = factory, modifier = finalModifier, update = update)
}

// Color as six hex digits (RGB, alpha dropped) for use in CSS
fun Color.toCssHex(): String {
    // Masking with 0xFFFFFF clears the alpha byte and %06X pads to six upper-case digits. For
    // example, opaque red 0xFFFF0000 becomes FF0000.
    return String.format("%06X", toArgb() and 16777215)
}

@Composable
private fun defaultFitContentHtmlCss(): String {
    val color = AppColors.textPrimary.toCssHex()
    val line = AppConfig.contactPhone
    // The base stylesheet sets theme text color, zero margins and a transparent background. It
    // wraps long words anywhere and limits images and fixed-layout tables to the page width.
    val css = "body{margin:0;padding:0;color:#$color;background:transparent;font-size:15px;line-height:1.8;font-family:-apple-system,sans-serif;overflow-wrap:anywhere;word-break:break-word;}h1{font-size:19px;}h2{font-size:17px;}h3{font-size:15px;}a{color:#00BEBD;text-decoration:none;}img{max-width:100%;height:auto;}table{width:100%;max-width:100%;table-layout:fixed;border-collapse:collapse;}td,th{word-break:break-all;white-space:normal;overflow-wrap:anywhere;}ul,ol{padding-left:22px;}p{margin:0 0 12px;}"
    return css
}
