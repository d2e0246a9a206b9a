/*
 * Single host activity that draws edge to edge and shows the themed navigation graph; the link it
 * was launched or re-delivered with is stored in PendingDeepLink.uri for the navigation code to
 * pick up.
 */
package com.valdano.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.navigation.AppNavigation
import app.ui.theme.ValdanoTheme
import com.valdano.app.data.deeplink.PendingDeepLink

/**
 * 唯一的宿主 Activity：全屏绘制，内容为应用主题下的导航图；打开它的链接交给导航图去路由。
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so a recreation after a configuration change does not store the
        // launch link a second time.
        if (savedInstanceState == null) intent?.data?.let { PendingDeepLink.uri = it }
        enableEdgeToEdge()
        setContent {
            ValdanoTheme {
                AppNavigation()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to the running activity replaces any link still waiting in
        // PendingDeepLink.
        intent.data?.let { PendingDeepLink.uri = it }
    }
}
