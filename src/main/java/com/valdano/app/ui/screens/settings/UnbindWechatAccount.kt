/*
 * Sends the SMS code to the unbind endpoint. On success it shows a toast, closes the dialog and
 * goes back after a short pause.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun unbindWechatAccount(code: String, onDone: () -> Unit, onBack: () -> Unit, toast: MutableState<String?>, showUnbindDialog: MutableState<Boolean>) {
    try {
        APIClient.post2("/auth/wechat/unbind", mapOf("smsCode" to code))
        toast.value = "已解除绑定"
        onDone()
        showUnbindDialog.value = false
        // 稍等片刻再返回上一页
        delay(800)
        onBack()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        toast.value = resolveErrorMessage(e, "操作失败")
        // onDone runs on both success and failure. The caller's pending state is therefore cleared
        // either way.
        onDone()
    }
}
