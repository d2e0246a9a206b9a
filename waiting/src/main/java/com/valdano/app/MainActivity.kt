package com.valdano.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.navigation.AppNavigation
import app.ui.theme.ValdanoTheme

/**
 * 唯一的宿主 Activity：全屏绘制，内容为应用主题下的导航图。
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ValdanoTheme {
                AppNavigation()
            }
        }
    }
}
