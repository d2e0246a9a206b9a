/*
 * Adds the user-agreement and privacy-policy footer links as FlowRow children, and each link
 * passes its DialogRoute constant to the onNavigate callback.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalLayoutApi::class)
internal class FooterLinksContent(private val onNavigate: (String) -> Unit) {
    @Composable
    fun FlowRowScope.invoke() {
        MineFooterLink("用户协议", "查看用户协议") { onNavigate(DialogRoute.USER_AGREEMENT) }
        MineFooterLink("隐私政策", "查看隐私政策") { onNavigate(DialogRoute.PRIVACY_POLICY) }
    }
}
