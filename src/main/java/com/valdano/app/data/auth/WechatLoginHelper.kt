/*
 * Turns an SDK auth response into a WechatLoginResult and hands it to the stored callback at most
 * once. deliverResult clears the callback and state before invoking, so a later response finds no
 * callback to deliver to.
 */
package com.valdano.app.data.auth

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

object WechatLoginHelper {
    private var pendingCallback: ((WechatLoginResult) -> Unit)? = null
    private var pendingState: String? = null

    fun clearPending() {
        pendingCallback = null
        pendingState = null
    }

    fun handleAuthResponse(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_SENDAUTH) return
        val authResp = resp as? SendAuth.Resp
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The code is kept only when the response state equals pendingState; a state
                // mismatch or a blank code gives the failure result.
                val code = authResp
                    ?.takeIf { it.state == pendingState }
                    ?.code
                if (!code.isNullOrBlank()) {
                    deliverResult(WechatLoginResult.Success(code))
                } else {
                    deliverResult(WechatLoginResult.Failure("微信授权状态无效，请重试"))
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> deliverResult(WechatLoginResult.Cancelled)
            else -> deliverResult(WechatLoginResult.Failure("微信授权失败，请重试"))
        }
    }

    fun deliverResult(result: WechatLoginResult) {
        val callback = pendingCallback
        clearPending()
        callback?.invoke(result)
    }
}
