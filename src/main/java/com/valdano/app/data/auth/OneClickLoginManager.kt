/*
 * Wraps the carrier one-click SDK for one activity held through a WeakReference, so the manager
 * does not keep a destroyed screen alive. requestToken gets a PhoneNumberAuthHelper whose listener
 * checks the SDK's JSON result codes: the page-shown notice is ignored, a success with a non-blank
 * token closes the page and is reported on the main thread, and every other result goes through
 * onTokenFailed to an OneClickVerifyCallback run on the main thread. release sets a volatile flag
 * that is checked before a token is delivered. The companion helpers close the page and detach the
 * listener through authHelper.
 */
package com.valdano.app.data.auth

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import java.lang.ref.WeakReference

/** 从 Context 链上找到所在 Activity */
fun Context.findActivity(): Activity? {
    // Unwraps ContextWrapper layers through baseContext until an Activity turns up; reaching a
    // context that is not a wrapper ends the walk with null.
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * 一键登录（本机号码校验）：调起运营商授权页取 token，token 交给调用方向服务端换登录态。
 * 授权页被关闭后按返回码分发：用户取消、改用其他登录方式，其余回调失败。
 */
class OneClickLoginManager(activity: Activity) {

    class OneClickUnavailableException(message: String) : Exception(message)

    private val activityRef = WeakReference(activity)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var authHelper: PhoneNumberAuthHelper? = null

    @Volatile
    private var released = false

    fun isActivityUsable(): Boolean {
        val activity = activityRef.get() ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    fun runOnMainThread(action: () -> Any?) {
        // Runs inline when already on the main thread and posts otherwise, so results arriving on
        // SDK threads reach UI code on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post { action() }
    }

    /**
     * 请求一键登录 token：成功回调 token；授权页返回取消/其他方式登录码时分别回调 [onUserCancel]、[onFallbackLogin]；
     * 其余失败回调 [onResult] 一个失败结果。
     */
    fun requestToken(onUserCancel: () -> Any?, onFallbackLogin: () -> Any?, onResult: (Result<String>) -> Any?) {
        val activity = activityRef.get()
        // Fails at once with OneClickUnavailableException when the manager was released, or the
        // activity was collected, is finishing or is destroyed.
        if (released || activity == null || !isActivityUsable()) {
            onResult(Result.failure(OneClickUnavailableException("一键登录不可用")))
            return
        }
        // lateinit lets the listener refer to the helper it is being registered with, which
        // onTokenFailed passes on.
        lateinit var helper: PhoneNumberAuthHelper
        helper = PhoneNumberAuthHelper.getInstance(activity.applicationContext, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                // Unparseable JSON gives null, which the check below treats as a failure.
                val tokenRet = runCatching { TokenRet.fromJson(ret) }.getOrNull()
                // 600001：授权页已唤起，等待用户点击登录
                if (tokenRet?.code == CODE_AUTH_PAGE_SHOWN) return
                val token = tokenRet?.token
                // A non-success code and a blank token on the success code both go through
                // onTokenFailed, so every failure shares one dispatch path.
                if (tokenRet?.code != CODE_TOKEN_SUCCESS || token.isNullOrBlank()) {
                    onTokenFailed(ret)
                    return
                }
                runOnMainThread {
                    dismissAuthPage(this@OneClickLoginManager)
                    // Checked again on the main thread because release or activity teardown can
                    // happen between the SDK callback and the posted action; the page is dismissed
                    // either way.
                    if (!released && isActivityUsable()) onResult(Result.success(token))
                }
            }

            override fun onTokenFailed(ret: String) {
                val tokenRet = runCatching { TokenRet.fromJson(ret) }.getOrNull()
                // The SDK's msg becomes the exception text, with a generic fallback when the
                // result could not be parsed.
                runOnMainThread(
                    OneClickVerifyCallback(
                        this@OneClickLoginManager, helper, tokenRet, onUserCancel, onFallbackLogin, onResult,
                        OneClickUnavailableException(tokenRet?.msg ?: "一键登录不可用"),
                    )
                )
            }
        })
        // Stored before getLoginToken so the companion helpers can reach the helper once callbacks
        // begin.
        authHelper = helper
        helper.getLoginToken(activity, TOKEN_TIMEOUT_MS)
    }

    /** 页面销毁时调用：之后的 SDK 回调不再上报 */
    fun release() {
        // Set before posting, so a success callback that runs afterwards no longer delivers its
        // token.
        released = true
        runOnMainThread(OneClickLoginAction(this, 1))
    }

    companion object {
        private const val CODE_TOKEN_SUCCESS = "600000"
        private const val CODE_AUTH_PAGE_SHOWN = "600001"
        private const val TOKEN_TIMEOUT_MS = 5000

        @JvmStatic
        fun isReleased(manager: OneClickLoginManager): Boolean = manager.released

        /** 关闭授权页 */
        @JvmStatic
        fun dismissAuthPage(manager: OneClickLoginManager) {
            val helper = manager.authHelper ?: return
            // Each call is guarded separately, so an error hiding the loading view still lets
            // quitLoginPage run.
            runCatching { helper.hideLoginLoading() }
            runCatching { helper.quitLoginPage() }
        }

        /** 解除 SDK 回调 */
        @JvmStatic
        fun clearAuthListener(manager: OneClickLoginManager) {
            manager.authHelper?.setAuthListener(null)
            // Dropping the reference makes later dismissAuthPage calls return early.
            manager.authHelper = null
        }
    }
}
