/*
 * Shows the full text of an agreement whose name and URL arrive as intent extras. onCreate cleans
 * the name into a title and checks the URL against the site origin. Only the site's user-agreement
 * and privacy-policy paths map to a key. LicenseRowAction then shows a matched key with
 * AgreementScreen and any other URL in a plain WebView under a top bar. Both branches finish the
 * activity on back.
 */
package com.valdano.app.ui.auth

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.compose.ValdanoTopBar
import com.valdano.app.data.api.AppEnv
import com.valdano.app.ui.screens.settings.AgreementScreen

/**
 * 协议全文展示页。
 *
 * Intent extras：[EXTRA_NAME] 协议名称（如"用户协议"），[EXTRA_URL] 协议全文 URL。
 */
class AuthProtocolActivity : ComponentActivity() {

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_URL = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val rawName = intent.getStringExtra(EXTRA_NAME).orEmpty()
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // Trims whitespace and then the book-title marks, so " 《用户协议》 " becomes "用户协议"; a missing
        // or blank name falls back to "协议详情".
        val title = rawName.trim().trim('《', '》').ifBlank { "协议详情" }
        // 本站的两个协议页映射为对应 key，其它链接为 null
        val detailKey = runCatching { Uri.parse(url) }.getOrNull()?.takeIf { uri ->
            val siteUri = runCatching { Uri.parse(AppEnv.siteOrigin) }.getOrNull()
            // Hosts are compared case-insensitively, and only the path is matched, so a query
            // string does not matter; "/pages/privacy-policy/" on the site host loses its trailing
            // slash and maps to "privacy-policy".
            siteUri != null && uri.host.equals(siteUri.host, ignoreCase = true)
        }?.path
            ?.trimEnd('/')
            ?.let { path ->
                when (path) {
                    "/pages/user-agreement" -> "user-agreement"
                    "/pages/privacy-policy" -> "privacy-policy"
                    else -> null
                }
            }
        setContent {
            LicenseRowAction(
                detailKey = detailKey,
                title = title,
                activity = this,
                url = url,
            )
        }
    }
}

/**
 * The protocol page: the site's own two agreements are read from its page library (before consent,
 * so without a session); any other link is shown as a web page.
 */
@Composable
private fun LicenseRowAction(detailKey: String?, title: String, activity: ComponentActivity, url: String) {
    if (detailKey != null) {
        // preConsentMode is passed as true because this page can open before the user has agreed.
        AgreementScreen(slug = detailKey, fallbackTitle = title, onBack = { activity.finish() }, preConsentMode = true)
    } else {
        Column(Modifier.fillMaxSize()) {
            ValdanoTopBar(title = title, onBack = { activity.finish() })
            // The factory runs only when the view is first created, so the URL is loaded once.
            AndroidView(factory = { WebView(it).apply { loadUrl(url) } }, modifier = Modifier.fillMaxSize())
        }
    }
}
