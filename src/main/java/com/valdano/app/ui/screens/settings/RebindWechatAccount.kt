/*
 * Sends the SMS code and the WeChat authorization code to the rebind endpoint. On success it
 * stores the returned binding, and on either outcome it reports through the toast state.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.auth.WechatLoginResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

private suspend fun rebindWechatAccount(
    code: String,
    result: WechatLoginResult,
    onDone: () -> Unit,
    onBack: () -> Unit,
    binding: MutableState<WechatBinding>,
    toast: MutableState<String?>,
    showRebindDialog: MutableState<Boolean>,
) {
    try {
        // If result is not a Success, the cast throws. The exception lands in the generic catch
        // below and shows the error toast.
        val r = APIClient.requestOn<WechatBinding>(
            "POST", "/auth/wechat/mobile/rebind",
            body = mapOf("smsCode" to code, "code" to (result as WechatLoginResult.Success).code),
            type = object : com.google.gson.reflect.TypeToken<WechatBinding>() {}.type,
        )
        binding.value = r
        toast.value = "换绑成功"
        onDone()
        showRebindDialog.value = false
        // 稍等片刻再返回上一页
        delay(800)
        onBack()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error toast.
        throw e
    } catch (e: Exception) {
        toast.value = resolveErrorMessage(e, "操作失败")
        onDone()
    }
}
