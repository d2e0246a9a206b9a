/*
 * Draws the privacy switch rows. Recruiters see only the online-status toggle, while other users
 * also get personalized recommendations and the browsing info row. Each toggle passes its new
 * value to a scope-bound action keyed by its PrivacyToggle.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Composable
private fun privacyToggleRows(
    isRecruiter: Boolean,
    scope: CoroutineScope,
    settings: MutableState<PrivacySettings>,
    toast: MutableState<String?>,
) {
    // Dividers are drawn only between rows that are present, so recruiters get none.
    if (!isRecruiter) {
        drawToggleRow("个性化推荐", "关闭后 App 不再根据你的浏览/搜索数据推荐内容",
            settings.value.personalizedRecommendations(),
            { scope.privacyToggleAction(settings, toast, PrivacyToggle.PERSONALIZED).invoke(it) }
        )
        addRowDivider()
    }
    drawToggleRow("隐藏在线状态", "对方看不到\"刚刚在线\"标识",
        settings.value.onlineStatusHidden(),
        { scope.privacyToggleAction(settings, toast, PrivacyToggle.ONLINE_HIDDEN).invoke(it) }
    )
    if (!isRecruiter) {
        addRowDivider()
        browsingNoTraceInfoRow()
    }
}
