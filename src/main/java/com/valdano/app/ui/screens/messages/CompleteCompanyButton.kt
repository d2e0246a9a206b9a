/*
 * Renders a text button that opens company information. The click handler is built once per
 * onCompleteCompany value and wraps both ui and that callback.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 企业信息相关的 TextButton：点击执行 [ChatDetailDismissAction]，按 [onCompleteCompany] 记忆该回调。
 *
 * 构造参数：
 * - [ui]：[ChatDetailUiState]，交给点击回调
 * - [onCompleteCompany]：点击回调中调用的外部动作
 */
internal class CompleteCompanyButton(
    private val ui: ChatDetailUiState,
    private val onCompleteCompany: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Keyed only on onCompleteCompany, so a new ui instance alone reuses the old handler.
        val onClick = remember(onCompleteCompany) { ChatDetailDismissAction(ui, onCompleteCompany) }
        TextButton(
            onClick = onClick,
            content = { Text("查看企业信息") },
        )
    }
}
