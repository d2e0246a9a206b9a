/*
 * Turns a WeChat login result into UI state. A failure's message is written to errorState, and the
 * onDone passed to invoke is then called. Any result that is not Cancelled is treated as a
 * Failure, so its message is set before onDone runs.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.auth.WechatLoginResult
import kotlinx.coroutines.CoroutineScope

class WechatLoginHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    onDone: () -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val codeState: MutableState<String>,
) : (String, () -> Unit) -> Unit {
    override fun invoke(
        code: String,
        onDone: () -> Unit,
    ) {
        // WeChat login is not available yet, so the result is always a failure.
        val result: WechatLoginResult = WechatLoginResult.Failure("微信登录暂未开放")
        if (result == WechatLoginResult.Cancelled) {
            onDone()
        } else {
            errorState.value = (result as WechatLoginResult.Failure).message
            onDone()
        }
    }
}
